/*
 * Implemented by the app to drop metric details by their content; returning false keeps the
 * detail.
 */
package com.duowan.monitor.core;

import com.duowan.monitor.jce.MetricDetail;

/** Sees every metric detail before it is queued; returning true drops it. */
public interface MetricFilter {
    boolean doFilter(MetricDetail metricDetail);
}
