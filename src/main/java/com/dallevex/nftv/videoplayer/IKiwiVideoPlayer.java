/*
 * Declares the engine-level player contract: a caller gives a source as a KUrl or a String,
 * attaches a Surface, then prepares, starts, pauses, seeks, stops, resets and releases it, and
 * reads duration, position, size and playing state. Results come back through one set-method per
 * callback interface, and every callback except OnHyStaticListener receives the IKiwiVideoPlayer
 * that fired it, so one listener object can serve several players. The int constants give error
 * and info codes, and VodBsStatisticsKey adds a second key to the statistics callback.
 */
package com.dallevex.nftv.videoplayer;

import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;

public interface IKiwiVideoPlayer {
    void setSurface(Surface surface);

    void play();

    /**
     * Several control methods declare IllegalStateException, which is unchecked, so the throws
     * clause documents the case without forcing callers to catch it.
     */
    void start(long startTime) throws IllegalStateException;

    void start() throws IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void seekTo(long timeMs) throws IllegalStateException;

    void pause() throws IllegalStateException;

    void mute(boolean isMute);

    void setVolume(int percent);

    long getDuration();

    long getPlayedTime();

    long getCurrentPosition();

    void stop() throws IllegalStateException;

    /**
     * A source can be set as a KUrl or as a plain String, and getDataSource and
     * getStringDataSource read it back in the matching form.
     */
    void setDataSource(KUrl kUrl);

    void setStringDataSource(String url);

    KUrl getDataSource();

    String getStringDataSource();

    void reset();

    void enableVideoRender(boolean enable);

    String getTsInfo();

    void release();

    boolean isPlaying();

    int getVideoHeight();

    int getVideoWidth();

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnRenderStartListener(OnRenderStartListener listener);

    void setOnPlaybackTimeChangedListener(OnPlaybackTimeChangedListener playbackTimeChangedListener);

    void setOnHyLiveCdnChangeListener(OnHyVodLiveCdnChangeListener listener);

    void setOnHyUpdateM3u8Listener(OnHyUpdateM3u8Listener listener);

    void setOnHyStaticListener(OnHyStaticListener listener);

    void setOnCacheTimeChangedListener(OnCacheTimeChangeListener listener);


    /**
     * Reports played and total time together in one call, and the total alone through
     * onPlaybackTotalTime.
     */
    interface OnPlaybackTimeChangedListener {
        void onPlaybackTimeChanged(IKiwiVideoPlayer player, long playedTime, long totalTime);

        /**
         * 视频整体时长
         */
        void onPlaybackTotalTime(IKiwiVideoPlayer player, long totalTime);

    }


    interface OnPreparedListener {
        void onPrepared(IKiwiVideoPlayer player);
    }

    interface OnCompletionListener {

        void onCompletion(IKiwiVideoPlayer player);

    }

    /**
     * Carries play position, cached time and duration in one call;
     * IVideoPlayer.IVideoCacheTimeChangeListener has the same three values without the player.
     */
    interface OnCacheTimeChangeListener {
        void onCacheTimeChangeListener(IKiwiVideoPlayer player, long playPosition, long cacheTime, long duration);
    }


    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IKiwiVideoPlayer player, int percent);

    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IKiwiVideoPlayer player);

    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IKiwiVideoPlayer player, int width, int height);

    }


    interface OnErrorListener {
        boolean onError(IKiwiVideoPlayer player, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IKiwiVideoPlayer player, int what, int extra);
    }

    interface OnRenderStartListener {
        boolean onRenderStart(IKiwiVideoPlayer player);
    }

    interface OnHyVodLiveCdnChangeListener {
        void onVodLiveCdnChange(IKiwiVideoPlayer player, long cdnId);
    }

    interface OnHyUpdateM3u8Listener {
        void onHyUpdateM3u8(IKiwiVideoPlayer player, IVideoPlayerConstance.LiveVodUpdateDurationType type);
    }

    /**
     * Unlike the other callbacks it gets no player; it receives a key from HYConstant, a
     * VodBsStatisticsKey and a map of String names to Long values.
     */
    interface OnHyStaticListener {
        void onStatistic(HYConstant.VodStatisticsKey key, VodBsStatisticsKey keyExtend, HashMap<String, Long> params);
    }

    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_SERVER_DIED = 100;
    int MEDIA_ERROR_TIMED_OUT = -110;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    /**
     * MEDIA_INFO_UNKNOWN and MEDIA_ERROR_UNKNOWN are both 1, so a bare int cannot tell an error
     * from an info code unless you know which listener delivered it.
     */
    int MEDIA_INFO_UNKNOWN = 1;
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;

    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_ERROR_IO = -1004;
    int MEDIA_ERROR_MALFORMED = -1007;
    int MEDIA_ERROR_UNSUPPORTED = -1010;
    int MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE = 10100;
    /**
     * The values -17 and -18 follow straight after the ERROR_ run of -10 to -16, so any new
     * negative code must stay clear of -10 through -18 to remain distinct.
     */
    int MEDIA_INFO_PLAY = -18;
    int MEDIA_INFO_PAUSE = -17;

    int ERROR_PREPARE = -10;
    int ERROR_PLAY = -11;
    int ERROR_PAUSE = -12;
    int ERROR_START = -13;
    int ERROR_SEEK = -14;
    int ERROR_SET_SOURCE = -15;
    int ERROR_STOP = -16;

    enum VodBsStatisticsKey {

        VodNoPicture,   //无码流
        VodError,   //播出过程中遇到的流错误的次数
        VodRending    //播出时码流不足发生的给用户展示卡顿的次数
    }
}
