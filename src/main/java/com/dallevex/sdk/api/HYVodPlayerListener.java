package com.dallevex.sdk.api;

import java.util.HashMap;
import java.util.List;

/**
 * Callbacks for VOD playback, plus recording and statistics events. Several of them carry no
 * player argument.
 */
public interface  HYVodPlayerListener {

        /**
         * 播放总时长回调
         *
         * @param player 播放器对象
         */
        void onPlaybackTotalTime(HYVODPlayer player, long time);

        /**
         * 播放的状态回调
         *
         * @param player     播放器对象
         * @param EAVPlayerState 当前播放状态
         */
        void onStateChanged(HYVODPlayer player, HYConstant.VodPlayState EAVPlayerState);

        /**
         * 播放的错误码回调
         *
         * @param player 播放器对象
         * @param error  详细错误
         * @param extra  补充信息
         */
        void onError(HYVODPlayer player, HYConstant.VodErrorCode error, int extra);

        /**
         * 错误回调
         * @param error 详细错误
         * @param extra  参数
         */
        void onVodError(HYConstant.VodErrorCode error, int extra);

        /**
         * 播放时间变化的回调
         *
         * @param player 播放器对象
         */
        void onPlaybackTimeChanged(HYVODPlayer player, long time);

        /**
         * 缓存时间变化的回调
         */
        void onCacheTimeChanged(HYVODPlayer player, long time);

        /**
         * 播放器退出信息回调
         */
        void onPlayerExitInfo(HYVODPlayer player, long direction, String url);

        /**
         * 缓冲状态变化回调
         */
        void onBufferingChanged(HYVODPlayer player, int state);

        /**
         * 当前视频大小
         */
        void onVideoSizeChanged(HYVODPlayer player, int width, int height);

        /**
         * 视频首次渲染时间
         */
        void onPlayerFirstRenderTime(HYVODPlayer player, long timeInterval);

        /**
         * 视频开始渲染
         */
        void onRenderStart(HYVODPlayer player);

        /**
         * 这个用来记录播放器参数和状态等信息的消息
         */
        void onPlayRenderInfo(HYVODPlayer player, int reserved);

        /**
         * 需要刷新m3u8 的时间间隔回调
         */
        void onNeedUpdateM3u8(HYVODPlayer player, HYConstant.VodLiveM3u8UpdateDuration duration);

        /**
         * 可切换的 码率列表
         */
        void onCanSwitchingTypes(HYVODPlayer player, List<Long> codeRateTypes);

        /**
         * 切换码率状态发生变化
         */
        void onSwitchingState(HYVODPlayer player, HYConstant.SwitchingState state);
        /**
         * 当前正在播放的码率流回调
         */
        void onNowPlayCodeRateType(HYVODPlayer player, long rateType,String bitrateName);
        /**
         * 视频旋转角度回调
         */
        void onVideoRotateAngle(int angle);

        /**
         * 录制状态 回调
         */
        void onRecorderStatus(int recordType, int status, int result, String path);

        /**
         * Sends the recorder type, output path and duration.
         */
        void onRecorderRecord(int recordType, String path, int duration);

    /**
     * 添加网络缓存池剩余时间
     * @param leftTime 网络缓存池剩余时间 单位：ms
     */
    void onCacheRomTime(int leftTime);
    /**
     * 统计信息回调
     */
    void onStatistic(HYConstant.VodStatisticsKey vodStatisticsKey, HashMap<String, Long> params);
}
