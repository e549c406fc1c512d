/*
 * Holds playback settings for a live stream: bitrate limits, FLAC, decoder recreation, H.265,
 * domain mapping, SEI parsing and a minimum buffer. Each instance starts from the static defaults
 * and from the local maximum bitrate in TvPlayerConfig. Callers then adjust fields through the
 * setters.
 */
package com.dallevex.nftv.player.live.api.model;

import com.dallevex.nftv.player.TvPlayerConfig;

import java.util.Map;

public class LiveStreamConfig {

    /**
     * These defaults are mutable statics read only by the field initializers, so changing one
     * affects instances created afterwards, not existing ones.
     */
    public static boolean ENABLE_FLAC_DEFAULT = false;
    public static boolean RECREATE_DECODER_DEFAULT = false;
    public static boolean ENABLE_H265_DEFAULT = false;

    public static int MIN_BUFFER_DEFAULT = 4000; /// 默认缓存

    /**
     * LIVESDK支持的最大码率
     */
    private int mSupportMaxBitrate;

    /**
     * 兼容后的最大码率、经过机型判断后修改码率范围
     */
    private int mCompatibleBitrate = mSupportMaxBitrate = TvPlayerConfig.getLocalMaxBitrate(true);

    /**
     * 是否启用flac编码
     */
    private boolean mIsFlacEnable = ENABLE_FLAC_DEFAULT;

    /**
     * 是否重建解码器
     */
    private boolean mRecreateDecoder = RECREATE_DECODER_DEFAULT;

    /**
     * 是否支持265
     */
    private boolean mIsEnableH265 = ENABLE_H265_DEFAULT;

    /**
     * 域名匹配类型
     */
    private Map<String,String> mDomainMatcher = null;

    /**
     * 是否解析sei数据
     */
    private boolean mParseSei = false;

    /**
     * 推流端最小的缓存数据
     */
    private int mStreamBuffer = MIN_BUFFER_DEFAULT;


    /**
     * This value and mCompatibleBitrate both start from a single call to
     * TvPlayerConfig.getLocalMaxBitrate(true), through a chained assignment in the field
     * initializer. After that they change independently through their setters.
     */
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
        this.mIsFlacEnable = isFlacEnable;
    }


    public boolean getRecreateDecoder() {
        return mRecreateDecoder;
    }

    public void setRecreateDecoder(boolean recreateDecoder) {
        this.mRecreateDecoder = recreateDecoder;
    }

    public boolean isEnableH265() {
        return mIsEnableH265;
    }

    public void setIsEnableH265(boolean isEnableH265) {
        this.mIsEnableH265 = false;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it show in this config;
     * it is null until setDomainMatcher is called.
     */
    public Map<String,String> getDomainMatcher() {
        return mDomainMatcher;
    }

    public int getStreamBuffer() {
        return mStreamBuffer;
    }

    public void setStreamBuffer(int streamBuffer) {
        mStreamBuffer = streamBuffer;
    }

    public void setDomainMatcher(Map<String,String> domainMatcher) {
        this.mDomainMatcher = domainMatcher;
    }

    public boolean isParseSei() {
        return mParseSei;
    }

    public void setParseSei(boolean parseSei) {
        this.mParseSei = parseSei;
    }


    /**
     * Prints every field; the domain map appears through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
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
