/*
 * Central switchboard for barrage (bullet comment) settings. Live and video display modes are
 * stored in BarrageConfig, and every change is also posted through ArkUtils as an IntHolder event.
 * Which barrage kinds are allowed comes from dynamic-config bitmasks, further gated by a minimum
 * SDK level. initBarrage fills the BarrageConfig text sizes, display limits and logger at startup.
 * It then calls setBarrageSizeReal, which needs those textSize fields to be filled already. Only a
 * few values persist through local Config: the text size choice and a debug-only rate override.
 */
package com.dallevex.nftv.barrage

import android.app.Application
import android.os.Build

import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.duowan.kiwi.barrage.config.BarrageLog
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.nftv.ops.api.IDynamicConfigModule

import kotlin.jvm.JvmStatic

import master.flame.danmaku.R

import app.core.AppContextHolder
import app.core.BarrageConfig
import app.core.BarrageViewFactory
import app.core.IntHolder
import com.dallevex.oak.componentkit.service.ServiceCenter

object BarrageSettingConfig {
    const val BARRAGE_TEXT_SIZE = "key_barrage_text_size"
    const val ENABLE_BARRAGE = "key_enable_barrage_new"
    const val ENABLE_VIDEO_BARRAGE = "key_enable_video_barrage_new"
    const val BARRAGE_MAX_COUNT = "key_barrage_max_count_one_second"
    const val BARRAGE_LOWEST_VERSION = "key_barrage_lowest_version"
    /**
     * Fallback rate limit used when neither a debug override nor dynamic config gives a positive
     * value.
     */
    const val MAX_COUNT_ONE_SECOND = 5
    /**
     * The DYNAMIC_MODE values are bit flags: 1 external, 2 DLNA, 4 normal. BARRAGE_ALL_MODE is 1|2
     * = 3, so it does not include the normal bit.
     */
    const val BARRAGE_DYNAMIC_MODE_EXTERNAL = 1
    const val BARRAGE_DYNAMIC_MODE_DLNA = 2
    const val BARRAGE_ALL_MODE = 3
    const val BARRAGE_DYNAMIC_MODE_NORMAL = 4
    const val BARRAGE_USE_HY = "key_barrage_type_hy"
    @JvmField
    var sUseHyBarrage = true


    @JvmStatic
    fun getVideoBarrageMode(): Int {
        return BarrageConfig.getVideoMode()
    }

    @JvmStatic
    fun getLiveBarrageMode(): Int {
        return BarrageConfig.getLiveMode()
    }

    @JvmStatic
    fun setLiveBarrageMode(barrageMode: Int) {
        KLog.info("BarrageSettingConfig", "setBarrageMode:$barrageMode")
        BarrageConfig.setLiveMode(barrageMode)
        // The live and video setters post the same IntHolder type, and it carries only the mode
        // value.
        ArkUtils.send(IntHolder(barrageMode))
    }

    @JvmStatic
    fun setVideoBarrageMode(barrageMode: Int) {
        KLog.info("BarrageSettingConfig", "setVideoBarrageMode:$barrageMode")
        BarrageConfig.setVideoMode(barrageMode)
        ArkUtils.send(IntHolder(barrageMode))
    }

    /**
     * The cast menus switch video barrage only on or off: on is mode 1 (full), off is mode 0.
     */
    @JvmStatic
    fun setVideoBarrageMode(open: Boolean) {
        setVideoBarrageMode(if (open) 1 else 0)
    }

    @JvmStatic
    fun videoBarrageModeIsOpen(): Boolean {
        // Any non-zero mode counts as open, not just mode 1.
        return getVideoBarrageMode() != 0
    }

    /**
     * The cast menus switch live barrage only on or off: on is mode 1 (full), off is mode 0.
     */
    @JvmStatic
    fun setBarrageMode(open: Boolean) {
        setLiveBarrageMode(if (open) 1 else 0)
    }

    @JvmStatic
    fun barrageModeIsOpen(): Boolean {
        return getLiveBarrageMode() != 0
    }

    @JvmStatic
    fun getBarrageAlphaRatio(barrageMode: Int): Float {
        // Only the DLNA mode (2) is drawn at 60% alpha; every other value gives full opacity.
        return if (barrageMode == BARRAGE_DYNAMIC_MODE_DLNA) 0.6f else 1f
    }

