/*
 * Payment helpers for videos: it reads payment fields from a video's mMiscData map, requests
 * view-limit info by video id, and creates per-player listeners for pushed payment results. The
 * misc-data checks all key off "payment_package_id", and hasNotPaidVideo calls isPayVideo before
 * it reads "payment_status".
 */
package com.dallevex.nftv.pay.impl

import com.duowan.HUYA.GetNFTVVideoViewLimitInfoRsp
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.HUYA.VideoViewLimitChangeNotice
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.pay.api.IMiniSeriesPayResultListenerHelper
import com.dallevex.nftv.pay.api.IPayModule
import com.dallevex.nftv.util.module.DataCallback
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.oak.componentkit.service.AbsXService
import app.core.SafeMaps

class PayModule : AbsXService(), IPayModule {
    override fun createMiniSeriesPayResultListenerHelper(
        paymentPackageId: String?,
        /**
         * 这个回调是每个独立的 播放器绑定的 付费迷你剧 支付Id 的 播放器 回调
         */
        callback: DataCallback<VideoViewLimitChangeNotice>
    ): IMiniSeriesPayResultListenerHelper = MiniSeriesPayResultListenerHelper(paymentPackageId, callback)

    override fun getPaymentPackageId(videoInfo: VideoInfo): String? {
        // A null map returns "" rather than null, and a missing key also yields the "" default.
        val miscData = videoInfo.mMiscData ?: return ""
        return SafeMaps.get(miscData, "payment_package_id", "")
    }

    override fun getVideoLimitInfo(
        videoId: Long,
        callback: DataCallback<GetNFTVVideoViewLimitInfoRsp>
    ) {
        // The anonymous request subclass only routes the outcome; execute sends it, and the result
        // reaches the caller through onError or onResponse.
        object : NFTVUiWupFunction.GetNFTVVideoViewLimitInfo(videoId) {
            override fun onError(te: DataException?, fromCache: Boolean) {
                super.onError(te, fromCache)
                KLog.error(TAG, "getVideoLimitInfo error", te)
                // Failure is reported as (false, null), so callers must not read the data when the
                // flag is false.
                callback.onDataResult(false, null)
            }

            override fun onResponse(response: GetNFTVVideoViewLimitInfoRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // Success may still carry a null response, and whether it came from cache is not
                // passed on.
                callback.onDataResult(true, response)
            }
        }.execute()
    }

    /**
     * A null video or map gives false; otherwise only the key's presence counts, not its value.
     */
    override fun isPayVideo(videoInfo: VideoInfo?): Boolean =
        videoInfo?.mMiscData?.let { SafeMaps.containsKey(it, "payment_package_id", false) } ?: false

    override fun isPayVideo(videoInfoItem: NFTVListItem?): Boolean =
        videoInfoItem?.mMiscData?.let { SafeMaps.containsKey(it, "payment_package_id", false) }
                ?: false


    /**
     * True only for a paid video whose "payment_status" equals "1"; a missing status defaults to
     * "0", which gives false.
     */
    override fun hasNotPaidVideo(videoInfoItem: VideoInfo?): Boolean {
        // 是否有视频没有付费过
        return if (videoInfoItem?.mMiscData != null
            && isPayVideo(videoInfoItem)
        ) {
            "1" == SafeMaps.get(videoInfoItem.mMiscData!!, "payment_status", "0")
        } else false
    }

    /**
     * Exact, case-sensitive match; a null sPayUrl gives false instead of throwing.
     */
    override fun isPayMiniseries(data: GetNFTVVideoViewLimitInfoRsp) = "type-miniseries".equals(data.sPayUrl)


    companion object {
        private const val TAG = "PayModule"
    }
}
