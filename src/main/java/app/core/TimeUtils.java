/*
 * Converts between millisecond durations and "HH:MM:SS" text.
 */
package app.core;

import android.text.TextUtils;

public class TimeUtils {

    /**
     * 将毫秒转化为字符串
     * @param millis 毫秒时间戳
     */
    public static String formatDuration(long millis) {
        if (millis <= 0) {
            return "00:00:00";
        }
        // Adding half a second rounds to the nearest second, e.g. 3,723,600 ms gives "01:02:04";
        // hours do not wrap, so 100 or more hours print with more digits.
        millis += 500;

        long s = millis/1000%60;
        long m = millis/1000/60%60;
        long h = millis/1000/60/60;

        return String.format("%02d:%02d:%02d", h,m,s);
    }

    /**
     * 时间戳转毫秒
     * @param duration  00:00:00
     * @return          解析错误返回 -1
     */
    public static long parseDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return -1;
        }
        long time = 0;
        try {
            // Parts are read right to left as seconds, minutes and hours, so "1:30" gives 90,000
            // ms and "45" gives 45,000; more than three parts, or any part that is not an integer,
            // returns -1.
            String[] timeArray = duration.split(":");
            if (timeArray.length > 3) {
                return -1;
            }
            int index = 0;
            for (int i=timeArray.length - 1; i>=0; i--) {
                time += (index==0 ? Integer.valueOf(timeArray[i]) :
                        index==1 ? Integer.valueOf(timeArray[i])*60L :
                                Integer.valueOf(timeArray[i])*60L*60L)*1000;
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return time;
    }

}
