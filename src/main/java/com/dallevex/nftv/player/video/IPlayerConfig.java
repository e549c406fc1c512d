/*
 * Groups a mutable player configuration and a builder for it. The builder collects values in
 * public fields, of which only loopPlayback and mute have fluent setters, and build passes them
 * positionally to the PlayerConfig constructor. After construction the config's speed, cache,
 * debug and statistics flags can still be changed through setters.
 */
package com.dallevex.nftv.player.video;

import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public interface IPlayerConfig {

    public class PlayerConfig {
        public boolean mute;
        public boolean loopPlayback;
        public HYMVideoLayout videoLayout;
        /**
         * The initializer is overwritten by the constructor, which always assigns this field from
         * an int, so a fractional speed only comes from setPlaybackSpeed.
         */
        public double playbackSpeed = 1;
        public boolean autoReconnect;
        public boolean cacheEnabled;
        public boolean debugMode = false;
        /**
         * Not a constructor parameter, so every new config starts with statistics off until
         * setStatisticsEnabled is called.
         */
        public boolean statisticsEnabled = false;
        public long bufferTimeout;

        /**
         * Five booleans are passed positionally in an order that differs from the field order;
         * swapping two of them in a call still compiles.
         */
        public PlayerConfig(boolean mute, HYMVideoLayout videoLayout, boolean loopPlayback, boolean autoReconnect, int playbackSpeed, boolean cacheEnabled, boolean debugMode, long bufferTimeout) {
            this.mute = mute;
            this.videoLayout = videoLayout;
            this.loopPlayback = loopPlayback;
            this.playbackSpeed = playbackSpeed;
            this.cacheEnabled = cacheEnabled;
            this.autoReconnect = autoReconnect;
            this.debugMode = debugMode;
            this.bufferTimeout = bufferTimeout;
        }

        public HYMVideoLayout getVideoLayout() {
            return videoLayout;
        }

        public long getBufferTimeout() {
            return bufferTimeout;
        }

        public double getPlaybackSpeed() {
            return playbackSpeed;
        }

        public boolean isCacheEnabled() {
            return cacheEnabled;
        }

        public boolean isDebugMode() {
            return debugMode;
        }

        public boolean isLoopPlayback() {
            return loopPlayback;
        }

        public boolean isMute() {
            return mute;
        }

        public boolean isAutoReconnect() {
            return autoReconnect;
        }

        public boolean isStatisticsEnabled() {
            return statisticsEnabled;
        }

        public void setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        public void setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
        }

        public void setStatisticsEnabled(boolean statisticsEnabled) {
            this.statisticsEnabled = statisticsEnabled;
        }

        public void setPlaybackSpeed(double playbackSpeed) {
            this.playbackSpeed = playbackSpeed;
        }
    }

    public class PlayerConfigBuilder {
        public boolean loopPlayback = false;
        public boolean mute;
        public boolean autoReconnect;
        public boolean cacheEnabled;
        public boolean debugMode;
        public HYMVideoLayout videoLayout;
        /**
         * Held as an int, so a built config always has a whole-number speed; the default of 1
         * becomes 1.0.
         */
        public int playbackSpeed = 1;
        public long bufferTimeout;

        public PlayerConfigBuilder setLoopPlayback(boolean loopPlayback) {
            this.loopPlayback = loopPlayback;
            return this;
        }

        public PlayerConfigBuilder setMute(boolean mute) {
            this.mute = mute;
            return this;
        }

        public PlayerConfig build() {
            // Arguments follow the constructor's order exactly, not the field order above.
            return new PlayerConfig(mute,
                    videoLayout,
                    loopPlayback,
                    autoReconnect,
                    playbackSpeed,
                    cacheEnabled,
                    debugMode,
                    bufferTimeout);
        }
    }
}
