/*
 * Mutable holder for the live stream now playing: its resolved URL, stream name, P2P flags, CDN
 * brand, IP source type and hardware-decode choice. reset() puts every field except mRealUrl back
 * to its starting value, so a caller that reuses the object for another stream must set the URL
 * itself. mIsP2pMode, mCdnBrand and mIsSupportP2P have no setters here; within this class only
 * reset() writes them.
 */
package com.dallevex.nftv.player.live.impl.model;

public class CurrentLiveInfo {
    /**
     * Has no initialiser, so it is null until setRealUrl is called, and reset() leaves it
     * unchanged.
     */
    private String mRealUrl ;
    private String mStreamName = "";
    private boolean mIsP2pMode ;
    private int mCdnBrand = 0;
    private boolean mIsSupportP2P = false;
    private int mIPSourceType = 0;
    /**
     * Starts as true, and reset() restores true rather than false.
     */
    private boolean mHardDecode = true;

    public void reset() {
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

    public void setRealUrl(String realUrl) {
        this.mRealUrl = realUrl;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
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

    public void setIPSourceType(int IPSourceType) {
        mIPSourceType = IPSourceType;
    }

    public void setHardDecode(boolean hardDecode) {
        mHardDecode = hardDecode;
    }

    public boolean isHardDecode() {
        return mHardDecode;
    }

    @Override
    public String toString() {
        // Reports mRealUrl too, so an object logged after reset() can still show the previous
        // stream's URL.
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
