/*
 * Chooses where cache files live and deletes cached data. init sets baseCacheDir to the internal
 * cache dir, or to the external one when it is present and writable. The write probe may run on a
 * background thread, leaving baseCacheDir unset until it finishes. getTypeDir maps each CacheType
 * to a subdirectory of baseCacheDir, or of upgradeCacheDir for upgrade files, and falls back to
 * the internal cache dir while baseCacheDir is null. reInitUpgradeDir records the upgrade switch
 * in Config, so a later init with useDataDir restores it through checkUpgradeDir. Deletions run
 * through KHandlerThread.runAsync.
 */
package com.dallevex.nftv.common.util;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;

import java.io.File;

import app.core.CacheDirCleaner;
import app.core.AppHolder;

/**
 * 缓存文件清理和获取
 */
public class CacheFileHelper {

    private static final String TAG = "CacheFileHelper";

    //缓存根目录
    public static File baseCacheDir;
    //升级文件使用的外部缓存目录
    public static File upgradeCacheDir;

    //升级相关存储问题
    public final static String KEY_CACHE_UPGRADE_DIR = "key_cache_upgrade_dir";

    //清理http缓存
    public static void clearHttpCache() {
        // Removal of the typed HTTP directory is queued as one task and the two extra folders
        // under the internal cache dir as another; no order between the two tasks is enforced
        // here.
        deleteCache(CacheType.HTTP);
        KHandlerThread.runAsync(() -> {
            Application application = AppHolder.instance.getApplication();
            // Without an application only the typed HTTP directory is removed.
            if (application != null) {
                File cacheDirTwo = new File(application.getCacheDir(), "mtp_http");
                new CacheDirCleaner(cacheDirTwo).clean();
                File file = new File(application.getCacheDir(), "volley");
                new CacheDirCleaner(file).clean();
            }
        });
    }

    public static void init(@NonNull Context context, boolean useDataDir) {
        if (useDataDir) {
            // With useDataDir the internal cache dir is used at once, and a previously recorded
            // upgrade-dir switch is restored.
            baseCacheDir = context.getCacheDir();
            checkUpgradeDir();
            KLog.info(TAG, "init, useDataDataDir1");
            return;
        }
        File externalCacheDir = null;
        try {
            // This lookup can throw; the error is logged, passed to ArkUtils.crashIfDebug, and
            // then treated as having no external dir.
            externalCacheDir = context.getExternalCacheDir();
        } catch (Throwable throwable) {
            KLog.error(TAG, "getExternalCacheDir error");
            ArkUtils.crashIfDebug("getExternalCacheDir error");
        }
        if (externalCacheDir == null) {
            baseCacheDir = context.getCacheDir();
            KLog.error(TAG, "init, useDataDataDir2");
            return;
        }

        KLog.info(TAG, "getExternalCacheDir:%s", externalCacheDir.getAbsolutePath());
        File testDir = new File(externalCacheDir, CacheType.TEST.dirName);
        // An existing test directory is taken to mean an earlier run could write there, so the
        // external dir is chosen synchronously.
        if (testDir.exists()) {
            baseCacheDir = externalCacheDir;
            KLog.info(TAG, "init, getExternalCacheDir end1:%s", externalCacheDir.getAbsolutePath());
        } else {
            // An effectively final copy is needed because externalCacheDir is assigned inside the
            // try and cannot be captured by the lambda.
            File cacheDir = externalCacheDir;
            // Until this probe finishes, baseCacheDir keeps its previous value (null on first
            // init), and getTypeDir uses the internal cache dir meanwhile.
            KHandlerThread.runAsync(() -> {
                boolean isMkdirOk = false;
                try {
                    isMkdirOk = testDir.mkdirs();
                } catch (Throwable e) {
                    KLog.error(TAG, "init error");
                }
                if (isMkdirOk) {
                    baseCacheDir = cacheDir;
                } else {
                    baseCacheDir = context.getCacheDir();
                }
                KLog.info(TAG, "init, getExternalCacheDir end2:%s", baseCacheDir.getAbsolutePath());
            });
        }
    }

    //注意：这个方法可能同步读取目录，需要在子线程中运行
    public static boolean isCurrentExternalCacheDir() {
        // A set upgradeCacheDir returns true without touching the file system.
        if (upgradeCacheDir != null) {
            KLog.info(TAG, "currentIsExternalCacheDir is rightStatus");
            return true;
        }
        if (baseCacheDir != null) {
            try {
                boolean result;
                File externalCacheDir = BaseApp.gContext.getExternalCacheDir();
                // Paths are compared as strings; a match also moves upgrade files to the external
                // dir if that has not happened yet.
                result = externalCacheDir != null
                        && FP.eq(baseCacheDir.getAbsolutePath(), externalCacheDir.getAbsolutePath());
                if (result && upgradeCacheDir == null) {
                    reInitUpgradeDir("currentIsExternalCacheDir");
                }
                KLog.info(TAG, "currentIsExternalCacheDir:result=" + result);
                return result;
            } catch (Throwable e) {
                KLog.error(TAG, "currentIsExternalCacheDir error", e);
            }
        }
        return false;
    }

