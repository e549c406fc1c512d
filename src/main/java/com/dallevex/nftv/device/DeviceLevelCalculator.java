/*
 * Rates the device by scoring memory, CPU core count, max CPU frequency and API level against
 * thresholds from a JSON weight config, then maps the total to a level and bitrate caps.
 * calculateDeviceLevel is the entry: it reuses a stored result when the config version and API
 * level match, and it rates high-refresh-rate screens at the top level. Otherwise
 * computeDeviceLevelEntity normalizes the weights, sums per-item scores from calculateItemScore
 * and searchScore, and picks the level. The result lives in cachedEntity, and the raw values and
 * weights are kept as pipe-joined strings.
 */
package com.dallevex.nftv.device;

import android.app.Application;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.google.gson.reflect.TypeToken;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.mtp.utils.json.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.DeviceInfoHelper;
import app.core.ListSafeOps;
import app.core.MathUtils3;
import app.core.SafeArrays;

public class DeviceLevelCalculator {

    /**
     * Last result of calculateDeviceLevel; null until it has run.
     */
    public static DeviceLevelEntity cachedEntity = null;
    public static String itemValues = null;
    public static String itemWeights = null;

    public static DeviceLevelEntity computeDeviceLevelEntity(DeviceWeightConfig weightConfig, float memory, float coreCount, float maxCpuFreq, int refreshRate) {
        // scoreSection is a flat list of (top, bottom) pairs; the default gives (100,90), (89,80),
        // (79,70), (69,1), one per threshold index.
        List<Pair<Integer, Integer>> section = new ArrayList<>();
        for (int i = 0; i < weightConfig.scoreSection.length; i = i + 2) {
            ListSafeOps.add(section, new Pair<>(SafeArrays.getInt(weightConfig.scoreSection, i, 0), SafeArrays.getInt(weightConfig.scoreSection, i + 1, 0)));
        }

        // Weights and values share index order: memory, cores, CPU frequency, API level; configs
        // below follows the same order.
        float[] weight = new float[]{weightConfig.memoryWeight, weightConfig.coresWeight, weightConfig.cpuFreqWeight, weightConfig.apiWeight};
        float[] values = new float[]{memory, coreCount, maxCpuFreq, Build.VERSION.SDK_INT};

        normalizeWeights(values, weight); //修补weight

        float[][] configs = new float[][]{weightConfig.memoryConfig, weightConfig.coresConfig, weightConfig.cpuFreqConfig, weightConfig.apiConfig};
        float totalScore = 0;
        for (int i = 0; i < weight.length; i++) {
            float itemScore = 0;
            float value = SafeArrays.getFloat(values, i, 0);
            // A zero value adds nothing to the total; normalizeWeights has already given it weight
            // 0.
            if (value != 0) {
                float pWeight = SafeArrays.getFloat(weight, i, 0);
                itemScore = calculateItemScore(SafeArrays.get(configs, i, null), section, value, pWeight);
                totalScore += itemScore;
            }
            KLog.info(DeviceUtil.class.getSimpleName(), "calculateScore:index=%s, itemScore=%s", i, itemScore);
        }

        // The first scoreLevel threshold the total reaches picks the level index. With the default
        // [90,80,70,69], a total of 85 gives index 1; a total of 50 reaches none, so the fallback
        // below uses the last index, 3.
        int level = -1;
        for (int i = 0; i < weightConfig.scoreLevel.length; i++) {
            if (totalScore >= SafeArrays.getInt(weightConfig.scoreLevel, i, 0)) {
                level = i;
                break;
            }
        }
        if (level < 0) {
            level = weightConfig.scoreLevel.length - 1;
        }
        // Bitrate caps are read at the level index; 12000 is the fallback passed for an index with
        // no entry.
        int maxLiveBitrate = SafeArrays.getInt(weightConfig.liveBitrate, level, 12000);
        int maxVideoBitrate = SafeArrays.getInt(weightConfig.videoBitrate, level, 12000);
        KLog.info(DeviceUtil.class.getSimpleName(), "calculateScore, totalScore=%s, level=%s, maxLiveBitrate=%s, maxVideoBitrate=%s", totalScore, level + 1, maxLiveBitrate, maxVideoBitrate);
        saveItemValues(values, refreshRate);
        saveItemWeights(weight);
        // The stored level is index + 1, so level 1 matches the first threshold.
        return new DeviceLevelEntity(weightConfig.version, totalScore, level + 1, maxLiveBitrate, maxVideoBitrate, Build.VERSION.SDK_INT);
    }

