/*
 * Hands out one metric cache per identifier and backs each one with a disk store built from that
 * identifier, while keeping a second copy of saved records in an in-memory list. Saving writes to
 * disk and then appends to memory. Memory removal touches only the list, while removeTasks and
 * removeTasksIn change only the disk store. Synchronized methods lock the manager, and list edits
 * also lock the list itself.
 */
package app.core;

import android.content.Context;

import com.duowan.monitor.cache.ICacheManager;
import com.duowan.monitor.cache.IDiskCacheManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MetricCacheManager implements ICacheManager {
    public static Map<String, MetricCacheManager> instances = new ConcurrentHashMap<>();
    public IDiskCacheManager diskCache;
    public final LinkedList<MetricRecord> memMetrics;

    public static MetricCacheManager getInstance(String identifier, Context context) {
        // Locking the map makes the check-then-put atomic, so two threads asking for a new
        // identifier get the same manager; a later call with another context still gets the
        // manager built with the first one.
        synchronized(instances) {
            if (!instances.containsKey(identifier)) {
                instances.put(identifier, new MetricCacheManager(context, identifier));
            }

            return instances.get(identifier);
        }
    }

    public static MetricCacheManager getSharedInstance(String identifier, Context context) {
        return getInstance(identifier, context);
    }

    public MetricCacheManager(Context context, String identifier) {
        this.memMetrics = new LinkedList<>();
        this.diskCache = new MetricDbManager(context, identifier);
        AppHolder.logger.error("MetricCacheManager", "KEY: " + identifier);
    }

    @Override
    public synchronized void setEnabled(boolean enabled) {
        this.diskCache.setEnabled(enabled);
    }

    @Override
    public synchronized boolean removeTasksIn(Object[] tasks, boolean flushImmediately) {
        return this.diskCache.removeTasksIn(tasks, flushImmediately);
    }

    @Override
    public synchronized void flush() {
        this.diskCache.flush();
    }

    @Override
    public void evictOlderThan(long epoch) {
        this.diskCache.evictOlderThan(epoch);
    }

    @Override
    public void release() {
        this.diskCache.release();
    }

    @Override
    public synchronized boolean removeTasks(Object[] tasks) {
        return this.diskCache.removeTasks(tasks);
    }

    @Override
    public long getCount() {
        return this.diskCache.getCount();
    }

    @Override
    public synchronized Collection<MetricRecord> getDdCacheTasks(int offset, long size) {
        return this.diskCache.getMetricList(offset, size);
    }

    @Override
    public synchronized boolean removeMemMetric(ArrayList<MetricRecord> recordArrayList) {
        // Null or empty input returns false; otherwise it returns true even if no element matched
        // under equals.
        if (recordArrayList != null && recordArrayList.size() > 0) {
            synchronized(this.memMetrics) {
                this.memMetrics.removeAll(recordArrayList);
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public synchronized boolean saveMetricList(List<MetricRecord> metricList) {
        // The disk write comes first; a null list then fails in addAll with a
        // NullPointerException.
        this.diskCache.saveMetricList(metricList);
        synchronized(this.memMetrics) {
            this.memMetrics.addAll(metricList);
            return true;
        }
    }
}
