/*
 * Converts between milliseconds and HH:MM:SS clock strings, in both directions.
 */
package com.dallevex.cast.util;

import android.text.TextUtils;

public class TimeUtil {
    public static String getStringForTime(long timeMs) {
        if (timeMs <= 0) {
            return "00:00:00";
        }
        // Adding 500 rounds to the nearest second, so 1499 ms becomes 1 s and 1500 ms becomes 2 s.
        // For example, 3723400 ms gives 3723 s, which formats as "01:02:03". Hours are not capped
        // and can print with more than two digits.
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours   = totalSeconds / 3600;
        return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Reads one to three colon-separated integers right to left as seconds, minutes and hours. For
     * example, "1:02:03" gives 3 + 2*60 + 1*3600 = 3723 s, returned as 3723000. Empty input, more
     * than three fields, or a non-integer field such as "01.500" returns -1.
     */
    public static long getTimeFromString(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }

        long timeMs = -1;
        try {
            String[] timeSeg = time.split(":");
            if (timeSeg.length > 3) {
                return timeMs;
            }
            long totalSeconds = 0;
            int level = 0;
            for (int i = timeSeg.length - 1; i >= 0; i--) {
                if (level == 0) {
                    totalSeconds += Integer.valueOf(timeSeg[i]);
                } else {
                    // Level 1 multiplies by 60 and level 2 by 60L * 60; the long literal keeps the
                    // hours product in long arithmetic.
                    totalSeconds += (level == 1 ? Integer.valueOf(timeSeg[i]) : Integer.valueOf(timeSeg[i]) * 60L) * 60;
                }
                level++;
            }
            timeMs = totalSeconds * 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMs;
    }
}
