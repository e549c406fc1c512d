/*
 * Creates named Android HandlerThreads, optionally with a thread priority, so loopers and handlers
 * can run on them.
 */
package com.duowan.ark.util.thread;

import android.os.HandlerThread;

/**
 * A HandlerThread of the app (named, so it shows in logs and traces).
 */
public class KHThread extends HandlerThread {
    public KHThread(String name) {
        super(name);
    }

    public KHThread(String name, int priority) {
        super(name, priority);
    }
}
