package support;

/** Stand-in of the native decoder library's log helper: writes to logcat. */
public class LogUtil {
    public static void info(String tag, String text) {
        android.util.Log.i(tag, text);
    }
}
