package com.duowan.base.utils;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.raldavex.collections.ArrayEx;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Cache folder helpers under one app root folder, plus recursive size and delete utilities.
 */
public final class FileUtils {

    /**
     * data item type define.
     */
    public enum CacheType {
        /**
         * image cache type.
         */
        IMAGE("images"),
        /**
         * log cache type.
         */
        LOG("logs"),

        /**
         * upgrade file type
         */
        UPGRADE("upgrade"),
        /**
         * temp dir for file cache
         */
        TMP("tmp"),
        /**
         * data cache dir
         */
        DATA("data"),
        /**
         * downloads cache dir
         */
        DOWNLOAD("download"),

        /**
         * 皮肤文件
         */
        SKIN("skin");

        /**
         * The directory name is a single path segment under the app cache root.
         */
        CacheType(String dirName) {
            this.dirName = dirName;
        }

        public String dirName;
    }
    public static final String APP_FOLDER = "nftv";
    private static File CACHE_ROOT = null;
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /**
     * get available external storage root folder, external storage will be priority.
     * if external storage not mounted then return files dir.
     *
     * @param context context of running application.
     * @return root folder for the cache.
     */
    public static File getAvailableCacheRootFolder(Context context) {
        File root = null;
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                root = Environment.getExternalStorageDirectory();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (root == null) {
            root = context.getFilesDir();
        }
        return root;
    }

    /**
     * app cache root folder. folder like [/sdcard/nftv]
     *
     * @param context context of running application.
     * @return app cache root folder.
     */
    @NonNull
    public static File getAppCacheRootDir(Context context) {
        if (CACHE_ROOT == null) {
            synchronized (FileUtils.class) {
                if (CACHE_ROOT == null) {
                    final File root = getAvailableCacheRootFolder(context);
                    final File widgetRoot = new File(root, APP_FOLDER);
                    if (widgetRoot.exists()) {
                        // A plain file with the folder's name is deleted so the directory can be
                        // created in its place.
                        if (!widgetRoot.isDirectory()) {
                            widgetRoot.delete();
                            widgetRoot.mkdirs();
                        }
                    } else {
                        widgetRoot.mkdirs();
                    }
                    CommonUtils.promotePermission(widgetRoot.getAbsolutePath());
                    CACHE_ROOT = widgetRoot;
                }
            }
        }
        return CACHE_ROOT;
    }

    /**
     * FileCache类别对应的文件夹 [/sdcard/nftv/cache_type_folder]
     *
     * @param cacheType cache type.
     */
    public static File getCacheDir(CacheType cacheType) {
        return getCacheDir(BaseApp.gContext, cacheType);
    }

    /**
     * FileCache类别对应的文件夹 [/sdcard/nftv/cache_type_folder]
     *
     * @param context   application context.
     * @param cacheType cache type.
     */
    public static File getCacheDir(Context context, CacheType cacheType) {
        final File root = getAppCacheRootDir(context);
        final File cacheFld = new File(root, cacheType.dirName);
        if (cacheFld.exists()) {
            if (!cacheFld.isDirectory()) {
                cacheFld.delete();
                cacheFld.mkdirs();
            }
        } else {
            cacheFld.mkdirs();
        }
        CommonUtils.promotePermission(cacheFld.getAbsolutePath());
        return cacheFld;
    }

    /**
     * FileCache类别对应的文件夹 [/sdcard/nftv/cache_type_folder]
     *
     * @param context   application context.
     * @param cacheType cache folder name.
     */
    public static File getCacheDir(Context context, String cacheType) {
        final File root = getAppCacheRootDir(context);
        final File cacheFld = new File(root, cacheType);
        if (cacheFld.exists()) {
            if (!cacheFld.isDirectory()) {
                cacheFld.delete();
                cacheFld.mkdirs();
            }
        } else {
            cacheFld.mkdirs();
        }
        CommonUtils.promotePermission(cacheFld.getAbsolutePath());
        return cacheFld;
    }

    /**
     * get cache dir path according to cache type.see also{@link #getCacheDir(com.duowan.base.utils.FileUtils.CacheType)}
     *
     * @param cacheType cache type.
     */
    public static String getCacheDirPath(CacheType cacheType) {
        final File cacheDir = getCacheDir(cacheType);
        if (cacheDir != null) {
            return cacheDir.getAbsolutePath();
        }
        return null;
    }

