/*
 * Defines the event objects the live channel passes around: each nested class is one event. Some
 * carry data, and some have no fields, so the type alone is the signal. Payload fields are set in
 * constructors. Most are final, while the extra ids and flags on the live-info events can still be
 * changed after construction.
 */
package com.duowan.livechannel.api;

import com.duowan.livechannel.ILiveInfo;

public class LiveChannelEvent {

    //ui初始化，还未显示
    public static class OnUiBegin {
        //是否最小化以后过来的
        public boolean hasMini;

        public OnUiBegin(boolean _hasMini) {
            hasMini = _hasMini;
        }
    }

    /**
     * 退出了频道，可以退出各种麦了
     */
    public static class OnLeaveChannel {
        /**
         * Final ids of the channel that was left, fixed at construction.
         */
        public final long sid;
        public final long subSid;
        public final long presenterUid;

        public OnLeaveChannel(long _sid, long _subSid, long _presenterUid) {
            sid = _sid;
            subSid = _subSid;
            presenterUid = _presenterUid;
        }
    }

    /**
     * 从主播身上返回来的，可以去直接到达，不需要走过渡画面
     */
    public static class onAchorReturnBack {
    }

    /**
     * 下潜到同城娱乐
     */
    public static class OnAnchorDiving {
    }

    /**
     * 直播结束
     */
    public static class OnLiveEnd {
    }

    /**
     * 直播开始
     */
    public static class OnLiveBegin {
        public final ILiveInfo liveInfo;

        public OnLiveBegin(ILiveInfo _liveInfo) {
            // Keeps the given reference, not a copy, so later changes to that object are visible
            // through the event.
            liveInfo = _liveInfo;
        }
    }


    /**
     * 数据都是null，疑似直播结束了
     */
    public static class onNullLiveInfo {
    }

    /**
     * liveinfo变化
     */
    public static class OnLiveInfoChange {
        public final ILiveInfo liveInfo;
        public final ILiveInfo mOldInfo;
        /**
         * These stay 0 and false when the two-argument constructor is used; only the six-argument
         * one sets them.
         */
        public long mPresenterUid = 0;
        public long mTopSid = 0;
        public long mSubSid = 0;
        public boolean mIsFromBeginNotice = false;

        public OnLiveInfoChange(ILiveInfo oldLiveInfo, ILiveInfo liveInfo) {
            this.liveInfo = liveInfo;
            this.mOldInfo = oldLiveInfo;
        }

        public OnLiveInfoChange(ILiveInfo oldLiveInfo, ILiveInfo liveInfo, long presenterUid, long topSid, long subSid,
                                boolean isFromBeginNotice) {
            this.liveInfo = liveInfo;
            this.mOldInfo = oldLiveInfo;
            this.mPresenterUid = presenterUid;
            this.mTopSid = topSid;
            this.mSubSid = subSid;
            this.mIsFromBeginNotice = isFromBeginNotice;
        }
    }

    /**
     * 收到了直播数据
     */
    public static class OnGetLivingInfo {
        public final ILiveInfo liveInfo;
        /**
         * Not final, unlike liveInfo; it defaults to false, but the constructor always overwrites
         * it.
         */
        public boolean mIsFromBeginNotice = false;

        public OnGetLivingInfo(ILiveInfo _liveInfo, boolean isFromBeginNotice) {
            liveInfo = _liveInfo;
            mIsFromBeginNotice = isFromBeginNotice;
        }
    }
}
