/*
 * Estimates server time from one round trip. startSyncTime records the elapsed-realtime clock, and
 * endSyncTime takes the server timestamp and stores an offset between the two clocks.
 * getServerTime then adds that offset to elapsed realtime, falling back to the wall clock until a
 * sync has succeeded.
 */
package app.core;

import android.os.SystemClock;

public class ServerTimeSync {
    public static final ServerTimeSync INSTANCE = new ServerTimeSync();
    //时间常数：服务器时间与开机时长的差值，-1 表示尚未同步
    public long offset = -1;
    public long syncStartTime;

    public static ServerTimeSync getInstance() {
        return INSTANCE;
    }

    /**
     * 接受大于0，表示时间**有效**
     */
    public void endSyncTime(long serverTime) {
        if (serverTime <= 0) {
            AdLog.warn("SyncTimeUtil", "endSyncTime, invalid serverTime=" + serverTime);
            return;
        }
        if (isSynced()) {
            return;
        }
        long endSyncTime = SystemClock.elapsedRealtime();
        long cost = endSyncTime - syncStartTime;
        // Assumes the server stamped its time halfway through the round trip; e.g. serverTime
        // 1000000, start 500 and end 700 give cost 200 and offset 1000000+100-700=999400.
        offset = (long) (serverTime + cost / 2.0 - endSyncTime);
        //差值 = 本地时间 - 服务器时间
        AdLog.debug("SyncTimeUtil", "endSyncTime, endSyncTime=" + endSyncTime + ", cost=" + cost + ", mTimeConstant=" + offset + ", 差值=" + (System.currentTimeMillis() - serverTime));
    }

    public long getServerTime() {
        if (isSynced()) {
            return offset + SystemClock.elapsedRealtime();
        }
        return System.currentTimeMillis();
    }

    public final boolean isSynced() {
        // A computed offset of zero or less also counts as unsynced, so later start and end calls
        // can still set it.
        return offset > 0;
    }

    public void startSyncTime() {
        if (isSynced()) {
            return;
        }
        syncStartTime = SystemClock.elapsedRealtime();
        AdLog.debug("SyncTimeUtil", "startSyncTime, mStartSyncTime=" + syncStartTime);
    }

}
