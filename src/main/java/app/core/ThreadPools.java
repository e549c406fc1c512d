/*
 * Builds thread pools that hold no queued tasks and wraps each one in a ScheduledExecutorAdapter.
 */
package app.core;

import com.duowan.ark.thread.pool.ScheduledExecutor;
import com.duowan.ark.util.thread.KThread;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {

    public static ScheduledExecutor createExecutor(int corePoolSize, int maximumPoolSize,
          final String threadNamePrefix) {
        // SynchronousQueue holds no tasks, so each submission needs an idle thread or room to
        // start one up to maximumPoolSize; otherwise the default abort policy rejects it.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, 60,
            TimeUnit.SECONDS, new SynchronousQueue<>(),
            new ThreadFactory() {
                // Per-pool counter starting at 1, so prefix "io" yields "io-1-thread", then
                // "io-2-thread".
                public final AtomicInteger threadCount = new AtomicInteger(1);

                @Override
                public Thread newThread(final Runnable r) {
                    return new KThread(r,
                        threadNamePrefix + '-' + threadCount.getAndIncrement() + "-thread");
                }
            });
        // Core threads also exit after 60 seconds idle, so an unused pool can shrink to zero
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return new ScheduledExecutorAdapter(executor);
    }
}
