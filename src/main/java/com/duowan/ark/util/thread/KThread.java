/*
 * Extends Thread so that every instance, whichever constructor built it, gets its own
 * uncaught-exception handler, unless ThreadUtils reports that handler disabled or the build
 * debuggable. On start, it adds a KT_ prefix to names that do not contain "kt". A handler passed
 * to setUncaughtExceptionHandler is only stored, and it is called from inside the installed
 * handler, never by the thread directly.
 */
package com.duowan.ark.util.thread;

import com.duowan.ark.util.KLog;

/**
 * 扩展Thread，默认捕获线程未处理异常，启动时为线程名加上KT_前缀。
 */
public class KThread extends Thread {
    public static final String TAG = "KThread";

    /**
     * Set through setUncaughtExceptionHandler and read only by the handler that initCatch
     * installs, so when no handler was installed it is never called.
     */
    public UncaughtExceptionHandler mUncaughtExceptionHandler;

    /**
     * 捕获线程异常
     */
    private void initCatch() {
        // Returns before installing anything, which leaves the thread with its group's and the
        // default uncaught-exception handling.
        if (ThreadUtils.isDisableUEH() || ThreadUtils.isDebuggable()) {
            return;
        }
        // Goes through super because this class's own setter only stores the handler in a field.
        super.setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                KLog.error(TAG, "uncaughtException thread:" + thread + ", throwable:" + ex, ex);
                if (null != mUncaughtExceptionHandler) {
                    mUncaughtExceptionHandler.uncaughtException(thread, ex);
                }
                ThreadUtils.reportCustomError(thread, ex, TAG);
            }
        });
    }
    
    @Override
    public void setUncaughtExceptionHandler(UncaughtExceptionHandler uncaughtExceptionHandler) {
        mUncaughtExceptionHandler = uncaughtExceptionHandler;
    }
    
    @Override
    public synchronized void start() {
            // Names containing lowercase "kt", such as the factory's "kthread-1_pool-1", stay as
            // they are; others, such as "Thread-3", become "KT_Thread-3".
            if (!getName().contains("kt")) {
                setName("KT_" + getName());
            }
            super.start();
    }


    public KThread() {
        super();
        initCatch();
    }

    public KThread(Runnable runnable) {
        super(runnable);
        initCatch();
    }

    public KThread(String threadName) {
        super(threadName);
        initCatch();
    }

    public KThread(Runnable runnable, String threadName) {
        super(runnable, threadName);
        initCatch();
    }

    public KThread(ThreadGroup group, Runnable runnable) {
        super(group, runnable);
        initCatch();
    }

    public KThread(ThreadGroup group, String threadName) {
        super(group, threadName);
        initCatch();
    }

    public KThread(ThreadGroup group, Runnable runnable, String threadName) {
        super(group, runnable, threadName);
        initCatch();
    }

    public KThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize) {
        super(group, runnable, threadName, stackSize);
        initCatch();
    }

    
}
