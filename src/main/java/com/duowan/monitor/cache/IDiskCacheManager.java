/*
 * Declares the same operations as ICacheManager with matching parameters, except saveMetricList
 * reports no success flag and batches come through getMetricList.
 */
package com.duowan.monitor.cache;

import java.util.Collection;
import java.util.List;

import app.core.MetricRecord;

public interface IDiskCacheManager {
    void setEnabled(boolean flag);

    boolean removeTasksIn(Object[] tasks, boolean confirmInclude);

    void flush();

    void evictOlderThan(long interval);

    void release();

    boolean removeTasks(Object[] tasks);

    long getCount();

    Collection<MetricRecord> getMetricList(int count, long ts);

    void saveMetricList(List<MetricRecord> list);
}