    /**
     * generate a cache file object, according to cache type.see also{@link #getCacheDir(com.duowan.base.utils.FileUtils.CacheType)}
     *
     * @param cacheType cache type.
     * @param fileName  file name.
     * @return cache file, or null on failure.
     */
    public static File getCacheFile(CacheType cacheType, String fileName) {
        File cacheFile = null;
        try {
            cacheFile = new File(getCacheDir(cacheType), fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    /**
     * generate a cache file object, according to cache type.see also{@link #getCacheDir(android.content.Context, com.duowan.base.utils.FileUtils.CacheType)}
     *
     * @param context   context of application.
     * @param cacheType cache type.
     * @param fileName  file name.
     * @return cache file, or null on failure.
     */
    public static File getCacheFile(Context context, CacheType cacheType, String fileName) {
        File cacheFile = null;
        try {
            cacheFile = new File(getCacheDir(context, cacheType), fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    /**
     * clean cache file for the download, upgrade, tmp and image subfolders of {@link com.duowan.base.utils.FileUtils.CacheType}
     */
    public static void cleanCacheFile() {
        final File[] cacheDirs = new File[]{getCacheDir(CacheType.DOWNLOAD), getCacheDir(CacheType.UPGRADE),
                getCacheDir(CacheType.TMP), getCacheDir(CacheType.IMAGE),
        };

        for (File file : cacheDirs) {
            try {
                cleanDirectory(file);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            Fresco.getImagePipeline().clearDiskCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get the cache file size in （G、M、K、B）
     *
     * @param fileSize size in byte.
     */
    public static String sizeInStr(long fileSize) {
        if (fileSize <= 0) {
            return "0M";
        } else if (fileSize < 1 << 10) {
            return fileSize + "B";
        } else if (fileSize < 1 << 20) {
            return (fileSize / 1024) + "K";
        } else if (fileSize < 1 << 30) {
            return (fileSize / 1024 / 1024) + "M";
        } else {
            return (fileSize / 1024 / 1024 / 1024) + "G";
        }
    }


    //-------- file size calculation util methods.
    /**
     * cal the size in byte, note : the operation will spend lot of time, don't put it in UI thread.
     *
     * @param file file to query size.
     * @return file size in byte, negative if the sum overflows
     */
    public static long sizeOf(File file) {

        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                return sizeOfDirectory0(file);
            } else {
                return file.length();
            }
        } else {
            KLog.warn(TAG, (file + " does not exist"));
            return 0;
        }
    }

    /**
     * Returns 0 when listFiles fails. The sum stops at the first overflow, so the result can be
     * negative.
     */
    private static long sizeOfDirectory0(File directory) {
        final File[] files = directory.listFiles();
        if (files == null) {
            return 0;
        } else {
            long size = 0;

            for (File file : files) {
                size += sizeOf0(file);
                if (size < 0) {
                    // some has big size overflow.
                    break;
                }
            }

            return size;
        }
    }

    private static long sizeOf0(File file) {
        if (file.isDirectory()) {
            return sizeOfDirectory0(file);
        }
        return file.length();
    }


    /**
     * Cleans a directory without deleting it.
     *
     * @param directory directory to clean
     * @throws java.io.IOException     in case cleaning is unsuccessful
     * @throws IllegalArgumentException if {@code directory} does not exist or is not a directory
     */
    public static void cleanDirectory(File directory) throws IOException {
        final File[] files = verifiedListFiles(directory);

        IOException exception = null;
        for (File file : files) {
            try {
                forceDelete(file);
            } catch (IOException ioe) {
                exception = ioe;
            }
        }

        if (exception != null) {
            throw exception;
        }
    }

    /**
     * Lists files in a directory, asserting that the supplied directory satisfies exists and is a directory
     *
     * @param directory The directory to list
     * @return The files in the directory, never null.
     * @throws java.io.IOException if an I/O error occurs
     */
    private static File[] verifiedListFiles(File directory) throws IOException {
        if (!directory.exists()) {
            final String message = directory + " does not exist";
            throw new IllegalArgumentException(message);
        }

        if (!directory.isDirectory()) {
            final String message = directory + " is not a directory";
            throw new IllegalArgumentException(message);
        }

        // listFiles returns null on an I/O error or denied access; this is turned into an
        // IOException.
        final File[] files = directory.listFiles();
        if (files == null) {
            // null if security restricted
            throw new IOException("Failed to list contents of " + directory);
        }

        return files;
    }

    /**
     * Deletes a file. If file is a directory, delete it and all sub-directories.
     * <p/>
     * The difference between File.delete() and this method are:
     * <ul>
     * <li>A directory to be deleted does not have to be empty.</li>
     * <li>You get exceptions when a file or directory cannot be deleted.
     * (java.io.File methods returns a boolean)</li>
     * </ul>
     *
     * @param file file or directory to delete, cannot be null
     * @throws NullPointerException  if the directory is null
     * @throws java.io.IOException   in case deletion is unsuccessful
     * @throws java.io.FileNotFoundException if the file does not exist
     */
    public static void forceDelete(File file) throws IOException {
        if (file.isDirectory()) {
            deleteDirectory(file);
        } else {
            // Existence is checked before deleting, so a failed delete can tell a missing file
            // apart from one that could not be removed.
            final boolean filePresent = file.exists();
            if (!file.delete()) {
                if (!filePresent) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                final String message = "Unable to delete file: " + file;
                throw new IOException(message);
            }
        }
    }

    /**
     * Deletes a directory recursively.
     *
     * @param directory directory to delete
     * @throws java.io.IOException     in case deletion is unsuccessful
     */
    public static void deleteDirectory(File directory) throws IOException {
        // A missing directory is treated as already deleted and is not an error.
        if (!directory.exists()) {
            return;
        }

        // The contents must be emptied first because File.delete fails on a non-empty directory.
        cleanDirectory(directory);
        if (!directory.delete()) {
            final String message = "Unable to delete directory " + directory + ".";
            throw new IOException(message);
        }
    }

    /**
     * close the given closeables quietly.
     *
     * @param ioEntity closeables to close, null entries are skipped.
     */
    public static void closeIO(Closeable... ioEntity) {
        for (Closeable ioc : ioEntity) {
            if (ioc != null) {
                try {
                    ioc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
