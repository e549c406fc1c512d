/*
 * Runs posted tasks in order on one handler thread per constant, draining a blocking queue.
 * postRunnable adds a task to mTask and, when the worker is BLOCKED (idle), posts mRunnable to the
 * thread's handler. mRunnable then polls and runs tasks until the queue is empty, with mState set
 * to RUNNING around each task. init must be called before posting, and again to restart a worker
 * that has reached DONE. quit only sets a flag, so the thread stops the next time the queue
 * empties, after the shared static listener is notified.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Worker Thread
 *
 */
public enum Worker {
    Important,

    ImportantUnordered,

    /**
     * support run lowest task
     */
    Normal;

    /**
     * The drain loop shared by every post; the Normal worker lowers its own thread priority on its
     * first run only, tracked by needPriority.
     */
    public Runnable mRunnable = new Runnable() {

        public boolean needPriority = true;

        @Override
        public void run() {
            if (Normal.equals(Worker.this) && needPriority) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
                needPriority = false;
            }
            try {
                Runnable task = null;
                do {
                    task = mTask.poll();
                    if (null != task) {
                        mState.set(RUNNING);
                        try {
                            // A failing task is logged so the rest of the queue still runs.
                            task.run();
                        } catch (Throwable e) {
                            KLog.error(this, e);
                        }
                        mState.set(BLOCKED);
                    }
                } while (null != task);
            } catch (Throwable e) {
                KLog.error(this, e);
            }

            // If a task was added after the poll loop ended but before this check, the runnable
            // reposts itself instead of finishing.
            if (mTask.isEmpty()) {
                if (null != mListener) {
                    mListener.onFinish(Worker.this);
                }
                // Teardown happens only after quit(); otherwise the thread stays alive, idle,
                // waiting for new posts.
                if (mIsFinish) {
                    mState.set(DONE);
                    mThread.quit();
                    mThread = null;
                    mHandler = null;
                }
            } else {
                mHandler.post(this);
            }
        }
    };
    public Handler mHandler = null;
    public HandlerThread mThread = null;
    public BlockingQueue<Runnable> mTask = new LinkedBlockingQueue<Runnable>();
    public boolean mIsFinish = false;

    public AtomicInteger mState = new AtomicInteger(UNINIT);
    public static final int BLOCKED = 0;
    public static final int RUNNING = 1;
    public static final int DONE = 2;
    public static final int UNINIT = 3;

    public static OnFinishListener mListener;

    public static void finish() {
        Important.quit();
        ImportantUnordered.quit();
        Normal.quit();
    }

    public static void setOnFinishListener(OnFinishListener listener) {
        mListener = listener;
    }

    public interface OnFinishListener {

        public void onFinish(Worker worker);
    }

    /**
     * call after current queue finish, then quit
     */
    public void quit() {
        mIsFinish = true;
    }

    public int getTaskCount() {
        return mTask.size();
    }

    public void init() {
        // A thread is started only on first use or after a full quit; calling this on a live
        // worker does nothing.
        if (UNINIT == mState.get() || (mIsFinish && mState.get() == DONE)) {
            mState.set(BLOCKED);
            mIsFinish = false;
            mThread = new KHThread(this.name());
            mThread.start();
            mHandler = new Handler(mThread.getLooper());
        }
    }

    public boolean isRunning() {
        return RUNNING == mState.get();
    }

    public void postRunnable(Runnable runnable) {
        // A post after the worker quit is reported through ArkUtils.crashIfDebug, and the task is
        // dropped.
        if (DONE == mState.get()) {
            ArkUtils.crashIfDebug("Worker has already quit !");
            return;
        }
        if (UNINIT == mState.get()) {
            throw new RuntimeException("Worker need to be init first!");
        }
        try {
            mTask.put(runnable);
        } catch (Throwable e) {
            KLog.error(this, e);
        }
        // While a task is RUNNING, the drain loop reaches the new task itself, so a handler post
        // is needed only when the worker is idle.
        if (mState.get() == BLOCKED) {
            mHandler.post(mRunnable);
        }
    }

    public void postRunnable(Runnable runnable, long delayMillis) {
        if (DONE == mState.get()) {
            throw new RuntimeException("Worker has already quit !");
        }
        if (UNINIT == mState.get()) {
            throw new RuntimeException("Worker need to be init first!");
        }
        try {
            mTask.put(runnable);
        } catch (Throwable e) {
            KLog.error(this, e);
        }
        // The delay applies only to starting the drain; if the worker is already running, the task
        // runs as soon as the queue reaches it.
        if (mState.get() == BLOCKED) {
            mHandler.postDelayed(mRunnable, delayMillis);
        }
    }
}
