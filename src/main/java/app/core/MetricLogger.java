/*
 * Static logging front end that forwards to an injected ILog; until setLogger is called, messages
 * are dropped.
 */
package app.core;

import android.util.Log;

import com.duowan.monitor.core.ILog;

public final class MetricLogger {
    public static boolean debugEnabled = false;
    public static ILog logger;

    public static void setLogger(ILog iLog) {
        MetricLogger.logger = iLog;
    }

    public static void debugWithThrowable(String tag, String msg, Throwable e) {
        ILog logger = MetricLogger.logger;
        if (logger != null) {
            logger.debug(tag, msg, e);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        // Copying the field to a local keeps the null check and the call on the same logger if
        // another thread swaps it.
        ILog logger = MetricLogger.logger;
        if (logger != null) {
            logger.error(tag, msg, e);
        }
        // Errors also go to Android Log, but only when debugEnabled is true; debug messages never
        // do.
        if (!debugEnabled) {
            return;
        }
        Log.e(tag, msg, e);
    }

    public static void debug(String tag, String msg) {
        debugWithThrowable(tag, msg, null);
    }
}
