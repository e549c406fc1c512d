/*
 * Sends one periodic heartbeat built by VideoReportManager and logs the result after the base
 * class handles it. The reply can also supply the view id when the view report left it empty. That
 * view id is later needed by the view-end report.
 */
package com.dallevex.nftv.video.report

import android.text.TextUtils
import com.duowan.HUYA.UserViewVideoHeartBeatReq
import com.duowan.HUYA.UserViewVideoHeartBeatRsp
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.wup.videoui.VideoUIWupFunction

class UserViewVideoHeartBeatFunction(req: UserViewVideoHeartBeatReq, val reportManager: VideoReportManager) : VideoUIWupFunction.UserViewVideoHeartBeat(req) {

    override fun onError(error: DataException?, fromCache: Boolean) {
        super.onError(error, fromCache)
        KLog.error(VideoReportManager.TAG, "userViewVideoHeartBeat fail")
    }

    override fun onResponse(response: UserViewVideoHeartBeatRsp?, fromCache: Boolean) {
        super.onResponse(response, fromCache)
        // The view id is filled only while it is still empty and the request's video is still
        // current, so a reply for an earlier video cannot overwrite the id of the current one.
        if (TextUtils.isEmpty(reportManager.mViewId) && request != null && reportManager.mVideoId == request!!.sVideoId) {
            reportManager.mViewId = response?.sViewId ?: ""
        }
        KLog.info(VideoReportManager.TAG, "userViewVideoHeartBeat success:%s, %s", reportManager.mVideoId, reportManager.mViewId)
    }
}
