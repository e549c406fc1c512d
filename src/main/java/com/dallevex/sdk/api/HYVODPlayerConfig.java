/*
 * A mutable settings bag: public fields with getters, and setters for most of them. Defaults are
 * set where the fields are declared, so a fresh instance is usable without calling any setter.
 * Because the fields are public, a caller may also set them directly, and the accessors add no
 * checks.
 */
package com.dallevex.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Plain holder of the VOD player's settings. */
public class HYVODPlayerConfig {
    /**
     * Defaults to CODEC_MIME_NONE rather than null, so code reading the codec always gets an enum
     * value.
     */
    public HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
    /**
     * defaultCodeRate, recorderCacheDir and maxRecordSeconds have getters but no setters, and
     * minCacheTimeInMs has neither; all four can be changed only through the public fields.
     */
    public int defaultCodeRate = 0;
    public boolean bitrateHevcSupport = false;
    public boolean isForceIpv6 = false;
    public boolean liveVodMode = false;
    public long seekPosition = 0;
    public long startTime = 0;
    public String firstTSInfo = "";
    /**
     * ipList and map start as empty collections rather than null. setIpList and setMap store the
     * caller's own reference, so later changes by the caller show up here, and passing null
     * replaces the empty default.
     */
    public List<String> ipList = new ArrayList<>();
    public Map<String, String> map = new HashMap<>();
    public String recorderCacheDir = "";
    /**
     * Defaults to 100 seconds until a caller assigns the field directly.
     */
    public int maxRecordSeconds = 100;
    public int minCacheTimeInMs = 0;

    public HYConstant.CODEC_MIME_TYPE getCodecType() {
        return codecType;
    }

    public void setCodecType(HYConstant.CODEC_MIME_TYPE codecType) {
        this.codecType = codecType;
    }

    public int getDefaultCodeRate() {
        return defaultCodeRate;
    }

    public boolean isBitrateHevcSupport() {
        return bitrateHevcSupport;
    }

    public void setBitrateHevcSupport(boolean bitrateHevcSupport) {
        this.bitrateHevcSupport = bitrateHevcSupport;
    }

    public boolean isForceIpv6() {
        return isForceIpv6;
    }

    public void setForceIpv6(boolean forceIpv6) {
        isForceIpv6 = forceIpv6;
    }

    public boolean getLiveVodMode() {
        return liveVodMode;
    }

    public void setLiveVodMode(boolean liveVodMode) {
        this.liveVodMode = liveVodMode;
    }

    public long getSeekPosition() {
        return seekPosition;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getFirstTSInfo() {
        return firstTSInfo;
    }

    public void setFirstTSInfo(String firstTSInfo) {
        this.firstTSInfo = firstTSInfo;
    }

    /**
     * Returns the live list, not a copy, so adding to the result changes this config.
     */
    public List<String> getIpList() {
        return ipList;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public String getRecorderCacheDir() {
        return recorderCacheDir;
    }

    public int getMaxRecordSeconds() {
        return maxRecordSeconds;
    }

    @Override
    public String toString() {
        // toString leaves out defaultCodeRate, map, recorderCacheDir, maxRecordSeconds and
        // minCacheTimeInMs; add them here if logs need them.
        return "HYVODPlayerConfig{codecType=" + codecType + ", bitrateHevcSupport=" + bitrateHevcSupport
                + ", isForceIpv6=" + isForceIpv6 + ", liveVodMode=" + liveVodMode + ", seekPosition=" + seekPosition
                + ", startTime=" + startTime + ", firstTSInfo=" + firstTSInfo + ", ipList=" + ipList + "}";
    }
}
