/*
 * Reads one application meta-data entry from the package manager, with a default for every
 * failure.
 */
package com.dallevex.mtp.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Values the package declares.
 */
public class ResourceUtils {

    /**
     * The application's meta-data value under key, defValue when it has none.
     */
    public static String getMetaValue(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; any value type comes back through
            // String.valueOf, e.g. an integer 5 gives "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? defValue : String.valueOf(value);
        } catch (Exception e) {
            return defValue;
        }
    }
}
