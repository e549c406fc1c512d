/*
 * Reports API response times to MonitorSDK as api metrics. Whether a stat is sent depends on the
 * enabled and details flags set by the SDK's onConfig, and on a list of critical paths. That list
 * is read from the dynamic config key MonitorCriticalAPI both at onStart and on each config event.
 * collectApiStat filters each stat and reportApiResponseTime turns it into a tx_response_time
 * metric. reportApiDetail separately sends per-key timings as tx_response_detail.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.monitor.ApiStat;
import com.dallevex.nftv.report.api.monitor.IApiStatManager;

import de.greenrobot.event.Subscribe;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.core.ConfigKeys;
import app.core.ListSafeOps;
import app.core.SafeMaps;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class ApiCollector implements OnStatusChangeListener {
    /**
     * Set from the SDK config. When true, stats for every path can be reported, not only critical
     * ones.
     */
    public boolean enabled = false;
    /**
     * Lets reportApiDetail send in release builds. Debuggable builds send details regardless of
     * this flag.
     */
    public boolean details = false;

    /**
     * Null until a non-empty list is parsed. A later empty or unparsable config keeps the previous
     * list.
     */
    public List<String> criticalApis;

    @NonNull
    private ArrayList<Dimension> createApiDimension(ApiStat apiStat) {
        // A missing scheme, authority, path or data type becomes "none", so every metric carries
        // all four dimensions.
        ArrayList<Dimension> dimensions = new ArrayList<>();
        ListSafeOps.add(
                dimensions,
                new Dimension("schema", null != apiStat.scheme ? apiStat.scheme.toString() : "none"));
        ListSafeOps.add(dimensions, new Dimension("authority", orNone(apiStat.authority)));
        ListSafeOps.add(dimensions, new Dimension("path", orNone(apiStat.path)));
        ListSafeOps.add(
                dimensions,
                new Dimension("dataType", null != apiStat.dataType ? apiStat.dataType.toString() : "none"));
        return dimensions;
    }

    private boolean isMonitorCriticalApi(String path, List<String> criticalApis) {
        KLog.debug("ApiCollector", "isMonitorCriticalApi %s,%s", path, FP.empty(criticalApis) ? "false" : ListSafeOps.contains(criticalApis, path));
        // A null or empty list means no path is critical.
        return !FP.empty(criticalApis) && ListSafeOps.contains(criticalApis, path);
    }

    @Override
    public void onConfig(JSONObject json) {
        // A null config resets both flags to false instead of keeping the earlier values.
        boolean enabled = false;
        boolean details = false;
        if (json != null) {
            enabled = json.optBoolean("enabled");
            details = json.optBoolean("details");
        }
        this.enabled = enabled;
        this.details = details;
        KLog.info("ApiCollector", "===onConfig:%s, %s=====", enabled, details);
    }

    public final void parseCriticalApis(ConfigKeys.ConfigReader config) {
        if (config == null) {
            return;
        }
        String criticalApis = config.getString("MonitorCriticalAPI");
        // The value must parse as a JSON array of path strings, such as ["/a","/b"]. Any parse
        // error is logged and leaves criticalApis unchanged.
        if (!FP.empty(criticalApis)) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(criticalApis);
                Gson gson = new Gson();
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> apis = gson.fromJson(jsonElement, type);
                if (!FP.empty(apis)) {
                    this.criticalApis = apis;
                }
            } catch (Exception e) {
                KLog.error("ApiCollector", "IDynamicConfigResult parse MonitorCriticalAPI error ", e);
            }
        }
    }

    public void collectApiStat(ApiStat apiStat) {
        if (apiStat == null) {
            return;
        }

        // Only positive response times are reported.
        if ((enabled || isMonitorCriticalApi(apiStat.path, criticalApis)) && isValidApiStat(apiStat) && apiStat.responseTime > 0) {
            reportApiResponseTime(apiStat);
        }
        // The stat is recycled whether or not it was reported.
        ServiceCenter.getService(IApiStatManager.class).recycle(apiStat);
    }

    public final void reportApiResponseTime(ApiStat apiStat) {
        // Suspend times above 30 s are dropped entirely. Otherwise it is attached as the suspend_time
        // extra log rather than as a dimension.
        if (apiStat.suspendTime > 30 * 1000) { //时间大于30s的，不用上报
            return;
        }
        // The dimensions are schema, authority, path and dataType, followed by success and
        // retcode. The response time is the only field, named value.
        MetricDetail metricDetail = MonitorSDK.createMetricDetail("api", "tx_response_time");
        metricDetail.vDimension = createApiDimension(apiStat);

        // vExLog is created here only if the SDK returned it as null.
        if (null == metricDetail.vExLog) {
            metricDetail.vExLog = new ArrayList<>();
        }
        ListSafeOps.add(metricDetail.vExLog, new Dimension("suspend_time", String.valueOf(apiStat.suspendTime)));
        ListSafeOps.add(metricDetail.vDimension, new Dimension("success", String.valueOf(apiStat.success)));
        ListSafeOps.add(metricDetail.vDimension, new Dimension("retcode", String.valueOf(apiStat.retCode)));
        ArrayList<Field> fields = new ArrayList<>();
        ListSafeOps.add(fields, new Field("value", apiStat.responseTime));
        metricDetail.vFiled = fields;
        MonitorSDK.request(metricDetail);
        if (ArkValue.debuggable()) {
            KLog.info("ApiCollector", "reportTxApiTime:" + metricDetail);
        }
    }

    public final boolean isValidApiStat(ApiStat apiStat) {
        if (!TextUtils.isEmpty(apiStat.path) &&
                (apiStat.dataType != ApiStat.DataType.wup)) {
        }
        return true;
    }

    @Subscribe
    public void onDynamicConfig(ConfigKeys.ConfigReader result) {
        KLog.debug("ApiCollector", "onDynamicConfig");
        if (result == null) {
            KLog.info("ApiCollector", "null == result");
            return;
        }
        parseCriticalApis(result);
    }

    @Override
    public void onStart() {
        // Posting runs the config read on the main thread after onStart has returned. It is
        // skipped if the module or its config is absent.
        BaseApp.gMainHandler.post(() -> {
            IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
            if (dynamicConfigModule != null) {
                if (dynamicConfigModule.getConfig() != null) {
                    parseCriticalApis(dynamicConfigModule.getConfig());
                }
            }
        });
    }

    @Override
    public void onStop() {
    }

    public void reportApiDetail(String apiPath, String domain, Map<String, Integer> dictionary) {
        // In release builds nothing is sent unless details is true.
        if (!ArkValue.debuggable() && !details) {
            return;
        }
        if (null == dictionary || 0 == dictionary.size() || TextUtils.isEmpty(apiPath)) {
            return;
        }

        MetricDetail metricDetail = MonitorSDK.createMetricDetail("api", "tx_response_detail");
        ArrayList<Dimension> dims = new ArrayList<>();
        // The domain argument is sent as the policy_type dimension.
        ListSafeOps.add(dims, new Dimension("policy_type", domain));
        ListSafeOps.add(dims, new Dimension("path", apiPath));
        Set<String> keys = SafeMaps.keySet(dictionary);
        ArrayList<Field> fields = new ArrayList<>();
        if (keys != null) {
            // Only non-null, non-negative values become fields. For example, {dns=12, connect=-1}
            // yields the single field dns=12.
            for (String key : keys) {
                Integer val = SafeMaps.get(dictionary, key, null);
                if (val != null && val >= 0) {
                    ListSafeOps.add(fields, new Field(key, val));
                }
            }
        }

        // If no value survived the filter, no metric is sent.
        if (fields.size() > 0) {
            metricDetail.vFiled = fields;
            metricDetail.vDimension = dims;
            MonitorSDK.request(metricDetail);
        }

    }

    /**
     * Replaces null with "none". An empty string is returned unchanged.
     */
    public final String orNone(String raw) {
        return null == raw ? "none" : raw;
    }

}
