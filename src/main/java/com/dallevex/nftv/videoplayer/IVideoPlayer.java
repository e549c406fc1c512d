/*
 * Declares the view-level player that the UI works with: it attaches its content view to a
 * ViewGroup, takes sources as a String or KUrl, and exposes play, pause, seek, speed, volume and
 * state queries. Most events arrive through register/unregister pairs of nested callback
 * interfaces, which mirror IKiwiVideoPlayer's listeners but mostly drop the player argument. Play
 * state changes are reported as an IVideoPlayerConstance.PlayerStatus together with an int extra.
 */
package com.dallevex.nftv.videoplayer;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;
import java.util.Set;

/**
 * 视频播放层
 *
 */
public interface IVideoPlayer {

    /**
     * Returns a String, the same type as IVideoPlayerConstance.PlayerType's PLAYER_MEDIA and
     * PLAYER_HY; compare such values with equals, not ==.
     */
    String getPlayerType();
    /**
     * 设置视频层是否覆盖在其他媒体层之上
     */
    void setZOrderMediaOverlay(boolean zOnText);

    /**
     * 更新播放窗口的大小，用于调整播放界面等
     */
    void updateVideoPlayerSize(int width, int height);

    @Deprecated
    void updateSourceUri(String url);

    /**
     * Four overloads take the source as a String or a KUrl, with or without a seek position;
     * updateSourceUri above is deprecated.
     */
    void updateSourceAndPlay(String url, long seekedPosition);

    void updateSourceAndPlay(KUrl kUrl, long seekedPosition);

    void updateSourceAndPlay(String url);

    void updateSourceAndPlay(KUrl kUrl);

    void setLooper(boolean isLopper);

    boolean isLooper();

    void seekTo(long time);

    void seekToAndPause(long time);

    @ExtraType
    int getPlayerExtra();


    void setEnableRePlayNetChange(boolean replay);

    @Deprecated
    boolean needRePlay();


    void unRegisterVideoProgressUpdateListener(IVideoProgressChangeListener listener);

    void unRegisterVideoMetadataListener(IVideoMetadataListener listener);

    void unRegisterVideoBufferChangeListener(IVideoBufferChangeListener listener);

    void unRegisterVideoSizeChangeListener(IVideoSizeChangeListener listener);

    void setProgressNotifyInterval(int interval);

    void timerDisable();

    void unRegisterVodCacheTimeChangeListener(IVideoCacheTimeChangeListener listener);

    void registerVideoProgressUpdateListener(IVideoProgressChangeListener listener);

    void registerVideoMetadataListener(IVideoMetadataListener listener);


    void registerVideoBufferChangeListener(IVideoBufferChangeListener listener);

    void registerVideoSizeChangeListener(IVideoSizeChangeListener listener);


    void registerVodCacheTimeChangeListener(IVideoCacheTimeChangeListener listener);


    void attachToContainer(ViewGroup container);

    View getContentView();

    void detachFromContainer();

    ViewGroup getContainer();

    long getCurrentPosition();

    long getDuration();

    long getPlayedTime();

    void changeBackgroundPlay(boolean isBgPlay);

    void play();

    void pause(boolean pauseAudio);

    void resume();

    void reset();

    void release();

    void destroy();

    void rePlay();

    void mute(boolean mute);

    void setVolume(int percent);

    void ignoreNetCheck();

    boolean isIgnoreNetCheck();

    boolean isPlaying();

    boolean isPause();

    boolean isPlayComplete();

    /**
     * Takes a double, while PlayerConfigBuilder.setTrickPlaySeed only accepts an int.
     */
    void setTrickPlaySpeed(double seed);

    double getTrickPlaySpeed();

    int getVideoWidth();

    int getVideoHeight();

    void registerPlayStateChangeListener(IPlayStateChangeListener listener);

    void unRegisterPlayStateChangeListener(IPlayStateChangeListener listener);

    /**
     * Listener getters return Sets, so a listener equal to one already held appears only once in
     * the result.
     */
    Set<IVideoProgressChangeListener> getVideoProgressChangeListener();

    Set<IPlayStateChangeListener> getPlayStateChangeListener();

