/*
 * Orders startup tasks across three Worker queues (Important, ImportantUnordered, Normal) and the
 * main thread. Normal tasks are held in pendingTasks until both important workers are idle and
 * empty. At that point checkImportantFinish sets importantDone, releases importantLatch, reports
 * ImportantFinish to the listener and moves the held tasks onto the Normal worker. These checks
 * run from the worker finish callback set in the constructor, and only once postFinished is true.
 * When Normal then finishes after important work is done, the listener gets AllDone and
 * Worker.finish is called. One shared instance is built statically, and reset clears the flags and
 * reinitialises all three workers.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.launch.LaunchType;
import com.duowan.ark.launch.StateChangeListener;
import com.duowan.ark.launch.Worker;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KThread;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class LaunchDispatcher {
    public static LaunchDispatcher instance = new LaunchDispatcher();

    /**
     * A weak reference, so the dispatcher does not keep the listener alive; each notification
     * checks that it is still there.
     */
    public WeakReference<StateChangeListener> listener = null;
    public boolean postFinished = false;
    /**
     * Atomic because posting threads and the finish callback both read it.
     */
    public AtomicBoolean importantDone = new AtomicBoolean(false);
    public List<Runnable> pendingTasks = new ArrayList<>();
    public Handler uiHandler = null;
    /**
     * Stays null unless assigned from outside; if set, it is counted down once per important-done
     * transition.
     */
    public CountDownLatch importantLatch = null;

    public LaunchDispatcher() {
        Worker.setOnFinishListener(new Worker.OnFinishListener() {
            @Override
            public void onFinish(Worker work) {
                // Either important worker finishing can complete the important phase, so both
                // route to the same check.
                if (Worker.Important.equals(work) || Worker.ImportantUnordered.equals(work)) {
                    if (postFinished) {
                        checkImportantFinish();
                    }
                } else if (Worker.Normal.equals(work)) {
                    if (postFinished && importantDone.get()) {
                        notifyAllDone();
                    }
                } else {
                    // Any other worker finishing is unexpected and only crashes in debug builds.
                    ArkUtils.crashIfDebug("Work error !!!!!!!!!!!!!!!");
                }
            }
        });
    }

    public static LaunchDispatcher getInstance() {
        return instance;
    }

    //Worker调度器完成
    public final void notifyAllDone() {
        if (listener != null) {
            StateChangeListener l = listener.get();
            if (l != null) {
                l.onStateChange(StateChangeListener.State.AllDone);
            }
        }
        Worker.finish();
    }

    public final void checkImportantFinish() {
        //两个Important worker都空闲且没有任务时才算完成
        if (!Worker.Important.isRunning()
                && Worker.Important.getTaskCount() == 0
                && !Worker.ImportantUnordered.isRunning()
                && Worker.ImportantUnordered.getTaskCount() == 0) {
            // This guard makes the notification and the flush of held tasks happen once until
            // reset clears the flag.
            if (!importantDone.get()) {
                importantDone.set(true);
                //重要任务完成
                if (importantLatch != null) {
                    importantLatch.countDown();
                }
                if (listener != null) {
                    StateChangeListener l = listener.get();
                    if (l != null) {
                        l.onStateChange(StateChangeListener.State.ImportantFinish);
                    }
                }
                //挂起的Normal任务入normal queue RUN
                synchronized (this) {
                    for (Runnable r : pendingTasks) {
                        Worker.Normal.postRunnable(r);
                    }
                    pendingTasks.clear();
                }
            }
        }
    }

    public void reset() {
        // Clearing both flags allows posting again and lets the important phase complete again.
        postFinished = false;
        importantDone.set(false);
        Worker.Important.init();
        Worker.ImportantUnordered.init();
        Worker.Normal.init();
    }

    public void postTask(final Runnable task, LaunchType type) {
        try {
            // This exception is caught below, so outside debug it is only logged, and a Normal
            // task then runs on its own thread.
            if (postFinished) {
                throw new RuntimeException("can not post task after postfinish() called");
            }
            switch (type) {
                case Important:
                    Worker.Important.postRunnable(task);
                    break;

                case ImportantUnordered:
                    Worker.ImportantUnordered.postRunnable(task);
                    break;

                case Normal:
                    if (importantDone.get()) {
                        Worker.Normal.postRunnable(task);
                    } else {
                        //加入到pendingTasks中，待important Worker都执行完成后，再加入到Normal Worker
                        synchronized (this) {
                            pendingTasks.add(task);
                        }
                    }
                    break;

                case UiDelay:
                    // The main-thread handler is created lazily on first use and reused after
                    // that.
                    if (uiHandler == null) {
                        uiHandler = new Handler(Looper.getMainLooper());
                    }
                    uiHandler.post(task);
                    break;
            }
        } catch (Throwable e) {
            ArkUtils.crashIfDebug("postRunnable error: " + e.getMessage());
            KLog.error(this, e);

            //run the task on a new thread just in case.
            if (type.equals(LaunchType.Normal)) {
                new KThread(new Runnable() {
                    @Override
                    public void run() {
                        task.run();
                    }
                }, "launcher_thread").start();
            }
        }
    }
}
