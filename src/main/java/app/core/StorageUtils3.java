/*
 * Picks a cache directory for the app, trying external storage only when it is mounted and write
 * permission is granted, and falling back to the internal cache directory when that attempt yields
 * null. The external attempt prefers the context's external cache dir, then
 * Android/data/<package>/cache, creating it if missing.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class StorageUtils3 {

    public static StorageUtils3 instance = new StorageUtils3();

    public static StorageUtils3 getInstance() {
        return instance;
    }

    /**
     * Returns null only for a null context.
     */
    public File getCacheDir(Context context) {
        if (context == null) {
            return null;
        } else {
            File appCacheDir = null;

            boolean isHaveMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
            boolean isHavePermission = this.hasStoragePermission(context);
            AnrLogger.d("StorageUtils", "getCacheDir | isHaveMounted = " + isHaveMounted + "      isHavePermission = " + isHavePermission);
            if (isHaveMounted && isHavePermission) {
                appCacheDir = this.getExternalCacheDirOrFallback(context);
            }

            // Covers both the skipped external branch and an external lookup that returned null.
            if (appCacheDir == null) {
                appCacheDir = context.getCacheDir();
            }

            return appCacheDir;
        }
    }

    public final File getExternalCacheDirOrFallback(Context context) {
        if (context.getExternalCacheDir() != null && context.getExternalCacheDir().exists())
            return context.getExternalCacheDir();

        File storageBaseDir = Environment.getExternalStorageDirectory();
        File androidDir = new File(storageBaseDir, "Android");
        File dataDir = new File(androidDir, "data");
        File pkgDir = new File(dataDir, context.getPackageName());
        File cacheDir = new File(pkgDir, "cache");

        if (cacheDir.exists())
            return cacheDir;

        // mkdirs returns false on failure, so null tells getCacheDir to fall back.
        if (cacheDir.mkdirs())
            return cacheDir;

        return null;
    }

    public final boolean hasStoragePermission(Context context) {
        // Granted when either the calling process or this app holds the permission.
        int perm = context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return perm == PackageManager.PERMISSION_GRANTED;
    }
}
