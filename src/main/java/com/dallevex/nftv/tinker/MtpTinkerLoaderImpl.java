/*
 * Extends Tinker's loader so that Tinker's static process-name field is filled by this class's own
 * lookup before normal patch loading runs. The lookup tries, in order: the Application API on
 * Android P and later, the hidden ActivityThread method, and the process's /proc cmdline file. It
 * caches the first non-empty answer in a static field. Only when all three fail does it query
 * ActivityManager, and only if the privacy check allows it.
 */
package com.dallevex.nftv.tinker;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tinker.loader.TinkerLoader;
import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MtpTinkerLoaderImpl extends TinkerLoader {
    public static final String TAG = "MtpTinkerLoaderImpl";

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context context) {
        // Defaults to allowing the ActivityManager fallback.
        return getProcessName(context, true);
    }

    /**
     * Cached across calls; while it is null or empty, the next call retries every source. Results
     * from ActivityManager and the empty-string result are never stored here.
     */
    public static String sProcessName = null;


    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getProcessName(Context context, boolean needHandleNoAllowAccessActivityManager) {
        if (sProcessName != null && sProcessName.length() > 0) {
            return sProcessName;
        }

        sProcessName = getCurrentProcessNameByApplication();
        if (sProcessName != null && sProcessName.length() > 0) {
            return sProcessName;
        }

        sProcessName = getCurrentProcessNameByActivityThread();
        if (sProcessName != null && sProcessName.length() > 0) {
            return sProcessName;
        }

        sProcessName = getCurrentProcessNameByProcFile();
        if (sProcessName != null && sProcessName.length() > 0) {
            return sProcessName;
        }

        // Without permission to query ActivityManager, an empty string signals failure rather than
        // "null_name".
        if (!needHandleNoAllowAccessActivityManager) {
            return "";
        }

        return getCurrentProcessNameByActivityManager(context);
    }

    public static String getCurrentProcessNameByApplication() {
        // Application.getProcessName is a public static method from API 28, so it is invoked with
        // a null receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class<?> applicationClass = Class.forName("android.app.Application");
                Method method_currentProcessName = applicationClass.getDeclaredMethod("getProcessName");
                return (String)method_currentProcessName.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static String getCurrentProcessNameByActivityThread() {
        String processName = null;
        try {
            // ActivityThread is hidden, so it is loaded without initialization and access is
            // opened before calling its static currentProcessName.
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

    public static String getCurrentProcessNameByProcFile() {
        String processName = null;

        BufferedReader reader = null;
        try {
            // cmdline holds the name followed by NUL characters, which trim removes because it
            // strips every char at or below a space. An empty file makes readLine return null, and
            // the resulting exception yields null.
            File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
            reader = new BufferedReader(new FileReader(file));
            processName = reader.readLine();
            processName = processName.trim();
        } catch (Throwable e) {
            processName = null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable e) {
            }
        }

        return processName;
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getCurrentProcessNameByActivityManager(Context context) {
        try {
            // Scans running processes for this pid; every failure path, including an exception,
            // returns the literal "null_name" rather than null.
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager == null) {
                Log.e(TAG, "ActivityManager got null!");
                return "null_name";
            }

            if (null == activityManager.getRunningAppProcesses()) {
                Log.e(TAG, "getRunningAppProcesses got null!");
                return "null_name";
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    if (TextUtils.isEmpty(appProcess.processName)) {
                        return "null_name";
                    } else {
                        return appProcess.processName;
                    }
                }
            }
            return "null_name";
        } catch (Throwable e) {
            Log.e(TAG, "E" + e, e);
            return "null_name";
        }
    }

    /**
     * Decides whether setTinkerProcessName may fall back to ActivityManager; it returns true here,
     * and a subclass may override it.
     */
    public boolean isUserPrivacyOk(){
        return true;
    }

    public void setTinkerProcessName(Context context) {
        // 通过反射预先设置 Tinker 缓存的进程名
        try {
            Class<?> clazz = ShareTinkerInternals.class;
            Field field = clazz.getDeclaredField("processName");
            field.setAccessible(true);
            // Writes the static field with a null receiver; any reflection failure leaves the
            // field as it was.
            final String procName = getProcessName(context, isUserPrivacyOk());
            field.set(null, procName);
        } catch (Throwable e) {
        }
    }

    @Override
    public Intent tryLoad(TinkerApplication app) {
        // The name is set before super.tryLoad, which performs the patch loading.
        setTinkerProcessName(app);
        return super.tryLoad(app);
    }
}
