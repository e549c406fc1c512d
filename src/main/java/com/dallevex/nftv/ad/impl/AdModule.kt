/*
 * Implements the ad service by unwrapping ads nested in list items and ad items, forwarding
 * exposure, click, skip and video-play reports to AdSdk keyed by each ad's sdkConf, and fetching
 * ad items from the server. onStart runs init, which reads the enabled flag from Config and
 * initializes AdSdk only when the flag is set. When ads are disabled, deviceInfo returns an empty
 * string and requestAd answers null at once. onDynamicConfig only writes server-pushed values into
 * Config, so they affect adEnable and the SDK limits when init next reads them. On KitKat and
 * older, device info is fetched once in the background into adDeviceInfo and served from there.
 */
package com.dallevex.nftv.ad.impl

import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import app.core.AdClickParams
import app.core.AdClickResult
import com.dallevex.nftv.ad.api.AdClickCallbackEntity
import app.core.AdPlayReport
import app.core.AdSdk
import app.core.AppInfoHelper
import com.dallevex.nftv.wup.NetConstant
import app.core.ConfigKeys
import app.core.ListSafeOps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast
import com.duowan.AdxServer.Ad
import com.duowan.AdxServer.SlotAd
import com.duowan.HUYA.NFTVAdItem
import com.duowan.HUYA.NFTVAdRsp
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp.gContext
import com.duowan.ark.http.v2.CacheType
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.adbusiness.IHyAdCallBack
import com.dallevex.adbusiness.IHyAdQueryLandingUrlCallback
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.FP
import com.dallevex.mtp.utils.NetworkUtils
import com.dallevex.nftv.ad.api.IAdModule
import com.dallevex.nftv.ad.impl.activity.AdDetailActivity
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.device.DeviceUtil
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.oak.componentkit.service.AbsXService
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import java.lang.ref.WeakReference

class AdModule : AbsXService(), IAdModule {

    private var adEnable = true
    /**
     * Set in init to whether the device identity is empty, and reused as the fallback when the
     * dynamic config omits the enable key.
     */
    private var defaultValue = false
    private var isLowApi = false //低版本Android设备标记
    private var adDeviceInfo = "" //广告设备信息

    /**
     * Only extras with iType 1 and a non-null vData are decoded, as JCE into a fresh NFTVAdItem;
     * any other list item yields null.
     */
    private fun parseAdItem(nftvItem: NFTVListItem?): NFTVAdItem? {
        if (null == nftvItem) {
            return null
        }
        val ext = nftvItem.tExtra ?: return null
        if (ext.iType != 1 || ext.vData == null) {
            return null
        }
        return AppInfoHelper.parseJce(ext.vData, NFTVAdItem())
    }

    override fun adEnable(): Boolean {
        return adEnable
    }

    override fun onStart() {
        super.onStart()
        init()
    }

    /**
     * Runs on a background thread and only persists the values; a missing key stores the fallback,
     * which is defaultValue for the flag and 100 for the length.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    fun onDynamicConfig(reader: ConfigKeys.ConfigReader?) {
        if (reader == null) {
            return
        }
        Config.getInstance(gContext).setBoolean(
            "nftv_ad_enable",
            reader.getBoolean("nftv_ad_enable", defaultValue)
        )
        Config.getInstance(gContext).setInt(
            "ad_max_response_content_length",
            reader.getInt("ad_max_response_content_length", 100)
        )
    }

    override fun parseAd(adItem: NFTVAdItem?): Ad? {
        val slotAd = parseSlotAd(adItem)
        // A slot with no ads is treated like a missing slot, so the caller gets null rather than
        // an empty ad.
        if (slotAd == null || FP.empty(slotAd.ads)) {
            return null
        }
        KLog.debug(TAG, "SlotAd:%s", slotAd)
        return ListSafeOps.get(slotAd.ads, 0, null)
    }

    /**
     * Chains list item to ad item to slot to first ad, returning null as soon as any step is
     * missing.
     */
    override fun parseAd(nftvItem: NFTVListItem?): Ad? {
        val adItem = parseAdItem(nftvItem) ?: return null
        return parseAd(adItem)
    }

    override fun parseSlotAd(adItem: NFTVAdItem?): SlotAd? {
        return if (adItem == null || adItem.tSlotAd == null) {
            null
        } else AppInfoHelper.parseJce(
            adItem.tSlotAd,
            SlotAd()
        )
    }

    override fun isVideoType(ad: Ad?): Boolean {
        return ad != null && ad.videoUrl != null && ad.videoUrl.isNotEmpty()
    }

