/*
 * Converts epoch milliseconds, epoch seconds or the current time into a Calendar by reusing one
 * lazily created static instance, so every call returns the same object and overwrites the value
 * seen by earlier callers.
 */
package com.dallevex.nftv.util;

import java.util.Calendar;

public class CalendarParser {

    private static Calendar sInstanceCalendar;

    public static Calendar parseFromMillisecond(long millis) {
        initCalendarIfNeeded();
        sInstanceCalendar.setTimeInMillis(millis);
        return sInstanceCalendar;
    }

    public static Calendar parseFromSecond(long second) {
        return parseFromMillisecond(second * 1000L);
    }

    public static Calendar getCurrentCalendar() {
        return parseFromMillisecond(System.currentTimeMillis());
    }

    private static void initCalendarIfNeeded() {
        if (sInstanceCalendar == null) {
            sInstanceCalendar = Calendar.getInstance();
        }
    }

}
