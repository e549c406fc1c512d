/*
 * Reports a play_start event and a matching play_end event for a home-page video card, pairing
 * them with the mNotReportEnd flag. A start is dropped while an earlier start still has no end,
 * and an end is dropped unless a start is pending, so accepted calls alternate start, end, start.
 * Both events carry uid for live items or vid otherwise, plus position and traceid, and the end
 * adds the elapsed time.
 */
package com.dallevex.nftv.tvstation

import app.core.ReportUtil2
import com.duowan.HUYA.NFTVListItem
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog

class TvStationPlayTimeReporter {

    private var mStartSecond:Long = 0

    private var mNotReportEnd:Boolean = false

    fun reportPlayStart(isLive:Boolean,item:NFTVListItem,position:Int){
        if (mNotReportEnd) {
            KLog.H(TAG, "reportPlayStart ignore")
            return
        }
        mStartSecond = System.currentTimeMillis()
        mNotReportEnd = true
        val data = JsonObject()
        if (isLive) {
            data.addProperty("uid", item.lUid)
        } else {
            data.addProperty("vid", item.lVid)
        }
        data.addProperty("position", position)
        data.addProperty("traceid", item.sReportTraceId)
        KLog.H(TAG, "reportPlayStart, isLive:" + isLive)
        ReportUtil2.reportEventWithPageAndProps("play_start/content", "首页", "视频/视频卡片", data)
    }

    fun reportPlayEnd(isLive:Boolean,item:NFTVListItem,position:Int){
        if (!mNotReportEnd) {
            KLog.H(TAG, "reportPlayEnd ignore");
            return
        }
        mNotReportEnd = false
        val data = JsonObject()
        if (isLive) {
            data.addProperty("uid", item.lUid)
        } else {
            data.addProperty("vid", item.lVid)
        }
        data.addProperty("position", position)
        data.addProperty("traceid", item.sReportTraceId)
        // Elapsed milliseconds since the accepted start, as both values come from
        // currentTimeMillis: a start at 10000 and an end at 13500 give 3500.
        val duration = System.currentTimeMillis() - mStartSecond
        data.addProperty("duration", duration)
        KLog.H(TAG, "reportPlayEnd, isLive:" + isLive + ", play time:" + duration + " second")
        ReportUtil2.reportEventWithPageAndProps("play_end/content", "首页", "视频/视频卡片", data)
    }

    companion object {
        private const val TAG = "TvStationPlayTimeReporter"
    }
}
