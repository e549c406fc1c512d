/*
 * Turns a live start time in epoch seconds into a short relative label built from string
 * resources, and wraps that label with a nickname in a sentence. getRecentLiveText relies on
 * getRecentLiveTime returning null for non-positive input, and then returns null itself.
 */
package com.duowan.biz.game;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GameLiveUtil {

    /**
     * Expects seconds, not milliseconds, and returns null for zero or negative input. A missing
     * resource leaves the result as "" after crashIfDebug. Bucket examples: a 7200 s difference
     * gives 2 hours, exactly 3600 s falls through to 60 minutes, 100000 s gives yesterday, and 40
     * days gives a formatted date.
     */
    public static String getRecentLiveTime(int timestamp) {
        if (timestamp <= 0) {
            return null;
        }

        String formatStr = "";
        try {
            long DAY = TimeUnit.DAYS.toSeconds(1);
            long HOUR = TimeUnit.HOURS.toSeconds(1);
            long MINUTE = TimeUnit.MINUTES.toSeconds(1);
            // This is 1000 milliseconds per second, used to convert both from the clock's
            // milliseconds to seconds and back for the Date.
            long SECOND = TimeUnit.SECONDS.toMillis(1);// millisecond
            long curTimeSeconds = System.currentTimeMillis() / SECOND;
            long liveTime = timestamp;
            long timediff = curTimeSeconds - liveTime;

            if (timediff > 30 * DAY) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(BaseApp.gContext.getString(R.string.live_date_format), Locale.getDefault());
                formatStr = simpleDateFormat.format(new Date(liveTime * SECOND));
            } else if (timediff >= 3 * DAY) {
                long dayNum = timediff / DAY;
                formatStr = String.format(BaseApp.gContext.getString(R.string.live_day_format), dayNum);
            } else if (timediff >= 2 * DAY) {
                formatStr = BaseApp.gContext.getString(R.string.the_day_before_yesterday);
            } else if (timediff >= DAY) {
                formatStr = BaseApp.gContext.getString(R.string.yesterday);
            } else if (timediff > HOUR) {
                long hourNum = timediff / HOUR;
                formatStr = String.format(BaseApp.gContext.getString(R.string.live_hour_format), hourNum);
            } else {
                long minuteNum = timediff / MINUTE;
                // A difference under a minute, or a timestamp ahead of the clock that gives a
                // negative difference, still shows 1 minute.
                minuteNum = Math.max(1, minuteNum);
                formatStr = String.format(BaseApp.gContext.getString(R.string.live_minute_format), minuteNum);
            }
        } catch (Resources.NotFoundException e) {
            ArkUtils.crashIfDebug("exception happen %s", e);
        }

        return formatStr;
    }

    @Nullable
    public static String getRecentLiveText(int liveTime, String nick) {
        String recent = getRecentLiveTime(liveTime);
        if (recent == null) {
            return null;
        }
        // A null or empty nickname falls back to the app name.
        if (TextUtils.isEmpty(nick)) {
            nick = BaseApp.gContext.getString(com.duowan.base.R.string.app_name);

        }
        return String.format(BaseApp.gContext.getString(R.string.live_time_format), recent, nick);
    }
}