    /**
     * Rewrites weight in place so items whose value is 0 get weight 0 and the rest share their
     * whole-percent weights. Example with the default weights 0.7, 0.15, 0.05, 0.1 and a CPU
     * frequency of 0: count becomes 5 and then 95, and the weights become 70/95, 15/95, 0 and
     * 10/95. When no value is 0 the weights stay unchanged.
     */
    public static void normalizeWeights(float[] data, float[] weight) {
        int count = 0;
        for (int i = 0; i < data.length; i++) {
            float value = SafeArrays.getFloat(data, i, 0);
            if (value == 0) {
                float pWeight = SafeArrays.getFloat(weight, i, 0);
                count += pWeight * 100;
            }
        }

        if (count == 0) {
            return;
        }

        count = 100 - count;

        for (int i = 0; i < data.length; i++) {
            float value = SafeArrays.getFloat(data, i, 0);
            if (value != 0) {
                float pWeight = SafeArrays.getFloat(weight, i, 0);
                int origin = (int) (pWeight * 100);
                SafeArrays.setFloat(weight, i, origin * 1.f / count);
            } else {
                SafeArrays.setFloat(weight, i, 0);
            }
        }

        KLog.info(DeviceUtil.class.getSimpleName(), "checkValue:%s", Arrays.toString(weight));
    }

    public static DeviceLevelEntity getCachedDeviceLevel() {
        return cachedEntity;
    }

    /**
     * Never returns null: a missing or unparsable weight config falls back to the stored result,
     * or else to a level-3 entity with 12000 bitrates.
     */
    @NonNull
    public static DeviceLevelEntity calculateDeviceLevel(Application app) {
        // 获取缓存在本地的信息
        DeviceLevelEntity localEntity = getDeviceLevelInfo();
        if (localEntity != null) {
            KLog.info(DeviceUtil.class.getSimpleName(), "getDeviceConfig,cache:%s", localEntity);
        }
        DeviceWeightConfig weightConfig = getDeviceWeightConfig();
        if (weightConfig == null) {
            if (localEntity != null) {
                cachedEntity = localEntity;
                loadItemValues();
                loadItemWeights();
            } else {
                cachedEntity = new DeviceLevelEntity(1, 0, 3, 12000, 12000, Build.VERSION.SDK_INT);
            }
            KLog.error(DeviceUtil.class.getSimpleName(), "getDeviceConfig, json config error!!");
            return cachedEntity;
        }

        // Reuse needs both the same config version and the same API level, so an OS update or a
        // new config version triggers a fresh measurement.
        if (localEntity != null && localEntity.version == weightConfig.version && localEntity.api == Build.VERSION.SDK_INT) {
            //没有数据更新则使用上一次的结果
            KLog.error(DeviceUtil.class.getSimpleName(), "getDeviceConfig, config has no change, use last result");
            cachedEntity = localEntity;
            loadItemValues();
            loadItemWeights();
            return cachedEntity;
        }


        float memory = DeviceInfoHelper.getTotalMemory(app);
        float coreCount = DeviceInfoHelper.getCpuCoreCount();
        float maxCpuFreq = DeviceInfoHelper.getMaxCpuFreq();
        int refreshRate = DeviceInfoHelper.getRefreshRate2(app);
        KLog.info(DeviceUtil.class.getSimpleName(), "getDeviceConfig:memory=%s, coreCount=%s, maxCpuFreq=%s, version=%s, refreshRate=%s, weightConfig.refreshRate=%s", memory, coreCount, maxCpuFreq, Build.VERSION.SDK_INT, refreshRate, weightConfig.refreshRate);

        // A screen at or above the config's refresh rate (120 in the default) is rated level 1
        // with a fixed score of 92 and the index-0 bitrates; a config value of 0 or less disables
        // this. This path does not call saveDeviceLevelInfo and saves the raw config weights.
        if (weightConfig.refreshRate > 0 && refreshRate >= weightConfig.refreshRate) {
            cachedEntity = new DeviceLevelEntity(weightConfig.version, 92.f, 1, SafeArrays.getInt(weightConfig.liveBitrate, 0, 20000), SafeArrays.getInt(weightConfig.videoBitrate, 0, 20000), Build.VERSION.SDK_INT);
            KLog.info(DeviceUtil.class.getSimpleName(), "getDeviceConfig, has high refreshRate:%s, it is high level devices!!", refreshRate);
            saveItemValues(new float[]{memory, coreCount, maxCpuFreq, Build.VERSION.SDK_INT}, refreshRate);
            saveItemWeights(new float[]{weightConfig.memoryWeight, weightConfig.coresWeight, weightConfig.cpuFreqWeight, weightConfig.apiWeight});
            return cachedEntity;
        }

        cachedEntity = computeDeviceLevelEntity(weightConfig, memory, coreCount, maxCpuFreq, refreshRate);
        saveDeviceLevelInfo(cachedEntity);
        return cachedEntity;
    }


