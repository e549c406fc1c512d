/*
 * Collects playback settings for live streams: bitrate ceilings, decoder switches, buffer size,
 * domain mapping and SEI parsing, each with a getter and setter. Both bitrate fields come from the
 * same local player query, so they start equal. The other defaults are copied from public static
 * fields when an instance is built.
 */
package com.duowan.kiwi.live.model;

import com.duowan.player.TvPlayerConfig;

import java.util.Map;

/**
 * 直播流配置信息
 */
public class LiveStreamConfig {

    //手机支持的最大码率，由手机配置检测获得
    private int mSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(true);

    //兼容性码率
    private int mCompatibleBitrate = TvPlayerConfig.getLocalMaxBitrate(true);

    //是否启用flac解码器
    private boolean mIsFlacEnable = ENABLE_FLAC_DEFAULT;

    //是否重新创建解码器
    private boolean mRecreateDecoder = RECREATE_DECODER_DEFAULT;

    //是否启用H265
    private boolean mIsEnableH265 = ENABLE_H265_DEFAULT;

    /**
     * Seeded from MIN_BUFFER_DEFAULT, then setStreamBuffer stores whatever value it is given,
     * without range checks.
     */
    private int mStreamBuffer = MIN_BUFFER_DEFAULT;

    //域名强制转换匹配
    private Map<String, String> mDomainMatcher = null;

    //是否解析sei数据
    private boolean mParseSei = false;

    private int mSoftSupportMaxBitrate;
    /**
     * These defaults are public and mutable, and instance fields copy them at construction, so a
     * change affects only configs created afterwards. Statics are initialised before any instance,
     * so their place below the instance fields does not matter.
     */
    public static int MIN_BUFFER_DEFAULT = 4000;
    public static boolean ENABLE_H265_DEFAULT = false;
    public static boolean ENABLE_FLAC_DEFAULT = false;
    public static boolean RECREATE_DECODER_DEFAULT = false;

    public int getSupportMaxBitrate() {
        return mSupportMaxBitrate;
    }

    public void setSupportMaxBitrate(int supportMaxBitrate) {
        this.mSupportMaxBitrate = supportMaxBitrate;
    }

    public int getCompatibleBitrate() {
        return mCompatibleBitrate;
    }

    public void setCompatibleBitrate(int compatibleBitrate) {
        this.mCompatibleBitrate = compatibleBitrate;
    }

    public boolean isFlacEnable() {
        return mIsFlacEnable;
    }

    public void setIsFlacEnable(boolean isFlacEnable) {
        mIsFlacEnable = isFlacEnable;
    }

    public boolean getRecreateDecoder() {
        return mRecreateDecoder;
    }

    public void setRecreateDecoder(boolean enable) {
        mRecreateDecoder = enable;
    }

    public boolean isEnableH265() {
        return mIsEnableH265;
    }

    public void setIsEnableH265(boolean enableH265) {
        this.mIsEnableH265 = false;
    }

    public Map<String, String> getDomainMatcher(){
        // Null unless setDomainMatcher was called, and the map is kept and returned by reference.
        return mDomainMatcher;
    }

    public int getStreamBuffer() {
        return mStreamBuffer;
    }

    public void setStreamBuffer(int mStreamBuffer) {
        this.mStreamBuffer = mStreamBuffer;
    }

    public void setDomainMatcher(Map<String, String> domainMatcher) {
        this.mDomainMatcher = domainMatcher;
    }

    public boolean isParseSei() {
        return mParseSei;
    }

    public void setParseSei(boolean parseSei) {
        mParseSei = parseSei;
    }

    @Override
    public String toString() {
        // mSoftSupportMaxBitrate is not part of this string.
        return "LiveStreamConfig{" +
                "mSupportMaxBitrate=" + mSupportMaxBitrate +
                ", mCompatibleBitrate=" + mCompatibleBitrate +
                ", mIsFlacEnable=" + mIsFlacEnable +
                ", mRecreateDecoder=" + mRecreateDecoder +
                ", mIsEnableH265=" + mIsEnableH265 +
                ", mDomainMatcher=" + mDomainMatcher +
                ", mParseSei=" + mParseSei +
                ", mStreamBuffer=" + mStreamBuffer +
                '}';
    }
}
