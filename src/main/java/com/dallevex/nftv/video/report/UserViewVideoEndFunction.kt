/*
 * Sends the single view-end report that VideoReportManager allows per video, then logs the result
 * after the base class handles it. The failure log reads the manager's current ids; the success
 * log uses the request's video id with the manager's view id.
 */
package com.dallevex.nftv.video.report

import com.duowan.HUYA.UserViewVideoEndReq
import com.duowan.HUYA.UserViewVideoEndRsp
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.wup.videoui.VideoUIWupFunction

class UserViewVideoEndFunction(req: UserViewVideoEndReq, val reportManager: VideoReportManager) : VideoUIWupFunction.UserViewVideoEnd(req) {
    
    override fun onError(error: DataException?, fromCache: Boolean) {
        super.onError(error, fromCache)
        KLog.error(VideoReportManager.TAG, "userViewVideoEnd fail:%s, %s", reportManager.mVideoId, reportManager.mViewId)
    }

    override fun onResponse(response: UserViewVideoEndRsp?, fromCache: Boolean) {
        super.onResponse(response, fromCache)
        KLog.info(VideoReportManager.TAG, "userViewVideoEnd success:%s, %s", request?.sVideoId ?: "", reportManager.mViewId)
    }
}
