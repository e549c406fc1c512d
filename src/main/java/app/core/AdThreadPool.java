/*
 * Runs ad tasks on one shared thread pool sized from the processor count, with a 256-slot queue.
 * Tasks that overflow it are counted, logged and reported as event 1001. The singleton is built
 * when the class loads, so the delegate's thread factory is read only at that moment.
 */
package app.core;

import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdThreadPool {

    public static AdThreadPool instance = new AdThreadPool();
    public ThreadPoolExecutor executor;
    public int maxPoolSize, corePoolSize;
    public long keepAliveTime = 30;
    public TimeUnit keepAliveUnit = TimeUnit.SECONDS;
    public int rejectCount = 0;

    public AdThreadPool() {
        int processorCount = Runtime.getRuntime().availableProcessors();
        // Core size is the processor count minus one, clamped to 2..4. With 8 processors this
        // gives 4 core threads and at most 17 threads.
        corePoolSize = Math.max(2, Math.min(processorCount - 1, 4));
        maxPoolSize = processorCount * 2 + 1;
        // Threads above the core size start only once the queue is full, and idle ones end after
        // 30 seconds.
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, keepAliveUnit,
                new LinkedBlockingQueue<Runnable>(256),
                HyAdManagerInner.getAdDelegate() != null && HyAdManagerInner.getAdDelegate().getAdThreadFactory() != null ?
                        HyAdManagerInner.getAdDelegate().getAdThreadFactory() : Executors.defaultThreadFactory(),
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        rejectCount++;
                        AdLog.info("AdThreadPoolManager", "rejectedExecution: count = " + rejectCount + " ---  CPU_COUNT = " + processorCount);
                        AdEventReporter.reportEventWithData(1001, "CPU_COUNT = " + processorCount + " -- count = " + rejectCount, null);
                    }
                });
    }

    public static AdThreadPool getInstance() {
        return instance;
    }

    public void execute(Runnable runnable) {
        // Null tasks are dropped without any report.
        if (runnable == null)
            return;
        if (executor == null)
            return;
        executor.execute(runnable);
    }
}
