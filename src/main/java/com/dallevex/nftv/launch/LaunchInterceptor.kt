/*
 * Decides at launch whether to stop for the privacy dialog, using a dynamic config mode and a
 * stored privacy value. It also tells whether the DLNA play position lies within three seconds of
 * now.
 */
package com.dallevex.nftv.launch

import app.core.DateFormats
import app.core.DlnaController
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.dallevex.mtp.utils.Config
import com.dallevex.nftv.ops.api.IDynamicConfigModule

object LaunchInterceptor {
    const val DIALOG_FIRST_TIME = 1
    const val DIALOG_EVERY_DAY = 2

    fun needIntercept(fromSource: String): Boolean {
        val configResult = checkConfig()
        KLog.info("TvApplication", "needIntercept, fromSource=$fromSource, intercept=$configResult")
        return configResult
    }

    private fun checkConfig(): Boolean {
        val iDynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule::class.java)
        // Mode 1 is the default when the dynamic config has no value.
        val key_show_privacy_dialog = iDynamicConfigModule.getInt("key_show_privacy_dialog_new", 1)
        KLog.info("TvApplication", "checkConfig:$key_show_privacy_dialog")

        val config = Config.getInstance(BaseApp.gContext)
        return when (key_show_privacy_dialog) {
            DIALOG_FIRST_TIME -> {
                val content = config.getString("key_privacy_authority_home_new", "")
                // In first-time mode, the launch is intercepted only while nothing has been stored
                // yet.
                content.isEmpty()
            }
            DIALOG_EVERY_DAY -> {
                val content = config.getString("key_privacy_authority_home_new", "")
                val key = DateFormats.getDateKey()
                // In every-day mode, any stored value other than today's date key intercepts, so a
                // value saved on an earlier day triggers the dialog again; unknown modes always
                // intercept.
                key != content
            }
            else -> true
        }
    }

    fun launchByDLNA(): Boolean {
        val nowMillis = System.currentTimeMillis()
        val timeMillis = DlnaController.getPlayPosition()
        KLog.info("TvApplication", "launchByDLNA, nowMillis=$nowMillis ,timeMillis=$timeMillis")
        // True when getPlayPosition is less than 3000 ms before now, and also when it lies ahead
        // of now.
        return nowMillis - timeMillis < 3000
    }
}
