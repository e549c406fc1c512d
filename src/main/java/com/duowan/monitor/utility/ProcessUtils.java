/*
 * Tells whether the current process is the app's main one by comparing the process name with the
 * package name.
 */
package com.duowan.monitor.utility;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

public final class ProcessUtils {
    /** 1: the main process (its name is the package name); 2: any other process of the app. */
    public static int getProcessType() {
        return isMainProcess() ? 1 : 2;
    }

    public static boolean isMainProcess() {
        return Application.getProcessName().equals(currentPackage());
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }

    /**
     * Looks up the current application by reflection and reads its package name; any failure
     * yields an empty string rather than an exception.
     */
    private static String currentPackage() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return ((Context) app).getPackageName();
        } catch (Exception e) {
            return "";
        }
    }
}
