/*
 * Sends paired play_start/content and play_end/content report events for the home preview, and the
 * end event carries the elapsed time. State lives in one process-wide object, so a start is
 * ignored while one is pending and an end is ignored until a start is recorded; the calls must
 * alternate. Both events carry the same properties: uid for live or vid for video, an optional
 * position, an optional match_id and the trace id.
 */
package com.dallevex.nftv.previewplayer

import com.duowan.HUYA.NFTVListItem
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import app.core.ReportUtil2

object PreviewPlayTimeReporter {
    /**
     * True between an accepted start and the next accepted end.
     */
    private var mNotReportEnd = false
    /**
     * Start time in milliseconds from System.currentTimeMillis.
     */
    private var mStartSecond = 0L

    fun reportPlayStart(isLive: Boolean, item: NFTVListItem?, matchId: String, curLocation: String) {
        if (mNotReportEnd) {
            KLog.info("PreviewPlayTimeReporter", "reportPlayStart ignore")
            return
        }
        // A null item returns before any state changes, so a later start can still be accepted.
        if (item == null) {
            return
        }
        mStartSecond = System.currentTimeMillis()
        mNotReportEnd = true
        val props = JsonObject()
        if (isLive) {
            props.addProperty("uid", item.lUid)
        } else {
            props.addProperty("vid", item.lVid)
        }
        item.sTraceId?.let {
            // Position is the first field only when the trace id has exactly four colon-separated
            // parts; e.g. "a:b:c:d" gives "a", while "a:b:c" adds nothing.
            val array = it.split(":")
            if (array.size == 4) {
                props.addProperty("position", array[0])
            }
        }
        if (matchId.isNotEmpty()) {
            props.addProperty("match_id", matchId)
        }
        props.addProperty("traceid", item.sReportTraceId)
        KLog.info("PreviewPlayTimeReporter", "reportPlayStart, isLive:${isLive}")
        ReportUtil2.reportEventWithPageAndProps("play_start/content", "首页", curLocation, props)
    }

    fun reportPlayEnd(isLive: Boolean, item: NFTVListItem?, matchId: String, curLocation: String) {
        if (!mNotReportEnd) {
            KLog.info("PreviewPlayTimeReporter", "reportPlayEnd ignore")
            return
        }
        // Returning here leaves the flag set, so the pending start stays open for a later end.
        if (item == null) {
            return
        }
        mNotReportEnd = false
        val props = JsonObject()
        if (isLive) {
            props.addProperty("uid", item.lUid)
        } else {
            props.addProperty("vid", item.lVid)
        }
        item.sTraceId?.let {
            val array = it.split(":")
            if (array.size == 4) {
                props.addProperty("position", array[0])
            }
        }
        if (matchId.isNotEmpty()) {
            props.addProperty("match_id", matchId)
        }
        props.addProperty("traceid", item.sReportTraceId)
        // Difference of two millisecond timestamps; e.g. twelve seconds of play gives 12000.
        val time = System.currentTimeMillis() - mStartSecond
        props.addProperty("duration", time)
        KLog.info("PreviewPlayTimeReporter",
            "reportPlayEnd, isLive:${isLive}, play time:$time second")
        ReportUtil2.reportEventWithPageAndProps("play_end/content", "首页", curLocation, props)
    }
}
