package com.duowan.kiwi.live.model;

import java.util.List;

/**
 * 服务器发过来的线路信息
 *
 */

public class MultiLineInfo
{
    /**
     * All strings default to empty rather than null, so getters return null only if a setter
     * passes null.
     */
    private int    mLineIndex = 0;         //Line index. The beginning index is 0.
    private String mCdnType = "";          //CDN type
    private int    mIsMaster = 0;          //Whether master line, 1 - Yes. 0 - No.
    private String mStreamName = "";       //Stream's name.
    private String mFlvUrl = "";           //Flv Url, used if master line
    private String mFlvUrlSuffix = "";     //The unique part of flv Url for the line.
    private String mFlvAntiCode =  "";      //anticode to add to flv Url. Same for all lines from the same presenter.
    private String mHlsUrl = "";            //HLS url.
    private String mHlsUrlSuffix = "";      //The unique part of hls Url for the line.
    private String mHlsAntiCode = "";       //anticode to add to hls Url. Same for all lines from the same presenter.
    /**
     * Only when this is 1 can bitrate be switched.
     */
    private int mIsMultiStream = 0;         //If support multi Stream, 1 - support, 0 - unsupport. NOTE: Only when this flag is 1 can we switch bitrate.
    /**
     * 0 selects UD; any other value is a rate in kbps.
     */
    private int mMobilePriorityRate = 0;    //默认码率。0表示使用UD，其他整型数值表达kbps码率值


    // BEGIN for ip list feature.
    private List<String> mFlvIPList = null; //可选路列表，为空表示没有可选的候选IP

    // BEGIN for p2p live
    private int mIsP2PSupport = 0;          //P2P URL can be work only if this flag is 1
    /**
     * P2P URLs are usable only when mIsP2PSupport is 1, which setIsP2PSupport never changes, so
     * they stay unused here.
     */
    private String mP2pUrl = "";            //P2P main line url
    private String mP2pUrlSuffix = "";      //P2P main line url suffix
    private String mP2pAntiCode = "";
    private List<String> mP2PIPList = null; //可选路列表，为空表示没有可选的候选IP
    // END for p2p live

    private long mFreeFlag = 0;             //是否是免流线路0：非免流线路；1：免流线路
    /**
     * Read by LineData.isSupportHEVC, which accepts only the value 1.
     */
    private int mIsHEVCSupport = 0;
    /**
     * Set by LineData.initData to the same list it keeps itself.
     */
    private List<MultiBitrateInfo> mBitrateList;

    /**
     * Separate from LineData's own default bitrate; initData does not write it.
     */
    private int mDefaultBitrate;

    public List<MultiBitrateInfo> getBitrateList() {
        return mBitrateList;
    }

    public void setBitrateList(List<MultiBitrateInfo> bitrateList) {
        mBitrateList = bitrateList;
    }

    public int getLineIndex() {
        return mLineIndex;
    }

    public void setLineIndex(int lineIndex) {
        this.mLineIndex = lineIndex;
    }

    public String getCdnType() {
        return mCdnType;
    }

    public void setCdnType(String cdnType) {
        this.mCdnType = cdnType;
    }

    public int getIsMaster() {
        return mIsMaster;
    }

