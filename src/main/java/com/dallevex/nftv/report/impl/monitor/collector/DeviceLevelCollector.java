/*
 * Reports device capability data to MonitorSDK and lets remote config switch that report off.
 * reportDeviceInfo first checks the enabled flag, which onConfig sets. It then builds one metric
 * detail with brand, model, feature switch, item values and item weights, adding score, level and
 * bitrate caps when a device level entity is available. addDeviceLevelInfo is a static helper that
 * appends a compact form of the same level data to a dimension list supplied by its caller.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.os.Build;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.nftv.device.DeviceLevelEntity;
import com.dallevex.nftv.device.DeviceUtil;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeviceLevelCollector implements OnStatusChangeListener {
    /**
     * Starts as true, so reports are sent until a config turns them off.
     */
    private boolean mEnabled = true;

    public void reportDeviceInfo() {
        if (!mEnabled) {
            KLog.error("DeviceLevelCollector", "reportDeviceInfo, disable report!");
            return;
        }
        MetricDetail metricDetail = MonitorSDK.createMetricDetail("huya", "device_level_info");
        ArrayList<Dimension> dimensions = new ArrayList<>();
        ListEx.add(dimensions, new Dimension("android_brand", Build.BRAND));
        ListEx.add(dimensions, new Dimension("android_model", Build.MODEL));
        ListEx.add(dimensions, new Dimension("use_feature", DeviceUtil.isFeatureEnabled() ? "1" : "0"));
        ListEx.add(dimensions, new Dimension("item_values", DeviceUtil.getItemValues()));
        ListEx.add(dimensions, new Dimension("item_weights", DeviceUtil.getItemWeights()));
        // This lookup ignores the feature switch, so the level fields are added even when
        // use_feature is 0; when the entity is null, only the first five dimensions are sent.
        DeviceLevelEntity entity = DeviceUtil.getDeviceLevelIgnoreFeatureEnable();
        if (entity != null) {
            ListEx.add(dimensions, new Dimension("api", entity.api + ""));
            ListEx.add(dimensions, new Dimension("config_version", entity.version + ""));
            ListEx.add(dimensions, new Dimension("score", entity.score + ""));
            ListEx.add(dimensions, new Dimension("level", entity.level + ""));
            ListEx.add(dimensions, new Dimension("live_bitrate", entity.maxLiveBitrate + ""));
            ListEx.add(dimensions, new Dimension("video_bitrate", entity.maxVideoBitrate + ""));
        }
        metricDetail.vDimension = dimensions;
        MonitorSDK.request(metricDetail);
        KLog.debug("DeviceLevelCollector", "reportDeviceInfo" + metricDetail);
    }


    /**
     * Appends nothing when the directly fetched level is null; otherwise it adds the item values
     * and packs score, level and the two bitrate caps into one pipe-separated value, for example
     * 80|3|4000|2000.
     */
    public static void addDeviceLevelInfo(ArrayList<Dimension> vDim) {
        DeviceLevelEntity deviceLevelEntity = DeviceUtil.getDeviceLevelDirectly();
        if (deviceLevelEntity != null) {
            ListEx.add(vDim, new Dimension("device_level_item_values", DeviceUtil.getItemValues()));
            ListEx.add(vDim, new Dimension("device_level_info", deviceLevelEntity.score + "|" + deviceLevelEntity.level + "|"
                    + deviceLevelEntity.maxLiveBitrate + "|" + deviceLevelEntity.maxVideoBitrate));
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject config) {
        // A null config, or one without the enabled key, turns reporting back on.
        if (config != null) {
            mEnabled = config.optBoolean("enabled", true);
        } else {
            mEnabled = true;
        }
        KLog.info("DeviceLevelCollector", "===onConfig:%s=====", mEnabled);
    }
}
