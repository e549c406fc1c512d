/*
 * Builds threads that set their own Android process-level priority before running the submitted
 * task, and names each from a prefix, optionally followed by a running number.
 */
package com.dallevex.mtp.utils;

import android.os.Process;

import com.duowan.ark.util.thread.KThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {
    public final int mThreadPriority;
    public final String mPrefix;
    public final boolean mAddThreadNumber;

    /**
     * Shared by every thread this factory makes and starts at 1; getAndIncrement keeps numbers
     * distinct under concurrent calls.
     */
    public final AtomicInteger mThreadNumber = new AtomicInteger(1);

    public PriorityThreadFactory(int threadPriority, String prefix) {
        this(threadPriority, prefix, true);
    }

    public PriorityThreadFactory(int threadPriority, String prefix, boolean addThreadNumber) {
        mThreadPriority = threadPriority;
        mPrefix = prefix;
        mAddThreadNumber = addThreadNumber;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Runnable wrapperRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Called inside the new thread, since setThreadPriority changes the calling
                    // thread's priority, not the creator's.
                    Process.setThreadPriority(mThreadPriority);
                } catch (Throwable t) {
                    // this shouldn't happen, but in case the platform doesn't allow us to modify thread priority, let the thread continue running
                }
                r.run();
            }
        };
        // With prefix "io", numbered threads become "io-1", "io-2"; unnumbered ones all share
        // "io".
        String name = mAddThreadNumber ? mPrefix + "-" + mThreadNumber.getAndIncrement() : mPrefix;
        return new KThread(wrapperRunnable, name);
    }
}
