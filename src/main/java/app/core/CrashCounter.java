package app.core;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the crashes of the current day (Java and native alike); the crash report reads the count
 * to stop reporting once a day's limit is reached. The count lives in its own config file and
 * starts again from 0 on a new day.
 */
public class CrashCounter {

    private static final String NAME = "crash_counter";
    private static final String KEY_DAY = "crash_day";
    private static final String KEY_COUNT = "crash_count";

    public static synchronized int getTodayCrashCount() {
        Config config = Config.getInstance(BaseApp.gContext, NAME);
        if (!today().equals(config.getString(KEY_DAY, ""))) {
            return 0;
        }
        return config.getInt(KEY_COUNT, 0);
    }

    public static synchronized void increaseCrashCount() {
        int count = getTodayCrashCount() + 1;
        Config config = Config.getInstance(BaseApp.gContext, NAME);
        config.setString(KEY_DAY, today());
        config.setInt(KEY_COUNT, count);
    }

    public static void increaseNativeCrashCount() {
        increaseCrashCount();
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