    @JvmStatic
    fun getBarrageDynamicConfigMode(live: Boolean): Int {
        return if (live) {
            ServiceCenter.getService(IDynamicConfigModule::class.java).getInt(ENABLE_BARRAGE, BARRAGE_ALL_MODE)
        } else {
            ServiceCenter.getService(IDynamicConfigModule::class.java).getInt(ENABLE_VIDEO_BARRAGE, BARRAGE_ALL_MODE)
        }
    }

    @JvmStatic
    fun barrageExternalEnable(live: Boolean): Boolean {
        // Kotlin's infix `and` binds tighter than `==`, so this tests whether the masked bit is
        // set. With the default mask 3, external is on.
        return !checkOsVersionIsLimitLowest() && getBarrageDynamicConfigMode(live) and BARRAGE_DYNAMIC_MODE_EXTERNAL == BARRAGE_DYNAMIC_MODE_EXTERNAL
    }

    @JvmStatic
    fun barrageDlnaEnable(live: Boolean): Boolean {
        return !checkOsVersionIsLimitLowest() && getBarrageDynamicConfigMode(live) and BARRAGE_DYNAMIC_MODE_DLNA == BARRAGE_DYNAMIC_MODE_DLNA
    }

    @JvmStatic
    fun barrageNormalEnable(live: Boolean): Boolean {
        // With the default mask 3, this gives false, because bit 4 is not set; it needs a config
        // value such as 4 or 7.
        return !checkOsVersionIsLimitLowest() && getBarrageDynamicConfigMode(live) and BARRAGE_DYNAMIC_MODE_NORMAL == BARRAGE_DYNAMIC_MODE_NORMAL
    }

    @JvmStatic
    fun checkOsVersionIsLimitLowest(): Boolean {
        var result = false
        val allowBarrageLowestVersion: Int = ServiceCenter.getService(IDynamicConfigModule::class.java).getInt(BARRAGE_LOWEST_VERSION, 19)
        if (Build.VERSION.SDK_INT < allowBarrageLowestVersion) {
            result = true
        }
        return result
    }

    @JvmStatic
    fun getBarrageSize(): Int {
        // The default 1 selects the largest text in setBarrageSizeReal.
        return Config.getInstance(BaseApp.gContext).getInt(BARRAGE_TEXT_SIZE, 1)
    }

    @JvmStatic
    fun getMaxCountOneSecond(): Int {
        var maxCount = 0
        if (ArkValue.debuggable()) {
            maxCount = Config.getInstance(BaseApp.gContext).getInt(BARRAGE_MAX_COUNT, 0)
        }
        if (maxCount <= 0) {
            maxCount = ServiceCenter.getService(IDynamicConfigModule::class.java).getInt(BARRAGE_MAX_COUNT, MAX_COUNT_ONE_SECOND)
        }
        return maxCount
    }

    @JvmStatic
    fun setMaxCountOneSecond(count: Int) {
        // Writes to local Config, but getMaxCountOneSecond reads this value only in debuggable
        // builds.
        Config.getInstance(BaseApp.gContext).setInt(BARRAGE_MAX_COUNT, count)
    }

    @JvmStatic
    fun isNormalBarrage(): Boolean {
        return BarrageViewFactory.getSupported()
    }
    @JvmStatic
    fun useHyBarrage(): Boolean {
        return sUseHyBarrage
    }

    @JvmStatic
    fun useHyBarrage(hy: Boolean) {
        sUseHyBarrage = hy
    }

    @JvmStatic
    fun setNormalBarrage(isNormalBarrage: Boolean) {
        BarrageViewFactory.setSupported(isNormalBarrage)
    }

