/*
 * Declares the pay module's service contract. It finds a video's payment package id, fetches
 * view-limit info through a callback and classifies pay content. It also creates the pay-result
 * listener helper.
 */
package com.dallevex.nftv.pay.api

import com.duowan.HUYA.GetNFTVVideoViewLimitInfoRsp
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.HUYA.VideoViewLimitChangeNotice
import com.dallevex.nftv.util.module.DataCallback

interface IPayModule {
    /**
     * Carries the same three values the pay presenter's constructor takes, with a non-null package
     * id.
     */
    data class ToMiniSeriesPayActivityEvent(
        val collectionId: Int,
        val vid: Long,
        val paymentPackageId: String
    )

    fun getPaymentPackageId(videoInfo: VideoInfo): String?
    fun getVideoLimitInfo(vid: Long, callback: DataCallback<GetNFTVVideoViewLimitInfoRsp>)

    /**
     * 是否是付费微剧
     */
    fun isPayMiniseries(data: GetNFTVVideoViewLimitInfoRsp): Boolean
    fun isPayVideo(item: NFTVListItem?): Boolean
    fun isPayVideo(videoInfo: VideoInfo?): Boolean

    fun hasNotPaidVideo(videoInfo: VideoInfo?): Boolean

    /**
     * The package id may be null; the presenter ignores the callback's values and treats any call
     * as success.
     */
    fun createMiniSeriesPayResultListenerHelper(paymentPackageId: String?, callback: DataCallback<VideoViewLimitChangeNotice>): IMiniSeriesPayResultListenerHelper
}
