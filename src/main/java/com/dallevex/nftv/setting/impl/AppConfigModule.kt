/*
 * Serves app settings from a key-to-value map inside a settings response, which is saved through a
 * JcePreference whose storage key differs between test and normal environments. onStart restores
 * the last saved response. requestAppConfig fetches a new one network-first, then keeps it in
 * memory and in the preference. Feature flags and the feedback contact are read from the dynamic
 * config service on each call instead. The recommend switch comes from the settings map but can be
 * overridden in memory until the next response arrives.
 */
package com.dallevex.nftv.setting.impl

import com.duowan.HUYA.GetNFTVSettingCollectionRsp
import com.duowan.ark.ArkValue
import com.duowan.ark.http.v2.CacheType
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.wup.JcePreference
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.oak.componentkit.service.AbsXService
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.SafeMaps

class AppConfigModule : AbsXService(), IAppConfig {

    private var rsp: GetNFTVSettingCollectionRsp? = null
    private var recommendSwitchOpen = true

    private val appsSettingRsp = JcePreference(
        GetNFTVSettingCollectionRsp(),
        if (ArkValue.isTestEnv()) "app_setting_config_debug" else "app_setting_config"
    )

    override fun onStart() {
        super.onStart()
        rsp = appsSettingRsp.get()
        // A missing key or missing response gives null, which is not "0", so the switch stays
        // open; only the exact value "0" closes it.
        recommendSwitchOpen = getAppConfig("key_recommend_switch") != "0"
    }

    override fun getAppConfig(key: String): String? {
        // Returns null when no response is loaded or when its map is null.
        val mKey2Value = rsp?.mpKey2Value ?: return null
        return SafeMaps.get(mKey2Value, key, null)
    }

    override fun getFeedbackQQ(): String {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getString("key_feedback_qq", "123456789")
    }

    override fun requestAppConfig() {
        object : NFTVUiWupFunction.GetNFTVSettingCollection() {
            override fun onResponse(response: GetNFTVSettingCollectionRsp?, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                // A null response clears rsp, so getAppConfig then returns null and the switch
                // reads as open.
                rsp = response
                appsSettingRsp.set(response)
                recommendSwitchOpen = getAppConfig("key_recommend_switch") != "0"
                KLog.J("AppConfigModule", "app config:%s", response)
            }

            /**
             * Errors only call the parent, so the previous settings and switch value stay in
             * place.
             */
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
            }
        }.execute(CacheType.NetFirst)
    }

    override fun dlnaGuideFeatureEnable(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean("key_dlna_guide_enable", true)
    }

    override fun subscribeFeatureEnable(): Boolean {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getBoolean("key_subscribe_feature_enable", true)
    }

    override fun dlnaGuideFeatureValue(): String {
        // Reads the same key as dlnaGuideFeatureEnable, but as a string with default "1".
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getString("key_dlna_guide_enable", "1")
    }

    override fun subscribeFeatureValue(): String {
        return ServiceCenter.getService(IDynamicConfigModule::class.java).getString("key_subscribe_feature_enable", "1")
    }

    override fun isRecommendSwitchOpen(): Boolean {
        return recommendSwitchOpen
    }

    override fun setRecommendSwitch(isOpen: Boolean) {
        // This override lasts only until the next successful response recomputes the switch from
        // the settings map.
        recommendSwitchOpen = isOpen
    }
}
