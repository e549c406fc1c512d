/*
 * Decides whether the running device should be filtered by looking up its model in a static
 * model-to-release map and requiring an exact match on the OS release string.
 */
package com.duowan.ark.util.system;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MeiZuUtil {

    public static Map<String, String> mBlackList = new HashMap<String, String>();

    static {
        mBlackList.put("M351", "4.4.4");
    }

    public static boolean needFilter() {

        String model = Build.MODEL;
        String version = Build.VERSION.RELEASE;

        if (TextUtils.isEmpty(model) || TextUtils.isEmpty(version)) {
            return false;
        }

        // Unlisted models yield null, which TextUtils.isEmpty treats as empty, so they return
        // false; "M351" on "4.4.x" other than "4.4.4" also returns false.
        String configVersion = mBlackList.get(model);
        if (!TextUtils.isEmpty(configVersion)) {
            return configVersion.equals(version);
        }
        return false;
    }

}
