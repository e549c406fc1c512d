/*
 * Public entry for device checks and the device rating. Model, board, brand and product checks
 * read Build fields, and rating calls go through DeviceLevelCalculator. initDeviceLevel reads the
 * feature switch, computes the rating on a background thread and posts notifyCallbacks to the main
 * thread. getDeviceLevel answers at once when the feature is off or a result is cached; otherwise
 * it queues the callback in pendingCallbacks until that notification.
 */
package com.dallevex.nftv.device;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;

import java.util.ArrayList;
import java.util.List;

import app.core.ListSafeOps;

public class DeviceUtil {
    public static boolean isMagicBox1sPro = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1 && "MagicBox1s_Pro".equals(Build.MODEL);
    /**
     * Starts true so callbacks registered before initDeviceLevel are queued; initDeviceLevel
     * replaces it with the stored switch.
     */
    public static boolean featureEnabled = true;

    /**
     * Callbacks waiting for the first result; each is called once and the list is then cleared.
     */
    public static List<DeviceLevelCallback> pendingCallbacks = new ArrayList<>(2);

    public static boolean isMagicBox1sProFlag() {
        return isMagicBox1sPro;
    }

    /**
     * True for a known rtd299x-family model name or for the board "rtd299x".
     */
    public static boolean isRtd299xDevice() {
        if (Build.MODEL != null && isRtd299xModel()) {
            return true;
        }

        if ("rtd299x".equals(Build.BOARD)) {
            return true;
        }
        return false;
    }

    /**
     * Only the first model check is case-insensitive; Build.MODEL must be non-null here.
     */
    public static boolean isRtd299xModel() {
        return Build.MODEL.toLowerCase().contains("rtd299x_tv030") || Build.MODEL.contains("rtd299x_tv013") || Build.MODEL.contains("Konka Android TV 2992");
    }

    public static boolean isHaierDevice() {
        return Build.BRAND != null && Build.BRAND.toLowerCase().contains("haier");
    }

    public static boolean isChangHongOrBravia() {
        boolean result = false;
        if (Build.MODEL != null) {
            String model = Build.MODEL.toLowerCase();
            // The rtd299x models count as a match here too.
            if (isRtd299xModel() || model.contains("bravia") || "ChangHong Android TV".equals(Build.MODEL)) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isRk3128Box(){
        return "rk3128_box".equals(Build.PRODUCT);
    }

    public static void saveDeviceInfoConfig(String json) {
        DeviceLevelCalculator.saveDeviceInfoConfig(json);
    }

    public static void setDeviceLevelFeatureEnabled(boolean enabled) {
        DeviceLevelCalculator.setDeviceLevelFeatureEnabled(enabled);
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public static String getDeviceIdentity() {
        return TCLDeviceChecker.getDeviceType();
    }

    public static String getItemValues() {
        return DeviceLevelCalculator.getItemValues();
    }

    public static String getItemWeights() {
        return DeviceLevelCalculator.getItemWeights();
    }

    public static String getDeviceInfoConfigKey() {
        return KEY_DEVICE_INFO_CONFIG_KEY;
    }

    public static String getDeviceLevelFeatureKey() {
        return KEY_USE_DEVICE_LEVEL_FEATURE;
    }

    static final String KEY_DEVICE_LEVEL_VERSION_KEY = "key_device_level_version_info";
    static final String KEY_DEVICE_INFO_CONFIG_KEY = "key_device_info_config";
    static final String KEY_DEVICE_LEVEL_ITEM_VALUES = "key_device_level_item_values";
    static final String KEY_DEVICE_LEVEL_ITEM_WEIGHTS = "key_device_level_item_weights";
    static final String KEY_USE_DEVICE_LEVEL_FEATURE = "key_use_device_level_feature";

    public interface DeviceLevelCallback {
        void onDeviceLevelResult(DeviceLevelEntity deviceLevelEntity);
    }

    /**
     * Posted to the main thread by initDeviceLevel; every queued callback gets the same entity,
     * which is null after a failed calculation.
     */
    public static synchronized void notifyCallbacks(DeviceLevelEntity entity) {
        for (DeviceLevelCallback callback : pendingCallbacks) {
            callback.onDeviceLevelResult(entity);
        }
        ListSafeOps.clear(pendingCallbacks);
    }

    /**
     * 获取设备能力评级
     * 如果这项功能禁用, 这里回调null
     * 结果未算出时, 回调会在计算完成后于主线程触发
     *
     * @param callback 结果回调
     */
    @Nullable
    public static synchronized void getDeviceLevel(@NonNull DeviceLevelCallback callback) {
        if (!isFeatureEnabled()) {
            KLog.info(DeviceUtil.class.getSimpleName(), "getDeviceLevel, disable feature, callback null now");
            callback.onDeviceLevelResult(null);
            return;
        }

        // A cached result is delivered synchronously on the calling thread.
        DeviceLevelEntity entity = DeviceLevelCalculator.getCachedDeviceLevel();
        if (entity != null) {
            KLog.info(DeviceUtil.class.getSimpleName(), "getDeviceLevel, no need to wait");
            callback.onDeviceLevelResult(entity);
            return;
        }
        KLog.info(DeviceUtil.class.getSimpleName(), "getDeviceLevel, wait for result:%s", featureEnabled);
        if (featureEnabled) {
            // Queued callbacks run when initDeviceLevel's calculation finishes, but only if the
            // switch is on at that point.
            ListSafeOps.add(pendingCallbacks, callback);
        } else {
            callback.onDeviceLevelResult(null);
        }
    }

    /**
     * 获取设备能力评级, 直接返回只读结果, 如果为空表示功能未完成计算或功能已禁用
     */
    @Nullable
    public static synchronized DeviceLevelEntity getDeviceLevelDirectly() {
        if (!isFeatureEnabled()) {
            return null;
        }

        return DeviceLevelCalculator.getCachedDeviceLevel();
    }

    /**
     * 获取设备能力评级, 直接返回只读结果, 不受功能开关影响
     */
    @Nullable
    public static synchronized DeviceLevelEntity getDeviceLevelIgnoreFeatureEnable() {
        return DeviceLevelCalculator.getCachedDeviceLevel();
    }

    /**
     * 在后台线程计算设备等级, 完成后在主线程通知等待的回调
     *
     * @param app application
     */
    public static void initDeviceLevel(Application app) {
        // Read before the background task starts, so getDeviceLevel uses the stored switch from
        // here on.
        featureEnabled = DeviceLevelCalculator.isDeviceLevelFeatureEnabled();
        KHandlerThread.runAsync(() -> {
            try {
                DeviceLevelEntity deviceLevelEntity = DeviceLevelCalculator.calculateDeviceLevel(app);
                KLog.info(DeviceUtil.class.getSimpleName(), "initDevice finish");
                // When the feature is off, waiting callbacks are not notified, although the result
                // is still cached.
                if (DeviceUtil.featureEnabled) {
                    KHandlerThread.runOnMainThread(() -> DeviceUtil.notifyCallbacks(deviceLevelEntity));
                }
            } catch (Throwable exp) {
                KLog.error(DeviceUtil.class.getSimpleName(), "initDevice error");
                // A failed calculation still releases waiting callbacks, passing null, whatever
                // the switch says.
                KHandlerThread.runOnMainThread(() -> DeviceUtil.notifyCallbacks(null));
            }
        });
        KLog.info(DeviceUtil.class.getSimpleName(), "initDevice:%s", featureEnabled);

        TCLDeviceChecker.queryDeviceType();
    }
}
