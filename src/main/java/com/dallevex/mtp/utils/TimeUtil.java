/*
 * Formats a timestamp as a calendar day.
 */
package com.dallevex.mtp.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text.
 */
public class TimeUtil {

    /**
     * The day of the given time, "yyyy-MM-dd" in the device's time zone.
     */
    public static String parseTimeYMD(long timeMillis) {
        // A new SimpleDateFormat is made per call because the class is not thread-safe; Locale.US
        // keeps ASCII digits.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
