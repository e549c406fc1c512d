/*
 * Limits crash reporting to once per day, using a timestamp kept in private shared preferences.
 * Callers check shouldReport and then record the time with saveLastReportTime.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class CrashReportThrottle {
    public static String prefsName = "hy-crash";
    public static String lastReportKey = "KEY_LAST_REPORT_TIME";

    public static long getLastReportTime(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getLong(lastReportKey, 0);
    }

    public static boolean shouldReport(Context context) {
        // True only when more than 86,400,000 ms have passed. With nothing saved, the default 0
        // makes it true.
        return System.currentTimeMillis() - getLastReportTime(context) > 24 * 60 * 60 * 1000;
    }

    public static void saveLastReportTime(Context context, long time) {
        SharedPreferences preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(lastReportKey, time);
        editor.apply();
    }
}
