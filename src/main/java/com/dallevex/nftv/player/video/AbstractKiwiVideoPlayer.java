/*
 * Base for video players. It holds the data source (a play URL string and its KUrl), the output
 * Surface, and one slot per callback type. Each setter replaces the previous listener, so only one
 * listener per event is held. Subclasses report events through the protected notify methods. Each
 * notify method reads its field once into a local and calls the listener only if one is set.
 * Error, info and render-start notifications return the listener's boolean, and false when none is
 * set.
 */
package com.dallevex.nftv.player.video;

import android.view.Surface;

import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;

public abstract class AbstractKiwiVideoPlayer implements IKiwiVideoPlayer {

    /**
     * Starts as an empty string, so it is not null before a source is set. setStringDataSource
     * changes only this field and leaves mKUri as it was.
     */
    protected String mUri = "";
    protected KUrl mKUri;
    protected Surface mSurface;

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    @Override
    public void setStringDataSource(String uri) {
        this.mUri = uri;
    }

    @Override
    public void setDataSource(KUrl uri) {
        // A null KUrl resets mUri to empty and builds a KUrl from "" and 0L. This means mKUri is
        // not null after this call.
        if (uri == null) {
            mUri = "";
            mKUri = new KUrl("", 0L);
        } else {
            // Keeps mUri in step with the KUrl's play URL, so both fields describe the same
            // source.
            mUri = uri.getPlayUrl();
            mKUri = uri;
        }
    }

    private OnPreparedListener mOnPreparedListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnCompletionListener mOnCompletionListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnHyStaticListener mOnStatisticListener;
    private OnPlaybackTimeChangedListener mOnPlaybackTimeChangedListener;
    private OnCacheTimeChangeListener onCacheTimeChangeListener;
    private OnRenderStartListener mOnRenderStartListener;
    private OnHyUpdateM3u8Listener mOnHyUpdateM3u8Listener;
    //CDN 切换回调
    private OnHyVodLiveCdnChangeListener onHyVodLiveCdnChangeListener;

