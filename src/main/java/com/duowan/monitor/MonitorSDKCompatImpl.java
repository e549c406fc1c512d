/*
 * Wires a Monitor to Android so that metrics are collected only while the app has started
 * activities, and exposes calls that forward to that Monitor once it is set up. A synchronized
 * init validates the config, builds the Monitor and a WupWriter, attaches the collectors, the
 * writer and a ReportFilter, registers activity lifecycle callbacks, and then flushes cached
 * reports. Every forwarding method first checks the init flag and returns or yields null until
 * init has run. A nested lifecycle callback counts started activities, starting the Monitor on the
 * first one and stopping it when the count returns to zero.
 */
package com.duowan.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.util.ArrayMap;

import com.duowan.monitor.collector.CpuCollector;
import com.duowan.monitor.collector.DiskUsageCollector;
import com.duowan.monitor.collector.FpsCollector;
import com.duowan.monitor.collector.MemoryCollector;
import com.duowan.monitor.collector.NetworkTrafficCollector;
import com.duowan.monitor.collector.ReportFilter;
import com.duowan.monitor.core.ILog;
import com.duowan.monitor.core.LimitingManager;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.Monitor;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.core.WupWriter;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.utility.MonitorLog;
import com.duowan.monitor.utility.StringUtil;
import com.dallevex.mtp.api.MTPApi;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MonitorSDKCompatImpl extends MonitorSDKCompat {
    private static final String TAG = "MonitorSDKCompatImpl";

    /**
     * Null until init succeeds; the forwarding methods reach it only after seeing sInited as true.
     */
    private Monitor sMonitor;
    private static String mKey;
    /**
     * Volatile because the forwarding methods read it without holding the lock that init holds; it
     * is set to true only after every listener and filter is attached.
     */
    private volatile boolean sInited = false;
    private boolean background;
    private static ReportFilter sReportFilter;

    public MonitorSDKCompatImpl() {
    }

    @Override
    public synchronized void init(MonitorSDK.MonitorConfig conf) {
        // Uses the static key stored by setKey, which is null if setKey was never called.
        init(conf, mKey);
    }

    @Override
    public synchronized void init(final MonitorSDK.MonitorConfig conf, final String key) {
        // Validation runs before the flag check, so a bad config throws even on an
        // already-initialized instance, and a failed attempt leaves nothing set up for a later
        // retry.
        checkConfig(conf);
        MTPApi.LOGGER.info(TAG, "check init");
        // A repeated init keeps the first Monitor and ignores the new config and key.
        if (sInited) {
            MTPApi.LOGGER.error(TAG, "init already");
            return;
        }
        // The application context is needed to register lifecycle callbacks; casting it to
        // Application fails with a ClassCastException if the context returns anything else.
        Application ctx = (Application) conf.context.getApplicationContext();
        sMonitor = new Monitor(ctx, conf, key);

        WupWriter wupWriter = new WupWriter(conf, key);
        // The writer gets the current limiting map from the LimitingManager singleton through this
        // callback instead of holding a copy.
        wupWriter.setInterceptListener(new WupWriter.ReportInterceptListener() {
            @Override
            public Map<String, String> onInterceptMaps() {
                return LimitingManager.getInstance().getLimitingMaps();
            }
        });
        if (conf.reportDataCallback != null) {
            wupWriter.setReportCallbackListener(conf.reportDataCallback);
        }
        // These string keys are the names that removeListener(key) must use to detach the same
        // listener.
        sMonitor.addListener("wupWriter", wupWriter);
        sMonitor.addListener("cpuCollector", new CpuCollector());
        sMonitor.addListener("fpsCollector", new FpsCollector());
        sMonitor.addListener("memoryCollector", new MemoryCollector());
        sMonitor.addListener("networkTrafficCollector", new NetworkTrafficCollector());
        sMonitor.addListener("diskUsageCollector", new DiskUsageCollector(conf));
        // One ReportFilter instance is registered both as a status listener and as a MetricFilter,
        // and it is also kept in a static field.
        sReportFilter = new ReportFilter();
        sMonitor.addListener("reportFilter", sReportFilter);
        sMonitor.addFilter(sReportFilter);
        // The callbacks' constructor may start the Monitor at once if activities are already
        // started, so collection can begin before the flag below is set.
        ctx.registerActivityLifecycleCallbacks(new MonitorActivityCallbacks());
        sInited = true;
        // Cached reports are flushed only after the writer and the filters are in place.
        sMonitor.reportCache();
    }

    @Override
    public void addListener(String key, OnStatusChangeListener l) {
        // Calls made before init are silently dropped; the listener is not queued for later.
        if (!sInited) {
            return;
        }
        sMonitor.addListener(key, l);
    }

    @Override
    public void removeListener(String key) {
        if (!sInited) {
            return;
        }
        sMonitor.removeListener(key);
    }

    @Override
    public void addFilter(MetricFilter f) {
        if (!sInited) {
            MTPApi.LOGGER.error(TAG, "addFilter error");
            return;
        }
        sMonitor.addFilter(f);
    }

    @Override
    public void removeFilter(MetricFilter f) {
        if (!sInited) {
            return;
        }
        sMonitor.removeFilter(f);
    }

    @Override
    public void setLog(ILog log) {
        if (!sInited) {
            return;
        }
        MonitorLog.setLog(log);
    }

    @Override
    public void request(Metric metric) {
        if (!sInited) {
            MTPApi.LOGGER.info(TAG, "not init request error");
            return;
        }
        sMonitor.request(metric);
    }

    @Override
    public void requestMetricDetails(List<MetricDetail> metricList) {
        if (!sInited) {
            MTPApi.LOGGER.info(TAG, "requestMetricDetails error");
            return;
        }
        // A null list is ignored, but each element is passed on as it is, nulls included.
        if (metricList == null) return;
        for (MetricDetail m : metricList) {
            sMonitor.request(m);
        }
    }


    @Override
    public void setConfigParams(Map<String, String> configParams) {

    }

    @Override
    public void requestMetrics(List<Metric> metricList) {
        if (!sInited) {
            MTPApi.LOGGER.info(TAG, "requestMetrics error");
            return;
        }
        if (metricList == null) return;
        for (Metric m : metricList) {
            sMonitor.request(m);
        }
    }

    @Override
    public void request(MetricDetail metric) {
        if (!sInited) {
            MTPApi.LOGGER.info(TAG, "request error");
            return;
        }
        sMonitor.request(metric);
    }

    @Override
    public Metric createMetric(String type, String mark, double value, EUnit unit) {
        // Returns null before init, so callers must check the result.
        if (!sInited) {
            return null;
        }
        return sMonitor.createMetric(type, mark, value, unit);
    }

    @Override
    public MetricDetail createMetricDetail(String s, String desc) {
        if (!sInited) {
            MTPApi.LOGGER.error("createMetricDetail null");
            return null;
        }
        return sMonitor.createMetricDetail(s, desc);
    }

    @Override
    public MetricDetail createMetricDetail(String type) {
        if (!sInited) {
            MTPApi.LOGGER.error("createMetricDetail not init");
            return null;
        }
        return sMonitor.createMetricDetail(type);
    }

    @Override
    public Metric createMetric(String type, double value, EUnit unit) {
        if (!sInited) {
            return null;
        }
        return sMonitor.createMetric(type, value, unit);
    }

    @Override
    public Metric createMetric(String type) {
        if (!sInited) {
            MTPApi.LOGGER.error("createMetric null");
            return null;
        }
        return sMonitor.createMetric(type);
    }

    /**
     * Static, so the value is shared by all instances and only takes effect on a later init(conf)
     * call.
     */
    public void setKey(String key) {
        MonitorSDKCompatImpl.mKey = key;
    }

    /**
     * The first failing check decides the exception: a missing object gives NullPointerException
     * and an empty string gives IllegalArgumentException, in this order: conf, context, appId,
     * configUrl, reportUrl, listener.
     */
    private static void checkConfig(MonitorSDK.MonitorConfig conf) {
        if (conf == null) {
            throw new NullPointerException("config can't be null");
        } else if (conf.context == null) {
            throw new NullPointerException("config.context can't be null");
        } else if (StringUtil.isEmpty(conf.appId)) {
            throw new IllegalArgumentException("config.appId can't be empty");
        } else if (StringUtil.isEmpty(conf.configUrl)) {
            throw new IllegalArgumentException("config.configUrl can't be empty");
        } else if (StringUtil.isEmpty(conf.reportUrl)) {
            throw new IllegalArgumentException("config.reportUrl can't be empty");
        } else if (conf.listener == null) {
            throw new NullPointerException("config.listener can't be null");
        }
    }


    /**
     * Tracks how many activities are started so that the monitor runs only in the foreground.
     */
    private class MonitorActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        private int mCount = 0;

        public MonitorActivityCallbacks() {
            // Seeding from the live activity records covers init after an activity has already
            // started; otherwise stopping that activity would push the count below zero and start
            // and stop would no longer pair up.
            mCount = getStartedActivityCount();
            if (mCount > 0) {
                start();
            }
        }

        // Counts activities that are currently not stopped by reading ActivityThread internals.
        private int getStartedActivityCount() {
            // Any reflection failure is logged and the count reached so far is returned, so a
            // failure at the outset yields 0.
            int count = 0;
            try {
                Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod = activityThreadClass.getMethod("currentActivityThread");
                Object activityThread = currentActivityThreadMethod.invoke(null);
                Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map<Object, Object> activities;
                // The internal map is a HashMap before KitKat and an ArrayMap from KitKat on;
                // either way it is read only through the Map interface.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    activities = (HashMap<Object, Object>) activitiesField.get(activityThread);
                } else {
                    activities = (ArrayMap<Object, Object>) activitiesField.get(activityThread);
                }
                for (Object activityRecord : activities.values()) {
                    Field stoppedField = activityRecord.getClass().getDeclaredField("stopped");
                    stoppedField.setAccessible(true);
                    // A record is counted as started when its internal stopped flag is false.
                    if (!stoppedField.getBoolean(activityRecord)) {
                        count++;
                    }
                }
            } catch (Exception e) {
                MonitorLog.e(TAG, "getStartedActivityCount fail", e);
            }
            return count;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only the 0 to 1 step starts monitoring: if A starts the count becomes 1 and
            // monitoring starts, then B starts and it becomes 2 with no further start call.
            if (mCount == 0) {
                start();
            }
            mCount++;
        }

        private void start() {
            sMonitor.start();
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sMonitor.setPageName(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // The page name stays "none" from a pause until the next activity resumes.
            sMonitor.setPageName("none");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mCount--;
            // Continuing the example, A stopping leaves 1 and B stopping leaves 0, which stops the
            // monitor once.
            if (mCount == 0) {
                stop();
            }
        }

        private void stop() {
            // After stopping, the Monitor is flagged as having pending work and the outer
            // background flag is set.
            sMonitor.stop();
            sMonitor.setHasPendingWork();
            background = true;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
