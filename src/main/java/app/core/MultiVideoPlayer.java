/*
 * Wraps one SDK live player (HYLivePlayer) behind the ILivePlayer interface, identified by a
 * numeric player id, and relays SDK callbacks to registered state listeners, quality reports and
 * monitor statistics. Most state changes and every listener loop run as tasks posted to the
 * injected Handler, while adding and removing the video view happens on the main thread through
 * KHandlerThread. The player and the video layout are read and cleared through synchronized
 * accessors, because SDK callbacks, the handler thread and the main thread all touch them. A play
 * normally starts with initVideoLayout, then startPlay, which reuses a configless player or
 * creates a new one, and ends with stopPlay or release, which detach all listeners and release the
 * SDK player.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerStateChangedListener;
import com.dallevex.nftv.player.live.api.player.LivePlayerConfig;
import com.dallevex.nftv.player.live.impl.event.PlayerEvent;
import com.dallevex.nftv.player.live.impl.player.ILivePlayer;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.videoquality.IVideoQualityReport;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.api.HYLivePlayerListenerAdapter;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class MultiVideoPlayer implements ILivePlayer {

    private static final String TAG = "MultiVideoPlayer";
    /** 卡顿提示toast的最小间隔(ms) */
    private static final int badQualityTimeWindow;

    static {
        // Read once when the class loads; if the dynamic config has no value the window is 3 * 60
        // * 1000 = 180000 ms, so at most one stutter toast shows every three minutes.
        badQualityTimeWindow = ServiceCenter.getService(IDynamicConfigModule.class)
                .getInt("key_Bad_Quality_Reason_during_time", 3 * 60 * 1000);
    }

    /** 播放状态位：1 初始，2 加载中，4 渲染中，8 结束，0x10 暂停 */
    private volatile int playState = 1;
    /**
     * Fixed at construction; getCurrentPosition returns it, and it is passed to onPause, onResume,
     * onPlayEnd, onMuteChanged and the mosaic callback.
     */
    private long playerId;
    /**
     * Set in createVideoPlayer and set back to null by releaseLivePlayer; other code reads it
     * through getCurrentPlayer so the view and release steps see one consistent instance.
     */
    private volatile HYLivePlayer player;
    /**
     * Last size reported by the SDK; 0 means unknown, and release resets both to 0 so a reused
     * instance does not replay a stale size.
     */
    private int videoWidth;
    private int videoHeight;
    /**
     * Cached audio mute flag written by setAudioEnabled; startPlay re-applies it to each new or
     * reused SDK player.
     */
    private final AtomicBoolean muted = new AtomicBoolean(false);
    /** 用于显示视频画面的容器 */
    private HYMVideoLayout videoLayout;
    /** 播放器经历状态变更事件后，通知本层业务多个关键事件的回调监听器 */
    private final List<ILivePlayerStateChangedListener> listeners = new ArrayList<>();
    /**
     * Time of the last stutter toast; starting at 0 lets the first bad-quality report show a toast
     * at once.
     */
    private long lastBadQualityTime = 0;
    /**
     * Supplied by the caller; listener lists and play state are changed only in tasks posted here,
     * so they stay on one thread.
     */
    private Handler handler;
    /** videoView是否有添加 */
    private boolean videoViewAttached = false;
    /** 显示模式 */
    private HYConstant.ScaleMode scaleMode;
    /**
     * Starts from DeviceCapability, is cleared by decoder errors and is set by switchLine and
     * setMuted; isReady combines it with the config.
     */
    private boolean hardwareDecode;
    /**
     * Config of the current play; createVideoPlayer and startPlay set it, and release clears it on
     * the handler thread.
     */
    private LivePlayerConfig playerConfig = null;
    /**
     * Heartbeat map that arrived while no SDK player existed; startPlay replays it to the player
     * and then drops it.
     */
    private Map<String, String> heartbeatReport = null;

    /**
     * 视频真实宽高发生变更
     */
    private final HYMediaPlayer.OnVideoSizeListener videoSizeListener = new HYMediaPlayer.OnVideoSizeListener() {
        // Called by the SDK when the decoded size changes; the work is posted so width, height and
        // listeners are touched only on the handler thread.
        @Override
        public void onVideoSizeChanged(final int width, final int height) {
            handler.post(() -> {
                KLog.info(TAG, "playerId=%s, mResizePlayerContainer=%b, curWidth=%d, curHeight=%d, newWidth=%d, newHeight=%d",
                        getCurrentPosition(), videoViewAttached, videoWidth, videoHeight, width, height);
                // Once a layout is attached every report is forwarded, even an unchanged one;
                // before that only a real change such as 1280x720 to 1920x1080 reaches listeners.
                if (videoViewAttached || (width != videoWidth || height != videoHeight)) {
                    videoWidth = width;
                    videoHeight = height;
                    for (ILivePlayerStateChangedListener listener : listeners) {
                        listener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                }
            });
        }
    };
    /**
     * 播放器状态监听器，播放器重新创建需要重新设置该监听
     */
    private final HYLivePlayerListenerAdapter playerListener = new HYLivePlayerListenerAdapter() {
        @Override
        public void onBadQualityReason(int badQualityReason) {
            // Rate-limited: a reason arriving 100000 ms after the last toast is only logged, while
            // one at 180000 ms or later shows the toast and restarts the window.
            super.onBadQualityReason(badQualityReason);
            KLog.info(TAG, "onBadQualityReason playerId=%s, reason=%s", getCurrentPosition(), badQualityReason);
            if (System.currentTimeMillis() - lastBadQualityTime >= badQualityTimeWindow) {
                // The toast is shown on the main thread because this callback arrives on an SDK
                // thread.
                KHandlerThread.runOnMainThread(() -> TvToast.text("这波有点小卡，切换至更低清晰度试试"));
                lastBadQualityTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onError(HYLivePlayer huyaLivePlayer, HYConstant.LivePlayerError playerError) {
            KLog.info(TAG, "onError, error: %s, playerId=%s", playerError, getCurrentPosition());
            // The hardware, HEVC hardware and codec errors all turn off hardware decoding for the
            // next created player and report an automatic switch to software decoding.
            if (playerError == HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT) {
                // 当前设备不支持硬解码
                hardwareDecode = false;
                notifyDecoderSwitch(false, true);
            } else if (playerError == HYConstant.LivePlayerError.HARD_DECODE_ERROR) {
                //硬解码错误
                hardwareDecode = false;
                notifyDecoderSwitch(false, true);
            } else if (playerError == HYConstant.LivePlayerError.CODEC_EXCEPTION) {
                //硬件编解码器异常或崩溃
                hardwareDecode = false;
                notifyDecoderSwitch(false, true);
            } else if (playerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT
                    || playerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR
                    || playerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_BEFORE_ERROR
                    || playerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_AFTER_ERROR
                    || playerError == HYConstant.LivePlayerError.SOFT_HEVC_DECODE_NOSUPPORT
                    || playerError == HYConstant.LivePlayerError.SOFT_HEVC_DECODE_ERROR
                    || playerError == HYConstant.LivePlayerError.HARD_HEVC_DECODE_THREAD_HANG) {
                //HEVC解码相关错误
                handler.post(() -> {
                    // HEVC errors leave hardwareDecode unchanged and are only passed to listeners,
                    // which decide how to react.
                    for (ILivePlayerStateChangedListener listener : listeners) {
                        listener.onHevcDecodeError();
                    }
                });
            }
            // Sent for every error, after the specific handling above, so subscribers see a play
            // failure even for decoder errors.
            ArkUtils.send(new PlayerStateEvent(2));//播放失败
        }

        @Override
        public void onFlvOverHttpStatus(int type, int flvId, int curStatus, int httpCode, byte[] rtpInfo, int rtpInfoSize) {
            KLog.info(TAG, "onFlvOverHttpStatus playerId=%s, flvId=%d, status=%d, httpCode=%d",
                    getCurrentPosition(), flvId, curStatus, httpCode);
            // Listener calls and the quality report run on the handler thread; the type, flv id
            // and status are passed on, while the HTTP code is only logged.
            handler.post(() -> {
                for (ILivePlayerStateChangedListener listener : listeners) {
                    listener.onFlvOverHttpStatus(type, flvId, curStatus);
                }
                //埋点定制-功能定制-flv探测
                HYLivePlayer curPlayer = getCurrentPlayer();
                // The report is sent only while a configured SDK player exists, so probes from a
                // released or configless player are dropped.
                if (curPlayer != null && curPlayer.getConfig() != null) {
                    // The raw bytes are turned into a string with the platform default charset; a
                    // null array gives a null string.
                    String rtpInfoStr = rtpInfo == null ? null : new String(rtpInfo);
                    ServiceCenter.getService(IVideoQualityReport.class).onFlvOverHttpStatus(rtpInfoStr);
                }
            });
        }

        @Override
        public void onPlayEvent(final HYLivePlayer huyaLivePlayer, final HYConstant.LivePlayerPlayEventType playEventType) {
            // Every play event is handled on the handler thread, so notifyPlayBegin and
            // notifyPlayEnd change playState in order with the other posted tasks.
            handler.post(() -> {
                KLog.info(TAG, "playerId=%s, onPlayEvent, status: %s", getCurrentPosition(), playEventType);
                switch (playEventType) {
                    case VIDEO_STREAM_ARRIVE:
                        // Line id, code rate and P2P mode come from the config of the SDK player
                        // that raised the event, not from playerConfig.
                        int curLine = huyaLivePlayer.getConfig().getLineId();
                        int rid = huyaLivePlayer.getConfig().getCoderate();
                        boolean isP2P = huyaLivePlayer.getConfig().getStreamType() == HYConstant.STREAM_MODE_TYPE.P2P_STREAM;
                        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoStreamArrive(isReady(), curLine, rid, isP2P);
                        break;
                    case VIDEO_STREAM_START:
                        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onVideoStreamStart();
                        // The monitor is told first, then listeners get onVideoStreamStart through
                        // a second posted task.
                        notifyVideoStreamStart();
                        break;
                    case VIDEO_RENDER_START:
                        // The first rendered frame sets the rendering bit and starts the
                        // render-time reports.
                        notifyPlayBegin();
                        break;
                    case VIDEO_RENDER_STOP:
                        notifyPlayEnd();
                        break;
                    default:
                        break;
                }
            });
        }

        @Override
        public void onPlayStatus(final HYLivePlayer huyaLivePlayer, int playSchedule) {
            // Only logged; play progress changes no state here.
            KLog.info(TAG, "onPlayStatus, status: %d", playSchedule);
        }

        @Override
        public void onStatistic(final String event, String[] keys, String[] values) {
            // Only logged; the keys and values are not passed on.
            KLog.warn(TAG, "onStatistic metricName=%s", event);
        }

        @Override
        public void onSwitchStreamResult(HYLivePlayer player, boolean result, YCMessage.SwitchStreamResult.ErrorCode errCode,
                                         boolean autoBitrate, int curBitrate) {
            super.onSwitchStreamResult(player, result, errCode, autoBitrate, curBitrate);
            KLog.info(TAG, "onSwitchStreamResult playerId=%s, result=%b, errCode=%s, autoBitrate=%b, curBitrate=%d",
                    getCurrentPosition(), result, errCode, autoBitrate, curBitrate);
            // The result is sent as an event bus message instead of going to state listeners.
            ArkUtils.send(new PlayerEvent.OnSwitchStreamResult(result));
        }

        @Override
        public void onVideoCodeType(int codeType) {
            // Only logged; the code type is not stored.
            KLog.info(TAG, "onVideoCodeType playerId=%s, type=%d", getCurrentPosition(), codeType);
        }

        @Override
        public void onVideoDecodeSlowNotify(int effectStreamBitrate, int totalNum, int heavyNum, int keyframeNum, int fps) {
            KLog.info(TAG, "onVideoDecodeSlowNotify playerId=%s, bitRate=%d", getCurrentPosition(), effectStreamBitrate);
            super.onVideoDecodeSlowNotify(effectStreamBitrate, totalNum, heavyNum, keyframeNum, fps);
            // Only the bit rate reaches listeners; the frame counts and fps go no further than the
            // SDK adapter.
            handler.post(() -> {
                for (ILivePlayerStateChangedListener listener : listeners) {
                    listener.onVideoDecodeSlowNotify(effectStreamBitrate);
                }
            });
        }

        @Override
        public void onVideoMetaInfoNotify(int width, int height) {
            super.onVideoMetaInfoNotify(width, height);
            // Stream metadata size goes to listeners as onVideoMetaInfo and does not change
            // videoWidth or videoHeight.
            handler.post(() -> {
                for (ILivePlayerStateChangedListener listener : listeners) {
                    listener.onVideoMetaInfo(width, height);
                }
            });
        }

        @Override
        public void onVideoSendAbnormality(int type, long startTime, long endTime, int count, int count2,
                                           Map<Byte, Integer> abnormalityDataMap, Map<Byte, String> consistenceMap) {
            super.onVideoSendAbnormality(type, startTime, endTime, count, count2, abnormalityDataMap, consistenceMap);
            // Only the discontinuity type is reported; other abnormality types are ignored.
            switch (type) {
                case YCMessage.SendAbnormality.TYPE_VIDEO_DISCONTINUITY:
                    // The count is -1 when the SDK sends no map and 0 when the map lacks key 0, so
                    // the report can tell the two apart.
                    int discontinuityCount = abnormalityDataMap == null ? -1 : SafeMaps.get(abnormalityDataMap, (byte) 0, 0);
                    VideoSendAbnormalityInfo info = new VideoSendAbnormalityInfo(startTime, endTime, count, count2, discontinuityCount);
                    ServiceCenter.getService(IVideoQualityReport.class).onVideoSendAbnormality(info);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onVideoStageTime(int stage, long time) {
            super.onVideoStageTime(stage, time);
            super.onVideoStageTime(stage, time);
            // Stays -1 for any stage not listed below, and the check at the end then skips the
            // report.
            int state = -1;
            //将SDK声明的Stage转换为本地状态
            if (stage == 999) {
                state = 999;
            } else if (stage == 1000) {
                state = 1000;
            } else if (stage == 1001) {
                state = 1001;
            } else if (stage == 1011) {
                state = 1011;
            } else if (stage == 1010) {
                state = 1010;
            } else if (stage == 1002) {
                state = 1002;
            } else if (stage == 1003) {
                state = 1003;
            } else if (stage == 1004) {
                state = 1004;
            }
            //通知视频质量监控进行耗时统计
            if (state > 0) {
                // The SDK stage number is kept as the state, and the time is passed through
                // unchanged.
                VideoStageTimeInfo info = new VideoStageTimeInfo(state, time);
                ServiceCenter.getService(IVideoQualityReport.class).onVideoStageTime(info);
            }
        }

        @Override
        public void onVideoViewerStat(long nSlice, Map<Integer, Integer> entries, Map<Long, YCMessage.StreamStatInfo> streamStatInfoMap, String startPlayResult, String endPlayResult, int nCodeType, int nBitRate, String cdnDomain) {
            super.onVideoViewerStat(nSlice, entries, streamStatInfoMap, startPlayResult, endPlayResult, nCodeType, nBitRate, cdnDomain);
            // Without entries there is nothing to report, and no stream mode change is sent.
            if (entries == null) {
                return;
            }
            // The quality report is sent only when key 523 is present; key 540 defaults to -1 when
            // missing.
            if (SafeMaps.containsKey(entries, 523, false)) {
                int lastFrameTs = SafeMaps.get(entries, 523, 0);
                int packageLossRate = SafeMaps.get(entries, 540, -1);
                VideoViewerStatInfo videoViewerStatInfo = new VideoViewerStatInfo(nSlice, entries, nBitRate, cdnDomain, endPlayResult,
                        startPlayResult, lastFrameTs, packageLossRate);
                ServiceCenter.getService(IVideoQualityReport.class).reportVideoQuality(videoViewerStatInfo);
            }
            // The entries map is read again later on the handler thread, after this callback has
            // returned.
            handler.post(() -> {
                // Listeners hear of a stream mode change only when key 525 is present; the mode is
                // 0 unless key 535 holds a value.
                if (entries.containsKey(525)) {
                    int switchMode = 0;
                    if (SafeMaps.containsKey(entries, 535, false)) {
                        switchMode = SafeMaps.get(entries, 535, 0);
                    }
                    for (ILivePlayerStateChangedListener listener : listeners) {
                        listener.onSwitchStreamMode(switchMode);
                    }
                }
            });
        }
    };

    /**
     * The SDK result is passed with playerId to each listener on the handler thread; startPlay and
     * createVideoPlayer install this callback and releaseLivePlayer removes it.
     */
    private final HYLivePlayer.MosaicVideoCallback mosaicCallback = result -> {
        handler.post(() -> {
            for (ILivePlayerStateChangedListener listener : listeners) {
                listener.getMosaicImageData(playerId, result);
            }
        });
    };

    /**
     * No SDK player is created here; startPlay or restartPlay creates it later on the handler
     * thread.
     */
    public MultiVideoPlayer(long playerId, Handler handler) {
        KLog.info("MultiVideoPlayer", "new MultiVideoPlayer mPlayerId=%d", playerId);
        this.playerId = playerId;
        this.handler = handler;
        // The first decoder choice comes from the device switch; isReady later combines it with
        // the config.
        hardwareDecode = DeviceCapability.getInstance().isSwitchOn();
    }

    /**
     * Synchronized with the other accessors below so a reader never sees the player half way
     * through being cleared.
     */
    private synchronized HYLivePlayer getCurrentPlayer() {
        return player;
    }

    private synchronized HYMVideoLayout getCurrentVideoLayout() {
        return videoLayout;
    }

    private synchronized void clearPlayer() {
        this.player = null;
    }

    private synchronized void clearVideoLayout() {
        this.videoLayout = null;
    }

    /**
     * Posted again instead of calling listeners directly, so the loop runs after any listener
     * changes already queued.
     */
    private void notifyVideoStreamStart() {
        handler.post(() -> {
            for (ILivePlayerStateChangedListener listener : listeners) {
                listener.onVideoStreamStart(getCurrentPosition());
            }
        });
    }

    /**
     * Runs on the handler thread from onPlayEvent.
     */
    private void notifyPlayBegin() {
        // Clears the pause bit and sets the rendering bit while keeping the others: from loading
        // state 2 the result is 2 | 4 = 6.
        playState = (playState & ~0x10) | 4;
        long renderTime = System.currentTimeMillis();
        ServiceCenter.getService(IVideoQualityReport.class).onRenderStart(renderTime);
        // H265 is read from playerConfig, so a player started without a config is reported as not
        // H265.
        boolean h265 = playerConfig != null && playerConfig.getPlayerConfig().getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265;
        ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onRenderStart(renderTime, 1, h265);
        for (ILivePlayerStateChangedListener listener : listeners) {
            listener.onPlayBegin(getCurrentPosition());
        }
        // Sent after the listeners run, as the play success counterpart of the failure event in
        // onError.
        ArkUtils.send(new PlayerStateEvent(1));
    }

    /**
     * Reports an event named auto or manual with the decoder kind, then tells listeners on the
     * handler thread; the new decoder applies to the next created player.
     */
    private void notifyDecoderSwitch(final boolean isHardware, boolean isAuto) {
        ReportUtil2.reportEventWithArg(isAuto ? "event/live_player/switch_decode/auto" : "event/live_player/switch_decode/manual",
                isHardware ? "hardware" : "software");
        handler.post(() -> {
            for (ILivePlayerStateChangedListener listener : listeners) {
                listener.onSwitchDecoder(isHardware, isAuto);
            }
        });
        // Only automatic switches, which come from onError, log that hardware decoding failed.
        if (isAuto) {
            KLog.info(TAG, "don't support hardDecode, playerId=%s", getCurrentPosition());
        }
    }

    /**
     * Called from onPlayEvent and from releaseLivePlayer, so listeners get onPlayEnd whenever a
     * live SDK player is released.
     */
    private void notifyPlayEnd() {
        // Sets the ended bit and clears the rendering bit: from state 6 the result is 8 | 2 = 10.
        playState = 8 | (playState & (~4));
        // The unique id is 0 when no config is held, for example after restartPlay.
        int uniqueId = this.playerConfig != null ? this.playerConfig.getUniqueId() : 0;
        for (ILivePlayerStateChangedListener listener : listeners) {
            listener.onPlayEnd(playerId, uniqueId);
        }
    }

    /**
     * Skipped while paused so a startPlay never overwrites the pause bit that resumePlay checks.
     */
    private void notifyPlayLoading() {
        if (!isPaused()) {
            // Replaces all bits with the loading value 2, dropping any earlier ended or rendering
            // bit.
            this.playState = 2;
            for (ILivePlayerStateChangedListener listener : listeners) {
                listener.onPlayLoading();
            }
        }
    }

    @Override
    public long getCurrentPosition() {
        // Returns the player id, not a time offset; the log lines and listener calls use it as the
        // id.
        return playerId;
    }

    @Override
    public boolean isPlaying() {
        // True only when no SDK player is held and the state is exactly 8; after ending from state
        // 6 the state is 10, so this stays false.
        return player == null && (playState == 8);
    }

    @Override
    public void setSdkHeartbeatReport(final Map<String, String> heartHashMap) {
        // Posted so it is ordered with startPlay and sees the player that startPlay creates.
        handler.post(() -> setSdkHeartbeatReportReal(heartHashMap));
    }

    private void setSdkHeartbeatReportReal(final Map<String, String> heartHashMap) {
        HYLivePlayer curPlayer = getCurrentPlayer();
        KLog.info(TAG, "setSdkHeartbeatReport playerId=%s mVideoPlayer is null = %s", getCurrentPosition(), curPlayer == null);
        // With a player the map goes straight to the SDK and any pending map is dropped; otherwise
        // it is kept for the next startPlay.
        if (curPlayer != null) {
            heartbeatReport = null;
            curPlayer.setSdkHeartbeatReport(heartHashMap);
        } else {
            heartbeatReport = heartHashMap;
        }
    }

    @Override
    public void startPlay(String streamName, LivePlayerConfig config,
                          HYConstant.PULL_STREAM_REASON reason, boolean previewPlayerUseTextureView) {
        // The whole start sequence runs on the handler thread; while paused it returns early and
        // resumePlay does not call it again.
        handler.post(() -> {
            if (isPaused()) {
                KLog.info(TAG, "startPlay isVideoPause=true,playerId=%s", getCurrentPosition());
                return;
            }
            // Forces rendering on in the caller's config before it is given to any player.
            config.getPlayerConfig().setEnableVideoRender(true);
            HYLivePlayer mediaPlayer = getCurrentPlayer();
            // A player with no config, as left by restartPlay, is reused and configured here; a
            // configured player is always replaced.
            if (mediaPlayer != null && mediaPlayer.getConfig() == null) {
                KLog.info(TAG, "set player playerId=%s, config:%s", getCurrentPosition(), reason);
                mediaPlayer.setConfig(config.getPlayerConfig());
                mediaPlayer.setMosaicVideoCallback(mosaicCallback);
                this.playerConfig = config;
            } else {
                // Releasing first removes the old player's view and listeners and sends onPlayEnd
                // before the new player is built.
                releaseLivePlayer();
                KLog.info(TAG, "create flv player:%s", reason);
                createVideoPlayer(config, reason, previewPlayerUseTextureView);
                // Read again because createVideoPlayer stores the new instance in the field
                // instead of returning it.
                mediaPlayer = getCurrentPlayer();
            }
            // Listeners hear onPlayLoading only when a player exists, then the mute flag and any
            // pending heartbeat are applied before the stream starts.
            if (mediaPlayer != null) {
                notifyPlayLoading();
                // Re-applies the cached mute flag to the new or reused player. The flag is set on
                // the player directly, whether or not it changed.
                mediaPlayer.setMute(muted.get());
                // Covers a heartbeat that arrived before the player existed; with a player it is
                // forwarded and the field cleared.
                if (!FP.empty(heartbeatReport)) {
                    setSdkHeartbeatReportReal(heartbeatReport);
                }
                // Private stream type starts a standard link mic play with an empty third
                // argument; every other type uses a normal pull with the reason.
                if (config.getPlayerConfig().getStreamType() == HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
                    mediaPlayer.startPlayLinkMic(streamName,
                            HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD, "");
                } else {
                    mediaPlayer.startPlay(streamName, reason);
                }
            }
            // Cleared even when no player could be made, so an old heartbeat is never replayed to
            // a later player.
            heartbeatReport = null;
            // The monitor marks a pull start on every call that is not paused, whether the player
            // was reused or created.
            ServiceCenter.getService(IMonitorCenter.class).getVideoLoadStat().onPullStreamStart();
        });
    }

    /**
     * Builds a new SDK player, wires all callbacks, stores it in player and adds its view on the
     * main thread; callers release the old player first.
     */
    private void createVideoPlayer(@Nullable LivePlayerConfig config, HYConstant.PULL_STREAM_REASON reason, boolean previewPlayerUseTextureView) {
        playerConfig = config;
        final long start = System.currentTimeMillis();
        HYPlayerInitParam param = new HYPlayerInitParam();

        // playerConfig is set before this, so the new config's soft-decode flag decides; with a
        // null config, as from restartPlay, only hardwareDecode decides.
        boolean hardDecode = isReady();
        param.enableHardwareDecoder = hardDecode;
        param.enableHevcHardwareDecoder = hardDecode;
        param.enableAudioMode = false;
        param.enableVRMode = false;
        param.enableDirectSurface = true;

        // TextureView is used only for a preview pull that asks for it; all other plays use
        // SurfaceView.
        if (reason == HYConstant.PULL_STREAM_REASON.PREVIEW_PULL_STREAM && previewPlayerUseTextureView) {
            param.viewType = HYConstant.PlayerViewType.TextureView;
        } else {
            param.viewType = HYConstant.PlayerViewType.SurfaceView;
        }

        // Listeners are attached before the field is set, so the first callbacks from this player
        // already reach this class.
        HYLivePlayer tmpMediaPlayer = HYLivePlayer.create(param);
        tmpMediaPlayer.setPlayerListener(playerListener);
        tmpMediaPlayer.setVideoSizeListener(videoSizeListener);
        // A null config leaves the player configless, which lets the next startPlay reuse it.
        if (config != null) {
            tmpMediaPlayer.setConfig(config.getPlayerConfig());
        }
        player = tmpMediaPlayer;
        tmpMediaPlayer.setMosaicVideoCallback(mosaicCallback);
        HYMVideoLayout currentVideoLayout = getCurrentVideoLayout();
        // The stored scale mode is reapplied only when a layout exists; otherwise switchScaleMode
        // must be called after the layout arrives.
        if (currentVideoLayout != null) {
            tmpMediaPlayer.setVideoScaleMode(currentVideoLayout, scaleMode);
        }
        // The view is added later on the main thread, using whatever player and layout are current
        // at that time.
        addVideoViewOnMain();
        KLog.info(TAG, "create video player, playerId=%s, hardwareDecode=%s, reason=%s, previewPlayerUseTextureView=%s, use time:%s",
                getCurrentPosition(), hardDecode, reason, previewPlayerUseTextureView, (System.currentTimeMillis() - start));
        // Reports the decoder actually chosen for this player.
        ReportUtil2.reportEventWithArg("event/live_player/determine_decode", hardDecode ? "hardware" : "software");
    }

    /**
     * Reads the player and layout when the main-thread task runs, so a release or layout clear in
     * between leaves nothing to add.
     */
    private void addVideoViewOnMain() {
        //在主线程把播放器的视频视图加到当前容器
        KHandlerThread.runOnMainThread(() -> {
            HYLivePlayer curPlayer = getCurrentPlayer();
            HYMVideoLayout videoLayout = getCurrentVideoLayout();
            if (curPlayer != null && videoLayout != null) {
                curPlayer.addVideoView(videoLayout.getContext(), videoLayout);
            }
        });
    }

    /**
     * Pausing stops the stream as well as pausing, so resumePlay relies on the SDK resume to
     * continue.
     */
    @Override
    public void pausePlay() {
        handler.post(() -> {
            if (!isPaused()) {
                // Clears rendering and sets the pause bit: from state 6 the result is 2 | 0x10 =
                // 0x12.
                playState = playState & ~4;
                playState = playState | 0x10;
                HYLivePlayer mediaPlayer = getCurrentPlayer();
                // With no player the pause bit is still set but listeners get no onPause.
                if (mediaPlayer != null) {
                    mediaPlayer.pause();
                    mediaPlayer.stopPlay();
                    // Passing false keeps the layout reference so resumePlay can add the view back
                    // to the same container.
                    removeVideoView(false);
                    for (ILivePlayerStateChangedListener listener : listeners) {
                        listener.onPause(playerId);
                    }
                }
            }
        });
    }

    @Override
    public boolean isPaused() {
        // Only the 0x10 bit counts; startPlay and notifyPlayLoading check it to avoid restarting a
        // paused player.
        return (playState & 0x10) != 0;
    }

    @Override
    public void resumePlay() {
        handler.post(() -> {
            // Ignored unless paused; the state is reset to loading and listeners get onResume even
            // when no player exists.
            if (isPaused()) {
                HYLivePlayer mediaPlayer = getCurrentPlayer();
                if (mediaPlayer != null) {
                    mediaPlayer.resume();
                    addVideoViewOnMain();
                }
                // Assigning 2 clears the pause bit together with all the others.
                playState = 2;
                for (ILivePlayerStateChangedListener listener : listeners) {
                    listener.onResume(playerId);
                }
            }
        });
    }

    @Override
    public void stopPlay() {
        // Posted so the release happens after any startPlay already queued.
        handler.post(() -> releaseLivePlayer());
    }

    /**
     * The new player has no config, so startPlay must be called next with a config; it will reuse
     * this player.
     */
    @Override
    public void restartPlay(HYConstant.PULL_STREAM_REASON reason, boolean previewPlayerUseTextureView) {
        handler.post(() -> {
            releaseLivePlayer();
            createVideoPlayer(null, reason, previewPlayerUseTextureView);
        });
    }

    @Override
    public boolean isBuffering() {
        // Checks the rendering bit set by notifyPlayBegin, so it is true while frames are being
        // shown.
        return (playState & 4) != 0;
    }

    /**
     * Posted so the list is only changed on the handler thread, the same thread that iterates it;
     * duplicates are ignored.
     */
    @Override
    public void addStateListener(final ILivePlayerStateChangedListener listener) {
        handler.post(() -> {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        });
    }

    /**
     * Posted like addStateListener, so a callback already queued may still reach the removed
     * listener.
     */
    @Override
    public void removeStateListener(final ILivePlayerStateChangedListener listener) {
        handler.post(() -> listeners.remove(listener));
    }

    /**
     * Records the requested decoder and reports a manual switch; the current player keeps its
     * decoder until a new one is created, and the result is always true.
     */
    @Override
    public boolean switchLine(boolean useHardDecode) {
        hardwareDecode = useHardDecode;
        notifyDecoderSwitch(useHardDecode, false);
        return true;
    }

    /**
     * Runs on the caller's thread; the mode is also stored for players created later.
     */
    @Override
    public void switchScaleMode(int type) {
        HYConstant.ScaleMode scaleMode;
        // 1 stretches to fill, 2 clips to bounds, and any other value such as 0 or 3 keeps the
        // aspect ratio.
        switch (type) {
            case 1: {
                //原始拉伸到全屏
                scaleMode = HYConstant.ScaleMode.FillParent;
                break;
            }
            case 2: {
                //裁剪
                scaleMode = HYConstant.ScaleMode.ClipToBounds;
                break;
            }
            default: {
                //等比缩放填充
                scaleMode = HYConstant.ScaleMode.AspectFit;
                break;
            }
        }
        HYLivePlayer currentPlayer = getCurrentPlayer();
        if (currentPlayer != null) {
            // Applied to the current layout as returned by the accessor, which may be null when no
            // layout has been set.
            currentPlayer.setVideoScaleMode(getCurrentVideoLayout(), scaleMode);
        }
        MultiVideoPlayer.this.scaleMode = scaleMode;
    }

    /**
     * Runs on the caller's thread; a null argument or the same container as before changes
     * nothing.
     */
    @Override
    public void initVideoLayout(Context context, HYMVideoLayout containerLayout) {
        if (context != null && containerLayout != null && getCurrentVideoLayout() != containerLayout) {
            KLog.info(TAG, "createVideoView playerId=%s, videoLayout=%s", getCurrentPosition(), containerLayout);
            // Once set this stays true, so onVideoSizeChanged forwards every size report from then
            // on.
            videoViewAttached = true;
            this.videoLayout = containerLayout;
            HYLivePlayer currentPlayer = getCurrentPlayer();
            // While paused the view is not added here; resumePlay adds it through
            // addVideoViewOnMain.
            if (currentPlayer != null && !isPaused()) {
                currentPlayer.addVideoView(context, containerLayout);
            }
            // A size known before the container arrived is replayed so listeners can lay out the
            // new container at once.
            if (videoWidth > 0 && videoHeight > 0) {
                handler.post(() -> {
                    for (ILivePlayerStateChangedListener listener : listeners) {
                        listener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                });
            }
        }
    }

    /**
     * Removes the player's video view from the given container when it is the current layout;
     * other containers are left alone.
     */
    @Override
    public void attachToView(ViewGroup containerLayout) {
        handler.post(() -> {
            HYLivePlayer curPlayer = getCurrentPlayer();
            HYMVideoLayout videoLayout = getCurrentVideoLayout();
            if (curPlayer != null && containerLayout == videoLayout) {
                // Checked again on the main thread because the layout may be cleared or replaced
                // between the two tasks.
                KHandlerThread.runOnMainThread(() -> {
                    HYMVideoLayout currentVideoLayout = getCurrentVideoLayout();
                    if (containerLayout != null && containerLayout == currentVideoLayout) {
                        curPlayer.removeVideoView(currentVideoLayout);
                    }
                });
            }
        });
    }

    /**
     * The player is captured now but the layout is read on the main thread; with isRelease true
     * the layout is also dropped.
     */
    private void removeVideoView(boolean isRelease) {
        KLog.info(TAG, "removeVideoView, playerId=%s, reset=%s", getCurrentPosition(), isRelease);
        HYLivePlayer curPlayer = getCurrentPlayer();
        KHandlerThread.runOnMainThread(() -> {
            HYMVideoLayout currentVideoLayout = getCurrentVideoLayout();
            if (curPlayer != null && currentVideoLayout != null) {
                curPlayer.removeVideoView(currentVideoLayout);
                // Clearing the layout means later addVideoViewOnMain calls add nothing until
                // initVideoLayout supplies a container again.
                if (isRelease) {
                    clearVideoLayout();
                }
            }
        });
    }

    /**
     * The view removal runs on the caller's thread, while the player release and state reset are
     * queued on the handler.
     */
    @Override
    public void release() {
        KLog.info(TAG, "releaseVideoPlayer, playerId=%s", getCurrentPosition());
        HYLivePlayer curPlayer = getCurrentPlayer();
        HYMVideoLayout currentVideoLayout = getCurrentVideoLayout();
        // The layout is dropped only when a player also exists; without a player it is kept.
        if (curPlayer != null && currentVideoLayout != null) {
            curPlayer.removeVideoView(currentVideoLayout);
            clearVideoLayout();
        }
        // After this task the instance is back to its initial state 1 with no size or config,
        // ready for a new startPlay.
        handler.post(() -> {
            releaseLivePlayer();
            videoWidth = 0;
            videoHeight = 0;
            playState = 1;
            playerConfig = null;
        });
    }

    /**
     * Runs on the handler thread and does nothing when no player is held.
     */
    private void releaseLivePlayer() {
        HYLivePlayer livePlayer = getCurrentPlayer();
        KLog.info(TAG, "==releaseLivePlayer:%s, playerId=%s", livePlayer != null, getCurrentPosition());
        if (livePlayer != null) {
            // The view is removed and the layout kept, so a new player created right after can
            // attach to the same container.
            removeVideoView(false);
            // Every callback is detached before release so no late SDK event reaches this class or
            // its listeners.
            livePlayer.setPlayerListener(null);
            livePlayer.setMonitorListener(null);
            livePlayer.setVideoSizeListener(null);
            livePlayer.setSeiDataListener(null);
            livePlayer.setMosaicVideoCallback(null);
            // Released on the main thread after the queued view removal, which a released player ignores.
            KHandlerThread.runOnMainThread(livePlayer::release);
            // Sends onPlayEnd with the current config's unique id before the player field is
            // cleared.
            notifyPlayEnd();
            clearPlayer();
        }
    }

    /**
     * Lets listeners know a player exists, replaying a known size first when a container is
     * attached.
     */
    @Override
    public void onPlayerCreated() {
        handler.post(() -> {
            // The size is replayed only when it is known and a container was attached, mirroring
            // initVideoLayout.
            if (videoWidth > 0 && videoHeight > 0) {
                if (videoViewAttached) {
                    for (ILivePlayerStateChangedListener listener : listeners) {
                        listener.onVideoSizeChanged(videoWidth, videoHeight);
                    }
                }
            }
            for (ILivePlayerStateChangedListener listener : listeners) {
                listener.onPlayerCreated();
            }
        });
    }

    /**
     * Posted, and dropped when no player exists; the volume is not cached for a later player.
     */
    @Override
    public void setVolume(final int vol) {
        handler.post(() -> {
            HYLivePlayer mProxy = getCurrentPlayer();
            KLog.info(TAG, "setVoiceVolume playerId=%s, volume=%s, player is null=%s", getCurrentPosition(), vol, (mProxy == null));
            if (mProxy != null) {
                mProxy.setVoiceVolume(vol);
            }
        });
    }

    @Override
    public boolean isMuted() {
        // True when the rendering bit 4 or the loading bit 2 is set; it does not read the muted
        // flag.
        return (playState & 4) == 4 || (playState & 2) == 2;
    }

    @Override
    public boolean isReady() {
        // A config that forces soft decoding gives false; with no config the result is
        // hardwareDecode alone.
        return playerConfig == null ? hardwareDecode : !playerConfig.getForceSoftDecode() && hardwareDecode;
    }

    @Override
    public void setMuted(boolean enabled) {
        // Writes the hardware decode flag used by isReady and createVideoPlayer; it does not
        // change audio.
        hardwareDecode = enabled;
    }

    /**
     * Runs on the caller's thread and is dropped when no player exists.
     */
    @Override
    public void setPlayTime(long beginTime) {
        HYLivePlayer livePlayer = getCurrentPlayer();
        if (livePlayer != null) {
            livePlayer.setBusinessBeginTime(beginTime);
        }
    }

    @Override
    public void setBackgroundPlay(boolean background) {
        // Passing the flag as isRelease means going to the background also drops the layout
        // reference, so the view comes back only through a new initVideoLayout.
        removeVideoView(background);
    }

    @Override
    public int mosaicVideoFrames(HYConstant.DtsType type, long start, long end, long count,
                                 HYConstant.HySafeRoiMaskProto maskProto, HashMap<String, String> extend) {
        HYLivePlayer player = getCurrentPlayer();
        // Returns 0 when no player exists; otherwise the SDK result is returned unchanged.
        return player != null ? player.mosaicVideoFrames(type, start, end, count, maskProto, extend) : 0;
    }

    /**
     * Returns 0 when no player exists, like mosaicVideoFrames.
     */
    @Override
    public int muteAudioFrames(long start, long end, HYMedia.MuteDtsType muteDtsType, HashMap<String, String> extend) {
        HYLivePlayer player = getCurrentPlayer();
        return player != null ? player.muteAudioFrames(start, end, muteDtsType, extend) : 0;
    }

    /**
     * Posted and dropped when no player exists; the token is not cached for a later player.
     */
    @Override
    public void updateToken(String input) {
        handler.post(() -> {
            HYLivePlayer livePlayer = getCurrentPlayer();
            if (livePlayer != null) {
                livePlayer.updateP2PToken(input);
            }
        });
    }

    @Override
    public void setAudioEnabled(boolean enable) {
        // The new flag is stored at once so a startPlay queued after this call applies it even
        // when no player exists yet.
        boolean lastState = muted.getAndSet(enable);
        KLog.info(TAG, "setMute = %s, oldMute = %s", enable, lastState);
        handler.post(() -> {
            HYLivePlayer livePlayer = getCurrentPlayer();
            // Compares with the value the flag held before this call, so repeated calls with the
            // same value change nothing.
            if (enable != lastState) {
                // Listeners get onMuteChanged only when a player exists; otherwise the change
                // waits in the flag for the next startPlay.
                if (livePlayer != null) {
                    livePlayer.setMute(enable);
                    for (ILivePlayerStateChangedListener listener : listeners) {
                        listener.onMuteChanged(playerId, enable);
                    }
                }
            }
        });
    }
}
