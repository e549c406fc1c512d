/*
 * Logging hooks whose methods discard their arguments; DEBUG is read once, at class load, from
 * whether the Volley tag is loggable at verbose level.
 */
package app.core;

import android.util.Log;

public class VolleyLog2 {

    public static boolean DEBUG = Log.isLoggable("Volley", Log.VERBOSE);

    public static void info(String tag, Object... args) {
    }

    public static void debug(String tag, Object... args) {
    }

    public static void verbose(String tag, Object... args) {
    }
}
