/*
 * Base for periodic checks: subclasses supply check(), and start() posts a runnable to a handler
 * on one background thread that all instances share. The runnable calls check and, while running
 * is true, reposts itself after intervalMs, so checks repeat until the flag is cleared. The first
 * run waits for the sample delay from CatonChecker, not for intervalMs.
 */
package app.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHThread;
import com.yy.sdk.crashreport.anr.CatonChecker;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AnrChecker {

    /**
     * Static, so every checker runs on the same thread, named "AnrChecker-loop"; a slow check
     * delays the others.
     */
    public static HandlerThreadHolder looperHolder = new HandlerThreadHolder("loop");
    public AtomicBoolean running = new AtomicBoolean(false);

    public long intervalMs;

    /**
     * The repost happens after check returns, so the gap between two checks is intervalMs plus the
     * time check itself takes.
     */
    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            check();
            if (running.get()) {
                getLooperHolder().getHandler().postDelayed(getCheckTask(AnrChecker.this), intervalMs);
            }
        }
    };

    public AnrChecker(long interval) {
        // An interval of 0 falls back to 2000 ms. For example, passing 0 gives checks every 2 s,
        // and passing 500 gives checks every 500 ms.
        this.intervalMs = (0 ==interval)?2000:interval;
    }

    public abstract void check();

    public void start() {
        // A second start while running does nothing, so one instance never schedules two chains.
        if (running.get()) {
            return;
        }
        running.set(true);
        // Removing first drops any still-queued copy of this task, so only one chain of reposts
        // exists.
        looperHolder.getHandler().removeCallbacks(checkTask);
        looperHolder.getHandler().postDelayed(checkTask, CatonChecker.getIns().getSampleDelay());
    }


    public static class HandlerThreadHolder {
        public Handler handler = null;

        public HandlerThreadHolder(String sn) {
            HandlerThread mThread = new KHThread("AnrChecker-" + sn);
            mThread.start();
            handler = new Handler(mThread.getLooper());
        }

        public Handler getHandler() {
            return handler;
        }
    }


    public static HandlerThreadHolder getLooperHolder() {
        return looperHolder;
    }

    public static Runnable getCheckTask(AnrChecker AnrChecker) {
        return AnrChecker.checkTask;
    }
}
