/*
 * Event-bus subscriber that turns upgrade-check results into UI state. Once init() has registered
 * it, each check that succeeded and found an upgrade reads the stored update info. For tip types 0
 * and 1 it may then set SHOW_UPGRADE_DIALOG to true.
 */
package com.duowan.kiwitv;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.biz.upgrade.UpgradeProperties;
import com.duowan.biz.upgrade.api.UpgradeInterface;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;

/**
 * 相关模块调用UI的地方都拉到此类做处理
 */
public class ModuleCallUiCenter {

    private static final String TAG = "ModuleCallUiCenter";
    private static ModuleCallUiCenter sInstance;

    private ModuleCallUiCenter(){

    }

    public static ModuleCallUiCenter getInstance() {
        if(null == sInstance) {
            sInstance = new ModuleCallUiCenter();
        }
        return sInstance;
    }

    /**
     * onUpgradeCallback receives no events until this registration has run.
     */
    public void init() {
        ArkUtils.register(this);
    }

    @Subscribe
    public void onUpgradeCallback(UpgradeInterface.CheckUpgradeCallback callback) {
        if (!callback.mCheckSucceed || !callback.mHasUpgrade) {
            return;
        }
        GetMobileUpdateInfoRsp upgradeInfoRsp = UpgradeProperties.S_UPGRADE_INFO.get();
        if(null == upgradeInfoRsp) {
            return;
        }
        switch (upgradeInfoRsp.getITipType()) {
            case 0:
            case 1:
                boolean isForceToShow = ServiceCenter.getService(IDynamicConfigModule.class)
                        .getBoolean("showUpgradeFreely", false);
                // The dialog is flagged if silent install is not allowed, the download is done, a
                // 2G/3G network is active, or the showUpgradeFreely config is true. For example,
                // silent allowed, download pending, not on 2G/3G and config false leaves the flag
                // unchanged.
                boolean isNeedAlarm = !callback.mAllowSilent || callback.mDownloadDone
                        || NetworkUtils.is2GOr3GActive() || isForceToShow;
                if (isNeedAlarm) { //判断是否需要提示升级对话框
                    UpgradeProperties.SHOW_UPGRADE_DIALOG.set(true);
                }
                break;
            default:
                break;
        }
    }
}
