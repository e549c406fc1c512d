/*
 * Shares one ThreadPoolExecutor for background ad work through an eagerly created singleton, with
 * execute and remove as its only entry points.
 */
package com.dallevex.adbusiness.toolbox;

import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AdThreadPoolManager {

    private static final String TAG = "AdThreadPoolManager";
    /**
     * Created when the class loads, so the host delegate must be set up before first use for its
     * thread factory to be picked up; otherwise the default factory is used.
     */
    private static AdThreadPoolManager mInstance = new AdThreadPoolManager();
    private int corePoolSize;// 核心线程池大小
    private int maximumPoolSize;// 最大线程池大小
    private long keepAliveTime = 30L; // 线程池中超过corePoolSize数目的空闲线程最大存活时间；可以allowCoreThreadTimeOut(true)使得核心线程有效时间
    private TimeUnit unit = TimeUnit.SECONDS;        // keepAliveTime时间单位
    private ThreadPoolExecutor executor;

    public static AdThreadPoolManager getInstance() {
        return mInstance;
    }

    private AdThreadPoolManager() {
        int CPU_COUNT = Runtime.getRuntime().availableProcessors();

        // Gives between 2 and 4 core threads: 8 CPUs give min(7, 4) = 4, while 2 CPUs give min(1,
        // 4) = 1, which is raised to 2.
        corePoolSize = Math.max(2, Math.min(CPU_COUNT - 1, 4));
        maximumPoolSize = CPU_COUNT * 2 + 1;

        // With a bounded queue of 256, threads beyond the core count start only once the queue is
        // full. Up to CPU_COUNT * 2 + 1 threads can then run, for example 17 on 8 CPUs.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(256),
                HyAdManagerInner.getHyAdDelegate() == null || HyAdManagerInner.getHyAdDelegate().getAdThreadFactory() == null ? Executors.defaultThreadFactory() : HyAdManagerInner.getHyAdDelegate().getAdThreadFactory(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                // A rejected task is neither run nor retried; it is only counted, logged and
                // reported to stats.
                count++;
                AdLogUtil.i(TAG, "rejectedExecution: count = " + count + " ---  CPU_COUNT = " + CPU_COUNT);
                AdStatsUtil.onStatus(1001, "CPU_COUNT = " + CPU_COUNT + " -- count = " + count, null);
            }
        });
    }

    /**
     * Number of rejected tasks since the pool was created, used only in the rejection log and
     * stats messages.
     */
    int count = 0;

    public void execute(Runnable run) {
        if (run == null) {
            return;
        }
        if (executor == null) {
            return;
        }
        executor.execute(run);
    }

    public void remove(Runnable run) {
        if (run == null) {
            return;
        }
        if (executor == null) {
            return;
        }
        // Removes a task only while it is still waiting in the queue; a task that is already
        // running is unaffected.
        executor.remove(run);

    }
}
