/*
 * Contract for queuing a runnable under a LaunchType, plus an init call.
 */
package com.duowan.ark.launch;

public interface LaunchProxy {

    /**
     * need post task
     */
    public void postTask(Runnable runnable, LaunchType type);

    public void init();

}
