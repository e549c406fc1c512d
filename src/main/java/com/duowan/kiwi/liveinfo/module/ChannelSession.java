/*
 * Keeps the state of one channel join: the ticket, a join status, a LiveInfo filled from the
 * ticket and an optional join listener. The constructor sets the status to INVALID and resets the
 * data; join stores the ticket and listener and sets JOIN_ING; onJoinSuccess later sets
 * JOIN_SUCCESS, the only status isInChannel accepts. getContext turns the object's identity hash
 * into a string for telling sessions apart.
 */
package com.duowan.kiwi.liveinfo.module;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;
import com.duowan.kiwi.liveinfo.api.ILiveTicket;
import com.duowan.kiwi.liveinfo.api.LiveChannelConstant;
import com.duowan.kiwi.liveinfo.data.LiveInfo;
import com.duowan.kiwi.liveinfo.data.LiveTicket;

/**
 * each join new session, you can check session context to see whether the callback is belong to you, and also can reset data
 */
class ChannelSession {
    private static final String TAG = "LiveInfoModule";

    private LiveTicket mLiveTicket;
    private LiveChannelConstant.ChannelStatus mChannelStatus;
    private LiveInfo mLiveInfo = new LiveInfo();

    private ILiveInfoModule.JoinListener mJoinListener;

    public ChannelSession() {
        setChannelStatus(LiveChannelConstant.ChannelStatus.INVALID);
        resetData();
    }

    /**
     * hashCode is not overridden, so this is the Object identity hash; separate sessions normally
     * differ, though two can collide.
     */
    public String getContext() {
        return String.valueOf(hashCode());
    }

    /**
     * liveTicket must not be null, since isMobileLiveRoom is called on it. With hasLiveInfo true,
     * the LiveInfo keeps whatever it already holds.
     */
    public void join(LiveTicket liveTicket, ILiveInfoModule.JoinListener joinListener, boolean hasLiveInfo) {
        setLiveTicket(liveTicket);
        setJoinListener(joinListener);
        setChannelStatus(LiveChannelConstant.ChannelStatus.JOIN_ING);
        KLog.debug(TAG, "isMobileLiveRoom %b", liveTicket.isMobileLiveRoom());
        if (!hasLiveInfo) {
            fillLiveInfo(liveTicket);
        }
    }

    public void fillLiveInfo(ILiveTicket liveTicket) {
        // The cast needs a LiveTicket or null; any other ILiveTicket implementation throws
        // ClassCastException.
        mLiveInfo.copyFrom((LiveTicket) liveTicket);
    }

    public void leave() {
        setChannelStatus(LiveChannelConstant.ChannelStatus.QUIT);
    }

    public LiveChannelConstant.ChannelStatus getChannelStatus() {
        return mChannelStatus;
    }

    public boolean isInChannel() {
        return mChannelStatus == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS;
    }

    public void setChannelStatus(LiveChannelConstant.ChannelStatus channelStatus) {
        this.mChannelStatus = channelStatus;
    }

    public LiveTicket getLiveTicket() {
        return mLiveTicket;
    }

    public void setLiveTicket(LiveTicket liveTicket) {
        this.mLiveTicket = liveTicket;
    }

    public void setJoinListener(ILiveInfoModule.JoinListener listener) {
        this.mJoinListener = listener;
    }

    public void onJoinStart() {
        if (mJoinListener != null) {
            mJoinListener.onJoinStart();
        }
    }

    public void onJoinSuccess() {
        // The status changes before the listener runs, so the listener already sees isInChannel as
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
        // A new ticket replaces the old one instead of resetting it, so anyone holding the
        // previous ticket keeps its values; the status and listener are left as they are.
        setLiveTicket(new LiveTicket());
    }
}