    @JvmStatic
    fun initBarrage(application: Application) {
        //弹幕
        useHyBarrage(ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean(BARRAGE_USE_HY, false))

        // Sets the library's shared context before any BarrageConfig values are assigned.
        AppContextHolder.appContext = BaseApp.gContext
        BarrageConfig.setDebugMode(ArkValue.debuggable())
        BarrageConfig.textSize42 = application.resources.getDimensionPixelSize(R.dimen.sp42)
        BarrageConfig.textSize37 = application.resources.getDimensionPixelSize(R.dimen.sp37)
        BarrageConfig.textSize33 = application.resources.getDimensionPixelSize(R.dimen.sp33)
        // The dip sizes are converted from the pixel sizes read just above, so those three
        // resources have to be read first.
        BarrageConfig.smallTextDip = DensityUtil.px2dip(application, BarrageConfig.textSize33.toFloat())
        BarrageConfig.mediumTextDip = DensityUtil.px2dip(application, BarrageConfig.textSize37.toFloat())
        BarrageConfig.largeTextDip = DensityUtil.px2dip(application, BarrageConfig.textSize42.toFloat())
        // This sp41 size is temporary: setBarrageSizeReal below always overwrites barrageTextSize.
        BarrageConfig.barrageTextSize = application.resources.getDimensionPixelSize(R.dimen.sp41)
        BarrageConfig.enableCache = false
        BarrageConfig.enableAntiOverlap = true
        BarrageConfig.enableMarquee = false
        BarrageConfig.textColor = BaseApp.gContext.resources.getColor(R.color.color_333333)
        BarrageConfig.minAlpha = 0f
        BarrageConfig.maxAlpha = 1f
        BarrageConfig.alignMode = 1
        BarrageConfig.enableBorder = false
        // Int.MAX_VALUE for both limits means no count or size cap is set here;
        // getMaxCountOneSecond handles the rate separately.
        BarrageConfig.maxDisplayCount = Int.MAX_VALUE
        BarrageConfig.maxSize = Int.MAX_VALUE
        BarrageConfig.durationMs = 11500
        // Applies the stored size choice; it relies on textSize33, 37 and 42 having been set
        // above.
        setBarrageSizeReal(getBarrageSize())
        // Routes every barrage library log call, with and without format arguments, to the
        // matching KLog level.
        BarrageLog.setLogger(object : BarrageLog.IBarrageLog {
            override fun info(tag: String, format: String, vararg args: Any) {
                KLog.info(tag, format, *args)
            }

            override fun debug(tag: String, format: String, vararg args: Any) {
                KLog.debug(tag, format, *args)
            }

            override fun verbose(tag: String, format: String, vararg args: Any) {
                KLog.verbose(tag, format, *args)
            }

            override fun error(tag: String, format: String, vararg args: Any) {
                KLog.error(tag, format, *args)
            }

            override fun info(tag: String, msg: String) {
                KLog.info(tag, msg)
            }

            override fun debug(tag: String, msg: String) {
                KLog.debug(tag, msg)
            }

            override fun verbose(tag: String, msg: String) {
                KLog.verbose(tag, msg)
            }

            override fun error(tag: String, msg: String) {
                KLog.error(tag, msg)
            }
            override fun error(tag: String, msg: String, tr: Throwable) {
                KLog.error(tag, msg, tr)
            }
        })
    }

    @JvmStatic
    fun setBarrageSizeReal(barrageSize: Int) {
        // Size 1 gives the 42 size with alignment and layer 3, and size 3 gives the 33 size with
        // alignment 1 and layer 0. Size 0, size 2 and any unknown value all give the 37 size with
        // alignment and layer 2.
        when (barrageSize) {
            0 -> {
                BarrageConfig.barrageTextSize = BarrageConfig.textSize37
                BarrageConfig.setAlignment(2)
                BarrageConfig.setLayer(2)
            }
            1 -> {
                BarrageConfig.barrageTextSize = BarrageConfig.textSize42
                BarrageConfig.setAlignment(3)
                BarrageConfig.setLayer(3)
            }
            2 -> {
                BarrageConfig.barrageTextSize = BarrageConfig.textSize37
                BarrageConfig.setAlignment(2)
                BarrageConfig.setLayer(2)
            }
            3 -> {
                BarrageConfig.barrageTextSize = BarrageConfig.textSize33
                BarrageConfig.setAlignment(1)
                BarrageConfig.setLayer(0)
            }
            else -> {
                BarrageConfig.barrageTextSize = BarrageConfig.textSize37
                BarrageConfig.setAlignment(2)
                BarrageConfig.setLayer(2)
            }
        }
    }

}
