/*
 * Holds a cached thread pool, created on class load, that adds threads as needed and reuses idle
 * ones, plus a handler on the main looper. Delayed async work waits on the main handler and is
 * only then handed to the pool, so no pool thread sits idle during the delay. Each
 * newThreadHandler call starts a new HandlerThread that runs until its looper is quit.
 */
package com.dallevex.mtp.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the libraries: a shared pool for one-off tasks, the main thread, and named
 * handler threads.
 */
public class ThreadUtils {
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runAsync(Runnable task) {
        ASYNC.execute(task);
    }

    public static void runAsync(final Runnable task, long delayMillis) {
        // The delay is timed on the main thread, but the task itself runs on a pool thread, not
        // the main one.
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                ASYNC.execute(task);
            }
        }, delayMillis);
    }

    public static void runOnMainThread(Runnable task) {
        MAIN.post(task);
    }

    /**
     * priority is an android.os.Process thread priority such as THREAD_PRIORITY_BACKGROUND.
     */
    public static Handler newThreadHandler(String name, int priority) {
        HandlerThread thread = new HandlerThread(name, priority);
        // The thread must be started first: getLooper blocks until the thread has prepared its
        // looper.
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static Handler newThreadHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }
}
