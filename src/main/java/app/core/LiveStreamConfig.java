/*
 * Holds the playback settings for one live stream: bitrate caps, FLAC audio, decoder recreation,
 * H.265, a domain-mapping table, SEI parsing and a stream buffer size. The constructor reads
 * maxBitrate from TvPlayerConfig's local maximum and copies it into compatibleBitrate. The FLAC,
 * decoder, H.265 and buffer values come from mutable static defaults, so changing a default
 * affects only configs built afterwards. Fields are public and mutable, most have setters, and
 * toString prints all eight.
 */
package app.core;

import com.dallevex.nftv.player.TvPlayerConfig;

import java.util.Map;

public class LiveStreamConfig {
    /**
     * The static defaults are read only in the constructor, so updating them later leaves existing
     * instances unchanged.
     */
    public static boolean defaultFlacEnable = false;
    public static boolean defaultRecreateDecoder = false;
    public static boolean defaultEnableH265 = false;
    public static int defaultStreamBuffer = 4000;
    public int maxBitrate;
    public int compatibleBitrate;
    public boolean flacEnable;
    public boolean recreateDecoder;
    public boolean enableH265;
    public Map<String, String> domainMatcher;
    public boolean parseSei;
    public int streamBuffer;

    public int getCompatibleBitrate() {
        return compatibleBitrate;
    }

    public boolean isRecreateDecoder() {
        return recreateDecoder;

    }

    public int getStreamBuffer() {
        return streamBuffer;

    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public boolean isParseSei() {
        return parseSei;
    }

    public void setCompatibleBitrate(int compatibleBitrate) {
        this.compatibleBitrate = compatibleBitrate;
    }

    public void disableH265(boolean disableH265) {
        enableH265 = false;
    }


    public LiveStreamConfig() {
        maxBitrate = TvPlayerConfig.getLocalMaxBitrate(true);
        // compatibleBitrate starts equal to maxBitrate, but each can then be changed on its own
        // through its setter.
        compatibleBitrate = maxBitrate;
        flacEnable = defaultFlacEnable;
        recreateDecoder = defaultRecreateDecoder;
        enableH265 = defaultEnableH265;
        streamBuffer = defaultStreamBuffer;
        // domainMatcher starts null, so getDomainMatcher returns null until setDomainMatcher is
        // called and callers must handle that.
        domainMatcher = null;
        // parseSei has no static default and begins false in every new instance.
        parseSei = false;
    }

    public Map<String, String> getDomainMatcher() {
        return domainMatcher;
    }

    public void setFlacEnable(boolean flacEnable) {
        this.flacEnable = flacEnable;
    }

    public void setParseSei(boolean parseSei) {
        this.parseSei = parseSei;
    }

    public void setRecreateDecoder(boolean recreateDecoder) {
        this.recreateDecoder = recreateDecoder;
    }

    public void setStreamBuffer(int streamBuffer) {
        this.streamBuffer = streamBuffer;
    }

    public void setDomainMatcher(Map<String, String> domainMatcher) {
        this.domainMatcher = domainMatcher;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    @Override
    public String toString() {
        // The printed labels use m-prefixed names that differ from the fields, for example
        // maxBitrate appears as mSupportMaxBitrate; keep this in mind when searching logs.
        return "LiveStreamConfig{" +
                "mSupportMaxBitrate=" + maxBitrate +
                ", mCompatibleBitrate=" + compatibleBitrate +
                ", mIsFlacEnable=" + flacEnable +
                ", mRecreateDecoder=" + recreateDecoder +
                ", mIsEnableH265=" + enableH265 +
                ", mDomainMatcher=" + domainMatcher +
                ", mParseSei=" + parseSei +
                ", mStreamBuffer=" + streamBuffer +
                '}';
    }
}
