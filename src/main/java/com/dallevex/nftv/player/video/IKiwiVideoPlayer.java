/*
 * Contract for the underlying playback engine: a media source and surface are set, playback is
 * driven through prepareAsync, start, play, pause, seekTo, reset and release, and each kind of
 * engine event gets its own listener setter. Most nested listener interfaces take the reporting
 * player as their first argument, so one listener object can serve several players.
 */
package com.dallevex.nftv.player.video;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;

import app.core.MediaSource;

public interface IKiwiVideoPlayer {
    MediaSource getDataSource();

    /**
     * May return null; callers must check before indexing.
     */
    @Nullable
    int[] getVideoPosition();

    long getDuration();

    long getCurrentPosition();

    void release();

    void setDataSource(MediaSource dataSource);

    void setInfoListener(OnInfoListener listener);

    void setErrorListener(OnErrorListener listener);

    void setHyUpdateM3u8Listener(OnHyUpdateM3u8Listener listener);

    void setVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setPlaybackTimeChangedListener(OnPlaybackTimeChangedListener listener);

    void setHyVodLiveCdnChangeListener(OnHyVodLiveCdnChangeListener listener);

    void setBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setPreparedListener(OnPreparedListener listener);

    void setCompletionListener(OnCompletionListener listener);

    void setHyStaticListener(OnHyStaticListener listener);

    void setVideoFlags(boolean playAlign, boolean playHardware);

    void setSurface(Surface surface);

    /**
     * Declared to throw IllegalStateException, as are pause, prepareAsync, seekTo and start(long),
     * so callers that drive the engine out of order must be ready for it.
     */
    void start() throws IllegalStateException;

    void play();

    void pause() throws IllegalStateException;

    void prepareAsync() throws IllegalStateException;

    void reset();

    void seekTo(long skipTo) throws IllegalStateException;

    void start(long skipTo) throws IllegalStateException;

    /**
     * Takes the proxy-level IVideoPlayer listener type, unlike setVideoSizeChangedListener, which
     * takes the engine-level OnVideoSizeChangedListener.
     */
    void setVideoSizeListener(IVideoPlayer.IVideoSizeChangeListener videoSizeChangeListener);

    void setMuted(boolean muted);

    void setCacheTimeChangeListener(OnCacheTimeChangeListener onCacheTimeChangeListener);

    void setRenderStartListener(OnRenderStartListener listener);

    interface OnInfoListener {
        boolean onInfo(IKiwiVideoPlayer kiwiVideoPlayer, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IKiwiVideoPlayer kiwiVideoPlayer, int width, int height);
    }

    interface OnPlaybackTimeChangedListener {
        void onPositionChanged(IKiwiVideoPlayer kiwiVideoPlayer, long position, long duration);

        void onSeekTimeChanged(IKiwiVideoPlayer kiwiVideoPlayer, long playTime);
    }

    interface OnHyVodLiveCdnChangeListener {

    }

    interface OnErrorListener {
        boolean onError(IKiwiVideoPlayer kiwiVideoPlayer, int what, int extra);
    }

    interface OnHyUpdateM3u8Listener {
        void onUpdateM3u8(IKiwiVideoPlayer player, IVideoPlayerConstance.LiveVodUpdateDurationType value);
    }

    interface OnHyStaticListener {
        /**
         * Carries the same three values that
         * AbstractKiwiVideoPlayerProxy.notifyHyStaticInMainThread forwards to its statistic
         * listeners.
         */
        void onStatistic(HYConstant.VodStatisticsKey key, IKiwiVideoPlayer.VodBsStatisticsKey bsKey, HashMap<String, Long> map);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IKiwiVideoPlayer player, int percent);
    }

    interface OnPreparedListener {
        void onPrepared(IKiwiVideoPlayer mp);
    }

    interface OnRenderStartListener {
        boolean onRenderStart(IKiwiVideoPlayer kiwiVideoPlayer);
    }


    interface OnCompletionListener {
        void onCompletion(IKiwiVideoPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IKiwiVideoPlayer mp);
    }

    interface OnCacheTimeChangeListener {
        /**
         * The proxy's notifyCacheTime takes the same played, buffered and total values and clamps
         * the first two to the third before dispatch.
         */
        void onCacheTimeChanged(IKiwiVideoPlayer kiwiVideoPlayer, long currHasPlayedPosition, long currHasBufferedPosition, long currTotal);
    }

    /**
     * Used as the second key of OnHyStaticListener and of the proxy's statistic notification.
     */
    enum VodBsStatisticsKey {
        VodNoPicture, VodError, VodRending
    }

}
