/*
 * Counts events in a fixed 1000 ms window on the uptime clock and reports limited once the count
 * reaches limit. A negative limit disables it, and a limit of 0 blocks every event.
 */
package app.core;

import android.os.SystemClock;

/**
 * 请求限制辅助库
 * 限制每秒重复进行的次数
 */
public class RateLimiter {
    public int limit;
    public int count;
    public long windowStart;

    public RateLimiter(int limit, long windowStart){
        this.limit = limit;
        this.windowStart = windowStart;
    }

    public int getCount(){
        return count;
    }

    public int getLimit(){
        return limit;
    }

    public void record() {
        if (isLimited()) {
            return;
        }
        count ++;
    }

    public boolean isLimited() {
        if (limit < 0) {
            return false;
        }
        long now = SystemClock.uptimeMillis();
        // The window restarts only after more than 1000 ms.
        if (now - windowStart > 1000) {
            count = 0;
            windowStart = now;
        }
        return count >= limit;
    }

    public void setLimit(int value) {
        limit = value;
    }
}
