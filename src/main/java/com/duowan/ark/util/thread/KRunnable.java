/*
 * Base class for tasks that an executor reports back to after each run; subclasses override only
 * the hooks they need.
 */
package com.duowan.ark.util.thread;

/**
 * A task for KThreadPoolExecutor that is told how it ended (success, error, run time, wait time)
 * and chooses whether its error is swallowed.
 */
public abstract class KRunnable implements Runnable {

    /**
     * Does nothing unless it is overridden, so a subclass that ignores outcomes needs no code
     * here.
     */
    public void taskResult(boolean success, Throwable throwable, long executeDuration, long pendingDuration) {
    }

    /** By default a failure is rethrown on the worker thread. */
    public boolean shouldCatchException() {
        return false;
    }
}
