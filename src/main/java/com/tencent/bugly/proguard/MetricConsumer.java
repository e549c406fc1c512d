/*
 * Callback through which a finished LooperMetricData record is handed on.
 */
package com.tencent.bugly.proguard;

public interface MetricConsumer {
    void consume(LooperMetricData looperMetricData);
}
