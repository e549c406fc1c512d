/*
 * Classifies the current process by its name. The main process is the one whose name equals the
 * package name. The patch and cloud-patch processes are recognised by a ":patch" or ":cloudpatch"
 * suffix.
 */
package com.dallevex.mtp.hyhotfix.utils;

import android.content.Context;

import com.dallevex.mtp.utils.Utils;

public class HotFixUtils {
    public static boolean isCloudPatchProcess(Context context) {
        String processName = getProcessName(context);
        // A null name yields false. Because endsWith is used, "pkg:cloudpatch" matches but
        // "pkg:cloudpatch2" does not.
        boolean defaultProcess = processName != null && processName.endsWith(":cloudpatch");
        return defaultProcess;
    }

    public static boolean isPatchProcess(Context context) {
        String processName = getProcessName(context);
        boolean defaultProcess = processName != null && processName.endsWith(":patch");
        return defaultProcess;
    }

    public static boolean isMainProcess(Context context) {

        String processName = getProcessName(context);
        // Calling equals on the package name means a null process name returns false instead of
        // throwing.
        if (context.getPackageName().equals(processName)) {
            return true;
        }
        return false;
    }

    private static String getProcessName(Context context) {
        return Utils.getProcessName(context);
    }
}
