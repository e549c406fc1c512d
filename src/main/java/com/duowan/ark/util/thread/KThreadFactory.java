/*
 * A ThreadFactory that builds non-daemon, normal-priority KThreads named "kthread-<n>_pool-<m>".
 * The m comes from a counter shared by all factories, and the n from this factory's own counter.
 * The handler given to the constructor may be null; when it is set, it is called after the
 * factory's own handler logs the failure.
 */
package com.duowan.ark.util.thread;

import com.duowan.ark.util.KLog;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂
 */
public class KThreadFactory implements ThreadFactory {
    public static final String TAG = "KThreadFactory";
    /**
     * Static, so pool numbers rise across all factories: the first factory built gets _pool-1, the
     * next gets _pool-2.
     */
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final String nameSuffix;
    public Thread.UncaughtExceptionHandler mUncaughtExceptionHandler;

    public KThreadFactory() {
        this(null);
    }

    public KThreadFactory(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        mUncaughtExceptionHandler = uncaughtExceptionHandler;
        SecurityManager s = System.getSecurityManager();
        // The group is fixed once here, so every thread from this factory joins it, whichever
        // thread later calls newThread.
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        nameSuffix = "_pool-" + poolNumber.getAndIncrement();
    }

    @Override
    public Thread newThread(Runnable r) {
        String threadName = "kthread-" + threadNumber.getAndIncrement() + nameSuffix;
        KLog.info(TAG , "KThread production, name is ["+threadName+"]");
        Thread t = new KThread(group, r, threadName, 0);
        // A new thread inherits daemon status and priority from the thread that calls newThread,
        // so both are reset here.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }

        // On a KThread this call only stores the handler, which KThread's installed handler then
        // calls.
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                KLog.error(TAG, "uncaughtException thread:" + thread + ", throwable:" + ex);
                if (null != mUncaughtExceptionHandler) {
                    mUncaughtExceptionHandler.uncaughtException(thread, ex);
                }
            }
        });

        return t;
    }

}
