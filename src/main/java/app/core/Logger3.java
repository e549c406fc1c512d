package app.core;

import android.util.Log;

/**
 * Stand-in for the operator sign-in SDK's logger: writes each line to the Android log.
 */
public final class Logger3 {
    public static void d(String tag, String msg) { Log.d(tag, msg); }
    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void info(String tag, String msg) { Log.i(tag, msg); }
    public static void log(String tag, String msg) { Log.i(tag, msg); }
    public static void error(String tag, String msg) { Log.e(tag, msg); }
}
