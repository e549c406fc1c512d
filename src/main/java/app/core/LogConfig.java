package app.core;

/**
 * Settings of the decoder log (Log): whether it also goes to logcat, and the listener it is
 * handed to.
 */
public class LogConfig {
    private static volatile boolean sEnabled = true;
    private static volatile LogListener sListener;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static void setListener(LogListener listener) {
        sListener = listener;
    }

    public static LogListener getListener() {
        return sListener;
    }
}
