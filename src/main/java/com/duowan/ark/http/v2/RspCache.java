/*
 * Holds a decoded response together with absolute expiry and refresh times computed at
 * construction from durations. The memory cache stores it and getCache builds one from a disk
 * entry; emptyCache is a shared instance with null data.
 */
package com.duowan.ark.http.v2;

/**
 * A decoded response kept in memory with the times it expires and should be refreshed.
 */
public class RspCache<T> {

    /**
     * With null data this instance is always empty, so sharing it across every type T is harmless.
     */
    private static final RspCache<?> EMPTY = new RspCache<>(null, 0, 0);

    public final T data;
    public final long expireTime;
    public final long refreshTime;

    /**
     * The two times are durations from now; a sum that overflows means never.
     */
    public RspCache(T data, long expireTimeMillis, long refreshTimeMillis) {
        long now = System.currentTimeMillis();
        this.data = data;
        // Both times are fixed here, so a duration counts from construction and not from when the
        // response was received.
        this.expireTime = later(now, expireTimeMillis);
        this.refreshTime = later(now, refreshTimeMillis);
    }

    private static long later(long now, long duration) {
        long time = now + duration;
        // A sum past Long.MAX_VALUE wraps to a negative number and is clamped to MAX_VALUE. For
        // example, a duration of Long.MAX_VALUE gives a time that is never reached.
        return time < 0L ? Long.MAX_VALUE : time;
    }

    @SuppressWarnings("unchecked")
    public static <T> RspCache<T> emptyCache() {
        // The unchecked cast holds because EMPTY's data is null.
        return (RspCache<T>) EMPTY;
    }

    /** True when there is no data or it has expired. */
    public boolean isEmpty() {
        // Expiry is checked on each call, so an entry that was once non-empty turns empty as time
        // passes.
        return data == null || expireTime < System.currentTimeMillis();
    }

    public boolean refreshNeeded() {
        return refreshTime < System.currentTimeMillis();
    }
}
