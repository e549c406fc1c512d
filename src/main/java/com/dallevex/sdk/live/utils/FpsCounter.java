package com.dallevex.sdk.live.utils;

import android.os.SystemClock;

/** Counts frames and reports the frame rate once per counting interval. */
public class FpsCounter {
    private long mIntervalMs = 1000;
    private long mStartMs = 0;
    private int mFrames = 0;
    private float mCurrentFps = 0;

    public void initCounting(long intervalMs) {
        mIntervalMs = intervalMs;
        mStartMs = SystemClock.elapsedRealtime();
        mFrames = 0;
    }

    /** Counts a frame; true when an interval has passed and getCurrentFps holds its rate. */
    public boolean comeOne() {
        mFrames++;
        long now = SystemClock.elapsedRealtime();
        long passed = now - mStartMs;
        if (passed >= mIntervalMs && passed > 0) {
            mCurrentFps = mFrames * 1000f / passed;
            mStartMs = now;
            mFrames = 0;
            return true;
        }
        return false;
    }

    public float getCurrentFps() {
        return mCurrentFps;
    }
}
