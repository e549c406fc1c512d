/*
 * Live room service that routes room entry. List clicks go to LiveRoomJumper. A play url with ids
 * opens either a simple player or the DLNA live activity. Barrage mode is one flag in the
 * companion, shared by barrageMode() and isBarrageMode. It reads false until initLiveRoomType sets
 * it from the global DLNA state and feature config.
 */
package com.dallevex.nftv.live

import android.app.Activity
import android.view.View
import app.core.GlobalState
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.util.KLog
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper
import com.dallevex.nftv.live.dlna.DLNALiveActivity
import com.dallevex.nftv.live.helper.LiveReportHelper
import com.dallevex.nftv.live.room.api.ILiveRoomApi
import com.dallevex.nftv.room.RoomModule
import com.dallevex.oak.componentkit.service.AbsXService

class LiveRoomImpl : AbsXService(), ILiveRoomApi {

    override fun enterRoom(clickView: View?, item: NFTVListItem) {
        LiveRoomJumper.enterRoom(clickView, item)
    }

    companion object{
        const val TAG = "LiveRoomImpl"
        private var barrageMode = false

        @JvmStatic
        fun barrageMode() = barrageMode
        @JvmStatic
        fun initLiveRoomType() {
            // Computed only when this is called; later changes to GlobalState do not reach the
            // flag until it runs again.
            barrageMode = GlobalState.isDlnaEnabled() || DLNAFeatureConfigHelper.useDLNAModeAfterDLNAPlay(true)
            KLog.info(TAG, "initLiveRoomType, barrageMode=${barrageMode}")
        }
    }

    override fun isBarrageMode(): Boolean {
        return barrageMode
    }
    override fun enterRoom(
        activity: Activity,
        playUrl: String,
        pid: Long,
        uid: Long,
        bitrate: Long,
        fromDLNA: Boolean,
        traceId: String?
    ): Boolean {
        val isDLNAPayLive = GlobalState.hasLiveSession();
        val dynamicEnable = GlobalState.shouldReplaceUid();
        KLog.info(TAG, "dlna pid:${pid}, uid:${uid}, bitrate:${bitrate}" +
                ",fromDLNA=${fromDLNA},isDLNAPayLive=${isDLNAPayLive},dynamicEnable=${dynamicEnable}");

        // 从投屏进入 && 付费直播 && 未启用dynamicEnable时, 直接简单播放
        if (fromDLNA && isDLNAPayLive && !dynamicEnable ) {
            LiveRoomJumper.startSimplePlayActivity(activity, playUrl);
            return true
        }
        // A pid of 0 or below skips room setup and plays only the url in the simple player.
        when (pid > 0) {
            true -> {
                // jump
                RoomModule.resetCurrentPlayItem("LiveRoomImpl#enterRoom")
                DLNAFeatureConfigHelper.init()
                GlobalState.setDlnaEnabled(fromDLNA)
                // A still-running DLNA live activity restarts in place with the new ids instead of
                // opening another one.
                if (activity is DLNALiveActivity && !activity.isFinishing) {
                    activity.restart(pid, playUrl, uid, bitrate, traceId)
                } else {
                    DLNALiveActivity.startFromDLNA(pid, playUrl, uid, bitrate, traceId)
                }

                // The report label separates entry from DLNA from entry from the video play page.
                if (fromDLNA) {
                    LiveReportHelper.reportDlna("投屏-APP", pid, traceId)
                } else {
                    LiveReportHelper.reportDlna("投屏-视频播放页", pid, traceId)
                }
            }
            else -> {
                LiveRoomJumper.startSimplePlayActivity(activity, playUrl)
            }
        }
        // Every path returns true.
        return true
    }
}
