/*
 * getLocalVer chains getLocalName into getVerFromStr and falls back to an all-zero Ver, so callers
 * always get a Ver to compare; getVerFromStr answers null for text it does not accept.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The installed version of the app, and versions read from text.
 */
public class VersionUtil {

    /**
     * The package's versionName, "" when it cannot be read.
     */
    public static String getLocalName(Context context) {
        try {
            // Flags 0 read only the basic package info; versionName is null when the manifest
            // declares none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The installed version; 0.0.0 when its name is not "major.minor.build".
     */
    public static Ver getLocalVer(Context context) {
        Ver ver = getVerFromStr(getLocalName(context));
        // The 0.0.0 fallback is never bigThan a real version, e.g. a name "1.2.3-beta" yields
        // 0.0.0.
        return ver != null ? ver : new Ver();
    }

    /**
     * Reads "major.minor.build" (digits only); null for any other text.
     */
    public static Ver getVerFromStr(String version) {
        if (version == null || !version.matches("\\d+\\.\\d+\\.\\d+")) {
            return null;
        }
        String[] parts = version.split("\\.");
        try {
            Ver ver = new Ver();
            ver.mMajor = Integer.parseInt(parts[0]);
            ver.mMinor = Integer.parseInt(parts[1]);
            ver.mBuild = Integer.parseInt(parts[2]);
            return ver;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Fragments inside fragments came with API 17.
     */
    public static boolean isSupportNestedFragment() {
        // SDK level 17 or above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
