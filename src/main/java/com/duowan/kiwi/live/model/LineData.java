/*
 * Stores a room's ids and its chosen line, and exposes the line's URLs and flags with fallbacks
 * when no line is set. initData fills every field and attaches the bitrate list to the given line
 * info. clearData, also run by the constructor, zeroes them again.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

public class LineData {
    protected static final String TAG = "[KWMultiLineModule]LINEDATA";

    protected MultiLineInfo mMultiLineInfo;
    protected List<MultiBitrateInfo> mBitrateInfoList;
    protected long mPresenterUid = 0;
    protected long mSid = 0;
    protected long mSubSid = 0;
    protected int mDefaultBitrate = 0;

    public LineData() {
        clearData();
    }

    /**
     * multiLineInfo must not be null, because setBitrateList is called on it. Afterwards this
     * instance and the line info hold the same list object.
     */
    public void initData(long presenterUid, long sid, long subSid, MultiLineInfo multiLineInfo, List<MultiBitrateInfo> bitrateInfos, int defaultBitrate) {
        mPresenterUid = presenterUid;
        mSid = sid;
        mSubSid = subSid;
        mMultiLineInfo = multiLineInfo;
        mMultiLineInfo.setBitrateList(bitrateInfos);
        mBitrateInfoList = bitrateInfos;
        mDefaultBitrate = defaultBitrate;
    }

    public void clearData() {
        mPresenterUid = 0;
        mSid = 0;
        mSubSid = 0;
        mMultiLineInfo = null;
        mBitrateInfoList = null;
        mDefaultBitrate = 0;
    }

    public long getSid() {
        return mSid;
    }

    public long getSubsid() {
        return mSubSid;
    }

    public long getPresenterUid() {
        return mPresenterUid;
    }

    public String getFlvAntiCode() {
        // Each line getter falls back to an empty string, or 0 for the index, when clearData has
        // left the line info null.
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getFlvAntiCode();
    }

    public String getSuffix() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getFlvUrlSuffix();
    }

    public String getP2pUrl() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getP2pUrl();
    }

    public String getFlvUrl() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getFlvUrl();
    }

    public String getsP2pUrlSuffix() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getP2pUrlSuffix();
    }

    public int getLineIndex() {
        return mMultiLineInfo == null ? 0 : mMultiLineInfo.getLineIndex();
    }

    public String getCdnType() {
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getCdnType();
    }

    public String getStreamName(){
        return mMultiLineInfo == null ? "" : mMultiLineInfo.getStreamName();
    }

    public boolean getIsP2pMode() {

        // Returns false whatever line info is stored.
        return false;
    }

    public boolean isSupportHEVC() {
        if (mMultiLineInfo != null) {
            // Only the value 1 counts as HEVC support, and any other number or a missing line
            // gives false.
            return mMultiLineInfo.getIsHEVCSupport() == 1;
        } else {
            return false;
        }
    }

    public List<MultiBitrateInfo> getBitrateInfoList() {
        // Returns the stored list itself, which is null after clearData.
        return mBitrateInfoList;
    }

}
