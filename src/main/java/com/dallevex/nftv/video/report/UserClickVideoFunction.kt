/*
 * Sends the click report that VideoReportManager builds for each new video. Once the base class
 * has handled the reply or error, it logs the outcome with the request's video id, or with an
 * empty string when there is no request.
 */
package com.dallevex.nftv.video.report

import com.duowan.HUYA.UserClickVideoReq
import com.duowan.HUYA.UserClickVideoRsp
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.wup.videoui.VideoUIWupFunction

class UserClickVideoFunction(req: UserClickVideoReq) : VideoUIWupFunction.UserClickVideo(req) {
    
    override fun onError(error: DataException?, fromCache: Boolean) {
        super.onError(error, fromCache)
        KLog.error(VideoReportManager.TAG, "userClickVideo fail:%s", request?.sVideoId ?: "")
    }

    override fun onResponse(response: UserClickVideoRsp?, fromCache: Boolean) {
        super.onResponse(response, fromCache)
        KLog.info(VideoReportManager.TAG, "userClickVideo success:%s", request?.sVideoId ?: "")
    }
}
