/*
 * Filters pushed view-limit change notices down to one payment package id and hands the matching
 * ones to a player's callback. register subscribes this object with the push service for message
 * type 1035102, decoded as VideoViewLimitChangeNotice. Pushes then arrive in onCastPush until
 * unregister removes the subscription. setPaymentPackageId can retarget the filter at any time,
 * and later pushes are compared against the new id.
 */
package com.dallevex.nftv.pay.impl

import com.duowan.HUYA.VideoViewLimitChangeNotice
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.pay.api.IMiniSeriesPayResultListenerHelper
import com.dallevex.nftv.transmit.api.IPushWatcher
import com.dallevex.nftv.transmit.api.ITransmitService
import com.dallevex.nftv.util.module.DataCallback
import com.dallevex.oak.componentkit.service.ServiceCenter

/**
 * @Description <pre>
 * 每个独立的 播放器 就是一个独立的支付状态监听器的注册/反注册/处理者
 * 且每个独立的 播放器 是绑定到 一个特定的 付费迷你剧 支付Id的， 所以仅仅处理 指定的 支付Id 的 状态，直接发送给回调方处理
 * </pre>
 */
class MiniSeriesPayResultListenerHelper(paymentPackageId: String? = "", private val callback: DataCallback<VideoViewLimitChangeNotice>) : IMiniSeriesPayResultListenerHelper, IPushWatcher {
    /**
     * Mutable so the filter can be changed after construction; when the argument is omitted it
     * starts as "".
     */
    private var mPaymentPackageId: String? = paymentPackageId

    /**
     * 注销
     */
    override fun unregister() {
        ServiceCenter.getService(ITransmitService::class.java).pushService().unRegCastProto(this)
    }

    /**
     * 注册
     */
    override fun register() {
        // The type 1035102 registered here must match the branch in onCastPush, or no notice is
        // ever forwarded.
        ServiceCenter.getService(ITransmitService::class.java).pushService().regCastProto(this,
            1035102,
            VideoViewLimitChangeNotice::class.java
        )
    }

    /**
     * 设置要监听的支付Id
     */
    override fun setPaymentPackageId(paymentPackageId: String) {
        mPaymentPackageId = paymentPackageId
    }

    override fun onCastPush(msgType: Int, msg: Any?) {
        when (msgType) {
            1035102 -> {
                if (msg is VideoViewLimitChangeNotice) {
                    val notice = msg as VideoViewLimitChangeNotice
                    KLog.info(
                        "MiniSeriesPayResultListenerHelper",
                        "onCastPush, payId=" + notice.sPaymentPackageId + ", paymentPackageId=" + mPaymentPackageId
                    )
                    // Kotlin == is null-safe, so a null id matches only a null notice id, and ""
                    // matches only an empty notice id.
                    if (mPaymentPackageId == notice.sPaymentPackageId) {
                        // Non-matching notices are only logged and then dropped; a matching one is
                        // always reported with success true.
                        callback.onDataResult(true, msg)
                    }
                }
            }
        }
    }
}
