/*
 * Sends the view report on play start and feeds the reply back into VideoReportManager. A reply
 * for the current video sets mViewId and the heartbeat interval, then starts the manager's timers.
 * An error also starts the timers, keeping whatever interval the manager already holds.
 */
package com.dallevex.nftv.video.report

import com.duowan.HUYA.UserViewVideoReq
import com.duowan.HUYA.UserViewVideoRsp
import com.duowan.ark.ArkValue
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.wup.videoui.VideoUIWupFunction

class UserViewVideoFunction(req: UserViewVideoReq, val reportManager: VideoReportManager) : VideoUIWupFunction.UserViewVideo(req) {

    /**
     * Request and response bodies are printed only when the app is debuggable.
     */
    override fun needPrintEntity(): Boolean {
        return ArkValue.debuggable()
    }

    override fun onError(error: DataException?, fromCache: Boolean) {
        super.onError(error, fromCache)
        KLog.error(VideoReportManager.TAG, "userViewVideo fail:%s", reportManager.mVideoId)
        // Heartbeat and real-play timing still begin after a failure, with the interval left at
        // HEART_BEAT_TIME by resetData unless an earlier reply changed it.
        reportManager.startTimer()
    }

    override fun onResponse(response: UserViewVideoRsp?, fromCache: Boolean) {
        super.onResponse(response, fromCache)
        // A late reply for a video that is no longer current is ignored.
        if (request == null || reportManager.mVideoId != request!!.sVideoId) {
            return
        }
        // Without a response body, the view id stays empty and the interval falls back to the
        // default; a later heartbeat reply may then fill in the view id.
        if (response == null) {
            reportManager.also {
                it.mViewId = ""
                it.mHeartBeatTime = VideoReportManager.HEART_BEAT_TIME
            }
        } else {
            reportManager.also {
                it.mViewId = response.sViewId
                // The server's frequency is turned into the timer unit. For example, 15 becomes
                // 15000; 0 or a negative value falls back to HEART_BEAT_TIME (10000).
                it.mHeartBeatTime = if (response.iHeartbeatFre > 0) {
                    response.iHeartbeatFre * 1000
                } else {
                    VideoReportManager.HEART_BEAT_TIME
                }
            }
        }
        KLog.info(VideoReportManager.TAG, "userViewVideo success: %s, %s", request?.sVideoId ?: "", reportManager.mViewId)

        // 开始计时
        reportManager.startTimer()
    }
}
