/*
 * Drives a pay screen for one video collection. request() fetches the product panel for the
 * collection and video and passes the response, or null on error, to the activity. requestQrcode()
 * creates a "Weixin_Qrcode" pay order for a chosen product, then renders its pay URL into a bitmap
 * off the main thread and hands it back with the item's position. A pay-result helper from the pay
 * module calls activity.onPaySuccess() one second after a result arrives. onCreate() must register
 * that helper and onDestroy() must unregister it.
 */
package com.dallevex.nftv.pay

import com.duowan.HUYA.CreateNFTVVideoCollectionPayOrderRsp
import com.duowan.HUYA.GetNFTVVideoCollectionProdPannelRsp
import com.duowan.HUYA.VideoCollectionProdInfo
import com.duowan.HUYA.VideoViewLimitChangeNotice
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.authentication.getAccount
import com.dallevex.nftv.authentication.getQua
import com.dallevex.nftv.authentication.getUniqueId
import com.dallevex.nftv.pay.api.IMiniSeriesPayResultListenerHelper
import com.dallevex.nftv.pay.api.IPayModule
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import app.core.DeviceIdentity
import com.dallevex.nftv.util.QRCodeCreator
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter

class PayMiniSeriesPayPresenter(
    val activity: PayMiniSeriesPayActivity,
    val collectionId: Int,
    val vid: Long,
    paymentPackageId: String?
) {

    companion object {
        private const val TAG = "PayMiniSeriesPayPresenter"

        /**
         * Read once, when the companion is first used, so a QR size change in resources needs a
         * new process to take effect.
         */
        private val QRCODE_SIZE = BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.pm_qrcode_size)

        /**
         * Built once, so the guid, account and Q_UA captured at first use are sent with every
         * later pay order.
         */
        private val fixMap = HashMap<String, String>(3).apply {
            SafeMaps.put(this, "guid", getUniqueId())
            SafeMaps.put(this, "snmAccount", getAccount())
            SafeMaps.put(this, "Q_UA", getQua())
        }

    }

    /**
     * Filled lazily by requestQrcode; if both lookups return empty, the lookup runs again on the
     * next call.
     */
    private var macAddress: String? = null

    /**
     * Both callback arguments are ignored, so any delivered result counts as success and reaches
     * the activity after a 1000 ms main-thread delay.
     */
    private val helper: IMiniSeriesPayResultListenerHelper = ServiceCenter.getService(IPayModule::class.java)
        .createMiniSeriesPayResultListenerHelper(paymentPackageId) { _: Boolean, _: VideoViewLimitChangeNotice? ->
            // 微信支付成功回调
            KHandlerThread.runOnMainThread({ activity.onPaySuccess() }, 1000)
        }

    /**
     * QR encoding runs on a background thread, and only the UI update returns to the main thread;
     * position is carried through so the activity can match the bitmap to its item.
     */
    private fun createQrcode(response: CreateNFTVVideoCollectionPayOrderRsp, position: Int) {
        KHandlerThread.runAsync {
            val bmp = QRCodeCreator.createQRCode(response.sPayUrl, QRCODE_SIZE, false)
            KHandlerThread.runOnMainThread {
                activity.onLoadQrcode(bmp, position)
            }
        }
    }

    fun onCreate() {
        helper.register()
    }

    fun onDestroy() {
        helper.unregister()
    }

    fun request() {
        object : NFTVUiWupFunction.GetNFTVVideoCollectionProdPanel(collectionId, vid) {
            /**
             * super runs first so the base request class finishes its own handling before the
             * activity sees the data.
             */
            override fun onResponse(response: GetNFTVVideoCollectionProdPannelRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                activity.afterRequest(response)
            }

            override fun onError(error: DataException, fromCache: Boolean) {
                super.onError(error, fromCache)
                activity.afterRequest(null)
            }
        }.execute()
    }

    fun requestQrcode(item: VideoCollectionProdInfo, position: Int) {

        // Tries DeviceIdentity.getDeviceMac() first and falls back to getMacAddress(context) only
        // when that gives an empty value.
        if (FP.empty(macAddress)) {
            macAddress = DeviceIdentity.getDeviceMac()
            if (FP.empty(macAddress)) {
                macAddress = DeviceIdentity.getMacAddress(BaseApp.gContext)
            }
        }

        object : NFTVUiWupFunction.CreateNFTVVideoCollectionPayOrder(item, collectionId, "Weixin_Qrcode", macAddress, fixMap) {
            override fun onError(error: DataException, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.o(TAG, "requestQrcode error", error)
                // The position lets the activity show the error on the item that asked for the
                // code.
                activity.onLoadError(position, error)
            }

            override fun onResponse(response: CreateNFTVVideoCollectionPayOrderRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                createQrcode(response, position)
            }
        }.execute()
    }
}
