/*
 * Sends one living-status request for a pid and is reused as a repeating poll. A status of 0
 * passes the pid and reason to ChannelRepository.onLivingEndChecked, which ends the poll because
 * no further check is posted. Any other status, or an error, schedules the repository's current
 * request to run again after STATE_CHECK_TIME_INTERVAL.
 */
package com.dallevex.nftv.live.room.repositorys

import com.duowan.HUYA.GetNFTVLivingStatusRsp
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction

class ChannelStateCheckFunction(pid: Long, private val repository: ChannelRepository, enterLiveTime: Int) : NFTVUiWupFunction.GetNFTVLivingStatus(pid, enterLiveTime) {
    override fun onResponse(response: GetNFTVLivingStatusRsp, fromCache: Boolean) {
        super.onResponse(response, fromCache)
        KLog.H(ChannelRepository.TAG, "GetNFTVLivingStatus pid=${request.lPid}," +
                " status=${response.eStatus}," +
                " reason=${response.eReason}," +
                " needRequestRecommendList=${repository.needRequestRecommendList}")

        if (response.eStatus == 0) {
            repository.onLivingEndChecked(this.request.lPid, response.eReason)
        } else {
            postNextCheck()
        }
    }

    override fun onError(e: DataException?, fromCache: Boolean) {
        super.onError(e, fromCache)
        KLog.o(ChannelRepository.TAG, "GetNFTVLivingStatus error, pid=${request.lPid}", e)
        postNextCheck()
    }

    fun postNextCheck() {
        // Re-executes whatever the repository holds in mGetLivingStateFun when the delay ends. If
        // resetStateCheck has set it to null by then, the retry does nothing, and that is how
        // cancellation ends the loop.
        KHandlerThread.runAsync(Runnable { repository.mGetLivingStateFun?.execute() }, ChannelRepository.STATE_CHECK_TIME_INTERVAL)
    }
}
