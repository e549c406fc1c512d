/*
 * Holds the description of one live stream: identifiers for the live, channel, sub-channel and
 * presenter, policy values, a default bitrate, stream settings and a list of lines. The
 * constructor fills the presenter, channel, sub-channel, settings and line list. The live id,
 * compatible flag, CDN policy level, default bitrate and hash policy stay at zero until their
 * setters are called.
 */
package app.core;

import java.util.List;

public class MultiStreamInfo {
    public long liveId;
    public long subChannelId;
    public long presenterUid;
    public long liveCompatibleFlag;
    public int cdnPolicyLevel;
    public int defaultBitrate;
    public StreamSettingInfo streamSettingInfo;
    public List<LineInfo2> multiLineList;
    public int hashPolicy;
    public long channelId;
    /**
     * The settings object and the line list are stored by reference, so later changes the caller
     * makes to them show through the getters.
     */
    public MultiStreamInfo(long presenterUid, long channelId, long subChannelId , StreamSettingInfo streamSettingInfo, List<LineInfo2> multiLineList) {

        this.presenterUid = presenterUid;
        this.channelId = channelId;
        this.subChannelId = subChannelId;
        this.streamSettingInfo = streamSettingInfo;
        this.multiLineList = multiLineList;
    }

    public int getCdnPolicyLevel() {
        return cdnPolicyLevel;
    }

    public long getChannelId() {
        return channelId;
    }

    public int getHashPolicy() {
        return hashPolicy;
    }

    public long getLiveCompatibleFlag() {
        return liveCompatibleFlag;
    }

    public long getPresenterUid() {
        return presenterUid;
    }

    public StreamSettingInfo getStreamSettingInfo() {
        return streamSettingInfo;
    }

    public long getSubChannelId() {
        return subChannelId;
    }

    public void setCdnPolicyLevel(int cdnPolicyLevel) {
        this.cdnPolicyLevel = cdnPolicyLevel;
    }

    /**
     * The default bitrate has a setter but no getter; it can be read through the public field or
     * seen in toString.
     */
    public void setDefaultBitrate(int defaultBitrate) {
        this.defaultBitrate = defaultBitrate;
    }

    public List<LineInfo2> getMultiLineList() {
        return multiLineList;
    }

    public void setHashPolicy(int hashPolicy) {
        this.hashPolicy = hashPolicy;
    }

    public void setLiveCompatibleFlag(long liveCompatibleFlag) {
        this.liveCompatibleFlag = liveCompatibleFlag;
    }

    /**
     * The live id can only be set, not fetched through a getter; it can be read through the public
     * field.
     */
    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public void setMultiLineList(List<LineInfo2> multiLineList) {
        this.multiLineList = multiLineList;
    }

    @Override
    public String toString() {
        // Field labels carry an m prefix that the field names lack.
        return "MultiStreamInfo{" +
                "mLiveId=" + liveId +
                ", mChannelId=" + channelId +
                ", mSubChannelId=" + subChannelId +
                ", mPresenterUid=" + presenterUid +
                ", mLiveCompatibleFlag=" + liveCompatibleFlag +
                ", mCdnPolicyLevel=" + cdnPolicyLevel +
                ", mDefaultBitrate=" + defaultBitrate +
                ", mStreamSettingInfo=" + streamSettingInfo +
                ", mMultiLineList=" + multiLineList +
                ", mHashPolicy=" + hashPolicy +
                '}';
    }
}
