/*
 * Mutable description of one streaming line: its index, CDN type, stream name, the FLV, HLS and
 * P2P URL parts with their anti-code strings, IP lists, bitrate list, and integer flags. String
 * fields start as "", list fields start as null, and numeric fields start as 0, so a fresh
 * instance reads as empty strings rather than nulls. Each field has a plain getter and setter with
 * no checks. LineData wraps one instance and reads most of these through getters that check only
 * whether the line itself is missing.
 */
package com.dallevex.nftv.player.live.api.line;

import java.util.List;

public class MultiLineInfo {
    private int mLineIndex = 0;                       // 线路ID
    private String mCdnType = "";                     // CDN类型
    /**
     * An int used as a flag; nothing here limits it to 0 or 1.
     */
    private int mIsMaster = 0;                        // 是否为主地址，不是则为副地址
    private String mStreamName = "";
    private String mFlvUrl = "";
    private String mFlvUrlSuffix = "";
    private String mFlvAntiCode = "";
    private String mHlsUrl = "";
    private String mHlsUrlSuffix = "";
    private String mHlsAntiCode = "";
    private int mIsMultiStream = 0;                   // 是否多码流
    private int mMobilePriorityRate = 0;              // 移动端优先级高的码率
    /**
     * No initialiser, so it starts at 0 like the other ints; this is separate from the bitrates
     * that StreamConfigHelper computes.
     */
    private int mDefaultBitrate;

    private int mBitRateLevel;

    /**
     * Unlike the strings, the lists start null, so readers must check for null before iterating.
     */
    private List<String> mFlvIPList = null;           // 可用IP列表
    /**
     * LineData.initData sets this to the same list it keeps in its own field.
     */
    private List<MultiBitrateInfo> mBitrateList;      // 码率列表

    /**
     * The field comment says 1 means supported, but LineData treats any non-zero value as P2P,
     * while HEVC support there needs exactly 1.
     */
    private int mIsP2PSupport = 0;                  // 线路是否支持P2P模式，1支持，
    private String mP2pUrl = "";                    // 支持P2P线路的P2P url
    private String mP2pUrlSuffix = "";              // 支持P2P线路的P2P 码率后缀
    private String mP2pAntiCode = "";               // 支持P2P线路的P2P 防盗链
    private List<String> mP2PIPList = null;         // P2P可用IP列表
    /**
     * Stored and printed only; nothing shown reads a meaning from it.
     */
    private long mFreeFlag = 0;

    private int mIsHEVCSupport = 0;                  // 线路是否支持H265模式


    public List<MultiBitrateInfo> getBitrateList() {
        return mBitrateList;
    }

    /**
     * Stores the caller's reference, so later changes to that list show through both this object
     * and LineData.
     */
    public void setBitrateList(List<MultiBitrateInfo> list) {
        mBitrateList = list;
    }

    public int getLineIndex() {
        return mLineIndex;
    }

    public void setLineIndex(int lineIndex) {
        mLineIndex = lineIndex;
    }

    public String getCdnType() {
        return mCdnType;
    }

    public void setCdnType(String cdnType) {
        mCdnType = cdnType;
    }

    public int getIsMaster() {
        return mIsMaster;
    }

    public void setIsMaster(int isMaster) {
        mIsMaster = isMaster;
    }

    public String getStreamName() {
        return mStreamName;
    }

    /**
     * These setters accept null, which replaces the "" default; LineData's getters pass such a
     * null straight through, because they only guard against a missing line.
     */
    public void setStreamName(String streamName) {
        mStreamName = streamName;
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
        mFlvAntiCode = flvAntiCode;
    }

    public String getHlsUrl() {
        return mHlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        mHlsUrl = hlsUrl;
    }

    public String getHlsUrlSuffix() {
        return mHlsUrlSuffix;
    }

    public void setHlsUrlSuffix(String hlsUrlSuffix) {
        mHlsUrlSuffix = hlsUrlSuffix;
    }

    public String getHlsAntiCode() {
        return mHlsAntiCode;
    }

    public void setHlsAntiCode(String hlsAntiCode) {
        mHlsAntiCode = hlsAntiCode;
    }

    public int getIsMultiStream() {
        return mIsMultiStream;
    }

    public void setIsMultiStream(int isMultiStream) {
        mIsMultiStream = isMultiStream;
    }

    public int getMobilePriorityRate() {
        return mMobilePriorityRate;
    }

    public void setMobilePriorityRate(int mobilePriorityRate) {
        mMobilePriorityRate = mobilePriorityRate;
    }

    public List<String> getFlvIPList() {
        return mFlvIPList;
    }

    public void setFlvIPList(List<String> flvIPList) {
        mFlvIPList = flvIPList;
    }

    public int getIsP2PSupport() {
        return mIsP2PSupport;
    }

    public void setIsP2PSupport(int isP2PSupport) {
        mIsP2PSupport = isP2PSupport;
    }

    public String getP2pUrl() {
        return mP2pUrl;
    }

    public void setP2pUrl(String p2pUrl) {
        mP2pUrl = p2pUrl;
    }

    public String getP2pUrlSuffix() {
        return mP2pUrlSuffix;
    }

    public void setP2pUrlSuffix(String p2pUrlSuffix) {
        mP2pUrlSuffix = p2pUrlSuffix;
    }

    public String getP2pAntiCode() {
        return mP2pAntiCode;
    }

    public void setP2pAntiCode(String p2pAntiCode) {
        mP2pAntiCode = p2pAntiCode;
    }

    public List<String> getP2PIPList() {
        return mP2PIPList;
    }

    public void setP2PIPList(List<String> p2pIPList) {
        mP2PIPList = p2pIPList;
    }

    public long getFreeFlag() {
        return mFreeFlag;
    }

    public void setFreeFlag(long freeFlag) {
        mFreeFlag = freeFlag;
    }

    public int getIsHEVCSupport() {
        return mIsHEVCSupport;
    }

    public void setIsHEVCSupport(int isHEVCSupport) {
        mIsHEVCSupport = isHEVCSupport;
    }

    public int getDefaultBitrate() {
        return mDefaultBitrate;
    }

    public void setDefaultBitrate(int defaultBitrate) {
        mDefaultBitrate = defaultBitrate;
    }

    public void setBitRateLevel(int bitRateLevel) {
        mBitRateLevel = bitRateLevel;
    }

    /**
     * Prints every field except mBitRateLevel. The bitrate list is printed through each entry's
     * own toString, so the anti-code strings and the full list appear in the output.
     */
    @Override
    public String toString() {
        return  "MultiLineInfo{" +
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
