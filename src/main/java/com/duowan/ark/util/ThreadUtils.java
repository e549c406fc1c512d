/*
 * Wraps three ways of scheduling work: a Handler on the main looper, a shared cached pool of
 * daemon threads, and freshly started handler threads. The delayed async variant combines the
 * first two.
 */
package com.duowan.ark.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.duowan.ark.util.thread.KHThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread, on a shared background pool, or on new handler threads.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Idle threads are reused and new ones are made when all are busy; daemon status keeps them
     * from holding the process open.
     */
    private static final ExecutorService ASYNC = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ThreadUtils-async");
        t.setDaemon(true);
        return t;
    });

    public static void runOnMainThread(Runnable r) {
        // On the main thread the runnable runs at once, before this method returns, rather than
        // after queued messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void runAsync(Runnable r) {
        ASYNC.execute(r);
    }

    public static void runAsync(final Runnable r, long delayMillis) {
        // The delay is timed on the main looper, so a busy main thread can push the start later.
        MAIN.postDelayed(() -> ASYNC.execute(r), delayMillis);
    }

    /** Runs r later on the calling thread's looper (on a background thread when it has none). */
    public static void runAsyncOnCurrentThread(Runnable r) {
        Looper looper = Looper.myLooper();
        if (looper == null) {
            runAsync(r);
        } else {
            new Handler(looper).post(r);
        }
    }

    public static HandlerThread newStartHandlerThread(String name) {
        HandlerThread t = new KHThread(name);
        // Started here so that getLooper() has a looper to return.
        t.start();
        return t;
    }

    public static HandlerThread newStartHandlerThread(String name, int priority) {
        HandlerThread t = new KHThread(name, priority);
        t.start();
        return t;
    }

    public static Handler newThreadHandler(String name) {
        // Each call creates a new thread, which nothing here ever quits.
        return new Handler(newStartHandlerThread(name).getLooper());
    }

    public static Handler newThreadHandler(String name, int priority) {
        return new Handler(newStartHandlerThread(name, priority).getLooper());
    }

    public static Handler newThreadHandler(String name, Handler.Callback callback) {
        return new Handler(newStartHandlerThread(name).getLooper(), callback);
    }
}
