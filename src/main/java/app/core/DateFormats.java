package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's date texts: the day key that the privacy and teenager dialogs store and compare
 * ("once a day"), the day shown for a purchase, and the times shown for a room's last live.
 */
public class DateFormats {
    public static final SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat thisYearFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat otherYearFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static String format(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    public static String today() {
        return format(System.currentTimeMillis());
    }

    public static String currentDate() {
        return today();
    }

    public static String getDateKey() {
        return today();
    }
}
