/*
 * Process-wide registry of SpeedLimiter objects keyed by trimmed source name, plus one optional
 * global limiter. The record and recordGlobal methods create limiters on first use and set their
 * limits. getValue asks a limiter to throttle a requested speed, and getRate reads a source's
 * current speed. Every instance method is synchronized on the tracker.
 */
package app.core;

import java.util.HashMap;

public class StatTracker {

    public static StatTracker instance;

    public HashMap<String, SpeedLimiter> stats;

    public SpeedLimiter globalStat;

    /**
     * Lazily creates the shared instance under the class lock so two threads cannot each create
     * one. The constructor is public, so other instances can still be made.
     */
    public static synchronized StatTracker getInstance() {
        if (instance == null) {
            instance = new StatTracker();
        }
        return instance;
    }

    public StatTracker() {
        this.stats = new HashMap<>();
    }


    /**
     * Returns 0 when neither limiter exists. When both exist, the per-source limiter is still
     * called first and its result is then replaced by the global one.
     */
    public synchronized long getValue(String source, long expectedSpeed) {
        long result = 0;
        if (stats.containsKey(source.trim())) {
            result = stats.get(source.trim()).throttle(expectedSpeed);
        }
        // A global limiter, when set, takes precedence over the per-source one
        if (globalStat != null) {
            result = globalStat.throttle(expectedSpeed);
        }
        return result;
    }

    public synchronized float getRate(String source) {
        if (stats.containsKey(source.trim())) {
            return stats.get(source.trim()).getCurrentSpeed();
        }
        return 0f;
    }

    public synchronized boolean isPositive(long value) {
        return value > 0;
    }

    public synchronized boolean hasKey(String key) {
        return stats.containsKey(key.trim());
    }

    /**
     * The global limiter is created only once and then just has its limit changed; clearGlobal
     * drops it so the next call starts a new one.
     */
    public synchronized void recordGlobal(long value) {
        if(globalStat == null) {
            globalStat = new SpeedLimiter();
        }
        globalStat.setLimit(value);
    }

    /**
     * Keys are trimmed, so " a " and "a" share one limiter. A null source throws a
     * NullPointerException.
     */
    public synchronized void record(String source, long value) {
        SpeedLimiter limiter;
        if (!stats.containsKey(source.trim())) {
            limiter = new SpeedLimiter();
            stats.put(source.trim(), limiter);
        } else {
            limiter = stats.get(source.trim());
        }
        limiter.setLimit(value);
    }

    public synchronized void clearGlobal() {
        this.globalStat = null;
    }

    public synchronized void remove(String source) {
        if (stats.containsKey(source)) {
            stats.remove(source);
        }
    }
}
