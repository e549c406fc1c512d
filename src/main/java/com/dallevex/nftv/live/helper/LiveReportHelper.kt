/*
 * Builds a JSON payload for each live-room analytics event and sends it through ReportUtil2 under
 * an event path. There are page-view events for the casting room and the regular room, and click
 * and show events for recommended live and video items. The methods share no state. The page-view
 * methods fall back to the origin page kept in ReportSource. The recommendation methods take their
 * IDs and trace IDs straight from the NFTVListItem.
 */
package com.dallevex.nftv.live.helper

import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.util.KLog
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.common.report.ReportSource
import com.dallevex.nftv.live.LiveRoomImpl
import com.dallevex.nftv.live.room.api.INFTVLiveModule

object LiveReportHelper {

    fun reportDlna(ref: String?, uid: Long, traceId: String?) {
        val obj = JsonObject()
        obj.addProperty("uid", uid)
        // Without a caller-supplied ref, the origin page and category from ReportSource are sent.
        // With an explicit ref, no category field is added at all.
        if (FP.empty(ref)) {
            obj.addProperty("ref", ReportSource.sFromPage)
            obj.addProperty("category", ReportSource.sCategory)
        } else {
            obj.addProperty("ref", ref)
        }
        obj.addProperty("curpage", "投屏直播间")
        obj.addProperty("traceid", traceId)
        KLog.info("DLNALiveRoomFragment", "=====report:dlna, pid=%s=======", uid)
        ReportUtil2.reportEventWithPage("pageview/live", obj)
    }

    /**
     * triggerMode defaults to "0". externalSource is fetched from the module once for the payload
     * and again for the log line.
     */
    fun reportPageView(pid: Long, traceId: String?, triggerMode: String = "0") {
        val obj = JsonObject()
        obj.addProperty("uid", pid)
        obj.addProperty("externalsource", ServiceCenter.getService(INFTVLiveModule::class.java).externalSource)
        obj.addProperty("ref", ReportSource.sFromPage)
        obj.addProperty("category", ReportSource.sCategory)
        // barrageMode() chooses the curpage label, so this one event covers both the casting room
        // and the regular room.
        obj.addProperty("curpage", if (LiveRoomImpl.barrageMode()) "投屏直播间" else "常规直播间")
        obj.addProperty("traceid", traceId)
        obj.addProperty("trigger_mode", triggerMode)
        KLog.info("LivingRoomFragment", "=====onResume:%s, pid=%s=======", ServiceCenter.getService(INFTVLiveModule::class.java).externalSource, pid)
        ReportUtil2.reportEventWithPage("pageview/live", obj)
    }

    fun reportRecommendLiveItemClickDlna(position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("indexpos", position)
        obj.addProperty("uid", item.lUid)
        obj.addProperty("curpage", "投屏直播间")
        obj.addProperty("traceid", item.sReportTraceId)
        ReportUtil2.reportEventWithPage("usr/click/live/livelist", obj)
    }

    /**
     * isLiveRoom picks the live-room or on-demand casting label. The matching click method always
     * reports the live-room label.
     */
    fun reportRecommendLiveItemShowDlna(isLiveRoom: Boolean, position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("curpage", if (isLiveRoom) "投屏直播间" else "投屏点播间")
        obj.addProperty("indexpos", position)
        obj.addProperty("uid", item.lUid)
        obj.addProperty("traceid", item.sReportTraceId)
        ReportUtil2.reportEventWithPage("show/related_livelist", obj)
    }

    /**
     * Video items report lVid and sTraceId, whereas live items report lUid and sReportTraceId.
     */
    fun reportRecommendVideoItemClickDlna(position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("indexpos", position)
        obj.addProperty("vid", item.lVid)
        obj.addProperty("curpage", "投屏直播间")
        obj.addProperty("traceid", item.sTraceId)
        ReportUtil2.reportEventWithPage("usr/click/live/recommend_video", obj)
    }

    fun reportRecommendVideoItemShowDlna(isLiveRoom: Boolean, position: Int, item: NFTVListItem) {
        val obj = JsonObject()
        obj.addProperty("curpage", if (isLiveRoom) "投屏直播间" else "投屏点播间")
        obj.addProperty("indexpos", position)
        obj.addProperty("vid", item.lVid)
        obj.addProperty("traceid", item.sTraceId)
        ReportUtil2.reportEventWithPage("show/related_videolist", obj)
    }


}
