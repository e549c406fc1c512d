/*
 * Groups the payload types for live-channel happenings: joining and leaving a channel, the anchor
 * away and back, live start and end, unsupported or forbidden playback, live-info changes, popup
 * notices and presenter details. Each nested class is a plain holder built with its data. Classes
 * with no fields carry meaning by their type alone, so a receiver can tell them apart only by
 * class.
 */
package com.dallevex.nftv.player.live.api.liveinfo;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVPopupWindowBase;
import com.duowan.HUYA.UserProfile;

public class LiveChannelEvent {
    /**
     * 调用joinChannel成功的通知,用于在上层处理后续逻辑
     */
    public static class OnJoinChannelSuccess {
        public final boolean needHeartbeat;

        public OnJoinChannelSuccess(boolean needHeartbeat) {
            this.needHeartbeat = needHeartbeat;
        }
    }

    /**
     * 离开管道通知
     */
    public static class OnLeaveChannel {
        public final long sid;
        public final long subSid;
        public final long presenterUid;


        /**
         * Carries the channel id, sub-channel id and presenter uid of the channel being left, in
         * that argument order.
         */
        public OnLeaveChannel(long sid, long subSid,long presenterUid) {
            this.sid = sid;
            this.subSid = subSid;
            this.presenterUid = presenterUid;
        }
    }


    /**
     * 主播归来了
     */
    public static class onAchorReturnBack {
    }

    /**
     * 主播暂时离开
     */
    public static class OnAnchorDiving {
    }

    /**
     * 直播结束
     */
    public static class OnLiveEnd {
    }

    /**
     * 直播开始了
     */
    public static class OnLiveBegin{
        public final ILiveInfo liveInfo;

        public OnLiveBegin(ILiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }
    }

    // 不支持直播
    public static class OnNoSupport {

    }

    // 没有权限播放
    public static class OnPermissionError {

    }

    public static class onNullLiveInfo {

    }

    /**
     * 直播信息变更了
     */
    public static class OnLiveInfoChange {
        // 如果是true,表示来自beginNotice
        public boolean isFromBeginNotice = false;

        /**
         * Unlike these two info fields, the begin-notice flag above is not final and is not a
         * constructor argument: it starts false and the creator must set it after construction.
         */
        public final ILiveInfo liveInfo;
        public final ILiveInfo mOldInfo;

        /**
         * Takes the old info first and the new one second; the new one goes into liveInfo and the
         * old one into mOldInfo.
         */
        public OnLiveInfoChange(ILiveInfo oldInfo, ILiveInfo newLiveInfo) {
            this.liveInfo = newLiveInfo;
            this.mOldInfo = oldInfo;
        }
    }

    public static class OnGetLivingInfo {
        public final ILiveInfo liveInfo;
        public boolean mIsFromBeginNotice = false;
        /**
         * Here the begin-notice flag is set through the constructor rather than afterwards, unlike
         * OnLiveInfoChange.
         */
        public OnGetLivingInfo(ILiveInfo liveInfo, boolean isFromBeginNotice) {
            this.liveInfo = liveInfo;
            mIsFromBeginNotice = isFromBeginNotice;
        }
    }

    public static class NoLivingItemClick {
        public NFTVListItem item;

        public NoLivingItemClick(NFTVListItem listItem) {
            item = listItem;
        }
    }

    public static class OnNFTVRightNowPopupWindowNotice {
        public NFTVPopupWindowBase tBase;

        public OnNFTVRightNowPopupWindowNotice(NFTVPopupWindowBase base) {
            tBase = base;
        }
    }

    public static class SwitchLive {

    }

    public static class PresenterInfo {
        public BeginLiveNotice notice;
        public UserProfile userProfile;

        /**
         * Takes the profile first and the notice second, the reverse of the field order.
         */
        public PresenterInfo(UserProfile userProfile, BeginLiveNotice notice){
            this.userProfile = userProfile;
            this.notice = notice;
        }
    }
}
