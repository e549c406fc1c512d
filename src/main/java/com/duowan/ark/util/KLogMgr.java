/*
 * Chooses the directory that log files go to and connects a file-logging backend to KLog. init
 * reads a saved flag first, then tries the external app files dir plus "logs", with path
 * fallbacks. When the directory's writability is unknown, a background task on KHandlerThread
 * tests it, and setCacheDir switches to the internal files dir and saves that choice. initLog
 * builds a KLogCfg from the chosen sLogRootDir and registers an IKLog adapter with KLog; the
 * adapter forwards each call to the wrapper's static members. The other static methods call KLog.
 * They share the static fields for root dir, storage choice, snapshot mode and file count.
 */
package com.duowan.ark.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;

import java.io.File;
import java.util.List;

public class KLogMgr {
    public static final String TAG = "KLogMgr";
    /**
     * Written by init and setCacheDir, possibly from the KHandlerThread task after init has
     * returned; getLogDir dereferences it, so calling that before init throws
     * NullPointerException.
     */
    public static File sLogRootDir;
    /**
     * initLog turns this into bytes: 4 * 1024 * 1024L = 4194304.
     */
    public static final int MAX_FILE_SIZE = 4; // custom max file size, unit MB
    /**
     * Stays 0 until setsIsSnapshot runs, so getRenamedXLogFilesSortedByTimeDESC asks for 0 files
     * before that.
     */
    public static int sLogFilesCount;
    /**
     * True once logs are routed to context.getFilesDir(), either from the saved flag or after a
     * failed probe.
     */
    public static boolean mUseDataDataDir;
    public static final String LOG_CONFIG_KEY = "log_use_data_data_dir";
    /**
     * Volatile because the adapter reads it on whatever thread logs; when true, formatting
     * failures are rethrown instead of being logged with a marker.
     */
    public static volatile boolean sIsSnapshot = false;
    public static volatile boolean sIsLogPathInited = false;

    /**
     * The number of files kept in snapshot mode, versus 20 otherwise; both are applied only
     * through setsIsSnapshot.
     */
    public static final int SNAPSHOT_DELETE_FILE_THRESHOLD = 30;
    public static final int NONE_SNAPSHOT_DELETE_FILE_THRESHOLD = 20;

