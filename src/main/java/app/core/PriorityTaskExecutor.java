/*
 * Starts PriorityTask objects on a supplied ExecutorService, which must not be null. add and
 * remove keep a tracked list under the instance lock; start, also locked, never adds to it. On
 * request, start first lets one tracked task be flagged for interruption in favour of the new one.
 */
package app.core;

import com.aspsine.multithreaddownload.core.PriorityTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public class PriorityTaskExecutor {

    public final int maxConcurrent;

    public ExecutorService executor;

    public List<PriorityTask> tasks = new ArrayList<>();

    public PriorityTaskExecutor(ExecutorService executorService, int maxConcurrent) {
        this.executor = executorService;
        if (executor == null) {
            throw new IllegalArgumentException("executorService can not be null !");
        }
        this.maxConcurrent = maxConcurrent;
    }

    public synchronized void add(PriorityTask task) {
        if (task != null) {
            tasks.add(task);
        }
    }

    public synchronized void start(PriorityTask task, boolean checkInterrupt) {
        if (task == null) return;
        if (checkInterrupt) {
            markInterruptedTasks(task);
        }
        executor.execute(task);
    }


    public synchronized void remove(PriorityTask task) {
        if (task != null) {
            tasks.remove(task);
        }
    }

    /**
     * Runs only when at least maxConcurrent tasks are tracked: with a limit of 2 and one task,
     * nothing happens. Otherwise the first task that allows interruption, is not yet flagged and
     * ranks after the new one (compareTo below 0) is flagged, and the loop stops.
     */
    public final void markInterruptedTasks(PriorityTask task) {
        if (tasks.size() < maxConcurrent) return;
        for (PriorityTask runningTask : tasks) {
            boolean canInterrupted = runningTask.canInterrupted()
                    && !runningTask.isMarkInterrupted()
                    && task.compareTo(runningTask) < 0;
            if (canInterrupted) {
                TvLog.log(String.format(Locale.CHINA, "runningTask %s is mark interrupted by task %s", runningTask.toString(), task.toString()));
                runningTask.setMarkInterrupted(true);
                break;
            }
        }
    }
}
