/*
 * Mutable value object for one stream setting: bitrate, resolution, frame rate, its live id and a
 * display name, with a getter and setter for each.
 */
package com.duowan.kiwi.live.model;

public class MultiStreamSettingInfo {
    private int mBitRate;
    private int mResolution;
    private int mFrameRate;
    private long mLiveId;
    private String mDisplayName;

    /**
     * Leaves the numbers at 0 and the display name null, to be filled in through the setters.
     */
    public MultiStreamSettingInfo(){}

    /**
     * Argument order differs from field order: live id, bitrate and display name come first, then
     * resolution and then frame rate, so callers must pass the two trailing ints in that order.
     */
    public MultiStreamSettingInfo( long liveId, int bitRate, String displayName, int resolution, int frameRate) {
        mLiveId = liveId;
        mBitRate = bitRate;
        mDisplayName = displayName;
        mResolution = resolution;
        mFrameRate = frameRate;
    }

    public int getBitRate() {
        return mBitRate;
    }

    public void setBitRate(int bitRate) {
        mBitRate = bitRate;
    }

    public int getResolution() {
        return mResolution;
    }

    public void setResolution(int resolution) {
        mResolution = resolution;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public void setFrameRate(int frameRate) {
        mFrameRate = frameRate;
    }

    public long getLiveId() {
        return mLiveId;
    }

    public void setLiveId(long liveId) {
        mLiveId = liveId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        mDisplayName = displayName;
    }

    /**
     * The display name is wrapped in single quotes, so an empty name shows as '' and a null one as
     * 'null'.
     */
    @Override
    public String toString() {
        return "MultiStreamSettingInfo{" +
                "mBitRate=" + mBitRate +
                ", mResolution=" + mResolution +
                ", mFrameRate=" + mFrameRate +
                ", mLiveId=" + mLiveId +
                ", mDisplayName='" + mDisplayName + '\'' +
                '}';
    }
}
