/*
 * Sends work to one shared background handler thread and delivers callback results on the main
 * thread.
 */
package com.dallevex.nftv.util.lang.utils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.thread.KHandlerThread;

public class TaskExecutor {
    public static final KHandlerThread.KHandler handler;

    static {
        KHandlerThread thread = new KHandlerThread("tv_work_thread");
        handler = new KHandlerThread.KHandler(thread);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public static void removeTask(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    /**
     * A null callback is ignored. Otherwise the data is captured and onCallback is invoked through
     * BaseApp.runOnMainThread.
     */
    public static <T> void callbackInUI(final Callback<T> callback, final T data) {
        if (callback != null) {
            BaseApp.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onCallback(data);
                }
            });
        }
    }

    public interface Callback<T> {
        void onCallback(T t);
    }
}
