/*
 * Forwards to Environment for the state of shared storage, such as Environment.MEDIA_MOUNTED, and
 * its root path.
 */
package com.dallevex.mtp.utils;

import android.os.Environment;

/**
 * The shared storage of the device.
 */
public class FileUtils {

    public static String getExternalStorageState() {
        return Environment.getExternalStorageState();
    }

    public static String getExternalStorageDirectoryAbsolutePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
