/*
 * Handles pushed pixelation notices of message type 1200003. It decodes each notice's shape bytes
 * into a reused SafeRoiMaskProto and passes them to the live player's mosaicVideoFrames for the
 * player matched by stream name. When a dynamic-config flag is on, it also parses a
 * "pixelateResource" list from group config and preloads mosaic bitmaps keyed by integer id. The
 * player requests images through getMosaicImageData. A cached bitmap is sent at once, while one
 * still loading is recorded in mWaitingMosaicImage so that onLoadComplete can deliver it. clear
 * drops all of this state.
 */
package com.dallevex.nftv.player.live.impl.violation

import android.graphics.Bitmap
import app.core.SafeMaps
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.PixelateInfo
import com.duowan.HUYA.SafeRoiMaskProto
import com.duowan.ark.ArkValue
import com.duowan.ark.NoProguard
import com.duowan.ark.util.KLog
import com.duowan.taf.jce.JceInputStream
import com.google.gson.JsonParser
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.dallevex.mtp.utils.json.JsonUtils
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveViolationInterceptor
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.transmit.api.ITransmitService
import com.dallevex.nftv.ui.util.ImageUtils

object LiveMosaicManager : LiveViolationManager() {
    // 打码信息
    private var mJcePixMosaicInputStream: JceInputStream? = null

    // 打码形状数据
    private var mSafeRoiMaskProto: SafeRoiMaskProto? = null

    // 动态配置文字打码配置
    private var mMosaicImageDataList: List<MosaicImageData>? = null

    /**
     * A key mapped to null means a load is in flight, and a non-null value means the bitmap is
     * ready. An absent key means the image was never requested, or its load failed.
     */
    private val mMosaicDataMap = mutableMapOf<Int, MosaicData>()

    // 等待加载图片完成的文字打码配置
    private val mWaitingMosaicImage = mutableMapOf<Int, Long>()

    //缓存图片数据
    data class MosaicData(
        val imageId: Int,
        val byteArray: Bitmap? = null
    )

    //动态配置文字打码配置
    data class MosaicImageData(
        @SerializedName("key")
        var key: Int,
        @SerializedName("url")
        var url: String,
        @SerializedName("md5")
        var md5: String? = null
    ) : NoProguard

    /**
     * When this dynamic-config switch is off (its default), parseMosaicImage skips the config list
     * entirely.
     */
    private const val KEY_LOAD_MOSAIC_IMAGE = "key_load_mosaic_image"
    /**
     * When true, the md5 is appended to the image URL as a query parameter.
     */
    private const val KEY_MOSAIC_IMAGE_CHECK_MD5 = "key_mosaic_image_check_md5"
    override fun joinGroup() {
        super.joinGroup()
        // If addWatcher returns false, the watcher is registered through regCastProto instead,
        // with PixelateInfo as the payload class.
        if (!ServiceCenter.getService(ITransmitService::class.java).pushService()
                .addWatcher(this, 1200003)
        ) {
            ServiceCenter.getService(ITransmitService::class.java).pushService()
                .regCastProto(this, 1200003,
                    PixelateInfo::class.java)
        }
    }

