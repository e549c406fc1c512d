/*
 * Declares starting the thread and posting runnables to it with a delay.
 */
package com.duowan.ark.thread.pool;

/**
 * A started thread that runs posted work in order, after an optional delay.
 */
public interface WorkThread {
    void start();

    void post(Runnable runnable, long delay);
}
