/*
 * Base class for video players that stores the data source, the output surface and one optional
 * listener for each playback event. Callers register listeners through the setters, and subclasses
 * report engine events through the protected notify methods. Each notify method does nothing when
 * its listener is null. Every listener except the statistics one receives this player as the event
 * source. The boolean notify methods return false when no listener is set, which lets a subclass
 * tell whether an event was consumed. resetListeners drops all listeners at once but leaves the
 * source and surface in place.
 */
package com.dallevex.nftv.videoplayer;

import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;

public abstract class AbstractKiwiVideoPlayer implements IKiwiVideoPlayer {

    /**
     * Starts as an empty string rather than null, so subclasses can read it before any data source
     * has been set.
     */
    protected String mUri = "";
    /**
     * Stays null until setDataSource is called. setStringDataSource leaves it unchanged, so after
     * that call it may still describe an earlier source than mUri.
     */
    protected KUrl mKUri;
    protected Surface mSurface;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnRenderStartListener mOnRenderStartListener;
    private OnPlaybackTimeChangedListener mOnPlaybackTimeChangedListener;
    private OnHyStaticListener mOnStatisticListener;
    private OnCacheTimeChangeListener onCacheTimeChangeListener;
    private OnHyUpdateM3u8Listener mOnHyUpdateM3u8Listener;
    private OnHyVodLiveCdnChangeListener onHyVodLiveCdnChangeListener;

    /*************************************************
     * 对外接口
     *************************************************/

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setStringDataSource(String uri) {
        // Only the plain string is stored; no KUrl is built from it.
        mUri = uri;
    }

    @Override
    public void setDataSource(KUrl kUrl) {
        // A null argument gives an empty URI and a KUrl built from an empty string instead of
        // null. After any setDataSource call, subclasses can therefore dereference mKUri without a
        // null check.
        if (kUrl == null) {
            mUri = "";
            mKUri = new KUrl("");
        } else {
            mUri = kUrl.getPlayUrl();
            mKUri = kUrl;
        }
    }

    /**
     * The prepared, completion, buffering, seek, size, error, info and statistics setters are
     * final and cannot be overridden. The cache-time, render-start, playback-time, M3U8 and CDN
     * setters, and the source and surface setters, can be overridden.
     */
    @Override
    public final void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnCacheTimeChangedListener(OnCacheTimeChangeListener listener) {
        this.onCacheTimeChangeListener = listener;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    @Override
    public void setOnRenderStartListener(OnRenderStartListener listener) {
        mOnRenderStartListener = listener;
    }

    @Override
    public final void setOnHyStaticListener(OnHyStaticListener listener) {
        mOnStatisticListener = listener;
    }

    @Override
    public void setOnPlaybackTimeChangedListener(OnPlaybackTimeChangedListener listener) {
        mOnPlaybackTimeChangedListener = listener;
    }

    @Override
    public void setOnHyUpdateM3u8Listener(OnHyUpdateM3u8Listener listener) {
        mOnHyUpdateM3u8Listener = listener;
    }

    @Override
    public void setOnHyLiveCdnChangeListener(OnHyVodLiveCdnChangeListener onHyVodLiveCdnChangeListener) {
        this.onHyVodLiveCdnChangeListener = onHyVodLiveCdnChangeListener;
    }


    /*************************************************
     * 工具
     *************************************************/
    public void resetListeners() {
        // Clears all thirteen listener fields. The URI, KUrl and surface are not touched, so a
        // player reused after this keeps its current source.
        mOnPreparedListener = null;
        mOnBufferingUpdateListener = null;
        mOnCompletionListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mOnPlaybackTimeChangedListener = null;
        onCacheTimeChangeListener = null;
        mOnHyUpdateM3u8Listener = null;
        mOnRenderStartListener = null;
        mOnStatisticListener = null;
        onHyVodLiveCdnChangeListener = null;
    }

    /**
     * Every notify method is final, so subclasses can change when events fire but not how they are
     * dispatched.
     */
    protected final void notifyPrepared() {
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
    }

    protected final void notifyCompletion() {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    protected final void notifyBufferingUpdate(int percent) {
        if (mOnBufferingUpdateListener != null) {
            mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
        }
    }

    protected final void notifyCacheTimeChange(long lCurrentTime, long lCacheStartTime, long lCacheEndTime) {
        if (onCacheTimeChangeListener != null) {
            onCacheTimeChangeListener.onCacheTimeChangeListener(this, lCurrentTime, lCacheStartTime, lCacheEndTime);
        }
    }

    protected final void notifySeekComplete() {
        if (mOnSeekCompleteListener != null) {
            mOnSeekCompleteListener.onSeekComplete(this);
        }
    }

    protected final void notifyVideoSizeChanged(int width, int height) {
        if (mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * Returns true only when a listener exists and reports the error as handled. With no listener,
     * or with a listener that returns false, the result is false.
     */
    protected final boolean notifyError(int what, int errorMsg) {
        return mOnErrorListener != null && mOnErrorListener.onError(this, what, errorMsg);
    }

    protected final boolean notifyInfo(int what, int extra) {
        return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
    }

    /**
     * Follows the same rule as notifyError: the result is false when no render-start listener is
     * registered.
     */
    protected final boolean notifyRenderStart() {
        return mOnRenderStartListener != null && mOnRenderStartListener.onRenderStart(this);
    }

    /**
     * Unlike the other callbacks, the statistics listener does not receive the player. It gets
     * both the live and the VOD key together with the map of values.
     */
    protected final void notifyHyStatic(HYConstant.VodStatisticsKey liveKey, VodBsStatisticsKey vodKey, HashMap<String, Long> keyMaps) {
        if (mOnStatisticListener != null) {
            mOnStatisticListener.onStatistic(liveKey, vodKey, keyMaps);
        }
    }

    /**
     * Shares its listener with notifyPlaybackTotalTime. That listener gets position updates here
     * and a total-only callback there.
     */
    protected final void notifyPlaybackTimeChanged(long currentTime, long totalTime) {
        if (mOnPlaybackTimeChangedListener != null) {
            mOnPlaybackTimeChangedListener.onPlaybackTimeChanged(this, currentTime, totalTime);
        }
    }

    protected final void notifyPlaybackTotalTime(long totalTime) {
        if (mOnPlaybackTimeChangedListener != null) {
            mOnPlaybackTimeChangedListener.onPlaybackTotalTime(this, totalTime);
        }
    }

    /**
     * Forwards the update type unchanged to the M3U8 listener along with this player.
     */
    protected final void notifyHyUpdateM3u8(IVideoPlayerConstance.LiveVodUpdateDurationType type) {
        if (mOnHyUpdateM3u8Listener != null) {
            mOnHyUpdateM3u8Listener.onHyUpdateM3u8(this, type);
        }
    }

    /**
     * Passes the domain IP value through unchanged to the CDN-change listener.
     */
    protected final void notifyVodLiveDomainChange(long lDomainIp) {
        if (onHyVodLiveCdnChangeListener != null) {
            onHyVodLiveCdnChangeListener.onVodLiveCdnChange(this, lDomainIp);
        }
    }
}
