/*
 * Creates a LooperWorkThread with the given name and priority and starts it before returning it.
 */
package app.core;

import com.duowan.ark.thread.pool.ThreadFactory;
import com.duowan.ark.thread.pool.WorkThread;

public class WorkThreadFactory implements ThreadFactory {
    @Override
    public WorkThread newThread(String name, int priority) {
        LooperWorkThread workThread = new LooperWorkThread(name, priority);
        workThread.start();
        return workThread;
    }
}
