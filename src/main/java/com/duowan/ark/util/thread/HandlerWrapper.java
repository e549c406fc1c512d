/*
 * Declares a surface for building, sending, posting and cancelling messages and runnables, with
 * names and parameters following android.os.Handler's.
 */
package com.duowan.ark.util.thread;

import android.os.Message;

/**
 * The Handler operations KHandlerThread offers.
 */
public interface HandlerWrapper {
    boolean hasMessages(int what);

    Message obtainMessage(int what);

    Message obtainMessage(int what, Object obj);

    Message obtainMessage(int what, int arg1, int arg2);

    Message obtainMessage(int what, int arg1, int arg2, Object obj);

    boolean post(Runnable r);

    boolean postAtFrontOfQueue(Runnable r);

    boolean postDelayed(Runnable r, long delayMillis);

    void removeCallbacks(Runnable r);

    void removeCallbacksAndMessages(Object token);

    void removeMessages(int what);

    boolean sendEmptyMessage(int what);

    /**
     * Takes an absolute uptime in milliseconds, unlike the Delayed variants, which take a delay
     * from now.
     */
    boolean sendEmptyMessageAtTime(int what, long uptimeMillis);

    boolean sendEmptyMessageDelayed(int what, long delayMillis);

    boolean sendMessage(Message msg);

    boolean sendMessageDelayed(Message msg, long delayMillis);
}
