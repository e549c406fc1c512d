/*
 * Mutable bean tying one live session's ids (live, channel, sub channel, presenter) to its stream
 * settings, line list and bitrate list. The constructor fills the ids and stream fields, and
 * everything else arrives later through setters. Nothing here checks or copies the values it is
 * given, so callers share the same objects and lists. toString builds a one-line dump for logging.
 */
package app.core;

import com.dallevex.nftv.player.live.api.line.MultiBitrateInfo;
import com.dallevex.nftv.player.live.api.model.MultiStreamSettingInfo;

import java.util.List;

/**
 * 开播后推流信息，包括主播id和多条线路的详细信息
 * */
public class MultiLineInfo {

    /**
     * 直播id
     */
    private long mLiveId;

    /**
     * 房间号
     */
    private long mChannelId;

    /**
     * 小房号
     */
    private long mSubChannelId;

    /**
     * 主播id
     */
    private long mPresenterUid;

    /**
     * 开播兼容性标示
     */
    private long mLiveCompatibleFlag;

    /**
     * Stays 0 unless set by its setter.
     */
    private int mCdnPolicyLevel;

    /**
     * 默认码率
     */
    private int mDefaultBitrate;

    /**
     * May be null, since the constructor stores whatever it is given.
     */
    private MultiStreamSettingInfo mStreamSettingInfo;

    /**
     * Held by reference: the constructor and setter keep the caller's list, so later changes to
     * that list show here.
     */
    private List<com.dallevex.nftv.player.live.api.line.MultiLineInfo> mMultiLineList;

    /**
     * Not set by the constructor; null until setBitrateList is called.
     */
    private List<MultiBitrateInfo> mBitrateList; // cdn 码率配置列表

    /**
     * Stays 0 unless set by its setter.
     */
    private int mHashPolicy;

    private int mBitRateLevel;

    /**
     * Only presenter, channel, sub channel, stream setting and line list are set here. Live id,
     * flags, bitrate, policy values and the bitrate list stay 0 or null until their setters run.
     */
    public MultiLineInfo(long presenterUid, long channelId, long subChannelId,
                         MultiStreamSettingInfo streamSettingInfo,
                         List<com.dallevex.nftv.player.live.api.line.MultiLineInfo> multiLineList) {
        // The constructor takes presenter, channel, sub channel in that order, unlike the field
        // order of channel before presenter. Callers passing the ids by position must follow the
        // parameter order.
        this.mPresenterUid = presenterUid;
        this.mChannelId = channelId;
        this.mSubChannelId = subChannelId;
        this.mStreamSettingInfo = streamSettingInfo;
        // The line list uses the fully qualified type because that type has the same simple name
        // as this class.
        this.mMultiLineList = multiLineList;
    }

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

    public List<com.dallevex.nftv.player.live.api.line.MultiLineInfo> getMultiLineList() {
        return mMultiLineList;
    }

    /**
     * Replacing the list swaps the reference, so edits to the old list no longer show through this
     * object.
     */
    public void setMultiLineList(List<com.dallevex.nftv.player.live.api.line.MultiLineInfo> multiLineInfoList) {
        this.mMultiLineList = multiLineInfoList;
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

    public void setBitRateLevel(int bitRateLevel) {
        this.mBitRateLevel = bitRateLevel;
    }

    public List<MultiBitrateInfo> getBitrateList() {
        return mBitrateList;
    }

    public void setBitrateList(List<MultiBitrateInfo> bitrateList) {
        this.mBitrateList = bitrateList;
    }

    @Override
    public String toString() {
        // The printed label is "MultiStreamInfo", not the class name, so log searches should use
        // that label.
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
