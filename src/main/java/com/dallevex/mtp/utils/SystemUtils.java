package com.dallevex.mtp.utils;

import android.os.Build;

/**
 * Checks on the system the app runs on.
 */
public class SystemUtils {

    /**
     * True below Android 4.4 (KitKat).
     */
    public static boolean IsSystemSDKLessthanKit() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }
}
