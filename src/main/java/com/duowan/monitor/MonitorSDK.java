/*
 * Static facade over the metric reporting core: almost every method forwards unchanged to the
 * reporter returned by MetricReporter.getDefault(). Callers build an InitConfig and pass it to
 * init, then create Metric or MetricDetail objects and hand them back through the request methods,
 * singly or as lists. Filters, status listeners, config parameters and the log implementation are
 * all registered on that same default reporter. initMulti is the one exception: it configures a
 * separate reporter fetched under the name "multi", which no other method here reaches.
 */
package com.duowan.monitor;

import android.content.Context;

import com.duowan.monitor.core.DeviceInfo;
import com.duowan.monitor.core.ILog;
import com.duowan.monitor.core.MetricFilter;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.core.ReportDataCallback;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;

import java.util.List;
import java.util.Map;

import app.core.MetricReporter;

public final class MonitorSDK {
    public static void addFilter(MetricFilter filter) {
        MetricReporter.getDefault().addFilter(filter);
    }

    public static void addListener(String name, OnStatusChangeListener listener) {
        MetricReporter.getDefault().addStatusListener(name, listener);
    }

    /**
     * The tagged overload below routes to createTaggedMetric instead, so the tag is carried by the
     * reporter, not added here.
     */
    public static Metric createMetric(String name, double value, EUnit unit) {
        return MetricReporter.getDefault().createMetric(name, value, unit);
    }

    public static Metric createMetric(String name, String tag, double value, EUnit unit) {
        return MetricReporter.getDefault().createTaggedMetric(name, tag, value, unit);
    }

    /**
     * Despite the name, this goes through the reporter's getMetricDetail; the tagged overload uses
     * getTaggedMetricDetail.
     */
    public static MetricDetail createMetricDetail(String name) {
        return MetricReporter.getDefault().getMetricDetail(name);
    }

    public static MetricDetail createMetricDetail(String name, String tag) {
        return MetricReporter.getDefault().getTaggedMetricDetail(name, tag);
    }

    /**
     * Synchronized on the MonitorSDK class object, so it cannot interleave with initMulti; the
     * label "default" is passed alongside the config.
     */
    public static synchronized void init(InitConfig config) {
        MetricReporter.getDefault().setup(config, "default");
    }

    /**
     * Sets up the reporter named "multi", not the default one, so metrics sent through request,
     * requestMetrics and the other methods here still go to the default reporter.
     */
    public static synchronized void initMulti(InitConfig config) {
        MetricReporter.getNamed("multi").setup(config, "multi");
    }

    public static void removeFilter(MetricFilter filter) {
        MetricReporter.getDefault().removeFilter(filter);
    }

    public static void removeListener(String name) {
        MetricReporter.getDefault().removeStatusListener(name);
    }

    /**
     * Overloaded with the MetricDetail variant below; the compile-time argument type picks
     * reportMetric or reportMetricDetail.
     */
    public static void request(Metric r) {
        MetricReporter.getDefault().reportMetric(r);
    }

    public static void request(MetricDetail r) {
        MetricReporter.getDefault().reportMetricDetail(r);
    }

    /**
     * List variants hand the whole list to the reporter in one call instead of looping over the
     * single-item request methods.
     */
    public static void requestMetricDetails(List<MetricDetail> r) {
        MetricReporter.getDefault().requestMetricDetails(r);
    }

    public static void requestMetrics(List<Metric> r) {
        MetricReporter.getDefault().requestMetrics(r);
    }

    public static void setConfigParams(Map<String, String> params) {
        MetricReporter.getDefault().setConfigParams(params);
    }

    public static void setLog(ILog impl) {
        MetricReporter.getDefault().setLog(impl);
    }

    /**
     * Mutable settings bundle passed to setup; every field is public, so values can still be
     * changed after construction.
     */
    public static class InitConfig {
        public Context context;
        public boolean debugMode;
        public String flavor;
        public boolean memCacheEnabled;
        public String appId;
        public String appKey;
        public String appSecret;
        public long reportInterval;
        public int maxCacheCount;
        public long sendInterval;
        public long timeoutMs;
        public UserInfoProvider userInfoProvider;
        public String packageName;
        public String versionName;
        public ReportDataCallback reportCallback;

