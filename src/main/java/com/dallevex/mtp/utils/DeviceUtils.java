/*
 * Reads the device's ANDROID_ID from secure settings and hands it out under several names,
 * forwards the version name to VersionUtil, and measures memory for the Java heap and for this
 * process.
 */
package com.dallevex.mtp.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.provider.Settings;

/**
 * Identity and memory of this device and process.
 */
public class DeviceUtils {

    public static String getAndroidId(Context context) {
        // A null context and a missing setting both end in "", so callers always get a non-null
        // string.
        String id = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * A stable id of this device: the Android id (a TV box has no phone IMEI).
     */
    public static String getImei(Context context) {
        return getAndroidId(context);
    }

    public static String getDeviceId(Context context) {
        return getAndroidId(context);
    }

    public static String getVersionName(Context context) {
        return VersionUtil.getLocalName(context);
    }

    /**
     * Bytes of the Java heap in use.
     */
    public static long getAllocateMemory() {
        Runtime runtime = Runtime.getRuntime();
        // Measures against the heap as currently grown, not its maximum, so the figure rises as
        // the heap expands.
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /**
     * This process's proportional set size in bytes, 0 when it cannot be read.
     */
    public static long getAppMemory(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks only for this process's pid; getTotalPss is in kilobytes, and multiplying by
            // 1024L in long arithmetic gives bytes without int overflow.
            Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
            return infos != null && infos.length > 0 ? infos[0].getTotalPss() * 1024L : 0;
        } catch (Throwable e) {
            return 0;
        }
    }
}
