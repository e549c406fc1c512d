/*
 * Groups the payload classes posted for live-room channel changes. Payload events carry an
 * ILiveInfo (with the previous one for OnLiveInfoChange), a presenter profile with its begin-live
 * notice, or the ids of the channel being left; the other classes are empty markers whose type
 * alone is the signal.
 */
package com.duowan.kiwi.liveinfo.api;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.UserProfile;

public class LiveChannelEvent {
    public static class PresenterInfo {
        public UserProfile userProfile;
        public BeginLiveNotice notice;

        public PresenterInfo(UserProfile userProfile, BeginLiveNotice notice) {
            this.userProfile = userProfile;
            this.notice = notice;
        }
    }

    /**
     * 直播状态发生变化
     */
    public static class OnLiveInfoChange {
        public final ILiveInfo liveInfo;
        /**
         * Left non-final so a sender can mark, after construction, a change that came from a
         * begin-live notice; false by default.
         */
        public boolean isFromBeginNotice = false;
        public final ILiveInfo mOldInfo;

        /**
         * Old info comes first in the argument list, before the new info, and both share a type,
         * so swapped arguments compile silently.
         */
        public OnLiveInfoChange(ILiveInfo oldInfo, ILiveInfo liveInfo) {
            this.liveInfo = liveInfo;
            this.mOldInfo = oldInfo;
        }
    }

    /**
     * 房间基本信息还没有拿到
     */
    public static class OnGetLivingInfo {
        public final ILiveInfo liveInfo;
        public boolean mIsFromBeginNotice = false;

        public OnGetLivingInfo(ILiveInfo liveInfo, boolean isFromBeginNotice) {
            this.liveInfo = liveInfo;
            this.mIsFromBeginNotice = isFromBeginNotice;
        }
    }

    public static class OnLeaveChannel {
        public final long sid;
        public final long subSid;
        public final long presenterUid;

        public OnLeaveChannel(long sid, long subSid, long presenterUid) {
            this.sid = sid;
            this.subSid = subSid;
            this.presenterUid = presenterUid;
        }
    }

    public static class OnJoinChannelSuccess {
    }

    public static class OnLiveBegin {
        public final ILiveInfo liveInfo;

        public OnLiveBegin(ILiveInfo liveInfo) {
            this.liveInfo = liveInfo;
        }
    }

    public static class OnNoSupport {
    }

    public static class OnAnchorDiving {
    }

    public static class onNullLiveInfo {
    }

    public static class onAchorReturnBack {
    }

    public static class OnLiveEnd {
    }

    public static class OnPermissionError {
    }
}
