/*
 * Passes each looper metric record to MetricSaveTask.saveData as plugin looper_metric.
 */
package com.tencent.bugly.proguard;

public final class LooperMetricConsumer implements MetricConsumer {
    @Override
    public final void consume(LooperMetricData looperMetricData) {
        MetricSaveTask.saveData("looper_metric", looperMetricData);
    }
}
