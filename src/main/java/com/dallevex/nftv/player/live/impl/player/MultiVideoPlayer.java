/*
 * Wraps one HYLivePlayer behind ILivePlayer, keeps a bit-flag playback status, and relays SDK
 * callbacks to the registered state listeners and to the report and monitor services. startPlay,
 * pausePlay, resumePlay, stopPlay and listener registration all post their work to the supplied
 * Handler. As a result, listener-list access, status changes, and player creation and release run
 * one after another on that handler's thread. Attaching and detaching the video view is sent to
 * the main thread through KHandlerThread.runOnMainThread. A typical sequence is: createVideoView
 * stores the container, startPlay builds or reconfigures the player and marks LOADING, SDK render
 * events move the status to PLAYING or STOP, pause and resume toggle PAUSE, and stopPlay or
 * releaseVideoPlayer tear the player down.
 */
package com.dallevex.nftv.player.live.impl.player;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.LiveOMXConfig;
import com.dallevex.nftv.player.live.api.player.ICaptureFrameCallback;
import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;
import com.dallevex.nftv.player.live.impl.event.PlayerEvent;
import com.dallevex.nftv.report.api.Report;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.nftv.report.api.videoquality.ReportVideoQualityData;
import com.dallevex.nftv.report.api.videoquality.ReportVideoSendAbnormalityData;
import com.dallevex.nftv.report.api.videoquality.ReportVideoStageTimeData;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerConfig;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Created through the package-private constructor. The Handler passed in must outlive the player,
 * because queued tasks keep reading and writing this object's fields.
 */
public class MultiVideoPlayer implements ILivePlayer {

    // player status bit flags
    private static final int STATUS_INIT = 1;
    /**
     * Each state is its own bit, so mPlayerStatus can hold several at once; for example, PAUSE and
     * STOP together give 16 | 8 = 24. Some transitions assign a single value and drop the other
     * bits.
     */
    private static final int STATUS_LOADING = 1 << 1;
    private static final int STATUS_PLAYING = 1 << 2;
    private static final int STATUS_STOP = 1 << 3;
    private static final int STATUS_PAUSE = 1 << 4;
    private static final String TAG = "MultiVideoPlayer";
    /**
     * Read once at class load from dynamic config. The default 3 * 60 * 1000 = 180000 ms is the
     * minimum gap between two bad-quality toasts.
     */
    private static final int TOAST_DURING_TIME = ServiceCenter.getService(IDynamicConfigModule.class).getInt("key_Bad_Quality_Reason_during_time", 3 * 60 * 1000);
    /**
     * Key looked up in the viewer-stat logStat map to get the line id that is passed to
     * onSwitchStreamMode.
     */
    private static final int MST_LINE_ID = 535;

    private long mPlayerId;
    private Handler mHandler;
    /**
     * Starts from the LiveOMX switch. It is changed by decode errors, updateDecodeType and
     * justUpdateDecodeType. It only affects decoding here when createVideoPlayer next reads it to
     * build a player.
     */
    private boolean mIsHardDecode;
    /**
     * Stays null until switchScaleMode runs. A new player gets this mode only if a container
     * already exists.
     */
    private HYConstant.ScaleMode mScaleMode;
    /**
     * Stored so that startPlay can reapply the last requested mute state to a freshly created
     * player.
     */
    private boolean mMute;
    /**
     * Volatile because the is-queries may read it from any thread, while most writes happen inside
     * handler-posted tasks.
     */
    private volatile int mPlayerStatus = STATUS_INIT;
    /**
     * Set by createVideoView and cleared by resetPlayerContainer. It is read through the
     * synchronized getter from both the handler thread and the main thread.
     */
    private HYMVideoLayout mPlayerContainer;
    private volatile HYLivePlayer mVideoPlayer;
    /**
     * Starting at 0 lets the first bad-quality report show a toast.
     */
    private long lastToastTime = 0;

    /**
     * Last size forwarded to listeners. It stays 0 until the first size callback and is reset to 0
     * by releaseVideoPlayer. onPlayerCreated and createVideoView use it to replay the size.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Becomes true once createVideoView receives a container. While true, every size callback is
     * forwarded even if the size is unchanged, and onPlayerCreated replays the stored size.
     */
    private boolean mResizePlayerContainer = false;