    /**
     * Scores one metric: the first threshold in values that v reaches selects the section at the
     * same index, and v below all of them uses the last section. With memoryConfig [3,2,1.5]: v=4
     * meets 3 and scores 100; v=2.5 meets 2 and scores 80 + 10/1*0.5 = 85; v=1 meets none and
     * scores 1 + 69/1.5*1 = 47. Each score is then multiplied by weight.
     */
    public static float calculateItemScore(float[] values, List<Pair<Integer, Integer>> sections, float v, float weight) {
        float result = -1;
        float minValue = 0;
        float maxValue = 0;
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (i == 0) {
                    minValue = 0;
                } else {
                    minValue = SafeArrays.getFloat(values, i - 1, 0);
                }
                maxValue = SafeArrays.getFloat(values, i, 0);
                if (v >= maxValue) {
                    result = searchScore(ListSafeOps.get(sections, i, null), minValue, maxValue, v, weight);
                    break;
                }
            }
        }
        if (result < 0) {
            // Also covers null values: maxValue is still 0 then, so searchScore returns the last
            // section's top.
            result = searchScore(ListSafeOps.get(sections, sections.size() - 1, null), maxValue, 0, v, weight);
        }
        return result;
    }

    public static String getItemValues() {
        return itemValues;
    }

    public static String getItemWeights() {
        return itemWeights;
    }

    public static void loadItemValues() {
        itemValues = Config.getInstance(BaseApp.gContext).getString(DeviceUtil.KEY_DEVICE_LEVEL_ITEM_VALUES, "");
    }

    public static void loadItemWeights() {
        itemWeights = Config.getInstance(BaseApp.gContext).getString(DeviceUtil.KEY_DEVICE_LEVEL_ITEM_WEIGHTS, "");
    }

    /**
     * Returns null when nothing is stored or the stored JSON fails to parse.
     */
    @Nullable
    public static DeviceLevelEntity getDeviceLevelInfo() {
        DeviceLevelEntity result = null;
        String entity = Config.getInstance(BaseApp.gContext).getString(DeviceUtil.KEY_DEVICE_LEVEL_VERSION_KEY, "");
        if (!FP.empty(entity)) {
            try {
                result = JsonUtils.parseJson(entity, new TypeToken<DeviceLevelEntity>() {
                }.getType());
            } catch (Throwable t) {
                KLog.error(DeviceUtil.class.getSimpleName(), "getDeviceLevelInfo, parse json error!!");
            }
        }
        return result;
    }

    /**
     * Uses the built-in default JSON when Config holds no config; returns null only if parsing
     * fails.
     */
    @Nullable
    public static DeviceWeightConfig getDeviceWeightConfig() {
        DeviceWeightConfig result = null;
        String deviceConfig = Config.getInstance(BaseApp.gContext).getString(DeviceUtil.KEY_DEVICE_INFO_CONFIG_KEY, "");
        if (FP.empty(deviceConfig)) {
            deviceConfig = "{\"version\":2,\"memoryWeight\":0.7,\"coresWeight\":0.15,\"cpuFreqWeight\":0.05,\"apiWeight\":0.1,\"refreshRate\":120,\"memoryConfig\":[3,2,1.5],\"coresConfig\":[6,4,3],\"cpuFreqConfig\":[2000,1700,1500],\"apiConfig\":[28,26,21],\"scoreSection\":[100,90,89,80,79,70,69,1],\"scoreLevel\":[90,80,70,69],\"liveBitrate\":[20000,20000,12000,8000], \"videoBitrate\":[20000,20000,12000,8000]}";
        }
        try {
            result = JsonUtils.parseJson(deviceConfig, new TypeToken<DeviceWeightConfig>() {
            }.getType());
        } catch (Throwable t) {
            KLog.error(DeviceUtil.class.getSimpleName(), "getDeviceWeightConfig, parse json error!!");
        }
        return result;
    }

    public static void saveDeviceLevelInfo(DeviceLevelEntity deviceLevelEntity) {
        String json = JsonUtils.toJson(deviceLevelEntity);
        Config.getInstance(BaseApp.gContext).setString(DeviceUtil.KEY_DEVICE_LEVEL_VERSION_KEY, json);
    }

    /**
     * Stores "v0|v1|v2|v3|refreshRate" with floats in Java's default form, e.g.
     * "3.0|4.0|1500.0|28.0|60".
     */
    public static void saveItemValues(float[] values, int refreshRate) {
        StringBuilder sb = new StringBuilder();
        for (float v : values) {
            sb.append(v).append("|");
        }
        sb.append(refreshRate);

        itemValues = sb.toString();
        Config.getInstance(BaseApp.gContext).setString(DeviceUtil.KEY_DEVICE_LEVEL_ITEM_VALUES, itemValues);
    }

    /**
     * Stores the weights joined with "|" and no trailing separator; an empty array stores an empty
     * string.
     */
    public static void saveItemWeights(float[] weights) {
        StringBuilder sb = new StringBuilder();
        for (float w : weights) {
            sb.append(w).append("|");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        itemWeights = sb.toString();
        Config.getInstance(BaseApp.gContext).setString(DeviceUtil.KEY_DEVICE_LEVEL_ITEM_WEIGHTS, itemWeights);
    }

    public static void saveDeviceInfoConfig(String json) {
        Config.getInstance(BaseApp.gContext).setString(DeviceUtil.KEY_DEVICE_INFO_CONFIG_KEY, json);
    }

    public static void setDeviceLevelFeatureEnabled(boolean enabled) {
        Config.getInstance(BaseApp.gContext).setBoolean(DeviceUtil.KEY_USE_DEVICE_LEVEL_FEATURE, enabled);
    }

    public static boolean isDeviceLevelFeatureEnabled() {
        return Config.getInstance(BaseApp.gContext).getBoolean(DeviceUtil.KEY_USE_DEVICE_LEVEL_FEATURE, false);
    }

    /**
     * Maps v to a point inside section. With minValue 0 it returns section.first; otherwise it
     * starts at section.second and adds (first - second + 1) per unit of distance between v and
     * maxValue. The gap between the thresholds is clamped to at least 1, and a null section scores
     * 0.
     */
    public static float searchScore(Pair<Integer, Integer> section, float minValue, float maxValue, float v, float weight) {
        if (section == null || section.first == null || section.second == null) {
            return 0;
        }

        float result = 0;
        if (minValue == 0) {
            result = section.first;
        } else {
            float deltaTop = Math.abs(v - maxValue);
            float deltaBottom = Math.abs(minValue - maxValue);
            deltaBottom = MathUtils3.max(deltaBottom, 1);
            // E.g. section (79,70) with thresholds 2 and 1.5 and v=1.7: the gap 0.5 is clamped to
            // 1, so the result is 70 + 10*0.2 = 72.
            result = section.second + (section.first - section.second + 1) / deltaBottom * deltaTop;
        }

        return result * weight;
    }
}
