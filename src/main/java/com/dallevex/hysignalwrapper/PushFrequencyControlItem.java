/*
 * Per-second push limiter: increase counts one push and refuses it once maxCount is reached within
 * the current window.
 */
package com.dallevex.hysignalwrapper;

import android.os.SystemClock;

/**
 * description :推送频控记录
 */
public class PushFrequencyControlItem {
    /**
     * A negative value turns the limit off, and zero refuses every push.
     */
    int maxCount;
    int currentCount;
    long lastTimeStamp;

    public PushFrequencyControlItem(int maxCount, long lastTimeStamp) {
        this.maxCount = maxCount;
        this.lastTimeStamp = lastTimeStamp;
    }

    //每秒最多maxCount条
    public boolean isOverFrequency() {
        if (maxCount < 0) {
            return false;
        }

        long current = SystemClock.uptimeMillis();
        // The window resets only after more than 1000 ms. With maxCount 2, pushes at 0, 10 and 500
        // ms give true, true, false.
        if ((current - lastTimeStamp) > 1000) {
            currentCount = 0;
            lastTimeStamp = current;
        }
        if (currentCount >= maxCount) {
            return true;
        }

        return false;
    }

    public boolean increase() {
        if (isOverFrequency()) {
            //频率控制
            return false;
        }
        currentCount++;
        return true;
    }
}
