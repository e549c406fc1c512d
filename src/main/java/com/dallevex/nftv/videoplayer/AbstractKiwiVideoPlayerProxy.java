/*
 * Base for video player proxies that keeps one listener set per player event and fans each event
 * out to the listeners in that set. Subclasses call the protected notify methods. The InMainThread
 * variants deliver directly when already on the main looper and otherwise hand delivery to
 * KHandlerThread.runOnMainThread, while the others deliver on the calling thread. Progress,
 * cache-time, buffer and duration events are dropped when their value is not positive or isIdle()
 * is true. Several register methods replay current state to the new listener, and removeListeners
 * empties most of the sets.
 */
package com.dallevex.nftv.videoplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.sdk.api.HYConstant;
import com.raldavex.collections.SetEx;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractKiwiVideoPlayerProxy implements IVideoPlayer{
    private static final String TAG = "AbstractKiwiVideoPlayerProxy";


    /**
     * Starts at IDLE and is never changed by this class; the state replayed to new play-state
     * listeners is whatever subclasses assign here.
     */
    protected IVideoPlayerConstance.PlayerStatus mCurrentState = IVideoPlayerConstance.PlayerStatus.IDLE;
    /**
     * Extra code paired with mCurrentState in that replay; 0 until a subclass sets it.
     */
    @ExtraType
    protected int mExtra = 0;
    /**
     * Last clamped position delivered to progress listeners, written only by
     * notifyProgressChangeInner.
     */
    protected long mCurrentPosition = 0;
    /*播放器通知 */
    private Set<IVideoProgressChangeListener> mVideoProgressChangeSet = new CopyOnWriteArraySet<>();
    private Set<IVideoSizeChangeListener> mVideoSizeChangeSet =  new CopyOnWriteArraySet<>();
    private Set<IPlayStateChangeListener> mPlayStateChangeListenerSet = new CopyOnWriteArraySet<>();
    private Set<IHyStaticListener> mIHyStaticListeners = new CopyOnWriteArraySet<>();
    /**
     * Protected, unlike most sets, so subclasses can dispatch network changes themselves; this
     * class has no notify method for it.
     */
    protected Set<OnNetworkChangeListener> mOnNetworkChangeListeners = new CopyOnWriteArraySet<>();
    private Set<IVodPlayTimeStatistic> mVodPlayTimeStatisticListeners = new CopyOnWriteArraySet<>();
    private Set<IVideoCacheTimeChangeListener> mVideoCacheTimeChangeSet = new CopyOnWriteArraySet<>();
    private Set<IVideoMetadataListener> mVideoMetadataSet = new CopyOnWriteArraySet<>();
    private Set<IVideoBufferChangeListener> mVideoBufferSet = new CopyOnWriteArraySet<>();

    /**
     * These three sets are dispatched on the calling thread and are left untouched by
     * removeListeners.
     */
    private Set<IHyUpdateM3u8Listener> mHyUpdateM3u8Listeners = new CopyOnWriteArraySet<>();
    private Set<IHyPlayerCdnChangeListener> mHyCdnChangeListeners = new CopyOnWriteArraySet<>();
    private Set<IVodRenderStartListener> mVodRenderStartListeners = new CopyOnWriteArraySet<>();


    /**
     * Read for the trick-play seed passed with each progress update; when null, a seed of 1 is
     * sent instead.
     */
    protected IPlayerConfig.PlayerConfig mPlayerConfig;
    /**
     * Only stored and returned by this class; nothing here invokes it.
     */
    private OnAttachCallBack mOnAttachCallBack;

    /**
     * Bound to the main looper, so anything posted through runOnUiThread executes on the main
     * thread.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Callback shape for handing out a View; this class only holds one instance for callers to
     * fetch.
     */
    public interface OnAttachCallBack{
        void onAttach(View view);
    }


    /**
     * Latest buffer percent given to notifyBufferInMainThread, stored even when that value is
     * filtered out of dispatch, so a newly registered buffer listener can be handed it.
     */
    private int mBufferPercentage;

    /**
     * The same HashMap reference reaches listeners; when delivery is deferred off the main looper,
     * changes the caller makes to msgList afterwards are visible to them.
     */
    protected final void notifyHyStaticInMainThread(
            final HYConstant.VodStatisticsKey statisticsKey,
            final IKiwiVideoPlayer.VodBsStatisticsKey vodBsStatisticsKey,
            final HashMap<String, Long> msgList) {
        // This looper comparison decides between delivering now and handing off; every
        // InMainThread method uses the same check.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyHyStaticInner(statisticsKey, vodBsStatisticsKey, msgList);
                }
            });
        } else {
            notifyHyStaticInner(statisticsKey, vodBsStatisticsKey, msgList);
        }
    }

    private void notifyHyStaticInner(HYConstant.VodStatisticsKey statisticsKey,
                                     IKiwiVideoPlayer.VodBsStatisticsKey vodBsStatisticsKey,
                                     HashMap<String, Long> msgList) {
        KLog.debug(TAG, "notifyHyStatic");
        // The try wraps the whole loop, so an exception from one listener skips the listeners
        // after it in this round before going to ArkUtils.crashIfDebug.
        try {
            for (final IHyStaticListener iHyStaticListener : mIHyStaticListeners) {
                iHyStaticListener.onStatistic(statisticsKey, vodBsStatisticsKey, msgList);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }

    protected final void notifyBufferInMainThread(final int percent) {
        // Recorded before the thread hop and before the percent and idle filter, so the stored
        // value is always the most recent one requested.
        mBufferPercentage = percent;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyBufferInner(percent);
                }
            });
        } else {
            notifyBufferInner(percent);
        }
    }
    /**
     * @param curMill 当前播放点，miilisecond
     */
    protected final void notifyProgressChangeInMainThread(final long curMill, final long total) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyProgressChangeInner(curMill, total);
                }
            });
        } else {
            notifyProgressChangeInner(curMill, total);
        }
    }


    /**
     * 设置视频总时长
     */
    protected final void notifyTotalTimeInMainThread(final long total){
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyTotalTimeInner(total);
                }
            });
        } else {
            notifyTotalTimeInner(total);
        }
    }

    protected final void notifyCacheTimeChangeInMainThread(final long curMill, final long currentPos, final long total) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyCacheTimeChangeInner(curMill, currentPos, total);
                }
            });
        } else {
            notifyCacheTimeChangeInner(curMill, currentPos, total);
        }
    }

    private void notifyCacheTimeChangeInner(final long curMill, final long currentPos, final long total) {
        // A non-positive total or an idle player drops the event entirely, so no listener hears
        // about zero-length media.
        if (total <= 0 || isIdle()) {
            return;
        }
        long curPosition = curMill;
        long filePosition = currentPos;
        // Both positions are capped to total independently; e.g. curMill 130000, currentPos
        // 150000, total 120000 sends (120000, 120000, 120000).
        if (curPosition > total) {
            KLog.info( TAG, "notifyProgressInMainThread: curPosition=%d, total=%d", total, total);
            curPosition = total;
        }
        if (filePosition > total) {
            KLog.info(TAG, "notifyProgressInMainThread: curPosition=%d, total=%d", curPosition, total);
            filePosition = total;
        }
        try {

            for (IVideoCacheTimeChangeListener listener : mVideoCacheTimeChangeSet) {
                listener.onCacheTimeChange(curPosition, filePosition, total);
            }
        }catch (Exception e){
            ArkUtils.crashIfDebug(TAG, e);
        }

    }

    private void notifyBufferInner(final int percent) {
        // Percent 0 or below, or an idle player, is not dispatched, although mBufferPercentage
        // already holds that value.
        if (percent <= 0 || isIdle()) {
            return;
        }
        try {
            for (IVideoBufferChangeListener listener : mVideoBufferSet) {
                listener.onBufferChange(percent);
            }
        }catch (Exception e){
            ArkUtils.crashIfDebug(TAG, e);
        }
    }

    private void notifyTotalTimeInner(final long total){
        // Only a positive duration reaches metadata listeners, and only while the player is not
        // idle.
        if (total <= 0 || isIdle()) {
            return;
        }
        try {
            for (IVideoMetadataListener listener : mVideoMetadataSet) {
                listener.onMetadataChange(total);
            }
        }catch (Exception e){
            ArkUtils.crashIfDebug(TAG, e);
        }
    }



    /**
     * Implemented by subclasses; returning true suppresses progress, cache-time, buffer and
     * total-time dispatch.
     */
    protected abstract boolean isIdle();


    private void notifyProgressChangeInner(final long curMill, final long total){
        if (total <= 0 || isIdle()) {
            return;
        }
        long curPosition = curMill;
        // Example: curMill 5000 with total 4000 is reported and stored as 4000.
        if (curPosition > total) {
            KLog.info(TAG, "notifyProgressInMainThread: curPosition=%d, total=%d", total, total);
            curPosition = total;
        }
        // Stored after clamping but before dispatch, so it is updated even if a listener throws.
        this.mCurrentPosition = curPosition;
        if (curPosition == 0)
        {
            KLog.debug(TAG, "zero notifyProgressInMainThread: currMill=%s, curPosition=%s, total=%s", curPosition, curPosition, total);
        }
        try {

            for (final IVideoProgressChangeListener listener : mVideoProgressChangeSet) {
                // The trick-play seed is read from the config at dispatch time, falling back to 1
                // when there is no config.
                listener.onProgressChange(curPosition, total, mPlayerConfig != null ? mPlayerConfig.getTrickPlaySeed():1);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }

    protected final void notifyPlayStateChangeInMainThread(final IVideoPlayerConstance.PlayerStatus playerStatus, @ExtraType final int extra) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyPlayStateChangeInner(playerStatus, extra);
                }
            });
        } else {
            notifyPlayStateChangeInner(playerStatus, extra);
        }
    }

    /**
     * No idle or value filter applies, so every status and extra is forwarded, and mCurrentState
     * and mExtra are not updated here.
     */
    private void notifyPlayStateChangeInner(final IVideoPlayerConstance.PlayerStatus playerStatus, @ExtraType final int extra){
        KLog.debug(TAG, "playerStatus=%s,extra=%d", playerStatus, extra);
        try {
            for (final IPlayStateChangeListener playStateChangeListener : mPlayStateChangeListenerSet) {

                playStateChangeListener.notifyPlayStateChange(playerStatus, extra);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    protected final void notifyVideoSizeChangeInMainThread(final int width, final int height) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    notifyVideoSizeChange(width, height);
                }
            });
        } else {
            notifyVideoSizeChange(width, height);
        }
    }

    /**
     * Width and height pass through without validation, zero included.
     */
    private void notifyVideoSizeChange(final int width, final int height){
        try {
            for (final IVideoSizeChangeListener videoSizeChangeListener : mVideoSizeChangeSet) {
                videoSizeChangeListener.onVideoSizeChanged(width, height);
            }
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
    }


    /**
     * Runs on the caller's thread with no idle check, passes this proxy as the source, and only
     * logs exceptions, like the three notify methods below it.
     */
    protected final void notifyVodPlayTime(int duration, long playTime, HashMap<String, String> params){
        try {

            for (IVodPlayTimeStatistic statistic : mVodPlayTimeStatisticListeners) {
                statistic.onVodPlayTimeStatistic(duration, playTime, params, this);
            }
        }catch (Exception e){
            KLog.error(TAG, e);
        }
    }

    protected void notifyHyUpdateM3u8(IVideoPlayerConstance.LiveVodUpdateDurationType playSpeed){
        try {
            for (IHyUpdateM3u8Listener listener : mHyUpdateM3u8Listeners) {
                listener.onUpdateM3u8(playSpeed);
            }
        }catch (Exception e){
            KLog.error(TAG, e);
        }
    }

    protected void notifyHyCdnChange(long cdn){
        try {
            for (IHyPlayerCdnChangeListener listener : mHyCdnChangeListeners) {
                listener.onCdnChangeListener(cdn);
            }
        }catch (Exception e){
            // Only the exception message is logged here, not the stack trace.
            KLog.error(TAG, "notifyHyCdnChange fail:%s", e.getMessage());
        }
    }

    protected void notifyRenderStart(){
        try {
            for (IVodRenderStartListener listener : mVodRenderStartListeners) {
                listener.onRenderStart();
            }
        }catch (Exception e){
            KLog.error(TAG, e);
        }
    }

    @Override
    public void registerVideoMetadataListener(final IVideoMetadataListener metadataListener) {
        // Registration replays the known duration on the main thread, but only when getDuration()
        // is positive at the time the runnable executes.
        if (metadataListener != null) {
            SetEx.add(mVideoMetadataSet, metadataListener);
            // The replay is queued on every call, including a repeat registration of the same
            // listener.
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final long totalDuration = getDuration();
                    if (totalDuration > 0)
                        metadataListener.onMetadataChange(totalDuration);
                }
            });
        }
    }

    @Override
    public void unRegisterVideoMetadataListener(IVideoMetadataListener Listener) {
        if (Listener != null) {
            SetEx.remove(mVideoMetadataSet, Listener);
        }
    }


    @Override
    public void registerVideoBufferChangeListener(final IVideoBufferChangeListener bufferChangeListener) {
        if (bufferChangeListener != null) {
            SetEx.add(mVideoBufferSet, bufferChangeListener);
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    final long totalDuration = getDuration();
                    // The replay is gated on duration rather than on the stored percent, so it can
                    // deliver 0 or a negative value recorded earlier.
                    if (totalDuration > 0)
                        bufferChangeListener.onBufferChange(mBufferPercentage);
                }
            });
        }
    }

    @Override
    public void unRegisterVideoBufferChangeListener(IVideoBufferChangeListener listener) {
        if (listener != null) {
            SetEx.remove(mVideoBufferSet, listener);
        }
    }

    @Override
    public void registerVideoProgressUpdateListener(final IVideoProgressChangeListener videoProgressUpdateListener) {
        if (videoProgressUpdateListener != null) {
            SetEx.add(mVideoProgressChangeSet, videoProgressUpdateListener);
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Replayed unconditionally with getCurrentPosition() and getDuration(),
                    // bypassing the total and idle filters of notifyProgressChangeInner, so a
                    // fresh listener may receive a zero total.
                    videoProgressUpdateListener.onProgressChange(getCurrentPosition(), getDuration(), mPlayerConfig != null ? mPlayerConfig.getTrickPlaySeed():1);
                }
            });
        }
    }

    @Override
    public void unRegisterVideoProgressUpdateListener(final IVideoProgressChangeListener videoProgressUpdateListener) {
        if (videoProgressUpdateListener != null) {
            SetEx.remove(mVideoProgressChangeSet, videoProgressUpdateListener);
        }
    }

    @Override
    public void registerHyStaticListener(IHyStaticListener iHyStaticListener) {
        // There is no replay here: statistics listeners only see events raised after registration,
        // as do the network, play-time, cache-time, m3u8 and render-start listeners.
        if (iHyStaticListener != null) {
            SetEx.add(mIHyStaticListeners, iHyStaticListener);
        }
    }

    @Override
    public void unRegisterHyStaticListener(IHyStaticListener iHyStaticListener) {
        if (iHyStaticListener != null) {
            SetEx.remove(mIHyStaticListeners, iHyStaticListener);
        }
    }

    @Override
    public void registerVideoSizeChangeListener(final IVideoSizeChangeListener videoSizeChangeListener) {
        if (videoSizeChangeListener != null) {
            SetEx.add(mVideoSizeChangeSet, videoSizeChangeListener);
            //需要初始化一下最新数据
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // For a KiwiVideoPlayerProxy the size replay is skipped while its getContext()
                    // is null, while any other subclass always gets it; exceptions from the
                    // getters or the listener are printed rather than propagated.
                    if (AbstractKiwiVideoPlayerProxy.this instanceof KiwiVideoPlayerProxy) {
						if(((KiwiVideoPlayerProxy) AbstractKiwiVideoPlayerProxy.this).getContext() != null) {
							try {
								videoSizeChangeListener.onVideoSizeChanged(getVideoWidth(), getVideoHeight());
							} catch (Exception e) {
								e.printStackTrace();

							}
						}
					} else{
						try {
							videoSizeChangeListener.onVideoSizeChanged(getVideoWidth(), getVideoHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
                }
            });
        }
    }

    @Override
    public void unRegisterVideoSizeChangeListener(final IVideoSizeChangeListener videoSizeChangeListener) {
        if (videoSizeChangeListener != null) {
            SetEx.remove(mVideoSizeChangeSet, videoSizeChangeListener);
        }
    }

    @Override
    public void registerPlayStateChangeListener(final IPlayStateChangeListener playStateChangeListener) {
        if (playStateChangeListener != null) {
            SetEx.add(mPlayStateChangeListenerSet, playStateChangeListener);
            KHandlerThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Sends mCurrentState and mExtra as they are when the runnable executes, not
                    // as they were at registration.
                    playStateChangeListener.notifyPlayStateChange(mCurrentState, mExtra);
                }
            });
        }
    }

    @Override
    public void unRegisterPlayStateChangeListener(final IPlayStateChangeListener playStateChangeListener) {
        if (playStateChangeListener != null) {
            SetEx.remove(mPlayStateChangeListenerSet, playStateChangeListener);
        }
    }


    @Override
    public void registerOnNetworkChangeListener(final OnNetworkChangeListener networkChangeListener) {
        if (networkChangeListener != null) {
            SetEx.add(mOnNetworkChangeListeners, networkChangeListener);
        }
    }

    @Override
    public void unRegisterOnNetworkChangeListener(final OnNetworkChangeListener networkChangeListener) {
        if (networkChangeListener != null) {
            SetEx.remove(mOnNetworkChangeListeners, networkChangeListener);
        }
    }


    @Override
    public void registerVodPlayTimeStatisticListener(IVodPlayTimeStatistic vodPlayTimeStatistic) {
        if (vodPlayTimeStatistic != null) {
            SetEx.add(mVodPlayTimeStatisticListeners, vodPlayTimeStatistic);
        }
    }

    @Override
    public void unRegisterVodPlayTimeStatisticListener(IVodPlayTimeStatistic vodPlayTimeStatistic) {
        if (vodPlayTimeStatistic != null) {
            SetEx.remove(mVodPlayTimeStatisticListeners, vodPlayTimeStatistic);
        }
    }

    @Override
    public void registerVodCacheTimeChangeListener(IVideoCacheTimeChangeListener videoCacheTimeChangeListener) {
        if (videoCacheTimeChangeListener != null) {
            SetEx.add(mVideoCacheTimeChangeSet, videoCacheTimeChangeListener);
        }
    }

    @Override
    public void unRegisterVodCacheTimeChangeListener(IVideoCacheTimeChangeListener videoCacheTimeChangeListener) {
        if (videoCacheTimeChangeListener != null) {
            SetEx.remove(mVideoCacheTimeChangeSet, videoCacheTimeChangeListener);
        }
    }

    @Override
    public void registerHyUpdateM3u8Listener(IHyUpdateM3u8Listener listener) {
        if (listener != null) {
            SetEx.add(mHyUpdateM3u8Listeners, listener);
        }
    }

    @Override
    public void unRegisterHyUpdateM3u8Listener(IHyUpdateM3u8Listener listener) {
        if (listener != null) {
            SetEx.remove(mHyUpdateM3u8Listeners, listener);
        }
    }

    @Override
    public void registerVodRenderStartListener(IVodRenderStartListener listener) {
        if (listener != null) {
            SetEx.add(mVodRenderStartListeners, listener);
        }
    }

    @Override
    public void unRegisterVodRenderStartListener(IVodRenderStartListener listener) {
        if (listener != null) {
            SetEx.remove(mVodRenderStartListeners, listener);
        }
    }

    //cdn
    @Override
    public void registerHyPlayerCdnChangeListener(IHyPlayerCdnChangeListener listener) {
        // Unlike the other register methods, there is no null check; the listener is added only
        // when SetEx.contains reports it absent.
        if (!SetEx.contains(mHyCdnChangeListeners, listener, false)) {
            SetEx.add(mHyCdnChangeListeners, listener);
        }
    }

    @Override
    public void unRegisterHyPlayerCdnChangeListener(IHyPlayerCdnChangeListener listener) {
        // Removal here also skips the null check.
        SetEx.remove(mHyCdnChangeListeners, listener);
    }


    protected void runOnUiThread(Runnable runnable){
        if (runnable != null) {
            // Handler.post queues the runnable even when already on the main thread, so it runs
            // after the current message finishes, unlike the direct path of the InMainThread
            // notifiers.
            mUiHandler.post(runnable);
        }
    }


    @Override
    public Set<IVideoProgressChangeListener> getVideoProgressChangeListener(){
        // Returns the live set itself, so callers iterate the same registrations and can change
        // them; the next two getters behave the same way.
        return mVideoProgressChangeSet;
    }


    @Override
    public Set<OnNetworkChangeListener> getOnNetworkChangeListeners(){
        return mOnNetworkChangeListeners;
    }

    @Override
    public Set<IPlayStateChangeListener> getPlayStateChangeListener() {
        return mPlayStateChangeListenerSet;
    }

    /**
     * Clears nine of the twelve sets; the m3u8, CDN and render-start listeners stay registered.
     */
    protected void removeListeners(){
        if(mVideoSizeChangeSet != null) {
            SetEx.clear(mVideoSizeChangeSet);
        }
        if(mVideoProgressChangeSet != null ) {
            SetEx.clear(mVideoProgressChangeSet);
        }
        if(mVideoMetadataSet != null) {
            SetEx.clear(mVideoMetadataSet);
        }
        if(mVideoCacheTimeChangeSet != null) {
            SetEx.clear(mVideoCacheTimeChangeSet);
        }
        if(mPlayStateChangeListenerSet != null ){
            SetEx.clear(mPlayStateChangeListenerSet);
        }
        if(mIHyStaticListeners != null ){
            SetEx.clear(mIHyStaticListeners);
        }
        if(mVodPlayTimeStatisticListeners != null ){
            SetEx.clear(mVodPlayTimeStatisticListeners);
        }
        if(mOnNetworkChangeListeners != null ){
            SetEx.clear(mOnNetworkChangeListeners);
        }
        if(mVideoBufferSet != null)
            SetEx.clear(mVideoBufferSet);
    }

    public IPlayerConfig.PlayerConfig getPlayerConfig() {
        return mPlayerConfig;
    }

    public OnAttachCallBack getOnAttachCallBack() {
        return mOnAttachCallBack;
    }

    public void setOnAttachCallBack(OnAttachCallBack onAttachCallBack) {
        this.mOnAttachCallBack = onAttachCallBack;
    }
}
