/*
 * Throttles a byte stream to limit KB per second using a one-second window. throttle adds the
 * bytes to the window and returns how many milliseconds the caller should pause. When the window
 * reaches the limit or a second has passed, it resets and its KB total becomes currentSpeed.
 */
package app.core;

public class SpeedLimiter {
    public long windowStartTime;
    public long bytesInWindow;
    public float currentSpeed;
    // in kb/s
    public long limit;

    public long throttle(long numBytes) {
        long now = System.currentTimeMillis();
        // After a reset bytesInWindow is 0, so the next call starts a new window at the current
        // time.
        if (windowStartTime == 0 || bytesInWindow == 0) windowStartTime = now;
        bytesInWindow += numBytes;
        long elapsedTime = now - windowStartTime;
        float speedInBytes = bytesInWindow / 1024.0f;
        float speed = getLimit();
        long pauseDuration = 0;
        // Example: with limit 100, 102400 bytes (100 KB) arriving within 300 ms returns a 700 ms
        // pause, resets the window and sets currentSpeed to 100. With limit 0, every call returns
        // 1000.
        if (speedInBytes >= speed && elapsedTime < 1000) {
            pauseDuration = 1000 - elapsedTime;
        }
        if (speedInBytes >= speed || elapsedTime >= 1000) {
            bytesInWindow = 0L;
            currentSpeed = speedInBytes / 1.0f; // in kb
        }
        return pauseDuration;
    }

    public float getCurrentSpeed() {
        return currentSpeed;
    }

    public final float getLimit() {
        return this.limit * 1.0f;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }
}
