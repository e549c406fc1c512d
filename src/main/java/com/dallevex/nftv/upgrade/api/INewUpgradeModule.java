/*
 * Declares the upgrade service that NewUpgradeDialog looks up through ServiceCenter to check for
 * new versions, download packages, send users to a market, record an ignored popup and bind
 * observers to UpdateEntity changes.
 */
package com.dallevex.nftv.upgrade.api;

import android.app.Activity;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;
import com.duowan.HUYA.GetNFTVUpdatePopupWindowRsp;
import com.duowan.ark.bind.ViewBinder;

public interface INewUpgradeModule {

    void checkUpgradeInfo(boolean ignoreCache);

    void checkMarketVersion();

    void initDynamicUpdateInfo();

    /**
     * 检测升级
     */
    void checkUpdate(final Activity activity, final boolean ignoreCache);

    boolean hasNewVersion();

    /**
     * True when the dynamic config announces a newer version; beforeInitHuyaDynamic reads the config first.
     */
    boolean hasNewVersionFromDynamic(boolean beforeInitHuyaDynamic);

    /**
     * The two overloads match the two responses an UpdateEntity can carry: gray updates use
     * GetMobileUpdateInfoRsp and normal updates use GetNFTVUpdatePopupWindowRsp.
     */
    boolean hasUpgradeDownloaded(GetMobileUpdateInfoRsp rsp);

    boolean hasUpgradeDownloaded(GetNFTVUpdatePopupWindowRsp rsp);

    /**
     * 手动/被动下载升级包
     */
    boolean onDownloadUpgrade(GetMobileUpdateInfoRsp rsp);

    /**
     * 手动/被动下载升级包
     */
    boolean onDownloadUpgrade(GetNFTVUpdatePopupWindowRsp rsp);

    /**
     * NewUpgradeDialog calls this with the announced version and UpgradeManager.hasMarketChannel()
     * just before UpgradeManager.jumpToMarket.
     */
    void onJumpToMarketOrHint(String version, boolean isMarketChannel);

    /**
     * Called by the dialog after it dismisses itself when the reject button is clicked.
     */
    void ignore();

    /**
     * 绑定升级信息
     */
    <V> void bindUpdateInfo(V observer, ViewBinder<V, UpdateEntity> binder);

    /**
     * 解除绑定升级信息
     */
    <V> void unbindUpdateInfo(V observer);
}
