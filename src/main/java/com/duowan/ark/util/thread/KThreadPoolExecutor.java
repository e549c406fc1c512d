/*
 * Provides three shared thread pools and a ThreadPoolExecutor subclass. The subclass wraps tasks
 * in KFutureTask to time their queue delay and run time, passes those times to KRunnable tasks,
 * and turns task failures into worker-thread crashes unless the task catches them. The Norm pool
 * has a ten-slot work queue. Tasks it rejects are posted to a handler thread and parked in static
 * overflow queues: a 128-slot array queue first, then an unbounded queue. A fill runnable on a
 * second handler thread moves them back into the Norm pool, and it is rescheduled after each
 * rejection and after each execute or submit that finds tasks waiting in overflow.
 */
package com.duowan.ark.util.thread;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.KLog;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class KThreadPoolExecutor extends ThreadPoolExecutor {
    public static String TAG = "KThreadPoolExecutor";

    /**
     * Example: with 4 processors the pools use 5 core threads and 9 maximum threads.
     */
    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * 线程池核心线程大小为CPU个数 + 1
     */
    public static final int CORE_THREAD_COUNT = CPU_COUNT + 1;
    /**
     * 线程池最大线程大小为CPU个数*2 + 1
     */
    public static final int MAX_THREAD_COUNT = CPU_COUNT * 2 + 1;
    /**
     * 超过核心线程的闲置线程存活时间为30秒
     */
    public static final long SURPLUS_THREAD_LIFE = 30L;
    public static final TimeUnit UNIT = TimeUnit.SECONDS;

    public static final int MAX_PRIORITY = 4;
    public static final int MIN_PRIORITY = 1;
    public static final int NORM_PRIORITY = 2;


    /**
     * 同一Runnable类的异常次数达到该值时抛出异常
     */
    public static int sExceptionThreshold = 20;

    /**
     * The singletons are volatile so the double-checked locking in the getters publishes fully
     * constructed pools.
     */
    public static volatile KThreadPoolExecutor instanceNorm;

    public static volatile ThreadPoolExecutor instanceMax;

    public static volatile ThreadPoolExecutor instanceMin;

    public static final int ARRAYBQ_CAPACITY = 128;

    /**
     * Capacity of sLinkedBlockingQueue, the Norm pool's work queue; the fill runnable only hands
     * tasks over while that queue holds fewer than this.
     */
    public static final int LINKEDBQ_CAPACITY = 10;

    /**
     * First overflow stage for rejected tasks. Every KThreadPoolExecutor shares it, because
     * rejection and filling use these static queues rather than the executor that rejected the
     * task.
     */
    public static ArrayBlockingQueue<Runnable> sArrayBlockingQueue = new ArrayBlockingQueue<Runnable>(ARRAYBQ_CAPACITY);

    /**
     * Second overflow stage; it takes tasks when the array queue is full.
     */
    public static LinkedBlockingQueue<Runnable> sUnboundedBlockingQueue = new LinkedBlockingQueue<Runnable>();

    public static LinkedBlockingQueue<Runnable> sLinkedBlockingQueue = new LinkedBlockingQueue<Runnable>(LINKEDBQ_CAPACITY);
    /**
     * Rejection bookkeeping and stack dumps run one at a time on this handler's thread, not on the
     * caller whose task was rejected.
     */
    public static Handler sRejectQuene = KHandlerThread.newThreadHandler("RejectQuene");
    /**
     * Fill runs are serialized on this handler; callers remove any pending fill run before
     * posting, so at most one fill run waits in its queue.
     */
    public static Handler sFillQuene = KHandlerThread.newThreadHandler("FillQuene");


    /**
     * Set by enableStackTrace2Log; when true, each rejection dumps all thread stacks.
     */
    public static boolean sEnableStackTrace2Log = false;

    /**
     * Lazily creates a pool with an unbounded queue, so no threads beyond CORE_THREAD_COUNT are
     * ever started and extra tasks simply wait. Unlike in the other two pools, idle core threads
     * here stay alive.
     */
    public static ThreadPoolExecutor getMaxInstance() {
        if (null == instanceMax) {
            synchronized (KThreadPoolExecutor.class) {
                if (null == instanceMax) {
                    instanceMax = new ThreadPoolExecutor(CORE_THREAD_COUNT, MAX_THREAD_COUNT,
                            SURPLUS_THREAD_LIFE, UNIT, new LinkedBlockingQueue<Runnable>(), new KThreadFactory(new Thread.UncaughtExceptionHandler(){

                        @Override
                        public void uncaughtException(Thread thread, Throwable throwable) {
                            KLog.error(TAG, "MaxInstance uncaughtException, thread=%s, throwable=%s", thread, throwable);
                        }
                    }));
                }
            }
        }
        return instanceMax;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static ThreadPoolExecutor getMinInstance() {
        if (null == instanceMin) {
            synchronized (KThreadPoolExecutor.class) {
                if (null == instanceMin) {
                    instanceMin = new ThreadPoolExecutor(CORE_THREAD_COUNT, MAX_THREAD_COUNT,
                            SURPLUS_THREAD_LIFE, UNIT, new LinkedBlockingQueue<Runnable>(), new KThreadFactory(new Thread.UncaughtExceptionHandler(){

                        @Override
                        public void uncaughtException(Thread thread, Throwable throwable) {
                            KLog.error(TAG, "MinInstance uncaughtException, thread=%s, throwable=%s", thread, throwable);
                        }
                    }));
                }
            }
            // Idle core threads also time out after SURPLUS_THREAD_LIFE seconds, so an unused pool
            // can shrink to zero threads.
            instanceMin.allowCoreThreadTimeOut(true);
        }
        return instanceMin;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static KThreadPoolExecutor getNormInstance() {
        if (null == instanceNorm) {
            synchronized (KThreadPoolExecutor.class) {
                if (null == instanceNorm) {
                    // Uses the shared sLinkedBlockingQueue: once the core threads are busy and ten
                    // tasks are waiting, threads start up to MAX_THREAD_COUNT, and beyond that the
                    // rejection handler takes over.
                    instanceNorm = new KThreadPoolExecutor(CORE_THREAD_COUNT, MAX_THREAD_COUNT,
                            SURPLUS_THREAD_LIFE, UNIT, sLinkedBlockingQueue, new KThreadFactory(new Thread.UncaughtExceptionHandler() {

                        @Override
                        public void uncaughtException(Thread thread, Throwable throwable) {
                            KLog.error(TAG, "NormInstance uncaughtException, thread=%s, throwable=%s", thread, throwable);
                        }
                    }));
                }
            }
            instanceNorm.allowCoreThreadTimeOut(true);
        }
        return instanceNorm;
    }

    @SuppressLint("NewApi")
    public KThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                TimeUnit unit, BlockingQueue<Runnable> workQueue, KThreadFactory threadFactory) {

        // The rejection handler only posts work, so the submitting caller returns without an
        // exception even though the task is not yet queued anywhere.
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(final Runnable r, ThreadPoolExecutor executor) {
                sRejectQuene.post(new Runnable() {
                    @Override
                    public void run() {
                        // Prefers the 128-slot array queue. The offer can still fail if the fill
                        // thread refilled the queue after the size check, so that case also falls
                        // back to the unbounded queue.
                        if (sArrayBlockingQueue.size() < ARRAYBQ_CAPACITY) {
                            if (!sArrayBlockingQueue.offer(r)) {
                                sUnboundedBlockingQueue.offer(r);
                            }
                        } else {
                            sUnboundedBlockingQueue.offer(r);
                        }
                        KLog.info(TAG, "rejectedExecution sArrayBlockingQueue:%s, sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s", sArrayBlockingQueue.size(), sUnboundedBlockingQueue.size(), sLinkedBlockingQueue.size());
                        sFillQuene.removeCallbacks(mFillBlockingQueue);
                        // 还有多余的数据没有移除
                        sFillQuene.post(mFillBlockingQueue);
                        // Posted after this rejection's work; the stack dump runs only if the
                        // marker file exists or sEnableStackTrace2Log is set.
                        sRejectQuene.post(mGetTrace);
                    }
                });
            }
        });

        KLog.info(TAG, "new KThreadPoolExecutor: CORE_THREAD_COUNT=%s, MAX_THREAD_COUNT=%s, SURPLUS_THREAD_LIFE=%s, " +
                        "LINKEDBQ_CAPACITY=%s, ARRAYBQ_CAPACITY=%s, this=",
                corePoolSize, maximumPoolSize, keepAliveTime, LINKEDBQ_CAPACITY, ARRAYBQ_CAPACITY, this);
    }


    /**
     * Runs on the sFillQuene thread until both overflow queues are empty. It moves tasks from the
     * array queue into the Norm pool while the pool's work queue has room, then refills the array
     * queue from the unbounded one, and repeats. While the Norm queue stays full and overflow
     * remains, the outer loop keeps repeating without waiting.
     */
    public static Runnable mFillBlockingQueue = new Runnable() {

        @Override
        public void run() {
            while (sUnboundedBlockingQueue.size() > 0 || sArrayBlockingQueue.size() > 0) {
                while (sLinkedBlockingQueue.size() < LINKEDBQ_CAPACITY && sArrayBlockingQueue.size() > 0) {
                    Runnable runnable = sArrayBlockingQueue.poll();
                    if (runnable != null) {
                        // Going through execute means a task can be rejected again; in that case
                        // the rejection handler parks it back in the overflow queues.
                        getNormInstance().execute(runnable);
                        KLog.debug(TAG, "fill task to sLinkedBlockingQueue, sArrayBlockingQueue:%s, sUnboundedBlockingQueue:%s, sLinkedBlockingQueue:%s", sArrayBlockingQueue.size(), sUnboundedBlockingQueue.size(), sLinkedBlockingQueue.size());
                    }
                }
                while (sArrayBlockingQueue.size() < ARRAYBQ_CAPACITY && sUnboundedBlockingQueue.size() > 0) {
                    Runnable runnable = sUnboundedBlockingQueue.poll();
                    // If the array queue filled up after the size check, the task goes back to the
                    // end of the unbounded queue, which changes its order.
                    if (runnable != null && !sArrayBlockingQueue.offer(runnable)) {
                        sUnboundedBlockingQueue.offer(runnable);
                    }
                }
            }

        }
    };

    public static String TAG_DEBUG = "stacktrace";

    public static Runnable mGetTrace = new Runnable() {

        @Override
        public void run() {
            // The dump is switched on either by a marker file at a fixed external-storage path or
            // by the static flag.
            if (new File("/storage/emulated/0/Android/data/com.duowan.kiwi/files/debug_trace").exists() || sEnableStackTrace2Log) {
                printStackTrace2Log();
            }
        }
    };

    /**
     * Each frame is followed by a newline; an empty array gives an empty string.
     */
    public static String getStackTraceAsString(StackTraceElement[] stackTrace) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement stackTraceElement : stackTrace) {
            sb.append(stackTraceElement.toString());
            sb.append("\n");
        }
        return sb.toString();
    }

    public static void printStackTrace2Log() {
        KLog.info(TAG_DEBUG, "------------- collect all thread stack start --------");
        // Climbs to the topmost thread group so that the enumeration covers every thread, not just
        // this one's group.
        ThreadGroup rootGroup = Thread.currentThread().getThreadGroup();
        while (rootGroup.getParent() != null) {
            rootGroup = rootGroup.getParent();
        }

        // activeCount is only an estimate: threads that exit in the meantime leave null slots,
        // which are skipped below, and threads started after it are not listed.
        int activeCount = rootGroup.activeCount();
        Thread[] threads = new Thread[activeCount];
        rootGroup.enumerate(threads);

        for (int i = 0; i < activeCount; i++) {
            Thread t = threads[i];
            if (t == null) {
                continue;
            }
            KLog.info(TAG_DEBUG, String.format("\n[thread %s, tid %d]", t.getName(), t.getId()));

            StackTraceElement[] stacks = threads[i].getStackTrace();
            if (stacks != null) {
                // Logs at most the first 20 frames of each thread.
                for (int n = 0; n < stacks.length && n < 20; n++) {
                    KLog.info(TAG_DEBUG, stacks[n].toString());
                }
            }
        }

        // The main thread is logged again separately, so it can appear twice in one dump.
        Thread t = Looper.getMainLooper().getThread();
        KLog.info(TAG_DEBUG, String.format("\n[mainThread %s, tid %d]", t.getName(), t.getId()));

        StackTraceElement[] stacks = t.getStackTrace();
        if (stacks != null) {
            for (int n = 0; n < stacks.length && n < 20; n++) {
                KLog.info(TAG_DEBUG, stacks[n].toString());
            }
        }

        KLog.info(TAG_DEBUG, "------------- collect all thread stack end --------");
    }

    /**
     * Records the start time of KFutureTask tasks on the worker thread just before they run, which
     * also updates the global delay statistics.
     */
    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (r instanceof KFutureTask) {
            ((KFutureTask<?>) r).markBeforeExecute();
        }
    }

    /**
     * Applies to every KThreadPoolExecutor, since both the threshold and the per-class failure
     * counts are static.
     */
    public static void setExceptionThreshold(int exceptionThreshold) {
        sExceptionThreshold = exceptionThreshold;
        KLog.info(TAG, "setExceptionThreshold=%s", sExceptionThreshold);
    }

    /**
     * Non-positive arguments keep the current value. The maximum is only applied if it is at least
     * the core size after the core update. Example: (4, 3, 0) sets core to 4, ignores the maximum
     * of 3 and keeps the keep-alive time. keepAliveTime is in seconds.
     */
    public void setThreadPoolConfig(int corePoolSize, int maximumPoolSize, long keepAliveTime) {
        if (corePoolSize > 0) {
            setCorePoolSize(corePoolSize);
        }
        if (maximumPoolSize > 0 && maximumPoolSize >= getCorePoolSize()) {
            setMaximumPoolSize(maximumPoolSize);
        }
        if (keepAliveTime > 0) {
            setKeepAliveTime(keepAliveTime, UNIT);
        }
        KLog.info(TAG, "setThreadPoolConfig: CORE_THREAD_COUNT=%s ," +
                "MAX_THREAD_COUNT=%s, SURPLUS_THREAD_LIFE=%s, this=", getCorePoolSize(), getMaximumPoolSize(), getKeepAliveTime(UNIT), this);
    }

    public void enableStackTrace2Log(boolean enable) {
        sEnableStackTrace2Log = enable;
        KLog.info(TAG, "sEnableStackTrace2Log:%s, this=", enable, this);
    }


    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final void execute(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
        // Tasks that are already wrapped, such as a KFutureTask from submit, pass straight
        // through. Others are wrapped through newTaskFor so that afterExecute can time them and
        // see their failures.
        if (runnable instanceof RunnableFuture<?>) {
            super.execute(runnable);
        } else {
            RunnableFuture<Object> ftask = newTaskFor(runnable, null);
            super.execute(ftask);
        }
        KLog.info(TAG, "submit,Runnable:%s, workQueueSize:%s", runnable, getQueue().size());
        // Every execute call, including those the fill runnable makes, reschedules a fill run
        // while overflow tasks are waiting.
        if (sUnboundedBlockingQueue.size() > 0 || sArrayBlockingQueue.size() > 0) {
            sFillQuene.removeCallbacks(mFillBlockingQueue);
            sFillQuene.post(mFillBlockingQueue);
        }
    }

    /**
     * Only the Runnable overload is overridden, so tasks from submit(Callable) become plain
     * FutureTasks without timing.
     */
    @Override
    public <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
        return new KFutureTask<T>(runnable, value);
    }

    /**
     * Unlike execute, this logs before queuing and calls super.execute directly. A RunnableFuture
     * argument is returned as its own Future; any other runnable gets back the KFutureTask that
     * was queued.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final Future<?> submit(Runnable runnable) {
        if (runnable == null) {
            throw new NullPointerException();
        }
        KLog.info(TAG, "submit,Runnable:%s, workQueueSize:%s", runnable, getQueue().size());
        Future<?> future;
        if (runnable instanceof RunnableFuture<?>) {
            super.execute(runnable);
            if (sUnboundedBlockingQueue.size() > 0 || sArrayBlockingQueue.size() > 0) {
                sFillQuene.removeCallbacks(mFillBlockingQueue);
                sFillQuene.post(mFillBlockingQueue);
            }
            future = (RunnableFuture<?>) runnable;

        } else {
            RunnableFuture<Object> ftask = newTaskFor(runnable, null);
            super.execute(ftask);
            if (sUnboundedBlockingQueue.size() > 0 || sArrayBlockingQueue.size() > 0) {
                sFillQuene.removeCallbacks(mFillBlockingQueue);
                sFillQuene.post(mFillBlockingQueue);
            }
            future = ftask;
        }
        return future;
    }

    @Override
    public void afterExecute(Runnable task, Throwable throwable) {
        super.afterExecute(task, throwable);

        // A Future task stores its own exception, so throwable arrives as null. Calling get on the
        // finished task does not block, and the cause is taken out of the ExecutionException.
        if (throwable == null && task instanceof Future) {
            try {
                Future future = (Future) task;
                future.get();
            } catch (CancellationException ce) {
                KLog.debug(TAG, "Executing %s runnable task appears CancellationException", task.toString());
            } catch (ExecutionException ee) {
                throwable = ee.getCause();
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }

        if (task instanceof KFutureTask) {
            KFutureTask<?> kfutureTask = ((KFutureTask<?>) task);
            kfutureTask.markAfterExecute();
            boolean taskSuccess = true;
            if (throwable != null) {
                taskSuccess = false;
            }
            // Example: a task created at 1000 ms, started at 1250 ms and finished at 1400 ms gives
            // timeDelay 250 and timeCost 150.
            long timeCost = kfutureTask.getTimeCost();
            long timeDelay = kfutureTask.getTimeDelay();
            if (!taskSuccess) {
                if (throwable instanceof OutOfMemoryError) {
                    // An OutOfMemoryError is rethrown as a new error before the failure is counted
                    // or reported to a KRunnable.
                    throw new OutOfMemoryError();
                }
                Class runableClass = kfutureTask.mRunnable.getClass();

                // Failures are counted per runnable class across all pools. Example with the
                // default threshold of 20: after 19 failures, the 20th brings the count to 20; it
                // is logged, the count resets to 0 and the worker crashes, so the KRunnable
                // callback below is skipped for that task.
                Integer i = KFutureTask.sClassExceptionCountMap.get(runableClass);
                if (i == null) {
                    KFutureTask.sClassExceptionCountMap.put(runableClass, 1);
                } else {
                    KFutureTask.sClassExceptionCountMap.put(runableClass, i + 1);
                }

                if (KFutureTask.sClassExceptionCountMap.get(runableClass) >= sExceptionThreshold) {
                    KLog.error(TAG, "the number(%s) of runableClass throw exection reaches threshold(%s), throwable=%s", KFutureTask.sClassExceptionCountMap.get(runableClass), sExceptionThreshold, throwable);
                    KFutureTask.sClassExceptionCountMap.put(runableClass, 0);
                    crashIfNotCatch(throwable);
                }
            }
            // A KRunnable task receives the outcome and timings, and its shouldCatchException
            // decides whether a failure is only logged or crashes the worker. A failing task of
            // any other type always crashes it.
            if (kfutureTask.mRunnable instanceof KRunnable) {
                ((KRunnable) kfutureTask.mRunnable).taskResult(taskSuccess, throwable, timeCost, timeDelay);
                if (!taskSuccess) {
                    if (((KRunnable) kfutureTask.mRunnable).shouldCatchException()) {
                        KLog.info(TAG, "shouldCatchException, Throwable=" + throwable, throwable);
                    } else {
                        KLog.error(TAG, "throw Exection, Throwable=" + throwable);
                        crashIfNotCatch(throwable);
                    }
                }
            } else {
                if (!taskSuccess) {
                    KLog.error(TAG, "throw Exection for not KRunnable instance. Throwable=" + throwable);
                    crashIfNotCatch(throwable);
                }
            }

        }

        KLog.info(TAG, "afterExecute: Runnable=%s, Throwable=%s", task, throwable);
    }

    /**
     * Throwing from afterExecute ends the worker thread, so the exception reaches that thread's
     * uncaught-exception handling; a null throwable does nothing.
     */
    private void crashIfNotCatch(Throwable throwable) {
        if (throwable != null) {
            throw new RuntimeException(throwable);
        }
    }

    /**
     * A FutureTask that keeps the wrapped runnable and three millisecond timestamps, and adds up
     * queue-delay statistics for all instances in static counters.
     */
    public static class KFutureTask<T> extends FutureTask<T> {

        public Runnable mRunnable;

        public static AtomicLong sMaxDelay = new AtomicLong();
        public static AtomicLong sSumDelay = new AtomicLong();
        public static AtomicInteger sCount = new AtomicInteger();

        /**
         * Failure counts keyed by runnable class and updated in afterExecute; reset does not clear
         * this map.
         */
        public static HashMap<Class, Integer> sClassExceptionCountMap = new HashMap<Class, Integer>();

        public static long getMaxDelay() {
            return sMaxDelay.get();
        }

        public static long getSumDelay() {
            return sSumDelay.get();
        }

        public static int getCount() {
            return sCount.get();
        }

        /**
         * Integer division of the summed delay by the count of started tasks, or 0 before any task
         * starts; for example, a sum of 1000 over 3 tasks gives 333.
         */
        public static long getAvgDelay() {
            return sCount.get() > 0 ? sSumDelay.get() / sCount.get() : 0;
        }

        public static void reset() {
            sCount.set(0);
            sSumDelay.set(0);
            sMaxDelay.set(0);
        }

        /**
         * Slot 0 holds the creation time, slot 1 the start and slot 2 the finish, each taken from
         * System.currentTimeMillis.
         */
        public long[] mRunnableInfo = new long[3];

        /**
         * Leaves mRunnable null and the creation slot at 0.
         */
        public KFutureTask(Callable<T> callable) {
            super(callable);
        }

        public KFutureTask(Runnable runnable, T result) {
            super(runnable, result);
            mRunnable = runnable;
            markTimeCreate();
        }

        public long getTimeCost() {
            return mRunnableInfo[2] - mRunnableInfo[1];
        }

        public long getTimeDelay() {
            return mRunnableInfo[1] - mRunnableInfo[0];
        }

        public void markAfterExecute() {
            mRunnableInfo[2] = System.currentTimeMillis();
        }

        /**
         * Called from beforeExecute. It updates the shared count, maximum and sum of delays, so
         * getAvgDelay covers every KFutureTask started since the last reset.
         */
        public void markBeforeExecute() {
            mRunnableInfo[1] = System.currentTimeMillis();

            sCount.incrementAndGet();
            long delay = getTimeDelay();
            if (delay > sMaxDelay.get()) {
                sMaxDelay.set(getTimeDelay());
            }
            sSumDelay.set(sSumDelay.addAndGet(delay));
        }

        public void markTimeCreate() {
            mRunnableInfo[0] = System.currentTimeMillis();
        }
    }
}
