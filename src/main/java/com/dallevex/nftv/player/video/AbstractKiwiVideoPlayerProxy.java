/*
 * Base class for video player proxies that keeps the last known status, position and configuration
 * and fans engine events out to sets of listeners, one set per event kind. Subclasses report
 * events through the notify methods; most of them check whether they run on the main looper and,
 * if not, repost the same call through KHandlerThread.runOnMainThread, so those listeners are
 * called on the main thread. The sets are copy-on-write, so listeners may add or remove themselves
 * during a callback while each loop walks a snapshot. Each loop sits inside one try block, so a
 * listener that throws stops the remaining listeners for that event.
 */
package com.dallevex.nftv.player.video;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.sdk.api.HYConstant;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.core.SafeSetUtils;

/**
 * 播放器抽象类
 */

public abstract class AbstractKiwiVideoPlayerProxy implements IVideoPlayer {

    /**
     * Replayed, together with statusExtra, to each play-state listener as soon as it is added.
     */
    public IVideoPlayerConstance.PlayerStatus playerStatus = IVideoPlayerConstance.PlayerStatus.IDLE;
    public int statusExtra = 0;
    /**
     * Holds the last clamped position dispatched by notifyProgressInMainThread.
     */
    public long currentPosition = 0L;

    /**
     * May be null; progress dispatch then reports a playback speed of 1.
     */
    public IPlayerConfig.PlayerConfig config;
    public OnAttachCallBack attachCallBack;


    /**
     * Iterating a CopyOnWriteArraySet uses a snapshot, so changing a set from inside a callback
     * does not throw ConcurrentModificationException and only affects later dispatches.
     */
    public Set<IVideoProgressChangeListener> progressListeners = new CopyOnWriteArraySet<>();
    public Set<IVideoSizeChangeListener> videoSizeListeners = new CopyOnWriteArraySet<>();
    public Set<IPlayStateChangeListener> playStateListeners = new CopyOnWriteArraySet<>();
    public Set<IHyStaticListener> hyStaticListeners = new CopyOnWriteArraySet<>();
    public Set<OnNetworkChangeListener> networkChangeListeners = new CopyOnWriteArraySet<>();
    public Set<IVodPlayTimeStatistic> vodPlayTimeStatistics = new CopyOnWriteArraySet<>();
    public Set<IVideoCacheTimeChangeListener> cacheTimeListeners = new CopyOnWriteArraySet<>();
    public Set<IVideoPlayer.IVideoMetadataListener> metadataListeners = new CopyOnWriteArraySet<>();
    public Set<IVideoPlayer.IVideoBufferChangeListener> bufferChangeListeners = new CopyOnWriteArraySet<>();
    public Set<IVideoPlayer.IHyUpdateM3u8Listener> updateM3u8Listeners = new CopyOnWriteArraySet<>();
    public Set<IVideoPlayer.IVodRenderStartListener> renderStartListeners;

    public AbstractKiwiVideoPlayerProxy() {
        new CopyOnWriteArraySet<>();
        renderStartListeners = new CopyOnWriteArraySet<>();
        new Handler(Looper.getMainLooper());
    }

    /**
     * Runs on the caller's thread; unlike the notify methods it does no main-thread hop, and an
     * exception is only logged.
     */
    public void dispatchRenderStart() {
        try {
            for (IVideoPlayer.IVodRenderStartListener listener : renderStartListeners) {
                listener.onRenderStart();
            }
        } catch (Exception e) {
            KLog.error("AbstractKiwiVideoPlayerProxy", e);
        }
    }

