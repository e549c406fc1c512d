/*
 * Stages startup work in two phases. Important and ImportantUnordered tasks go to their workers at
 * once, UiDelay tasks go to the main thread, and Normal tasks are held in a buffer until the
 * important phase ends. After postFinish, every finish report from an important worker runs
 * checkFinish. Once both important workers are idle and empty, checkFinish marks the phase done,
 * releases waitingForFinish, tells the listener ImportantFinish and moves buffered tasks to the
 * Normal worker. A later Normal finish reports AllDone and calls Worker.finish, and init resets
 * the flags for another run.
 */
package com.duowan.ark.launch;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

class Launcher {

    private static Launcher msInstance = new Launcher();

    /**
     * Longest time, in milliseconds, that waitingForFinish blocks for the important phase.
     */
    private static int WAITING_TIME = 5 * 1000; // 5s

    /**
     * Held weakly, so the launcher does not keep the listener alive, and a collected listener
     * simply gets no callbacks.
     */
    private WeakReference<StateChangeListener> mListener = null;

    /**
     * Once true, postRunnable rejects tasks, and worker finish reports start driving checkFinish
     * and allFinished.
     */
    private boolean mPostFinish = false;

    private AtomicBoolean mImportantDone = new AtomicBoolean(false);

    /**
     * Normal tasks posted before the important phase ends; guarded by this and drained to the
     * Normal worker by checkFinish or postFinish.
     */
    private List<Runnable> mBuffer = new ArrayList<Runnable>();

    private Handler mHandler = null;

    /**
     * Non-null only while waitingForFinish is blocking; checkFinish counts it down.
     */
    private CountDownLatch mWait = null;

    public static Launcher instance() {
        return msInstance;
    }

    private Launcher() {
        // Important finishes are checked only after postFinish, because before that more important
        // tasks may still arrive. A Normal finish counts as the end only when both flags are set.
        Worker.setOnFinishListener(new Worker.OnFinishListener() {

            @Override
            public void onFinish(Worker worker) {
                if (Worker.Important.equals(worker) || Worker.ImportantUnordered.equals(worker)) {
                    if (mPostFinish) {
                        checkFinish();
                    }
                } else if (Worker.Normal.equals(worker)) {
                    if (mPostFinish && mImportantDone.get()) {
                        allFinished();
                    }
                } else {
                    ArkUtils.crashIfDebug("Work error !!!!!!!!!!!!!!!");
                }
            }
        });
    }

    public boolean isLaunchDone() {
        return mImportantDone.get();
    }

    /**
     * Routes a task by its type. Any failure, including posting after postFinish, lands in the
     * catch below rather than reaching the caller.
     */
    public void postRunnable(final Runnable runnable, LaunchType type) {
        try {
            if (mPostFinish) {
                throw new RuntimeException("can not post task after postfinish() called");
            }

            switch (type) {
                case Important:
                    Worker.Important.postRunnable(runnable);
                    break;

                case ImportantUnordered:
                    Worker.ImportantUnordered.postRunnable(runnable);
                    break;

                // UiDelay tasks run on the main thread in post order and play no part in finish
                // tracking.
                case UiDelay:
                    if (mHandler == null) {
                        mHandler = new Handler(Looper.getMainLooper());
                    }
                    mHandler.post(runnable);
                    break;

                case Normal:
                    if (mImportantDone.get()) {
                        Worker.Normal.postRunnable(runnable);
                    } else {
                        synchronized (this) {
                            mBuffer.add(runnable);
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Throwable e) {
            ArkUtils.crashIfDebug("postRunnable error: " + e.getMessage());
            KLog.error(this, e);
            // A Normal task that could not be posted still runs, on its own thread, so it is not
            // lost; other types are only logged.
            if (type.equals(LaunchType.Normal)) {
                // 不放到后台任务里面了
                new KThread(new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                }, "launcher_thread").start();
            }
        }
    }

    /**
     * If the important phase is already done, the buffer must be flushed here, because checkFinish
     * returns early once the done flag is set and would never drain it.
     */
    public void postFinish() {
        mPostFinish = true;
        synchronized (this) {
            if (mImportantDone.get()) {
                for (Runnable runnable : mBuffer) {
                    Worker.Normal.postRunnable(runnable);
                }
                mBuffer.clear();
            }
        }
        // empty task so the Important worker reports finish once it has drained
        Worker.Important.postRunnable(new Runnable() {

            @Override
            public void run() {

            }
        });
    }

    public void init() {
        mPostFinish = false;
        mImportantDone.set(false);
        Worker.Important.init();
        Worker.ImportantUnordered.init();
        Worker.Normal.init();
    }

    /**
     * Keeps a single listener; a new call replaces the earlier one.
     */
    public void registListener(StateChangeListener listener) {
        mListener = new WeakReference<StateChangeListener>(listener);
    }

    private void allFinished() {
        WeakReference<StateChangeListener> listenerRef = mListener;
        if (listenerRef != null) {
            StateChangeListener l = listenerRef.get();
            if (l != null) {
                l.onStateChange(StateChangeListener.State.AllDone);
            }
        }

        Worker.finish();
    }

    /**
     * For example, when Important drains while ImportantUnordered still has two queued tasks, this
     * returns, and the later ImportantUnordered finish gets past both checks. The done check makes
     * ImportantFinish fire once per init.
     */
    private void checkFinish() {
        if (Worker.Important.isRunning() || Worker.Important.getTaskCount() != 0) {
            return;
        }

        if (Worker.ImportantUnordered.isRunning() || Worker.ImportantUnordered.getTaskCount() != 0) {
            return;
        }

        if (mImportantDone.get()) {
            return;
        }
        mImportantDone.set(true);

        // A local copy keeps the latch from being cleared by waitingForFinish between the null
        // check and the countDown.
        CountDownLatch wait = mWait;
        if (wait != null) {
            wait.countDown();
        }

        WeakReference<StateChangeListener> listenerRef = mListener;
        if (listenerRef != null) {
            StateChangeListener l = listenerRef.get();
            if (l != null) {
                l.onStateChange(StateChangeListener.State.ImportantFinish);
            }
        }

        // The buffer is drained only after the flag is set, so Normal tasks posted from now on go
        // straight to the worker.
        synchronized (this) {
            for (Runnable runnable : mBuffer) {
                Worker.Normal.postRunnable(runnable);
            }
            mBuffer.clear();
        }
    }

    /**
     * Blocks the caller until the important phase ends, calling postFinish itself. It returns at
     * once if postFinish was already called or the phase is done. A timeout is logged, not thrown.
     */
    public void waitingForFinish() {
        if (mPostFinish || mImportantDone.get()) {
            return;
        }
        if (mWait == null) {
            mWait = new CountDownLatch(1);
            postFinish();
        }
        boolean isTimeOut = false;
        try {
            // await returns false when 5000 ms pass without a countDown.
            isTimeOut = !mWait.await(WAITING_TIME, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            KLog.error(this, e);
        }
        if (isTimeOut) {
            KLog.error("waitingForFinish time out!!!!!!!!!");
        }
        mWait = null;
    }

    public boolean isPostFinish() {
        return mPostFinish;
    }
}