    /**
     * Synchronized, with the inited flag set before any work, so a second call returns at once. On
     * the probe paths this method returns before the directory is final: sLogRootDir,
     * mUseDataDataDir and initLog are settled later on the KHandlerThread.
     */
    public static synchronized void init(Context context) {
        if (sIsLogPathInited) {
            new RuntimeException("trace_duplicate_init");
            return;
        }
        sIsLogPathInited = true;
        // The saved flag short-circuits everything: after setCacheDir has stored true once, each
        // later init goes straight to internal storage without probing.
        if (Config.getInstance(context).getBoolean(LOG_CONFIG_KEY, false)) {
            sLogRootDir = context.getFilesDir();
            mUseDataDataDir = true;
            initLog(context);
            return;
        }

        try {
            // getExternalFilesDir returns null when shared storage is unavailable; the resulting
            // NullPointerException sends control into the fallback paths below.
            String path = context.getExternalFilesDir("").getAbsolutePath();
            sLogRootDir = new File(path + File.separator + "logs");
        } catch (Exception e) {
            try {
                // Below Android Q the path is built from
                // Environment.getExternalStorageDirectory(); from Q on, a fixed /sdcard prefix is
                // used.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    sLogRootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                            "/Android/data/" +
                            context.getPackageName() + "/files/logs");
                } else {
                    sLogRootDir = new File("/sdcard/Android/data/" +
                            context.getPackageName() + "/files/logs");
                }
            } catch (Exception e2) {
                // Last resort if even the SDK check or the storage lookup throws; it yields the
                // same fixed path as the Q branch.
                sLogRootDir = new File("/sdcard/Android/data/" +
                        context.getPackageName() + "/files/logs");
            }
        }
        // The marker file. If it exists in the log dir, the probe is skipped and the directory is
        // used as is.
        final File testFile = new File(sLogRootDir, "test.txt");
        if (sLogRootDir.exists()) {
            // a non-empty log dir without the test file: verify it is writable before using it
            if (!testFile.exists() && !FP.empty(sLogRootDir.list())) {
                // Runs off the calling thread. A false result from createNewFile and a thrown
                // error both give ret = false, which moves logging to internal storage.
                KHandlerThread.runAsync(new Runnable() {
                    @Override
                    public void run() {
                        boolean ret;
                        try {
                            ret = testFile.createNewFile();
                        } catch (Throwable e) {
                            e.printStackTrace();
                            Log.e(TAG, "testFile.createNewFile() error");
                            ret = false;
                        }
                        setCacheDir(context, ret);
                        Log.e(TAG, "init, check end1:" + mUseDataDataDir);
                        initLog(context);
                    }
                });
            } else {
                initLog(context);
            }
        } else {
            // Here only the mkdirs result decides the outcome. ret is set before the marker is
            // created, so if mkdirs succeeds and createNewFile throws, ret stays true and the
            // external dir is kept.
            KHandlerThread.runAsync(new Runnable() {
                @Override
                public void run() {
                    boolean ret = false;
                    try {
                        ret = sLogRootDir.mkdirs();
                        testFile.createNewFile();
                    } catch (Throwable e) {
                        Log.e(TAG, "sLogRootDir.mkdirs() error");
                    }
                    setCacheDir(context, ret);
                    Log.e(TAG, "init, check end2:" + mUseDataDataDir);
                    initLog(context);
                }
            });
        }
    }

    public static void setCacheDir(Context context, boolean isExternalStorageAvailable) {
        if (!isExternalStorageAvailable) {
            sLogRootDir = context.getFilesDir();
            mUseDataDataDir = true;
            Config.getInstance(context).setBoolean(LOG_CONFIG_KEY, true);
        }
    }

    /**
     * Reads sLogRootDir when called. That is why every init branch calls it only after the
     * directory is decided; on the probe paths it runs on the KHandlerThread.
     */
    public static void initLog(Context context) {
        com.dallevex.mtp.logwrapper.KLogCfg config = new com.dallevex.mtp.logwrapper.KLogCfg();
        // The long literal makes the last multiplication long: 4 * 1024 = 4096 as int, then 4096 *
        // 1024L = 4194304 as long.
        config.setMaxFileSize(MAX_FILE_SIZE * 1024 * 1024L);
        config.setFileNameStyle(com.dallevex.mtp.logwrapper.KLogCfg.LogFileNameStyle.fileNameByTime);
        config.setLogDir(sLogRootDir.getAbsolutePath());
        config.setSdkInt(Build.VERSION.SDK_INT);

        // The context and config go to the wrapper before the adapter is registered with KLog.
        com.dallevex.mtp.logwrapper.KLog.M(context, config);
        KLog.init(new com.duowan.ark.util.IKLog() {
            @Override
            public void debug(String log) {
                com.dallevex.mtp.logwrapper.KLog.l(log);
            }

            @Override
            public void verbose(String log) {
                com.dallevex.mtp.logwrapper.KLog.m0(log);
            }

            @Override
            public void info(String log) {
                com.dallevex.mtp.logwrapper.KLog.L(log);
            }

            @Override
            public void warn(String log) {
                com.dallevex.mtp.logwrapper.KLog.r0(log);
            }

            @Override
            public void error(String log) {
                com.dallevex.mtp.logwrapper.KLog.r(log);
            }

            @Override
            public void fatal(String log) {
                com.dallevex.mtp.logwrapper.KLog.w(log);
            }

            @Override
            public long getPauseDelay() {
                return com.dallevex.mtp.logwrapper.KLog.e;
            }

            @Override
            public void pause() {
                com.dallevex.mtp.logwrapper.KLog.W();
            }

            @Override
            public void resume() {
                com.dallevex.mtp.logwrapper.KLog.a0();
            }

            @Override
            public void resetRoot(File dir) {
                com.dallevex.mtp.logwrapper.KLog.Z(dir);
            }

            @Override
            public void resetLogPath(String path) {
                com.dallevex.mtp.logwrapper.KLog.Y(path);
            }

            @Override
            public void uncaughtException(Throwable e) {
                com.dallevex.mtp.logwrapper.KLog.uncaughtException(e);
            }

            @Override
            public void flushToDisk() {
                com.dallevex.mtp.logwrapper.KLog.y();
            }

            @Override
            public void logEmptyMsg() {
                com.dallevex.mtp.logwrapper.KLog.S();
            }

            @Override
            public boolean isLineNumEnabled() {
                return com.dallevex.mtp.logwrapper.KLog.c;
            }

            @Override
            public int getLogLevel() {
                return com.dallevex.mtp.logwrapper.KLog.E();
            }

            @Override
            public void setLineNumEnabled(boolean enabled) {
                com.dallevex.mtp.logwrapper.KLog.c0(enabled);
            }

            @Override
            public void setLogLevel(int level) {
                com.dallevex.mtp.logwrapper.KLog.e0(level);
            }

            @Override
            public void setSysLogEnabled(boolean enabled) {
                com.dallevex.mtp.logwrapper.KLog.g0(enabled);
            }

            @Override
            public void setLogEnable(boolean enabled) {
                com.dallevex.mtp.logwrapper.KLog.d0(enabled);
            }

            @Override
            public String getUELogName() {
                return com.dallevex.mtp.logwrapper.KLog.G();
            }

            @Override
            public String getFullUELogName() {
                return com.dallevex.mtp.logwrapper.KLog.B();
            }

            @Override
            public void setIsStorageExist(boolean isStorageExist) {
                com.dallevex.mtp.logwrapper.KLog.b0(isStorageExist);
            }

            @Override
            public List<File> getLogFiles(int filesCount) {
                return com.dallevex.mtp.logwrapper.KLog.getNewestLogFiles(filesCount);
            }

            @Override
            public boolean isLogLevelEnabled(int logLevel) {
                return com.dallevex.mtp.logwrapper.KLog.Q(logLevel);
            }

            @Override
            public boolean isLogEnable() {
                return com.dallevex.mtp.logwrapper.KLog.P();
            }

            @Override
            public void setPauseDelay(long pauseDelay) {
                com.dallevex.mtp.logwrapper.KLog.e = pauseDelay;
            }

            @Override
            public void setTag(String tag) {
                com.dallevex.mtp.logwrapper.KLog.h0(tag);
            }

            @Override
            public void setMaxFileCount(int maxFileCount) {
                com.dallevex.mtp.logwrapper.KLog.f0(maxFileCount);
            }

            // Formatting failures are caught as Throwable. In snapshot mode they are rethrown;
            // otherwise the raw format string plus a marker suffix goes out through the same call
            // as verbose(tag, log), and obj is dropped. For example, if J throws for format
            // "a=%s", the written text is "a=%s" followed by the marker.
            @Override
            public void info(Object tag, String format, Object... obj) {
                try {
                    com.dallevex.mtp.logwrapper.KLog.J(tag, format, obj);
                } catch (Throwable throwable) {
                    if (sIsSnapshot) {
                        throw throwable;
                    }
                    com.dallevex.mtp.logwrapper.KLog.i0(tag, format + "--ShitFormatterDetected,mayLostParams--");
                }
            }

            @Override
            public void log(int priority, Object tag, String msg, Throwable exp, boolean enable) {
                com.dallevex.mtp.logwrapper.KLog.R(priority, tag, msg, exp, enable);
            }

            // Same catch-and-fallback pattern as info: rethrow in snapshot mode, otherwise write
            // the unformatted string through the verbose(tag, log) call.
            @Override
            public void debug(Object tag, String format, Object... obj) {
                try {
                    com.dallevex.mtp.logwrapper.KLog.j(tag, format, obj);
                } catch (Throwable throwable) {
                    if (sIsSnapshot) {
                        throw throwable;
                    }
                    com.dallevex.mtp.logwrapper.KLog.i0(tag, format + "--ShitFormatterDetected,mayLostParams--");
                }
            }

            // Same fallback as info; on failure a warn entry ends up going through the
            // verbose(tag, log) call, not the warn one.
            @Override
            public void warn(Object tag, String format, Object... obj) {
                try {
                    com.dallevex.mtp.logwrapper.KLog.p0(tag, format, obj);
                } catch (Throwable throwable) {
                    if (sIsSnapshot) {
                        throw throwable;
                    }
                    com.dallevex.mtp.logwrapper.KLog.i0(tag, format + "--ShitFormatterDetected,mayLostParams--");
                }
            }

            @Override
            public void error(Object tag, String format, Object... obj) {
                try {
                    com.dallevex.mtp.logwrapper.KLog.p(tag, format, obj);
                } catch (Throwable throwable) {
                    if (sIsSnapshot) {
                        throw throwable;
                    }
                    com.dallevex.mtp.logwrapper.KLog.i0(tag, format + "--ShitFormatterDetected,mayLostParams--");
                }
            }

            // Unlike the other formatted variants, the fallback here uses the same call as
            // fatal(tag, log), not the verbose one.
            @Override
            public void fatal(Object tag, String format, Object... obj) {
                try {
                    com.dallevex.mtp.logwrapper.KLog.u(tag, format, obj);
                } catch (Throwable throwable) {
                    if (sIsSnapshot) {
                        throw throwable;
                    }
                    com.dallevex.mtp.logwrapper.KLog.s(tag, format + "--ShitFormatterDetected,mayLostParams--");
                }
            }

            // The fallback call matches the normal path for verbose(tag, log), so the only visible
            // difference is the marker and the lost params.
            @Override
            public void verbose(Object tag, String format, Object... obj) {
                try {
                    com.dallevex.mtp.logwrapper.KLog.k0(tag, format, obj);
                } catch (Throwable throwable) {
                    if (sIsSnapshot) {
                        throw throwable;
                    }
                    com.dallevex.mtp.logwrapper.KLog.i0(tag, format + "--ShitFormatterDetected,mayLostParams--");
                }
            }

            @Override
            public void debug(Object tag, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.k(tag, exp);
            }

            @Override
            public void debug(Object tag, String msg, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.i(tag, msg, exp);
            }

            @Override
            public void warn(Object tag, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.q0(tag, exp);
            }

            @Override
            public void warn(Object tag, String msg, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.o0(tag, msg, exp);
            }

            @Override
            public void error(Object tag, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.q(tag, exp);
            }

            @Override
            public void error(Object tag, String msg, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.o(tag, msg, exp);
            }

            @Override
            public void fatal(Object tag, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.v(tag, exp);
            }

            @Override
            public void fatal(Object tag, String msg, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.t(tag, msg, exp);
            }

            @Override
            public void verbose(Object tag, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.l0(tag, exp);
            }

            @Override
            public void verbose(Object tag, String msg, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.j0(tag, msg, exp);
            }

            @Override
            public void info(Object tag, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.K(tag, exp);
            }

            @Override
            public void info(Object tag, String msg, Throwable exp) {
                com.dallevex.mtp.logwrapper.KLog.I(tag, msg, exp);
            }

            @Override
            public void debug(Object tag, String log) {
                com.dallevex.mtp.logwrapper.KLog.h(tag, log);
            }

            @Override
            public void warn(Object tag, String log) {
                com.dallevex.mtp.logwrapper.KLog.n0(tag, log);
            }

            @Override
            public void error(Object tag, String log) {
                com.dallevex.mtp.logwrapper.KLog.n(tag, log);
            }

            @Override
            public void fatal(Object tag, String log) {
                com.dallevex.mtp.logwrapper.KLog.s(tag, log);
            }

            @Override
            public void verbose(Object tag, String log) {
                com.dallevex.mtp.logwrapper.KLog.i0(tag, log);
            }

            @Override
            public void info(Object tag, String log) {
                com.dallevex.mtp.logwrapper.KLog.H(tag, log);
            }

            @Override
            public void updateThreadToTid(String thread, int tid) {
                // entries carry no thread ids in this writer
            }

        });
    }

    /**
     * Each delegate from here down goes through KLog, which receives the adapter in initLog.
     */
    public static void setLogLevel(int logLevel) {
        KLog.setLogLevel(logLevel);
    }

    public static void setLineNumEnabled(boolean enabled) {
        KLog.setLineNumEnabled(enabled);
    }

    public static void setSysLogEnabled(boolean enabled) {
        KLog.setSysLogEnabled(enabled);
    }

    /**
     * @return root dir while logs will be save
     */
    public static String getLogDir() {
        return sLogRootDir.getAbsolutePath();
    }

    /**
     * The count comes from sLogFilesCount, so the result depends on whether setsIsSnapshot has
     * run: 30 in snapshot mode, 20 otherwise, 0 before.
     */
    public static List<File> getRenamedXLogFilesSortedByTimeDESC() {
        return KLog.getLogFiles(sLogFilesCount);
    }

    /**
     * Closing only flushes; logging stays usable afterwards as far as this method is concerned.
     */
    public static void close() {
        flushToDisk();
    }

    public static void flushToDisk() {
        KLog.flushToDisk();
    }

    public static boolean isLogEnable() {
        return KLog.isLogEnable();
    }

    public static void setLogTag(String tag) {
        KLog.setTag(tag);
    }

    public static void setLogEnable(boolean enable) {
        KLog.setLogEnable(enable);
    }

    public static boolean isLogLevelEnabled(int logLevel) {
        return KLog.isLogLevelEnabled(logLevel);
    }

    /**
     * Returns the text after the first colon. "app:push" gives "push", "a:b:c" gives "b:c", "app"
     * and "app:" give "", and null gives null.
     */
    public static String getProcessNameTail(String name) {
        if (name == null) {
            return null;
        }
        if (name != null && name.contains(":") && !name.endsWith(":")) {
            return name.substring(name.indexOf(":") + 1);
        } else {
            return "";
        }
    }

    /**
     * Synchronized so the flag and the count change together. true sets 30 files and false sets
     * 20; the count is then pushed to the backend through KLog.setMaxFileCount.
     */
    public static synchronized void setsIsSnapshot(boolean sIsSnapshot) {
        KLogMgr.sIsSnapshot = sIsSnapshot;
        // adjust the number of kept log files
        sLogFilesCount = (KLogMgr.sIsSnapshot ? SNAPSHOT_DELETE_FILE_THRESHOLD : NONE_SNAPSHOT_DELETE_FILE_THRESHOLD);
        KLog.setMaxFileCount(sLogFilesCount);
    }

    public static void setsPauseDelay(int sPauseDelay) {
        // The int argument widens to the long expected by the adapter, which stores it in the
        // wrapper's public field.
        KLog.setPauseDelay(sPauseDelay);
    }

    public static void uncaughtException(Throwable e) {
        KLog.uncaughtException(e);
    }

    public static int getLogLevel() {
        return KLog.getLogLevel();
    }

    public static String getUELogName() {
        return KLog.getUELogName();
    }

    public static String getFullUELogName() {
        return KLog.getFullUELogName();
    }

    /**
     * This can change from false to true after init has returned, when the background probe falls
     * back to internal storage.
     */
    public static boolean useDataDataDir() {
        return mUseDataDataDir;
    }

    /**
     * Becomes true when init starts, not when logging is ready, because initLog may still be
     * pending on the KHandlerThread.
     */
    public static boolean isIsLogPathInited() {
        return sIsLogPathInited;
    }
}
