/*
 * Runs posted tasks on this thread: start() launches it and binds a Handler to the looper from
 * getLooper(), and post() then queues each Runnable on that Handler, so start must run before any
 * post.
 */
package com.duowan.ark.thread.pool;

import android.os.Handler;

import com.duowan.ark.util.thread.KHThread;

public class HandlerWorkThread extends KHThread implements WorkThread {
    private Handler mHandler = null;

    public HandlerWorkThread(String threadName) {
        super(threadName);
    }

    public HandlerWorkThread(String threadName, int priority) {
        super(threadName, priority);
    }

    @Override
    public void post(Runnable runnable, long delay) {
        if (0 == delay) {
            mHandler.post(runnable);
        } else {
            mHandler.postDelayed(runnable, delay);
        }
    }

    @Override
    public synchronized void start() {
        super.start();

        mHandler = new Handler(getLooper());
    }
}
