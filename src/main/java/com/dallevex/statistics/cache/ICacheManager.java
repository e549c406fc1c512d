/*
 * Declares the operations of a task cache: an on/off switch, adding, clearing and removing
 * CacheTask entries by id, checking and reading tasks per integer type from two sources, and
 * saving a task list.
 */
package com.dallevex.statistics.cache;

import app.core.CacheTask;

import java.util.Collection;
import java.util.List;

public interface ICacheManager {
    public void setEnabled(boolean isEnabled);
    public boolean addTask(CacheTask task);
    public void clear();
    public boolean hasTasks(final int type);
    public boolean removeTasks(Object[] taskIdArray, final boolean successfully);
    public Collection<CacheTask> getDdCacheTasks(final int type, final long timestamp);
    public Collection<CacheTask> getMemoryCacheTasks(final int type);
    public boolean saveTaskList(final List<CacheTask> cacheTasks);
}
