/*
 * Static helpers for the dynamic-config code. The Application is found once, when the class loads,
 * by reflection on ActivityThread, and the file and preference helpers build on it: test mode is
 * detected by a params file in the app's external cache directory, which can also be read and
 * written. The rest are cached version lookups, shared-Gson JSON conversion, a connectivity check,
 * parsing of "major.minor.build" strings and building instance-suffixed names. Most helpers catch
 * their failures and return null, false or a default instead of throwing.
 */
package com.dallevex.mtp.dynamicconfig.utils;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.utils.IOUtils;
import com.dallevex.mtp.utils.Ver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class DynamicConfigUtils {

    private static final String DOT = ".";

    private static final String PARAMS_CONFIG_FILE = "params.config";

    private static final Gson sGson = new Gson();

    /**
     * Set in the static initializer; null when reflection fails, which isTestMode checks for.
     */
    private static final Application sApp = getApp();

    /**
     * Read once at class load, so mounting or unmounting storage later is not seen.
     */
    private static final boolean isExternalStorageAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

    /**
     * -1 means not yet read; a null or empty sVersionName means the same for the name.
     */
    private static int sVersionCode = -1;

    private static String sVersionName;

    public static final String TAG = "DynamicConfigManager";

    /**
     * Read by NetBroadcastReceiver to skip network-change handling; volatile so a write from
     * another thread is seen.
     */
    public static volatile boolean isClosedNetworkMonitor;

    public static Application getApplication() {
        return sApp;
    }

    public static boolean isTestMode(String instanceName) {
        if (getApplication() == null) {
            MTPApi.LOGGER.error(TAG, "getApplication return null");
            return false;
        }
        if (!isExternalStorageAvailable) return false;
        try {
            File file;
            // With no instance the file is "params.config"; instance "live" gives
            // "live-params.config", with the instance before the base name, unlike
            // getNameWithInstance.
            if (instanceName == null) {
                file = new File(getApplication().getExternalCacheDir(), PARAMS_CONFIG_FILE);
            } else {
                file = new File(getApplication().getExternalCacheDir(), instanceName + "-" + PARAMS_CONFIG_FILE);
            }
            return file.exists();
        } catch (Throwable throwable) {
            MTPApi.LOGGER.error(TAG, throwable);
        }
        return false;
    }

    public static String readTestParamsFile(String instanceName) {
        String resultData = null;
        // Returns null when not in test mode or when reading fails.
        if (isTestMode(instanceName)) {
            try {
                // This reads the same file that isTestMode checked, the instance-specific one
                // when an instance name is given.
                String fileName = instanceName == null ? PARAMS_CONFIG_FILE : instanceName + "-" + PARAMS_CONFIG_FILE;
                FileInputStream fileInputStream = new FileInputStream(new File(getApplication().getExternalCacheDir(), fileName));
                // available() only sizes the first buffer; the stream grows as needed.
                ByteArrayOutputStream baos = new ByteArrayOutputStream(fileInputStream.available());
                IOUtils.transfer(fileInputStream, baos);
                IOUtils.close(fileInputStream, baos);
                // Converted with the platform default charset after closing, which a
                // ByteArrayOutputStream allows.
                resultData = baos.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultData;
    }

    /**
     * Always writes the base "params.config" file, replacing its contents, so only
     * isTestMode(null) and readTestParamsFile(null) see it; a null data or null sApp ends in a
     * caught exception.
     */
    public static void writeToParamsFile(String data) {
        try {
            FileOutputStream fos = new FileOutputStream(new File(getApplication().getExternalCacheDir(), PARAMS_CONFIG_FILE));
            fos.write(data.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getSpPath() {
        File file = null;
        try {
            // Reads the Application's base context from ContextWrapper.mBase, then that object's
            // mPreferencesDir field; any failure, including a null sApp, leaves the result null.
            Field mBase = ContextWrapper.class.getDeclaredField("mBase");
            mBase.setAccessible(true);
            Object object = mBase.get(sApp);
            Field mPreferencesDir = object.getClass().getDeclaredField("mPreferencesDir");
            mPreferencesDir.setAccessible(true);
            // 获取SP路径
            file = (File) mPreferencesDir.get(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private static Object getActivityThread() {
        Object activityThread = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, hence the null receiver below.
            Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            activityThread = currentActivityThreadMethod.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.info(TAG, "reflect getActivityThread fail " + e.getMessage());
        }
        return activityThread;
    }

    private static Application getApp() {
        try {
            Object activityThread = getActivityThread();
            // If getActivityThread returned null this throws, and the catch returns null.
            Method getApplicationMethod = activityThread.getClass().getMethod("getApplication");
            getApplicationMethod.setAccessible(true);
            Application application = (Application) getApplicationMethod.invoke(activityThread);
            return application;
        } catch (Exception e) {
            e.printStackTrace();
            MTPApi.LOGGER.info(TAG, "reflect getApp fail " + e.getMessage());
        }
        return null;
    }

    public static int getVersionCode(Context context) {
        // Only a successful lookup is cached; on failure 1 is returned and the next call tries
        // again.
        if (sVersionCode != -1) {
            return sVersionCode;
        }
        try {
            sVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return sVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static String getVersionName(Context context) {
        // Like getVersionCode, but failure yields "" and an empty name is never cached, so it is
        // looked up every time.
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        try {
            sVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return sVersionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * T is inferred from the caller's assignment; malformed JSON throws JsonSyntaxException to the
     * caller.
     */
    public static <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        return sGson.fromJson(json, type);
    }

    public static String toJson(Object data){
        return sGson.toJson(data);
    }

    public static boolean isNetworkConnected(Context context){
        boolean state = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // True only when an active network exists and is both available and connected; a
                // null NetworkInfo or any exception gives false.
                state = mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return state;
    }

    public static Ver getVerFromStr(String appVersion) {
        try {
            // matches() must cover the whole string, so only exactly three dot-separated digit
            // groups pass; "1.2" or "1.2.3-beta" return null.
            if (!appVersion.matches("\\d{1,}\\.\\d{1,}\\.\\d{1,}")) {
                return null;
            }
            Ver v = new Ver();
            int i = appVersion.indexOf(DOT);
            String major = appVersion.substring(0, i);
            v.mMajor = Integer.valueOf(major);


            // For "10.2.35": the first dot is at 2, giving major 10; the search for the second
            // starts at 3 and finds 4, giving minor 2; the rest gives build 35. A group too large
            // for int throws and, like a null input, ends in null.
            int mid = i + 1;
            i = appVersion.indexOf(DOT, mid);
            String minor = appVersion.substring(mid, i);
            v.mMinor = Integer.valueOf(minor);


            mid = i + 1;
            i = appVersion.length();
            String build = appVersion.substring(mid, i);
            v.mBuild = Integer.valueOf(build);
            return v;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getNameWithInstance(String name, String instance){
        if (instance == null) {
            return name;
        } else {
            // ("config", "live") gives "config-live".
            StringBuilder stringBuilder = new StringBuilder().append(name);
            stringBuilder.append("-").append(instance);
            return stringBuilder.toString();
        }
    }
}
