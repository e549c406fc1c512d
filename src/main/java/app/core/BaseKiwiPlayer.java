/*
 * Abstract base for video players that keeps one listener of each kind in a public field, plus the
 * data source and surface. Subclasses supply playback control (start, stop, pause, prepareAsync,
 * seekTo) and report events through the final notify methods. Each setter only assigns its field.
 * Each notifier reads the field once and skips the call when it is null. clearListeners resets
 * every listener field and leaves source and surface as they are.
 */
package app.core;

import android.view.Surface;

import androidx.annotation.NonNull;

import com.dallevex.nftv.player.video.IKiwiVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;

/**
 * Provide default implementation of listeners and notifiers.
 * Optional methods are not implemented by default.
 */
public abstract class BaseKiwiPlayer implements IKiwiVideoPlayer {
    /**
     * Written only by setDataSource, and never null after any call to it.
     */
    public MediaSource source;
    public OnBufferingUpdateListener bufferingListener;
    public OnPreparedListener preparedListener;
    public OnCompletionListener completionListener;
    public OnErrorListener errorListener;
    public OnInfoListener infoListener;
    /**
     * Stored by setSurface and kept by clearListeners; nothing in this class reads it.
     */
    public Surface surface;
    public OnHyStaticListener hyStaticListener;
    public OnRenderStartListener renderStartListener;
    public OnSeekCompleteListener seekCompleteListener;
    public OnVideoSizeChangedListener videoSizeListener;
    /**
     * Shared by notifyPlaybackProgress and notifyPlaybackPosition, which call different methods on
     * it.
     */
    public OnPlaybackTimeChangedListener playbackTimeListener;
    public OnHyUpdateM3u8Listener hyUpdateM3u8Listener;
    public OnCacheTimeChangeListener cacheTimeListener;

    /**
     * The field is copied to a local so it is read only once. A listener cleared by clearListeners
     * after the null check is still called, and null is never dereferenced. Every notifier below
     * follows the same pattern.
     */
    public final void notifyPrepared() {
        OnPreparedListener listener = preparedListener;
        if (listener != null) {
            listener.onPrepared(this);
        }
    }

    /**
     * Returns false when no listener is set, otherwise the listener's own answer.
     */
    public final boolean notifyRenderStart() {
        OnRenderStartListener listener = renderStartListener;
        return listener != null && listener.onRenderStart(this);
    }

    public final void notifySeekComplete() {
        OnSeekCompleteListener listener = seekCompleteListener;
        if (listener != null) {
            listener.onSeekComplete(this);
        }
    }

