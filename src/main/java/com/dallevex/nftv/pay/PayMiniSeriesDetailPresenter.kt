/*
 * Requests pages of one video collection's detail and forwards each result or error to
 * PayMiniSeriesDetailActivity.afterRequest. It also relays mini-series payment-result notices to
 * the activity through a pay-module helper. onCreate and onDestroy must be called as a pair,
 * because they register and unregister both the event-bus subscriber and the helper. A successful
 * login triggers a reload of the page the activity currently shows.
 */
package com.dallevex.nftv.pay

import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.GetNFTVVideoCollectionDetailRsp
import com.duowan.ark.ArkUtils
import com.duowan.ark.http.v2.CacheType
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.login.api.EventLogin
import com.dallevex.nftv.pay.api.IPayModule
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class PayMiniSeriesDetailPresenter(val activity:PayMiniSeriesDetailActivity, val id:Int) {
    private var paymentPackageId = ""

    /**
     * The helper is built at construction time, while paymentPackageId is still empty. The real id
     * reaches it only through setPaymentPackageId after a page-1 response. Null notices are
     * ignored.
     */
    private val helper = ServiceCenter.getService(IPayModule::class.java)
        .createMiniSeriesPayResultListenerHelper(paymentPackageId) { _, notice ->
            if (notice != null) {
                activity.onPaySuccess(notice)
            }
        }

    fun getCollectionId() = id

    /**
     * Returns an empty string until a page-1 response has arrived, or if that response had no
     * tBaseInfo.
     */
    fun getPaymentPackageId(): String? = paymentPackageId

    fun onCreate() {
        ArkUtils.register(this)
        helper.register()
    }

    fun onDestroy() {
        ArkUtils.unregister(this)
        helper.unregister()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLoginSuccess(loginSuccess: EventLogin.LoginResultEvent) {
        // The reload counts as a non-first request, so ts is 0, and fromLogin lets the activity
        // tell it apart from a normal page load.
        request(activity.getCurrentSelectionPage(), isFirstRequest = false, fromLogin = true)
    }

    fun request(page: Int, isFirstRequest: Boolean, fromLogin: Boolean = false) {
        // The first request sends -1 and every later one sends 0.
        val ts: Long = if (isFirstRequest) -1 else 0
        KLog.info(TAG, "start request, page=$page, isFirstRequest=$isFirstRequest")
        object : NFTVUiWupFunction.GetNFTVVideoCollectionDetail(getCollectionId(), ts, page) {
            override fun onError(error: DataException, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "after request error, page=$page, isFirstRequest=$isFirstRequest")
                activity?.afterRequest(page, isFirstRequest, fromLogin, null, error)
            }

            override fun onResponse(response: GetNFTVVideoCollectionDetailRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // Only page 1 updates the payment package id. A missing tBaseInfo or id stores an
                // empty string, and that value is pushed to the helper.
                if (page == 1) {
                    paymentPackageId = response.tBaseInfo?.sPaymentPackageId ?: ""
                    helper.setPaymentPackageId(paymentPackageId)
                }
                KLog.info(TAG, "after request, page=$page, isFirstRequest=$isFirstRequest")
                activity?.afterRequest(page, isFirstRequest, fromLogin, response, null)
            }

            override fun needPrintEntity(): Boolean {
                return true
            }
        }.execute(CacheType.NetOnly)
    }

    companion object {
        private const val TAG = "PayMiniSeriesDetailPresenter"
    }
}
