/*
 * Static facade that forwards verbose, debug, info, warn and error messages to the imported xlog
 * Log class. Each level has four overloads: message only, tag and message, tag with format
 * arguments, and tag with a Throwable. The message-only form passes an empty string as the tag.
 * The class holds no state, so its methods can be called in any order.
 */
package com.dallevex.hysignal.log;

import com.tencent.mars.xlog.Log;

public final class HySignalLog {

    public static void verbose(String msg) {
        verbose("", msg);
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Arguments pass through unformatted, so any formatting happens in Log.v. A lone Throwable
     * third argument binds to the Throwable overload, because Java tries non-varargs overloads
     * first.
     */
    public static void verbose(String tag, String msg, Object... objs) {
        Log.v(tag, msg, objs);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void debug(String msg) {
        debug("", msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, Object... objs) {
        Log.d(tag, msg, objs);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void info(String msg) {
        info("", msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Object... objs) {
        Log.i(tag, msg, objs);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void warn(String msg) {
        warn("", msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warn(String tag, String msg, Object... objs) {
        Log.w(tag, msg, objs);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void error(String msg) {
        error("", msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Object... objs) {
        Log.e(tag, msg, objs);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
