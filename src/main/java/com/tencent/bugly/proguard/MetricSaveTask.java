/*
 * Validates a looper metric record, then either stores it or reports why it was rejected. saveData
 * runs on the caller's thread and computes a failure bit set. For valid data it posts a
 * MetricSaveTask through TaskExecutor2, and run then adds metadata to the record and inserts it
 * into BaseInfo.sharedStorage. Invalid data is posted as a report instead, except in the null or
 * stale case.
 */
package com.tencent.bugly.proguard;

import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

public final class MetricSaveTask implements Runnable, Function0 {
    public final String pluginName;
    public final LooperMetricData metaData;

    public MetricSaveTask(String pluginName, LooperMetricData metaData) {
        this.pluginName = pluginName;
        this.metaData = metaData;
    }

    /**
     * Returns true only when every check passes. Null or stale data, with a threshold of 10, gives
     * 1 and is only logged; otherwise each failed check sets its own bit, e.g. droppedDuration -5
     * with totalDuration 50000000 gives 8 | 2 = 10, which is reported.
     */
    public static boolean saveData(String pluginName, LooperMetricData looperMetricData) {
        // 0 means valid; otherwise a bit set of the failed checks
        int ret = 1;
        if (looperMetricData == null || MetricChecks.isStale(looperMetricData, 10)) {
            ret = 1;
        } else {
            if (looperMetricData.stuckDuration < 0) {
                // Plain assignment is enough here because this is the first bit set on this path.
                ret = 4;
            } else {
                ret = 0;
            }
            if (looperMetricData.droppedDuration < 0) {
                ret |= 8;
            }
            if (MetricChecks.hasNegative(looperMetricData.frameCounts)) {
                ret |= 16;
            }
            if (MetricChecks.hasNegative(looperMetricData.refreshDurations)) {
                ret |= 32;
            }
            // longer than 12 hours
            if (looperMetricData.totalDuration > 43200000) {
                ret |= 2;
            }
            // Refresh time that sums past the total sets bit 128, the same bit
            // MetricChecks.validate uses for an empty refresh sum.
            if (MetricChecks.sumDurations(looperMetricData.refreshDurations) > looperMetricData.totalDuration) {
                ret |= 128;
            }
        }
        if (ret == 0) {
            if (Logger4.debugEnabled) {
                long[] refreshDurations = looperMetricData.refreshDurations;
                long sum = 0;
                for (long duration : refreshDurations) {
                    sum += duration;
                }
                float fps1 = 0.0f;
                float fps2 = 0.0f;
                if (sum > 0) {
                    int total = 0;
                    for (long value : looperMetricData.frameCounts) {
                        total += value;
                    }
                    // Frames per second from frame count over refresh time, e.g. 120 frames over
                    // 2000 ms gives 60.
                    fps1 = ((float) total) * 1000.0f / ((float) sum);
                    // Share of refresh time not dropped, scaled to 60, e.g. 500 dropped out of
                    // 2000 gives 45.
                    fps2 = (((float) (sum - looperMetricData.droppedDuration)) * 60.0f) / ((float) sum);
                }
                Logger4.logger.d("RMonitor_looper_metric", "dump, ", looperMetricData.toString(), ", totalRefreshDuration: ", String.valueOf(sum), ", fps1: ", String.valueOf(fps1), ", fps2: ", String.valueOf(fps2));
            }
            TaskExecutor2.postDelayed(new MetricSaveTask(pluginName, looperMetricData), 0);
        } else {
            String metaData;
            if (looperMetricData == null) {
                metaData = "null";
            } else {
                JSONObject element = looperMetricData.toJson();
                metaData = element.toString();
            }
            Logger4.logger.i("RMonitor_looper_metric", "saveData, pluginName: " + pluginName + ", ret: " + ret + ", invalid data: " + metaData);
            // A ret of 1 means null or stale data, which is logged but never reported.
            if (ret != 1) {
                final int finalRet = ret;
                final String finalMetaData = metaData;
                TaskExecutor2.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        ReportManager.report("looper", pluginName, String.valueOf(finalRet), StringUtils2.describe(BaseInfo.appInfo), finalMetaData);
                    }
                }, 0);
            }
        }
        return ret == 0;
    }

    @Override
    public final Object invoke() {
        return 0;
    }

    @Override
    public final void run() {
        // Without shared storage nothing is saved.
        MonitorStorage storage = BaseInfo.sharedStorage;
        if (storage != null) {
            // Any failure while gathering metadata is swallowed, so the record is still inserted
            // without it.
            try {
                JSONObject jsonObject = new JSONObject();
                MetaDataFiller.instance.ensureInitialized();
                MetaDataFiller.fill(true, this.pluginName, metaData.scene, jsonObject);
                if (jsonObject.has("user_custom")) {
                    JSONObject custom = jsonObject.getJSONObject("user_custom");
                    // Copies the user_custom object onto the record so it is stored with it.
                    metaData.userCustom = custom;
                }
                for (Object plugin : PluginRegistry.instance.getPlugins()) {
                }
            } catch (Throwable e) {
            }
            LooperMetricRecord record = new LooperMetricRecord(BaseInfo.createBaseInfo(), pluginName, metaData);
            // Passes this task as the Function0 argument; a result of -1 marks a failed insert,
            // which is logged.
            long result = storage.database.insert(record, this);
            if (result == -1) {
                Logger4.logger.d("RMonitor_looper", "saveToDB fail pluginName: " + pluginName + ", meta: " + metaData.toJson());
            }
        }
    }
}
