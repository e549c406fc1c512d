/*
 * Gives time as the device clock plus an offset field: getEpochTime adds it, getCurrentMaxOffset
 * reports its size, and getFormattedTime prints the epoch time in medium date and time style for
 * the given locale. A copy-on-write list holds the callbacks for time adjustments.
 */
package com.dallevex.mtp.hyns.protocol;

import com.dallevex.mtp.hyns.api.NSTimeSyncApi;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The time-sync protocol: epoch time is the device clock plus the offset the server's time sync
 * gives. The sync runs on the long link, which is not available here, so the offset stays 0 and
 * no listener is called.
 */
public class NSTimeSyncProtocol implements NSTimeSyncApi {
    private final List<TimeAdjustListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile long mOffsetMillis;

    @Override
    public boolean addTimeAdjustListener(TimeAdjustListener listener) {
        // A null listener is refused with false; the same listener added twice is held twice, and
        // each remove call drops one copy.
        return listener != null && mListeners.add(listener);
    }

    @Override
    public boolean removeTimeAdjustListener(TimeAdjustListener listener) {
        return mListeners.remove(listener);
    }

    @Override
    public long getEpochTime() {
        return System.currentTimeMillis() + mOffsetMillis;
    }

    @Override
    public long getCurrentMaxOffset() {
        // Absolute value, so offsets of -250 ms and +250 ms both report 250.
        return Math.abs(mOffsetMillis);
    }

    @Override
    public String getFormattedTime(Locale locale) {
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale).format(new Date(getEpochTime()));
    }
}
