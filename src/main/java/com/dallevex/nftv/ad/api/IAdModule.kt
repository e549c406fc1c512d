package com.dallevex.nftv.ad.api

import android.view.KeyEvent
import android.view.View
import com.duowan.AdxServer.Ad
import com.duowan.AdxServer.SlotAd
import com.duowan.HUYA.NFTVAdItem
import com.duowan.HUYA.NFTVListItem

/**
 * Ad operations for the TV client. Every ad argument is nullable, and implementations treat a null
 * ad as a no-op or a negative result.
 */
interface IAdModule {

    /**
     * Async result holder. A null resp means no data was available.
     */
    interface IRequestResult<T> {
        fun onResult(resp: T?)
    }

    /**
     * The callback only gets a result when a click url is found
     */
    fun clickAd(ad: Ad?, adView: View, callback: IRequestResult<AdClickCallbackEntity?>)

    /**
     * Reports false at once for a null ad. Otherwise it reports asynchronously whether a non-empty
     * landing url exists.
     */
    fun checkWhetherHasDetail(ad: Ad?, callback: IRequestResult<Boolean>)

    fun exposureAd(ad: Ad?, adView: View)

    /**
     * Parses the ad carried in a list item, null if there is none
     */
    fun parseAd(nftvItem: NFTVListItem?): Ad?

    /**
     * check is ad data
     */
    fun checkIsAdData(nftvItem: NFTVListItem?): Boolean

    /**
     * There's no tSlotAd data to return null
     */
    fun parseSlotAd(adItem: NFTVAdItem?): SlotAd?

    /**
     * The incoming adItem has no tSlot data inside and returns null
     */
    fun parseAd(adItem: NFTVAdItem?): Ad?

    /**
     * Video flagging requires ad.getVideoUrl not being empty
     */
    fun isVideoType(ad: Ad?): Boolean

    /**
     * Only the first ad of the slot decides. A missing slot or an unparsable slot gives false.
     */
    fun isVideoType(adItem: NFTVAdItem?): Boolean

    fun startDetailActivity(params: AdClickCallbackEntity?)

    /**
     * start play video ad cost time watch
     */
    fun startPlayVideoAd(ad: Ad?)

    /**
     * report Conversion Video Ad
     */
    fun conversionVideoAd(ad: Ad?, currentPosition: Long, duration: Long)

    /**
     * report play Video Ad break
     */
    fun breakPlayVideoAd(ad: Ad?, currentPosition: Long, duration: Long)

    /**
     * play complete video ad cost
     */
    fun finishPlayVideoAd(ad: Ad?, duration: Long)

    fun skipAd(ad: Ad?)

    fun deviceInfo(): String
    /**
     * Always calls back, and calls back with null when ads are disabled, the request fails or the
     * response carries no item.
     */
    fun requestAd(adType: Int, callback: IRequestResult<NFTVAdItem?>)
    /**
     * Back and Escape both count as back, so keyboards and remotes behave alike.
     */
    fun isBackPress(keyCode: Int): Boolean
    fun isBackPress(event: KeyEvent): Boolean
    fun isEnterDetail(keyCode: Int): Boolean
    fun isEnterDetail(event: KeyEvent): Boolean
    /**
     * Default report endpoint, handed to the ad SDK during init.
     */
    fun getReportUrl(): String {
        return "https://ad-stat.example"
    }

    fun adEnable(): Boolean
}