    public static File getTypeDir(CacheType type) {
        // With upgradeCacheDir set, UPGRADE resolves to its upgrade subfolder; otherwise it
        // resolves under baseCacheDir like every other type.
        if (type == CacheType.UPGRADE && (upgradeCacheDir != null)) {
            File result = new File(upgradeCacheDir, type.dirName);
            KLog.info(TAG, "upgrade file path1=" + result.getAbsolutePath());
            return result;
        }
        File fileDir = baseCacheDir != null ? baseCacheDir : BaseApp.gContext.getCacheDir();
        File result = new File(fileDir, type.dirName);
        if (type == CacheType.UPGRADE) {
            KLog.info(TAG, "upgrade file path2=" + result.getAbsolutePath());
        }
        return result;
    }


    public static void checkUpgradeDir() {
        // The flag is written by reInitUpgradeDir, so the switch persists across runs.
        boolean isIntoErrorPro = Config.getInstance(BaseApp.gContext).getBoolean(KEY_CACHE_UPGRADE_DIR, false);
        if (isIntoErrorPro) {
            reInitUpgradeDir("checkUpgradeDir");
        }
    }

    //将升级目录切换到外部缓存目录，并记录标记
    public static void reInitUpgradeDir(String source) {
        try {
            // Only a call made while upgradeCacheDir is null fetches the external dir and writes
            // the flag; later calls only log. Any exception resets upgradeCacheDir to null, so
            // getTypeDir falls back to the base dir.
            if (upgradeCacheDir == null) {
                upgradeCacheDir = BaseApp.gContext.getExternalCacheDir();
                Config.getInstance(BaseApp.gContext).setBoolean(KEY_CACHE_UPGRADE_DIR, true);
            }
            KLog.info(TAG, "reInitUpgradeDir, source=%s, path=%s", source, upgradeCacheDir.getAbsolutePath());
        } catch (Throwable e) {
            upgradeCacheDir = null;
            KLog.error(TAG, "reInitUpgradeDir error", e);
        }
    }

    public static void deleteHttpCacheIfNeeded() {
        int versionCode = ArkValue.versionCode();
        int hotfixVersion = ArkValue.hotfixVersion();
        // Clearing happens only when hotfixVersion differs from versionCode, and at most once per
        // hotfix version: with hotfix 7, the first run clears and stores true under the key
        // suffixed with 7, and later runs only log.
        if (hotfixVersion == versionCode) {
            KLog.info(TAG, "deleteHttpCacheIfNeed no need");
            return;
        }
        String key = KEY_DELETE_HTTP_CACHE_VERSION + hotfixVersion;
        boolean flag = Config.getInstance(BaseApp.gContext).getBoolean(key, false);
        if (flag) {
            KLog.info(TAG, "version % has deleteHttpCache %s dir", hotfixVersion, CacheType.HTTP.dirName);
        } else {
            CacheFileHelper.clearHttpCache();
            Config.getInstance(BaseApp.gContext).setBoolean(key, true);
        }
    }

    public static void deleteCache(@NonNull CacheType type) {
        KHandlerThread.runAsync(() -> {
            File dir = CacheFileHelper.getTypeDir(type);
            // Only direct children are deleted; File.delete fails on a non-empty subdirectory, and
            // in that case the final dir.delete also returns false, as the log shows.
            if (dir.exists()) {
                if (dir.isDirectory()) {
                    File[] files = dir.listFiles();
                    if (files != null) {
                        for (File f : files) {
                            f.delete();
                        }
                    }
                }
                boolean result = dir.delete();
                KLog.info(TAG, "dir %s, delete result:%s", type.dirName, result);
            } else {
                KLog.info(TAG, "has no %s dir", type.dirName);
            }
        });
    }

    private static final String KEY_DELETE_HTTP_CACHE_VERSION = "key_clear_http_version_";

    /**
     * Each dirName is the subfolder getTypeDir appends to the chosen root; TEST also names the
     * probe directory created by init.
     */
    public enum CacheType {
        TEST("test"),
        IMAGE("images"),
        UPGRADE("upgrade"),
        HTTP("http"),
        DNS("dns"),
        SKIN("skin"),
        ;
        public String dirName;

        CacheType(String dirName) {
            this.dirName = dirName;
        }
    }
}
