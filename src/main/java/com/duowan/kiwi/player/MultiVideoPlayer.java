/*
 * Wraps one live-stream player behind the ILivePlayer interface: it creates the player, binds it
 * to one HYMVideoLayout container, and drives start, pause, resume and release. Most public calls
 * are posted to the supplied Handler, so player creation, listener list changes and listener
 * callbacks run in order on that handler's thread. View attach and detach go through
 * KHandlerThread.runOnMainThread. Player events and statistics arrive through two listener
 * objects, which update a bit-flag status and the cached video size, forward events to the
 * registered state listeners, and pass quality, stage-time and load figures to report services.
 * The player and container references are shared across threads through synchronized accessors.
 */
package com.duowan.kiwi.player;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.report.api.videoquality.ReportVideoQualityData;
import com.dallevex.nftv.report.api.videoquality.ReportVideoSendAbnormalityData;
import com.dallevex.nftv.report.api.videoquality.ReportVideoStageTimeData;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MultiVideoPlayer implements ILivePlayer {
    private static final String TAG = "MultiVideoPlayer";
    /**
     * Status values are single bits so pause and playing can be tested independently with masks.
     */
    private static final int STATUS_INIT = 0x01;
    private static final int STATUS_LOADING = 0x02;
    private static final int STATUS_PLAYING = 0x04;
    private static final int STATUS_STOP = 0x08;
    private static final int STATUS_PAUSE = 0x10;
    /**
     * Key in the viewer-stat integer map whose value is passed on as the line id in
     * onSwitchStreamMode; a missing key gives line id 0.
     */
    private static final int MST_LINE_ID = 535;

    /**
     * Bit set of the STATUS flags. Pause and playing are tested with masks, but onLoading,
     * resumePlay and releaseVideoPlayer overwrite the whole value. Example: when playing (0x04),
     * pausePlay clears 0x04 and sets 0x10, giving 0x10; a later render start computes (0x10 &
     * ~0x10) | 0x04 = 0x04.
     */
    private volatile int mPlayerStatus = STATUS_INIT;

    /**
     * Last size seen by the size listener; 0 means unknown, and a cached size is replayed to
     * listeners only when both dimensions are positive.
     */
    int mVideoWidth;
    int mVideoHeight;

    /**
     * Set when a container is registered in createVideoView; while true, every size callback is
     * forwarded to listeners even when the size has not changed.
     */
    boolean mResizePlayerContainer = false;
    private long mPlayerId;
    Handler mHandler;
    //直播播放器
    private volatile HYLivePlayer mVideoPlayer;
    /**
     * Taken from LiveOMXConfig at construction and in switchDecoder/updateDecodeType, and cleared
     * by hardware-decode errors. It is read when a player is created, where it sets both the
     * general and the HEVC hardware decoder flags.
     */
    boolean mIsHardDecode;

    /**
     * Not synchronized; within this class it is changed and iterated only in tasks posted to
     * mHandler, so additions and removals are ordered with the callbacks.
     */
    final List<ILivePlayerStateChangedListener> mListeners = new ArrayList<>();
    /**
     * Remembered mute choice, reapplied to the player each time startPlay starts a stream.
     */
    private boolean mMute;

    /**
     * Last mode chosen in switchScaleMode, applied to a player created later if a container
     * exists; null until switchScaleMode runs.
     */
    private HYConstant.ScaleMode mScaleMode;
    private HYMVideoLayout mPlayerContainer;

    MultiVideoPlayer (long playerId, Handler handler) {
        KLog.info(TAG, "new MultiVideoPlayer mPlayerId=%d", playerId);
        mPlayerId = playerId;
        mHandler = handler;
        mIsHardDecode = LiveOMXConfig.getConfig().isSwitchOn();
    }

    /**
     * Does nothing while paused; otherwise it replaces the whole status with LOADING before
     * notifying listeners.
     */
    private void onLoading() {
        if (isVideoPause()) {
            return;
        }

        mPlayerStatus = STATUS_LOADING;
        for (ILivePlayerStateChangedListener l : mListeners) {
            l.onPlayLoading();
        }
    }

    final void onPlaying() {
        // Clears pause and adds playing while keeping any other bits; the same timestamp goes to
        // both report services so their render-start times agree.
        mPlayerStatus = (mPlayerStatus & ~STATUS_PAUSE) | STATUS_PLAYING;

        long dRenderTime = System.currentTimeMillis();
        ServiceCenter.getService(IVideoQualityReport.class).onRenderStart(dRenderTime);
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onRenderStart(dRenderTime, 1, false);

        for (ILivePlayerStateChangedListener l : mListeners) {
            l.onPlayBegin();
        }
    }

    final void onPlayEnd() {
        // Clears playing and sets stop. It is reached both from render-stop events and from
        // releaseLivePlayer, so listeners can get onPlayEnd from either path.
        mPlayerStatus = (mPlayerStatus & ~STATUS_PLAYING) | STATUS_STOP;

        for (ILivePlayerStateChangedListener l : mListeners) {
            l.onPlayEnd();
        }
    }

    @Override
    public boolean isHardwareDecode() {
        return mIsHardDecode;
    }

    /**
     * Reports the switch as an event keyed by auto or manual, then notifies listeners on the
     * handler. An automatic switch, which this class issues only after hardware-decode errors,
     * also logs an error.
     */
    final void switchDecoder(boolean hardware, boolean auto) {
        Report.event("event/live_player/switch_decode/" + (auto ? "auto" : "manual"),
                hardware ? "hardware" : "software");
        mHandler.post(() -> {
            for (ILivePlayerStateChangedListener l : mListeners) {
                l.onSwitchDecoder(hardware, auto);
            }
        });
        if (auto) {
            KLog.error(TAG, "don't support hardDecode");
        }
    }

    @Override
    public void onPlayerCreated() {
        // Replays a known size before onPlayerCreated so listeners can lay out the container; this
        // is skipped when no container was registered or either dimension is 0.
        mHandler.post(() -> {
            if (mVideoWidth > 0 && mVideoHeight > 0 && mResizePlayerContainer) {
                for (ILivePlayerStateChangedListener l : mListeners) {
                    l.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                }
            }

            for (ILivePlayerStateChangedListener l : mListeners) {
                l.onPlayerCreated();
            }
        });
    }

    @Override
    public void setBusinessBeginTime(long time) {
        HYLivePlayer player = getPlayer();
        if (player != null) {
            player.setBusinessBeginTime(time);
        }
    }

    @Override
    public long getPlayerId() {
        return mPlayerId;
    }

    @Override
    public void createPlayer() {
        // Creates the player without a config; if the player then reports no config, startPlay
        // gives it one instead of replacing the player.
        mHandler.post(() -> MultiVideoPlayer.this.createVideoPlayer(null));
    }

    private void createVideoPlayer(HYLivePlayerConfig config) {
        long startTime = System.currentTimeMillis();
        HYPlayerInitParam param = new HYPlayerInitParam();
        // A single flag drives both the general and the HEVC hardware decoder.
        boolean hardwareDecode = isHardwareDecode();
        param.enableHardwareDecoder = hardwareDecode;
        param.enableHevcHardwareDecoder = hardwareDecode;
        param.enableAudioMode = false;
        param.enableDirectSurface = true;
        param.enableVRMode = false;
        param.viewType = HYConstant.PlayerViewType.SurfaceView;
        // Listeners are attached before the player is published in mVideoPlayer, so the callbacks
        // are in place before other threads can reach the player.
        HYLivePlayer livePlayer = HYLivePlayer.create(param);
        livePlayer.setPlayerListener(mLivePlayerListener);
        livePlayer.setVideoSizeListener(mVideoSizeListener);
        if (config != null) {
            livePlayer.setConfig(config);
        }
        mVideoPlayer = livePlayer;

        // The stored scale mode is applied only when a container is already known.
        HYMVideoLayout layout = getPlayerContainer();
        if (layout != null) {
            livePlayer.setVideoScaleMode(layout, mScaleMode);
        }

        // Queues attaching the view; the queued task reads the player and container again when it
        // runs and does nothing if either is null.
        addVideoView();
        KLog.debug(TAG, "create video player, hardwareDecode=%s, use time:%s",
                hardwareDecode, System.currentTimeMillis() - startTime);
        Report.event("event/live_player/determine_decode", hardwareDecode ? "hardware" : "software");
    }

    private void removeVideoView(boolean needRemoveContainer) {
        // The player and container are read when the queued task runs, not when it is queued; the
        // container is cleared only if a player was also present.
        KHandlerThread.runOnMainThread(() -> {
            HYLivePlayer player = getPlayer();
            HYMVideoLayout layout = getPlayerContainer();
            if (player != null && layout != null) {
                player.removeVideoView(layout);
                if (needRemoveContainer) {
                    resetPlayerContainer();
                }
            }
        });
    }

    private void addVideoView() {
        KHandlerThread.runOnMainThread(() -> {
            HYLivePlayer player = getPlayer();
            HYMVideoLayout layout = getPlayerContainer();
            if (player != null && layout != null) {
                player.addVideoView(layout.getContext(), layout);
            }
        });
    }

    /**
     * Detaches every listener before release so later player callbacks do not reach this object,
     * then announces play end and clears the reference; does nothing when no player exists.
     */
    private void releaseLivePlayer() {
        HYLivePlayer player = getPlayer();
        KLog.debug(TAG,"==releaseLivePlayer:%s", player != null);
        if (player != null) {
            removeVideoView(false);
            player.setPlayerListener(null);
            player.setMonitorListener(null);
            player.setVideoSizeListener(null);
            player.setSeiDataListener(null);
            player.release();
            onPlayEnd();
            resetPlayer();
        }
    }

    @Override
    public void createVideoView(Context context, HYMVideoLayout videoLayout) {
        // A null context or layout is ignored.
        if (context == null || videoLayout == null) {
            return;
        }

        // Registering the same layout again is a no-op, which keeps the view from being added
        // twice.
        if(getPlayerContainer() == videoLayout) {
            return;
        }

        KLog.info(TAG, "createVideoView videoLayout=%s" , videoLayout);
        mResizePlayerContainer = true;
        mPlayerContainer = videoLayout;

        HYLivePlayer livePlayer = getPlayer();
        // While paused, the view is not added here; resumePlay adds it through addVideoView.
        if (livePlayer != null && !isVideoPause()) {
            livePlayer.addVideoView(context, videoLayout);
        }

        // The last known size is replayed so the new container can be sized at once.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener l : mListeners) {
                    l.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                }
            });
        }
    }

    @Override
    public void destroyVideoView(ViewGroup view) {
        // Only the currently registered container is detached. The check is repeated in the
        // main-thread step because the container can change between the two posts. The container
        // reference itself is kept.
        mHandler.post(() -> {
            HYLivePlayer player = getPlayer();
            HYMVideoLayout layout = getPlayerContainer();
            if (player != null && view == layout) {
                KHandlerThread.runOnMainThread(() -> {
                    HYMVideoLayout l = getPlayerContainer();
                    if (view == null || player == null
                            || view != l) {
                        return;
                    }

                    player.removeVideoView(l);
                });
            }
        });
    }

    @Override
    public void addLivePlayerStateChangedListener(final ILivePlayerStateChangedListener iLivePlayerStateChangedListener) {
        // Adding a listener that is already registered is ignored.
        mHandler.post(() -> {
            if (!mListeners.contains(iLivePlayerStateChangedListener)) {
                mListeners.add(iLivePlayerStateChangedListener);
            }
        });
    }

    @Override
    public void releaseLivePlayerStateChangedListener(final ILivePlayerStateChangedListener iLivePlayerStateChangedListener) {
        mHandler.post(() -> mListeners.remove(iLivePlayerStateChangedListener));
    }

    @Override
    public void startPlay(final String url, final HYLivePlayerConfig playerConfig) {
        mHandler.post(() -> {
            if (isVideoPause()) {
                KLog.info(TAG, "startPlay isVideoPause=true");
                return;
            }

            // playerConfig is dereferenced, so it must not be null; rendering is always enabled
            // for this player.
            playerConfig.setEnableVideoRender(true);
            HYLivePlayer livePlayer = getPlayer();
            // A player created by createPlayer that has no config is reused. When there is no
            // player, or the player already has a config, it is released and a new one is built
            // with this config.
            if (livePlayer != null && livePlayer.getConfig() == null) {
                KLog.info(TAG,"set player config");
                livePlayer.setConfig(playerConfig);
            } else {
                //播放新的url时，强制释放旧的播放器
                releaseLivePlayer();
                KLog.info(TAG,"create flv player");
                createVideoPlayer(playerConfig);
                livePlayer = getPlayer();
            }

            if (livePlayer != null) {
                // Status becomes LOADING before the stream starts. The mute task is posted, so it
                // runs after this task has started the stream.
                onLoading();
                setMute(mMute);
                // A private stream type starts through startPlayLinkMic with the standard link
                // type and an empty string; every other type uses startPlay.
                if (playerConfig.getStreamType() == HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
                    livePlayer.startPlayLinkMic(url, HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD,"");
                } else {
                    livePlayer.startPlay(url);
                }
            }
            // Pull-stream start is reported after the start attempt, whichever branch ran.
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onPullStreamStart();
        });
    }

    @Override
    public void updateToken(String token) {
        mHandler.post(() -> {
            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.updateP2PToken(token);
            }
        });
    }

    @Override
    public void stopPlay() {
        // Releases the whole player, so a later startPlay builds a new one.
        mHandler.post(this::releaseLivePlayer);
    }

    @Override
    public void pausePlay() {
        mHandler.post(() -> {
            // Repeated pauses are ignored. The flags change even without a player, but listeners
            // get onPause only when a player exists.
            if (isVideoPause()) {
                return;
            }

            mPlayerStatus &= ~STATUS_PLAYING;
            mPlayerStatus |= STATUS_PAUSE;

            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.pause();
                // The stream is stopped as well as paused and its view detached, so resumePlay has
                // to reattach the view.
                livePlayer.stopPlay();
                removeVideoView(false);

                for (ILivePlayerStateChangedListener l : mListeners) {
                    l.onPause();
                }
            }
        });
    }

    @Override
    public void resumePlay() {
        mHandler.post(() -> {
            // Acts only when the pause flag is set.
            if (!isVideoPause()) {
                return;
            }

            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.resume();
                addVideoView();
            }

            // Overwrites the status with LOADING, which drops the pause flag even when no player
            // exists; playing is set again only by a render-start event.
            mPlayerStatus = STATUS_LOADING;

            for (ILivePlayerStateChangedListener l : mListeners) {
                l.onResume();
            }
        });
    }

    @Override
    public void attachVideoPlayer() {
        // Runs on the caller's thread, while addVideoView queues the same work through
        // runOnMainThread.
        HYLivePlayer livePlayer = getPlayer();
        HYMVideoLayout layout = getPlayerContainer();
        if (livePlayer != null && layout != null) {
            livePlayer.addVideoView(layout.getContext(), layout);
        }
    }

    @Override
    public void detachVideoPlayer(boolean needRemoveContainer) {
        removeVideoView(needRemoveContainer);
    }

    @Override
    public void releaseVideoPlayer() {
        // The view is removed and the container dropped at once on the caller's thread; the player
        // release and the reset of size and status follow later on the handler.
        HYLivePlayer livePlayer = getPlayer();
        HYMVideoLayout layout = getPlayerContainer();
        if (livePlayer != null && layout != null) {
            livePlayer.removeVideoView(layout);
            resetPlayerContainer();
        }

        mHandler.post(() -> {
            releaseLivePlayer();
            mVideoWidth = 0;
            mVideoHeight = 0;
            mPlayerStatus = STATUS_INIT;
        });
    }

    @Override
    public boolean isVideoPlaying() {
        // Both checks test one bit, so they reflect the flags alone, whatever other bits are set.
        return (mPlayerStatus & STATUS_PLAYING) != 0;
    }

    @Override
    public boolean isVideoPause() {
        return (mPlayerStatus & STATUS_PAUSE) != 0;
    }

    @Override
    public void captureFrame(int width, int height, ICaptureFrameCallback callback) {
        // The callback may be null; without a player, a non-null callback receives a null bitmap.
        mHandler.post(() -> {
            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.getScreenshot(bitmap -> {
                    KLog.info(TAG,"onCaptureFrame %s", bitmap);
                    if (callback != null) {
                        callback.onCaptureFrame(bitmap);
                    }
                });
            } else if (callback != null) {
                callback.onCaptureFrame(null);
            }
        });
    }

    @Override
    public void setMute(final boolean mute) {
        // The value is stored even when there is no player, so the next startPlay applies it.
        mHandler.post(() -> {
            mMute = mute;
            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.setMute(mute);
            }
        });
    }

    @Override
    public void switchScaleMode(@LivePlayerConstant.PlayerScaleMode int scaleMode) {
        HYConstant.ScaleMode mode;
        // Example: 1 maps to FillParent, 2 to ClipToBounds, and 0 or any other value to AspectFit.
        switch (scaleMode) {
            case 1:
                mode = HYConstant.ScaleMode.FillParent;
                break;
            case 2:
                mode = HYConstant.ScaleMode.ClipToBounds;
                break;
            default:
                mode = HYConstant.ScaleMode.AspectFit;
                break;
        }

        HYLivePlayer livePlayer = getPlayer();
        if (livePlayer != null) {
            livePlayer.setVideoScaleMode(getPlayerContainer(), mode);
        }

        // Stored after it is applied, so a player created later gets the same mode.
        mScaleMode = mode;
    }

    /**
     * The accessors share one lock, so a reader never sees a reference half-way through a reset by
     * another thread.
     */
    final synchronized HYLivePlayer getPlayer() {
        return mVideoPlayer;
    }

    private synchronized void resetPlayer() {
        mVideoPlayer = null;
    }

    private synchronized HYMVideoLayout getPlayerContainer() {
        return mPlayerContainer;
    }

    private synchronized void resetPlayerContainer() {
        mPlayerContainer = null;
    }

    // the decoder type always follows the OMX config, the argument is ignored
    @Override
    public boolean switchDecoder(boolean hardwareDecode) {
        mIsHardDecode = LiveOMXConfig.getConfig().isSwitchOn();
        switchDecoder(mIsHardDecode, false);
        return true;
    }

    @Override
    public boolean updateDecodeType() {
        // Behaves like switchDecoder(boolean): it rereads the config and reports a manual switch.
        // The current player is not recreated, so the new mode takes effect on the next player
        // created.
        mIsHardDecode = LiveOMXConfig.getConfig().isSwitchOn();
        switchDecoder(mIsHardDecode, false);
        return true;
    }

    /**
     * The comparison runs on the handler, so the cached size is read and written on one thread.
     */
    private final HYMediaPlayer.OnVideoSizeListener mVideoSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int newWidth, int newHeight) {
            mHandler.post(() -> {
                KLog.info(TAG,"mResizePlayerContainer=%b, curWidth=%d, curHeight=%d, newWidth=%d, newHeight=%d",
                            mResizePlayerContainer, mVideoWidth, mVideoHeight, newWidth, newHeight);

                // 视频比例发生改变则重新布局
                if (mResizePlayerContainer || newWidth != mVideoWidth || newHeight != mVideoHeight) {
                    // Example: with 1280x720 cached, a 1920x1080 callback is stored and forwarded;
                    // a repeated 1280x720 is dropped unless a container has been registered.
                    mVideoWidth = newWidth;
                    mVideoHeight = newHeight;

                    for (ILivePlayerStateChangedListener l : mListeners) {
                        l.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                    }
                }
            });
        }
    };

    /**
     * Play events, flv status, meta info, slow-decode, HEVC errors and the stream-mode part of
     * viewer stats are posted to the handler. Decoder-switch errors and the quality, abnormality
     * and stage-time reports run on the calling thread.
     */
    private final HYLivePlayerListenerAdapter mLivePlayerListener = new HYLivePlayerListenerAdapter() {
        @Override
        public void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType status) {
            mHandler.post(()->{
                KLog.info(TAG, "onPlayEvent, status: %s", status);
                switch (status) {
                    case VIDEO_STREAM_ARRIVE:
                        // Line id, code rate and the P2P flag come from the player's config; the
                        // hardware flag is read from the current OMX config, not from
                        // mIsHardDecode.
                        int lineId = player.getConfig().getLineId();
                        int coderate = player.getConfig().getCoderate();
                        boolean p2pStream = player.getConfig().getStreamType() == HYConstant.STREAM_MODE_TYPE.P2P_STREAM;
                        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoStreamArrive(LiveOMXConfig.getConfig().isSwitchOn(), lineId, coderate, p2pStream);
                        break;
                    case VIDEO_STREAM_START:
                        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoStreamStart();
                        break;
                    case VIDEO_RENDER_START:
                        //视频播放成功
                        onPlaying();
                        break;
                    case VIDEO_RENDER_STOP:
                        //视频播放结束
                        onPlayEnd();
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public void onPlayStatus(HYLivePlayer player, int contentId) {
            KLog.info(TAG, "onPlayStatus, status: %d", contentId);
        }


        @Override
        public void onError(HYLivePlayer player, HYConstant.LivePlayerError level) {
            KLog.info(TAG, "onError, error: %s", level);
            // These three errors switch the class to software decoding and report an automatic
            // switch; the running player is not recreated here.
            if (level == HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT) {
                mIsHardDecode = false;
                switchDecoder(false, true);
            } else if (level == HYConstant.LivePlayerError.HARD_DECODE_ERROR) {
                mIsHardDecode = false;
                switchDecoder(false, true);
            } else if (level == HYConstant.LivePlayerError.CODEC_EXCEPTION) {
                mIsHardDecode = false;
                switchDecoder(false, true);
            } else if (level == HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT || level == HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR) {
                mHandler.post(() -> {
                    for (ILivePlayerStateChangedListener l : mListeners) {
                        l.onHevcDecodeError();
                    }
                });
            }
        }

        @Override
        public void onStatistic(String code, String[] keys, String[] values) {
            KLog.warn(TAG, "onStatistic metricName=%s", code);
        }

        @Override
        public void onFlvOverHttpStatus(int errorCode, int urlId, int index, int mode, byte[] flvUrl, int cost) {
            KLog.info(TAG,"onFlvOverHttpStatus flvId=%d, status=%d, httpCode=%d",
                        urlId, index, mode);
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener l : mListeners) {
                    l.onFlvOverHttpStatus(errorCode, urlId, index);
                }

                HYLivePlayer livePlayer = getPlayer();
                // Reported only while a configured player exists; the URL bytes are decoded with
                // the platform default charset, and a null array reports a null URL.
                if (livePlayer != null && livePlayer.getConfig() != null) {
                    String streamUrl = null;
                    if(flvUrl!=null) {
                        streamUrl = new String(flvUrl);
                    }
                    ServiceCenter.getService(IVideoQualityReport.class).onFlvOverHttpStatus(streamUrl);
                }
            });
        }

        @Override
        public void onVideoMetaInfoNotify(int width, int height) {
            super.onVideoMetaInfoNotify(width, height);
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener l : mListeners) {
                    l.onVideoMetaInfo(width, height);
                }
            });
        }

        @Override
        public void onVideoSendAbnormality(int type, long dwTimeStamp, long dwIntervalMs, int dwCount, int dwFrameLength, Map<Byte, Integer> parameter, Map<Byte, String> desc) {
            super.onVideoSendAbnormality(type, dwTimeStamp, dwIntervalMs, dwCount, dwFrameLength, parameter, desc);

            // Only discontinuity events are reported. The count is the value under key 0: -1 when
            // the map is null, and 0 when key 0 is missing. Example: {0: 3} reports 3.
            if (type == YCMessage.SendAbnormality.TYPE_VIDEO_DISCONTINUITY) {
                int discontinuityCount = (parameter == null) ? -1 : MapEx.get(parameter, (byte) 0, 0);
                ReportVideoSendAbnormalityData data = new ReportVideoSendAbnormalityData(dwTimeStamp, dwIntervalMs,
                        dwCount, dwFrameLength, discontinuityCount);
                ServiceCenter.getService(IVideoQualityReport.class).onVideoSendAbnormality(data);
            }
        }

        @Override
        public void onVideoStageTime(int stageType, long costMs) {
            super.onVideoStageTime(stageType, costMs);
            super.onVideoStageTime(stageType, costMs);
            // known stage types are reported under the same code
            int param = -1;
            // Only the listed stage types are forwarded, with the type itself as the code; any
            // other type leaves param at -1 and nothing is reported. Example: type 1010 with 35 ms
            // reports (1010, 35), while type 1005 reports nothing.
            if (stageType == 999) {
                param = 999;
            } else if (stageType == 1000) {
                param = 1000;
            } else if (stageType == 1001) {
                param = 1001;
            } else if (stageType == 1011) {
                param = 1011;
            } else if (stageType == 1010) {
                param = 1010;
            } else if (stageType == 1002) {
                param = 1002;
            } else if (stageType == 1003) {
                param = 1003;
            } else if (stageType == 1004) {
                param = 1004;
            }

            if (param > 0) {
                ReportVideoStageTimeData data = new ReportVideoStageTimeData(param, costMs);
                ServiceCenter.getService(IVideoQualityReport.class).onVideoStageTime(data);
            }
        }

        @Override
        public void onVideoDecodeSlowNotify(int bitRate, int dwAverageRecvTime, int dwReserved1, int dwReserved2, int dwReserved3) {
            KLog.info(TAG,"onVideoDecodeSlowNotify bitRate=%d", bitRate);
            super.onVideoDecodeSlowNotify(bitRate, dwAverageRecvTime, dwReserved1, dwReserved2, dwReserved3);
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener l : mListeners) {
                    l.onVideoDecodeSlowNotify(bitRate);
                }
            });
        }

        @Override
        public void onVideoViewerStat(long time, Map<Integer, Integer> intGuage, Map<Long, YCMessage.StreamStatInfo> streamGuage, String log, String cdnName, int linkMicSendAbnormityFrameNum, int disconFrameNum, String streamDiscontinuityFrameInfoMsg) {
            super.onVideoViewerStat(time, intGuage, streamGuage, log, cdnName, linkMicSendAbnormityFrameNum, disconFrameNum, streamDiscontinuityFrameInfoMsg);
            // A null map ends processing, so neither the report nor the stream-mode notice is
            // sent.
            if (intGuage == null) {
                return;
            }
            // The quality report is sent only when key 523 is present; the decode type defaults to
            // -1 when key 540 is missing.
            if (MapEx.containsKey(intGuage, 523, false)) {
                int iRenderEncodeType = MapEx.get(intGuage, 523, 0);
                int iVideoDecodeType = MapEx.get(intGuage, 540, -1);
                ReportVideoQualityData data = new ReportVideoQualityData(time, intGuage, linkMicSendAbnormityFrameNum,
                        cdnName, streamDiscontinuityFrameInfoMsg, log, iRenderEncodeType, iVideoDecodeType);
                ServiceCenter.getService(IVideoQualityReport.class).reportVideoQuality(data);
            }
            // The map is read again inside the posted task; listeners get onSwitchStreamMode only
            // when key 525 is present.
            mHandler.post(() -> {
                if (intGuage.containsKey(525)) {
                    int lineId = 0;
                    if (MapEx.containsKey(intGuage, MST_LINE_ID, false)) {
                        lineId = MapEx.get(intGuage, MST_LINE_ID, 0);
                    }
                    for (ILivePlayerStateChangedListener l : mListeners) {
                        l.onSwitchStreamMode(lineId);
                    }
                }
            });
        }

        @Override
        public void onVideoCodeType(int codeType) {
            KLog.info(TAG, "onVideoCodeType type=%d", codeType);
        }

    };
}
