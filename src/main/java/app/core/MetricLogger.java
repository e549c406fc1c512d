package app.core;

import android.util.Log;

import com.duowan.monitor.core.ILog;

public final class MetricLogger {
    public static boolean debugEnabled = false;
    public static ILog logger;

    public static void setLogger(ILog iLog) {
        MetricLogger.logger = iLog;
    }

    public static void debugWithThrowable(String str, String msg, Throwable e) {
        // Read into a local so a concurrent setLogger call cannot change it between the null check
        // and the call.
        ILog logger = MetricLogger.logger;
        if (logger != null) {
            logger.debug(str, msg, e);
        }
    }

    public static void error(String str, String msg, Throwable e) {
        ILog logger = MetricLogger.logger;
        if (logger != null) {
            logger.error(str, msg, e);
        }
        // Logcat output is in addition to the logger and only happens when debugEnabled is true.
        if (!debugEnabled) {
            return;
        }
        Log.e(str, msg, e);
    }

    public static void debug(String str, String str2) {
        debugWithThrowable(str, str2, null);
    }
}
