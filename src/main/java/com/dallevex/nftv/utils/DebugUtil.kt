/*
 * Reads and flips a persisted "key_show_device" flag in Config, which defaults to true when unset.
 */
package com.dallevex.nftv.utils

import android.content.Context

import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.Config

import kotlin.jvm.JvmStatic

object DebugUtil {

    @JvmStatic
    fun showDevice(): Boolean {
        // True only in a debuggable build with the flag set.
        return ArkValue.debuggable() &&
                Config.getInstance(BaseApp.gContext as Context).getBoolean("key_show_device", true)
    }

    @JvmStatic
    fun changeShowDevice(): Boolean {
        // With nothing stored, the default true inverts, so the first call saves and returns
        // false.
        val isShow = Config.getInstance(BaseApp.gContext as Context).getBoolean("key_show_device", true).not()
        Config.getInstance(BaseApp.gContext as Context).setBoolean("key_show_device", isShow)
        return isShow
    }
}
