/*
 * Keeps a native logcat collector running on its own thread and restarts it when it exits.
 * startLogcatThread spawns the thread; the first time, it posts the monitor, loads the native
 * library and logs the logcat buffer sizes. It then calls appenderOpen, with threadRunning true
 * until that call returns or throws. The monitor task checks threadRunning every restartInterval
 * and calls startLogcatThread again when it is false. A failed library load sets
 * libraryLoadFailed, after which startLogcatThread refuses to spawn and removes pending monitor
 * posts.
 */
package com.duowan.logcat;

import android.os.Handler;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.duowan.ark.util.thread.KThread;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 通过 native 线程采集 logcat 日志
 */

public class LogcatMgr {

    public static File logDir = new File("/storage/emulated/0/Android/data/com.dallevex.nftv/files/logcat");

    public static String logPrefix = "logcat";

    public static String logExtension = "kwlog";

    public static boolean enabled = true;

    /**
     * Day-only pattern, so every call to buildDatedLogFilePath within the same day yields the same
     * name.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * 100 * 1000 ms: the monitor checks every 100 seconds.
     */
    public static long restartInterval = 100 * 1000;

    public static long restartCount = 0;

    public static boolean libraryLoadFailed = false;

    public static boolean libraryLoaded = false; //so库是否已经加载

    /**
     * Starts true, yet the first startLogcatThread still spawns because libraryLoaded is false;
     * the two flags together decide whether a new thread is needed.
     */
    public static boolean threadRunning = true; //采集线程是否正在运行

