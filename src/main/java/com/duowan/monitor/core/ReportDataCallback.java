/*
 * WupWriter.write calls this after each post, passing the number of details.
 */
package com.duowan.monitor.core;

/** Told how many metric details a report carried and whether it was sent. */
public interface ReportDataCallback {
    void onReportResult(int count, boolean success);
}
