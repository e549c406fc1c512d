/*
 * A static map keyed by ad id holds one tracker per ad, created on first use. The method is
 * synchronized because a plain HashMap must not be changed by two threads at once.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns an ad's playback percentage into the progress threshold to report (25/50/75/100), or a
 * negative value when nothing is due, keeping one {@link ProgressTracker} per ad.
 */
public class AdProgressCalculator {

    private static final Map<String, ProgressTracker> sTrackers = new HashMap<>();

    /**
     * The position is the tracker's token: a second call at the same position reports nothing.
     */
    public static synchronized int adjustProgress(String adId, int percent, long curPosition) {
        ProgressTracker tracker = sTrackers.get(adId);
        if (tracker == null) {
            // A first call for an ad starts from token -1, so even position 0 differs from the
            // stored token.
            tracker = new ProgressTracker().setToken(-1);
            sTrackers.put(adId, tracker);
        }
        int progress = tracker.reportProgress(percent, curPosition);
        // The token is updated after the report, so each reportProgress call sees the previous
        // call's position.
        tracker.setToken(curPosition);
        return progress;
    }
}
