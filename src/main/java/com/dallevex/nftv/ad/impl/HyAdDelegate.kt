/*
 * Supplies device and environment data that the ad SDK asks for through IHyAdDelegate, including
 * identifiers, the WebView user agent, the app version, a thread factory and signal setup. Some
 * values are fixed: the IMSI and SSID are always empty, while the env map and GPS info are always
 * null.
 */
package com.dallevex.nftv.ad.impl

import android.os.Build
import android.webkit.WebSettings
import app.core.AppInfo
import app.core.AppInfoHelper
import app.core.DeviceIdManager
import app.core.DeviceIdentity
import com.dallevex.nftv.wup.ns.HyNSHelper
import app.core.PointMetrics
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp.gContext
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.adbusiness.IHyAdDelegate
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.hyns.api.NSLaunchApi
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.common.util.PUtil
import java.util.concurrent.ThreadFactory

/**
 * 实现IHyAdDelegate接口的方法
 */

class HyAdDelegate : IHyAdDelegate {

    private var webUa: String? = null

    override fun getMacAddress(): String? {
        return PUtil.getMac(AppInfoHelper.getChannel())
    }

    override fun getAndroidId(): String? {
        return DeviceIdentity.getAndroidId(gContext)
    }

    /**
     * On 7.x the OAID is not read. A missing id manager, a null id or any exception also yields an
     * empty string, so this never returns null.
     */
    override fun getOaid(): String? {
        if (is7xAndroidVersion()) {
            //安卓7.x不获取OAID
            return ""
        }
        try {
            val deviceIdManager = DeviceIdManager.getInstance()
            if (deviceIdManager == null) {
                KLog.error(TAG, "didsdk error")
                return ""
            }
            return deviceIdManager.deviceId ?: ""
        } catch (e: Exception) {
            KLog.error(TAG, "didsdk exception")
        }
        return ""
    }

    override fun getDeviceImsi(): String {
        return ""
    }

    override fun getEnv(): Map<String, String>? {
        return null
    }

    override fun getDeviceImei(): String? {
        return DeviceIdentity.getImei(gContext)
    }

    override fun getLocalGpsInfo(): PointMetrics? {
        return null
    }

    override fun getSSid(): String {
        return ""
    }

    /**
     * The agent string is cached after the first lookup. If that lookup throws, an empty string is
     * cached instead, so later calls return empty without retrying.
     */
    override fun getWebviewUA(): String {
        var userAgent: String? = ""
        try {
            if (webUa == null) {
                webUa = WebSettings.getDefaultUserAgent(gContext) ?: ""
            }
            userAgent = webUa
        } catch (ignored: Throwable) {
            webUa = ""
        }
        return userAgent ?: ""
    }

    override fun getAppVersion(): String? {
        return AppInfo.getVersionName()
    }

    override fun getAdThreadFactory(): ThreadFactory {
        return KHandlerThread.createThreadFactory(4, "HyAdDelegate")
    }

    override fun initHySignal() {
        HyNSHelper.init(gContext, ArkValue.isTestEnv())
    }

    /**
     * 获取IP
     */
    fun getExternalIP(): String? {
        // Reads the client IP from the NS launch API; this is not part of the delegate interface.
        val nsRet = NS.get(NSLaunchApi::class.java)
            .clientIp
        return nsRet
    }

    private fun is7xAndroidVersion(): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        // Only API 24 and 25 match, since the range is strictly between M (23) and O (26).
        return sdkInt > Build.VERSION_CODES.M && sdkInt < Build.VERSION_CODES.O
    }

    companion object {
        private const val TAG = "HyAdDelegate"
    }
}
