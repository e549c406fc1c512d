package com.tencent.bugly.proguard

/**
 * Wraps plugin lookup and feature switches. getPlugin turns any Throwable into null, and both
 * feature checks pass through to FeatureSwitch, with isLooperFeatureOn fixed to id 102.
 */
object MonitorUtils {
    fun getPlugin(pluginName: String): ConfigEntry? {
        try {
            return PluginManager.findPlugin(pluginName)
        } catch (e: Throwable) {
            return null
        }
    }

    fun isFeatureEnabled(featureId: Int): Boolean {
        return FeatureSwitch.canCollect(featureId)
    }

    fun isLooperFeatureOn(): Boolean {
        return FeatureSwitch.isFeatureOn(102)
    }
}
