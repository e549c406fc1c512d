/*
 * Keeps a map of named ScheduledExecutor pools, filled at construction with a single default pool,
 * and sends ThreadPools logging to the supplied logger.
 */
package app.core;

import com.duowan.ark.thread.pool.LogUtil;
import com.duowan.ark.thread.pool.ScheduledExecutor;

import java.util.HashMap;
import java.util.Map;

public class ExecutorCenter {
    public static void setLogger(LogUtil.Logger logger) {
        LogUtil.requireLogger(logger);
    }

    public Map<String, ScheduledExecutor> executors;

    public ExecutorCenter() {
       executors = new HashMap<>();
        // The default pool's first size argument is the CPU count plus one, and its second is
        // Integer.MAX_VALUE.
        executors.put("ExecutorCenter_Default", ThreadPools.createExecutor(
                CpuInfo.CPU_COUNT + 1, Integer.MAX_VALUE, "ExecutorCenter_Default"
        ));
    }
}