    /**
     * The final setters cannot be overridden by subclasses. The cache-time, render-start,
     * playback-time, M3U8 and CDN setters are not final.
     */
    @Override
    public final void setOnPreparedListener(OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    @Override
    public final void setOnCompletionListener(OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    @Override
    public final void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    @Override
    public final void setOnSeekCompleteListener(OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    @Override
    public void setOnCacheTimeChangedListener(OnCacheTimeChangeListener l) {
        this.onCacheTimeChangeListener = l;
    }

    @Override
    public final void setOnVideoSizeChangedListener(OnVideoSizeChangedListener l) {
        mOnVideoSizeChangedListener = l;
    }

    @Override
    public final void setOnErrorListener(OnErrorListener l) {
        mOnErrorListener = l;
    }

    @Override
    public final void setOnInfoListener(OnInfoListener l) {
        mOnInfoListener = l;
    }

    @Override
    public void setOnRenderStartListener(OnRenderStartListener l) {
        mOnRenderStartListener = l;
    }

    @Override
    public final void setOnHyStaticListener(OnHyStaticListener l) {
        this.mOnStatisticListener = l;
    }

    @Override
    public void setOnPlaybackTimeChangedListener(OnPlaybackTimeChangedListener onPlaybackTimeChangedListener) {
        mOnPlaybackTimeChangedListener = onPlaybackTimeChangedListener;
    }

    @Override
    public void setOnHyUpdateM3u8Listener(OnHyUpdateM3u8Listener onHyUpdateM3u8Listener) {
        mOnHyUpdateM3u8Listener = onHyUpdateM3u8Listener;
    }

    @Override
    public void setOnHyLiveCdnChangeListener(OnHyVodLiveCdnChangeListener onHyVodLiveCdnChangeListener) {
        this.onHyVodLiveCdnChangeListener = onHyVodLiveCdnChangeListener;
    }

    @Override
    public void setVideoSizeListener(IVideoPlayer.IVideoSizeChangeListener listener) {
        //TODO 处理视频宽高变化时尺寸适配
    }

    /**
     * This base returns null. A non-null position comes only from a subclass that overrides this.
     */
    @Override
    public int[] getVideoPosition() {
        return null;
    }

    /**
     * Clears most listeners. mOnRenderStartListener, mOnStatisticListener and
     * onHyVodLiveCdnChangeListener are not touched, so those keep firing after this call.
     */
    public void resetListeners() {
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
    }

    /**
     * Copying the field into a local first means a concurrent reset between the null check and the
     * call cannot cause a null dereference. The other notify methods use the same pattern.
     */
    protected final void notifyPrepared() {
        OnPreparedListener l = mOnPreparedListener;
        if (l != null) {
            l.onPrepared(this);
        }
    }

    protected final void notifyCompletion() {
        OnCompletionListener l = mOnCompletionListener;
        if (l != null) {
            l.onCompletion(this);
        }
    }

    protected final void notifyBufferingUpdate(int percent) {
        OnBufferingUpdateListener l = mOnBufferingUpdateListener;
        if (l != null) {
            l.onBufferingUpdate(this, percent);
        }
    }

    protected final void notifyCacheTimeChange(long cacheStart, long cacheEnd, long total){
        OnCacheTimeChangeListener l = onCacheTimeChangeListener;
        if (l != null) {
            l.onCacheTimeChangeListener(this, cacheStart, cacheEnd, total);
        }
    }

    protected final void notifySeekComplete() {
        OnSeekCompleteListener l = mOnSeekCompleteListener;
        if (l != null) {
            l.onSeekComplete(this);
        }
    }

    protected final void notifyVideoSizeChanged(int width, int height) {
        OnVideoSizeChangedListener l = mOnVideoSizeChangedListener;
        if (l != null) {
            l.onVideoSizeChanged(this, width, height);
        }
    }

    /**
     * The && short-circuits, so onError runs only when a listener exists. The result is false both
     * when there is no listener and when the listener returns false.
     */
    protected final boolean notifyError(int what, int extra) {
        OnErrorListener l = mOnErrorListener;
        return l != null && l.onError(this, what, extra);
    }

    protected final boolean notifyInfo(int what, int extra) {
        OnInfoListener l = mOnInfoListener;
        return l != null && l.onInfo(this, what, extra);
    }

    protected final boolean notifyRenderStart() {
        OnRenderStartListener l = mOnRenderStartListener;
        return l != null && l.onRenderStart(this);
    }

    /**
     * Unlike the other notifiers, the statistics listener is not given this player. It receives
     * the two keys and the map of named long values.
     */
    protected final void notifyHyStatic(HYConstant.VodStatisticsKey key, VodBsStatisticsKey bsStatisticsKey, HashMap<String, Long> hashMap) {
        OnHyStaticListener l = mOnStatisticListener;
        if (l != null) {
            l.onStatistic(key, bsStatisticsKey, hashMap);
        }
    }

    protected final void notifyPlaybackTimeChanged(long currentPosition, long duration) {
        OnPlaybackTimeChangedListener l = mOnPlaybackTimeChangedListener;
        if (l != null) {
            l.onPlaybackTimeChanged(this, currentPosition, duration);
        }
    }

    /**
     * Uses the same listener as notifyPlaybackTimeChanged, but calls its total-time method
     * instead.
     */
    protected final void notifyPlaybackTotalTime(long totalTime) {
        OnPlaybackTimeChangedListener l = mOnPlaybackTimeChangedListener;
        if (l != null) {
            l.onPlaybackTotalTime(this, totalTime);
        }
    }

    protected final void notifyHyUpdateM3u8(IVideoPlayerConstance.LiveVodUpdateDurationType type){
        OnHyUpdateM3u8Listener l = mOnHyUpdateM3u8Listener;
        if (l != null) {
            l.onHyUpdateM3u8(this, type);
        }
    }

    /**
     * oldTimestamp is passed to the CDN-change listener unchanged, together with this player.
     */
    protected final void notifyVodLiveDomainChange(long oldTimestamp){
        OnHyVodLiveCdnChangeListener l = onHyVodLiveCdnChangeListener;
        if (l != null) {
            l.onVodLiveCdnChange(this, oldTimestamp);
        }
    }

}
