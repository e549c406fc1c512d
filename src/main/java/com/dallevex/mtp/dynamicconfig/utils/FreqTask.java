/*
 * Runs a callback on a Handler tick schedule: the first tick comes after initialDelay, then one
 * every interval until stopped. start records the start time and posts periodicTask, which ticks
 * once and hands off to delayedTask; delayedTask keeps reposting itself. Both runnables measure
 * elapsed time against lastRunTime and repost for the remainder if the handler fired early. The
 * callback is held weakly, so ticks and runCount continue without it once it is collected.
 */
package com.dallevex.mtp.dynamicconfig.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class FreqTask {
    /**
     * Shared by every instance; setMainHandler swaps it for all of them and ignores null.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public String tag = "DEFAULT";
    public long initialDelay;
    public long interval;
    public long lastRunTime = 0;
    public boolean started;
    public int runCount = 0;
    public WeakReference<Callback> callbackRef;

    public FreqTask(long initialDelay, long interval, Callback callback) {
        this.initialDelay = initialDelay;
        this.interval = interval;
        callbackRef = new WeakReference<>(callback);
    }

    public FreqTask(long initialDelay, long interval) {
        this.initialDelay = initialDelay;
        this.interval = interval;
    }

    /**
     * Without initialDelay it stays 0, so the first tick is posted with no delay.
     */
    public FreqTask(long interval, Callback cb) {
        this.interval = interval;
        callbackRef = new WeakReference<>(cb);
    }

    public FreqTask(long interval) {
        this.interval = interval;
    }

    public final boolean hasCallback() {
        return callbackRef != null && callbackRef.get() != null;
    }

    // 首次执行：等待 initialDelay 后回调，之后切换到按 interval 周期执行
    public Runnable periodicTask = new Runnable() {
        @Override
        public void run() {
            // The started check makes a run that was already dispatched do nothing after stop.
            if (!started) return;

            long now = System.currentTimeMillis();
            // E.g. initialDelay 1000 and interval 5000, started at t=0: a run at t=900 reposts for
            // 100 ms. The tick at t=1000 passes runCount 0, and the next near t=6000 passes 1.
            long gap = now - lastRunTime - initialDelay;

            if (gap >= 0) {
                lastRunTime = now;
                if (hasCallback()) {
                    callbackRef.get().onTick(tag, runCount);
                }
                runCount++;
                mainHandler.postDelayed(delayedTask, interval);
            } else {
                mainHandler.postDelayed(periodicTask, -gap);
            }
        }
    };

    public Runnable delayedTask = new Runnable() {
        @Override
        public void run() {
            if (!started) return;

            long now = System.currentTimeMillis();
            long gap = now - lastRunTime - interval;

            if (gap >= 0) {
                lastRunTime = now;
                if (hasCallback()) {
                    callbackRef.get().onTick(tag, runCount);
                }
                mainHandler.postDelayed(delayedTask, interval);
                runCount++;
            } else {
                mainHandler.postDelayed(delayedTask, -gap);
            }
        }
    };

    public FreqTask start() {
        lastRunTime = System.currentTimeMillis();
        started = true;
        runCount = 0;
        mainHandler.postDelayed(periodicTask, initialDelay);

        return this;
    }

    /**
     * Leaves the task stopped with runCount reset; start must be called to run with the new
     * timings.
     */
    public FreqTask reschedule(long initialDelay, long delay) {
        stop();
        this.initialDelay = initialDelay;
        this.interval = delay;
        return this;
    }

    public FreqTask stop() {
        mainHandler.removeCallbacks(periodicTask);
        mainHandler.removeCallbacks(delayedTask);
        started = false;
        runCount = 0;
        return this;
    }

    public interface Callback {
        void onTick(String tag, int runCount);
    }

    public static void setMainHandler(Handler h) {
        if (null != h) {
            mainHandler = h;
        }
    }
}
