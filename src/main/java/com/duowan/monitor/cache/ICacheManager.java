/*
 * Contract for a cache of MetricRecord objects that saves record lists, returns batches limited by
 * a count and a timestamp, removes handled tasks, and supports eviction, flushing and release.
 */
package com.duowan.monitor.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.core.MetricRecord;

public interface ICacheManager {
    void setEnabled(boolean enabled);

    boolean removeTasksIn(Object[] tasks, boolean confirmInclude);

    void flush();

    void evictOlderThan(long size);

    void release();

    boolean removeTasks(Object[] tasks);

    long getCount();

    Collection<MetricRecord> getDdCacheTasks(int count, long ts);

    boolean removeMemMetric(ArrayList<MetricRecord> records);

    boolean saveMetricList(List<MetricRecord> list);
}
