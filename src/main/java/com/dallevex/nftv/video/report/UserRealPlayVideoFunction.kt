/*
 * Sends the real-play report that VideoReportManager's real-play timer fires, then logs the
 * outcome after the base class handles it. The failure log reads the manager's current video and
 * view ids; the success log takes the video id from the request and the view id from the manager.
 */
package com.dallevex.nftv.video.report

import com.duowan.HUYA.UserRealPlayVideoReq
import com.duowan.HUYA.UserRealPlayVideoRsp
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.wup.videoui.VideoUIWupFunction

class UserRealPlayVideoFunction(req: UserRealPlayVideoReq, val reportManager: VideoReportManager) : VideoUIWupFunction.UserRealPlayVideo(req) {
    
    override fun onError(error: DataException?, fromCache: Boolean) {
        super.onError(error, fromCache)
        KLog.error(VideoReportManager.TAG, "userRealPlayVideo fail:%s, %s", reportManager.mVideoId, reportManager.mViewId)
    }

    override fun onResponse(response: UserRealPlayVideoRsp?, fromCache: Boolean) {
        super.onResponse(response, fromCache)
        KLog.info(VideoReportManager.TAG, "userRealPlayVideo success:%s, %s", request?.sVideoId ?: "", reportManager.mViewId)
    }
}
