/*
 * Runnable work item ordered by priority and then by creation order, so a priority queue runs
 * higher priorities first and equal priorities first-in-first-out. run registers the task with its
 * executor, runs the subclass work, then unregisters it.
 */
package com.aspsine.multithreaddownload.core;

import java.util.concurrent.atomic.AtomicInteger;

import app.core.TvLog;
import app.core.PriorityTaskExecutor;

public abstract class PriorityTask implements Runnable, Comparable<PriorityTask> {

    public int priority;// 优先级

    public int order;

    public PriorityTaskExecutor executor;

    public volatile boolean isMarkInterrupted = false;

    /**
     * Shared by all tasks; the atomic increment gives each constructor a distinct order, even
     * across threads.
     */
    public static AtomicInteger nextOrder = new AtomicInteger();

    public PriorityTask(int priority, PriorityTaskExecutor executor) {
        this.priority = priority;
        this.executor = executor;
        this.order = nextOrder.getAndIncrement();
    }

    public boolean isMarkInterrupted() {
        return isMarkInterrupted;
    }

    public void setMarkInterrupted(boolean isMarkInterrupted) {
        this.isMarkInterrupted = isMarkInterrupted;
    }

    public abstract boolean canInterrupted();

    public abstract void realRun();

    @Override
    public void run() {
        try {
            executor.add(this);

            TvLog.log("task begin run : " + this);

            realRun();

        } finally {
            // This is in the finally block, so unregistering and clearing the interrupt mark still
            // happen when realRun throws.
            executor.remove(this);

            TvLog.log("task end run : " + this);

            setMarkInterrupted(false);
        }
    }

    @Override
    public int compareTo(PriorityTask task) {
        if (this.priority != task.priority) { // 比较优先级
            // Example: this priority 5 and other 3 gives 3 - 5 = -2, so this task sorts first.
            return task.priority - this.priority;
        } else { // 同样优先级，先添加的优先执行
            return this.order - task.order;
        }
    }
}
