/*
 * Holds one stream setting choice: bitrate, resolution, frame rate, owning live id and display
 * name. It is filled either by the full constructor or by setters after the empty constructor.
 */
package com.dallevex.nftv.player.live.api.model;

public class MultiStreamSettingInfo {

    /**
     * 码率
     */
    private int mBitRate;

    /**
     * 分辨率
     */
    private int mResolution;

    /**
     * 帧率
     */
    private int mFrameRate;

    /**
     * liveId
     */
    private long mLiveId;


    /**
     * 显示名称
     */
    private String mDisplayName;


    /**
     * Leaves all the numbers at 0 and the display name null until setters run, so toString then
     * shows mDisplayName='null'.
     */
    public MultiStreamSettingInfo(){}
    /**
     * The argument order is liveId, bitRate, displayName, resolution, frameRate, which differs
     * from the field order; resolution and frame rate are both ints, so swapping them still
     * compiles.
     */
    public MultiStreamSettingInfo(long liveId,int bitRate, String displayName , int resolution, int frameRate) {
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
        this.mBitRate = bitRate;
    }

    public int getResolution() {
        return mResolution;
    }

    public void setResolution(int resolution) {
        this.mResolution = resolution;
    }


    public int getFrameRate() {
        return mFrameRate;
    }

    public void setFrameRate(int frameRate) {
        this.mFrameRate = frameRate;
    }


    public long getLiveId() {
        return mLiveId;
    }

    public void setLiveId(long liveId) {
        this.mLiveId = liveId;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public void setDisplayName(String displayName) {
        this.mDisplayName = displayName;
    }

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