    public static Handler monitorHandler = KHandlerThread.newThreadHandler("monitorKLogcat");
    public static Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            if (!isThreadRunning()) {
                //采集日志线程已退出，重新启动
                startLogcatThread();
                // Resets before incrementing so the counter never overflows; past half of
                // Long.MAX_VALUE it restarts at 1.
                if (getRestartCount() > Long.MAX_VALUE / 2) {
                    setRestartCount(0);
                }
                long count = incrementRestartCount();
                KLog.info("LogcatMgr", "The number of restarted KLogcatThread is %s", count);
            }
            // Reposts on every run, restart or not, so the check repeats until the pending post is
            // removed.
            getMonitorHandler().postDelayed(getMonitorTask(), getRestartInterval());
        }
    };

    public static boolean isThreadRunning() {
        return threadRunning;
    }

    public static boolean setThreadRunning(boolean threadRunning) {
        LogcatMgr.threadRunning = threadRunning;
        return threadRunning;
    }

    public static long getRestartCount() {
        return restartCount;
    }

    public static boolean setLibraryLoadFailed(boolean libraryLoadFailed) {
        LogcatMgr.libraryLoadFailed = libraryLoadFailed;
        return libraryLoadFailed;
    }

    public static long setRestartCount(long restartCount) {
        LogcatMgr.restartCount = restartCount;
        return restartCount;
    }

    public static long incrementRestartCount() {
        return ++restartCount;
    }

    public static Runnable getMonitorTask() {
        return monitorTask;
    }

    public static long getRestartInterval() {
        return restartInterval;
    }

    public static android.os.Handler getMonitorHandler() {
        return monitorHandler;
    }

    public static boolean isLibraryLoaded() {
        return libraryLoaded;
    }

    public static boolean setLibraryLoaded(boolean libraryLoaded) {
        LogcatMgr.libraryLoaded = libraryLoaded;
        return libraryLoaded;
    }

    public static void startMonitor() {
        postMonitorTask();
    }

    public static File getLogDir() {
        return logDir;
    }

    public static String getLogPrefix() {
        return logPrefix;
    }

    public static String getLogExtension() {
        return logExtension;
    }

    public static void startLogcatThread() {
        if (libraryLoadFailed) {//加载失败 不尝试重启
            libraryLoaded = false;
            stopMonitor();
            KLog.info("LogcatMgr", "loadLibraryFailed return!");
            return;
        }

        // threadRunning alone cannot skip a start, since it is true before any thread exists;
        // libraryLoaded must also be set.
        if (libraryLoaded && threadRunning) {
            return;
        }

        new KThread(null, new Runnable() {
            @Override
            public void run() {
                try {
                    if (!isLibraryLoaded()) {
                        // Posted only on the library-loading start, so later restarts do not add a
                        // second self-reposting monitor chain.
                        startMonitor();
                        System.loadLibrary("logcat-libs");
                        setLibraryLoaded(true);
                        queryLogBufferSize();
                    }
                    setThreadRunning(true);
                    KLog.info("LogcatMgr", "KLogcatThread is running!");
                    appenderOpen(0, getLogDir().getAbsolutePath(), getLogPrefix(), getLogExtension());
                    setThreadRunning(false);
                    KLog.info("LogcatMgr", "KLogcatThread will be dead!");
                } catch (Throwable e) {
                    // If the library never loaded, the failure is recorded for good and later
                    // starts are refused; once loaded, a throwable only marks the thread stopped
                    // and the monitor starts a new one.
                    if (!isLibraryLoaded()) {
                        setLibraryLoadFailed(true);
                        KLog.info("LogcatMgr", "loadLibraryFailed = true");
                    }
                    setThreadRunning(false);
                    KLog.error("LogcatMgr", "KLogcatThread will be quited because of the throwable:", e);
                }
            }
        }, "KLogcatThread").start();
    }

    //new log filePath
    public static String buildDatedLogFilePath() {
        // Yields logDir/logcat_yyyyMMdd.kwlog from the current field values, the date coming from
        // formatTime.
        return String.format("%s/%s_%s.%s", logDir.getAbsolutePath(), logPrefix, formatTime(System.currentTimeMillis(), dateFormat), logExtension);
    }

    public static String buildMmapFilePath() {
        return String.format("%s/%s.mmap3", logDir.getAbsolutePath(), logPrefix);
    }

    /**
     * Runs logcat -g, which prints the log ring-buffer sizes, logging stdout lines then stderr
     * lines; any exception is only logged, so collection still starts.
     */
    public static void queryLogBufferSize() {
        try {
            List<String> cmds = new ArrayList<>();
            cmds.add("logcat");
            cmds.add("-g");
            String[] cmdsStr = cmds.toArray(new String[cmds.size()]);
            final Process process = Runtime.getRuntime().exec(cmdsStr);
            InputStreamReader reader = new InputStreamReader(process.getInputStream());
            BufferedReader bufferedReader = new BufferedReader(reader, 1024);

            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                KLog.info("LogcatMgr", "get logcat bufferSize:" + line);
            }

            InputStreamReader errorReader = new InputStreamReader(process.getErrorStream());
            BufferedReader errorBufferedReader = new BufferedReader(errorReader, 1024);
            while ((line = errorBufferedReader.readLine()) != null) {
                KLog.error("LogcatMgr", "get bufferSize err:" + line);
            }
            reader.close();
            bufferedReader.close();
            errorReader.close();
            errorBufferedReader.close();
        } catch (Exception e) {
            KLog.error("LogcatMgr", "get bufferSize Exception:", e);
        }
    }

    public static String formatTime(long millis, SimpleDateFormat dateFormat) {
        TimeZone timeZone = TimeZone.getDefault();
        // Subtracting the offset before formatting in that zone gives the UTC date: at UTC+8,
        // 05:00 local becomes 21:00 the previous day.
        millis = millis - timeZone.getOffset(millis);
        Date date = new Date();
        date.setTime(millis);
        return dateFormat.format(date);
    }

    public static void setEnabled(boolean enabled) {
        LogcatMgr.enabled = enabled;
    }

    public static void postMonitorTask() {
        getMonitorHandler().post(getMonitorTask());
    }

    //stop watching whether the logcat thread is dead
    public static void stopMonitor() {
        // Removes only posts not yet run; a run in progress still reposts itself at its end.
        getMonitorHandler().removeCallbacks(getMonitorTask());
    }

    /**
     * startLogcatThread treats its return or throw as the end of collection and always passes 0 as
     * bufferSize.
     */
    public static native void appenderOpen(int bufferSize, String logDir, String logPrefix, String logExtension);
}
