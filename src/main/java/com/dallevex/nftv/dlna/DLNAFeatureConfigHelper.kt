/*
 * Holds the DLNA feature switches and answers yes/no queries against them. init() reads a bitmask
 * and a mode flag from dynamic config; until it runs, dlnaFeatureEnable is 0 and every bit check
 * returns false. The barrage checks combine the barrage bit, or a per-room user override that only
 * debuggable builds honour, with BarrageSettingConfig. hasDLNA is set by dlnaAction(), and the
 * default focus tag is computed once and then cached.
 */
package com.dallevex.nftv.dlna

import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.barrage.BarrageSettingConfig
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.oak.componentkit.service.ServiceCenter

object DLNAFeatureConfigHelper {

    const val DLNA_BARRAGE_ENABLE = 1 // bit位为0
    const val DLNA_ANCHOR_INFO_ENABLE = 1 shl 1 // bit位为1
    const val DLNA_LIVE_LIST_ENABLE = 1 shl 2 // bit位为2
    const val DLNA_SUBSCRIBE_LIST_ENABLE = 1 shl 3
    const val DLNA_VIDEO_LIST_ENABLE = 1 shl 4
    /**
     * Sum of the five distinct bits, 1+2+4+8+16 = 31. Because the bits do not overlap, this equals
     * OR-ing them, and init() uses it as the default so every feature is on.
     */
    const val DLNA_ALL_FEATURE = DLNA_BARRAGE_ENABLE + DLNA_ANCHOR_INFO_ENABLE +
            DLNA_LIVE_LIST_ENABLE + DLNA_SUBSCRIBE_LIST_ENABLE + DLNA_VIDEO_LIST_ENABLE
    @JvmField
    var dlnaFeatureEnable: Int = 0
    @JvmField
    var hasDLNA = false
    @JvmField
    var useDLNAModeAfterDLNAPlay = false
    @JvmField
    var sDefaultFocusTag: String = ""

    /**
     * 是否直接进入弹幕
     */
    private fun barrageEnable(live: Boolean): Boolean {
        // The user override can enable barrage even when the config bit is clear. For example, a
        // mask of 30 fails this test, and the result then comes from the stored user flag.
        return dlnaFeatureEnable and DLNA_BARRAGE_ENABLE == DLNA_BARRAGE_ENABLE ||
                getUserConfigEnterDLNAMode(live)
    }

    /**
     * 是否保持直播间主播样式
     */
    fun anchorInfoFeatureEnable(): Boolean {
        return dlnaFeatureEnable and DLNA_ANCHOR_INFO_ENABLE == DLNA_ANCHOR_INFO_ENABLE
    }

    /**
     * 是否使能直播列表
     */
    fun liveListFeatureEnable(): Boolean {
        return dlnaFeatureEnable and DLNA_LIVE_LIST_ENABLE == DLNA_LIVE_LIST_ENABLE
    }

    /**
     * 是否使能关注列表 & 默认菜单项有关注且配置可用时侧边栏默认焦点在关注上
     */
    fun subscribeListFeatureEnable(): Boolean {
        return dlnaFeatureEnable and DLNA_SUBSCRIBE_LIST_ENABLE == DLNA_SUBSCRIBE_LIST_ENABLE
    }

    /**
     * 是否使能视频列表
     */
    fun videoListFeatureEnable(): Boolean {
        return dlnaFeatureEnable and DLNA_VIDEO_LIST_ENABLE == DLNA_VIDEO_LIST_ENABLE
    }

    fun defaultFocusTag(firstFixedItemTag: String): String {
        // Only the first call with an empty cache computes the tag. Later calls return the cached
        // value and ignore firstFixedItemTag until sDefaultFocusTag is emptied again.
        if (FP.empty(sDefaultFocusTag)) {
            // 默认菜单项有关注且配置可用时侧边栏默认焦点在关注上,否则默认焦点在第一个固定可用的菜单项上
            sDefaultFocusTag = if (subscribeListFeatureEnable()) {
                "SubscribeMenuItem"
            } else {
                firstFixedItemTag
            }
        }
        return sDefaultFocusTag
    }

    fun barrageDlnaEnable(live: Boolean): Boolean {
        return barrageEnable(live) && BarrageSettingConfig.barrageDlnaEnable(live)
    }

    fun barrageExternalEnable(live: Boolean): Boolean {
        return barrageEnable(live) && BarrageSettingConfig.barrageExternalEnable(live)
    }

    fun barrageNormalEnable(live: Boolean): Boolean {
        return barrageEnable(live) && BarrageSettingConfig.barrageNormalEnable(live)
    }

    fun init() {
        // A missing key yields DLNA_ALL_FEATURE, so every feature is enabled by default.
        dlnaFeatureEnable = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getInt("key_dlna_feature_enable", DLNA_ALL_FEATURE)
        useDLNAModeAfterDLNAPlay = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getBoolean("key_use_dlna_mode_after_dlna_play", true)
    }

    fun dlnaAction() {
        hasDLNA = true
    }

    fun getUserConfigEnterDLNAMode(liveRoom: Boolean): Boolean {
        return UserConfig.getUserConfig(liveRoom)
    }

    fun setUserConfigEnterDLNAMode(liveRoom: Boolean, value: Boolean) {
        UserConfig.setUserConfig(liveRoom, value)
    }

    /**
     * 是否直接进入 DLNA 模式
     */
    fun useDLNAModeAfterDLNAPlay(liveRoom: Boolean): Boolean {
        // True if a DLNA action has happened and the remote flag allows it, or if the debug-only
        // user flag is set for this room type.
        return (hasDLNA && useDLNAModeAfterDLNAPlay) || getUserConfigEnterDLNAMode(liveRoom)
    }

    object UserConfig {

        const val KEY_LIVE_ENTER_BARRAGE = "key_live_enter_barrage"
        const val KEY_VIDEO_ENTER_BARRAGE = "key_video_enter_barrage"

        fun setUserConfig(liveRoom: Boolean, value: Boolean) {
            Config.getInstance(BaseApp.gContext)
                .setBoolean(
                    if (liveRoom) KEY_LIVE_ENTER_BARRAGE else KEY_VIDEO_ENTER_BARRAGE,
                    value
                )

            // Resolves to the outer DLNAFeatureConfigHelper.init(), which re-reads both dynamic
            // config values after the user flag is stored.
            init()
        }

        fun getUserConfig(liveRoom: Boolean): Boolean {
            // In non-debuggable builds this is always false, whatever was stored. Live and video
            // rooms keep separate keys, each defaulting to false.
            return ArkValue.debuggable() && Config.getInstance(BaseApp.gContext)
                .getBoolean(if (liveRoom) KEY_LIVE_ENTER_BARRAGE else KEY_VIDEO_ENTER_BARRAGE, false)
        }
    }
}
