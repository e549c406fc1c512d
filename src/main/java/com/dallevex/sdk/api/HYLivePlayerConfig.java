/*
 * Holds the settings for a live player as public fields with defaults, and each getter or setter
 * only returns or assigns its field, with no validation or conversion. Because the fields are
 * public, a direct write and the matching setter have the same effect, and a getter returns
 * whatever was last written either way. Each instance creates its own list and map, so two configs
 * share one only if a caller assigns the same object to both. toString gives a one-line snapshot
 * of part of the state for logging.
 */
package com.dallevex.sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HYLivePlayerConfig {

    public HYConstant.STREAM_MODE_TYPE streamType = HYConstant.STREAM_MODE_TYPE.FLV_STREAM;
    public HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
    public long anchorUid = 0L;
    public long subSid = 0L;
    public int coderate = 0;
    /**
     * memoryBitrate, defaultBitrate and recommendBitrate all start at -1, unlike coderate, which
     * starts at 0. Their setters store any int as given, so the -1 default lasts only until the
     * first assignment.
     */
    public int memoryBitrate = -1;
    public int defaultBitrate = -1;
    public int recommendBitrate = -1;
    public int clientType = HYConstant.ClientTypeKey.HY_ANDROID_YY;
    public int lineId = 3;
    /**
     * The audio and video minimum buffers share the default of 4000 but are set independently.
     * Nothing ties one to the other or checks their range.
     */
    public int audioMinBuffer = 4000;
    public int videoMinBuffer = 4000;
    public int mLoginModel = 0;
    /**
     * Each instance starts with its own empty ArrayList. setIpList stores the caller's list by
     * reference, so later changes the caller makes to it show up here, and getIpList hands out
     * that same live list. A null passed in is stored as is, and toString prints it as null.
     */
    public List<String> ipList = new ArrayList<>();
    /**
     * The same ownership rule as ipList applies: the HashMap starts empty per instance, setMap
     * keeps the caller's map by reference, and getMap returns it unchanged.
     */
    public Map<String, String> map = new HashMap<>();
    public boolean enableVideoRender = true;
    public boolean decodedCallback = false;
    public boolean autoSubscribe = true;// 订阅视频
    public boolean isResetDecoderIfSizeChanged = false;
    public boolean isEnableDecoderLowDelayMode = false;
    public boolean autoBitrate = false;
    /**
     * This field has no getter or setter, so it is reached only through the public field, yet
     * toString still prints it.
     */
    public boolean isExternalSurface = false;
    /**
     * It starts as an empty string rather than null, and setRecorderCacheDir stores null as given
     * if passed one.
     */
    public String recorderCacheDir = "";
    /**
     * The default is 100. The field name uses underscores, while its accessors are
     * getMaxRecordSeconds and setMaxRecordSeconds.
     */
    public int max_record_seconds = 100;
    public boolean isOBStream = false;
    public boolean isForceIpv6 = false;

    /*多流参数*/
    public int columns = 1;
    /**
     * The grid defaults describe a single 1 by 1 layout at 1920 by 1080. The setters accept zero
     * or negative values without change.
     */
    public int rows = 1;
    public int gridWidth = 1920;
    public int gridHeight = 1080;

    public boolean bitrateHevcSupport = false;

    public long getAnchorUid() {
        return anchorUid;
    }

    public int getAudioMinBuffer() {
        return audioMinBuffer;
    }

    public boolean getAutoBitrate() {
        return autoBitrate;
    }

    public int getClientType() {
        return clientType;
    }

    public HYConstant.CODEC_MIME_TYPE getCodecType() {
        return codecType;
    }

    public int getCoderate() {
        return coderate;
    }

    public int getColumns() {
        return columns;
    }

    public int getDefaultBitrate() {
        return defaultBitrate;
    }

    public int getGridHeight() {
        return gridHeight;
    }

    public int getGridWidth() {
        return gridWidth;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public int getLineId() {
        return lineId;
    }

    /**
     * This returns mLoginModel; the accessor drops the m prefix that the field and toString use.
     */
    public int getLoginModel() {
        return mLoginModel;
    }

    public Map<String, String> getMap() {
        return map;
    }

    public int getMaxRecordSeconds() {
        return max_record_seconds;
    }

    public int getMemoryBitrate() {
        return memoryBitrate;
    }

    public int getRecommendBitrate() {
        return recommendBitrate;
    }

    public String getRecorderCacheDir() {
        return recorderCacheDir;
    }

    public int getRows() {
        return rows;
    }

    public HYConstant.STREAM_MODE_TYPE getStreamType() {
        return streamType;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getVideoMinBuffer() {
        return videoMinBuffer;
    }

    public boolean isAutoSubscribe() {
        return autoSubscribe;
    }

    public boolean isBitrateHevcSupport() {
        return bitrateHevcSupport;
    }

    public boolean isDecodedCallback() {
        return decodedCallback;
    }

    public boolean isEnableDecoderLowDelayMode() {
        return isEnableDecoderLowDelayMode;
    }

    public boolean isEnableVideoRender() {
        return enableVideoRender;
    }

    public boolean isForceIpv6() {
        return isForceIpv6;
    }

    public boolean isOBStream() {
        return isOBStream;
    }

    /**
     * The getter spells the name ReSet, while setResetDecoderIfSizeChanged spells it Reset; both
     * act on isResetDecoderIfSizeChanged.
     */
    public boolean isReSetDecoderIfSizeChanged() {
        return isResetDecoderIfSizeChanged;
    }

    public void setAnchorUid(long anchorUid) {
        this.anchorUid = anchorUid;
    }

    public void setAudioMinBuffer(int audioMinBuffer) {
        this.audioMinBuffer = audioMinBuffer;
    }

    public void setAutoBitrate(boolean autoBitrate) {
        this.autoBitrate = autoBitrate;
    }

    public void setAutoSubscribe(boolean autoSubscribe) {
        this.autoSubscribe = autoSubscribe;
    }

    public void setBitrateHevcSupport(boolean bitrateHevcSupport) {
        this.bitrateHevcSupport = bitrateHevcSupport;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setCodecType(HYConstant.CODEC_MIME_TYPE codecType) {
        this.codecType = codecType;
    }

    public void setCoderate(int coderate) {
        this.coderate = coderate;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setDecodedCallback(boolean decodedCallback) {
        this.decodedCallback = decodedCallback;
    }

    public void setDefaultBitrate(int defaultBitrate) {
        this.defaultBitrate = defaultBitrate;
    }

    public void setEnableDecoderLowDelayMode(boolean enableDecoderLowDelayMode) {
        isEnableDecoderLowDelayMode = enableDecoderLowDelayMode;
    }

    public void setEnableVideoRender(boolean enableVideoRender) {
        this.enableVideoRender = enableVideoRender;
    }

    public void setForceIpv6(boolean forceIpv6) {
        isForceIpv6 = forceIpv6;
    }

    public void setGridHeight(int gridHeight) {
        this.gridHeight = gridHeight;
    }

    public void setGridWidth(int gridWidth) {
        this.gridWidth = gridWidth;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    /**
     * The setter is named setIsOBStream while the getter is isOBStream; both use the isOBStream
     * field.
     */
    public void setIsOBStream(boolean OBStream) {
        isOBStream = OBStream;
    }

    public void setLineId(int lineId) {
        this.lineId = lineId;
    }

    public void setLoginModel(int mLoginModel) {
        this.mLoginModel = mLoginModel;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    public void setMaxRecordSeconds(int max_record_seconds) {
        this.max_record_seconds = max_record_seconds;
    }

    public void setMemoryBitrate(int memoryBitrate) {
        this.memoryBitrate = memoryBitrate;
    }

    public void setRecommendBitrate(int recommendBitrate) {
        this.recommendBitrate = recommendBitrate;
    }

    public void setRecorderCacheDir(String recorderCacheDir) {
        this.recorderCacheDir = recorderCacheDir;
    }

    public void setResetDecoderIfSizeChanged(boolean resetDecoderIfSizeChanged) {
        isResetDecoderIfSizeChanged = resetDecoderIfSizeChanged;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setStreamType(HYConstant.STREAM_MODE_TYPE streamType) {
        this.streamType = streamType;
    }

    public void setSubSid(long subSid) {
        this.subSid = subSid;
    }

    public void setVideoMinBuffer(int videoMinBuffer) {
        this.videoMinBuffer = videoMinBuffer;
    }

    @Override
    public String toString() {
        // This prints the stream, codec, uid, bitrate, client, line, buffer, login, address list,
        // map and flag fields. It leaves out subSid, recorderCacheDir, max_record_seconds,
        // isOBStream, the four grid fields and bitrateHevcSupport, so a log of this string cannot
        // show them.
        return "HYLivePlayerConfig{" +
                "streamType=" + streamType +
                ", codecType=" + codecType +
                ", anchorUid=" + anchorUid +
                ", coderate=" + coderate +
                ", memoryBitrate=" + memoryBitrate +
                ", defaultBitrate=" + defaultBitrate +
                ", recommendBitrate=" + recommendBitrate +
                ", clientType=" + clientType +
                ", lineId=" + lineId +
                ", audioMinBuffer=" + audioMinBuffer +
                ", videoMinBuffer=" + videoMinBuffer +
                ", mLoginModel=" + mLoginModel +
                ", ipList=" + ipList +
                ", map=" + map +
                ", enableVideoRender=" + enableVideoRender +
                ", decodedCallback=" + decodedCallback +
                ", autoSubscribe=" + autoSubscribe +
                ", isExternalSurface=" + isExternalSurface +
                ", isResetDecoderIfSizeChanged=" + isResetDecoderIfSizeChanged +
                ", isEnableDecoderLowDelayMode=" + isEnableDecoderLowDelayMode +
                ", autoBitrate=" + autoBitrate +
                ", forceIpv6=" + isForceIpv6 +
                '}';
    }
}
