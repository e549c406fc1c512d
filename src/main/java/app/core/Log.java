package app.core;

/** The decoder log: each line goes to the LogConfig listener, and to logcat while enabled. */
public class Log {
    public static void info(String tag, String text) {
        LogListener listener = LogConfig.getListener();
        if (listener != null) {
            listener.info(tag, text);
        }
        if (LogConfig.isEnabled()) {
            android.util.Log.i(tag, text);
        }
    }

    public static void debug(String tag, String text) {
        LogListener listener = LogConfig.getListener();
        if (listener != null) {
            listener.debug(tag, text);
        }
        if (LogConfig.isEnabled()) {
            android.util.Log.d(tag, text);
        }
    }

    public static void error(String tag, String text) {
        LogListener listener = LogConfig.getListener();
        if (listener != null) {
            listener.error(tag, text);
        }
        if (LogConfig.isEnabled()) {
            android.util.Log.e(tag, text);
        }
    }
}
