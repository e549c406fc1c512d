/*
 * Thin static wrappers over android.util.Log, so the reporting code logs through one class; d and
 * debug make the same call.
 */
package app.core;

import android.util.Log;

/**
 * Log output of the crash and ANR reporting parts.
 */
public class AnrLogger {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Log.e writes the throwable's stack trace after the message.
     */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
