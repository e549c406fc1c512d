/*
 * Replaces the default uncaught-exception handler with one that reports finalizer watchdog
 * timeouts as custom errors and records that one occurred, passing everything else to the previous
 * default. init installs it, and isTimeOutException reads the flag.
 */
package com.dallevex.nftv.crashreport;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.ThreadUtils;

import java.util.concurrent.TimeoutException;

import app.core.ThrowableUtils;

/*
 * 只拦截 FinalizerWatchdogDaemon 线程抛出的 TimeoutException 并上报，
 * 其他异常仍交给原来的默认处理器。
 * */
public class FinalizerTimeOutUEH {
    /**
     * Set once a matching timeout is seen and never cleared.
     */
    private static boolean isTimeoutExceptionExist = false;
    private static class MyTimeOutUEH implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler mHandler ;
        public MyTimeOutUEH() {
            // Captures whichever default handler exists when init runs; a handler set as default
            // afterwards takes this one's place.
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            Log.e("MyTimeOutUEH", "check finalize: uncaughtException: ");
            // A matching timeout is reported and the method then returns, so the previous handler
            // never sees it.
            if (t != null && "FinalizerWatchdogDaemon".equals(t.getName()) && ex instanceof TimeoutException) {
                isTimeoutExceptionExist = true;
                KLog.error("MyTimeOutUEH", ThrowableUtils.getStackTraceString(ex));
                Log.e("MyTimeOutUEH", "check is finalize: uncaughtException: return");
                ThreadUtils.reportCustomError(t, ex, "FinalizerWatchdogDaemonThread");
            } else {
                mHandler.uncaughtException(t, ex);
            }
        }

    }

    public static boolean isTimeOutException() {
        return isTimeoutExceptionExist;
    }

    public static void init() {
        Thread.setDefaultUncaughtExceptionHandler(new MyTimeOutUEH());
    }

}
