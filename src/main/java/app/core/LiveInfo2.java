/*
 * Holds the state of the stream now playing: its URL, stream name, P2P mode, CDN brand and P2P
 * support, IP source type, hardware decoding choice and frame rate. Callers fill it through the
 * setters and read it back through the getters. reset() returns most fields to their initial
 * values so one instance can be reused for a new stream.
 */
package app.core;

public class LiveInfo2 {
    /**
     * 直播流播放URL
     */
    private String mRealUrl;
    /**
     * 直播流名称
     */
    private String mStreamName = "";

    /**
     * p2p 开关
     */
    private boolean mIsP2pMode;

    /**
     * 当前线路的CDN品牌
     */
    private int mCdnBrand = 0;

    /**
     * 当前CDN是否支持p2p
     */
    private boolean mIsSupportP2P = false;

    /**
     * IP来源
     */
    private int mIPSourceType = 0;

    /**
     * 是否硬解
     */
    private boolean mHardDecode = true;

    /**
     * 当前的帧率
     */
    private int mFps = 0;

    /**
     * Restores the same values the field initializers give: empty name, P2P off, brand and IP
     * source 0, and hard decoding on. mRealUrl and mFps keep their current values, so a caller
     * that needs those cleared must set them separately.
     */
    public void reset() {
        this.mStreamName = "";
        this.mIsP2pMode = false;
        this.mCdnBrand = 0;
        this.mIsSupportP2P = false;
        this.mIPSourceType = 0;
        this.mHardDecode = true;
    }

    public String getRealUrl() {
        return mRealUrl;
    }

    public void setRealUrl(String realUrl) {
        mRealUrl = realUrl;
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
        this.mIPSourceType = IPSourceType;
    }

    public void setHardDecode(boolean isHardDecode) {
        this.mHardDecode = isHardDecode;
    }


    public boolean isHardDecode() {
        return mHardDecode;
    }

    public boolean isP2pMode() {
        return mIsP2pMode;
    }

    public void setP2pMode(boolean p2pMode) {
        mIsP2pMode = p2pMode;
    }

    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        this.mFps = fps;
    }

    @Override
    public String toString() {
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
