/*
 * Submits PriorityTask objects to a supplied ExecutorService and, when asked, first flags one
 * running task for interruption once the tracked running tasks reach corePoolThreadCount. The
 * running list changes only through addRunningTaskLocked and removeRunningTaskLocked. All three
 * synchronized methods share the wrapper's monitor, so checks and updates of the list never
 * overlap.
 */
package com.aspsine.multithreaddownload.core;

import com.aspsine.multithreaddownload.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class PriorityExecutorWrapper {

    private ExecutorService executorService;
    /**
     * remove drops the first equal element, so a task added twice needs two removes.
     */
    private List<PriorityTask> runningTaskList = new ArrayList<>();
    private final int corePoolThreadCount;

    public PriorityExecutorWrapper(ExecutorService executorService, int corePoolThreadCount) {
        this.executorService = executorService;
        if (executorService == null) {
            throw new IllegalArgumentException("executorService can not be null !");
        }
        this.corePoolThreadCount = corePoolThreadCount;
    }

    synchronized void execute(PriorityTask task, boolean isInterruptCurrentThread) {
        if (task == null) {
            return;
        }
        // The flag is set before the new task is submitted; this class only calls
        // setMarkInterrupted, and how the flagged task reacts is up to PriorityTask.
        if (isInterruptCurrentThread) {
            tryInterruptRunningTaskLocked(task);
        }
        executorService.execute(task);
    }


    synchronized void addRunningTaskLocked(PriorityTask task) {
        if (task != null) {
            runningTaskList.add(task);
        }
    }

    synchronized void removeRunningTaskLocked(PriorityTask task) {
        if (task != null) {
            runningTaskList.remove(task);
        }
    }

    /**
     * Called only from execute, which already holds the lock.
     */
    private void tryInterruptRunningTaskLocked(PriorityTask task) {
        // Example: with corePoolThreadCount 3 and two running tasks, nothing is flagged, since
        // fewer tasks run than the core thread count.
        if (runningTaskList.size() < corePoolThreadCount) {
            return;
        }
        // mark at most one running task as interrupted
        for (PriorityTask runningTask : runningTaskList) {
            // A candidate must allow interruption, not be flagged already, and compare after the
            // new task; when several qualify, list order picks the first.
            if (runningTask.canInterrupted() && !runningTask.isMarkInterrupted() && task.compareTo(runningTask) < 0) {
                L.d(String.format(Locale.CHINA, "runningTask %s is mark interrupted by task %s", runningTask.toString(), task.toString()));
                runningTask.setMarkInterrupted(true);
                break;
            }
        }
    }


}
