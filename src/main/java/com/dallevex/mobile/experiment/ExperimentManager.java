/*
 * Keeps one experiment-label manager per name and turns its label map into a sorted "key.value"
 * string. Constructing a manager attaches a metric filter to the default or named MetricReporter.
 * setExperiment stores a new map and calls notifyChange, which rebuilds the string, then hands it
 * to the statistics SDK and to the optional change listener. The filter reads the current string
 * when each metric is reported and tags the metric with it.
 */
package com.dallevex.mobile.experiment;

import android.text.TextUtils;

import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.statistics.LiveStaticsicsSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import app.core.MetricReporter;

public class ExperimentManager {

    public static Map<String, ExperimentManager> INSTANCES = new ConcurrentHashMap<>();
    public String experiment = "";
    public Map<String, String> experiments = new HashMap<>();
    public Map<String, String> extraExperiments = new HashMap<>();
    public ExperimentChange changeListener;

    public ExperimentManager(String name) {
        if (!"default".equalsIgnoreCase(name)) {
            initMetricFilter(name);
        } else {
            initDefault();
        }
    }

    /**
     * Lookup and creation happen under one lock on INSTANCES, so concurrent callers with the same
     * name get one instance and one filter registration.
     */
    public static ExperimentManager getInstance(String name) {
        synchronized (INSTANCES) {
            if (!INSTANCES.containsKey(name)) {
                INSTANCES.put(name, new ExperimentManager(name));
            }
            return INSTANCES.get(name);
        }
    }

    public static ExperimentManager getDefault() {
        return getInstance("default");
    }

    public final void notifyChange() {
        // The string is rebuilt first so both the SDK report and the listener see the new value.
        experiment = buildExperimentString();
        reportExperiment();
        if (changeListener != null) {
            changeListener.onExperimentChanged(experiment);
        }
    }

    public String getExperiment() {
        return experiment;
    }

    /**
     * 组合默认标签和业务侧标签，按 key 排序拼接
     */
    public final String buildExperimentString() {
        // Returns "" when experiments is null or empty, even if extraExperiments has entries. The
        // TreeMap sorts by key, and extraExperiments is put last, so it wins on shared keys; e.g.
        // experiments {b=2, a=1} with extra {b=9} gives "a.1,b.9".
        if (experiments != null && experiments.size() != 0) {
            Map<String, String> treeMap = new TreeMap<>();
            treeMap.putAll(experiments);
            treeMap.putAll(extraExperiments);

            StringBuilder stringBuilder = new StringBuilder();
            for (String key : treeMap.keySet()) {
                stringBuilder.append(",");
                String value = treeMap.get(key);
                stringBuilder.append(key);
                stringBuilder.append(".");
                stringBuilder.append(value);
            }
            if (stringBuilder.length() > 0) {
                return stringBuilder.substring(1, stringBuilder.length());
            }
        }
        return "";
    }

    public final void initDefault() {
        initMetricFilter(null);
    }

    public Map<String, String> getExperimentMap() {
        Map<String, String> experiments = new HashMap<>();
        // Returns a fresh single-entry map, so changes to it do not touch this manager.
        experiments.put("mExperiment", experiment);
        return experiments;
    }

    /**
     * 给 MetricReporter 添加记录 exp 的过滤器
     */
    public final void initMetricFilter(String name) {
        MetricReporter reporter;
        if (name == null) {
            reporter = MetricReporter.getDefault();
        } else {
            reporter = MetricReporter.getNamed(name);
        }
        if (reporter == null) {
            return;
        }
        reporter.addFilter(new MetricFilter() {
            @Override
            public boolean doFilter(MetricDetail detail) {
                // The string is read when the filter runs, so later setExperiment calls apply to
                // later metrics; with an empty string the metric is left untouched.
                if (TextUtils.isEmpty(getExperimentString(ExperimentManager.this))) {
                    return false;
                }
                ArrayList<Dimension> dims = detail.getVDimension();
                if (dims == null) {
                    dims = new ArrayList<Dimension>();
                }
                dims.add(new Dimension("oexp", getExperimentString(ExperimentManager.this))); //oexp表示当前使用的试验
                detail.vDimension = dims;
                return false;
            }
        });
    }

    public void setChangeListener(ExperimentChange changeListener) {
        this.changeListener = changeListener;
    }

    public final void reportExperiment() {
        LiveStaticsicsSdk.setExperiment(experiment);
    }

    /**
     * Synchronized, so notifyChange, including the listener callback, runs while holding this
     * manager's lock. An equal map is a no-op; passing null clears the map and rebuilds an empty
     * string.
     */
    public synchronized void setExperiment(Map<String, String> experiment) {
        if (null == this.experiment && null == experiment) {
            return;
        }
        if (null != experiment && experiment.equals(this.experiments)) {
            return;
        }
        this.experiments = experiment;
        notifyChange();
    }

    public static String getExperimentString(ExperimentManager manager) {
        return manager.experiment;
    }

    public interface ExperimentChange {
        void onExperimentChanged(String experiment);
    }
}
