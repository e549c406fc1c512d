/*
 * Repeating tick driven by an Android Handler: start posts this Runnable, each run hands the
 * current count to the callback and moves the count by one step, and the run reposts itself every
 * period milliseconds until stop.
 */
package com.dallevex.statistics.util;

import android.os.Handler;

public class Counter implements Runnable {
    public interface Callback {
        void onCount(int time);
    }

    public static final Callback NO_OP = new Callback() {
        @Override
        public void onCount(int time) {

        }
    };

    public final Handler handler;
    public int count;
    public final long period;
    public final int step;

    /**
     * Never null, because setCallback swaps null for NO_OP, so run can call it without a check.
     */
    public Callback callback = NO_OP;
    public boolean running = false;

    public Counter(Handler handler, int start, long period, boolean ascend) {
        this.handler = handler;
        this.count = start;
        this.period = period;
        // For start 3 and ascend false, the callback sees 3, 2, 1, 0, -1 and so on, because
        // nothing stops the count at zero.
        this.step = ascend ? +1 : -1;
    }

    public void setCallback(Callback callback) {
        this.callback = callback == null ? NO_OP : callback;
    }

    public Counter start(long firstDelay) {
        // Removing pending posts first keeps a single chain of ticks, even when start is called
        // while already running.
        handler.removeCallbacks(this);
        running = true;
        handler.postDelayed(this, firstDelay);
        return this;
    }

    public Counter stop() {
        handler.removeCallbacks(this);
        running = false;
        return this;
    }

    @Override
    public void run() {
        // The flag ends the chain if a run still executes after stop.
        if (running) {
            callback.onCount(count);
            count += step;
            handler.postDelayed(this, period);
        }
    }
}
