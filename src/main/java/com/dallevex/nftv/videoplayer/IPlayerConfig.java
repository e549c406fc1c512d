/*
 * Holds the settings a player is created with. PlayerConfigBuilder gathers values through setters
 * that each return the builder so calls chain, and createPlayerConfig copies them into a new
 * PlayerConfig through a constructor only this package can call. A created config is a snapshot:
 * later builder calls do not change it, and one builder can produce several configs. Mute,
 * keep-instance, trick-play speed, force-soft and live-vod mode stay settable on the config, while
 * the layout and the texture-view flag are fixed once built.
 */
package com.dallevex.nftv.videoplayer;

import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public interface IPlayerConfig {

    class PlayerConfig {
        private boolean mKeepPlayerInstance;
        private HYMVideoLayout mHYVideoLayout;
        private boolean mHYUseTextureView;
        private boolean mMute;
        private double mTrickPlaySeed = 1;
        private boolean mForceSoft;
        private boolean isLiveVodMode;
        private long mLiveVodSeekPosition;

        /**
         * Package-private, so code outside the package must go through PlayerConfigBuilder; the
         * int trickPlaySeed is widened to double when stored.
         */
        PlayerConfig(boolean keepPlayerInstance, HYMVideoLayout HYVideoLayout, boolean HYUseTextureView, boolean mute,
                     int trickPlaySeed, boolean forceSoft, boolean liveVodMode, long liveVodSeekPosition) {
            mKeepPlayerInstance = keepPlayerInstance;
            mHYVideoLayout = HYVideoLayout;
            mHYUseTextureView = HYUseTextureView;
            mMute = mute;
            mTrickPlaySeed = trickPlaySeed;
            mForceSoft = forceSoft;
            isLiveVodMode = liveVodMode;
            mLiveVodSeekPosition = liveVodSeekPosition;
        }

        /**
         * 在设置registerVideoLifeCycleListener()后，如果keepPlayerInstance设置为true则不再销毁播放器实例，
         * 保持播放器的实例，以便于在其他的VideoView中继续播放同一地址的流
         */
        public void setKeepPlayerInstance(boolean keepPlayerInstance) {
            mKeepPlayerInstance = keepPlayerInstance;
        }

        public boolean isKeepPlayerInstance() {
            return mKeepPlayerInstance;
        }

        /**
         * 仅在HyPlayer下生效
         */
        public HYMVideoLayout getHYVideoLayout() {
            return mHYVideoLayout;
        }

        /**
         * 是否使用TextureView
         */
        public boolean isHYUseTextureView() {
            return mHYUseTextureView;
        }

        public boolean isMute() {
            return mMute;
        }

        public void setMute(boolean mute) {
            mMute = mute;
        }

        /**
         * Accepts a double, so a fractional speed such as 1.5 can only be set on a built config,
         * since the builder's setter takes an int.
         */
        public void setTrickPlaySeed(double trickPlaySeed) {
            mTrickPlaySeed = trickPlaySeed;
        }


        public double getTrickPlaySeed() {
            return mTrickPlaySeed;
        }

        public boolean isForceSoft() {
            return mForceSoft;
        }

        public void setForceSoft(boolean forceSoft) {
            mForceSoft = forceSoft;
        }

        /**
         * Mode and seek position are always set together, so switching the mode off also
         * overwrites the stored position with whatever value is passed.
         */
        public void setLiveVodMode(boolean liveVodMode, long liveVodSeekPosition) {
            isLiveVodMode = liveVodMode;
            mLiveVodSeekPosition = liveVodSeekPosition;
        }

        public boolean isLiveVodMode() {
            return isLiveVodMode;
        }

        public long getLiveVodSeekPosition() {
            return mLiveVodSeekPosition;
        }
    }

    class PlayerConfigBuilder {
        private boolean mKeepPlayerInstance;
        private HYMVideoLayout mHymVideoLayout;
        /**
         * Unset builder fields keep Java defaults, giving false flags, a null layout and a seek
         * position of 0; only the speed starts at 1.
         */
        private boolean mHYUserTextureView = false;
        private boolean mMute;
        private int mTrickPlaySeed = 1;
        private boolean mForceSoft;
        private boolean isLiveVodMode;
        private long mLiveVodSeekPosition;

        public PlayerConfigBuilder setForceSoft(boolean forceSoft) {
            mForceSoft = forceSoft;
            return this;
        }

        /**
         * 在设置registerVideoLifeCycleListener()后，如果keepPlayerInstance设置为true则不再销毁播放器实例，保持播放器的实例，以便于在其他的VideoView中继续播放同一地址的流
         */
        public PlayerConfigBuilder setKeepPlayerInstance(boolean keepPlyerInstance) {
            this.mKeepPlayerInstance = keepPlyerInstance;
            return this;
        }

        /**
         * 仅在HyPlayer下生效
         */
        public PlayerConfigBuilder setHymVideoLayout(HYMVideoLayout layout) {
            mHymVideoLayout = layout;
            return this;
        }

        /**
         * 设置使用TextureView
         */
        public PlayerConfigBuilder setHYUserTextureView(boolean useTextureView) {
            mHYUserTextureView = useTextureView;
            return this;
        }

        public PlayerConfigBuilder setMute(boolean mute) {
            mMute = mute;
            return this;
        }

        public PlayerConfigBuilder setTrickPlaySeed(int trickPlaySeed) {
            mTrickPlaySeed = trickPlaySeed;
            return this;
        }

        public PlayerConfigBuilder setLiveVodMode(boolean liveVodMode, long liveVodSeekPosition) {
            isLiveVodMode = liveVodMode;
            mLiveVodSeekPosition = liveVodSeekPosition;
            return this;
        }
        /**
         * Builds a new PlayerConfig on each call from the current builder values; the layout is
         * handed over as a reference, so builder and config point to the same HYMVideoLayout
         * object.
         */
        public PlayerConfig createPlayerConfig() {
            return new PlayerConfig(
                    mKeepPlayerInstance,
                    mHymVideoLayout,
                    mHYUserTextureView,
                    mMute, mTrickPlaySeed,
                    mForceSoft,
                    isLiveVodMode,
                    mLiveVodSeekPosition);
        }


    }
}
