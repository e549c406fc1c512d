/*
 * Holds the mutable state of the current live room: the LiveTicket fields plus the latest
 * begin-live and stream-setting notices, whether live info has arrived, the show mode and the
 * not-living message. LiveInfoFiller writes it from server responses, and copyFrom and reset
 * extend the LiveTicket versions so most extra fields share the same copy and clear cycle.
 */
package com.duowan.kiwi.liveinfo.data;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.kiwi.liveinfo.api.ILiveInfo;

/**
 * The data model of current live room.
 *
 */
public class LiveInfo extends LiveTicket implements ILiveInfo {

    private long mAsid;

    private BeginLiveNotice mBeginLiveNotice = null;
    private StreamSettingNotice mStreamSettingNotice = null;
    private String mSubChannelName;

    /**
     * 直播基本信息是否有成功返回
     */
    private boolean mIsLiveInfoArrived = false;

    /**
     * 当前直播间模式，及展现模式不一致
     */
    private int mShowMode = 0;
    
    /**
     * 当没有拿到直播间状态时，显示的默认信息
     */
    private String mNoLivingMessage = "";

    @Override
    public BeginLiveNotice getTNotice() {
        return mBeginLiveNotice;
    }

    @Override
    public void setTNotice(BeginLiveNotice notice) {
        mBeginLiveNotice = notice;
    }

    @Override
    public StreamSettingNotice getTStreamSettingNotice() {
        return mStreamSettingNotice;
    }

    @Override
    public void setTStreamSettingNotice(StreamSettingNotice streamSettingNotice) {
        mStreamSettingNotice = streamSettingNotice;
    }

    @Override
    public boolean isLiveInfoArrived(){
        return mIsLiveInfoArrived;
    }

    /**
     * Not declared in ILiveInfo, so setting it needs a LiveInfo reference.
     */
    public void setIsLiveInfoArrived(boolean state) {
        mIsLiveInfoArrived = state;
    }

    @Override
    public void setShowMode(int showMode) {
        mShowMode = showMode;
    }
    
    @Override
    public int getShowMode() {
        return mShowMode;
    }

    @Override
    public void setNoLivingMessage(String noLivingMessage) {
        mNoLivingMessage = noLivingMessage;
    }

    @Override
    public String getNotLivingMessage() {
        return mNoLivingMessage;
    }

    /**
     * Ticket fields are copied first; the room fields follow only when the source is itself a
     * LiveInfo, so a plain LiveTicket source leaves them untouched. Notices are shared by
     * reference.
     */
    @Override
    public void copyFrom(final LiveTicket liveTicketSource) {
        super.copyFrom(liveTicketSource);
        if (liveTicketSource instanceof LiveInfo) {
            LiveInfo source = (LiveInfo) liveTicketSource;
            this.mAsid = source.mAsid;
            this.mBeginLiveNotice = source.mBeginLiveNotice;
            this.mStreamSettingNotice = source.mStreamSettingNotice;
            this.mSubChannelName = source.mSubChannelName;
            this.mIsLiveInfoArrived = source.mIsLiveInfoArrived;
        }
    }

    /**
     * mShowMode and mNoLivingMessage are neither cleared here nor copied by copyFrom, so they
     * persist across both.
     */
    @Override
    public void reset() {
        super.reset();
        mAsid = 0L;
        mBeginLiveNotice = null;
        mStreamSettingNotice = null;
        mSubChannelName = null;
        mIsLiveInfoArrived = false;
    }
}
