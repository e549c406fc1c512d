/*
 * Sanity checks on LooperMetricData: staleness against a minimum total duration, plus sums and
 * negative scans over its long arrays.
 */
package com.tencent.bugly.proguard;

import org.jetbrains.annotations.NotNull;

public final class MetricChecks {
    /**
     * Returns 1 for null or stale data, else a bit set: 64 when frame counts sum to zero or less,
     * 128 when refresh durations do; e.g. totalDuration 300 gives 1, being below 500.
     */
    public static int validate(LooperMetricData looperMetricData) {
        int ret = 0;
        if (looperMetricData == null) {
            ret = 1;
        } else if (isStale(looperMetricData, 500)) {
            ret = 1;
        } else {
            if (sumDurations(looperMetricData.frameCounts) <= 0) {
                ret |= 64;
            }
            if (sumDurations(looperMetricData.refreshDurations) <= 0) {
                ret |= 128;
            }
        }
        return ret;
    }

    public static long sumDurations(long[] values) {
        long durations = 0;
        for (long value : values) {
            durations += value;
        }
        return durations;
    }

    public static boolean hasNegative(long[] values) {
        for (long value : values) {
            if (value < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when totalDuration is below the threshold or below either the stuck or the dropped
     * duration, treating both as parts of the total.
     */
    public static boolean isStale(@NotNull LooperMetricData metaData, long startTimeFilterInvalidData) {
        return metaData.totalDuration < startTimeFilterInvalidData ||
                metaData.totalDuration < metaData.stuckDuration ||
                metaData.totalDuration < metaData.droppedDuration;
    }
}
