/*
 * Reads and toggles three persisted debug flags in Config. Each show/use query also requires
 * AppDebugSwitch.isDebuggable, evaluated first so Config is not read otherwise; the change methods
 * flip a flag regardless of that switch and return its new value.
 */
package com.dallevex.nftv.common.util

import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.Config

import kotlin.jvm.JvmStatic

object DebugUtil {
    @JvmStatic
    fun showDevice(): Boolean {
        return AppDebugSwitch.isDebuggable() && Config.getInstance(BaseApp.gContext)
            .getBoolean("key_show_device", false)
    }

    @JvmStatic
    fun showLivingInfo(): Boolean {
        return AppDebugSwitch.isDebuggable() && Config.getInstance(BaseApp.gContext)
            .getBoolean("key_show_living_info", false)
    }

    @JvmStatic
    fun useFlvStream(): Boolean {
        return AppDebugSwitch.isDebuggable() && Config.getInstance(BaseApp.gContext)
            .getBoolean("key_use_flv", false)
    }

    @JvmStatic
    fun changeFlv(): Boolean {
        // Reads the current flag, defaulting to false, and stores its negation, so a never-set
        // flag becomes true on the first call.
        val newflv =
            !Config.getInstance(BaseApp.gContext).getBoolean("key_use_flv", false)
        Config.getInstance(BaseApp.gContext).setBoolean("key_use_flv", newflv)
        return newflv
    }

    @JvmStatic
    fun changeShowDevice(): Boolean {
        val newflv =
            !Config.getInstance(BaseApp.gContext).getBoolean("key_show_device", false)
        Config.getInstance(BaseApp.gContext).setBoolean("key_show_device", newflv)
        return newflv
    }

    @JvmStatic
    fun changeShowLivingInfo(): Boolean {
        val newflv =
            !Config.getInstance(BaseApp.gContext)
                .getBoolean("key_show_living_info", false)
        Config.getInstance(BaseApp.gContext).setBoolean("key_show_living_info", newflv)
        return newflv
    }

}
