/*
 * Decides whether two media sources point at the same URL, ignoring any difference in host.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;

/**
 * 比较url是否相同，忽略host部分的差异
 */
public class UrlComparator {

    public static boolean isSameUrl(MediaSource cur, MediaSource target) {
        if (cur == null || target == null) {
            return false;
        }

        if (TextUtils.isEmpty(cur.getUrl()) || TextUtils.isEmpty(target.getUrl())) {
            return false;
        }
        if (cur.equals(target)) {
            return true;
        }
        String curHost = Uri.parse(cur.getUrl()).getHost();
        String targetHost = Uri.parse(target.getUrl()).getHost();
        // A URL without a parsable host can match only through the equals check above.
        if (TextUtils.isEmpty(curHost) || TextUtils.isEmpty(targetHost)) {
            return false;
        }
        String curUrlWithTargetHost = target.getUrl().replaceAll(targetHost, curHost);
        return TextUtils.equals(cur.getUrl(), curUrlWithTargetHost);
    }
}
