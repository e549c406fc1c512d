/*
 * Checks on the running platform: the SDK level and the size of the data partition.
 */
package com.dallevex.mtp.utils;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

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

    /**
     * Total size of the device's data storage in MB.
     */
    public static long getSDAllSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Bytes are block count times block size; integer division by 1048576 drops any partial
        // MB.
        return stat.getBlockCountLong() * stat.getBlockSizeLong() / (1024 * 1024);
    }
}
