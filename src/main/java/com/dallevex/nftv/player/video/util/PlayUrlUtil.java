/*
 * Decides whether two play URLs point to the same stream, treating URLs that differ only in host
 * as equal. One overload takes KUrl objects and the other takes plain strings, and both apply the
 * same rule.
 */
package com.dallevex.nftv.player.video.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dallevex.nftv.player.video.KUrl;

public class PlayUrlUtil {

    public static boolean isKUrlEquals(KUrl kUrl, KUrl reportUrl) {
        // A null object or an empty play URL on either side never counts as equal.
        if (kUrl == null || reportUrl == null ||
                TextUtils.isEmpty(kUrl.getPlayUrl()) ||
                TextUtils.isEmpty(reportUrl.getPlayUrl())
                ) {
            return false;
        }
        // KUrl's own equals is tried first, and the host comparison is used only when it fails.
        if (kUrl.equals(reportUrl)) {
            return true;
        }

        Uri kUri = Uri.parse(kUrl.getPlayUrl());
        Uri reportUri = Uri.parse(reportUrl.getPlayUrl());
        String kUrlHost = kUri.getHost();
        String rptHost = reportUri.getHost();
        if (TextUtils.isEmpty(kUrlHost) || TextUtils.isEmpty(rptHost)) {
            return false;
        }

        String newRptUrl = reportUrl.getPlayUrl().replaceAll(rptHost, kUrlHost);
        return TextUtils.equals(kUrl.getPlayUrl(), newRptUrl);
    }

    /**
     * Same rule as the KUrl overload, applied directly to the two strings.
     */
    public static boolean isKUrlEquals(String url0, String url1) {
        if (TextUtils.isEmpty(url0) || TextUtils.isEmpty(url1)) {
            return false;
        }
        if (url0.equals(url1)) {
            return true;
        }

        Uri kUri = Uri.parse(url0);
        Uri reportUri = Uri.parse(url1);
        String kUrlHost = kUri.getHost();
        String rptHost = reportUri.getHost();
        if (TextUtils.isEmpty(kUrlHost) || TextUtils.isEmpty(rptHost)) {
            return false;
        }

        String newRptUrl = url1.replaceAll(rptHost, kUrlHost);
        return TextUtils.equals(url0, newRptUrl);
    }
}