    override fun isVideoType(adItem: NFTVAdItem?): Boolean {
        if (adItem == null || adItem.tSlotAd == null) {
            return false
        }
        // Decodes the slot again rather than calling parseAd, then checks the first ad looked up
        // with a null fallback, so a slot without a usable first ad gives false.
        val slotAd = AppInfoHelper.parseJce(
            adItem.tSlotAd,
            SlotAd()
        ) ?: return false
        return isVideoType(ListSafeOps.get(slotAd.ads, 0, null))
    }

    override fun startDetailActivity(params: AdClickCallbackEntity?) {
        if (params == null) {
            return
        }
        AdDetailActivity.start(params.landingUrl, params.title)
    }

    override fun startPlayVideoAd(ad: Ad?) {
        if (ad != null) {
            AdSdk.startVideoAd(ad.sdkConf)
        }
    }

    override fun conversionVideoAd(ad: Ad?, currentPosition: Long, duration: Long) {
        if (ad == null) {
            return
        }
        // The position and duration are passed through unchanged in an AdPlayReport; the break
        // report below carries the same pair, and the finish report carries only the duration.
        AdSdk.reportConversionVideoAd(
            ad.sdkConf, AdPlayReport().apply {
                setCurPosition(currentPosition)
                setDuration(duration)
            }
        )
    }

    override fun breakPlayVideoAd(ad: Ad?, currentPosition: Long, duration: Long) {
        if (ad == null) {
            return
        }
        AdSdk.reportBreakVideoAd(
            ad.sdkConf, AdPlayReport().apply {
                setCurPosition(currentPosition)
                setDuration(duration)
            }
        )
    }

    override fun finishPlayVideoAd(ad: Ad?, duration: Long) {
        if (ad == null) {
            return
        }
        AdSdk.reportFinishVideoAd(
            ad.sdkConf, AdPlayReport().apply {
                setDuration(duration)
            }
        )
    }

    override fun skipAd(ad: Ad?) {
        if (ad != null) {
            AdSdk.skipAd(ad.sdkConf)
        }
    }

