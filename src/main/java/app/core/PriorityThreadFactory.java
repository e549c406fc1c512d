/*
 * ThreadFactory that gives each thread a fixed Android process priority and a name. The name is
 * either the bare prefix or the prefix plus a running number starting at 1.
 */
package app.core;

import com.duowan.ark.util.thread.KThread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class PriorityThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final boolean appendNumber;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public final int priority;

    public PriorityThreadFactory(int priority, String namePrefix) {
        this(priority, namePrefix, true);
    }

    public PriorityThreadFactory(int priority, String namePrefix, boolean appendNumber) {
        this.priority = priority;
        this.namePrefix = namePrefix;
        this.appendNumber = appendNumber;
    }


    @Override
    public Thread newThread(final Runnable r) {
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                // The priority is set inside the new thread, because setThreadPriority applies to
                // the calling thread. Any failure is swallowed so the task still runs.
                try {
                    android.os.Process.setThreadPriority(priority);
                } catch (Throwable t) {
                    // ignore
                }
                r.run();
            }
        };
        // The atomic counter gives each call a distinct number even when threads are created
        // concurrently, for example "io#1" and then "io#2".
        String name = appendNumber ? namePrefix + "#" + threadNumber.getAndIncrement() : namePrefix;
        return new KThread(wrapper, name);
    }
}
