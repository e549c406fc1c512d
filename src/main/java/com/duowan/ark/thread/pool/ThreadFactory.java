/*
 * Creates a WorkThread with a given name and priority.
 */
package com.duowan.ark.thread.pool;

/**
 * Makes started work threads.
 */
public interface ThreadFactory {
    WorkThread newThread(String name, int priority);
}
