/*
 * Describes one live stream's identity and delivery options: the room id, channel and sub-channel
 * ids, presenter uid, a flag bit set, CDN policy level, default bitrate, hash policy, stream
 * settings and the list of line configurations. The constructor fills the identifying ids plus the
 * settings and line list. The remaining numbers stay 0 until their setters run.
 */
package com.dallevex.nftv.player.live.api.model;

import com.dallevex.nftv.player.live.api.line.MultiLineInfo;

import java.util.List;

public class LiveStreamInfo {

    /**
     *  直播间的ID
     */
    private long mLiveId;

    /**
     * sid
     */
    private long mChannelId;

    /**
     * 子频道ID
     */
    private long mSubChannelId;

    /**
     * 主播uid
     */
    private long mPresenterUid;

    /**
     * 直播重要标志，业务根据标志判断直播相关逻辑。
     * 二进制的每一个位标识一种tag
     */
    private long mLiveCompatibleFlag;

    /**
     * cdn线路调度级别
     */
    private int mCdnPolicyLevel;

    /**
     * 默认码率
     */
    private int mDefaultBitrate;

    /**
     * Hash分桶策略
     */
    private int mHashPolicy;


    /**
     * 流设置信息
     */
    private MultiStreamSettingInfo mStreamSettingInfo;

    /**
     * 多线路配置信息
     */
    private List<MultiLineInfo> mMultiLineList;

    /**
     * Takes the presenter uid, then the channel id, then the sub-channel id, unlike the field
     * order. mLiveId, mLiveCompatibleFlag, mCdnPolicyLevel, mDefaultBitrate and mHashPolicy are
     * left at 0 here.
     */
    public LiveStreamInfo(long presenterUid, long channelId, long subChannelId,
        MultiStreamSettingInfo streamSettingInfo, List<MultiLineInfo> multiLineList) {
        mPresenterUid = presenterUid;
        mChannelId = channelId;
        mSubChannelId = subChannelId;
        mStreamSettingInfo = streamSettingInfo;
        mMultiLineList = multiLineList;
    }

    /**
     * This room id is separate from the liveId inside MultiStreamSettingInfo; this class copies
     * neither into the other.
     */
    public long getLiveId() {
        return mLiveId;
    }

    public void setLiveId(long liveId) {
        this.mLiveId = liveId;
    }

    public long getChannelId() {
        return mChannelId;
    }

    public void setChannelId(long channelId) {
        this.mChannelId = channelId;
    }

    public long getSubChannelId() {
        return mSubChannelId;
    }

    public void setSubChannelId(long subChannelId) {
        this.mSubChannelId = subChannelId;
    }

    public long getPresenterUid() {
        return mPresenterUid;
    }

    public void setPresenterUid(long presenterUid) {
        this.mPresenterUid = presenterUid;
    }


    /**
     * Returns the list reference that was passed in, not a copy, so edits to it affect this
     * object; it is null if the caller passed null.
     */
    public List<MultiLineInfo> getMultiLineList() {
        return mMultiLineList;
    }

    public void setMultiLineList(List<MultiLineInfo> multiLineList) {
        this.mMultiLineList = multiLineList;
    }

    public MultiStreamSettingInfo getStreamSettingInfo() {
        return mStreamSettingInfo;
    }

    public void setStreamSettingInfo(MultiStreamSettingInfo streamSettingInfo) {
        this.mStreamSettingInfo = streamSettingInfo;
    }

    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public void setDefaultBitrate(int defaultBitrate) {
        this.mDefaultBitrate = defaultBitrate;
    }

    /**
     * Each bit stands for one tag, so a caller tests a tag with a mask; for example (flag & 0x04)
     * != 0 checks the third bit.
     */
    public long getLiveCompatibleFlag() {
        return mLiveCompatibleFlag;
    }

    public void setLiveCompatibleFlag(long liveCompatibleFlag) {
        this.mLiveCompatibleFlag = liveCompatibleFlag;
    }

    public int getCdnPolicyLevel() {
        return mCdnPolicyLevel;
    }

    public void setCdnPolicyLevel(int cdnPolicyLevel) {
        this.mCdnPolicyLevel = cdnPolicyLevel;
    }


    public int getHashPolicy() {
        return mHashPolicy;
    }

    public void setHashPolicy(int hashPolicy) {
        this.mHashPolicy = hashPolicy;
    }


    /**
     * Embeds the settings object and the line list through their own toString methods, and prints
     * null for either one if it is unset.
     */
    @Override
    public String toString() {
        return "MultiStreamInfo{" +
                "mLiveId=" + mLiveId +
                ", mChannelId=" + mChannelId +
                ", mSubChannelId=" + mSubChannelId +
                ", mPresenterUid=" + mPresenterUid +
                ", mLiveCompatibleFlag=" + mLiveCompatibleFlag +
                ", mCdnPolicyLevel=" + mCdnPolicyLevel +
                ", mDefaultBitrate=" + mDefaultBitrate +
                ", mStreamSettingInfo=" + mStreamSettingInfo +
                ", mMultiLineList=" + mMultiLineList +
                ", mHashPolicy=" + mHashPolicy +
                '}';
    }
}
