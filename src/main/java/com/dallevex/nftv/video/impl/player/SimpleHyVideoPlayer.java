/*
 * Wraps a KiwiVideoPlayerProxy behind the ISimpleVideoPlayer interface, forwarding playback
 * commands to it and turning its state changes, progress updates and play-time statistics into
 * calls on this class's own listener lists. init must run before attachToContainer,
 * registerVodPlayTimeStatisticListener and unRegisterVodPlayTimeStatisticListener, which use
 * mPlayer without a null check, while most other methods return early or a default when no proxy
 * exists. The flags mPauseByUser, mForbidPlay and mHasStart are shared by play, pause and resume,
 * the onResume and onPause lifecycle callbacks and the state listener; together they decide
 * whether playback restarts and which error code listeners receive. changeDecodeType tears the
 * proxy down and builds a new one, and release destroys it and empties both listener lists.
 */
package com.dallevex.nftv.video.impl.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.HUYA.VideoDefinition;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ui.utils.UIUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.event.CommonEvent;
import com.dallevex.nftv.player.video.ICaptureFrameCallback;
import com.dallevex.nftv.player.video.IPlayerConfig;
import com.dallevex.nftv.player.video.IVideoPlayer;
import com.dallevex.nftv.player.video.IVideoPlayerConstance;
import com.dallevex.nftv.player.video.KiwiVideoPlayerProxy;
import com.dallevex.nftv.player.video.monitor.VodReportMonitor;
import com.dallevex.nftv.player.video.monitor.VodSecondOpenMonitor;
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer;
import com.dallevex.nftv.video.impl.VideoSecondHelper;
import com.dallevex.nftv.wup.util.NetConfigUtil;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * delegate player impl
 */
