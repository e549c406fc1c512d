package com.dallevex.nftv.ui.util;

import android.os.SystemClock;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时钟模块: 显示时和分，每分钟刷新一次
 */

public class ClockUtil {
    //显示时间格式
    private static final String TIME_FORMAT = "HH:mm";
    /**
     * One minute in milliseconds, the refresh period.
     */
    private static final int MINUTES = 60 * 1000; //毫秒，定时间隔

    private TextView mTvClockView;    //显示的view

    private final SimpleDateFormat mClockFormat;
    private final Runnable mClockUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            mTvClockView.setText(mClockFormat.format(new Date()));
        }
    };

    public ClockUtil(TextView tvTime) {
        this.mTvClockView = tvTime;
        mClockFormat = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        mTvClockView.setText(mClockFormat.format(new Date()));
    }

    public void start() {
        // Runs the ticker once right away; it then reschedules itself on every minute boundary
        // until end is called.
        mTicker.run();
    }

    public void end() {
        BaseApp.gMainHandler.removeCallbacks(mTicker);
    }

    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // Adjust the delay based on the current offset to hit the next value
            final long time = SystemClock.uptimeMillis();
            // Waits until the next whole wall-clock minute, e.g. 5000 ms past the minute gives a 55000 ms delay.
            final long next = time + (MINUTES - System.currentTimeMillis() % MINUTES);
            // Drops a pending update before posting so at most one text update is queued.
            mTvClockView.removeCallbacks(mClockUpdateRunnable);
            mTvClockView.post(mClockUpdateRunnable);
            BaseApp.gMainHandler.postAtTime(this, next);
        }
    };
}
