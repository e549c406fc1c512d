/*
 * Static formatting helpers for search results. CalendarParser turns epoch times into Calendar
 * objects. getBillFormatDate builds a date label whose day words depend on the current date, and
 * formatWithCHNUnit shortens large counts with the 万 (ten thousand) and 亿 (hundred million) units.
 */
package com.dallevex.nftv.search.util;

import android.content.Context;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SearchHelper {
    private static final DecimalFormat VIEWER_COUNT_FORMAT = new DecimalFormat("#.#");
    public static final int TEN_THOUSAND = 10000;
    /**
     * 10000 * 10000 = 100,000,000, which still fits in an int.
     */
    public static final int A_HUNDRED_MILLION = TEN_THOUSAND * TEN_THOUSAND;

    public static class CalendarParser {
        public static Calendar parseFromMillisecond(long millisecond) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millisecond);
            return calendar;
        }

        public static Calendar parseFromSecond(long second) {
            // Seconds are converted to milliseconds, e.g. 1,700,000,000 s becomes
            // 1,700,000,000,000 ms; the long multiplication does not overflow for epoch values.
            return parseFromMillisecond(second * 1000);
        }

        public static Calendar getCurrentCalendar() {
            return parseFromMillisecond(System.currentTimeMillis());
        }
    }

    public static String getBillFormatDate(Context ctx, long time) {
        String bill_time;
        // Day-of-year differences are only compared inside the same calendar year. So a time on
        // Dec 31 seen on Jan 1 is shown as "MM-dd HH:mm" rather than as yesterday.
        if ((CalendarParser.getCurrentCalendar().get(Calendar.YEAR) - CalendarParser
                .parseFromMillisecond(time).get(Calendar.YEAR)) == 0) {
            int days_delta = CalendarParser.getCurrentCalendar().get(Calendar.DAY_OF_YEAR) - CalendarParser
                    .parseFromMillisecond(time).get(Calendar.DAY_OF_YEAR);
            // The delta is today minus the given day: 0 gives 今天 (today), -1 gives 明天 (tomorrow),
            // and 1 gives 昨天 (yesterday). Any other gap within the year falls back to month-day
            // format.
            if (days_delta == 0) {
                bill_time = "今天 " + new SimpleDateFormat("HH:mm").format(time);
            } else if (days_delta == -1) {
                bill_time = "明天 " + new SimpleDateFormat("HH:mm").format(time);
            } else if (days_delta == 1) {
                bill_time = "昨天 " + new SimpleDateFormat("HH:mm").format(time);
            } else {
                bill_time = new SimpleDateFormat("MM-dd HH:mm").format(time);
            }
        } else {
            bill_time = new SimpleDateFormat("MM-dd HH:mm").format(time);
        }
        return bill_time;
    }

    /**
     * 按万、亿单位格式化数量
     */
    public static String formatWithCHNUnit(long viewerCount) {
        // Zero and negative counts both return "0".
        if (viewerCount <= 0) {
            return "0";
        }

        String result;
        if (viewerCount < TEN_THOUSAND) {
            result = String.valueOf(viewerCount);
        } else if (viewerCount < A_HUNDRED_MILLION) {
            // "#.#" keeps at most one decimal and drops a trailing .0: 12345 → 1.2345 → "1.2万",
            // and 20000 → "2万".
            result = String.format("%s万", VIEWER_COUNT_FORMAT.format(1.0 * viewerCount / TEN_THOUSAND));
        } else {
            // For example, 250,000,000 → 2.5 → "2.5亿".
            result = String.format("%s亿", VIEWER_COUNT_FORMAT.format(1.0 * viewerCount / A_HUNDRED_MILLION));
        }
        return result;
    }

}
