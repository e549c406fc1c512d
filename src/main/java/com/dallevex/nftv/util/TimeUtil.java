/*
 * Formats times as strings: a fixed year-month-day pattern, a relative "time ago" label built from
 * localized string resources, a date key for today, and a same-day check on the local calendar.
 */
package com.dallevex.nftv.util;

import android.content.res.Resources;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Time Util
 */
public class TimeUtil {

    /**
     * The pattern uses the default locale, and this single instance is used by every
     * getYearMonthDateFormat call.
     */
    private static final SimpleDateFormat sYearMonthDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public static String getYearMonthDateFormat(long timestamp) {
        // DateFormat.format(Object) treats the boxed long as milliseconds since the epoch.
        return sYearMonthDateFormat.format(timestamp);
    }

    /**
     * Takes time in epoch seconds; it returns null for zero or negative input and an empty string
     * if a string resource is missing.
     */
    public static String getRecentTime(int time) {
        if (time <= 0) {
            return null;
        }
        String ret;
        try {

            long day = TimeUnit.DAYS.toSeconds(1);
            long hour = TimeUnit.HOURS.toSeconds(1);
            long minute = TimeUnit.MINUTES.toSeconds(1);
            long millis = TimeUnit.SECONDS.toMillis(1);
            long currentTime = System.currentTimeMillis() / millis;
            // delta is in seconds. Two hours plus one second takes the hour branch and shows 2;
            // exactly 3600 falls through to minutes and shows 60; a future time gives a negative
            // delta and shows 1 minute.
            long delta = currentTime - time;
            if (delta > day * 30) { // 返回时间转成日期
                // time is widened to long before multiplying, so seconds-to-millis cannot overflow
                // int.
                Date date = new Date(time * millis);
                SimpleDateFormat dateFormat
                        = new SimpleDateFormat(BaseApp.gContext.getString(R.string.date_format), Locale.getDefault());
                ret = dateFormat.format(date);
            } else if (delta >= day * 3) {
                ret  = String.format(BaseApp.gContext.getString(R.string.day_format), delta / day);
            } else if (delta >= day * 2) {
                ret = BaseApp.gContext.getString(R.string.the_day_before_yesterday);
            } else if (delta >= day) {
                ret = BaseApp.gContext.getString(R.string.yesterday);
            } else if (delta > hour) {
                ret = String.format(BaseApp.gContext.getString(R.string.hour_format), delta / hour);
            } else {
                ret = String.format(BaseApp.gContext.getString(R.string.minute_format), Math.max(1, delta / minute));
            }
        } catch (Resources.NotFoundException e) {
            ArkUtils.crashIfDebug("exception happen %s", e);
            ret = "";
        }
        return ret;
    }


    public static String todayDateString() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January 5 yields "<year>_0_5", in the default time
        // zone.
        return calendar.get(Calendar.YEAR) + "_" + calendar.get(Calendar.MONTH) + "_" + calendar.get(Calendar.DATE);
    }

    /**
     * Both arguments are epoch milliseconds; they are compared by year and day-of-year in the
     * default time zone.
     */
    public static boolean isTheSameDay(long oneTimestamp, long otherTimestamp) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(oneTimestamp));
        int oneYear = calendar.get(Calendar.YEAR);
        int oneDay = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTime(new Date(otherTimestamp));
        int otherYear = calendar.get(Calendar.YEAR);
        int otherDay = calendar.get(Calendar.DAY_OF_YEAR);

        return oneYear == otherYear && oneDay == otherDay;
    }
}