    public void setIsMaster(int isMaster) {
        this.mIsMaster = isMaster;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public void setStreamName(String streamName) {
        this.mStreamName = streamName;
    }

    public String getFlvUrl() {
        return mFlvUrl;
    }

    public void setFlvUrl(String flvUrl) {
        this.mFlvUrl = flvUrl;
    }

    public String getFlvUrlSuffix() {
        return mFlvUrlSuffix;
    }

    public void setFlvUrlSuffix(String flvUrlSuffix) {
        this.mFlvUrlSuffix = flvUrlSuffix;
    }

    public String getFlvAntiCode() {
        return mFlvAntiCode;
    }

    public void setFlvAntiCode(String flvAntiCode) {
        this.mFlvAntiCode = flvAntiCode;
    }

    public String getHlsUrl() {
        return mHlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.mHlsUrl = hlsUrl;
    }

    public String getHlsUrlSuffix() {
        return mHlsUrlSuffix;
    }

    public void setHlsUrlSuffix(String hlsUrlSuffix) {
        this.mHlsUrlSuffix = hlsUrlSuffix;
    }

    public String getHlsAntiCode() {
        return mHlsAntiCode;
    }

    public void setHlsAntiCode(String hlsAntiCode) {
        this.mHlsAntiCode = hlsAntiCode;
    }

    public int getIsMultiStream() {
        return mIsMultiStream;
    }

    public void setIsMultiStream(int isMultiStream) {
        this.mIsMultiStream = isMultiStream;
    }

    public int getMobilePriorityRate() {
        return mMobilePriorityRate;
    }

    public void setMobilePriorityRate(int rate) {
        mMobilePriorityRate = rate;
    }

    public List<String> getFlvIPList() {
        return mFlvIPList;
    }

    public void setFlvIPList(List<String> mFlvIPList) {
        this.mFlvIPList = mFlvIPList;
    }

    public int getIsP2PSupport() {
        return mIsP2PSupport;
    }

    // P2P support is never taken from outside; the flag keeps its default
    public void setIsP2PSupport(int isp2p) {
    }

    public String getP2pUrl() {
        return mP2pUrl;
    }

    public void setP2pUrl(String mp2pUrl) {
        this.mP2pUrl = mp2pUrl;
    }

    public String getP2pUrlSuffix() {
        return mP2pUrlSuffix;
    }

    public void setP2pUrlSuffix(String mp2pUrlSuffix) {
        this.mP2pUrlSuffix = mp2pUrlSuffix;
    }

    public String getP2pAntiCode() {
        return mP2pAntiCode;
    }

    public void setP2pAntiCode(String mp2pAntiCode) {
        this.mP2pAntiCode = mp2pAntiCode;
    }

    public List<String> getP2PIPList() {
        return mP2PIPList;
    }

    public void setP2PIPList(List<String> mp2PIPList) {
        this.mP2PIPList = mp2PIPList;
    }

    public long getFreeFlag() {
        return mFreeFlag;
    }

    public void setFreeFlag(long freeFlag) {
        this.mFreeFlag = freeFlag;
    }

    public int getIsHEVCSupport() {
        return mIsHEVCSupport;
    }

    public void setIsHEVCSupport(int isHEVCSupport) {
        this.mIsHEVCSupport = isHEVCSupport;
    }

    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public void setDefaultBitrate(int defaultBitrate) {
        mDefaultBitrate = defaultBitrate;
    }

    @Override
    public String toString() {
        return "MultiLineInfo{" +
                "mLineIndex=" + mLineIndex +
                ", mCdnType='" + mCdnType + '\'' +
                ", mIsMaster=" + mIsMaster +
                ", mStreamName='" + mStreamName + '\'' +
                ", mFlvUrl='" + mFlvUrl + '\'' +
                ", mFlvUrlSuffix='" + mFlvUrlSuffix + '\'' +
                ", mFlvAntiCode='" + mFlvAntiCode + '\'' +
                ", mHlsUrl='" + mHlsUrl + '\'' +
                ", mHlsUrlSuffix='" + mHlsUrlSuffix + '\'' +
                ", mHlsAntiCode='" + mHlsAntiCode + '\'' +
                ", mIsMultiStream=" + mIsMultiStream +
                ", mMobilePriorityRate=" + mMobilePriorityRate +
                ", mFlvIPList=" + mFlvIPList +
                ", mIsP2PSupport=" + mIsP2PSupport +
                ", mP2pUrl='" + mP2pUrl + '\'' +
                ", mP2pUrlSuffix='" + mP2pUrlSuffix + '\'' +
                ", mP2pAntiCode='" + mP2pAntiCode + '\'' +
                ", mP2PIPList=" + mP2PIPList +
                ", mFreeFlag=" + mFreeFlag +
                ", mIsHEVCSupport=" + mIsHEVCSupport +
                ", mDefaultBitrate=" + mDefaultBitrate +
                ", mBitrateList=" + mBitrateList +
                '}';
    }
}
