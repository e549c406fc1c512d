/*
 * Holds process-wide monitoring state in static fields: the application, app identity, server
 * settings, preferences and an editor over them. Callers must set application and appInfo before
 * createBaseInfo or initSharedPreferences, because both read those fields. initSharedPreferences
 * opens two preference files once and then rebuilds spEditor over the first.
 */
package com.tencent.bugly.proguard

import android.app.Application
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

class BaseInfo {

    companion object {
        @JvmField
        var application: Application? = null

        @JvmField
        val appInfo = AppInfo()

        var TAG = "RMonitor_BaseInfo"
        @JvmField
        val serverConfig = ServerConfig()
        val companion = BaseInfoHelper()
        @JvmField
        var sharedPreferences: SharedPreferences? = null
        @JvmField
        var monitorStorage: MonitorStorage? = null
        @JvmField
        var spEditor = SpEditorWrapper(sharedPreferences?.edit())
        @JvmField
        var jsonCache = JSONObject()
        @JvmField
        var enabledFlag: Boolean? = true
        @JvmField
        var initGuard = AtomicBoolean(false)

        @JvmStatic
        fun getConfigUrl(version: String): String {
            // Only the exact text "v7" selects the v7 path. Any other value, such as "v6", yields
            // serverUrl + "/appconfig/v5/config/" + appId + "/".
            return if ("v7".contentEquals(version)) {
                serverConfig.serverUrl + "/appconfig/v7/config/" + appInfo.appId + "/"
            } else {
                serverConfig.serverUrl + "/appconfig/v5/config/" + appInfo.appId + "/"
            }
        }

        @JvmStatic
        fun createBaseInfo(): BaseInfoData {
            return BaseInfoHelper.createBaseInfo()
        }

        @JvmStatic
        fun initSharedPreferences() {
            BaseInfoHelper.initSharedPreferences()
        }
    }

    class BaseInfoHelper {
        companion object {
            @JvmStatic
            fun createBaseInfo(): BaseInfoData {
                // Each call builds a new object from the values that application and appInfo hold
                // at that moment.
                val baseInfoData = BaseInfoData()
                baseInfoData.processName = ProcessUtil.getCurProcessName(application)
                baseInfoData.appVersion = appInfo.appVersion
                baseInfoData.appId = appInfo.appId
                baseInfoData.contextInfo = EnvInfoUtil.getContextInfo(application)
                baseInfoData.globalInfo = EnvInfoUtil.getGlobalInfo()
                baseInfoData.appBuild = appInfo.appBuild
                return baseInfoData
            }

            @JvmStatic
            fun initSharedPreferences() {
                // double-checked lazy init
                if (sharedPreferences != null) {
                    return
                }

                // The second null check inside the lock skips the work when another thread has
                // already opened the preferences while this one waited.
                synchronized(companion.javaClass) {
                    try {
                        if (sharedPreferences == null) {
                            sharedPreferences = ContextHolder.getInstance().getSharedPreferences(application, "RMonitor_SP", false)
                            // The editor is rebuilt here because the one created at startup
                            // wrapped null.
                            spEditor = SpEditorWrapper(sharedPreferences?.edit())

                            appInfo.monitorPreferences = sharedPreferences
                            appInfo.commonPreferences =
                                ContextHolder.getInstance().getSharedPreferences(application, "BUGLY_COMMON_VALUES", false)
                        }
                    } catch (e: Throwable) {
                        Logger.instance.logError(TAG, e)
                        // Resetting to null lets a later call retry, though appInfo's preference
                        // fields may already have been set.
                        sharedPreferences = null
                    }
                }
            }
        }
    }
}
