/*
 * Declares the disk side of the task cache: an enable switch, adding and clearing tasks, removal
 * by id with a success flag, and per-type reads that also take a timestamp.
 */
package com.dallevex.statistics.cache;

import app.core.CacheTask;

import java.util.Collection;
import java.util.List;

public interface IDiskCacheManager {
    public void setEnabled(boolean isEnabled);
    public void addTask(CacheTask task);
    public void clear();
    public boolean removeTasks(Object[] taskIdArray, final boolean successfully);
    Collection<CacheTask> getTaskList(final int type, final long timestamp);
    void saveTaskList(final List<CacheTask> cacheTasks);
}