public class SimpleHyVideoPlayer implements ISimpleVideoPlayer, IVideoPlayer.IVodPlayTimeStatistic,
        IVideoPlayer.IVideoProgressChangeListener {

    /**
     * Null until init runs; release destroys the proxy but leaves this reference in place.
     */
    private KiwiVideoPlayerProxy mPlayer = null;
    /**
     * State listeners are notified in the order they were added; onKeyDown walks this list forward
     * and then in reverse.
     */
    private final List<PlayerStateListener> mPlayerStateListeners =
            new ArrayList<PlayerStateListener>();
    /**
     * Fed by onProgressChange, which passes on position and duration but drops the completion
     * percentage.
     */
    private final List<IVideoProgressChangeListener> mVideoProgressChangeListener =
            new ArrayList<IVideoProgressChangeListener>();

    /**
     * Set by pause and cleared by resume and play; while true, onResume will not restart playback,
     * and the value is passed to onPauseAction so listeners can tell a user pause from a lifecycle
     * pause.
     */
    private boolean mPauseByUser = false;

    /**
     * Set by forbidPlay and cleared by play; while it is set and the proxy's source URL is empty,
     * ERROR_IDLE is reported to listeners as -20000.
     */
    private boolean mForbidPlay = false;
    /**
     * 是否已经开始播放过
     */
    private boolean mHasStart = false;

    @Override
    public void init(Context context) {
        // The proxy is built without the HY texture view, and soft decoding is forced whenever
        // VideoSecondHelper reports that hard decoding is off.
        IPlayerConfig.PlayerConfig config = (new IPlayerConfig.PlayerConfigBuilder())
                .setHYUserTextureView(false)
                .createPlayerConfig();
        KLog.info(TAG, "=init, hardDecode=%s", VideoSecondHelper.hardDecode());
        config.setForceSoft(!VideoSecondHelper.hardDecode());
        mPlayer = new KiwiVideoPlayerProxy(context, config);
        mPlayer.ignoreNetCheck();
        mPlayer.setZOrderMediaOverlay(true);
        // These three registrations are undone by changeDecodeType; release undoes the state and
        // statistics ones.
        mPlayer.registerPlayStateChangeListener(mPlayStateChangeListener);
        mPlayer.registerVideoProgressUpdateListener(this);
        registerVodPlayTimeStatisticListener();
    }

    @Override
    public void init(Context context, ViewGroup container) {
        init(context);
        attachToContainer(container);
    }

    @Override
    public boolean isHardDecode() {
        // Reports hard decoding as the default when no proxy exists yet.
        return null != mPlayer
                ? mPlayer.isHardDecode()
                : true;
    }

    @Override
    public boolean isPlayComplete() {
        if (null != mPlayer) {
            return mPlayer.isPlayComplete();
        }
        return false;
    }

    @Override
    public void changeDecodeType(Context context, ViewGroup container) {
        KLog.info(getTag(), "======changeDecodeType()=====");
        if (null == mPlayer) {
            return;
        }

        // The old proxy is paused, its view removed and its listeners unregistered before it is
        // destroyed, so it cannot send events into the lists the new proxy will use.
        onPause();
        detachVideoLayout();

        mPlayer.unRegisterPlayStateChangeListener(mPlayStateChangeListener);
        mPlayer.unRegisterVideoProgressUpdateListener(this);
        mPlayer.release();
        mPlayer.destroy();
        unRegisterVodPlayTimeStatisticListener();
        // init reads VideoSecondHelper.hardDecode() again, so the new proxy takes the current
        // decode setting; listener lists and flags are kept, so existing listeners receive events
        // from the new proxy.
        init(context, container);
    }

    @Override
    public void attachToContainer(ViewGroup container) {
        // Requires a prior init, since mPlayer is used without a null check.
        mPlayer.attachToContainer(container);
    }

    protected void registerVodPlayTimeStatisticListener() {
        mPlayer.registerVodPlayTimeStatisticListener(this);
    }

    @Override
    public void forbidPlay() {
        KLog.info(getTag(), "==forbidPlay:%s===", null != mPlayer);
        if (null == mPlayer) {
            return;
        }

        // Loading an empty source stops the current video; a later ERROR_IDLE with that empty URL
        // reaches listeners as -20000 rather than the proxy's own code.
        mForbidPlay = true;
        mPlayer.updateSourceAndPlay("", null, 0, 0);
    }

    @Override
    public void play(String url, VideoDefinition videoDefinition, long position, VideoInfo videoInfo) {
        // The URL may be rewritten to https here, before it is logged and checked.
        url = NetConfigUtil.videoReplaceToHttpsIfNeed(url);
        KLog.info(getTag(), "==hyVideoPlayer vid:%s, url:%s, position:%s", videoInfo == null ? "is null" : videoInfo.lVid,
                url == null ? "is null" : url, position);

        if (null == mPlayer) {
            return;
        }

        // An empty URL reports -10000 to every state listener and returns before any flag or the
        // proxy changes.
        if (TextUtils.isEmpty(url)) {
            KLog.error(getTag(), "点播地址为空");
            for (PlayerStateListener listener : mPlayerStateListeners) {
                listener.onErrorAction(-10000);
            }
            return;
        }
        // Every listener gets onBeforeSetDataAction before any gets onAfterSetDataAction, and both
        // run before the new source is handed to the proxy.
        for (PlayerStateListener listener : mPlayerStateListeners) {
            listener.onBeforeSetDataAction(videoInfo);
        }
        for (PlayerStateListener listener : mPlayerStateListeners) {
            listener.onAfterSetDataAction();
        }

        // needResume is true when the user had paused or the proxy is paused; for example, after
        // pause() the new source is resumed explicitly below, while a player that was playing
        // normally gets no extra resume call.
        boolean needResume = true;
        if (!mPauseByUser && !mPlayer.isPause()) {
            needResume = false;
        }
        mHasStart = true;
        mPauseByUser = false;
        mForbidPlay = false;
        // The codec flags from the rate manager are set before the source so the new source is
        // opened with them.
        mPlayer.updateCodec(VideoSecondHelper.getRateManager().isSupportH265()
                , VideoSecondHelper.getRateManager().isH265());
        // A null videoInfo is passed to the proxy as vid 0.
        mPlayer.updateSourceAndPlay(url, videoDefinition, null == videoInfo ? 0 : videoInfo.lVid, position);
        if (null != videoInfo) {
            ArkUtils.send(new CommonEvent.VideoPlayInfo(videoInfo.lVid));
        }
        if (needResume) {
            mPlayer.resume();
        }
        initMonitor(videoInfo);
    }

    protected void initMonitor(VideoInfo videoInfo) {
        // The monitor is created once, on the first successful play, bound to the proxy current at
        // that moment; later plays only update its data.
        if (null == mMonitor) {
            mMonitor = new VodReportMonitor(mPlayer, videoInfo);
            mMonitor.onCreate();
        } else {
            mMonitor.updatePlayData(videoInfo);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (null == mPlayer) {
            return 0;
        } else {
            return mPlayer.getCurrentPosition();
        }
    }

    @Override
    public long getDuration() {
        if (null == mPlayer) {
            return 0;
        } else {
            return mPlayer.getDuration();
        }
    }

    @Override
    public boolean isPlaying() {
        if (null == mPlayer) {
            return false;
        } else {
            return mPlayer.isPlaying();
        }
    }

    @Override
    public boolean isPause() {
        if (null == mPlayer) {
            return false;
        } else {
            return mPlayer.isPause();
        }
    }

    @Override
    public void onResume() {
        if (null == mPlayer) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer onResume:%s, %s=====", mHasStart, !mPauseByUser);
        // Playback restarts only after a first play, while the proxy is paused, not paused by the
        // user and not finished; resume() also clears mPauseByUser. Listeners get onResumeAction
        // in every case once a proxy exists.
        if (mHasStart && mPlayer.isPause() && !mPauseByUser && !mPlayer.isPlayComplete()) {
            resume();
        }
        for (PlayerStateListener listener : mPlayerStateListeners) {
            listener.onResumeAction();
        }
    }

    @Override
    public void onPause() {
        if (null == mPlayer) {
            return;
        }
        boolean isNotPause = !mPlayer.isPause();
        boolean isNotComplete = !mPlayer.isPlayComplete();
        KLog.info(getTag(), "======hyVideoPlayer onPause:%s, %s, isNotComplete=%s, isNotPause=%s=====", mHasStart, !mPauseByUser, isNotComplete, isNotPause);

        // Pausing here leaves mPauseByUser unchanged, so the matching onResume can restart
        // playback automatically.
        if (mHasStart && isNotComplete && isNotPause) {
            mPlayer.pause(false);
        }
    }

    @Override
    public void release() {
        KLog.info(getTag(), "======hyVideoPlayer release:%s=====", null != mPlayer);

        // The monitor is torn down before the proxy check, so this happens even when no proxy
        // exists.
        if (null != mMonitor) {
            mMonitor.onDestroy();
        }
        if (null == mPlayer) {
            return;
        }
        detachVideoLayout();

        mPlayer.unRegisterPlayStateChangeListener(mPlayStateChangeListener);
        mPlayer.destroy();
        unRegisterVodPlayTimeStatisticListener();
        // Listeners hear onDestroyAction before both lists are emptied, so they must be added
        // again after a new init.
        for (PlayerStateListener listener : mPlayerStateListeners) {
            listener.onDestroyAction();
        }
        ListEx.clear(mPlayerStateListeners);
        ListEx.clear(mVideoProgressChangeListener);
    }

    protected void unRegisterVodPlayTimeStatisticListener() {
        mPlayer.unRegisterVodPlayTimeStatisticListener(this);
    }

    @Override
    public void pause() {
        if (null == mPlayer) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer pause=====");

        // Marks the pause as the user's, which stops onResume from restarting playback and makes
        // the next play resume its new source.
        mPauseByUser = true;
        mPlayer.pause(false);
    }

    @Override
    public void resume() {
        if (null == mPlayer) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer resume=====");

        mPauseByUser = false;
        mPlayer.resume();
    }

    @Override
    public void seekTo(long position) {
        if (null == mPlayer) {
            return;
        }
        KLog.info(getTag(), "======hyVideoPlayer seekTo:%s=====", position);

        // Listeners see the requested position unchanged, while the proxy gets it clamped at zero;
        // seekTo(-500) notifies listeners with -500 and seeks the proxy to 0.
        for (PlayerStateListener listener : mPlayerStateListeners) {
            listener.onSeekAction(position);
        }
        if (position > 0) {
            mPlayer.seekTo(position);
        } else {
            mPlayer.seekTo(0);
        }
    }

    @Override
    public void onVodPlayTimeStatistic(int i, long l, HashMap<String, String> hashMap, IVideoPlayer iVideoPlayer) {
        // Vid, URL, duration and player type for the report are read from the proxy at the time
        // the statistic arrives.
        IVideoPlayer player = mPlayer;
        if (null == player) {
            return;
        }
        if (i == 103) {
            // statistic type 103 is reported to the second-open monitor
            VodSecondOpenMonitor.doReport(l, player.getPlayVid(), player.getSourceUrl(),
                    player.getDuration(), player.getPlayerType());
        }
    }

    @Override
    public void addPlayerStateListener(PlayerStateListener listener) {
        ListEx.add(mPlayerStateListeners, listener);
    }

    @Override
    public void removePlayerStateListener(PlayerStateListener listener) {
        // Removal only happens when the listener is present.
        if (ListEx.contains(mPlayerStateListeners, listener)) {
            ListEx.remove(mPlayerStateListeners, listener);
        }
    }

    @Override
    public void addVideoProgressUpdateListener(IVideoProgressChangeListener listener) {
        ListEx.add(mVideoProgressChangeListener, listener);
    }

    @Override
    public void removeVideoProgressUpdateListener(IVideoProgressChangeListener listener) {
        if (ListEx.contains(mVideoProgressChangeListener, listener)) {
            ListEx.remove(mVideoProgressChangeListener, listener);
        }
    }

    /**
     * Only state listeners are cleared; progress listeners stay registered.
     */
    @Override
    public void removeAllPlayerStateListener() {
        ListEx.clear(mPlayerStateListeners);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 2: stop and report not handled; 0: handled
        boolean isConsumed = false;
        // Return code 2 stops at once and reports the key as not handled, 0 marks it consumed, and
        // any other value passes it to the next listener.
        for (PlayerStateListener listener : mPlayerStateListeners) {
            int ret = listener.onKeyDown(keyCode, event);
            if (ret == 2) {
                return false;
            } else if (ret == 0) {
                isConsumed = true;
                break;
            }
        }
        // When no listener consumed the key going forward, onReverseKeyDown runs from the
        // last-added listener back to the first; with three listeners returning 1 forward and the
        // third returning 0 in reverse, the result is true.
        if (!isConsumed) {
            // A reversed copy is walked so the stored order stays unchanged.
            List<PlayerStateListener> listeners = new ArrayList<>(mPlayerStateListeners);
            Collections.reverse(listeners);
            for (PlayerStateListener listener : listeners) {
                int ret = listener.onReverseKeyDown(keyCode, event);
                if (ret == 2) {
                    return false;
                } else if (ret == 0) {
                    isConsumed = true;
                    break;
                }
            }
        }
        return isConsumed;
    }

    @Override
    public boolean isErrorStatus() {
        // True only when a proxy exists and its state is ERROR_IDLE.
        return null != mPlayer && mPlayer.getPlayerState() == IVideoPlayerConstance.PlayerStatus.ERROR_IDLE;
    }

    protected void setLooper(boolean isLoop) {
        if (null != mPlayer) {
            mPlayer.setLooper(isLoop);
        }
    }

    /**
     * Removes the proxy's content view from its parent so the container is free before the proxy
     * is destroyed or replaced.
     */
    private void detachVideoLayout() {
        if (mPlayer == null) {
            return;
        }
        KLog.info(getTag(), "detachVideoLayout player=%s", mPlayer);
        View v = mPlayer.getContentView();
        if (v != null) {
            UIUtils.removeFormParent(v);
        } else {
            KLog.info(TAG, "detachVideoLayout player contentView is null");
        }
    }

    /**
     * Subclasses can override this to change most log tags, though a few log calls use TAG
     * directly.
     */
    protected String getTag() {
        return TAG;
    }

    /**
     * BUFFERING_PLAY and PREPARING both map to onSlowAction, PLAY passes errorCode to
     * onStartAction, PAUSE passes the user-pause flag, ERROR_IDLE, COMPLETED and IDLE map to their
     * own actions, and any other status is ignored.
     */
    private final IVideoPlayer.IPlayStateChangeListener mPlayStateChangeListener =
            (playerStatus, errorCode) -> {
                KLog.info(getTag(), "notifyPlayStateChange, playerStatus: %s, %s, %s", playerStatus, errorCode, mHasStart);
                if (IVideoPlayerConstance.PlayerStatus.BUFFERING_PLAY == playerStatus || IVideoPlayerConstance.PlayerStatus.PREPARING == playerStatus) {
                    for (PlayerStateListener listener : mPlayerStateListeners) {
                        listener.onSlowAction();
                    }
                } else if (IVideoPlayerConstance.PlayerStatus.PLAY == playerStatus) {
                    for (PlayerStateListener listener : mPlayerStateListeners) {
                        listener.onStartAction(errorCode);
                    }
                } else if (IVideoPlayerConstance.PlayerStatus.PAUSE == playerStatus) {
                    for (PlayerStateListener listener : mPlayerStateListeners) {
                        listener.onPauseAction(mPauseByUser);
                    }
                } else if (IVideoPlayerConstance.PlayerStatus.ERROR_IDLE == playerStatus) {
                    for (PlayerStateListener listener : mPlayerStateListeners) {
                        // For example, after forbidPlay the empty source makes an ERROR_IDLE of
                        // any code arrive as -20000; without forbidPlay the proxy's errorCode is
                        // passed through.
                        int error = mForbidPlay && FP.empty(mPlayer.getSourceUrl()) ?
                                -20000 : errorCode;
                        listener.onErrorAction(error);
                    }
                } else if (IVideoPlayerConstance.PlayerStatus.COMPLETED == playerStatus) {
                    for (PlayerStateListener listener : mPlayerStateListeners) {
                        listener.onEndAction();
                    }
                } else if (IVideoPlayerConstance.PlayerStatus.IDLE == playerStatus) {
                    for (PlayerStateListener listener : mPlayerStateListeners) {
                        listener.onIdle();
                    }
                }
            };

    @Override
    public void onProgressChange(long currentPos, long duration, double completePer) {
        for (IVideoProgressChangeListener listener : mVideoProgressChangeListener) {
            listener.onProgressChange(currentPos, duration);
        }
    }

    @Override
    public void videoCapture(ICaptureFrameCallback callback) {
        if(null == mPlayer){
            return;
        }
        mPlayer.captureFrame(callback);
    }

    @Override
    public void setVideoSizeListener(IVideoPlayer.IVideoSizeChangeListener listener) {
        if(null == mPlayer){
            return;
        }
        mPlayer.setVideoSizeListener(listener);
    }

    @Override
    public int[] getVideoPosition() {
        // Returns null when no proxy exists, so callers must check the result.
        if (null == mPlayer) {
            return null;
        }
        return mPlayer.getVideoPosition();
    }

    /**
     * Created lazily by initMonitor and shared across plays of the same player.
     */
    private VodReportMonitor mMonitor = null;
    private static final String TAG = "ISimpleVideoPlayer";
}
