/*
 * Plain mutable holder for one presenter's live-stream description: channel and sub-channel ids, a
 * stream setting, a list of lines and a list of bitrates, plus policy and flag numbers. The
 * constructor fills only the presenter, channel, sub-channel, setting and line list. Live id,
 * bitrate list, default bitrate, compatibility flag, CDN policy level and hash policy stay at 0 or
 * null until their setters run. No method checks or derives anything, so each getter returns
 * exactly the value last stored.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

public class MultiLiveInfo {
    /**
     * Stays null until setBitrateList is called, because the constructor does not take it.
     */
    private List<MultiBitrateInfo> mBitrateList;
    private int mCdnPolicyLevel;
    private int mDefaultBitrate;
    private int mHashPolicy;
    private long mLiveCompatibleFlag;
    /**
     * Not set by the constructor, so it reads 0 until setLiveId runs; the MultiStreamSettingInfo
     * held here carries its own separate live id.
     */
    private long mLiveId;
    private long mPresenterUid;
    private long mChannelId;
    private long mSubChannelId;
    private MultiStreamSettingInfo mStreamSettingInfo;
    private List<MultiLineInfo> mMultiLineList;

    /**
     * The list and the setting object are kept by reference, not copied, so later changes a caller
     * makes to multiLineInfoList show through getMultiLineList.
     */
    public MultiLiveInfo(long presenterUid, long channelId, long subChannelId, MultiStreamSettingInfo streamSettingInfo, List<MultiLineInfo> multiLineInfoList) {
        mPresenterUid = presenterUid;
        mChannelId = channelId;
        mSubChannelId = subChannelId;
        mStreamSettingInfo = streamSettingInfo;
        mMultiLineList = multiLineInfoList;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public long getChannelId() {
        return mChannelId;
    }

    public void setChannelId(long channelId) {
        mChannelId = channelId;
    }

    public long getSubChannelId() {
        return mSubChannelId;
    }

    public void setSubChannelId(long subChannelId) {
        mSubChannelId = subChannelId;
    }

    public long getPresenterUid() {
        return mPresenterUid;
    }

    public void setPresenterUid(long presenterUid) {
        mPresenterUid = presenterUid;
    }

    public List<MultiLineInfo> getMultiLineList() {
        return mMultiLineList;
    }

    public void setMultiLineList(List<MultiLineInfo> multiLineList) {
        mMultiLineList = multiLineList;
    }

    public MultiStreamSettingInfo getStreamSettingInfo() {
        return mStreamSettingInfo;
    }

    public void setStreamSettingInfo(MultiStreamSettingInfo streamSettingInfo) {
        mStreamSettingInfo = streamSettingInfo;
    }

    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public void setDefaultBitrate(int defaultBitrate) {
        mDefaultBitrate = defaultBitrate;
    }

    public long getLiveCompatibleFlag() {
        return mLiveCompatibleFlag;
    }

    public void setLiveCompatibleFlag(long liveCompatibleFlag) {
        mLiveCompatibleFlag = liveCompatibleFlag;
    }

    public int getCdnPolicyLevel() {
        return mCdnPolicyLevel;
    }

    public void setCdnPolicyLevel(int cdnPolicyLevel) {
        mCdnPolicyLevel = cdnPolicyLevel;
    }

    public int getHashPolicy() {
        return mHashPolicy;
    }

    public void setHashPolicy(int hashPolicy) {
        mHashPolicy = hashPolicy;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object's state
     * too.
     */
    public List<MultiBitrateInfo> getBitrateList() {
        return mBitrateList;
    }

    public void setBitrateList(List<MultiBitrateInfo> bitrateList) {
        mBitrateList = bitrateList;
    }

    /**
     * The setting and both lists print through their own toString, and a field that was never set
     * prints as null.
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
                ", mBitrateList=" + mBitrateList +
                ", mHashPolicy=" + mHashPolicy +
                '}';
    }
}