        /**
         * Chains to the memCacheEnabled constructor with reportInterval, maxCacheCount,
         * sendInterval and timeoutMs all 0, memCacheEnabled true and debugMode false; flavor and
         * reportCallback stay null.
         */
        public InitConfig(Context context, String appId, String appKey,
                          String appSecret, UserInfoProvider info) {
            this(context, appId, appKey, appSecret, 0, 0,
                    0, 0, true, info, false);
        }

        /**
         * Same zero intervals and counts as the shortest constructor, but debugMode comes from the
         * caller.
         */
        public InitConfig(Context context, String appId, String appKey, String appSecret,
                          UserInfoProvider info, boolean debugMode) {
            this(context, appId, appKey, appSecret, 0, 0,
                    0, 0, true, info, debugMode);
        }

        /**
         * The only constructor that stores flavor; reportCallback stays null and memCacheEnabled
         * keeps its default of true.
         */
        public InitConfig(Context context, String appId, String appKey, String appSecret,
                          long reportInterval, int maxCacheCount, int sendInterval,
                          long timeoutMs, UserInfoProvider info, String flavor, boolean debugMode) {
            // Defaults to true; constructors that take a memCacheEnabled argument overwrite it
            // further down.
            this.memCacheEnabled = true;
            this.context = context;
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.userInfoProvider = info;
            // DeviceInfo.init must run before DeviceInfo.getInstance() two lines down so the
            // version name is read from an initialised instance; context must be non-null, since
            // getPackageName is called on it.
            DeviceInfo.init(context);
            this.packageName = context.getPackageName();
            this.versionName = DeviceInfo.getInstance().getVersionName();
            this.reportInterval = reportInterval;
            this.maxCacheCount = maxCacheCount;
            // sendInterval arrives as an int and is widened into the long field.
            this.sendInterval = sendInterval;
            this.timeoutMs = timeoutMs;
            this.debugMode = debugMode;
            this.flavor = flavor;
        }

        /**
         * Like the flavor constructor but leaves flavor null.
         */
        public InitConfig(Context context, String appId, String appKey, String appSecret,
                          long reportInterval, int maxCacheCount, int sendInterval,
                          long timeoutMs, UserInfoProvider info, boolean debugMode) {
            this.memCacheEnabled = true;
            this.context = context;
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.userInfoProvider = info;
            DeviceInfo.init(context);
            this.packageName = context.getPackageName();
            this.versionName = DeviceInfo.getInstance().getVersionName();
            this.reportInterval = reportInterval;
            this.maxCacheCount = maxCacheCount;
            this.sendInterval = sendInterval;
            this.timeoutMs = timeoutMs;
            this.debugMode = debugMode;
        }

        /**
         * Target of the two short constructors; memCacheEnabled is first set to true and then
         * replaced by the argument.
         */
        public InitConfig(Context context, String appId, String appKey, String appSecret,
                          long reportInterval, int maxCacheCount, int sendInterval,
                          long timeoutMs, boolean memCacheEnabled,
                          UserInfoProvider info, boolean debugMode) {
            this.memCacheEnabled = true;
            this.context = context;
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.userInfoProvider = info;
            DeviceInfo.init(context);
            this.packageName = context.getPackageName();
            this.versionName = DeviceInfo.getInstance().getVersionName();
            this.reportInterval = reportInterval;
            this.maxCacheCount = maxCacheCount;
            this.sendInterval = sendInterval;
            this.timeoutMs = timeoutMs;
            this.debugMode = debugMode;
            this.memCacheEnabled = memCacheEnabled;
        }

        /**
         * The only constructor that stores a ReportDataCallback; every other one leaves
         * reportCallback null.
         */
        public InitConfig(Context context, String appId, String appKey, String appSecret,
                          long reportInterval, int maxCacheCount, int sendInterval, long timeoutMs,
                          boolean memCacheEnabled, UserInfoProvider info,
                          ReportDataCallback callback, boolean debugMode) {
            this.memCacheEnabled = true;
            this.context = context;
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.userInfoProvider = info;
            DeviceInfo.init(context);
            this.packageName = context.getPackageName();
            this.versionName = DeviceInfo.getInstance().getVersionName();
            this.reportInterval = reportInterval;
            this.maxCacheCount = maxCacheCount;
            this.sendInterval = sendInterval;
            this.timeoutMs = timeoutMs;
            this.debugMode = debugMode;
            this.memCacheEnabled = memCacheEnabled;
            this.reportCallback = callback;
        }
    }
}
