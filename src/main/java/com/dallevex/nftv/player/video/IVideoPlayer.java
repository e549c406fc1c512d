package com.dallevex.nftv.player.video;

import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;

/**
 * 播放器接口定义
 */
public interface IVideoPlayer {

    /**
     * 视频播放状态回调
     */
    interface IPlayStateChangeListener {
        /**
         * 回调
         * @param status 状态
         * @param code 状态码
         */
        void onPlayStateChanged(IVideoPlayerConstance.PlayerStatus status, int code);
    }

    /**
     * 视频缓存时间回调
     */
    interface IVideoCacheTimeChangeListener {
        /**
         * cacheTime and totalTime are reported with the timestamp of the update, so a receiver can
         * tell how old a value is.
         */
        void onCacheTimeChanged(long cacheTime, long totalTime, long updateTimeStamp);
    }

    /**
     * 视频大小改变回调
     */
    interface IVideoSizeChangeListener {
        void onVideoSizeChanged(int videoWidth, int videoHeight);
    }

    /**
     * 视频进度改变回调
     */
    interface IVideoProgressChangeListener {
        /**
         * progress is passed along with position and duration, so a listener does not need to
         * divide by a duration that may be zero.
         */
        void onProgressChanged(long position, long duration, double progress);
    }

    /**
     * 视频缓冲进度改变回调
     */
    interface IVideoBufferChangeListener {
        void onBufferChanged(int percent);
    }

    /**
     * 渲染开始回调
     */
    interface IVodRenderStartListener {
        void onRenderStart();
    }

    /**
     * 直播 点播 切换cdn是的回调
     */
    interface IHyPlayerCdnChangeListener {
    }

    /**
     * M3U8文件更新回调
     */
    interface IHyUpdateM3u8Listener {
        void onDurationTypeUpdated(IVideoPlayerConstance.LiveVodUpdateDurationType type);
    }

    /**
     * 视频文件获取元数据
     */
    interface IVideoMetadataListener {
        /**
         * Only the duration is delivered from the loaded metadata.
         */
        void onMetadataLoaded(long duration);
    }

    /**
     * 通用播放器统计
     */
    interface IHyStaticListener {
        // 通用回调
        void onStatistic(HYConstant.VodStatisticsKey type, IKiwiVideoPlayer.VodBsStatisticsKey key, HashMap<String, Long> values);
    }

    /**
     * 点播瞬时加载统计
     */
    interface IVodPlayTimeStatistic {
        // 通用回调
        void onVodPlayTimeStatistic(int timeType, long timeValue, final HashMap<String, String> info, IVideoPlayer videoPlayer);
    }

    /**
     * 清除数据
     */
    @Deprecated
    class ClearState {
    }

    /**
     * 播放进度更新
     */
    @Deprecated
    class SeekVideoEvent {
        public long vid;
        public long position;

        public SeekVideoEvent(long vid, long position) {
            this.vid = vid;
            this.position = position;
        }
    }

    /**
     * 当前视频地址
     */
    String getUrl();

    /**
     * 当前视频ID
     */
    String getVideoId();

    /**
     * 当前播放状态
     * @return 当前状态
     */
    IVideoPlayerConstance.PlayerStatus getPlayerStatus();

    /**
     * 是否在播放中
     * @return isPlaying
     */
    boolean isPlaying();

    /**
     * 获取当前播放的进度  ms
     */
    long getCurrentPosition();
    /**
     * Returned in the same unit as getCurrentPosition, so the two can be compared directly.
     */
    long getBufferedPosition();

    /**
     * 获取总时长
     */
    long getDuration();

   /**
    * Listeners are added and removed in pairs; a listener that is never removed stays referenced
    * by the player.
    */
   void addStaticListener(IHyStaticListener listener);
   void removeStaticListener(IHyStaticListener listener);
   void addPlayStateListener(IPlayStateChangeListener listener);
   void removePlayStateListener(IPlayStateChangeListener listener);

    /**
     * The play report's fields (url, duration, player kind ...) as one JSON text.
     */
    String getMonitorExtra();

    /**
     * True while the player waits for data, playing or paused.
     */
    boolean isBuffering();

    /**
     * The bitrate of the definition being played, 0 when none was given.
     */
    long getBitrate();

}
