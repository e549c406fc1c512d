/*
 * Adapts a plain ExecutorService to the ScheduledExecutor interface by forwarding each execute
 * call to it. The constructor rejects null, so execute always has an executor to call.
 */
package app.core;

import com.duowan.ark.thread.pool.ScheduledExecutor;

import java.util.concurrent.ExecutorService;

import org.jetbrains.annotations.NotNull;

public class ScheduledExecutorAdapter implements ScheduledExecutor {
    public ExecutorService executor;

    static {
        new WorkThreadFactory().newThread("ScheduledExecutorAdapter", 0);
    }

    public ScheduledExecutorAdapter(ExecutorService exec) {
        if (exec == null) {
            throw new NullPointerException("ScheduledThreadPoolExecutor may not be null");
        }
        this.executor = exec;
    }

    @Override // com.duowan.ark.thread.pool.ScheduledExecutor
    public void execute(@NotNull Runnable runnable) {
        this.executor.execute(runnable);
    }
}