    /**
     * A plain ArrayList. Every add, remove and loop over it runs inside a task posted to mHandler,
     * which keeps all access on that handler's thread.
     */
    private final List<ILivePlayerStateChangedListener> mListeners = new ArrayList<>();

    /**
     * Reads the hardware-decode switch only here. Later changes to LiveOMXConfig reach this
     * instance only through updateDecodeType or justUpdateDecodeType.
     */
    MultiVideoPlayer(long playerId, Handler handler) {
        KLog.info(TAG, "new MultiVideoPlayer mPlayerId=%d", playerId);
        this.mPlayerId = playerId;
        this.mHandler = handler;
        this.mIsHardDecode = LiveOMXConfig.getConfig().isSwitchOn();
    }

    /**
     * The SDK may call this from its own thread, so the comparison and notification are posted to
     * mHandler. Example: two 1920x1080 callbacks in a row forward only once while
     * mResizePlayerContainer is false, and twice once it is true.
     */
    private final HYMediaPlayer.OnVideoSizeListener mVideoSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            mHandler.post(() -> {
                KLog.info(TAG, "mResizePlayerContainer=%b, curWidth=%d, curHeight=%d, newWidth=%d, newHeight=%d"
                        , mResizePlayerContainer, mVideoWidth, mVideoHeight, width, height);
                if (mResizePlayerContainer || width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = width;
                    mVideoHeight = height;
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                    }
                }
            });
        }
    };

    /**
     * Skipped while PAUSE is set, so a paused player is not shown as loading. The assignment
     * replaces the whole mask, clearing STOP and PLAYING.
     */
    private void onLoading() {
        if(!isVideoPause()) {
            mPlayerStatus = STATUS_LOADING;
            for (ILivePlayerStateChangedListener listener : mListeners) {
                listener.onPlayLoading();
            }
        }
    }

    private void onPlaying () {
        // Clears PAUSE and LOADING and sets PLAYING while keeping any other bits. A render start
        // after a resume therefore ends the paused state even if resumePlay's LOADING assignment
        // has not run yet.
        mPlayerStatus = (mPlayerStatus & ~(STATUS_PAUSE | STATUS_LOADING)) | STATUS_PLAYING;

        // One timestamp is passed to both report services so that their render-start times match.
        long nowTime = System.currentTimeMillis();
        ServiceCenter.getService(IVideoQualityReport.class).onRenderStart(nowTime);
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onRenderStart(nowTime, 1, false);

        for (ILivePlayerStateChangedListener listener : mListeners) {
            listener.onPlayBegin();
        }

        // Render start emits status code 1, while every error path in onError emits 2.
        ArkUtils.send(new PlayerEvent.OnPlayerStatus(1));
    }

    /**
     * Keeps every other bit. For example, releasing a paused player turns PAUSE into PAUSE | STOP.
     */
    private void onPlayEnd() {
        mPlayerStatus = (mPlayerStatus & ~STATUS_PLAYING) | STATUS_STOP;
        for (ILivePlayerStateChangedListener listener : mListeners) {
            listener.onPlayEnd();
        }
    }

    /**
     * SDK callbacks that touch listeners or status are posted to mHandler. Callbacks that only log
     * or report run directly on the caller's thread.
     */
    private final HYLivePlayerListenerAdapter mLivePlayerListener = new HYLivePlayerListenerAdapter() {
        @Override
        public void onPlayEvent(HYLivePlayer livePlayer, HYConstant.LivePlayerPlayEventType type) {
            mHandler.post(() -> {
                KLog.info(TAG, "onPlayEvent, status: %s", type);
                switch (type) {
                    case VIDEO_STREAM_ARRIVE:
                        // Line id, code rate and stream type are read from the player's current
                        // config when the stream arrives and are fed into the load statistics.
                        int lineId = livePlayer.getConfig().getLineId();
                        int coderate = livePlayer.getConfig().getCoderate();
                        boolean isP2p = livePlayer.getConfig().getStreamType() == HYConstant.STREAM_MODE_TYPE.P2P_STREAM;

                        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat()
                                .onVideoStreamArrive(isHardwareDecode(),
                                        lineId,
                                        coderate,
                                        isP2p);

                        break;
                    case VIDEO_STREAM_START:
                        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoStreamStart();
                        break;

                    case VIDEO_RENDER_START:
                        onPlaying();
                        break;
                    case VIDEO_RENDER_STOP:
                        onPlayEnd();
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public void onPlayStatus(HYLivePlayer livePlayer, int status) {
            KLog.info(TAG, "onPlayStatus, status: %d", status);
        }

        @Override
        public void onError(HYLivePlayer livePlayer, HYConstant.LivePlayerError livePlayerError) {
            KLog.info(TAG, "onError, error: %s", livePlayerError);
            // The three general decode failures are handled the same way. The flag is cleared,
            // then switchDecoder reports an automatic switch to software and notifies listeners.
            // The current player is not rebuilt here.
            if (livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT) {
                mIsHardDecode = false;
                switchDecoder(false, true);
            } else if (livePlayerError == HYConstant.LivePlayerError.HARD_DECODE_ERROR) {
                mIsHardDecode = false;
                switchDecoder(false, true);
            } else if (livePlayerError == HYConstant.LivePlayerError.CODEC_EXCEPTION) {
                mIsHardDecode = false;
                switchDecoder(false, true);
            } else if (livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT
                    || livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR
                    || livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_BEFORE_ERROR
                    || livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_AFTER_ERROR
                    || livePlayerError == HYConstant.LivePlayerError.SOFT_HEVC_DECODE_NOSUPPORT
                    || livePlayerError == HYConstant.LivePlayerError.SOFT_HEVC_DECODE_ERROR
                    || livePlayerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_THREAD_HANG) {
                mHandler.post(() -> {
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onHevcDecodeError();
                    }
                });
            }

            // Runs for every error value, including ones not matched above.
            ArkUtils.send(new PlayerEvent.OnPlayerStatus(2));
        }

        @Override
        public void onStatistic(String metricName, String[] metricSum, String[] sValue) {
            KLog.warn(TAG, "onStatistic metricName=%s", metricName);
        }

        @Override
        public void onFlvOverHttpStatus(int sessionId, int flvId, int status, int httpCode, byte[] dnsData, int errCode) {
            KLog.info(TAG, "onFlvOverHttpStatus flvId=%d, status=%d, httpCode=%d", flvId, status, httpCode);
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onFlvOverHttpStatus(sessionId, flvId, status);
                }
                // The DNS data is reported only while a configured player exists. Listeners are
                // notified before this check, so they hear the status either way.
                HYLivePlayer livePlayer = getPlayer();
                if (livePlayer == null || livePlayer.getConfig() == null) {
                    return;
                }

                // Null DNS data is passed on as null; otherwise the bytes are decoded with the
                // platform default charset.
                String str = dnsData == null ? null : new String(dnsData);
                ServiceCenter.getService(IVideoQualityReport.class).onFlvOverHttpStatus(str);
            });
        }

        @Override
        public void onVideoMetaInfoNotify(int videoCodecId, int audioCodecId) {
            super.onVideoMetaInfoNotify(videoCodecId, audioCodecId);
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onVideoMetaInfo(videoCodecId, audioCodecId);
                }
            });
        }

        @Override
        public void onVideoSendAbnormality(int abnormalityType, long times, long startTimestamp, int endTimestamp, int status, Map<Byte, Integer> ibutes, Map<Byte, String> strbutes) {
            super.onVideoSendAbnormality(abnormalityType, times, startTimestamp, endTimestamp, status, ibutes, strbutes);

            // Only discontinuity abnormalities are reported. A resend count of -1 marks that no
            // attribute map came with the callback; otherwise the value under byte key 0 is read,
            // with 0 as the fallback.
            if (abnormalityType == YCMessage.SendAbnormality.TYPE_VIDEO_DISCONTINUITY) {
                int resendCnt = -1;
                if (ibutes != null) {
                    resendCnt = MapEx.get(ibutes, (byte) 0, 0);
                }

                ReportVideoSendAbnormalityData reportVideoSendAbnormalityData = new ReportVideoSendAbnormalityData(times, startTimestamp,
                        endTimestamp, status, resendCnt);
                ServiceCenter.getService(IVideoQualityReport.class).onVideoSendAbnormality(reportVideoSendAbnormalityData);
            }

        }

        @Override
        public void onVideoStageTime(int type, long timestamp) {
            super.onVideoStageTime(type, timestamp);
            super.onVideoStageTime(type, timestamp);

            // only known stage types are reported
            int stage = -1;
            if (type == 999) {
                stage = 999;
            } else if (type == 1000) {
                stage = 1000;
            } else if (type == 1001) {
                stage = 1001;
            } else if (type == 1011) {
                stage = 1011;
            } else if (type == 1010) {
                stage = 1010;
            } else if (type == 1002) {
                stage = 1002;
            } else if (type == 1003) {
                stage = 1003;
            } else if (type == 1004) {
                stage = 1004;
            }

            // Each accepted type maps to itself, and any other type leaves stage at -1 and is
            // dropped here. For example, type 1005 produces no report.
            if (stage > 0) {
                ReportVideoStageTimeData reportVideoStageTimeData = new ReportVideoStageTimeData(stage, timestamp);
                ServiceCenter.getService(IVideoQualityReport.class).onVideoStageTime(reportVideoStageTimeData);
            }

        }

        @Override
        public void onVideoDecodeSlowNotify(int duration, int count, int result, int mediaTime, int decodeFpsSet) {
            KLog.info(TAG, "onVideoDecodeSlowNotify bitRate=%d", duration);
            super.onVideoDecodeSlowNotify(duration, count, result, mediaTime, decodeFpsSet);
            // Only the duration value reaches listeners; the other arguments go no further than
            // the superclass.
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onVideoDecodeSlowNotify(duration);
                }
            });
        }

        @Override
        public void onVideoViewerStat(long onlineTime, Map<Integer, Integer> logStat, Map<Long, YCMessage.StreamStatInfo> streamStat, String uid, String sid, int statLevel, int periodSecondsAdjust, String jsonData) {
            super.onVideoViewerStat(onlineTime, logStat, streamStat, uid, sid, statLevel, periodSecondsAdjust, jsonData);

            // A null map suppresses both the quality report and the stream-mode notification.
            if (logStat == null) {
                return;
            }

            // A quality report is sent only when key 523 is present, with -1 as the fallback for
            // key 540.
            if (MapEx.containsKey(logStat, 523, false)) {
                int totalFlumeDuration = MapEx.get(logStat, 523, 0);
                int sendTime = MapEx.get(logStat, 540, -1);
                ReportVideoQualityData reportVideoQualityData = new ReportVideoQualityData(onlineTime, logStat, statLevel, sid, jsonData, uid, totalFlumeDuration, sendTime);
                ServiceCenter.getService(IVideoQualityReport.class).reportVideoQuality(reportVideoQualityData);
            }

            // The same logStat map object is read again later on the handler thread. Listeners are
            // told about a stream-mode switch only when key 525 is present.
            mHandler.post(() -> {

                if (logStat.containsKey(525)) {
                    // Stays 0 when the map has no MST_LINE_ID entry.
                    int lineId = 0;
                    if (MapEx.containsKey(logStat, MST_LINE_ID, false)) {
                        lineId = MapEx.get(logStat, MST_LINE_ID, 0);
                    }
                    for (ILivePlayerStateChangedListener listener : mListeners) {
                        listener.onSwitchStreamMode(lineId);
                    }
                }
            });
        }

        @Override
        public void onVideoCodeType(int codecType) {
            KLog.info(TAG, "onVideoCodeType type=%d", codecType);
        }

        @Override
        public void onSwitchStreamResult(HYLivePlayer livePlayer, boolean status, YCMessage.SwitchStreamResult.ErrorCode errorCode, boolean switchResult, int curTime) {
            super.onSwitchStreamResult(livePlayer, status, errorCode, switchResult, curTime);
            KLog.info(TAG, "onSwitchStreamResult result=%b, errCode=%s, autoBitrate=%b, curBitrate=%d", status, errorCode, switchResult, curTime);

            // Only the status flag is forwarded in the event; the error code and timing are only
            // logged.
            ArkUtils.send(new PlayerEvent.OnSwitchStreamResult(status));
        }

        @Override
        public void onBadQualityReason(int reason) {
            super.onBadQualityReason(reason);
            KLog.info(TAG, "onBadQualityReason, reason=%s", reason);
            // Throttles the toast. With the default 180000 ms, a reason arriving 60000 ms after
            // the last toast gives 60000 < 180000 and is only logged. The toast itself is shown on
            // the main thread.
            if (System.currentTimeMillis() - lastToastTime >= TOAST_DURING_TIME) {
                KHandlerThread.runOnMainThread(() -> TvToast.text("\u8fd9\u6ce2\u6709\u70b9\u5c0f\u5361\uff0c\u5207\u6362\u81f3\u66f4\u4f4e\u6e05\u6670\u5ea6\u8bd5\u8bd5"));
                lastToastTime = System.currentTimeMillis();
            }
        }
    };

    /**
     * Posted to mHandler, and each listener receives mPlayerId together with the picture id.
     */
    private HYLivePlayer.MosaicVideoCallback mMosaicVideoCallback = picId -> mHandler.post(new Runnable() {
        @Override
        public void run() {
            for (ILivePlayerStateChangedListener listener : mListeners) {
                listener.getMosaicImageData(mPlayerId, picId);
            }
        }
    });

    @Override
    public boolean isHardwareDecode() {
        return mIsHardDecode;
    }

    /**
     * Only reports the switch and notifies listeners; it does not touch the player. Callers set
     * mIsHardDecode before calling. The event path ends in "auto" or "manual" depending on
     * autoSwitch.
     */
    private void switchDecoder(boolean hardDecode, boolean autoSwitch) {
        Report.event("event/live_player/switch_decode/" + (autoSwitch ? "auto" : "manual"), hardDecode ? "hardware" : "software");
        mHandler.post(() -> {
            for (ILivePlayerStateChangedListener listener : mListeners) {
                listener.onSwitchDecoder(hardDecode, autoSwitch);
            }
        });
        if (autoSwitch) {
            KLog.error(TAG, "don't support hardDecode");
        }
    }

    /**
     * The stored size is replayed before onPlayerCreated so listeners can lay out first. This
     * happens only when both dimensions are positive and a container was supplied.
     */
    @Override
    public void onPlayerCreated() {
        mHandler.post(() -> {
            if (mVideoWidth > 0 && mVideoHeight > 0 && mResizePlayerContainer) {
                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                }
            }

            for (ILivePlayerStateChangedListener listener : mListeners) {
                listener.onPlayerCreated();
            }
        });
    }

    @Override
    public long getPlayerId() {
        return mPlayerId;
    }

    @Override
    public void createPlayer() {
        // Builds a player with no config. startPlay can then reuse it through the setConfig branch
        // instead of recreating it.
        mHandler.post(() -> createVideoPlayer(null));
    }

    private void createVideoPlayer(HYLivePlayerConfig config) {
        long useTime = System.currentTimeMillis();
        HYPlayerInitParam initParam = new HYPlayerInitParam();
        boolean isUseHardWare = isHardwareDecode();
        // One decode choice drives both the general and the HEVC hardware decoder flags.
        initParam.enableHardwareDecoder = isUseHardWare;
        initParam.enableHevcHardwareDecoder = isUseHardWare;
        initParam.enableAudioMode = false;
        initParam.enableDirectSurface = true;
        initParam.enableVRMode = false;
        initParam.viewType = HYConstant.PlayerViewType.SurfaceView;

        HYLivePlayer hyLivePlayer = HYLivePlayer.create(initParam);
        hyLivePlayer.setPlayerListener(mLivePlayerListener);
        hyLivePlayer.setVideoSizeListener(mVideoSizeListener);
        if (config != null) {
            hyLivePlayer.setConfig(config);
        }
        // Published before addVideoView because that method's main-thread task reads the player
        // through getPlayer when it runs.
        mVideoPlayer = hyLivePlayer;
        hyLivePlayer.setMosaicVideoCallback(mMosaicVideoCallback);

        // The scale mode is applied only if a container already exists; otherwise it is applied
        // when switchScaleMode is next called.
        HYMVideoLayout videoLayout = getPlayerContainer();
        if (videoLayout != null) {
            hyLivePlayer.setVideoScaleMode(videoLayout, mScaleMode);
        }

        addVideoView();


        KLog.info(TAG, "create video player, hardwareDecode=%s, use time:%s", isUseHardWare, System.currentTimeMillis() - useTime);
        Report.event("event/live_player/determine_decode", isUseHardWare ? "hardware" : "software");
    }

    /**
     * The player and container are read when the main-thread task runs, not when it is posted.
     * Passing resetContainer clears the stored container, so a later createVideoView with the same
     * layout is not skipped by its identity check.
     */
    private void removeVideoView(boolean resetContainer) {
        KHandlerThread.runOnMainThread(() -> {
            HYLivePlayer livePlayer = getPlayer();
            HYMVideoLayout videoLayout = getPlayerContainer();
            if (livePlayer != null && videoLayout != null) {
                livePlayer.removeVideoView(videoLayout);
                if (resetContainer) {
                    resetPlayerContainer();
                }
            }
        });
    }

    /**
     * Also reads the player and container on the main thread at run time, and does nothing if
     * either is missing.
     */
    private void addVideoView(){
        KHandlerThread.runOnMainThread(() -> {
            HYLivePlayer livePlayer = getPlayer();
            HYMVideoLayout videoLayout = getPlayerContainer();
            if (livePlayer != null && videoLayout != null) {
                livePlayer.addVideoView(videoLayout.getContext(), videoLayout);
            }
        });
    }

    private void releaseLivePlayer() {
        HYLivePlayer livePlayer = getPlayer();
        KLog.info(TAG, "==releaseLivePlayer:%s",livePlayer != null);
        if (livePlayer != null) {
            // Listeners are detached first so that callbacks from the outgoing instance stop
            // reaching this object.
            livePlayer.setPlayerListener(null);
            livePlayer.setMonitorListener(null);
            livePlayer.setVideoSizeListener(null);
            livePlayer.setSeiDataListener(null);
            livePlayer.setMosaicVideoCallback(null);
            // A released player ignores removeVideoView, so it is released on the main thread
            // after its view has left the container.
            KHandlerThread.runOnMainThread(() -> {
                HYMVideoLayout videoLayout = getPlayerContainer();
                if (videoLayout != null) {
                    livePlayer.removeVideoView(videoLayout);
                }
                livePlayer.release();
            });

            // Listeners hear onPlayEnd and the status gains STOP right away, even though the
            // actual release is still queued on the main thread.
            onPlayEnd();
            resetPlayer();
        }
    }

    @Override
    public void createVideoView(Context context, HYMVideoLayout videoLayout) {
        // Skips null input and a repeat of the current container, so the view is not added twice
        // to the same layout.
        if (context == null || videoLayout == null || getPlayerContainer() == videoLayout) {
            return;
        }

        KLog.info(TAG, "createVideoView videoLayout=%s", videoLayout);
        mResizePlayerContainer = true;
        mPlayerContainer = videoLayout;

        HYLivePlayer livePlayer = getPlayer();
        // While paused the view is not added now; resumePlay's addVideoView attaches it later.
        if (livePlayer != null && !isVideoPause()) {
            livePlayer.addVideoView(context, videoLayout);
        }

        // Replays the known size through the handler so listeners size the new container without
        // waiting for a size callback.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            mHandler.post(() -> {
                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onVideoSizeChanged(mVideoWidth, mVideoHeight);
                }
            });
        }
    }

    /**
     * The container is checked on the handler thread and again on the main thread, because it can
     * change between the two hops. The stored container is not cleared here.
     */
    @Override
    public void destroyVideoView(ViewGroup videoLayout) {
        mHandler.post(() -> {
            HYLivePlayer livePlayer = getPlayer();
            HYMVideoLayout playerContainer = getPlayerContainer();
            if (livePlayer != null && videoLayout == playerContainer) {

                KHandlerThread.runOnMainThread(() -> {
                    HYMVideoLayout newContainer = getPlayerContainer();
                    if (videoLayout != null && videoLayout == newContainer) {
                        livePlayer.removeVideoView(newContainer);
                    }
                });
            }
        });
    }

    /**
     * Registration is posted, so a new listener receives only events whose tasks run after this
     * one. A duplicate listener is ignored.
     */
    @Override
    public void addLivePlayerStateChangedListener(ILivePlayerStateChangedListener listener) {
        mHandler.post(() -> {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        });
    }

    @Override
    public void releaseLivePlayerStateChangedListener(ILivePlayerStateChangedListener listener) {
        mHandler.post(() -> mListeners.remove(listener));
    }

    /**
     * While paused the whole request is ignored, including the pull-stream statistic. config is
     * dereferenced, so it must not be null.
     */
    @Override
    public void startPlay(String url, HYLivePlayerConfig config, HYConstant.PULL_STREAM_REASON reason) {
        mHandler.post(() -> {
            if (isVideoPause()) {
                KLog.info(TAG, "startPlay isVideoPause=true");
                return;
            }

            config.setEnableVideoRender(true);

            HYLivePlayer livePlayer = getPlayer();
            // A player that already has a config is released and rebuilt with the new one. A
            // player without one, such as one from createPlayer, is reused. Example: createPlayer
            // followed by startPlay reuses the player, and a second startPlay recreates it.
            if (livePlayer == null || livePlayer.getConfig() != null) {
                releaseLivePlayer();
                KLog.info(TAG, "create flv player:%s", reason);
                createVideoPlayer(config);
                livePlayer = getPlayer();
            } else {
                KLog.info(TAG, "set player config:%s", reason);
                livePlayer.setConfig(config);
                livePlayer.setMosaicVideoCallback(mMosaicVideoCallback);
            }

            if (livePlayer != null) {
                onLoading();
                // Posts another task that reapplies the stored mute state. It runs after this
                // task, once the new player is in place.
                setMute(mMute);
                // HY_PRIVATE streams use the link-mic start with the standard type and an empty
                // extra argument; other stream types use the normal start with the pull reason.
                if (config.getStreamType() == HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
                    livePlayer.startPlayLinkMic(url, HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD, "");
                } else {
                    livePlayer.startPlay(url, reason);
                }
            }
            // Reported even when no player could be obtained.
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onPullStreamStart();
        });
    }

    @Override
    public void updateToken(String t) {
        mHandler.post(() -> {
            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.updateP2PToken(t);
            }
        });
    }

    @Override
    public void stopPlay() {
        // Unlike releaseVideoPlayer, this keeps the container, the stored size and the status bits
        // that onPlayEnd leaves in place.
        mHandler.post(this::releaseLivePlayer);
    }

    @Override
    public void pausePlay() {
        mHandler.post(() -> {
            if (isVideoPause()) {
                return;
            }
            // The flags change before the player check, so PAUSE is set even with no player.
            // startPlay then stays blocked until resumePlay runs.
            mPlayerStatus &= ~STATUS_PLAYING;
            mPlayerStatus |= STATUS_PAUSE;

            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.pause();
                // The player is paused, then stopped, and its view is removed while the container
                // reference is kept for resumePlay. Listeners get onPause only when a player
                // exists.
                livePlayer.stopPlay();

                removeVideoView(false);

                for (ILivePlayerStateChangedListener listener : mListeners) {
                    listener.onPause();
                }
            }
        });
    }

    @Override
    public void resumePlay() {
        mHandler.post(() -> {
            if (!isVideoPause()) {
                return;
            }

            HYLivePlayer livePlayer = getPlayer();

            if (livePlayer != null) {
                livePlayer.resume();

                addVideoView();
            }

            // Assigning LOADING alone clears PAUSE and STOP. PLAYING returns through onPlaying
            // when rendering restarts. Listeners get onResume even when no player exists.
            mPlayerStatus = STATUS_LOADING;

            for (ILivePlayerStateChangedListener listener : mListeners) {
                listener.onResume();
            }
        });
    }

    @Override
    public void attachVideoPlayer() {
        // Adds the view directly on the calling thread, without the main-thread hop that
        // addVideoView uses.
        HYLivePlayer livePlayer = getPlayer();
        HYMVideoLayout videoLayout = getPlayerContainer();
        if (livePlayer != null && videoLayout != null) {
            livePlayer.addVideoView(videoLayout.getContext(), videoLayout);
        }
    }

    @Override
    public boolean hasReleasedLivePlayer() {
        // Counts as released only once the player reference is cleared and the status has the STOP
        // bit, which may sit with LOADING or PAUSE. releaseLivePlayer sets STOP through onPlayEnd,
        // but releaseVideoPlayer then resets the status to INIT, so after that path this returns
        // false even though the player is gone.
        return mVideoPlayer == null && (mPlayerStatus & STATUS_STOP) != 0;
    }

    @Override
    public void detachVideoPlayer(boolean resetContainer) {
        // With resetContainer true the container is also forgotten, so it has to be supplied again
        // through createVideoView.
        removeVideoView(resetContainer);
    }

    @Override
    public void releaseVideoPlayer() {
        // The view is removed and the container cleared on the calling thread first. The posted
        // releaseLivePlayer then finds no container and only releases the player.
        HYLivePlayer livePlayer = getPlayer();
        HYMVideoLayout videoLayout = getPlayerContainer();
        if (livePlayer != null && videoLayout != null) {
            livePlayer.removeVideoView(videoLayout);
            resetPlayerContainer();
        }

        // After the release, the size and status are reset so the next session starts from INIT
        // with no stale size to replay.
        mHandler.post(() -> {
            releaseLivePlayer();
            mVideoWidth = 0;
            mVideoHeight = 0;
            mPlayerStatus = STATUS_INIT;
        });
    }

    @Override
    public boolean isVideoPlaying() {
        // Reads the volatile status, so it can be called from any thread.
        return (mPlayerStatus & STATUS_PLAYING) != 0;
    }

    @Override
    public boolean isVideoLoadingOrPlaying() {
        // True if either bit is set. For example, LOADING | PAUSE = 2 | 16 = 18 still counts as
        // loading.
        return ((mPlayerStatus & STATUS_PLAYING) == STATUS_PLAYING) || ((mPlayerStatus & STATUS_LOADING) == STATUS_LOADING);
    }

    @Override
    public boolean isVideoPause() {
        return (mPlayerStatus & STATUS_PAUSE) != 0;
    }

    @Override
    public void captureFrame(int width, int height, ICaptureFrameCallback callback) {
        // A null callback is allowed. With no player the callback receives null on the handler
        // thread; otherwise it receives the bitmap from the player's screenshot callback.
        mHandler.post(() -> {
            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.getScreenshot(bitmap ->{
                    KLog.info(TAG, "onCaptureFrame %s", bitmap);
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
    public void setMute(boolean mute) {
        mHandler.post(()->{
            // Stored even when there is no player, so the next startPlay applies it.
            mMute = mute;
            HYLivePlayer livePlayer = getPlayer();
            if (livePlayer != null) {
                livePlayer.setMute(mute);
            }
        });
    }

    @Override
    public int muteAudioFrames(long startTs, long endTs, HYMedia.MuteDtsType muteDtsType, HashMap<String, String> reserved) {
        // Runs on the calling thread and returns 0 when there is no player.
        HYLivePlayer livePlayer = getPlayer();
        if (livePlayer != null) {
            return livePlayer.muteAudioFrames(startTs, endTs, muteDtsType, reserved);
        }
        return 0;
    }

    @Override
    public int mosaicVideoFrames(HYConstant.DtsType dtsBeginTime, long startTs, long endTs, long roiId, HYConstant.HySafeRoiMaskProto roiMaskProto, HashMap<String, String> reserved) {
        // Runs on the calling thread and returns 0 when there is no player.
        HYLivePlayer livePlayer = getPlayer();
        if (livePlayer != null) {
            return livePlayer.mosaicVideoFrames(dtsBeginTime, startTs, endTs, roiId, roiMaskProto, reserved);
        }
        return 0;
    }

    @Override
    public void setBusinessBeginTime(long time) {
        // Dropped without a player, because the time is not stored for a later one.
        HYLivePlayer livePlayer = getPlayer();
        if (livePlayer != null) {
            livePlayer.setBusinessBeginTime(time);
        }
    }

    @Override
    public void switchScaleMode(int mode) {
        HYConstant.ScaleMode scaleMode;
        // Mode 1 maps to FillParent, 2 to ClipToBounds, and any other value, such as 0 or 5, to
        // AspectFit.
        switch (mode) {
            case 1:
                scaleMode = HYConstant.ScaleMode.FillParent;
                break;
            case 2:
                scaleMode = HYConstant.ScaleMode.ClipToBounds;
                break;
            default:
                scaleMode = HYConstant.ScaleMode.AspectFit;
        }

        HYLivePlayer livePlayer = getPlayer();
        if (livePlayer != null) {
            // Applied with whatever container is current, which may be null. The mode is stored in
            // any case so the next created player uses it.
            livePlayer.setVideoScaleMode(getPlayerContainer(), scaleMode);
        }
        mScaleMode = scaleMode;
    }

    /**
     * These synchronized accessors pair with the volatile player field. Main-thread tasks use them
     * to see the latest player and container.
     */
    private synchronized HYLivePlayer getPlayer() {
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

    /**
     * Reports a manual switch and notifies listeners, and always returns true. The player is not
     * rebuilt here.
     */
    @Override
    public boolean updateDecodeType(boolean isHardDecode) {
        mIsHardDecode = isHardDecode;
        switchDecoder(isHardDecode, false);
        return true;
    }

    /**
     * Changes only the flag, with no report and no listener notification.
     */
    @Override
    public void justUpdateDecodeType(boolean isHardDecode) {
        mIsHardDecode = isHardDecode;
    }
}
