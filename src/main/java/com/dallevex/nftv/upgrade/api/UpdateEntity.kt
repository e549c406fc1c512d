/*
 * Bundles three optional update sources: a gray update response, a normal popup response and a
 * dynamic version config. It reports whether any of them signals an update, passing the response
 * checks to UpgradeManager.
 */
package com.dallevex.nftv.upgrade.api

import app.core.UpgradeManager
import com.duowan.HUYA.GetMobileUpdateInfoRsp
import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp

data class UpdateEntity(
    var grayUpdateRsp: GetMobileUpdateInfoRsp?,
    var normalUpdateRsp: GetNFTVUpdatePopupWindowRsp?,
    var dynamicConfig: VersionDynamicConfig?,
) {
    fun hasUpdate(ignoreHintCount: Boolean): Boolean {
        // The `||` chain stops at the first true, so the dynamic check and its hint-count test run
        // only when neither response reports an update.
        return isGrayUpdate() || isNormalUpdate() || isClientDynamicUpdate(ignoreHintCount)
    }

    fun installInAppItSelf(): Boolean {
        if (UpgradeManager.installInAppItSelf(normalUpdateRsp)) {
            return true
        }
        return false
    }

    fun isClientDynamicUpdate(ignoreHintCount: Boolean): Boolean {
        if (dynamicConfig == null) {
            return false
        } else {
            dynamicConfig?.let {
                // An empty version or desc returns false before shouldShowNewVersion is called.
                return it.version.isNotEmpty() && it.desc.isNotEmpty()
                        && UpgradeManager.shouldShowNewVersion(ignoreHintCount)
            }
            return false
        }
    }

    fun isGrayUpdate(): Boolean {
        return UpgradeManager.hasGrayUpdate(grayUpdateRsp)
    }

    fun isNormalUpdate(): Boolean {
        return UpgradeManager.hasNormalUpdate(normalUpdateRsp)
    }
}
