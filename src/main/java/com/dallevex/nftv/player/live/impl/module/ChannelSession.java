/*
 * Tracks one channel-join session: the ticket being joined, a LiveInfo filled from it, the join
 * listener, and a channel status. The status moves from INVALID to JOIN_ING on join, to
 * JOIN_SUCCESS on onJoinSuccess and to QUIT on leave. Callers drive this order, because join
 * itself does not notify the listener, so onJoinStart and onJoinSuccess must be called separately.
 */
package com.dallevex.nftv.player.live.impl.module;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelConstant;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveInfo;
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket;

/**
 *描述： join channel 的 session
 */
class ChannelSession {

    private static final String TAG = "LiveInfoModule";

    private LiveInfo mLiveInfo;
    private LiveTicket mLiveTicket;

    private LiveChannelConstant.ChannelStatus mChannelStatus;

    private ILiveInfoModule.JoinListener mJoinListener;

    /**
     * mLiveInfo must exist before resetData runs, because resetData calls reset on it.
     */
    public ChannelSession() {
        mLiveInfo = new LiveInfo();
        setChannelStatus(LiveChannelConstant.ChannelStatus.INVALID);     //默认channel是未加入的状态
        resetData();
    }

    /**
     * Uses the Object identity hash, so each session usually gets its own label, though two hashes
     * can collide.
     */
    public String getContext() {
        return String.valueOf(hashCode());
    }

    public void join(LiveTicket liveTicket, ILiveInfoModule.JoinListener listener, boolean isWatchCheck) {
        setLiveTicket(liveTicket);
        setJoinListener(listener);
        setChannelStatus(LiveChannelConstant.ChannelStatus.JOIN_ING);     //正在加入通道
        KLog.debug(TAG, "isMobileLiveRoom %b", liveTicket.isMobileLiveRoom());
        // With isWatchCheck true the ticket and listener are stored, but mLiveInfo keeps its
        // previous contents.
        if (!isWatchCheck) {   //这里只填充fill不发送获取信息的请求
            fillLiveInfo(liveTicket);
        }
    }

    public void fillLiveInfo(ILiveTicket liveTicket) {
        // The cast throws ClassCastException for any ILiveTicket that is not a LiveTicket.
        mLiveInfo.copyFrom((LiveTicket) liveTicket);
    }

    public void leave() {
        setChannelStatus(LiveChannelConstant.ChannelStatus.QUIT);     //退出频道
    }

    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return mChannelStatus;
    }

    public boolean isInChannel() {
        return mChannelStatus == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS;
    }

    public void setChannelStatus(LiveChannelConstant.ChannelStatus channelStatus) {
        mChannelStatus = channelStatus;
    }

    public LiveTicket getLiveTicket() {
        return mLiveTicket;
    }

    public void setLiveTicket(LiveTicket liveTicket) {
        mLiveTicket = liveTicket;
    }

    public void setJoinListener(ILiveInfoModule.JoinListener joinListener) {
        mJoinListener = joinListener;
    }

    public void onJoinStart() {
        if (mJoinListener != null) {
            mJoinListener.onJoinStart();
        }
    }

    public void onJoinSuccess() {
        // The status is set before the callback, so the listener already sees isInChannel return
        // true.
        setChannelStatus(LiveChannelConstant.ChannelStatus.JOIN_SUCCESS);
        if (mJoinListener != null) {
            mJoinListener.onJoinSuccess();
        }
    }

    public LiveInfo getLiveInfo() {
        return mLiveInfo;
    }

    public void resetData() {
        KLog.info(TAG, "resetData");
        mLiveInfo.reset();
        // A fresh ticket replaces the old one instead of clearing it, and the status and listener
        // are left as they are.
        LiveTicket liveTicket = new LiveTicket();
        setLiveTicket(liveTicket);
    }
}
