package com.duowan.ark.thread.pool;

import java.util.concurrent.Executor;

/**
 * An executor of the thread pool centre.
 */
public interface ScheduledExecutor extends Executor {
}
