/*
 * Runs delayed work on one shared background thread, created once when the class loads, and
 * delivers callback results on the main thread. postDelayed and removeCallbacks share the same
 * handler, so removal only cancels runnables posted through this class.
 */
package com.duowan.lang.utils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KHandlerThread;

public class TaskExecutor {

    private static final KHandlerThread.KHandler sProxyHandler;

    static {
        KHandlerThread thread = new KHandlerThread("tv_work_thread");
        sProxyHandler = new KHandlerThread.KHandler(thread);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        sProxyHandler.postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        sProxyHandler.removeCallbacks(r);
    }

    /**
     * A null callback is silently skipped. Otherwise the value is captured and delivered later on
     * the main thread, never inline.
     */
    public static <T> void callbackInUI(final Callback<T> callback, final T value) {
        if (null != callback) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(value);
                }
            });
        }
    }

    public interface Callback<T> {
        void onCallback(T t);
    }
}
