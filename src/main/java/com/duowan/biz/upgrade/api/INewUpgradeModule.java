/*
 * Declares the upgrade operations: checking for a new version, ignoring an offered one, and
 * testing whether a response's package is already downloaded.
 */
package com.duowan.biz.upgrade.api;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

public interface INewUpgradeModule {
    void checkUpgradeInfo(boolean silent);

    void ignore();

    boolean hasUpgradeDownloaded(GetMobileUpdateInfoRsp rsp);
}
