/*
 * Decides whether debug features are open: a debuggable build always qualifies, otherwise a
 * persisted switch in Config is read once and cached in memory. setDebuggable updates the cache
 * before persisting, so the change applies at once even when Config is unavailable or the write
 * fails.
 */
package com.dallevex.nftv.common.util

import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.Config

import kotlin.jvm.JvmStatic

/**
 * 独立 debug 开关：此位为 true 时，即使当前包不是 debug build，也开放 debug 功能。
 *
 * - 默认关闭。
 * - debug build 下（[ArkValue.debuggable]）直接返回 true。
 */
object AppDebugSwitch {
    const val KEY_APP_DEBUGGABLE = "key_nftv_app_debuggable"
    const val TAG = "AppDebugSwitch"

    @JvmField
    @Volatile
    var sDebuggableCache: Boolean? = null

    private fun getConfig(): Config? {
        val ctx = BaseApp.gContext ?: return null
        return try {
            Config.getInstance(ctx)
        } catch (ignore: Throwable) {
            null
        }
    }

    @JvmStatic
    fun isDebuggable(): Boolean {
        if (safeArkDebuggable()) return true
        return isSwitchOn()
    }

    @JvmStatic
    fun isSwitchOn(): Boolean {
        // The first read is cached, including a false produced by a missing Config, and only
        // setDebuggable replaces it afterwards.
        sDebuggableCache?.let { return it }
        val value = readSwitch()
        sDebuggableCache = value
        return value
    }

    private fun readSwitch(): Boolean {
        val config = getConfig() ?: return false
        return try {
            config.getBoolean(KEY_APP_DEBUGGABLE, false)
        } catch (ignore: Throwable) {
            false
        }
    }

    private fun safeArkDebuggable(): Boolean {
        return try {
            // Any failure from ArkValue counts as a non-debug build instead of propagating.
            ArkValue.debuggable()
        } catch (ignore: Throwable) {
            false
        }
    }

    @JvmStatic
    fun setDebuggable(enable: Boolean) {
        sDebuggableCache = enable
        val config = getConfig() ?: return
        try {
            config.setBoolean(KEY_APP_DEBUGGABLE, enable)
        } catch (e: Throwable) {
            KLog.error(TAG, "setDebuggable fail: ${e.message}")
        }
    }
}
