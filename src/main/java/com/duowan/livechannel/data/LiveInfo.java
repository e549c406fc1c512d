/*
 * Extends the base ticket with the data gathered for a live session: the asid, the begin-live and
 * stream-setting notices, a self-living flag, the sub channel name and a flag for whether live
 * info has arrived. copyFrom and reset each run the base version first and then handle these extra
 * fields. Both must be updated together whenever a field is added here.
 */
package com.duowan.livechannel.data;

import com.duowan.HUYA.BeginLiveNotice;
import com.duowan.HUYA.StreamSettingNotice;
import com.duowan.livechannel.ILiveInfo;

/**
 * 辅助数据
 */
public class LiveInfo extends LiveTicket implements ILiveInfo {
    private static final String TAG = "LiveInfo";

    private long mAsid;
    private BeginLiveNotice mBeginLiveNotice = null;
    private StreamSettingNotice mStreamSettingNotice = null;
    private boolean mIsSelfLiving = false;
    private String mSubChannelName;
    private boolean mIsLiveInfoArrived = false;

    public LiveInfo() {
    }

    public LiveInfo(LiveTicket src) {
        // Only the base constructor runs; the fields declared in this class keep their initial
        // values.
        super(src);
    }

    @Override
    public long getYYId() {
        // Always 0, whatever value the base class holds.
        return 0;
    }

    @Override
    public long getAsid() {
        return mAsid;
    }

    @Override
    public void setAsid(long asid) {
        mAsid = asid;
    }

    @Override
    public int getGameType() {
        return 0;
    }

    @Override
    public BeginLiveNotice getTNotice() {
        return mBeginLiveNotice;
    }

    @Override
    public void setTNotice(BeginLiveNotice value) {
        mBeginLiveNotice = value;
    }

    @Override
    public StreamSettingNotice getTStreamSettingNotice() {
        return mStreamSettingNotice;
    }

    @Override
    public void setTStreamSettingNotice(StreamSettingNotice value) {
        mStreamSettingNotice = value;
    }

    @Override
    public boolean getBIsSelfLiving() {
        return mIsSelfLiving;
    }

    @Override
    public void setBIsSelfLiving(boolean isSelfLiving) {
        mIsSelfLiving = isSelfLiving;
    }

    @Override
    public String getSubChannelName() {
        return mSubChannelName;
    }

    @Override
    public void setSubChannelName(String name) {
        mSubChannelName = name;
    }

    @Override
    public boolean isLiveInfoArrived() {
        return mIsLiveInfoArrived;
    }

    public void setIsLiveInfoArrived(boolean mIsLiveInfoArrived) {
        this.mIsLiveInfoArrived = mIsLiveInfoArrived;
    }

    @Override
    public void copyFrom(LiveTicket src) {
        super.copyFrom(src);
        // The extra fields are copied only from another LiveInfo; a plain LiveTicket source leaves
        // them as they were. The notices are shared by reference, not cloned.
        if (src instanceof LiveInfo) {
            LiveInfo that = (LiveInfo) src;
            mAsid = that.mAsid;
            mBeginLiveNotice = that.mBeginLiveNotice;
            mStreamSettingNotice = that.mStreamSettingNotice;
            mIsSelfLiving = that.mIsSelfLiving;
            mSubChannelName = that.mSubChannelName;
            mIsLiveInfoArrived = that.mIsLiveInfoArrived;
        }
    }

    @Override
    public void reset() {
        // Puts every field of this class back to the value a new instance starts with.
        super.reset();
        mAsid = 0;
        mBeginLiveNotice = null;
        mStreamSettingNotice = null;
        mIsSelfLiving = false;
        mSubChannelName = null;
        mIsLiveInfoArrived = false;
    }
}
