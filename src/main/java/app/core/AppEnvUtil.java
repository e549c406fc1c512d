/*
 * Finds the application context and reports whether a given pid is the app's main process.
 * getAppContext finds the context by reflection and caches it in a static field, and isMainProcess
 * builds on it. isMainProcess looks up the main process name, finds the name for the pid, and
 * compares the two. getMetaDataString reads a manifest meta-data value as text whether it was
 * stored as a string or an int.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;

public class AppEnvUtil {

    /**
     * Null means no context has been found yet. Because the field is public, any code that assigns
     * it makes getAppContext return that value without reflection.
     */
    public static Context appContext = null;

    /**
     * get the Application context
     *
     * @return Context
     */
    public static Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        try {
            // ActivityThread.currentApplication is tried first, and
            // AppGlobals.getInitialApplication only when it yields null.
            Class activityThread = Class.forName("android.app.ActivityThread");
            Method method = activityThread.getMethod("currentApplication");
            // currentApplication is static, so the object passed to invoke is ignored as a
            // receiver.
            appContext = (Context) method.invoke(activityThread);

            if (appContext == null) {
                Class cls = Class.forName("android.app.AppGlobals");
                method = cls.getMethod("getInitialApplication");
                appContext = (Context) method.invoke(cls);
            }
        } catch (Exception e) {
            // A failed lookup is not cached, so the next call tries reflection again.
            appContext = null;
        }
        return appContext;
    }




    @SuppressWarnings("JavaReflectionMemberAccess")
    public static String getProcessNameCompat(String processName) {
        // The argument is returned unchanged below API 28, or when the reflective call throws.
        String processNameCompat = processName;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Class application = Class.forName("android.app.Application");
                Method getProcessNameMethod = application.getDeclaredMethod("getProcessName");
                // Application.getProcessName is static, hence the null receiver; it returns the
                // name of the calling process.
                processNameCompat = (String) getProcessNameMethod.invoke(null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return processNameCompat;
    }

    /**
     * get the application`s metaData , by metaData name.
     */
    public static String getMetaDataString(Context context, String name) {
        // Returns "" only when the app has no meta-data bundle at all.
        String result = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                result = appInfo.metaData.getString(name); // 如果type是int，这里会返回null
                // getString yields null for a missing key or a non-string value, so an int is
                // tried next. For example, an int value of 42 gives getString null, then getInt
                // 42, then "42". The -1 default also serves as "absent", so a stored -1 or a
                // missing key leaves result null.
                if (result == null) {
                    int resultInt = appInfo.metaData.getInt(name, -1);
                    if (resultInt != -1) {
                        result = String.valueOf(resultInt);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package gives null, while any other exception returns whatever result held
            // at that moment.
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }

       return result;
    }


    /**
     * @return If 'true' is the main process when the calling function is in the main process.
     */
    public static boolean isMainProcess(int pid) {
        Context context = getAppContext();
        boolean result = false;

        try {
            // The main process name is ApplicationInfo.processName, which is the package name
            // unless the manifest sets android:process.
            result = checkMainProcess(context, pid, getMainProcessName(context));
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }

        return result;
    }


    public static boolean checkMainProcess(Context context, int pid, String mainProcess) {

        if (mainProcess == null) {
            return false;
        }
        // The name is looked up by pid; if that fails, the current process name is used when known.
        String processName = getProcessNameByPid(context, pid);
        if (processName == null) {
            // This fallback gives the current process's name, not one looked up by pid; below API
            // 28 it returns null, and the comparison is then false.
            processName = getProcessNameCompat(null);
        }
        boolean isMain = mainProcess.equals(processName);

        new StringBuilder().append("isMain:").append(isMain).append(" pid:").append(pid);
        new StringBuilder().append("processName:").append(processName);
        return isMain;
    }

    private static String getProcessNameByPid(Context context, int pid) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        // Only pids present in the returned list can be matched; any other pid yields null.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }

    public static String getMainProcessName(Context context) throws PackageManager.NameNotFoundException {

        PackageManager manager = context.getPackageManager();
        ApplicationInfo mAppInfo;
        // Flags 0 suffice because only processName is read.
        mAppInfo = manager.getApplicationInfo(context.getPackageName(), 0);
        return mAppInfo.processName;

    }
}
