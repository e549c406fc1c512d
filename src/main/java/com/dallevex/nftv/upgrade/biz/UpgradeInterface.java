/*
 * Holds DownloadUpgradeEvent, which carries a mobile update-info response together with a final
 * mShowNotification flag chosen by whoever posts it.
 */
package com.dallevex.nftv.upgrade.biz;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

public class UpgradeInterface {
    public static class DownloadUpgradeEvent {
        public final GetMobileUpdateInfoRsp mRsp;
        public final boolean mShowNotification;

        public DownloadUpgradeEvent(GetMobileUpdateInfoRsp rsp, boolean show) {
            this.mRsp = rsp;
            this.mShowNotification = show;
        }
    }
}
