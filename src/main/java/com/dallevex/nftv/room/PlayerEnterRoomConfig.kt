/*
 * Decides whether entering a live or video room reuses a preview player, and holds related remote
 * switches for decoder menus, texture view and scaling. Most answers are read from
 * IDynamicConfigModule through ServiceCenter on every call. The preview-play flags are
 * process-wide values that callers set through the setters, and they must be true before
 * liveUsePreviewPlayer or videoUsePreviewPlayer can return true. The texture-view and scale
 * settings are read once into fields when the object is first used. They change only when
 * updatePreviewPlayerUseTextureView reloads them, so advanceCreateVideoPlayer and focusedScale see
 * that cached state.
 */
package com.dallevex.nftv.room

import app.core.DeviceCapability
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent

object PlayerEnterRoomConfig {
    /**
     * Gate set by callers: while it is false, liveUsePreviewPlayer returns false whatever the
     * remote config says.
     */
    @JvmField
    var sLivePreviewPlay = false
    /**
     * Gate set by callers: while it is false, videoUsePreviewPlayer returns false whatever the
     * remote config says.
     */
    @JvmField
    var sVideoPreviewPlay = false
    /**
     * These are config keys. The enable, monitor and decoder-menu keys default to true when
     * absent, and the check-decode keys default to false.
     */
    const val FEATURE_LIVE_ENABLE = "key_use_preview_live_player"
    const val FEATURE_LIVE_MONITOR_ENABLE = "key_use_preview_live_player_monitor"
    const val FEATURE_VIDEO_ENABLE = "key_use_preview_video_player"
    const val FEATURE_VIDEO_MONITOR_ENABLE = "key_use_preview_video_player_monitor"
    const val FEATURE_LIVE_CHECK_DECODE = "key_use_preview_live_player_check_decode"
    const val FEATURE_VIDEO_CHECK_DECODE = "key_use_preview_video_player_check_decode"
    const val LIVE_SHOW_DECODER_MENU = "key_live_show_decoder_menu"
    const val VIDEO_SHOW_DECODER_MENU = "key_video_show_decoder_menu"

    const val KEY_REFINE_REQUEST_LIVING_INFO = "key_refine_request_living_info"
    const val ADVANCE_CREATE_VIDEO_PLAYER = "key_advance_create_video_player"
    const val PREVIEW_PLAYER_USE_TEXTURE_VIEW = "key_preview_player_use_texture_view"
    const val KEY_PREVIEW_PLAYER_CAN_SCALE = "key_preview_player_can_scale"

    /**
     * Cached when the object is initialized. Later remote changes are not seen until
     * updatePreviewPlayerUseTextureView reloads it.
     */
    @JvmField
    var previewPlayerUseTextureView: Boolean = getPreviewPlayerUseTextureView()

    @JvmField
    var previewPlayerCanScale: Boolean = getPreviewPlayerCanScale()

    @JvmStatic
    fun setLivePreviewPlay(previewPlay: Boolean) {
        sLivePreviewPlay = previewPlay
    }

    @JvmStatic
    fun setVideoPreviewPlay(previewPlay: Boolean) {
        sVideoPreviewPlay = previewPlay
    }

    @JvmStatic
    fun liveUsePreviewPlayer(): Boolean {
        // The remote switch defaults to true, so with no config the caller's flag alone decides.
        val livePlayer = sLivePreviewPlay && ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(FEATURE_LIVE_ENABLE, true)
        if (livePlayer) {
            // With the decode check on, the player module's hard-decoding answer decides the
            // result: hard decoding gives false and anything else gives true.
            if (ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(FEATURE_LIVE_CHECK_DECODE, false)) {
                val module = ServiceCenter.getService(ILivePlayerComponent::class.java).getLivePlayerModule()
                return !module.isHardDecoding(0L)
            }
        }
        return livePlayer
    }

    @JvmStatic
    fun videoUsePreviewPlayer(hardDecode: Boolean): Boolean {
        val videoPlayer = sVideoPreviewPlay && ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(FEATURE_VIDEO_ENABLE, true)
        if (videoPlayer) {
            if (ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(FEATURE_VIDEO_CHECK_DECODE, false)) {
                // Same rule as the live path, but the caller supplies the decoding state: with the
                // check on, hardDecode=true gives false and hardDecode=false gives true.
                return !hardDecode
            }
        }
        return videoPlayer
    }

    @JvmStatic
    fun liveUsePreviewPlayerMonitor(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(FEATURE_LIVE_MONITOR_ENABLE, true)
    }

    @JvmStatic
    fun videoUsePreviewPlayerMonitor(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(FEATURE_VIDEO_MONITOR_ENABLE, true)
    }

    @JvmStatic
    fun liveShowDecoderMenu(): Boolean {
        // The remote switch alone cannot show the menu on devices whose decode type is forced by
        // config.
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(LIVE_SHOW_DECODER_MENU, true)
                && !DeviceCapability.getInstance().hasForcedDecodeType()
    }

    /**
     * Unlike liveShowDecoderMenu, this does not consult DeviceCapability.
     */
    @JvmStatic
    fun videoShowDecoderMenu(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(VIDEO_SHOW_DECODER_MENU, true)
    }

    @JvmStatic
    fun refineRequestLivingInfo(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(KEY_REFINE_REQUEST_LIVING_INFO, true)
    }

    @JvmStatic
    fun advanceCreateVideoPlayer(): Boolean {
        // Texture-view mode always turns off early creation, whatever the remote switch says.
        if (previewPlayerUseTextureView) {
            return false
        } else {
            return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(ADVANCE_CREATE_VIDEO_PLAYER, true)
        }
    }

    /**
     * Reads remote config on each call. previewPlayerUseTextureView() returns the cached field
     * instead.
     */
    @JvmStatic
    fun getPreviewPlayerUseTextureView(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(PREVIEW_PLAYER_USE_TEXTURE_VIEW, false)
    }

    @JvmStatic
    fun getPreviewPlayerCanScale(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(KEY_PREVIEW_PLAYER_CAN_SCALE, false)
    }

    @JvmStatic
    fun previewPlayerUseTextureView(): Boolean {
        return previewPlayerUseTextureView
    }

    /**
     * Reloads both cached settings together and returns the new texture-view value.
     */
    @JvmStatic
    fun updatePreviewPlayerUseTextureView(): Boolean {
        previewPlayerUseTextureView = getPreviewPlayerUseTextureView()
        previewPlayerCanScale = getPreviewPlayerCanScale()
        return previewPlayerUseTextureView
    }

    fun focusedScale(): Boolean {
        // Texture-view mode always allows scaling. Otherwise the cached scale switch decides, so
        // textureView=false with canScale=false gives false.
        return if (previewPlayerUseTextureView()) true else previewPlayerCanScale
    }
}
