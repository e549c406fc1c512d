/*
 * Holds the state of one channel visit: the ticket, the caller's JoinListener, the channel status
 * and a LiveInfo copied from the ticket. join stores the ticket and listener and sets JOIN_ING.
 * onJoinSuccess sets JOIN_SUCCESS, which is the only status isInChannel accepts, and leave sets
 * QUIT. resetData clears the LiveInfo and swaps in an empty LiveTicket, but leaves the status and
 * listener unchanged.
 */
package com.duowan.livechannel.module;

import com.duowan.ark.util.KLog;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.livechannel.api.ILiveTicket;
import com.duowan.livechannel.api.LiveChannelConstant;
import com.duowan.livechannel.data.LiveInfo;
import com.duowan.livechannel.data.LiveTicket;

class ChannelSession {
    private static final String TAG = "LiveChannelModule";

    //频道状态
    private LiveChannelConstant.ChannelStatus mChannelStatus;
    private LiveTicket mLiveTicket;
    private ILiveChannelModule.JoinListener mJoinListener;
    private LiveInfo mLiveInfo = new LiveInfo();

    public ChannelSession() {
        // Starts as INVALID, with an empty ticket in place before the first join.
        setChannelStatus(LiveChannelConstant.ChannelStatus.INVALID);
        resetData();
    }

    /**
     * The context string is the decimal form of this object's hash code.
     */
    public String getContext() {
        return String.valueOf(hashCode());
    }

    public void join(LiveTicket ticket, ILiveChannelModule.JoinListener listener, boolean fromOutSide) {
        // The ticket is stored before it is dereferenced below.
        setLiveTicket(ticket);
        setJoinListener(listener);
        setChannelStatus(LiveChannelConstant.ChannelStatus.JOIN_ING);
        KLog.debug(TAG, "isMobileLiveRoom %b", ticket.isMobileLiveRoom());
        // Tickets from outside skip the LiveInfo copy here; LiveChannelModule.fillLiveInfo can
        // fill it later on the handler thread.
        if (!fromOutSide) {
            fillLiveInfo(ticket);
        }
    }

    public void fillLiveInfo(ILiveTicket ticket) {
        // The cast throws ClassCastException for an ILiveTicket that is not a LiveTicket.
        mLiveInfo.copyFrom((LiveTicket)ticket);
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

    public void setChannelStatus(LiveChannelConstant.ChannelStatus status) {
        mChannelStatus = status;
    }

    public LiveTicket getLiveTicket() {
        return mLiveTicket;
    }

    public void setLiveTicket(LiveTicket ticket) {
        mLiveTicket = ticket;
    }

    public void setJoinListener(ILiveChannelModule.JoinListener listener) {
        mJoinListener = listener;
    }

    public void onJoinStart() {
        if (mJoinListener != null) {
            mJoinListener.onJoinStart();
        }
    }

    /**
     * Status is updated before the listener runs, so isInChannel already reports true inside
     * onJoinSuccess.
     */
    public void onJoinSuccess() {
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
        setLiveTicket(new LiveTicket());
    }
}
