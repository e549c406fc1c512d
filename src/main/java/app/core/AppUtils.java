/*
 * Shared static helpers: app version lookup with caching, version string parsing, a network check,
 * Gson wrappers, and reading and writing a params config file in the external cache directory. The
 * Application comes from reflecting on android.app.ActivityThread during class initialization, so
 * it can be null, and the config helpers check or depend on it.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public class AppUtils {

    /**
     * Base name of the config file; a key turns it into "key-params.config" through appendSuffix.
     */
    private static final String FILE_PARAM_CONFIG_NAME = "params.config";

    public static final Gson gson = new Gson();
    public static volatile boolean initialized;
    /**
     * Set once in the static block; null if reflection fails, so callers must check
     * getApplication().
     */
    public static final Application application;
    public static String cachedVersionName;
    /**
     * -1 means not yet read; getVersionCode replaces it with the real code after a successful
     * lookup.
     */
    public static int cachedVersionCode = -1;

    public static final boolean externalStorageMounted;

    static {
        // Storage state is read once at class load, so later mounts or unmounts are not seen by
        // hasParamsConfig.
        externalStorageMounted = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        application = reflectApplication();
    }

    @Nullable
    public static Application getApplication() {
        return application;
    }

    public static String appendSuffix(String s, String suffix) {
        // With suffix "params.config" and s "abc", the result is "abc-params.config"; a null
        // suffix returns s unchanged.
        if (suffix == null) return s;
        return s + "-" + suffix;
    }

    /**
     * 解析版本号
     * @param s 格式必须为 \d+\.\d+\.\d+
     * @return null:解析出错
     */
    @Nullable
    public static Version parseVersion(String s) {
        try {
            // "1.2.3" gives major 1, minor 2, patch 3; "1.2" or "1.2.3-beta" fail the match and
            // return null.
            if (s.matches("\\d{1,}\\.\\d{1,}\\.\\d{1,}")) {
                Version result = new Version();
                int firstDot = s.indexOf(".");
                result.major = Integer.valueOf(s.substring(0, firstDot));
                int secondDot = s.indexOf(".", firstDot + 1);
                result.minor = Integer.valueOf(s.substring(firstDot + 1, secondDot));
                result.patch = Integer.valueOf(s.substring(secondDot + 1));
                return result;
            }
            else {
                return null;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        if (cachedVersionCode != -1) {
            return cachedVersionCode;
        }
        String pkgName = context.getPackageName();
        // If the lookup fails, 1 is returned but not cached, so the next call tries again.
        int versionCode = 1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionCode = info.versionCode;
            cachedVersionCode = versionCode;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // An empty or null name is never served from the cache, so the lookup is repeated until it
        // yields a non-empty name.
        if (!TextUtils.isEmpty(cachedVersionName)) {
            return cachedVersionName;
        }
        String versionName = "";
        try {
            String pkgName = context.getPackageName();
            PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionName = info.versionName;
            cachedVersionName = versionName;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        // Null context, no active network, or any exception from the lookup all give false.
        if (context != null) {
            try {
                ConnectivityManager mCM = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mCM.getActiveNetworkInfo();
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable() && mNetworkInfo.isConnected();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static <T> T fromJson(String json, Type type) throws JsonSyntaxException {
        return gson.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    /**
     * 外部缓存目录下的配置文件是否存在, key不为null时文件名为 key-params.config
     */
    public static boolean hasParamsConfig(final String key) {
        // Returns false before touching any file when the Application is missing or external
        // storage was not mounted at class load.
        if (getApplication() == null) {
            AppHolder.logger.error("DynamicConfigManager", "getApplication return null");
            return false;
        }
        if (externalStorageMounted == false) {
            return false;
        }

        try {
            final File file;
            if (key == null) {
                file = new File(getApplication().getExternalCacheDir(), FILE_PARAM_CONFIG_NAME);
            }
            else {
                file = new File(getApplication().getExternalCacheDir(), appendSuffix(key, FILE_PARAM_CONFIG_NAME));
            }
            return file.exists();
        } catch (Throwable ce) {
            AppHolder.logger.error("DynamicConfigManager", ce);
            return false;
        }
    }

    public static String readParamsConfig(final String key) {
        if (hasParamsConfig(key)) {
            FileInputStream fis = null;
            try {
                // The file name follows the key the same way as in hasParamsConfig.
                final File file = new File(getApplication().getExternalCacheDir(),
                        key == null ? FILE_PARAM_CONFIG_NAME : appendSuffix(key, FILE_PARAM_CONFIG_NAME));
                fis = new FileInputStream(file);
                // available() only sets the buffer's starting size; the copy still reads the whole
                // stream.
                ByteArrayOutputStream output = new ByteArrayOutputStream(fis.available());
                StreamUtils.copy(fis, output);
                StreamUtils.close(fis, output);
                return output.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Null means the file is absent, storage is unavailable, or reading failed.
        return null;
    }

    public static void writeParamsConfig(final String moduleConfig) {
        try {
            // Always writes the file without a key prefix, overwriting it; a null Application or
            // any write error is caught and only printed.
            File file = new File(getApplication().getExternalCacheDir(), FILE_PARAM_CONFIG_NAME);
            final FileOutputStream f = new FileOutputStream(file);
            f.write(moduleConfig.getBytes());
            f.flush();
            f.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object getActivityThread() {
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            // Calls the static currentActivityThread with a null receiver; any failure is logged
            // and yields null.
            method.setAccessible(true);
            return method.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            AppHolder.logger.info("DynamicConfigManager", "reflect getActivityThread fail " + e.getMessage());
        }
        return null;
    }

    public static Application reflectApplication() {
        try {
            Object activityThread = getActivityThread();
            // If getActivityThread returned null, this line throws, and the catch below turns that
            // into a null result.
            Method method = activityThread.getClass().getMethod("getApplication");
            method.setAccessible(true);
            return (Application) method.invoke(activityThread);
        } catch (Exception e) {
            e.printStackTrace();
            AppHolder.logger.info("DynamicConfigManager", "reflect getApp fail " + e.getMessage());
        }
        return null;
    }
}
