/*
 * Value object for one selectable bitrate of a line. It holds the normal and HEVC bitrates, the
 * display name and the codec and compatibility values given at construction, plus H265 and P2P
 * flags set afterwards. Of the constructor values, only the normal bitrate has a setter.
 */
package com.dallevex.nftv.player.live.api.line;

public class MultiBitrateInfo {
    private int mBitrate;
    private int mHEVCBitRate;
    private String mDisplayName;
    private int mCodecType;
    private int mCompatibleFlag;
    private boolean mIsH265;
    private boolean mUseH265;
    private boolean mIsP2PSupport;

    //新的H265标记，后续替代上面的数据结构
    private boolean isH265New = false;

    /**
     * Every boolean flag starts false until its setter is called.
     */
    public MultiBitrateInfo(int bitRate, int hevcBitRate, String displayName, int codecType, int compatibleFlag) {
        this.mDisplayName = displayName;
        this.mBitrate = bitRate;
        this.mCodecType = codecType;
        this.mCompatibleFlag = compatibleFlag;
        this.mHEVCBitRate = hevcBitRate;
    }

    /**
     * Matches either rate: an entry built with 2000 and 4000 answers true for 2000 or 4000, and an
     * entry whose HEVC rate is 0 also answers true for 0.
     */
    public boolean hasBitrate(final int bitrate) {
        return mBitrate == bitrate || mHEVCBitRate == bitrate;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        mBitrate = bitrate;
    }

    public int getHEVCBitRate() {
        return mHEVCBitRate;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public int getCodecType() {
        return mCodecType;
    }

    public int getCompatibleFlag() {
        return mCompatibleFlag;
    }

    public boolean isH265() {
        return mIsH265;
    }

    public void setIsH265(boolean isH625) {
        this.mIsH265 = isH625;
    }

    public boolean isUseH65() {
        return mUseH265;
    }

    public void setUseH65(boolean useH265) {
        this.mUseH265 = useH265;
    }

    public boolean isP2PSupport() {
        return mIsP2PSupport;
    }

    public void setP2PSupport(final boolean p2PSupport) {
        this.mIsP2PSupport = p2PSupport;
    }

    /**
     * Kept apart from mIsH265; neither setter touches the other flag.
     */
    public boolean isH265New() {
        return isH265New;
    }

    public void setH265New(boolean h265New) {
        isH265New = h265New;
    }

    /**
     * mUseH265 and mIsP2PSupport are not printed.
     */
    @Override
    public String toString() {
        return "MultiBitrateInfo{" +
                "mBitrate=" + mBitrate +
                ", mHEVCBitRate=" + mHEVCBitRate +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mCodecType=" + mCodecType +
                ", mCompatibleFlag=" + mCompatibleFlag +
                ", mIsH265=" + mIsH265 +
                ", isH265New=" + isH265New +
                '}';
    }
}
