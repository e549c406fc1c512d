/*
 * Groups the upgrade event and callback payloads: a resume marker with no data, a check request
 * flagged explicit or not, a download request carrying the update response and a notification
 * flag, and a check result made of four flags. Every field is final and is set only by its
 * constructor.
 */
package com.duowan.biz.upgrade;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

public class UpgradeInterface {

	public static class OnAppResumeEvent {}

    /**
     * @param mExplicit: 是否是用户显式行为
     */
    public static class CheckUpgradeEvent {

        public final boolean mExplicit;

        public CheckUpgradeEvent(boolean explicit){
            mExplicit = explicit;
        }
    }

    /*
     * showNotification, 是否需要显示notification
     */
    public static class DownloadUpgradeEvent {

        public final GetMobileUpdateInfoRsp mRsp;
        public final boolean mShowNotification;

        public DownloadUpgradeEvent(GetMobileUpdateInfoRsp rsp, boolean notification) {
            mRsp = rsp;
            mShowNotification = notification;
        }
    }

    /*
     * 检查版本更新回调数据
     */
    public static class CheckUpgradeCallback {
        public final boolean mHasUpgrade;
        public final boolean mCheckSucceed;
        public final boolean mDownloadDone;
        public final boolean mAllowSilent;

        /**
         * The hasResult argument is stored in mHasUpgrade.
         */
        public CheckUpgradeCallback(boolean hasResult, boolean checkSucceed, boolean downloadDone, boolean allowSilent){
            mHasUpgrade = hasResult;
            mCheckSucceed = checkSucceed;
            mDownloadDone = downloadDone;
            mAllowSilent = allowSilent;
        }
    }
}
