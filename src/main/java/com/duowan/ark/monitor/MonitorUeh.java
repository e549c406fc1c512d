/*
 * Records memory figures, plus thread counts for thread-creation out-of-memory errors, into the
 * log before passing the exception on.
 */
package com.duowan.ark.monitor;

import android.content.Context;
import android.os.Debug;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.KLogMgr;
import com.dallevex.mtp.utils.DeviceUtils;

import java.io.File;

/**
 * Logs memory and thread info on an uncaught exception, flushes the log to disk
 * and then hands the exception to the previous default handler
 */
public class MonitorUeh implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "MonitorUeh";
    private Thread.UncaughtExceptionHandler mHandler;

    private Context mContext;

    public MonitorUeh(Context context) {
        mContext = context;
        // Captured at construction, before this object is installed, so it is the handler that was
        // in place earlier and the one this object delegates to.
        mHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            printThread(ex);
            // Flushing before delegating makes sure the log entry reaches disk before the earlier
            // handler runs.
            KLogMgr.flushToDisk();
        }
        mHandler.uncaughtException(thread, ex);
    }

    private void printThread(Throwable e) {
        StringBuilder sb = new StringBuilder();
        sb.append(" native mem:").append(Debug.getNativeHeapSize()).append(" java mem:").append(Long.toString(DeviceUtils.getAllocateMemory()))
                .append(" pss mem:").append(DeviceUtils.getAppMemory(mContext))
                .append(" dirty mem:").append(Debug.getPss() * 1024).append("\n");

        if (e instanceof OutOfMemoryError) {
            String errorMsg = e.getMessage();
            // Only out-of-memory errors whose message points at thread creation get thread counts,
            // since running out of threads, not heap, is the likely cause.
            if (errorMsg != null && (errorMsg.contains("pthread_create") || errorMsg.contains("thread creation failed"))) {
                sb.append("java thread count:" + Thread.activeCount());

                // Each entry under the process's task directory is one thread, so this count also
                // covers threads that Thread.activeCount does not see.
                String pidStr = "/proc/" + android.os.Process.myPid() + "/task";
                File pidFile = new File(pidStr);
                if (pidFile.exists() && pidFile.canRead()) {
                    int taskCount = 0;
                    try {
                        // If listing fails and throws, the catch leaves the count at zero.
                        taskCount = pidFile.list().length;
                    } catch (Exception ee) {
                        KLog.error(TAG, ee);
                    }
                    sb.append("thread count:" + taskCount);
                }
            }
        }
        KLog.error(TAG, sb.toString());
    }
}
