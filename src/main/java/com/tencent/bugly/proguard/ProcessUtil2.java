/*
 * Finds the current process's name and caches it in a static field, so the lookup runs at most
 * once per process; isMainProcess compares that name case-insensitively with the package name. The
 * lookup first scans the ActivityManager's running processes for the pid and, if nothing matches,
 * reads /proc/<pid>/cmdline.
 */
package com.tencent.bugly.proguard;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 通过进程ID获取进程名字
 */

public final class ProcessUtil2 {
    public static String processName = null;

    public static synchronized String getProcessName(Context context) {
        if (processName == null) {
            processName = getProcessNameByPid(context, Process.myPid());
        }
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        return context.getPackageName().equalsIgnoreCase(processName);
    }

    public static String getProcessNameByPid(Context pContext, int pPid) {
        String processName = "";
        // A null context or non-positive pid yields "" without any lookup.
        if (pContext == null || pPid <= 0) {
            return processName;
        }
        // Any exception here is swallowed so control falls through to the /proc read.
        try {
            ActivityManager am = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runProcessList = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runProcessList) {
                // Entries with this pid but a null or empty name are skipped.
                if (processInfo.pid == pPid
                        && processInfo.processName != null
                        && !processInfo.processName.equals("")) {
                    processName = processInfo.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
        }

        /*如果进程信息里面没有匹配到pid，则用这个方法*/
        InputStream in = null;
        try {
            String fn = "/proc/" + pPid + "/cmdline";
            in = new BufferedInputStream(new FileInputStream(fn));
            // Only the first 128 bytes are read, so longer names come back truncated.
            byte[] buffer = new byte[128];
            int count = in.read(buffer);
            if (count > 0) {
                int len = count;
                for (int i = 0; i < count; i++) {
                    // Bytes are signed, so the > 128 test never holds; a NUL or any byte of 0x80
                    // and above ends the name. Example: "com.app:push" then NUL gives len 12.
                    if (buffer[i] > 128 || buffer[i] <= 0) {
                        len = i;
                        break;
                    }
                }
                processName = new String(buffer, 0, len);
            }
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
            }
        }
        // Returns "" when both lookups fail.
        return processName;
    }
}