    /**
     * Returns without calling back when the ad is null, when offline (after a toast), or when the
     * click result has no url, so callers must not wait on the callback.
     */
    override fun clickAd(ad: Ad?, adView: View, callback: IAdModule.IRequestResult<AdClickCallbackEntity?>) {
        if (ad == null) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            TvToast.text(gContext.getString(R.string.current_network_error))
            return
        }
        // Only the view size is sent; the remaining four values are zero.
        val params = AdClickParams.Factory.create(adView.width, adView.height, 0, 0, 0, 0) //Without click coordinates
        // The SDK calls this later; a null result or an empty url is logged at most and never
        // reaches the caller.
        val clickCallback = IHyAdCallBack { conf: String?, result: AdClickResult?, extra: Any? ->
            if (result != null) {
                KLog.info(
                    TAG,
                    "clickAd:%s, %s",
                    result.url,
                    result.message
                )
                if (!FP.empty(result.url)) {
                    callback.onResult(AdClickCallbackEntity(result.url, result.message))
                }
            }
        }
        val weakCallback = WeakReference(clickCallback).get()
        AdSdk.clickAd(ad.sdkConf, params, weakCallback, clickCallback)
    }

    /**
     * A null ad answers false synchronously; otherwise the answer arrives asynchronously and is
     * true only for a non-empty landing url.
     */
    override fun checkWhetherHasDetail(ad: Ad?, callback: IAdModule.IRequestResult<Boolean>) {
        if (ad == null) {
            callback.onResult(false)
        } else {
            val landingUrlCallback = IHyAdQueryLandingUrlCallback { landingUrl: String? ->
                KLog.info(TAG, "checkWhetherHasDetail:%s", !FP.empty(landingUrl))
                callback.onResult(!FP.empty(landingUrl)) //有数据详情
            }
            val weakCallback = WeakReference(landingUrlCallback).get()
            AdSdk.queryLandingUrl(ad.sdkConf, weakCallback)
        }
    }

    override fun exposureAd(ad: Ad?, adView: View) {
        if (ad != null) {
            AdSdk.reportExposure(ad.sdkConf)
        }
    }

    /**
     * Goes through the full parse, so an ad item whose slot has an empty ads list also counts as
     * not ad data.
     */
    override fun checkIsAdData(nftvItem: NFTVListItem?): Boolean {
        return parseAd(nftvItem) != null
    }

    /**
     * On low-API devices this returns the cached value, which stays empty until the background
     * fetch in init finishes, or for good when that fetch is skipped. Other devices query AdSdk on
     * every call, mapping null to empty.
     */
    override fun deviceInfo(): String {
        if(!adEnable()){
            return ""
        }
        if (isLowApi) { //Low version of the device and the value of the cache
            return adDeviceInfo
        }
        return AdSdk.getDeviceInfo(1) ?: ""
    }

    /**
     * The callback receives null when ads are disabled, on a request error, or when the response
     * has no tItem, and otherwise receives the ad item.
     */
    override fun requestAd(adType: Int, callback: IAdModule.IRequestResult<NFTVAdItem?>) {
        if (!adEnable()) {
            KLog.info(TAG, "requestAd adEnable is false")
            callback.onResult(null)
            return
        }
        KLog.info(TAG, "requestAd start")
        // Device info is read once, when the request object is built; execute with NetOnly asks
        // for a network-only request.
        object : AdWupFunction.GetNFTVAd(adType, deviceInfo()) {
            // Entity printing follows the debuggable flag.
            override fun needPrintEntity(): Boolean {
                return ArkValue.debuggable()
            }

            override fun onError(e: DataException?, isFromCache: Boolean) {
                super.onError(e, isFromCache)
                KLog.error(TAG, "request Ad error, adType:%s, %s", adType, e)
                callback.onResult(null)
            }

            override fun onResponse(resp: NFTVAdRsp?, isFromCache: Boolean) {
                super.onResponse(resp, isFromCache)
                KLog.info(TAG, "requestAd result")
                if (resp?.tItem == null) {
                    callback.onResult(null)
                    return
                }
                KLog.info(
                    TAG, "requestAd, adType:%s, type:%s, tick:%s, canSkip:%s, leastTick:%s",
                    adType,
                    resp.tItem.iType,
                    resp.tItem.iTick,
                    resp.tItem.iCanSkip,
                    resp.tItem.iLeastTick
                )
                KLog.debug(TAG, "Ad item:%s", resp.tItem)
                callback.onResult(resp.tItem)
            }
        }.execute(CacheType.NetOnly)
    }

    override fun isBackPress(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE
    }

    /**
     * Requiring ACTION_DOWN makes the matching key-up of the same press return false, so one press
     * is counted once; isEnterDetail below follows the same rule.
     */
    override fun isBackPress(event: KeyEvent): Boolean {
        return isBackPress(event.keyCode) && event.action == KeyEvent.ACTION_DOWN
    }

    override fun isEnterDetail(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
    }

    override fun isEnterDetail(event: KeyEvent): Boolean {
        return isEnterDetail(event.keyCode) && event.action == KeyEvent.ACTION_DOWN
    }

    /**
     * The order matters: the flag must be read before any SDK call, and a disabled flag skips SDK
     * setup entirely. For example, an empty device identity makes the fallback true, so ads are on
     * unless Config holds false.
     */
    private fun init() {
        //是否可以使用AdSdk的标志位
        defaultValue = FP.empty(DeviceUtil.getDeviceIdentity())
        adEnable = Config.getInstance(gContext)
            .getBoolean("nftv_ad_enable", defaultValue)
        KLog.info(TAG, "init start,adEnable=$adEnable")
        if (!adEnable) {
            return
        }
        //adsdk初始化
        AdSdk.initSdk(gContext, HyAdDelegate(), NetConstant.getPlatform())
        AdSdk.setLogDelegate(HyAdLogDelegate())
        AdSdk.setLogLevel(Log.DEBUG)
        AdSdk.setReportUrl(getReportUrl())
        AdSdk.setTestEnv(ArkValue.isTestEnv())
        // Reads the value that onDynamicConfig persisted earlier, defaulting to 100.
        val glength = Config.getInstance(gContext)
            .getInt("ad_max_response_content_length", 100)
        AdSdk.setMaxResponseContentLength(glength)

        //Android 4.4 及以下版本标记为低版本设备
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            isLowApi = true
            // Low-performance devices skip the fetch, leaving adDeviceInfo empty so deviceInfo
            // returns an empty string for them.
            if (PUtil.isLowPerformance()) { //卡死型已确认
                KLog.info(TAG, "已知卡死，忽略DeviceInfo")
            } else {
                val dynamicConfigModule = ServiceCenter.getService(
                    IDynamicConfigModule::class.java
                )
                val open = dynamicConfigModule.getBoolean(
                    "nftv_ad_device_info_enable",
                    true
                )
                // The switch defaults to true, and the fetch runs off the calling thread, so
                // deviceInfo may return an empty string until it completes.
                if (open) {
                    KHandlerThread.runAsync {
                        adDeviceInfo = AdSdk.getDeviceInfo(1) ?: ""
                        KLog.info(TAG, "get adDeviceInfo end")
                    }
                }
            }
        }
        KLog.info(TAG, "init end")
    }

    companion object {
        private const val TAG = "AdModule"
    }
}
