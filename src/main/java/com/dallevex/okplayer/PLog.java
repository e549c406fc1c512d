/*
 * Routes every e, w and i call into log, which hands tag, content and throwable unchanged to the
 * installed OkPlayer.ILog, or else formats them for android.util.Log.
 */
package com.dallevex.okplayer;

import android.util.Log;

/**
 * Log of the okplayer views: each line goes to the ILog set through OkVideoView's config, or to
 * android.util.Log while none is set.
 */
public class PLog {
    /**
     * Volatile, so a sink installed on one thread is seen by loggers on others; null means lines
     * go to android.util.Log.
     */
    private static volatile OkPlayer.ILog sLogImp;

    public static void setLogImp(OkPlayer.ILog logImp) {
        sLogImp = logImp;
    }

    public static void e(Object tag, Object content) {
        log(Log.ERROR, tag, content, null);
    }

    public static void e(Object tag, Object content, Throwable tr) {
        log(Log.ERROR, tag, content, tr);
    }

    public static void w(Object tag, Object content) {
        log(Log.WARN, tag, content, null);
    }

    public static void w(Object tag, Object content, Throwable tr) {
        log(Log.WARN, tag, content, tr);
    }

    public static void i(Object tag, Object content) {
        log(Log.INFO, tag, content, null);
    }

    public static void i(Object tag, Object content, Throwable tr) {
        log(Log.INFO, tag, content, tr);
    }

    private static void log(int prior, Object tag, Object content, Throwable tr) {
        // The field is read once into a local, so a concurrent setLogImp(null) between the check
        // and the call cannot cause a NullPointerException.
        OkPlayer.ILog logImp = sLogImp;
        if (logImp != null) {
            logImp.log(prior, tag, content, tr);
            return;
        }
        // String.valueOf turns null content or tag into "null" rather than throwing.
        String message = String.valueOf(content);
        if (tr != null) {
            message += '\n' + Log.getStackTraceString(tr);
        }
        Log.println(prior, String.valueOf(tag), message);
    }
}
