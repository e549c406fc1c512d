/*
 * Hands work to two static single-thread executors, so tasks never run on the caller's thread, and
 * a slow task in one queue does not delay the other queue.
 */
package com.dallevex.hysignal.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signal layer's two threads: one builds and sends requests, one handles responses, each in
 * order.
 */
public class ThreadManager {
    private static final ExecutorService sRequestThread = Executors.newSingleThreadExecutor(r -> daemon(r, "HySignal-RequestThread"));
    private static final ExecutorService sResponseThread = Executors.newSingleThreadExecutor(r -> daemon(r, "HySignal-ResponseThread"));

    /**
     * Daemon threads do not keep the JVM running, so queued tasks may be dropped when the program
     * exits.
     */
    private static Thread daemon(Runnable r, String name) {
        Thread thread = new Thread(r, name);
        thread.setDaemon(true);
        return thread;
    }

    public static void deliverOnRequestThread(Runnable runnable) {
        sRequestThread.execute(runnable);
    }

    public static void deliverOnResponseThread(Runnable runnable) {
        sResponseThread.execute(runnable);
    }
}
