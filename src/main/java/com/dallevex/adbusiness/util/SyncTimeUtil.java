/*
 * Keeps one shared offset between the device's elapsed-since-boot clock and a server clock, so
 * later reads give server time without another request. The caller marks the request start with
 * startSyncTime and then passes the server's reply to endSyncTime, which stores the offset once.
 * getSyncedTime adds that offset to the elapsed clock, and uses the wall clock until an offset
 * exists.
 */
package com.dallevex.adbusiness.util;

import app.core.AdLog;

import android.os.SystemClock;

/**
 * Intro: 同步服务器时间，精确获取当前时间的辅助类。
 */
public class SyncTimeUtil {
    private static final String TAG = "SyncTimeUtil";
    private final static SyncTimeUtil INSTANCE = new SyncTimeUtil();
    private long mStartSyncTime;//开始向服务器请求时间的时刻
    private long mTimeConstant = -1;//有效值大于0

    private SyncTimeUtil() {
    }

    public static SyncTimeUtil getInstance() {

        return INSTANCE;
    }

    /**
     * 标记开始向服务器请求时间的时刻
     */
    public void startSyncTime() {
        // Once an offset exists, later sync attempts are ignored and the first measurement is
        // kept.
        if (isSyncedTime()) {
            return;
        }
        mStartSyncTime = SystemClock.elapsedRealtime();
        AdLog.debug(TAG, "startSyncTime, mStartSyncTime=" + mStartSyncTime);
    }

    /**
     * 计算时间常量
     *
     * @param serverTime 还需要将serverTime转换为本地时钟，而不是直接使用。
     */
    public void endSyncTime(long serverTime) {
        if (serverTime <= 0) {
            AdLog.warn(TAG, "endSyncTime, invalid serverTime=" + serverTime);
            return;
        }

        if (isSyncedTime()) {
            return;
        }
        long endSyncTime = SystemClock.elapsedRealtime();

        //Record the round trip time when getting time from the server
        long cost = endSyncTime - mStartSyncTime;
        //half of the round trip approximates the delay until the server time arrived
        mTimeConstant = (long) (serverTime + (double) cost / 2 - endSyncTime);
        AdLog.debug(TAG, "endSyncTime, endSyncTime=" + endSyncTime + ", cost=" + cost
                + ", mTimeConstant=" + mTimeConstant + ", 差值="
                + (System.currentTimeMillis() - serverTime));
    }

    /**
     * @return 精确服务器时间
     */
    public long getSyncedTime() {

        long syncedTime;
        if (isSyncedTime()) {
            syncedTime = SystemClock.elapsedRealtime() + mTimeConstant;
        } else {
            syncedTime = System.currentTimeMillis();
        }
        return syncedTime;
    }

    private boolean isSyncedTime() {

        return mTimeConstant > 0;
    }
}
