/*
 * Holds the mutable state of the stream now playing: its URL, stream name, decoding mode and
 * source flags.
 */
package com.duowan.kiwi.live.model;

/**
 * Record the current live stream related info.
 */
public class CurrentLiveInfo {

    private String mRealUrl;
    /**
     * Starts as an empty string and is reset to one rather than to null, so readers need no null
     * check after reset.
     */
    private String mStreamName = "";
    private boolean mIsP2pMode;
    private int mCdnBrand = 0;
    private boolean mIsSupportP2P = false;
    private int mIPSourceType = 0;
    /**
     * Hardware decoding is the default, both at first and after reset.
     */
    private boolean mHardDecode = true;

    public void reset() {
        // mRealUrl is left unchanged by reset, and only the fields below return to their defaults.
        mStreamName = "";
        mIsP2pMode = false;
        mCdnBrand = 0;
        mIsSupportP2P = false;
        mIPSourceType = 0;
        mHardDecode = true;
    }

    public String getRealUrl() {
        return mRealUrl;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public int getCdnBrand() {
        return mCdnBrand;
    }

    public boolean isSupportP2P() {
        return mIsSupportP2P;
    }

    public int getIPSourceType() {
        return mIPSourceType;
    }

    public void setRealUrl(String url) {
        mRealUrl = url;
    }

    public void setStreamName(String name) {
        mStreamName = name;
    }

    public void setIPSourceType(int type) {
        mIPSourceType = type;
    }

    /**
     * 设置是否使用硬解
     * @param bHardDecode true 使用硬解, false 使用软解码
     */
    public void setHardDecode(boolean bHardDecode) {
        mHardDecode = bHardDecode;
    }

    /**
     * 判断是否使用硬解
     * @return true 使用硬解, false 使用软解
     */
    public boolean isHardDecode() {
        return mHardDecode;
    }


    @Override
    public String toString() {
        // Lists all seven fields for logging, including those this class offers no setter for.
        return "CurrentLiveInfo{" +
                ", mRealUrl='" + mRealUrl +
                ", mStreamName='" + mStreamName +
                ", mIsP2pMode=" + mIsP2pMode +
                ", mCdnBrand=" + mCdnBrand +
                ", mIsSupportP2P=" + mIsSupportP2P +
                ", mIPSourceType=" + mIPSourceType +
                ", mHardDecode=" + mHardDecode +
                '}';
    }
}