    /**
     * Runs the listeners inline when already on the main looper and posts them otherwise. The map
     * is passed by reference, so listeners see whatever it holds when a posted task runs,
     * including changes the caller made after this call.
     */
    public final void notifyHyStaticInMainThread(final HYConstant.VodStatisticsKey key, final IKiwiVideoPlayer.VodBsStatisticsKey bsKey, final HashMap<String, Long> map) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyHyStaticInner(key, bsKey, map);
                }
            });
        } else {
            notifyHyStaticInner(key, bsKey, map);
        }
    }

    private void notifyHyStaticInner(HYConstant.VodStatisticsKey key, IKiwiVideoPlayer.VodBsStatisticsKey bsKey, HashMap<String, Long> map) {
        KLog.debug("AbstractKiwiVideoPlayerProxy", "notifyHyStatic");
        try {
            for (IHyStaticListener listener : hyStaticListeners) {
                listener.onStatistic(key, bsKey, map);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug("AbstractKiwiVideoPlayerProxy", e);
        }
    }


    /**
     * No thread check: statistics listeners run on the caller's thread and receive this proxy as
     * the source.
     */
    public final void notifyVodPlayTime(final int type, final long playTime, final HashMap<String, String> extras) {
        try {
            for (IVodPlayTimeStatistic statistic : vodPlayTimeStatistics) {
                statistic.onVodPlayTimeStatistic(type, playTime, extras, this);
            }
        } catch (Exception e) {
            KLog.error("AbstractKiwiVideoPlayerProxy", e);
        }
    }


    //播放器状态回调
    public final void notifyPlayerStatus(final IVideoPlayerConstance.PlayerStatus status, final int extra) {
        if (status == IVideoPlayerConstance.PlayerStatus.COMPLETED) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            for (StackTraceElement stackTraceElement : stackTrace) {
                stackTraceElement.toString();
            }
        }
        // Off the main looper the status and extra are captured in final locals and reposted, so
        // listeners get the values passed to this call.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyPlayerStatusInMainThread(status, extra);
                }
            });

        } else {
            notifyPlayerStatusInMainThread(status, extra);
        }
    }

    /**
     * Public, so code already on the main thread may call it directly and skip the looper check.
     */
    public final void notifyPlayerStatusInMainThread(IVideoPlayerConstance.PlayerStatus status, int extra) {
        KLog.debug("AbstractKiwiVideoPlayerProxy", "playerStatus=%s,extra=%d", status, extra);
        try {
            for (IPlayStateChangeListener listener : playStateListeners) {
                listener.onPlayStateChanged(status, extra);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug("AbstractKiwiVideoPlayerProxy", e);
        }
    }


    public final void notifyProgress(final long currPosition, final long total) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyProgressInMainThread(currPosition, total);
                }
            });
        } else {
            notifyProgressInMainThread(currPosition, total);
        }
    }


    /**
     * Events with a non-positive total or on a released player are dropped before anything is
     * stored. A position past the end is clamped: currMill 12000 with total 10000 stores and
     * dispatches 10000.
     */
    public final void notifyProgressInMainThread(long currMill, long total) {
        if (total <= 0) return;
        if (isReleased()) return;
        if (currMill > total) {
            KLog.info("AbstractKiwiVideoPlayerProxy", "notifyProgressInMainThread: curPosition=%d, total=%d", total, total);
            currMill = total;
        }
        currentPosition = currMill;
        // A zero position is only logged; it is still stored and dispatched.
        if (currMill == 0) {
            KLog.debug("AbstractKiwiVideoPlayerProxy", "zero notifyProgressInMainThread: currMill=%s, curPosition=%s, total=%s", currMill, currMill, total);
        }
        try {
            for (IVideoProgressChangeListener progressListener : progressListeners) {
                // Each listener also gets the configured playback speed, or 1 when no config is
                // set.
                progressListener.onProgressChanged(currMill, total, config != null ? config.getPlaybackSpeed() : 1);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug("AbstractKiwiVideoPlayerProxy", e);
        }
    }

    public final void notifyVideoSize(final int width, final int height) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyVideoSizeInMainThread(width, height);
                }
            });
        } else {
            notifyVideoSizeInMainThread(width, height);
        }
    }

    public final void notifyMetadata(final long duration) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyMetadataInMainThread(duration);
                }
            });
        } else {
            notifyMetadataInMainThread(duration);
        }
    }

    public final void notifyMetadataInMainThread(long duration) {
        // Non-positive durations and events after release are dropped.
        if (duration <= 0) return;
        if (isReleased()) return;
        try {
            for (IVideoMetadataListener l : metadataListeners) {
                l.onMetadataLoaded(duration);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug("AbstractKiwiVideoPlayerProxy", e);
        }
    }

    /**
     * Unlike progress, metadata and buffer events, sizes are neither range-checked nor gated by
     * isReleased, so zero values reach listeners.
     */
    public final void notifyVideoSizeInMainThread(int width, int height) {
        try {
            for (IVideoSizeChangeListener videoSizeChangeListener : videoSizeListeners) {
                videoSizeChangeListener.onVideoSizeChanged(width, height);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug("AbstractKiwiVideoPlayerProxy", e);
        }
    }

    /**
     * Null is ignored here and in the other add and remove methods.
     */
    public void addVodPlayTimeStatistic(IVideoPlayer.IVodPlayTimeStatistic dataStatistic) {
        if (dataStatistic != null) {
            SafeSetUtils.add(vodPlayTimeStatistics, dataStatistic);
        }
    }

    public void removeVodPlayTimeStatistic(IVideoPlayer.IVodPlayTimeStatistic dataStatistic) {
        if (dataStatistic != null) {
            SafeSetUtils.remove(vodPlayTimeStatistics, dataStatistic);
        }
    }

    /**
     * After registering, a snapshot of getCurrentPosition and getDuration is posted to the new
     * listener so it has the current state before the next event; this replay skips the total and
     * released checks of notifyProgressInMainThread.
     */
    public void addProgressListener(final IVideoProgressChangeListener progressListener) {
        if (progressListener != null) {
            SafeSetUtils.add(progressListeners, progressListener);
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    progressListener.onProgressChanged(getCurrentPosition(), getDuration(), config != null ? config.getPlaybackSpeed() : 1);
                }
            });
        }
    }

    public void removeProgressListener(IVideoProgressChangeListener progressListener) {
        if (progressListener != null) {
            SafeSetUtils.remove(progressListeners, progressListener);
        }
    }

    @Override
    public void addStaticListener(final IHyStaticListener listener) {
        if (listener != null) {
            SafeSetUtils.add(hyStaticListeners, listener);
        }
    }

    @Override
    public void removeStaticListener(final IHyStaticListener listener) {
        if (listener != null) {
            SafeSetUtils.remove(hyStaticListeners, listener);
        }
    }

    @Override
    public void addPlayStateListener(final IPlayStateChangeListener l) {
        if (l != null) {
            SafeSetUtils.add(playStateListeners, l);
            // The replay reads playerStatus and statusExtra when the posted task runs, not when
            // the listener is added.
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    l.onPlayStateChanged(playerStatus, statusExtra);
                }
            });
        }
    }

    @Override
    public void removePlayStateListener(IPlayStateChangeListener l) {
        if (l != null) {
            SafeSetUtils.remove(playStateListeners, l);
        }
    }

    /**
     * Clears nine of the sets; updateM3u8Listeners and renderStartListeners keep their entries.
     * The null checks matter only because the set fields are public and can be reassigned.
     */
    public void clearListeners() {

        if (videoSizeListeners != null) {
            SafeSetUtils.clear(videoSizeListeners);
        }
        if (progressListeners != null) {
            SafeSetUtils.clear(progressListeners);
        }
        if (metadataListeners != null) {
            SafeSetUtils.clear(metadataListeners);
        }
        if (cacheTimeListeners != null) {
            SafeSetUtils.clear(cacheTimeListeners);
        }

        if (playStateListeners != null) {
            SafeSetUtils.clear(playStateListeners);
        }

        if (hyStaticListeners != null) {
            SafeSetUtils.clear(hyStaticListeners);
        }

        if (vodPlayTimeStatistics != null) {
            SafeSetUtils.clear(vodPlayTimeStatistics);
        }

        if (networkChangeListeners != null) {
            SafeSetUtils.clear(networkChangeListeners);
        }

        if (bufferChangeListeners != null) {
            SafeSetUtils.clear(bufferChangeListeners);
        }
    }

    public OnAttachCallBack getAttachCallBack() {
        return attachCallBack;
    }


    /**
     * These getters return the live sets, so changes made through them affect dispatch directly.
     */
    public Set<OnNetworkChangeListener> getOnNetworkChangeListeners() {
        return networkChangeListeners;
    }

    public Set<IVideoProgressChangeListener> getVideoProgressChangeListener() {
        return progressListeners;
    }

    public Set<IPlayStateChangeListener> getPlayStateChangeListener() {
        return playStateListeners;
    }

    public final void notifyCacheTime(final long currPosition, final long bufferedPosition, final long total) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyCacheTimeInMainThread(currPosition, bufferedPosition, total);
                }
            });
        } else {
            notifyCacheTimeInMainThread(currPosition, bufferedPosition, total);
        }
    }


    /**
     * Clamps both the played and the buffered position to total: with total 60000, currMill 61000
     * and bufferedPosition 61500, listeners get 60000, 60000, 60000. The buffered position is not
     * forced to be at least the played one.
     */
    public final void notifyCacheTimeInMainThread(long currMill, long bufferedPosition, long total) {
        if (total <= 0) return;
        if (isReleased()) return;
        if (currMill > total) {
            KLog.info("AbstractKiwiVideoPlayerProxy", "notifyProgressInMainThread: curPosition=%d, total=%d", total, total);
            currMill = total;
        }

        if (bufferedPosition > total) {
            KLog.info("AbstractKiwiVideoPlayerProxy", "notifyProgressInMainThread: curPosition=%d, total=%d", currMill, total);
            bufferedPosition = total;
        }
        try {
            for (IVideoCacheTimeChangeListener cacheTimeListener : cacheTimeListeners) {
                cacheTimeListener.onCacheTimeChanged(currMill, bufferedPosition, total);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug("AbstractKiwiVideoPlayerProxy", e);
        }
    }


    public IPlayerConfig.PlayerConfig getConfig() {
        return config;
    }

    /**
     * Like dispatchRenderStart, runs on the caller's thread and only logs failures.
     */
    public void dispatchUpdateM3u8(IVideoPlayerConstance.LiveVodUpdateDurationType value) {
        try {
            for (IHyUpdateM3u8Listener listener : updateM3u8Listeners) {
                listener.onDurationTypeUpdated(value);
            }
        } catch (Exception e) {
            KLog.error("AbstractKiwiVideoPlayerProxy", e);
        }
    }

    public final void notifyBufferChange(final int bufferChange) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyBufferChangeInMainThread(bufferChange);
                }
            });
        } else {
            notifyBufferChangeInMainThread(bufferChange);
        }
    }

    public final void notifyBufferChangeInMainThread(int bufferChange) {
        // Non-positive buffer values and events after release are dropped.
        if (bufferChange <= 0) return;
        if (isReleased()) return;
        try {
            for (IVideoBufferChangeListener l : bufferChangeListeners) {
                l.onBufferChanged(bufferChange);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug("AbstractKiwiVideoPlayerProxy", e);
        }
    }

    /**
     * May return null, so callers must check before reading the array.
     */
    @Nullable
    public abstract int[] getVideoPosition();

    //播放状态Extra
    public abstract int getPlayerExtra();

    //当前是否可以seek
    @Deprecated
    public abstract boolean canSeek();

    //是否可以重新播放
    @Deprecated
    public abstract boolean needRePlay();

    public abstract void updateVideoDisplayScreenStyle(int frameScaleType);

    /**
     * Gates dispatch in the progress, cache time, metadata and buffer handlers.
     */
    public abstract boolean isReleased();

    /**
     * Stored in attachCallBack and exposed through getAttachCallBack; no method here invokes it.
     */
    public interface OnAttachCallBack {
        void onAttach(View surfaceView);
    }
}
