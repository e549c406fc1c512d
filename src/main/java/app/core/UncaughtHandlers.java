/*
 * Installs a process-wide uncaught exception handler that keeps the FinalizerWatchdogDaemon's
 * TimeoutException from reaching the previous default handler. That timeout is logged and reported
 * as a custom error, and every other exception is passed on to the handler that was the default
 * before installation.
 */
package app.core;

import android.util.Log;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.ThreadUtils;

import java.util.concurrent.TimeoutException;

public class UncaughtHandlers {
    public static boolean echo(boolean v) {
        return v;
    }

    static public void installUncaughtHandler() {
        // The handler is constructed before it is set, so its constructor captures the previous
        // default handler rather than itself.
        Thread.setDefaultUncaughtExceptionHandler(new FinalizerTimeoutHandler());
    }

    public static class FinalizerTimeoutHandler implements Thread.UncaughtExceptionHandler {
        public final Thread.UncaughtExceptionHandler defaultHandler;

        public FinalizerTimeoutHandler() {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        }


        @Override
        public void uncaughtException(Thread t, Throwable e) {
            Log.e("MyTimeOutUEH", "check finalize: uncaughtException: ");
            // All three conditions must hold: a non-null thread named FinalizerWatchdogDaemon and
            // a TimeoutException; a timeout on any other thread still goes to the previous
            // handler.
            if (t != null && TimeoutException.class.isInstance(e) && "FinalizerWatchdogDaemon".equals(t.getName())) {
                echo(true);
                KLog.error("MyTimeOutUEH", Log.getStackTraceString(e));
                Log.e("MyTimeOutUEH", "check is finalize: uncaughtException: return");
                ThreadUtils.reportCustomError(t, e, "FinalizerWatchdogDaemonThread");
                // Returning here keeps this exception from reaching the previous default handler.
                return;
            }
            defaultHandler.uncaughtException(t, e);
        }
    }
}
