/*
 * Static helpers that, on entering a column or on flush, post two page-view events (banner and
 * position) with empty payloads on a background thread.
 */
package com.dallevex.nftv.report.impl;

import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.Report;

public class HuyaReportHelper {

    /**
     * The private constructor keeps this class from being instantiated.
     */
    private HuyaReportHelper() {

    }

    public static void enterColumn(String column) {
        flush();
    }

    /**
     * Asynchronously reports the banner and position page view events.
     */
    public static void flush() {
        KHandlerThread.runAsync(() -> {
            Report.pasExtraEvent("pageview/banner", "");
            Report.pasExtraEvent("pageview/position", "");
        });
    }
}