    private fun loadMosaicImage(data: MosaicImageData) {
        // The null placeholder marks the load as in flight, so parseMosaicImage and
        // getMosaicImageData do not start it again.
        SafeMaps.put(mMosaicDataMap, data.key, null)
        val dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule::class.java)
        val checkMd5 = dynamicConfigModule.getBoolean(KEY_MOSAIC_IMAGE_CHECK_MD5, false)
        // For example, url "img.png" with md5 "abc" and checking on gives "img.png?md5=abc"; with
        // checking off the url stays "img.png".
        val url = data.url + (if (checkMd5) "?md5=${data.md5}" else "")
        KLog.info(TAG, "loadMosaicImage checkMd5=$checkMd5, $data, url=$url")
        ImageUtils.loadImageWithNoHardwareConfig(url, object : ImageUtils.BitmapLoadListener {
            override fun onLoadingComplete(bitmap: Bitmap?) {
                KLog.info(TAG, "loadMosaicImage success $data")
                onLoadComplete(data.key, bitmap)
            }

            override fun onLoadingFail(reason: String?) {
                KLog.info(TAG, "loadMosaicImage error $data, $reason")
                onLoadComplete(data.key, null)
            }
        })
    }

    /**
     * On success, it caches the bitmap and hands it to any player waiting on that id. On failure,
     * it removes the placeholder so that a later request retries, and any waiting entry stays for
     * that retry.
     */
    fun onLoadComplete(imageId: Int, byteArray: Bitmap? = null) {
        if (byteArray != null) {
            val data = MosaicData(imageId, byteArray)
            SafeMaps.put(mMosaicDataMap, imageId, data)
            if (SafeMaps.containsKey(mWaitingMosaicImage, imageId, false)) {
                // The 0L default is unreachable here because containsKey was just checked.
                val playerId: Long = SafeMaps.get(mWaitingMosaicImage, imageId, 0L)
                setMosaicImageData(playerId, data)
                SafeMaps.remove(mWaitingMosaicImage, imageId)
            }
        } else {
            SafeMaps.remove(mMosaicDataMap, imageId)
        }
    }

    /**
     * 处理打码信息推送
     *
     * @param pixelateInfo 打码当前信息
     */
    private fun onMosaicInfoNotice(pixelateInfo: PixelateInfo?) {
        KLog.info(TAG,
            "onMosaicInfoNotice" + ":key:" + pixelateInfo?.pixelateKey + ", start:" + pixelateInfo?.beginDts + ", end:" + pixelateInfo?.endDts)
        if (pixelateInfo != null) {
            if (mJcePixMosaicInputStream == null) {
                mJcePixMosaicInputStream = JceInputStream()
            }
            if (mSafeRoiMaskProto == null) {
                mSafeRoiMaskProto = SafeRoiMaskProto()
            }
            mJcePixMosaicInputStream?.let {
                val shapeInfos = pixelateInfo.shapeInfos
                // Points the stream at this notice's shape bytes, which readFrom then decodes into
                // the mask.
                it.warp(shapeInfos)
                mSafeRoiMaskProto?.readFrom(it)
                val streamName = pixelateInfo.streamName
                // Stays 0 when the notice has no stream name, and the lookup also falls back to 0.
                var videoPlayerId = 0L
                if (!streamName.isNullOrBlank()) {
                    videoPlayerId = ServiceCenter.getService(ILiveViolationInterceptor::class.java)
                        .getVideoPlayerIdByStreamName(streamName, 0)
                }
                // Negative ids are skipped, but 0, the fallback, still receives the mosaic call.
                if (videoPlayerId >= 0) {
                    ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.mosaicVideoFrames(
                        videoPlayerId,
                        pixelateInfo,
                        mSafeRoiMaskProto,
                        null
                    )
                }
            }
        } else {
            KLog.error(TAG, "onPixMosaicInfoNotice pixelateInfo is null")
        }
    }


    override fun onCastPush(msgType: Int, protocol: Any?) {
        if (msgType == 1200003) {
            // A null payload passes through the cast and is logged as an error by
            // onMosaicInfoNotice.
            onMosaicInfoNotice(protocol as PixelateInfo?)
        }
    }

    override fun onConfig(broadcastGroup: String?, configJson: String?) {
        super.onConfig(broadcastGroup, configJson)
        // Parsing happens only if mBroadcastGroup is non-null after the base class has processed
        // the config.
        if (mBroadcastGroup != null) {
            parseMosaicImage(configJson)
        }
    }

    /**
     * 解析图片打码url配置
     */
    private fun parseMosaicImage(configJson: String?) {
        try {
            val dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule::class.java)
            if (dynamicConfigModule.getBoolean(KEY_LOAD_MOSAIC_IMAGE, false)) {
                val jsonParser = JsonParser()
                val element = jsonParser.parse(configJson)
                val jsonObject = element.asJsonObject
                // Expects config such as
                // {"pixelateResource":[{"key":1,"url":"img.png","md5":"abc"}]}.
                mMosaicImageDataList = JsonUtils.parseJson(
                    jsonObject.getAsJsonArray("pixelateResource").toString(),
                    object : TypeToken<List<MosaicImageData>>() {}.type
                )
                KLog.info(TAG, "parseMosaicImage $mMosaicImageDataList")

                mMosaicImageDataList?.let { list ->
                    for (item in list) {
                        // Keys already loaded or still loading are skipped, so a repeated config
                        // push does not reload them.
                        if (item != null && !mMosaicDataMap.containsKey(item.key)) {
                            loadMosaicImage(item)
                        }
                    }
                }
            } else {
                KLog.info(TAG, "parseMosaicImage, ignore load image")
            }
        } catch (e: Exception) {
            // Any failure, such as non-object JSON or a missing "pixelateResource" array, discards
            // the list and every cached bitmap.
            KLog.error(TAG, "parseMosaicImage configJson=$configJson, error $e")
            mMosaicImageDataList = null
            SafeMaps.clear(mMosaicDataMap)
        }
    }

    private fun setMosaicImageData(playerId: Long, mosaicData: MosaicData) {
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule
            .setMosaicImageData(playerId, mosaicData.imageId, mosaicData.byteArray)
    }

    fun getMosaicImageData(playerId: Long, imageId: Int) {
        if (ArkValue.debuggable()) {
            KLog.debug(TAG, "getMosaicImageData playerId=$playerId, imageId=$imageId")
        }
        // Ids of 0 or below are answered at once with a null bitmap, for example imageId 0 yields
        // MosaicData(0, null).
        if (imageId <= 0) {
            setMosaicImageData(playerId, MosaicData(imageId))
            return
        }

        // If the key is present but its value is null, the image is still loading, so the player
        // is queued rather than starting a second load.
        if (mMosaicDataMap.containsKey(imageId)) {
            val mosaicData = SafeMaps.get(mMosaicDataMap, imageId, null)
            if (mosaicData != null) {
                setMosaicImageData(playerId, mosaicData)
            } else {
                SafeMaps.put(mWaitingMosaicImage, imageId, playerId)
            }
            return
        }

        // The id is neither cached nor loading, so the config list is searched for a matching key.
        var imageData: MosaicImageData? = null
        mMosaicImageDataList?.let { list ->
            for (item in list) {
                if (item != null && item.key == imageId) {
                    imageData = item
                    break
                }
            }
        }

        // If no config entry matches, nothing is sent and no waiting entry is recorded.
        imageData?.let {
            SafeMaps.put(mWaitingMosaicImage, it.key, playerId)
            loadMosaicImage(it)
        }
    }

    override fun clear() {
        super.clear()
        mJcePixMosaicInputStream = null
        mSafeRoiMaskProto = null
        mMosaicImageDataList = null
        // Pending loads can still call onLoadComplete after this, which re-adds their bitmaps to
        // the map.
        SafeMaps.clear(mMosaicDataMap)
        SafeMaps.clear(mWaitingMosaicImage)
    }
}
