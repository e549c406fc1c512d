/*
 * Immutable result of a device rating, stored as JSON and read back by DeviceLevelCalculator.
 */
package com.dallevex.nftv.device;

import com.duowan.ark.NoProguard;

public class DeviceLevelEntity implements NoProguard {
    /**
     * Weight-config version the result was computed with; together with api it decides whether a
     * stored result is reused.
     */
    public final int version;
    public final float score;
    /**
     * 1-based level index; 1 matches the first scoreLevel threshold.
     */
    public final int level;
    public final int  maxLiveBitrate;
    public final int maxVideoBitrate;
    public final int api;

    public DeviceLevelEntity(int version, float score, int level, int maxLiveBitrate, int maxVideoBitrate, int api) {
        this.version = version;
        this.score = score;
        this.level = level;
        this.maxLiveBitrate = maxLiveBitrate;
        this.maxVideoBitrate = maxVideoBitrate;
        this.api = api;
    }

    @Override
    public String toString() {

        return "version=" + version + ", score=" + score
                + ", level=" + level + ", api=" + api
                + ", maxLiveBitrate=" + maxLiveBitrate
                + ", maxVideoBitrate=" + maxVideoBitrate;
    }
}
