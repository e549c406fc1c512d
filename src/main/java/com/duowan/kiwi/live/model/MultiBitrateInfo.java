/*
 * Describes one selectable bitrate of a stream: its plain and H.265 rates, display name, codec and
 * compatibility flag, plus a separately set H.265 switch.
 */
package com.duowan.kiwi.live.model;

public class MultiBitrateInfo {
    private int mBitrate;       // 码率
    private int mHEVCBitRate;   // H265码率
    private String mDisplayName;// 显示码率码名字
    private int mCodecType;     // 编码
    private int mCompatibleFlag;// 兼容码率
    private boolean mIsH265;    // 是否是H265（控制变量）

    public MultiBitrateInfo(int bitrate, int hevcBitrate, String displayName, int codecType, int compatibleFlag) {
        mDisplayName = displayName;
        mBitrate = bitrate;
        mCodecType = codecType;
        mCompatibleFlag = compatibleFlag;
        // mIsH265 is not set here and stays false until setIsH265 is called.
        mHEVCBitRate = hevcBitrate;
    }
    public boolean hasBitrate(int bitrate) {
        // Matches either rate, so an entry with bitrate 2000 and HEVC rate 1500 answers true for
        // both 2000 and 1500. An HEVC rate of 0 also makes a query for 0 match.
        return mBitrate == bitrate || mHEVCBitRate == bitrate;
    }

    public int getBitrate() {
        return mBitrate;
    }

    public void setBitrate(int bitrate) {
        // Only the plain bitrate can change after construction, while the HEVC rate, name, codec
        // and flag stay fixed.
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

    public void setIsH265(boolean isH265) {
        mIsH265 = isH265;
    }

    @Override
    public String toString() {
        return "MultiBitrateInfo{" +
                "mBitrate=" + mBitrate +
                ", mHEVCBitRate=" + mHEVCBitRate +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mCodecType=" + mCodecType +
                ", mCompatibleFlag=" + mCompatibleFlag +
                ", mIsH265=" + mIsH265 +
                '}';
    }
}
