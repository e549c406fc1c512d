/*
 * Runs tasks whose callback and context are opaque longs handed to the native RunTask. A task goes
 * either to one handler thread, optionally after a delay, or to a pool of ten threads.
 * Cancellation records an id in a shared list, and each task checks and consumes that list when it
 * runs. Call startQueue first and release last.
 */
package com.dallevex.sdk.live.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.ark.util.thread.KHThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskQueue {
    public HandlerThread mThread = null;
    public Handler mHandler = null;
    public ExecutorService mExecutor = null;
    public List<Long> mCancelList = null;

    public TaskQueue() {
        YCLog.debug(this, "TaskQueue Inited");
    }

    /**
     * Must run before any put or cancel: until then mExecutor and mCancelList are null, so
     * putToExecutor and cancelTask would throw NullPointerException.
     */
    public void startQueue() {
        mThread = new KHThread("[HY]TaskQueue");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mExecutor = Executors.newFixedThreadPool(10);
        mCancelList = Collections.synchronizedList(new ArrayList<Long>());
        YCLog.info(this, "TaskQueue started");
    }

    /**
     * HandlerThread.quit drops messages still waiting, so delayed tasks that have not started are
     * lost. Executor tasks already submitted still finish, since shutdown lets them complete.
     */
    public void release() {
        if (mThread != null) {
            YCLog.debug(this, "java-TaskQueue thread quit!!!!!");
            mThread.quit();
            mThread = null;
        }
        mHandler = null;
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        // Spin until every executor task has finished
        while (mExecutor != null && !mExecutor.isTerminated()) ;
        YCLog.info(this, "TaskQueue released");
    }

    /**
     * The delay is in milliseconds. Before startQueue or after release, mHandler is null and the
     * task is dropped without notice.
     */
    public void putToQueue(long id, long callback, long context, int priority, int delay) {
        if (mHandler != null)
            mHandler.postDelayed(new RunningTask(id, callback, context, priority), delay);
    }

    public void putToExecutor(long id, long callback, long context, int priority) {
        mExecutor.execute(new RunningTask(id, callback, context, priority));
    }

    /**
     * The id is only recorded here. Its entry is removed when a task with that id next runs, and
     * that one run is skipped, even if the task was queued after this call.
     */
    public void cancelTask(long id) {
        YCLog.debug(this, "Cancel task %d", id);
        mCancelList.add(id);
    }

    public class RunningTask implements Runnable {
        public long callback;
        public long context;
        public int priority;
        public long id;

        public RunningTask(long id, long callback, long context, int priority) {
            this.id = id;
            this.callback = callback;
            this.context = context;
            this.priority = priority;
        }

        public void run() {
            boolean canceled;
            synchronized (mCancelList) {
                // A long cannot widen to int, so this boxes to Long and calls remove(Object): it
                // removes by value, not by index, and consumes one entry.
                canceled = mCancelList.remove(id);
            }
            if (!canceled) {
                YCLog.info(this, "Run task id------------------> " + id);
                YCLog.info(this, "Run task id callback------------------> " + callback);
                YCLog.info(this, "Run task id context------------------> " + context);
                RunTask(id, callback, context, priority);
            } else {
                YCLog.debug(this, "--->>>TaskQueue: Task %d has been canceled", id);
            }
        }
    }

    /**
     * Implemented in native code; the four values are passed through unchanged.
     */
    private native void RunTask(long id, long callback, long context, int priority);
}
