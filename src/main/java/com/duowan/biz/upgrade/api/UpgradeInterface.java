/*
 * Groups the payloads of the upgrade flow as static nested classes whose public final fields are
 * set once in their constructors, so each instance is read-only after creation. OnAppResumeEvent
 * carries no data; its type alone signals the event.
 */
package com.duowan.biz.upgrade.api;

import com.duowan.HUYA.GetMobileUpdateInfoRsp;

public class UpgradeInterface {

    /**
     * 下载更新，弹窗
     */
    public static class DownloadUpgradeEvent {
        /**
         * 下载更新信息
         */
        public final GetMobileUpdateInfoRsp mRsp;

        /**
         * 新版本下载完成后，是否显示Notification
         */
        public final boolean mShowNotification;

        public DownloadUpgradeEvent(GetMobileUpdateInfoRsp rsp, boolean showNotification) {
            mRsp = rsp;
            mShowNotification = showNotification;
        }
    }

    /**
     * 检测更新的回调
     */
    public static class CheckUpgradeCallback {

        /**
         * 是否有更新
         */
        public final boolean mHasUpgrade;

        /**
         * 是否已经下载完
         */
        public final boolean mDownloadDone;

        /**
         * 检测是否成功
         */
        public final boolean mCheckSucceed;

        /**
         * 是否是静默通知
         */
        public final boolean mAllowSilent;

        /**
         * The argument order is hasUpgrade, checkSucceed, downloadDone, allowSilent, which differs
         * from the field declaration order, so callers must follow this signature, not the fields.
         */
        public CheckUpgradeCallback(boolean hasUpgrade,
                                    boolean checkSucceed,
                                    boolean downloadDone,
                                    boolean allowSilent) {
            mHasUpgrade = hasUpgrade;
            mCheckSucceed = checkSucceed;
            mDownloadDone = downloadDone;
            mAllowSilent = allowSilent;
        }
    }

    public static class OnAppResumeEvent {
    }
}
