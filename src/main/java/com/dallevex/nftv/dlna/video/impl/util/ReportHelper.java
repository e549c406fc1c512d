/*
 * Sends one "pageview/videoroom" report event carrying the video id, the referrer, a fixed page
 * name and the trace id.
 */
package com.dallevex.nftv.dlna.video.impl.util;

import com.google.gson.JsonObject;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.report.ReportSource;
import com.dallevex.nftv.report.api.Report;

public class ReportHelper {

    public static void reportPageView(long vid, String refer, String traceId) {
        JsonObject param = new JsonObject();
        param.addProperty("vid", vid);
        // A null or empty referrer falls back to the global ReportSource page and category. The
        // category field is sent only in that fallback case.
        if (FP.empty(refer)) {
            param.addProperty("ref", ReportSource.sFromPage);
            param.addProperty("category", ReportSource.sCategory);
        } else {
            param.addProperty("ref", refer);
        }
        param.addProperty("curpage", "投屏视频播放页");
        param.addProperty("traceid", traceId);
        Report.event("pageview/videoroom", param);
    }
}
