/*
 * Extends the Tinker loader so that, before the standard patch loading runs, the process name that
 * Tinker's shared internals cache is replaced by this class's own lookup. The lookup tries four
 * sources in order and takes the first non-empty answer: the static Application call on Android P
 * and later, the hidden ActivityThread method via reflection, the process's /proc cmdline file,
 * and, only when the privacy check passes, the ActivityManager's running-process list. Each source
 * swallows its own failures, and the field write is wrapped in a catch, so a failed lookup does
 * not stop patch loading.
 */
package com.dallevex.mtp.hyhotfix.basic.loader;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dallevex.mtp.utils.StringUtils;
import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import app.core.AppHolder;

public class MtpTinkerLoader extends TinkerLoader {
    public static final String TAG = "MtpTinkerLoader";

    /**
     * Always returns true here, so getProcessName may reach the ActivityManager fallback; a
     * subclass can override it to return false and skip that query.
     */
    public boolean isUserPrivacyOk() {
        return true;
    }

    @Override
    public Intent tryLoad(TinkerApplication tinkerApplication) {
        // Runs before super.tryLoad so the cached name is already set when the base loader starts.
        setTinkerProcessName(tinkerApplication);
        return super.tryLoad(tinkerApplication);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(final Context context, final boolean isUserPrivacyOk) {
        // A source is accepted only when it gives a non-null, non-empty string; otherwise the next
        // one is tried.
        String processName = getCurrentProcessNameByApplication();
        if (processName != null && processName.length() > 0) {
            return processName;
        }
        processName = getCurrentProcessNameByActivityThread();
        if (processName != null && processName.length() > 0) {
            return processName;
        }
        processName = getCurrentProcessNameByProcFile();
        if (processName != null && processName.length() > 0) {
            return processName;
        }

        // When the flag is false and every earlier source failed, the result is the empty string,
        // whereas the ActivityManager path returns "null_name" rather than empty when it finds
        // nothing.
        if (isUserPrivacyOk) {
            return getCurrentProcessNameByActivityManager(context);
        }
        return "";
    }
    

    public static String getCurrentProcessNameByProcFile() {
        String processName = null;
        BufferedReader reader = null;
        try {
            // For pid 1234 this reads /proc/1234/cmdline; only the first line is kept, and trim
            // also strips trailing NUL bytes because it removes every char up to U+0020.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            processName = reader.readLine();
            if (processName != null) {
                processName = processName.trim();
            }
        } catch (Throwable throwable) {
            // ignore
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable throwable) {
                // ignore
            }
        }

        // Null when the file could not be read or had no line.
        return processName;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getCurrentProcessNameByActivityManager(final Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Every failing path in this method returns the non-empty string "null_name" instead
            // of null.
            if (am == null) {
                AppHolder.logger.error(TAG, "ActivityManager got null!");
                return "null_name";
            }
            if (am.getRunningAppProcesses() == null) {
                AppHolder.logger.error(TAG, "getRunningAppProcesses got null!");
                return "null_name";
            }
            // Scans for the entry whose pid matches this process; if none matches, control leaves
            // the loop and reaches the final "null_name".
            for (ActivityManager.RunningAppProcessInfo processInfo : am.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    if (StringUtils.isNullOrEmpty(processInfo.processName)) {
                        return "null_name";
                    }
                    return processInfo.processName;
                }
            }
        } catch (Throwable throwable) {
            AppHolder.logger.error(TAG, throwable);
        }

        return "null_name";
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // Loads the class without initializing it, through the framework class loader, then
            // calls the static no-argument currentProcessName; a non-String result leaves the name
            // null.
            Method declaredMethod = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader())
                    .getDeclaredMethod("currentProcessName", (Class<?>[]) new Class[0]);
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null, new Object[0]);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable e) {
        }
        return processName;
    }

    public static String getCurrentProcessNameByApplication() {
        String processName = null;
        // Application.getProcessName is a static method only from API 28, so older releases return
        // null here without trying.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Method getProcessName = Class.forName("android.app.Application").getDeclaredMethod("getProcessName");

                processName = (String) getProcessName.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return processName;
    }

    public void setTinkerProcessName(Context base) {
        try {
            // overwrite the process name cached by Tinker via reflection
            Field field = ShareTinkerInternals.class.getDeclaredField("processName");
            field.setAccessible(true);
            // The field is static, so set takes null as its target; the privacy flag is read from
            // this instance, letting an override of isUserPrivacyOk take effect during loading.
            field.set(null, getProcessName(base, isUserPrivacyOk()));
        } catch (Throwable e) {
            //ignore
        }
    }

}
