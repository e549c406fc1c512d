/*
 * Extends the bindable live-room ticket with the raw begin-live and stream-setting notices, an
 * asid value, a sub-channel name and two flags that record whether room info was requested and
 * whether it has arrived. copyFrom and reset first delegate to the parent ticket and then handle
 * these extra fields, so both the bindable properties and the plain fields move together.
 */
package com.dallevex.nftv.player.live.impl.liveinfo.data;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket;

public class LiveInfo extends LiveTicket implements ILiveInfo {

    public long mAsid;
    public BeginLiveNotice mBeginLiveNotice = null;
    public StreamSettingNotice mStreamSettingNotice = null;
    public String mSubChannelName;
    public boolean mIsLiveInfoArrived = false;
    // 房间信息的最新请求状态
    public boolean hasRequested = false;

    @Override
    public void copyFrom(ILiveTicket liveTicket) {
        super.copyFrom(liveTicket);
        // The extra fields are copied only when the source is also a LiveInfo; copying from a
        // plain ticket leaves them at their current values, and hasRequested is never copied.
        if (liveTicket instanceof LiveInfo) {
            LiveInfo other = (LiveInfo) liveTicket;
            mAsid = other.mAsid;
            // Notice objects are assigned by reference, so after copying both LiveInfo instances
            // point to the same notice objects.
            mBeginLiveNotice = other.mBeginLiveNotice;
            mStreamSettingNotice = other.mStreamSettingNotice;
            mSubChannelName = other.mSubChannelName;
            mIsLiveInfoArrived = other.mIsLiveInfoArrived;
        }
    }

    @Override
    public BeginLiveNotice getTNotice() {
        return mBeginLiveNotice;
    }

    @Override
    public StreamSettingNotice getTStreamSettingNotice() {
        return mStreamSettingNotice;
    }

    @Override
    public boolean hasRequested() {
        return this.hasRequested;
    }

    public boolean isLiveInfoArrived() {
        return mIsLiveInfoArrived;
    }

    @Override
    public void reset() {
        super.reset();
        mAsid = 0L;
        mBeginLiveNotice = null;
        mStreamSettingNotice = null;
        mSubChannelName = null;
        mIsLiveInfoArrived = false;
        // The only place hasRequested goes back to false, because setHasRequested can only turn it
        // on.
        hasRequested = false;
    }

    /**
     * One-way flag: there is no setter taking false, so clearing it needs reset().
     */
    public void setHasRequested() {
        this.hasRequested = true;
    }

    public void setIsLiveInfoArrived(boolean mIsLiveInfoArrived) {
        this.mIsLiveInfoArrived = mIsLiveInfoArrived;
    }

    public void setTNotice(BeginLiveNotice notice) {
        mBeginLiveNotice = notice;
    }

    public void setTStreamSettingNotice(StreamSettingNotice streamSettingNotice) {
        mStreamSettingNotice = streamSettingNotice;
    }
}
