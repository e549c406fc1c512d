/*
 * Holds one selectable bitrate option for a media resource: a main bitrate, an HEVC bitrate, a
 * display name, a codec type and a compatibility flag, all set in the constructor, plus four
 * H.265/HEVC flags that are set only through setters afterwards.
 */
package app.core;

/**
 * This class represents bitrate info of media resource.
 */
public class BitrateInfo {

    public int mBitrate;

    public int mHEVCBitRate;

    public String mDisplayName;

    public int mCodecType;

    public int mCompatibleFlag;

    /**
     * These four flags start false, and the constructor never sets them, so a caller must set them
     * after construction.
     */
    public boolean isH265 = false;
    public boolean isH265New = false;
    public boolean isHevcEnabled = false;
    public boolean isHevcDefault = false;

    public BitrateInfo(int bitrate, int hevcBitrate, String displayName, int codecType, int compatibleFlag) {
        this.mDisplayName = displayName;
        this.mBitrate = bitrate;
        this.mCodecType = codecType;
        this.mCompatibleFlag = compatibleFlag;
        this.mHEVCBitRate = hevcBitrate;
    }

    /**
     * Get bitrate
     */
    public int getBitrate() {
        return mBitrate;
    }

    /**
     * Get the codec type of the bitrate.
     */
    public int getCodecType() {
        return mCodecType;
    }

    public int getCompatibleFlag() {
        return mCompatibleFlag;
    }

    /**
     * Get display name for bitrate info
     *
     * @return bitrate display name
     */
    public String getDisplayName() {
        return mDisplayName;
    }

    public int getHevcBitrate() {
        return mHEVCBitRate;
    }

    /**
     * Is bitrate match bitrate info
     *
     * @return whether the bitrate equals the bitrate or the HEVC bitrate
     */
    public boolean matchesBitrate(int bitrate) {
        // A request matches if it equals either rate, so a single option answers both for its
        // normal stream and for its HEVC stream; for example, an info built with 2000 and 1200
        // matches 2000 and matches 1200.
        return mBitrate == bitrate || mHEVCBitRate == bitrate;
    }

    public boolean isH265() {
        return isH265;
    }

    public boolean isH265New() {
        return isH265New;
    }

    public boolean isHevcEnabled() {
        return isHevcEnabled;
    }

    public boolean isHevcDefault() {
        return isHevcDefault;
    }

    public void setH265New(boolean h265New) {
        isH265New = h265New;
    }

    public void setH265(boolean h265) {
        isH265 = h265;
    }

    public void setHevcEnabled(boolean hevcEnabled) {
        isHevcEnabled = hevcEnabled;
    }

    public void setHevcDefault(boolean hevcDefault) {
        isHevcDefault = hevcDefault;
    }

    @Override
    public String toString() {
        // Labels the output "MultiBitrateInfo" and prints isH265 as mIsH265, but leaves out
        // isHevcEnabled and isHevcDefault, so those two flags never show up in logs built from
        // this string.
        return "MultiBitrateInfo{" +
                "mBitrate=" + mBitrate +
                ", mHEVCBitRate=" + mHEVCBitRate +
                ", mDisplayName='" + mDisplayName + '\'' +
                ", mCodecType=" + mCodecType +
                ", mCompatibleFlag=" + mCompatibleFlag +
                ", mIsH265=" + isH265 +
                ", isH265New=" + isH265New +
                '}';
    }
}
