/*
 * Takes metric details from callers, drops any that a registered filter rejects, and buffers the
 * rest in a shared pending list. A single scheduled thread sends that list through the writer.
 * setup has to run first: until it stores a config, reportMetricDetail discards everything and
 * flush finds no writer. Plain metrics are turned into details with a value field, so every report
 * follows the same path. Status listeners are keyed by name. They are started by setup, or at once
 * if added after it, stopped on removal, and fed their own JSON config section.
 */
package app.core;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.ILog;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.core.WupWriter;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The reporter behind MonitorSDK: builds metrics, passes each detail through the filters, queues
 * it, and hands the queue to the WupWriter every send interval (or when it reaches the cache
 * count).
 */
public class MetricReporterImpl extends MetricReporter {
    /**
     * Send delay in milliseconds, used when the config's sendInterval is 0 or less.
     */
    private static final long DEFAULT_SEND_INTERVAL = 20000L;
    /**
     * Cap on queued details, used when maxCacheCount is 0 or less. It both triggers an early flush
     * and limits re-queuing after a failed send.
     */
    private static final int DEFAULT_MAX_CACHE = 400;

    private String name;
    private MonitorSDK.InitConfig config;
    private WupWriter writer;
    private ScheduledExecutorService sender;
    private final List<MetricFilter> filters = new CopyOnWriteArrayList<>();
    private final Map<String, OnStatusChangeListener> listeners = new ConcurrentHashMap<>();
    /**
     * Guarded by synchronizing on the list itself, both when reporting and when flushing.
     */
    private final List<MetricDetail> pending = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public synchronized void setup(MonitorSDK.InitConfig config, String name) {
        // Once a config is stored, later calls return at once and keep the first config, name,
        // writer and schedule.
        if (this.config != null) {
            return;
        }
        this.config = config;
        this.name = name;
        writer = new WupWriter(config);
        long interval = config.sendInterval > 0 ? config.sendInterval : DEFAULT_SEND_INTERVAL;
        sender = Executors.newSingleThreadScheduledExecutor();
        // With a fixed delay, each flush starts interval ms after the previous one ends (20000 ms
        // with the default), so slow writes never overlap on this single thread.
        sender.scheduleWithFixedDelay(this::flush, interval, interval, TimeUnit.MILLISECONDS);
        for (OnStatusChangeListener l : listeners.values()) {
            l.onStart();
        }
    }

    @Override
    public void addFilter(MetricFilter filter) {
        filters.add(filter);
    }

    @Override
    public void removeFilter(MetricFilter filter) {
        filters.remove(filter);
    }

    @Override
    public void addStatusListener(String name, OnStatusChangeListener listener) {
        listeners.put(name, listener);
        // A listener added before setup is started by setup's loop instead.
        if (config != null) {
            listener.onStart();
        }
    }

    @Override
    public void removeStatusListener(String name) {
        OnStatusChangeListener l = listeners.remove(name);
        if (l != null) {
            l.onStop();
        }
    }

    @Override
    public Metric createMetric(String name, double value, EUnit unit) {
        Metric m = new Metric();
        m.sMetricName = name;
        m.fValue = value;
        m.eUnit = unit.value();
        m.iTS = System.currentTimeMillis();
        m.vDimension = new ArrayList<>();
        return m;
    }

    @Override
    public Metric createTaggedMetric(String name, String tag, double value, EUnit unit) {
        Metric m = createMetric(name, value, unit);
        m.sExtDesc = tag;
        return m;
    }

    @Override
    public MetricDetail getMetricDetail(String name) {
        MetricDetail d = new MetricDetail();
        d.sMetricName = name;
        d.iTS = System.currentTimeMillis();
        d.vDimension = new ArrayList<>();
        d.vFiled = new ArrayList<>();
        d.vExLog = new ArrayList<>();
        return d;
    }

    @Override
    public MetricDetail getTaggedMetricDetail(String name, String tag) {
        MetricDetail d = getMetricDetail(name);
        d.vExLog.add(new Dimension("tag", tag));
        return d;
    }

    /** A plain metric travels as a detail with one "value" field. */
    @Override
    public void reportMetric(Metric metric) {
        if (metric == null) {
            return;
        }
        MetricDetail d = getMetricDetail(metric.sMetricName);
        // Keeps the metric's own timestamp instead of the time getMetricDetail just set.
        d.iTS = metric.iTS;
        if (metric.vDimension != null) {
            d.vDimension.addAll(metric.vDimension);
        }
        d.vFiled.add(new Field("value", metric.fValue));
        reportMetricDetail(d);
    }

    @Override
    public void reportMetricDetail(MetricDetail detail) {
        if (detail == null || config == null) {
            return;
        }
        // A filter returning true drops the detail, and the first such filter ends the check.
        for (MetricFilter f : filters) {
            if (f.doFilter(detail)) {
                return;
            }
        }
        boolean full;
        synchronized (pending) {
            pending.add(detail);
            // Measured inside the lock so the size matches this add. For example, with
            // maxCacheCount 0 the 400th queued detail makes full true.
            full = pending.size() >= (config.maxCacheCount > 0 ? config.maxCacheCount : DEFAULT_MAX_CACHE);
        }
        if (full) {
            // The flush is queued on the sender thread rather than run here, so the reporting
            // caller never waits on the write.
            sender.execute(this::flush);
        }
    }

    @Override
    public void requestMetrics(List<Metric> list) {
        if (list != null) {
            for (Metric m : list) {
                reportMetric(m);
            }
        }
    }

    @Override
    public void requestMetricDetails(List<MetricDetail> list) {
        if (list != null) {
            for (MetricDetail d : list) {
                reportMetricDetail(d);
            }
        }
    }

    @Override
    public void setLog(ILog log) {
        MetricLogger.setLogger(log);
    }

    /** Hands each listener the config section stored under its name. */
    @Override
    public void setConfigParams(Map<String, String> map) {
        if (map == null) {
            return;
        }
        for (Map.Entry<String, OnStatusChangeListener> e : listeners.entrySet()) {
            // Each listener reads only the entry keyed by its own registration name. Listeners
            // without an entry are skipped.
            String section = map.get(e.getKey());
            if (section == null) {
                continue;
            }
            try {
                e.getValue().onConfig(new JSONObject(section));
            } catch (Exception ex) {
                MetricLogger.error(name, "bad config for " + e.getKey(), ex);
            }
        }
    }

    /** Sends the queued details; those of a failed send are queued again if they fit under the cache count. */
    public void flush() {
        List<MetricDetail> batch;
        synchronized (pending) {
            if (pending.isEmpty() || writer == null) {
                return;
            }
            // The batch is copied and the list cleared under the lock, so new reports can queue
            // while the write runs outside it.
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        if (!writer.write(batch)) {
            synchronized (pending) {
                int cap = config.maxCacheCount > 0 ? config.maxCacheCount : DEFAULT_MAX_CACHE;
                // Failed details go back at the front, ahead of newer ones, but only if the total
                // stays under the cap. For example, cap 400 with 150 pending and 300 failed gives
                // 450, so those 300 are dropped.
                if (pending.size() + batch.size() < cap) {
                    pending.addAll(0, batch);
                }
            }
        }
    }
}
