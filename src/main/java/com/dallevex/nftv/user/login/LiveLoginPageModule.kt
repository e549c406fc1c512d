/*
 * Builds the live login page view and picks its mode from a dynamic config integer.
 * createLiveLoginPage reads getStyle and passes style == 2 to LiveLoginPageView as the scan-only
 * flag, together with the optional room title. Any other config value, a missing config service or
 * a thrown error falls back to style 1.
 */
package com.dallevex.nftv.user.login

import android.app.Activity
import android.view.View
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.ark.util.KLog
import com.dallevex.nftv.login.api.ILiveLoginPageModule
import com.dallevex.nftv.login.api.ILiveLoginPageModule.LiveLoginCallback
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.oak.componentkit.service.AbsXService

class LiveLoginPageModule : AbsXService(), ILiveLoginPageModule {

    fun createLiveLoginPage(activity: Activity, callback: LiveLoginCallback?): View {
        // Overload without a room title, so the page shows no room title line.
        return createLiveLoginPage(activity, null, callback)
    }

    override fun createLiveLoginPage(activity: Activity, roomTitle: String?, callback: LiveLoginCallback?): View {
        val style = getStyle()
        KLog.info(TAG, "createLiveLoginPage, style=%s, hasRoomTitle=%s", style, !roomTitle.isNullOrEmpty())
        return LiveLoginPageView(activity, callback, style == 2, roomTitle)
    }

    fun getStyle(): Int {
        return try {
            val dynamicConfig = ServiceCenter.getService(IDynamicConfigModule::class.java)
            val value = dynamicConfig?.getInt("tv_live_login_style", 1) ?: 1
            // Clamps to 1 or 2: a stored 0 or 3 yields 1, so only an explicit 2 selects the
            // scan-only page.
            if (value == 2) 2 else 1
        } catch (t: Throwable) {
            KLog.error(TAG, "getStyle error: %s", t)
            1
        }
    }

    companion object {
        const val TAG = "LiveLoginPageModule"
    }
}
