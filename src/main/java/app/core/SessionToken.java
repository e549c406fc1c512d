/*
 * Holds a session with a category, a random uuid, two atomic counters, and an expiry derived from
 * a duration clamped to 5 to 30 minutes.
 */
package app.core;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class SessionToken {
    public final String category;
    public int durationSec;
    public long expiresAt;
    public final AtomicInteger attemptCount = new AtomicInteger(0);
    public final AtomicInteger failCount = new AtomicInteger(0);
    public final String uuid;

    public final int clampDuration(int durationSec) {
        // Clamps to 300..1800 seconds; e.g. 60 becomes 300 and 3600 becomes 1800.
        return Math.max(Math.min(30 * 60, durationSec), 5 * 60);
    }

    public SessionToken(String msg, String category, int durationSec) {
        this.category = category;
        this.durationSec = clampDuration(durationSec);
        expiresAt = System.currentTimeMillis() + this.durationSec * 1000L;
        uuid = "uuid:" + UUID.randomUUID().toString();
    }

    public void setDuration(int durationSec) {
        // The expiry restarts from now, not from creation.
        this.durationSec = clampDuration(durationSec);
        expiresAt = System.currentTimeMillis() + this.durationSec * 1000L;
    }
}
