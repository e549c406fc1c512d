/*
 * Hands out one reporter per name, created on first request and cached in a shared map; getDefault
 * uses the name "default". Every instance method here does nothing or returns null, so any
 * behaviour must come from the MetricReporterImpl subclass that getInstance creates.
 */
package app.core;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.ILog;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tars统计上报
 */
public abstract class MetricReporter {

    public static MetricReporter getDefault() {
        return getNamed("default");
    }

    public static MetricReporter getNamed(String name) {
        return getInstance(name);
    }

    //将实例化委托给具体子类
    public static MetricReporter getInstance(String name) {
            // Locking the map makes the contains-then-put step atomic, so concurrent callers with
            // the same name get one instance; a concurrent map alone would not prevent two
            // creations.
            synchronized (instances) {
                if (!instances.containsKey(name))
                {
                    MetricReporterImpl reporter = new MetricReporterImpl();
                    reporter.setName(name);
                    instances.put(name, reporter);
                }
                return instances.get(name);
            }
	}

	/**
	 * Keyed by name; nothing in this class removes entries, so a reporter stays cached once
	 * created.
	 */
	public static Map<String, MetricReporter> instances = new ConcurrentHashMap();

	public MetricReporter() {
	}

    public synchronized void setup(MonitorSDK.InitConfig config, String name) {
    }

    public void addFilter(MetricFilter filter) {
    }

    public void addStatusListener(String name, OnStatusChangeListener listener) {
    }

    /**
     * Returns null here, so callers get no Metric unless a subclass overrides this.
     */
    public Metric createMetric(String name, double value, EUnit unit) {
        return null;
    }

    public Metric createTaggedMetric(String name, String tag, double value, EUnit unit) {
        return null;
    }

    public MetricDetail getMetricDetail(String name) {
        return null;
    }

    public MetricDetail getTaggedMetricDetail(String name, String tag) {
        return null;
    }

    public void removeFilter(MetricFilter filter) {
    }

    public void removeStatusListener(String name) {
    }

    public void reportMetric(Metric metric) {
    }

    public void reportMetricDetail(MetricDetail detail) {
    }

    public void setLog(ILog log) {
    }

    public void requestMetricDetails(List<MetricDetail> list) {

    }

    public void requestMetrics(List<Metric> list) {

    }

    public void setConfigParams(Map<String, String> map) {
    }



}
