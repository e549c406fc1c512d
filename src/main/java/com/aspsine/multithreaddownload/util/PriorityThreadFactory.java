/*
 * Builds KThread instances whose runnable first sets the Android thread priority and then runs the
 * given task; names get a rising number suffix unless that is turned off.
 */
package com.aspsine.multithreaddownload.util;

import com.duowan.ark.util.thread.KThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    private final int mThreadPriority;
    /**
     * Atomic and starting at 1, so concurrent newThread calls get distinct suffixes: prefix "dl"
     * yields dl#1, dl#2 and so on.
     */
    private final AtomicInteger mThreadNumber = new AtomicInteger(1);
    private final String mPrefix;
    private final boolean mAddThreadNumber;

    public PriorityThreadFactory(int threadPriority, String prefix) {
        this(threadPriority, prefix, true);
    }

    public PriorityThreadFactory(int threadPriority, String prefix, boolean addThreadNumber) {
        mThreadPriority = threadPriority;
        mPrefix = prefix;
        mAddThreadNumber = addThreadNumber;
    }

    @Override
    public Thread newThread(final Runnable runnable) {

        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Set inside run because setThreadPriority applies to the calling thread; any
                    // failure is swallowed so the task still runs at its default priority.
                    android.os.Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                }
                runnable.run();
            }
        };
        // Without numbering every thread gets the same bare prefix as its name.
        String name = mAddThreadNumber ? (mPrefix + "#" + mThreadNumber.getAndIncrement()) : mPrefix;

        return new KThread(wrapperRunnable, name);
    }
}