    void registerVodPlayTimeStatisticListener(IVodPlayTimeStatistic listener);

    void unRegisterVodPlayTimeStatisticListener(IVodPlayTimeStatistic listener);

    void registerHyPlayerCdnChangeListener(IHyPlayerCdnChangeListener listener);

    void unRegisterHyPlayerCdnChangeListener(IHyPlayerCdnChangeListener listener);

    void unRegisterHyUpdateM3u8Listener(IHyUpdateM3u8Listener listener);

    void registerHyUpdateM3u8Listener(IHyUpdateM3u8Listener listener);

    void unRegisterHyStaticListener(IHyStaticListener listener);

    void registerHyStaticListener(IHyStaticListener listener);

    void registerOnNetworkChangeListener(OnNetworkChangeListener listener);

    void unRegisterOnNetworkChangeListener(OnNetworkChangeListener listener);

    void registerVodRenderStartListener(IVodRenderStartListener listener);

    void unRegisterVodRenderStartListener(IVodRenderStartListener listener);

    Set<OnNetworkChangeListener> getOnNetworkChangeListeners();


    boolean isHyPlayerInstance();

    boolean isBufferState();

    /**
     * 仅仅HyPlayer支持
     */
    @Deprecated
    boolean canSeek();

    void captureFrame(ICaptureFrameCallback callback);

    void updateVideoDisplayScreenStyle(@ScreenStyleType int videoDisplayType);

    /**
     * The current source is readable both as a String and as a Uri.
     */
    String getSourceUrl();

    Uri getSourceUri();

    boolean isBackgroundPlay();

    //vod直播流事件
    interface IHyPlayerCdnChangeListener {
        /**
         * Unlike IKiwiVideoPlayer's OnHyVodLiveCdnChangeListener, this callback gets only the cdn
         * id, not the player.
         */
        void onCdnChangeListener(long cdnId);
    }

    interface IHyUpdateM3u8Listener {
        void onUpdateM3u8(IVideoPlayerConstance.LiveVodUpdateDurationType type);
    }

    interface IVodRenderStartListener {
        void onRenderStart();
    }

    interface IVodPlayTimeStatistic {
        /**
         * Its params map String to String, whereas IHyStaticListener's params map String to Long;
         * it is the one nested callback here that also receives the player.
         */
        void onVodPlayTimeStatistic(int offset, long playTime, HashMap<String, String> params, IVideoPlayer player);
    }

    interface IHyStaticListener {
        /**
         * Takes the same arguments as IKiwiVideoPlayer.OnHyStaticListener, so an implementation
         * can pass them on unchanged.
         */
        void onStatistic(HYConstant.VodStatisticsKey key, IKiwiVideoPlayer.VodBsStatisticsKey keyBs, HashMap<String, Long> params);
    }

    interface IPlayStateChangeListener {
        /**
         * The one callback that reports a PlayerStatus from IVideoPlayerConstance, paired with an
         * int extra.
         */
        void notifyPlayStateChange(IVideoPlayerConstance.PlayerStatus status, int extra);
    }

    interface IVideoMetadataListener {
        void onMetadataChange(long metadata);
    }

    interface IVideoProgressChangeListener {
        void onProgressChange(long position, long dur, double speed);
    }

    interface IVideoCacheTimeChangeListener {
        /**
         * Same three values as IKiwiVideoPlayer.OnCacheTimeChangeListener, without the player
         * argument.
         */
        void onCacheTimeChange(long playPosition, long cacheTime, long duration);
    }

    interface IVideoBufferChangeListener {
        void onBufferChange(int percent);
    }

    interface IVideoSizeChangeListener {
        void onVideoSizeChanged(int width, int height);
    }

    @Deprecated
    class SeekVideoEvent {
        public long vid;
        public long position;

        /**
         * Copies videoId into the public vid field; both fields stay mutable after construction.
         */
        public SeekVideoEvent(long videoId, long position) {
            this.vid = videoId;
            this.position = position;
        }
    }

    /**
     * Has no members, so only the type itself carries meaning.
     */
    @Deprecated
    class ClearState {
    }
}
