/*
 * Before Android M, installs a default uncaught-exception handler that swallows finalizer
 * timeouts. Every other exception is forwarded to the handler that was the default when init ran.
 */
package com.duowan.kiwitv.crashreport;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.ark.util.KLog;

import java.util.concurrent.TimeoutException;

public class FinalizerTimeOutUEH {

    /**
     * Set once a timeout has been swallowed and never reset; isTimeOutException reads it.
     */
    private static boolean isTimeoutExceptionExist = false;

    public static boolean isTimeOutException() {
        return isTimeoutExceptionExist;
    }

    /**
     * 初始化
     */
    public static void init() {
        // The handler captures the current default in its constructor, so a handler installed
        // before init remains the fallback.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Thread.setDefaultUncaughtExceptionHandler(new MyTimeOutUEH());
        }
    }


    private static class MyTimeOutUEH implements Thread.UncaughtExceptionHandler {

        private Thread.UncaughtExceptionHandler mHandler;

        MyTimeOutUEH() {
            mHandler = Thread.getDefaultUncaughtExceptionHandler();
        }

        @Override
        public void uncaughtException(Thread t, Throwable ex) {
            Log.e(MyTimeOutUEH.class.getName(), "weiwu finalize: uncaughtException: ");
            String exception = ExceptionUtil.getStringFromExce(ex);
            // All conditions must hold: a TimeoutException by type or by text, a trace mentioning
            // finalize and FinalizerDaemon.run, and a daemon thread. On a match, the method
            // returns without calling the previous handler.
            if (!TextUtils.isEmpty(exception)
                    && (ex instanceof TimeoutException || exception.contains("java.util.concurrent.TimeoutException"))
                    && exception.contains("finalize")
                    && exception.contains("java.lang.Daemons$FinalizerDaemon.run")
                    && t.isDaemon()) {
                isTimeoutExceptionExist = true;
                KLog.error(exception);
                Log.e(MyTimeOutUEH.class.getName(), "weiwu finalize: uncaughtException: return");
                return;
            }

            mHandler.uncaughtException(t, ex);
        }
    }

}
