/*
 * Reports a device's performance-tier data to MonitorSDK. reportDeviceInfo builds a
 * device_level_info metric from the brand, the model, the feature flag and the scoring inputs.
 * When a level entity is available, it adds that entity's fields too, then sends the metric unless
 * reporting was turned off through onConfig. The static addDeviceLevelInfo instead appends a
 * compact summary to a dimension list owned by the caller. onStart and onStop do nothing.
 */
package app.core;

import android.os.Build;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.nftv.device.DeviceLevelEntity;
import com.dallevex.nftv.device.DeviceUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 设备性能等级Collector
 */
public class DeviceLevelReporter implements OnStatusChangeListener {

    /**
     * Starts true and is changed only by onConfig; while false, reportDeviceInfo logs an error and
     * sends nothing.
     */
    public boolean enabled = true;

    public void reportDeviceInfo() {
        if (!enabled) {
            KLog.error("DeviceLevelCollector", "reportDeviceInfo, disable report!");
            return;
        }
        MetricDetail detail = MonitorSDK.createMetricDetail("huya", "device_level_info");
        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListSafeOps.add(vDimension, new Dimension("android_brand", Build.BRAND));
        ListSafeOps.add(vDimension, new Dimension("android_model", Build.MODEL));
        ListSafeOps.add(vDimension, new Dimension("use_feature", DeviceUtil.isFeatureEnabled() ? "1" : "0"));
        ListSafeOps.add(vDimension, new Dimension("item_values", DeviceUtil.getItemValues()));
        ListSafeOps.add(vDimension, new Dimension("item_weights", DeviceUtil.getItemWeights()));
        // When no entity comes back, only the five device dimensions above are sent.
        DeviceLevelEntity entity = DeviceUtil.getDeviceLevelIgnoreFeatureEnable();
        if (entity != null) {
            // Numeric fields are turned into strings by concatenating them with an empty string.
            ListSafeOps.add(vDimension, new Dimension("api", entity.api + ""));
            ListSafeOps.add(vDimension, new Dimension("config_version", entity.version + ""));
            ListSafeOps.add(vDimension, new Dimension("score", entity.score + ""));
            ListSafeOps.add(vDimension, new Dimension("level", entity.level + ""));
            ListSafeOps.add(vDimension, new Dimension("live_bitrate", entity.maxLiveBitrate + ""));
            ListSafeOps.add(vDimension, new Dimension("video_bitrate", entity.maxVideoBitrate + ""));
        }
        detail.vDimension = vDimension;
        MonitorSDK.request(detail);
        KLog.debug("DeviceLevelCollector", "reportDeviceInfo" + detail);
    }

    public static void addDeviceLevelInfo(ArrayList<Dimension> vDimension) {
        // When no entity is returned, the caller's list is left unchanged, and the item values are
        // skipped as well.
        DeviceLevelEntity entity = DeviceUtil.getDeviceLevelDirectly();
        if (entity != null) {
            ListSafeOps.add(vDimension, new Dimension("device_level_item_values", DeviceUtil.getItemValues()));
            // Fields are joined in the order score|level|maxLiveBitrate|maxVideoBitrate, for
            // example "85|3|4000|2000".
            ListSafeOps.add(vDimension,
                    new Dimension("device_level_info",
                            entity.score + "|" + entity.level + "|" + entity.maxLiveBitrate + "|" + entity.maxVideoBitrate));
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
        // A null config, or one without an "enabled" key, keeps reporting on; only an explicit
        // false turns it off.
        boolean enabled = config == null || config.optBoolean("enabled", true);
        this.enabled = enabled;
        KLog.info("DeviceLevelCollector", "===onConfig:%s=====", enabled);
    }
}