    public final void notifyVideoSizeChanged(int width, int height) {
        OnVideoSizeChangedListener listener = videoSizeListener;
        if (listener != null) {
            listener.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * Covers all twelve listener fields, including those whose setters subclasses may override, so
     * no callback fires after this until a setter is called again.
     */
    public void clearListeners() {
        preparedListener = null;
        bufferingListener = null;
        completionListener = null;
        seekCompleteListener = null;
        videoSizeListener = null;
        errorListener = null;
        infoListener = null;
        playbackTimeListener = null;
        cacheTimeListener = null;
        hyUpdateM3u8Listener = null;
        renderStartListener = null;
        hyStaticListener = null;
    }

    @Override
    public abstract void start(long seekTime) throws IllegalStateException;

    @Override
    public abstract void start() throws IllegalStateException;

    public abstract void stop() throws IllegalStateException;

    @Override
    public abstract void pause() throws IllegalStateException;

    @Override
    public abstract void prepareAsync() throws IllegalStateException;

    @Override
    public abstract void seekTo(long seekTime) throws IllegalStateException;

    @Override
    public final void setInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    @Override
    public final void setCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setRenderStartListener(OnRenderStartListener listener) {
        renderStartListener = listener;
    }

    @Override
    public final void setErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * Returns whether the listener reports the error as handled; with no listener the result is
     * false and what and extra are dropped.
     */
    public final boolean notifyError(int what, int extra) {
        OnErrorListener listener = errorListener;
        return listener != null && listener.onError(this, what, extra);
    }

    /**
     * Same contract as notifyError: false without a listener, otherwise the listener's result.
     */
    public final boolean notifyInfo(int what, int extra) {
        OnInfoListener listener = infoListener;
        return listener != null && listener.onInfo(this, what, extra);
    }

    public final void notifyCompletion() {
        OnCompletionListener listener = completionListener;
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    @Override
    public final void setPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public final void setBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public final void notifyBufferingUpdate(int percent) {
        OnBufferingUpdateListener listener = bufferingListener;
        if (listener != null) {
            listener.onBufferingUpdate(this, percent);
        }
    }

    @Override
    public final void setVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        videoSizeListener = listener;
    }

    @Override
    public final void setHyStaticListener(OnHyStaticListener listener) {
        hyStaticListener = listener;
    }

    @Override
    public void setPlaybackTimeChangedListener(OnPlaybackTimeChangedListener listener) {
        playbackTimeListener = listener;
    }

    @Override
    public void setHyUpdateM3u8Listener(OnHyUpdateM3u8Listener listener) {
        hyUpdateM3u8Listener = listener;
    }

    @Override
    public void setCacheTimeChangeListener(OnCacheTimeChangeListener listener) {
        cacheTimeListener = listener;
    }

    /**
     * Passes the three times through unchanged together with this player.
     */
    public final void notifyCacheTimeChanged(long time, long timeInTotal, long mTotalDuration) {
        OnCacheTimeChangeListener listener = cacheTimeListener;
        if (listener != null) {
            listener.onCacheTimeChanged(this, time, timeInTotal, mTotalDuration);
        }
    }

    @Override
    public void setHyVodLiveCdnChangeListener(OnHyVodLiveCdnChangeListener listener) {
        // does nothing, can be override.
    }

    /**
     * Unlike the other notifiers, this one does not pass this player to the listener, only the two
     * keys and the statistics map.
     */
    public final void notifyHyStatic(HYConstant.VodStatisticsKey key,
            VodBsStatisticsKey bsStatisticsKey, HashMap<String, Long> statics) {
        OnHyStaticListener listener = hyStaticListener;
        if (listener != null) {
            listener.onStatistic(key, bsStatisticsKey, statics);
        }
    }

    public final void notifyHyUpdateM3u8(IVideoPlayerConstance.LiveVodUpdateDurationType type) {
        OnHyUpdateM3u8Listener listener = hyUpdateM3u8Listener;
        if (listener != null) {
            listener.onUpdateM3u8(this, type);
        }
    }

    /**
     * Reports the position together with the duration through onPositionChanged, while
     * notifyPlaybackPosition reports the position alone through onSeekTimeChanged.
     */
    public final void notifyPlaybackProgress(long currentPosition, long duration) {
        OnPlaybackTimeChangedListener listener = playbackTimeListener;
        if (listener != null) {
            listener.onPositionChanged(this, currentPosition, duration);
        }
    }

    public final void notifyPlaybackPosition(long currentPosition) {
        OnPlaybackTimeChangedListener listener = playbackTimeListener;
        if (listener != null) {
            listener.onSeekTimeChanged(this, currentPosition);
        }
    }

    /**
     * A non-null source is prepared before it is stored, so if prepare throws, the previous source
     * stays in place. Null is replaced by a new MediaSource built from an empty string and 0L, so
     * source is set after either branch.
     */
    @Override
    public void setDataSource(MediaSource source) {
        if (source != null) {
            source.prepare();
            this.source = source;
        } else {
            this.source = new MediaSource("", 0L);
        }
    }

    /**
     * No position is available at this level; callers get null unless a subclass overrides this.
     */
    @Override
    public int[] getVideoPosition() {
        return null;
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * The listener passed here is not stored; size changes reach only the listener set through
     * setVideoSizeChangedListener.
     */
    @Override
    public void setVideoSizeListener(@NonNull IVideoPlayer.IVideoSizeChangeListener listener) {

    }
}
