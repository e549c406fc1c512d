/*
 * One shared, thread-safe map from task tag to a limit in KB/s. DownloadManager.setTaskSpeedLimit
 * writes it, and DownloadManager.speedLimit reads it on every buffer of a running task.
 */
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Per-task download speed limits in KB/s, keyed by the task tag (its url).
 */
public class TaskSpeedLimiter {
    private static final TaskSpeedLimiter sInstance = new TaskSpeedLimiter();

    private final Map<String, Long> mLimits = new ConcurrentHashMap<>();

    public static TaskSpeedLimiter getInstance() {
        return sInstance;
    }

    public boolean hasSpeedLimit(String tag) {
        return tag != null && mLimits.containsKey(tag);
    }

    /** The limit in KB/s, 0 when the task has none. */
    public long getSpeedLimit(String tag) {
        // ConcurrentHashMap rejects null keys, so a null tag is answered without touching the map.
        Long limit = tag == null ? null : mLimits.get(tag);
        return limit == null ? 0 : limit;
    }

    public void setSpeedLimit(String tag, long speedLimit) {
        // Null tags and limits of 0 or less are ignored, so this never clears an existing limit;
        // removeSpeedLimit does that.
        if (tag != null && speedLimit > 0) {
            mLimits.put(tag, speedLimit);
        }
    }

    public void removeSpeedLimit(String tag) {
        if (tag != null) {
            mLimits.remove(tag);
        }
    }
}
