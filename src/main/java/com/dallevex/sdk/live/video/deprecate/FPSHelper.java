/*
 * Per-source frame counters for hardware decode, software decode and barrage, which convert
 * countFps calls into a frames-per-second figure while the shared isOpen flag is set.
 */
package com.dallevex.sdk.live.video.deprecate;

public enum  FPSHelper {
    OMX,//omx硬解
    SOFT,//软解
    BARRAGE;//弹幕

    public int mFps = 0;
    public int mCount = 0;
    public long mLastTime = 0;
    public static boolean isOpen = false;

    public void countFps() {
        if(!isOpen) {
            return;
        }
        mCount++;
        long currentTime = System.currentTimeMillis();
        // When more than 1000 ms have passed since the last sample, the count becomes mFps and
        // then restarts.
        if(currentTime - mLastTime > 1000) {
            mFps = mCount;
            mLastTime = currentTime;
            mCount = 0;
        }
    }
    
    public int getFps() {
        return mFps;
    }
}
