/*
 * Plays one on-demand video stream through the shared HYMedia engine and a HYMediaPlayer renderer
 * bound to a single stream id. The constructor gets that id from the engine and pushes decoder and
 * VR settings for it. It also starts a private HandlerThread whose Handler is registered with the
 * engine, builds the renderer, and wires a StreamManager to the same id. startPlay and rePlay
 * clean the URL and choose a remote or local start. Each start attaches a new data source, starts
 * the renderer and sends YCStartStream with option maps. Engine events then arrive on the handler
 * thread, are filtered by stream id and are passed to mListener. A Playing state that arrives
 * before the first frame is held in mCleanup until the renderer reports its first render. mIsStart
 * pairs each start with stopPlay, and release() tears everything down in a fixed order.
 */
package com.dallevex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.YCMediaRequest;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.Utils;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMCleanup;
import com.dallevex.sdk.live.video.harddecode.HYMDataSource;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaConfig;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.live.video.harddecode.StreamManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HYVODPlayer {

    public static final String TAG = "HYSDK/VODPlayer";

    /**
     * Passed as the app id in every YCSetConfigs and YCSetStreamConfigs request this class sends,
     * both global and per stream.
     */
    public static final int appId = 66;
    /**
     * Static, so every player in the process shares it. The constructor uses it to obtain the
     * stream id, and playRemote uses it as the start mode. playLocal and playFilelist pass their
     * own mode types instead.
     */
    public static int streamType = HYConstant.STREAM_MODE_TYPE.VOD_HLS.getType();

    /**
     * Keys written into the string map (cb) that playLocal and playRemote pass to YCStartStream;
     * rePlay also uses tagSeekTo to carry its resume position into the next start.
     */
    public final String tagSeekTo = "vodSeekTo";
    public final String tagFirstTSInfo = "vodFirstTSInfo";
    public final String tagExteranlStartTime = "vodExternalStartTime";
    public final String tagUIStartTime = "vodUIStartTime";
    public final String tagLiveVodMode = "LiveVodMode";

    /**
     * The process-wide engine singleton. Every request and every query in this class goes through
     * requestMethod on it, with mStreamId selecting the stream.
     */
    public final HYMedia mMedia;
    public StreamManager mStreamManager;
    public HYMediaPlayer mMediaPlayer;
    public HYMDataSource mDataSource;

    /**
     * Default listener whose overrides do nothing, so handle() has a target before
     * setPlayerListener is called. Callbacks that are not overridden here, such as onRenderStart
     * or onVodError, use whatever HYVodPlayerListenerAdapter itself defines.
     */
    public HYVodPlayerListenerAdapter mListener = new HYVodPlayerListenerAdapter() {
        @Override
        public void onStateChanged(HYVODPlayer source, HYConstant.VodPlayState type) {

        }

        @Override
        public void onError(HYVODPlayer source, HYConstant.VodErrorCode what, int extra) {

        }

        @Override
        public void onPlaybackTotalTime(HYVODPlayer source, long totalTime) {

        }

        @Override
        public void onPlaybackTimeChanged(HYVODPlayer source, long playedTime) {

        }

        @Override
        public void onCacheTimeChanged(HYVODPlayer source, long cacheTime) {

        }

        @Override
        public void onBufferingChanged(HYVODPlayer source, int percent) {

        }

        @Override
        public void onVideoSizeChanged(HYVODPlayer source, int width, int height) {

        }

        @Override
        public void onSwitchingState(HYVODPlayer source, HYConstant.SwitchingState state) {

        }

        @Override
        public void onCanSwitchingTypes(HYVODPlayer source, List<Long> mList) {

        }

        @Override
        public void onNowPlayCodeRateType(HYVODPlayer source, long codeRate, String name) {

        }

        @Override
        public void onNeedUpdateM3u8(HYVODPlayer source, HYConstant.VodLiveM3u8UpdateDuration type) {

        }

        @Override
        public void onStatistic(HYConstant.VodStatisticsKey type, HashMap<String, Long> mStaticValue) {

        }
    };
    /**
     * Replaced by setConfig. The play methods read it at start time for the seek position, IP
     * list, code rate, codec options and the cb map.
     */
    public HYVODPlayerConfig mConfig = new HYVODPlayerConfig();
    /**
     * Set from audioStreamStart and reset to 0 by stopPlay. In this class it is only written to
     * logs.
     */
    public long mUid = 0;

    /**
     * Runs on mHandleThread. The engine delivers its messages here, and onRenderStart posts here
     * too, so every listener callback from handle() and from render start runs on this one
     * background thread, in arrival order.
     */
    public Handler mMsgHandler;
    public HandlerThread mHandleThread;

    /**
     * Engine handle for this player. Every request carries it, and every incoming message is
     * compared against it because the engine handler list is shared. A value of 0 is treated as
     * invalid by getVideoRenderPts and playRemote.
     */
    public long mStreamId;

    public String mDescription;

    public String mUrl = "";

    public HYPlayerInitParam mInitParam;

    /**
     * Remembered so that audioStreamStart can reapply a mute set before audio began; stopPlay
     * resets it to false.
     */
    public boolean mMute = false;
    /**
     * True from a successful start until stopPlay. It blocks a second start, and while it is false
     * the getters return defaults without asking the engine.
     */
    public boolean mIsStart = false;
    /**
     * Set by the renderer's first render and cleared by stopPlay. While it is false, handle()
     * holds back a Playing state instead of reporting it.
     */
    public boolean mIsRenderStarted = false;

    /**
     * Queue of keyed runnables. handle() pushes the held-back Playing callback here, and the
     * render-start runnable flushes it on the handler thread.
     */
    public HYMCleanup mCleanup = new HYMCleanup("VODPlayState");


    /**
     * When false, handle() reports Playing at once rather than waiting for a first render;
     * enableVideoRender updates it together with the renderer.
     */
    public boolean mEnableVideoRender = true;

    /**
     * One-shot timestamps set by setOnUiBegin and setBusinessBeginTime. Only playRemote sends
     * them, and it zeroes each one after sending, so a value is used by one remote start at most.
     */
    public long mUIBeginTime = 0;
    public long mBussinessBeginTime = 0;

    /**
     * Order matters here. The thread is started before its looper is used for mMsgHandler, and the
     * stream id is obtained before any per-stream config is sent for it. The handler is registered
     * with the engine only as the last step, once mMediaPlayer and the listeners exist.
     */
    public HYVODPlayer(HYPlayerInitParam initParam) {
        mInitParam = initParam;
        mHandleThread = new KHThread("[HY]VODPlayer");
        mHandleThread.start();

        mMedia = HYMedia.getInstance();

        // Global settings: key 3000 carries the hardware-decoder flag and key 3001 the HEVC
        // hardware-decoder flag, each as 1 or 0.
        Map<Integer, Integer> configMap3 = new HashMap<>();
        configMap3.put(3000, initParam.enableHardwareDecoder ? 1 : 0);
        configMap3.put(3001, initParam.enableHevcHardwareDecoder ? 1 : 0);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configMap3));

        mStreamId = mMedia.getStreamID(streamType, 0, 0, null);

        // Per-stream copy of the same two flags plus the VR flag under key 128. Key 129 is added
        // only when VR is on and a vrStyle is given, so a VR player without a style sends no 129
        // entry.
        Map<Integer, Integer> streamConfigMap = new HashMap<>();
        streamConfigMap.put(3000, initParam.enableHardwareDecoder ? 1 : 0);
        streamConfigMap.put(3001, initParam.enableHevcHardwareDecoder ? 1 : 0);
        streamConfigMap.put(128, mInitParam.enableVRMode ? 1 : 0);
        if (mInitParam.enableVRMode && mInitParam.vrStyle != null){
            streamConfigMap.put(129, mInitParam.vrStyle.getValue());
        }

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, streamConfigMap, mStreamId));
        // Bound to mStreamId. On audio start it stores the uid and calls setAudioMute(mMute), so a
        // mute chosen before audio existed still takes effect. videoStreamArrived passes the group
        // id to mDataSource, which a play method must already have created.
        mStreamManager = new StreamManager(new StreamManager.StreamManagerListener() {
            @Override
            public void audioStreamStart(long streamId, long uid) {
                YCLog.info(TAG, "audioStreamStart, streamId : " + streamId + " ,uid : " + uid + mDescription);
                mUid = uid;
                setAudioMute(mMute);
            }

            @Override
            public void audioStreamStop(long streamId, long uid) {
                YCLog.info(TAG, "audioStreamStop, streamId : " + streamId + " ,uid : " + uid + mDescription);
            }

            @Override
            public void videoStreamArrived(long streamID, long groupID) {
                mDataSource.setGroupId(groupID);
            }

            @Override
            public void videoStreamStart() {
            }

            @Override
            public void videoStreamStop() {
            }
        }, mStreamId);

        mDescription = "[HYVODPlayer@" + mStreamId + "]";
        // Forwards every message to handle() on mHandleThread rather than on the thread that
        // posted it.
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };

        // Renderer settings. mime is fixed to video/avc, and textureView is true only for the
        // TextureView view type. VRStyle is set only in VR mode, and directSurface is set only
        // when enabled; otherwise it is left unset rather than set to false.
        HYMediaConfig config = new HYMediaConfig();
        config.setString("description", mDescription);
        config.setString("mime", "video/avc");
        config.setBoolean("hardDecode", initParam.enableHardwareDecoder);
        config.setBoolean("hevcHardDecode", initParam.enableHevcHardwareDecoder);
        config.setBoolean("textureView", initParam.viewType.equals(HYConstant.PlayerViewType.TextureView));
        config.setBoolean("resetHardDecoderIfSizeChanged", false);
        config.setBoolean("VRMode", initParam.enableVRMode);
        if (initParam.enableVRMode){
            config.setObject("VRStyle", initParam.vrStyle);
        }
        if (initParam.enableDirectSurface) {
            config.setBoolean("directSurface", true);
        }

        YCLog.info(TAG, "create vod player param:" + initParam + mDescription);
        // Renderer errors map to the public codes: CODEC_EXCEPTION becomes CodecException, and
        // every other LivePlayerError becomes HardwareDecode. Both are reported with extra 0.
        mMediaPlayer = HYMediaPlayer.create(config, new HYMediaPlayer.OnErrorListener() {
            @Override
            public void onError(HYConstant.LivePlayerError error) {
                switch (error) {
                    case CODEC_EXCEPTION:
                        mListener.onError(HYVODPlayer.this, HYConstant.VodErrorCode.CodecException,0);
                        break;
                    default:
                        mListener.onError(HYVODPlayer.this, HYConstant.VodErrorCode.HardwareDecode, 0);
                        break;
                }
            }
        });

        // onRenderStart may come from a renderer thread. The flag is set right away, then the
        // flush is posted so that the held Playing callback and onRenderStart run on the handler
        // thread, Playing first.
        mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {
            @Override
            public void onRenderStart() {
                YCLog.info(TAG, "onRenderStart" + mDescription);
                mIsRenderStarted = true;
                mMsgHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCleanup.flush();
                        if(mListener != null) {
                            mListener.onRenderStart(HYVODPlayer.this);
                        }
                    }
                });
            }

            @Override
            public void onRenderMosaicIsEnd(boolean end) {
            }
        });

        mMedia.addMsgHandler(mMsgHandler);
    }

    /**
     * Plain factory; equivalent to calling the constructor.
     */
    public static HYVODPlayer create(HYPlayerInitParam initParam) {
        return new HYVODPlayer(initParam);
    }

    /**
     * Each case casts msg.obj to the matching YCMessage type and acts only when its stream id
     * equals mStreamId. This matters because the engine's handler list is shared with any other
     * players. Message types not listed are ignored.
     */
    private void handle(Message msg) {
        switch (msg.what) {
            case YCMessage.MsgType.onVodPlayerStateChange: {
                YCMessage.VodStateChange param = (YCMessage.VodStateChange) msg.obj;
                if (mStreamId == param.streamId) {
                    final HYConstant.VodPlayState mState = HYConstant.VodPlayState.valueOf(param.state);
                    // Playing is held back only when no frame has rendered yet and rendering is
                    // enabled. For example, a first start reports Playing before decoding, so the
                    // callback waits in mCleanup until onRenderStart flushes it. After a pause and
                    // resume mIsRenderStarted is still true, so Playing is reported at once.
                    if (mState.equals(HYConstant.VodPlayState.Playing) &&
                            !mIsRenderStarted && mEnableVideoRender) {
                        YCLog.info(TAG, "onVodPlayerStateChange playing wait for renderingStart " + " listener:" + mListener + mDescription);
                        mCleanup.push("PlayingState", new Runnable() {
                            @Override
                            public void run() {
                                mListener.onStateChanged(HYVODPlayer.this, HYConstant.VodPlayState.Playing);
                            }
                        });
                    } else {
                        YCLog.info(TAG, "onVodPlayerStateChange what:" + msg.what + " state:" + mState + " listener:" + mListener + mDescription);
                        mListener.onStateChanged(HYVODPlayer.this, mState);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerBufferChange: {
                YCMessage.VodBufferChange param = (YCMessage.VodBufferChange) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onBufferingChanged(this, param.percent);
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerError: {
                YCMessage.VodError param = (YCMessage.VodError) msg.obj;
                if (mStreamId == param.streamId) {
                    // Converts the engine's integer code through VodErrorCode.valueOf and passes
                    // the HTTP-like statusCode as extra.
                    HYConstant.VodErrorCode mCode = HYConstant.VodErrorCode.valueOf(param.errorCode);
                    YCLog.info(TAG, "onVodPlayerError what:" + msg.what + " code:" + mCode + " status:" + param.statusCode + mDescription);
                    mListener.onError(this, mCode, param.statusCode);
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerVideoSize: {
                YCMessage.VodVideoSize param = (YCMessage.VodVideoSize) msg.obj;
                if (mStreamId == param.streamId) {
                    YCLog.info(TAG, "onVodPlayerVideoSize what:" + msg.what + " w:" + param.width + " h:" + param.height + mDescription);
                    mListener.onVideoSizeChanged(this, param.width, param.height);
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerTotalTime: {
                YCMessage.VodTotalTime param = (YCMessage.VodTotalTime) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onPlaybackTotalTime(this, param.totalTime);
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerPlayTimeChange: {
                YCMessage.VodPlayTimeChange param = (YCMessage.VodPlayTimeChange) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onPlaybackTimeChanged(this, param.playedTime);
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerCacheTimeChange: {
                YCMessage.VodCacheTimeChange param = (YCMessage.VodCacheTimeChange) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onCacheTimeChanged(this, param.cacheTime);
                }
            }
            break;
            // The listener gets the angle, and the renderer is also rotated around its third axis
            // only, with the horizontal and vertical angles set to 0.
            case YCMessage.MsgType.onVodPlayerVideoRotateAngle: {
                YCMessage.VodVideoRotateAngle param = (YCMessage.VodVideoRotateAngle) msg.obj;
                if (mStreamId == param.streamId) {
                    YCLog.info(TAG, "onVodPlayerVideoRotateAngle what:" + msg.what + " angle:" + param.angle + mDescription);
                    mListener.onVideoRotateAngle(param.angle);
                    if (mMediaPlayer != null) {
                        mMediaPlayer.setRotate(0, 0, param.angle);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerCacheRomTime: {
                YCMessage.VodCacheRomTime param = (YCMessage.VodCacheRomTime) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onCacheRomTime(param.time);
                }
            }
            break;
            case YCMessage.MsgType.onVodPlayerNeedUpdateM3U8Url: {
                YCMessage.VodPlayNeedUpdateM3U8Url param = (YCMessage.VodPlayNeedUpdateM3U8Url) msg.obj;
                YCLog.info(TAG, "onVodPlayerNeedUpdateM3U8Url stream id:"+param.streamId+"player streamId:"+mStreamId+"duration:"+param.duration);
                if (mStreamId == param.streamId) {
                    // A duration of 0 asks the listener for a full m3u8 refresh; any non-zero
                    // duration asks for an append.
                    HYConstant.VodLiveM3u8UpdateDuration duration = param.duration == 0 ?
                            HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_FULL :
                            HYConstant.VodLiveM3u8UpdateDuration.VODLIVE_UPDATE_APPEND;
                    mListener.onNeedUpdateM3u8(this, duration);
                }
            }
            break;
            case YCMessage.MsgType.onVideoDecoderError: {
                YCMessage.VideoDecoderError param = (YCMessage.VideoDecoderError) msg.obj;
                // Messages for another stream, or any arriving when no listener is set, end here
                // without logging.
                if (mStreamId != param.streamId) {
                    break;
                }
                if (mListener == null){
                    break;
                }
                YCLog.info(TAG, "onVideoDecoderError:"+ param.streamId + ", errorCode:" + param.errCode + ", codecId:" + param.codecId + ", isHardware:" + param.isHardware);

                // This starting value is always overwritten in the two known codec branches. An
                // unknown codecId returns from handle() without notifying anyone. For example,
                // codecId 2000 with isHardware 0 gives H264SoftwareDecode, and 2002 with
                // isHardware 1 gives H265HardwareDecode.
                HYConstant.VodErrorCode mCode = HYConstant.VodErrorCode.H265HardwareDecode;
                // codec ids: 2000 is H.264, 2002 is H.265
                switch (param.codecId) {
                    case 2000: {
                        if (param.isHardware > 0) {
                            mCode = HYConstant.VodErrorCode.H264HardwareDecode;
                        } else {
                            mCode = HYConstant.VodErrorCode.H264SoftwareDecode;
                        }
                    }
                    break;
                    case 2002: {
                        if (param.isHardware>0) {
                            mCode = HYConstant.VodErrorCode.H265HardwareDecode;
                        } else {
                            mCode = HYConstant.VodErrorCode.H265SoftwareDecode;
                        }
                    }
                    break;
                    default:
                        return;
                }

                // Decoder errors go through onVodError, not onError, and extra is always 0.
                mListener.onVodError(mCode, 0);
            }
            break;
            case YCMessage.MsgType.onVideoViewerStatInfo: {
                YCMessage.VideoViewerStatInfo param = (YCMessage.VideoViewerStatInfo) msg.obj;
                if (mStreamId == param.streamID) {
                    // The first key present wins, in priority order 541, then 1035, then 1036. For
                    // example, a map holding 1035→7 and 1036→9 reports key 1035 with value 7. When
                    // none is present, keyNum and value stay 0 and valueOf(0) picks the type.
                    // intValue() truncates each stored value to int before it is widened back to
                    // long.
                    long value = 0;
                    int keyNum = 0;
                    if (param.statMap.containsKey(541)) {
                        keyNum = 541;
                        value = param.statMap.get(541).intValue();
                    } else if(param.statMap.containsKey(1035)) {
                        keyNum = 1035;
                        value = param.statMap.get(1035).intValue();
                    } else if(param.statMap.containsKey(1036)) {
                        keyNum = 1036;
                        value = param.statMap.get(1036).intValue();
                    }
                    HYConstant.VodStatisticsKey type = HYConstant.VodStatisticsKey.valueOf(keyNum);
                    // A fresh map is built for each message, so the listener may keep it: "value",
                    // "uid", "mBitRate" and "timeInterval", each widened to Long.
                    HashMap<String, Long> mStatValue = new HashMap<>();
                    mStatValue.put("value", value);
                    mStatValue.put("uid", param.uid);
                    mStatValue.put("mBitRate", (long)param.mBitRate);
                    mStatValue.put("timeInterval", (long)param.timeInterval);
                    mListener.onStatistic(type, mStatValue);
                }
            }
            break;
            case YCMessage.MsgType.onSwitchTypes: {
                YCMessage.SwitchingTypes param = (YCMessage.SwitchingTypes) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onCanSwitchingTypes(this, param.types);
                }
            }
            break;
            case YCMessage.MsgType.onSwitchState: {
                YCMessage.SwitchingState param = (YCMessage.SwitchingState) msg.obj;
                if (mStreamId == param.streamId) {
                    // The integer state is converted through SwitchingState.valueOf before it
                    // reaches the listener.
                    mListener.onSwitchingState(this, HYConstant.SwitchingState.valueOf(param.state));
                }
            }
            break;
            case YCMessage.MsgType.onPlayCodeRateType: {
                YCMessage.PlayCodeRateType param = (YCMessage.PlayCodeRateType) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onNowPlayCodeRateType(this, param.codeRate, param.name);
                }
            }
            break;
            case YCMessage.MsgType.onRecorderStatus:{
                YCMessage.RecorderStatus param = (YCMessage.RecorderStatus) msg.obj;
                if (mStreamId == param.streamId) {
                    // Recorder status and record results are passed through field for field; they
                    // follow a startRecord request for this stream.
                    mListener.onRecorderStatus(param.level, param.status, param.param1, param.param2);
                }
            }
            break;
            case YCMessage.MsgType.onRecorderRecord:{
                YCMessage.RecorderRecord param = (YCMessage.RecorderRecord) msg.obj;
                if (mStreamId == param.streamId) {
                    mListener.onRecorderRecord(param.status, param.path, param.duration);
                }
            }
            break;
            case YCMessage.MsgType.onPlayRenderInfo: {
                YCMessage.PlayRenderInfo param = (YCMessage.PlayRenderInfo) msg.obj;
                if (mStreamId == param.streamId) {
                    YCLog.info(TAG, "onPlayRenderInfo :" + param.renderCount);
                    mListener.onPlayRenderInfo(this, param.renderCount);
                }
            }
            break;
            case YCMessage.MsgType.onPlayerFirstRenderTime:{
                YCMessage.VODPlayerFirstRenderTime param = (YCMessage.VODPlayerFirstRenderTime) msg.obj;
                if (mStreamId == param.streamId) {
                    YCLog.info(TAG, "onPlayerFirstRenderTime :" + param.renderTime);
                    mListener.onPlayerFirstRenderTime(this, param.renderTime);

                }
            }
            break;
            case YCMessage.MsgType.onPlayerExitInfo:{
                YCMessage.VODPlayerExitInfo param = (YCMessage.VODPlayerExitInfo) msg.obj;
                if (mStreamId == param.streamId) {
                    YCLog.info(TAG, "onPlayerExitInfo : playedTime:"+ param.playedTime +" info:"+param.info);
                    mListener.onPlayerExitInfo(this, param.playedTime, param.info);
                }
            }
            break;
            default:
                break;
        }

    }

    /**
     * auto is false from startPlay and true from rePlay, and the play paths use it to decide
     * whether to keep a stored seek position. Whatever Utils.checkIsNetworkUrl rejects is treated
     * as a local path.
     */
    private void handlePlay(String url, boolean auto, HYConstant.PULL_STREAM_REASON reason) {
        url = handlePlayURL(url);
        if (Utils.checkIsNetworkUrl(url)) {
            playRemote(url, auto, reason);
        } else {
            playLocal(url, auto, reason);
        }
    }

    // strips leading spaces and tabs
    private String handlePlayURL(String url) {
        while (url.startsWith(" ") || url.startsWith("\t")) {
            url = url.replaceFirst("\\s*", "");
        }
        return url;
    }

    /**
     * Starts in VOD_FILE_LIST mode. It uses the same renderer setup as playLocal but passes no cb
     * map, so no seek or timing keys are sent.
     */
    private void playFilelist(String url, HYConstant.PULL_STREAM_REASON reason) {
        YCLog.info(TAG, "startFilelist url:" + url + mDescription);
        // A second start without stopPlay is refused and only logged; the running stream stays as
        // it is.
        if (mIsStart) {
            YCLog.error(TAG, "startPlay not match with stop play " + mDescription);
            return;
        }

        YCLog.info(TAG, "streamType: " + streamType + " url: " + url);
        mUrl = url;
        // A new data source is created for each start, attached to the renderer, and the renderer
        // is started before the engine is asked to start the stream, so decoded output has a sink
        // from the start.
        mDataSource = new HYMDataSource(mStreamId);
        mMediaPlayer.setDataSource(mDataSource);
        mMediaPlayer.start();
        Map<String, String> map = new HashMap<>();
        // Codec options sent with the start. The HEVC flags come from the config,
        // "sre_support_hevc" comes from the engine's answer for the default code rate, and
        // "sre_h265vod_enable" is always "1".
        if(mConfig != null && mMedia != null) {
            map.put("bitreate_hevc_support",
                    mConfig.isBitrateHevcSupport() ? "1" : "0");
            map.put("sre_support_hevc",
                    String.valueOf(mMedia.queryHevcSupport(mConfig.getDefaultCodeRate())));
            map.put("app_config_codec_type",
                    mConfig.getCodecType()
                            == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 ? "1" : "0");
            map.put("sre_h265vod_enable", "1");
        }

        // The URL is sent as String.getBytes(), which uses the platform default charset.
        mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                HYConstant.STREAM_MODE_TYPE.VOD_FILE_LIST.getType(),
                0,
                0,
                0,
                url.getBytes(),
                0,
                null,
                null,
                mStreamId,
                0,
                reason,
                map
        ));

        // Set only after the request is sent, so a refused start leaves mIsStart unchanged.
        mIsStart = true;
    }

    private void playLocal(String url, boolean auto, HYConstant.PULL_STREAM_REASON reason) {
        YCLog.info(TAG, "startLocalPlay url:" + url + mDescription);
        if (mIsStart) {
            YCLog.error(TAG, "startPlay not match with stop play " + mDescription);
            return;
        }

        YCLog.info(TAG, "streamType: " + streamType + " url: " + url);
        mUrl = url;
        mDataSource = new HYMDataSource(mStreamId);
        mMediaPlayer.setDataSource(mDataSource);
        mMediaPlayer.start();
        // The config's own map is used and modified, so keys written here and by rePlay stay in
        // mConfig's map between starts.
        Map<String, String> cb = mConfig.getMap();
        if (cb == null) {
            cb = new HashMap<>();
        }
        // A manual start forces the seek to "0". A start from rePlay (auto true) leaves the
        // playBackTime that rePlay stored.
        if (!auto) {
            cb.put(tagSeekTo, Long.toString(0));
        }

        Map<String, String> map = new HashMap<>();
        if (mConfig != null && mMedia != null) {
            map.put("bitreate_hevc_support",
                    mConfig.isBitrateHevcSupport() ? "1" : "0");
            map.put("sre_support_hevc",
                    String.valueOf(mMedia.queryHevcSupport(mConfig.getDefaultCodeRate())));
            map.put("app_config_codec_type",
                    mConfig.getCodecType()
                            == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 ? "1" : "0");
            map.put("sre_h265vod_enable", "1");

        }
        mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                HYConstant.STREAM_MODE_TYPE.VOD_LOCAL.getType(),
                0,
                0,
                0,
                url.getBytes(),
                0,
                null,
                cb,
                mStreamId,
                0,
                reason,
                map
        ));

        mIsStart = true;
    }

    private void playRemote(String url, boolean auto, HYConstant.PULL_STREAM_REASON reason) {
        YCLog.info(TAG, "startPlay url:" + url + mDescription);
        if (mIsStart) {
            YCLog.error(TAG, "startPlay not match with stopPlay" + mDescription);
            return;
        }

        // Key 1501 carries the force-IPv6 flag. It is sent per stream, and only when a valid
        // stream id exists.
        if (mStreamId != 0) {
            Map<Integer, Integer> streamConfig = new HashMap<Integer, Integer>();
            streamConfig.put(1501, mConfig.isForceIpv6() ? 1 : 0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, streamConfig, mStreamId));
        }

        mUrl = url;
        mDataSource = new HYMDataSource(mStreamId);
        mMediaPlayer.setDataSource(mDataSource);
        mMediaPlayer.start();
        Map<String, String> cb = mConfig.getMap();
        if (cb == null) {
            cb = new HashMap<>();
        }

        // Each timestamp is sent once and then cleared, so a later start without a new
        // setOnUiBegin or setBusinessBeginTime sends neither.
        if (mUIBeginTime != 0) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(
                    true,
                    mUIBeginTime,
                    mStreamId));
            mUIBeginTime = 0;
        }

        if (mBussinessBeginTime != 0) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnBusinessBegin(
                    true,
                    mBussinessBeginTime,
                    mStreamId));
            mBussinessBeginTime = 0;
        }

        // Seek precedence: live-vod mode always uses the config's seek position. Otherwise a
        // manual start forces 0, and a rePlay keeps its value. For example, rePlay(url, 30000, r)
        // outside live-vod mode starts with vodSeekTo "30000".
        if (mConfig.getLiveVodMode()) {
            cb.put(tagSeekTo, Long.toString(mConfig.getSeekPosition()));
        } else if (!auto) {
            cb.put(tagSeekTo, Long.toString(0));
        }

        cb.put(tagFirstTSInfo, mConfig.getFirstTSInfo());
        cb.put(tagExteranlStartTime, Long.toString(mConfig.getStartTime()));
        // Wall-clock milliseconds at the moment the start request is built.
        cb.put(tagUIStartTime, Long.toString(Calendar.getInstance().getTimeInMillis()));
        cb.put(tagLiveVodMode, mConfig.getLiveVodMode() ? "1" : "0");

        Map<String, String> map = new HashMap<>();
        if(mConfig != null && mMedia != null) {
            map.put("bitreate_hevc_support",
                    mConfig.isBitrateHevcSupport() ? "1" : "0");
            map.put("sre_support_hevc",
                    String.valueOf(mMedia.queryHevcSupport(mConfig.getDefaultCodeRate())));
            map.put("app_config_codec_type",
                    mConfig.getCodecType()
                            == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 ? "1" : "0");
            map.put("sre_h265vod_enable", "1");

        }
        // Unlike the local and file-list paths, this start also carries the default code rate and
        // the config's IP list.
        mMedia.requestMethod(new YCMediaRequest.YCStartStream(
                streamType,
                0,
                0,
                0,
                url.getBytes(),
                mConfig.getDefaultCodeRate(),
                mConfig.getIpList(),
                cb,
                mStreamId,
                0,
                reason,
                map
        ));

        mIsStart = true;
    }

    /**
     * Does nothing unless started. It resets the per-session flags so that the next start holds
     * back Playing again and begins unmuted with no uid. The engine stream is stopped before the
     * renderer.
     */
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay url:" + mUrl + " state:" + mIsStart + mDescription);

        if (mIsStart) {
            mIsStart = false;
            mIsRenderStarted = false;
            mMute = false;
            mUid = 0;
            mMedia.requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
            mMediaPlayer.stop();
        }

    }

    /**
     * Stored as well as passed on, because handle() reads it to decide whether to hold back
     * Playing.
     */
    public void enableVideoRender(boolean enable){
        mEnableVideoRender = enable;
        mMediaPlayer.enableVideoRender(enable);
    }

    /**
     * Teardown order: stop playback, unregister the handler so no more engine messages arrive,
     * free the renderer and stream manager, then quit the thread. HandlerThread.quit drops any
     * queued messages. The player is not reusable afterwards.
     */
    public void release() {
        stopPlay();
        YCLog.info(TAG, "release vod player" + mDescription);
        mMedia.removeMsgHandler(mMsgHandler);
        mMediaPlayer.release();
        mStreamManager.release();
        mHandleThread.quit();
    }

    /**
     * Does nothing while no frame has a presentation timestamp (0, which also covers stream id 0).
     * The timestamp, width and height are cast to int, so values beyond int range wrap.
     */
    public void startRecord(long width, long height, String index) {
        long videoRenderPts = getVideoRenderPts();
        YCLog.info(TAG, "startRecord StreamId: " + mStreamId + " videoRenderPts: " + videoRenderPts + mDescription);
        if (videoRenderPts == 0) {
            return;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartRecord(
                (int) videoRenderPts,
                (int) width,
                (int) height,
                index,
                mStreamId
        ));
    }

    /**
     * resume and pause send the same request with the paused flag false or true, identified by the
     * current mUrl bytes.
     */
    public void resume() {
        YCLog.info(TAG, "resume url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, false, mUrl.getBytes()));
    }

    public void pause() {
        YCLog.info(TAG, "pause url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCPauseStream(mStreamId, true, mUrl.getBytes()));
    }

    public void seekTo(long time) {
        YCLog.info(TAG, "seekTo:" + time + " url:" + mUrl + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSeek(mStreamId, time, mUrl.getBytes()));
    }

    public void setVoiceVolume(int volume) {
        YCLog.info(TAG, "setVoiceVolume, volume:  " + volume + mDescription);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVoiceVolume(mStreamId, volume));
    }

    /**
     * Stores the choice before sending so that audioStreamStart can reapply it. The engine request
     * carries 1 or 0 for the whole stream, not for mUid.
     */
    public void setAudioMute(boolean mute) {
        YCLog.info(TAG, "setMute, mUid:  " + mUid + " mute:" + mute + mDescription);
        mMute = mute;
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, mute ? 1 : 0));
    }

    /**
     * Unlike the start methods, a running stream is stopped here first instead of being refused.
     * The resume time is written into the config map, and then handlePlay runs with auto true so
     * the play paths keep it. That entry stays in the map, and a later startPlay overwrites it
     * with "0".
     */
    public void rePlay(String url, long playBackTime, HYConstant.PULL_STREAM_REASON reason) {
        YCLog.info(TAG, "rePlay url:" + url + " playback time: " + playBackTime + " state:" + mIsStart + mDescription);
        if (mIsStart) {
            YCLog.error(TAG, "rePlay not match with stopPlay" + mDescription);
            stopPlay();
        }

        if (mStreamId != 0) {
            Map<Integer, Integer> streamConfig = new HashMap<Integer, Integer>();
            streamConfig.put(1501, mConfig.isForceIpv6() ? 1 : 0);
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(appId, streamConfig, mStreamId));
        }

        Map<String, String> cb = mConfig.getMap();
        if (cb == null) {
            cb = new HashMap<>();
        }
        cb.put(tagSeekTo, Long.toString(playBackTime));
        mConfig.setMap(cb);
        handlePlay(url, true, reason);
    }

    public void startPlay(String url, HYConstant.PULL_STREAM_REASON reason) {
        handlePlay(url, false, reason);
    }

    public void setLoopPlay(boolean bLoop) {
        YCLog.info(TAG, "setLoopPlay bLoop:" + bLoop + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSetLoopPlay(
                mStreamId,
                bLoop,
                mUrl.getBytes()
        ));
    }

    public HYVODPlayerConfig getConfig() {
        return mConfig;
    }

    /**
     * Replaces the whole config. Key 2000 of the global settings gets minCacheTimeInMs right away.
     * Recorder settings are sent only when the cache directory is neither null nor empty. Other
     * fields take effect at the next start.
     */
    public void setConfig(HYVODPlayerConfig config) {
        mConfig = config;
        YCLog.info(TAG, "setConfig: " + mConfig + " streamId:" + mStreamId + mDescription);
        Map<Integer, Integer> configs = new HashMap<Integer, Integer>();
        configs.put(2000, mConfig.minCacheTimeInMs);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(appId, configs));
        if (!TextUtils.isEmpty(mConfig.getRecorderCacheDir())) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetRecorderConfigs(
                    mConfig.getRecorderCacheDir(),
                    mConfig.getMaxRecordSeconds(),
                    mStreamId
            ));
        }
    }

    public void addVideoView(Context context, HYMVideoLayout hyVideoLayout) {
        YCLog.info(TAG, "addVideoView streamId: " + mStreamId + mDescription);
        mMediaPlayer.addVideoLayout(context, hyVideoLayout);
    }

    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener listener) {
        YCLog.info(TAG, "setVideoSizeListener listener:" + listener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoSizeListener(listener);
        }
    }

    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener listener) {
        YCLog.info(TAG, "setVideoFormatListener listener:" + listener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoFormatListener(listener);
        }
    }

    /**
     * Returns null when there is no renderer, so callers must check before indexing.
     */
    public int[] getVideoPosition() {
        if (mMediaPlayer != null ) {
            return mMediaPlayer.getVideoPosition();
        } else {
            YCLog.info(TAG, "getVideoPosition failed, mMediaPlayer is null");
            return null;
        }
    }

    public void removeVideoView(HYMVideoLayout hyVideoLayout) {
        mMediaPlayer.removeVideoLayout(hyVideoLayout);
    }

    public void setVideoScaleMode(HYMVideoLayout hyVideoLayout, HYConstant.ScaleMode mode) {
        mMediaPlayer.setVideoScaleMode(hyVideoLayout, mode);
    }

    public void setScale(float zoom) {
        YCLog.info(TAG, "setScale:" + zoom + mDescription);
        if (mMediaPlayer != null ) {
            mMediaPlayer.setScale(zoom);
        }
    }

    public void setUseAsteroid(boolean value) {
        YCLog.info(TAG, "setUseAsteroid:" + value + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setUseAsteroid(value);
        }
    }

    public void setUseDoubleScreen(boolean value) {
        YCLog.info(TAG, "setUseDoubleScreen:" + value + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setUseDoubleScreen(value);
        }
    }

    public void setBusinessBeginTime(long businessBeginTime) {
        mBussinessBeginTime = businessBeginTime;
    }

    /**
     * isBegin is ignored; playRemote always sends true with the stored time.
     */
    public void setOnUiBegin(boolean isBegin, long uiBeginTime) {
        mUIBeginTime = uiBeginTime;
    }

    public void setRotate(float horizontalAngle, float verticalAngle, float angle) {
        YCLog.info(TAG, "setRotate horizontalAngle:" + horizontalAngle + " verticalAngle:" + verticalAngle + " angle:" + angle + mDescription);
        if (mMediaPlayer != null ) {
            mMediaPlayer.setRotate(horizontalAngle, verticalAngle, angle);
        }
    }

    /**
     * Synchronous query pattern: requestMethod fills the request object and getParam reads the
     * answer back. Returns 0 without asking the engine while no stream is started.
     */
    public long getTotalTime() {
        if (!mIsStart) {
            YCLog.error(TAG, "getTotalTime url:" + mUrl + " state:" + mIsStart + mDescription);
            return 0;
        }
        YCMediaRequest.YCVodGetParams dotal = new YCMediaRequest.YCVodGetParams(
                mStreamId,
                YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_TOTAL_TIME,
                mUrl.getBytes()
        );
        mMedia.requestMethod(dotal);
        return dotal.getParam();
    }

    public long getPlaybackTime() {
        if (!mIsStart) {
            YCLog.error(TAG, "getPlaybackTime url:" + mUrl + " state:" + mIsStart + mDescription);
            return 0;
        }
        YCMediaRequest.YCVodGetParams playback = new YCMediaRequest.YCVodGetParams(
                mStreamId,
                YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYED_TIME,
                mUrl.getBytes()
        );
        mMedia.requestMethod(playback);
        return playback.getParam();
    }

    /**
     * Reports Stop without querying while no stream is started. Otherwise the engine's integer
     * state is converted through VodPlayState.valueOf.
     */
    public HYConstant.VodPlayState getPlaybackState() {
        if (!mIsStart) {
            YCLog.info(TAG, "getPlaybackState url:" + mUrl + " state:" + mIsStart + mDescription);
            return HYConstant.VodPlayState.Stop;
        }
        YCMediaRequest.YCVodGetParams playback = new YCMediaRequest.YCVodGetParams(
                mStreamId,
                YCMediaRequest.YCVodGetParams.ParamsType.E_VOD_GET_PLAYER_STATE,
                mUrl.getBytes()
        );
        mMedia.requestMethod(playback);
        return HYConstant.VodPlayState.valueOf((int) playback.getParam());
    }

    /**
     * Expects "info;playedTime" from the engine. "abc;1500" gives info "abc" and playedTime 1500.
     * Any other number of parts leaves the defaults, and a non-numeric time keeps info but leaves
     * playedTime at its default.
     */
    public HyVodPlayerInfo getPlayerInfo() {
        HyVodPlayerInfo info = new HyVodPlayerInfo();
        if (!mIsStart) {
            YCLog.info(TAG, "getPlayerInfo url:" + mUrl + " state:" + mIsStart + mDescription);
            return info;
        }
        YCMediaRequest.YCVodGetPlayerInfo playerInfo = new YCMediaRequest.YCVodGetPlayerInfo(
                mStreamId
        );
        mMedia.requestMethod(playerInfo);
        String[] split = playerInfo.getInfo().split(";");
        if (split.length == 2){
            info.info = split[0];
            try {
                info.playedTime = Long.parseLong(split[1]);
            }catch (Exception e){
                YCLog.info(TAG, "getPlayerInfo error");
            }
        }
        return info;
    }

    public void setTrickPlaySpeed(int value) {
        YCLog.info(TAG, "setTrickPlaySpeed speed:" + value + " state:" + mIsStart + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSetTrickPlaySpeed(
                mStreamId,
                value,
                mUrl.getBytes()
        ));
    }

    /**
     * Sends the new URL for the running stream but does not change mUrl, so later control calls
     * still identify the stream by the URL it started with.
     */
    public void updateLiveVodUrl(String url) {
        YCLog.info(TAG, "updateLiveVodUrl URL" + url + "mStreamId:" + mStreamId);
        mMedia.requestMethod(new YCMediaRequest.YCVodUpdateUrl(
                mStreamId,
                url.getBytes()
        ));
    }

    public void setMaxCacheRomTime(int timeInMs) {
        YCLog.info(TAG, "setMaxCacheRomTime timeInMs:" + timeInMs + mDescription);
        mMedia.requestMethod(new YCMediaRequest.YCVodSetMaxCacheTime(
                mStreamId,
                timeInMs,
                mUrl.getBytes()
        ));
    }

    /**
     * Same fill-then-read pattern as the getters above, but with no mIsStart check, so the engine
     * is asked even when stopped.
     */
    public long getPlayCodeRate() {
        YCLog.info(TAG, "mStreamId:" + mStreamId + " url:" + mUrl + "getPlayCodeRate");
        YCMediaRequest.YCGetPlayCodeRate getPlayCodeRate = new YCMediaRequest.YCGetPlayCodeRate(
                mStreamId,
                mUrl.getBytes());
        mMedia.requestMethod(getPlayCodeRate);
        return getPlayCodeRate.getCodeRate();
    }

    public void setPlayCodeRate(Long id) {
        YCLog.info(TAG, "mStreamId:" + mStreamId + " url:" + mUrl + "setPlayCodeRate:" + id);
        mMedia.requestMethod(new YCMediaRequest.YCSetPlayCodeRate(
                mStreamId,
                mUrl.getBytes(),
                id
        ));
    }

    /**
     * Replaces the default adapter. Callbacks go to the new listener from the next message handled
     * on mHandleThread.
     */
    public void setPlayerListener(HYVodPlayerListenerAdapter listener) {
        mListener = listener;
    }

    public void resetHttpDnsIps(List<String> ipList) {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCResetHttpDnsIps(mStreamId, mUrl.getBytes(), ipList));
    }

    /**
     * With hardware decoding the renderer knows the timestamp of the frame on screen; otherwise
     * the engine is asked. Stream id 0 returns 0, which makes startRecord do nothing.
     */
    public long getVideoRenderPts() {
        if (mStreamId == 0) {
            YCLog.error(TAG, "getVideoRenderPts with invalid streamId, " + mDescription);
            return 0;
        }
        if (mInitParam.enableHardwareDecoder) {
            return mMediaPlayer.getRendrPTS();
        }
        return mMedia.getVideoRenderPts(mStreamId);
    }

    public long getRecordCatchDuration() {
        YCMediaRequest.YCGetRecordParams getRecordParams = new YCMediaRequest.YCGetRecordParams(
                mStreamId,
                YCMediaRequest.YCGetRecordParams.ParamsType.E_VOD_GET_CATCH_DURATION);
        HYMedia.getInstance().requestMethod(getRecordParams);
        return getRecordParams.getParam();
    }

    /**
     * Delegates straight to the renderer, which reports the result through the listener.
     */
    public void getScreenshot(HYMediaPlayer.OnScreenshotListener listener){
        mMediaPlayer.getScreenshot(listener);
    }
}
