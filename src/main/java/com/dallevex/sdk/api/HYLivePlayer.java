/*
 * Wraps one live stream for playback on top of the shared HYMedia engine and, unless audio-only
 * mode is chosen, an HYMediaPlayer that decodes and renders video. The constructor starts a
 * private handler thread and registers its Handler with HYMedia. Engine messages arrive there, are
 * filtered by this player's stream ID or its backup stream IDs, and are turned into calls on the
 * listener. The usual order is construct, setConfig (which resolves the stream ID and pushes
 * engine configs), startPlay or startPlayLinkMic, optional switchStream calls, then stopPlay and
 * release. Mosaic mask data is converted, paired with cached images and handed to the renderer by
 * mosaicVideoFrames.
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
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMDataSource;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaConfig;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.live.video.harddecode.HYRDefine;
import com.dallevex.sdk.live.video.harddecode.HYRMaskShapes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HYLivePlayer {

    public static final String TAG = "HYSDK/HYMediaPlayer";

    public final String tagMute = "mute";
    public final String tagFadein = "fadein";

    /**
     * The shared HYMedia singleton that every engine request goes through. The no-argument
     * constructor leaves it null and creates no thread or handler.
     */
    public final HYMedia mMedia;
    /**
     * Assigned only inside a runnable posted to mMsgHandler, and every listener call is made from
     * handle or from a posted runnable, so listener callbacks run on the handler thread.
     */
    public HYLivePlayerListenerAdapter mPlayListener;
    /**
     * Set once by release and never cleared. It stops setConfig, startPlay, view changes and
     * screenshots from acting after release.
     */
    public AtomicBoolean mIsRelease = new AtomicBoolean(false);
    /**
     * Rebuilt with the current mStreamId each time startPlay or startMediaPlayer runs. Its group
     * ID starts as the app ID and is replaced by the stream's user group ID when a video Arrive
     * message comes in.
     */
    public HYMDataSource mDataSource;

    public int mAppId = 0;

    public String mStreamName = "";
    public long mSid = 0;
    public String mAppSysName;
    public long mStreamId = 0;
    public long mUserGroupId = 0;

    public long mSpeakerId = 0;
    /**
     * Metadata of the current video stream, stored on Arrive and set to null on Stop.
     * getVideoWidth and getVideoHeight return 0 while it is null.
     */
    public Map<Byte, Integer> mMetaDatas;

    /**
     * Pending begin timestamps. Zero means nothing is pending, and a nonzero value is sent once,
     * by init or switchStream, and then reset to zero.
     */
    public long mUIBeginTime = 0;
    public long mBussinessBeginTime = 0;

    public HandlerThread mHandleThread;
    public Handler mMsgHandler;
    public HYLivePlayerConfig mConfig;

    /**
     * Time of the last onNeedMosaicImage callback. It throttles those requests to one pass per
     * HYMedia mosaic callback interval.
     */
    public long mLastCallNeedMosaicImageTime = 0;
    public MosaicVideoCallback mMosaicVideoCallback;

    /**
     * Time of the last verbose mosaic log, so mosaicVideoFrames logs in detail at most once every
     * 2000 ms.
     */
    public long mLastPrintMosaicLog = 0;
    /**
     * Read once in the constructor. It picks which of the two mosaic image-handling branches
     * mosaicVideoFrames uses for shapes of style 1.
     */
    public boolean mEnableMosaicWithStrategy;

    public HYConstant.LINK_MIC_TYPE mType = HYConstant.LINK_MIC_TYPE.LINK_MIC_STANDARD;
    public HYMediaPlayer mMediaPlayer;
    public HYConstant.STREAM_MODE_TYPE mStreamType = HYConstant.STREAM_MODE_TYPE.UNKNOWN_STREAM;
    public boolean mMuteAudioStream = false;
    public HYPlayerInitParam mInitParam;

    public String mPlayUrl = "";
    /**
     * True between a successful startPlay or startPlayLinkMic and stopPlay. It guards against
     * double starts and selects between init and updateConfig in setConfig.
     */
    public AtomicBoolean mIsStart = new AtomicBoolean(false);
    /**
     * Last render volume reported for mStreamId. getSpeakVolume returns it and it is passed to
     * onVoiceRenderVolume.
     */
    public int mSpeakeVolume = 0;

    /**
     * Heartbeat dimensions gathered by setSdkHeartbeatReport. The whole map is resent after each
     * start or switch so that a new stream ID gets them too.
     */
    public Map<String, String> mHeartBeatReport;
    /**
     * Stream IDs created by switchStream or announced by an auto-bitrate switch. isMyStreamId
     * accepts messages for these IDs as well as for mStreamId.
     */
    public Set<Long> mBackupStreamIds = new HashSet<Long>();
    /**
     * Picture IDs used by mosaicVideoFrames. Without the strategy it marks pictures whose image
     * was missing, and those pictures then render as style 0. With the strategy it marks pictures
     * whose image has already been handed to the renderer. stopPlay empties it.
     */
    public Set<Integer> mBanMosaicPicId = new HashSet<Integer>();
    /**
     * Null until setVoiceVolume is first called. Once set, the value is applied again whenever an
     * audio speaker starts on this stream.
     */
    public Integer mVoiceVolume = null;
    /**
     * Counts logged muteAudioFrames calls. It stops growing at 10, which caps that log at ten
     * lines per player.
     */
    public int mMuteAudioFrameNum = 0;

    /**
     * Identity suffix built from hashCode and appended to log lines, so that several players can
     * be told apart in one log.
     */
    public String mDescription;

    /**
     * Builds an inert instance: no engine reference, no handler thread and no media player.
     */
    public HYLivePlayer() {
        mMedia = null;
    }

    public static HYLivePlayer create(HYPlayerInitParam param) {
        return new HYLivePlayer(param);
    }

    /**
     * Builds a working player. It starts the handler thread, registers with HYMedia, and creates a
     * video player unless param.enableAudioMode is set. It does not pick a stream ID; that is left
     * to setConfig or startPlayLinkMic.
     */
    public HYLivePlayer(HYPlayerInitParam param) {
        // The thread must be started before getLooper is called; getLooper waits until the looper
        // exists.
        mHandleThread = new KHThread("[HY]LivePlayer");
        mHandleThread.start();
        mMsgHandler = new Handler(mHandleThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                handle(msg);
            }
        };

        mDescription = " [HYLivePlayer@" + hashCode() + "]";
        mMedia = HYMedia.getInstance();
        mInitParam = param;
        // From here on HYMedia delivers its messages to this handler. release removes the handler
        // again.
        mMedia.addMsgHandler(mMsgHandler);
        mAppId = mMedia.getAppId();

        // In audio mode mMediaPlayer stays null, so each video method guarded by a null check does
        // nothing.
        if (!param.enableAudioMode) {
            HYMediaConfig mediaConfig = new HYMediaConfig();
            mediaConfig.setString("description", mDescription);
            mediaConfig.setString("mime", HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE.getType());
            mediaConfig.setBoolean("hardDecode", param.enableHardwareDecoder);
            mediaConfig.setBoolean("textureView", param.viewType.equals(HYConstant.PlayerViewType.TextureView));
            mediaConfig.setBoolean("hevcHardDecode", param.enableHevcHardwareDecoder);
            mediaConfig.setBoolean("VRMode", param.enableVRMode);
            mediaConfig.setBoolean("pluginFilterMode", param.enablePluginFilter);
            if (param.enableVRMode) {
                mediaConfig.setObject("VRStyle", param.vrStyle);
            }

            // An external surface takes precedence over direct surface mode. Setting
            // enableExternalSurface here is what setConfig later copies into
            // config.isExternalSurface.
            if (null != param.externalSurface) {
                mediaConfig.setSurface(param.externalSurface);
                mediaConfig.setBoolean("externalSurface", true);
                mInitParam.enableExternalSurface = true;
            } else if (param.enableDirectSurface) {
                mediaConfig.setBoolean("directSurface", true);
                mediaConfig.setBoolean("decode_async_mode", true);
            }

            // Player errors may be raised on another thread, so they are posted onto the handler
            // thread before the listener is called.
            mMediaPlayer = HYMediaPlayer.create(mediaConfig, new HYMediaPlayer.OnErrorListener() {
                @Override
                public void onError(final HYConstant.LivePlayerError error) {
                    mMsgHandler.post(new Runnable() {
                        public void run() {
                            YCLog.info(TAG, "onError:" + error + " listener:" + mPlayListener + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onError(HYLivePlayer.this, error);
                            }
                        }
                    });

                }
            });
            // Render start is posted so that the listener event and notifyRenderStart run on the
            // handler thread, after any pending listener assignment.
            mMediaPlayer.setRenderListener(new HYMediaPlayer.OnRenderListener() {
                @Override
                public void onRenderStart() {
                    mMsgHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            YCLog.info(TAG, "onRenderStart streamId:" + mStreamId + " listener:" + mPlayListener + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_START);
                            }
                            notifyRenderStart();
                        }
                    });

                }

                @Override
                public void onRenderStop(long timeoutInterval) {
                    mMsgHandler.post(new Runnable() {
                        public void run() {
                            YCLog.info(TAG, "onRenderStop:" + timeoutInterval + " streamId:" + mStreamId + " listener:" + mPlayListener + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                            }
                        }
                    });

                }

                @Override
                public void onRenderMosaicIsEnd(boolean isEnd) {
                    // Unlike the other render callbacks this one is not posted. It runs on the
                    // caller's thread and relies only on the atomic start and release flags before
                    // notifying the engine.
                    if (mIsStart.get() && !mIsRelease.get()) {
                        mMedia.requestMethod(new YCMediaRequest.YCNotifyRenderMosaicStatus(mStreamId, isEnd));
                    } else {
                        YCLog.error(TAG, "notifyRenderMosaicIsEnd isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + mDescription);
                    }
                }
            });
        }

        // Read once per player, so a change to the engine setting reaches only players created
        // after it.
        mEnableMosaicWithStrategy = HYMedia.getInstance().queryEnableMosaicWithStrategy();

        YCLog.info(TAG, "create live player param:" + param + mDescription);
    }

    /**
     * Dispatches an engine message on the handler thread. Each case casts msg.obj to the payload
     * type of its message kind and checks the payload's stream ID against this player. Some cases
     * accept only mStreamId, others also accept backup IDs through isMyStreamId, one filters by
     * speaker uid, and one does not filter at all.
     */
    public void handle(Message msg) {

        switch (msg.what) {
            default:
                break;
            case YCMessage.MsgType.onAudioSpeakerInfoNotity: {
                YCMessage.AudioSpeakerInfo speaker = (YCMessage.AudioSpeakerInfo) msg.obj;
                // Only the primary stream ID is checked here, so audio start and stop on a backup
                // stream are not reported.
                if (mStreamId == speaker.streamId) {
                    switch (speaker.state) {
                        case YCMessage.AudioSpeakerInfo.Start:
                            // A nonzero speaker ID is what lets setMute act at once instead of
                            // waiting for the next audio start.
                            mSpeakerId = speaker.uid;
                            // Applies the stored mute flag and voice volume now that an audio
                            // stream exists; settings made before audio arrived take effect here.
                            updateStreamVolume();
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_ARRIVE + " streamId:" + mStreamId + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_ARRIVE);
                            }
                            break;
                        case YCMessage.AudioSpeakerInfo.Stop:
                            YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_STOP + " streamId:" + mStreamId + mDescription);
                            if (mPlayListener != null) {
                                mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.AUDIO_STREAM_STOP);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            break;
            case YCMessage.MsgType.onAudioRenderVolume: {
                YCMessage.AudioRenderVolumeInfo vol = (YCMessage.AudioRenderVolumeInfo) msg.obj;
                if (mStreamId == vol.streamId) {
                    mSpeakeVolume = vol.volume;
                    if (mPlayListener != null) {
                        mPlayListener.onVoiceRenderVolume(mSpeakerId, mSpeakeVolume);
                    }
                }
            }
            break;

            case YCMessage.MsgType.onVideoStreamInfoNotify: {
                YCMessage.VideoStreamInfo video = (YCMessage.VideoStreamInfo) msg.obj;

                if (mStreamId != video.streamId) {
                    // A return here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                }

                switch (video.state) {
                    default:break;
                    case YCMessage.VideoStreamInfo.Arrive:
                        YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE + mDescription);
                        // Metadata is stored before the data source check, so the video size is
                        // known even when no data source exists (audio mode or not yet started).
                        // In that case the listener is not told of the arrival.
                        mMetaDatas = video.metaDatas;
                        if(mDataSource == null) {
                            return;
                        }
                        // Replaces the app ID set at start with the group ID reported for this
                        // stream.
                        mDataSource.setGroupId(video.userGroupId);
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_ARRIVE);
                        }
                        break;
                    case YCMessage.VideoStreamInfo.Start:
                        YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START + mDescription);
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_START);
                        }
                        break;
                    case YCMessage.VideoStreamInfo.Stop:
                        YCLog.info(TAG, "onPlayEvent:" + HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP + mDescription);
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_STREAM_STOP);
                        }

                        // Clearing metadata makes getVideoWidth and getVideoHeight return 0 until
                        // the next Arrive.
                        mMetaDatas = null;
                        break;
                    case YCMessage.VideoStreamInfo.Retry:
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.STREAM_BROKEN_NOTIFY);
                        }
                        break;
                }
            }
            break;
            case YCMessage.MsgType.onVideoRenderInfoNotify: {
                YCMessage.VideoRenderInfo render = (YCMessage.VideoRenderInfo) msg.obj;
                if (mStreamId != render.streamId) {
                    return;
                }

                switch (render.state) {
                    default:break;
                    case YCMessage.VideoRenderInfo.Stop:
                        if (mPlayListener != null) {
                            mPlayListener.onPlayEvent(HYLivePlayer.this, HYConstant.LivePlayerPlayEventType.VIDEO_RENDER_STOP);
                        }
                        break;
                }
            }
            break;
            case YCMessage.MsgType.onVideoLinkInfoNotity: {
                YCMessage.VideoLinkInfo link = (YCMessage.VideoLinkInfo) msg.obj;

                if (mStreamId != link.streamID) {
                    return;
                }

                // States with no case below leave the event as PLAY_EVENT_UNKNOW.
                HYConstant.LivePlayerPlayEventType event = HYConstant.LivePlayerPlayEventType.PLAY_EVENT_UNKNOW;

                switch (link.state) {
                    case YCMessage.VideoLinkInfo.Connect: {
                        event = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECT;
                    }
                    break;

                    case YCMessage.VideoLinkInfo.Connected: {
                        event = HYConstant.LivePlayerPlayEventType.STREAM_LINK_CONNECTED;
                        if (mPlayListener != null) {
                            mPlayListener.onVideoLinkInfoNotify(link.ip, link.port);
                            YCLog.info(TAG, "onVideoLinkInfoNotity, state: " + link.state + ", ip:" + link.ip + ", port:" + (int) link.port);
                        }
                    }
                    break;

                    case YCMessage.VideoLinkInfo.Disconnected: {
                        event = HYConstant.LivePlayerPlayEventType.STREAM_LINK_DISCONNECTED;
                    }
                    break;

                    case YCMessage.VideoLinkInfo.ServerReject: {
                        event = HYConstant.LivePlayerPlayEventType.STREAM_LINK_SERVER_REJECT;
                        break;
                    }
                    default:
                        break;
                }

                // Only states up to 3 produce a play event. For a larger state with no case, no
                // event is sent, even though event would be the unknown value.
                if (mPlayListener != null && link.state <= 3) {
                    mPlayListener.onPlayEvent(HYLivePlayer.this, event);
                }
            }
            break;

            case YCMessage.MsgType.onVideoDecoderError: {
                YCMessage.VideoDecoderError decodeInfo = (YCMessage.VideoDecoderError) msg.obj;
                // Maps the codec and the hardware flag to one of four errors. For example, codecId
                // 2002 with isHardware 1 gives HARD_HEVC_DECODE_ERROR, and any other codec with
                // isHardware 0 gives SOFT_DECODE_ERROR.
                if (isMyStreamId(decodeInfo.streamId) && (mPlayListener != null)) {
                    YCLog.info(TAG, "onVideoDecoderError:" + decodeInfo.streamId + ", errorCode:" + decodeInfo.errCode + ", codecId:" + decodeInfo.codecId + ", isHardware:" + decodeInfo.isHardware);
                    // 2002: HEVC
                    if (decodeInfo.codecId == 2002) {
                        if (decodeInfo.isHardware > 0) {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.HARD_HEVC_DECODE_ERROR);
                        } else {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.SOFT_HEVC_DECODE_ERROR);
                        }
                    } else {
                        if (decodeInfo.isHardware > 0) {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.HARD_DECODE_ERROR);
                        } else {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.SOFT_DECODE_ERROR);
                        }
                    }
                }
            }
            break;

            case YCMessage.MsgType.onVideoViewerStatInfo: {
                YCMessage.VideoViewerStatInfo viewerStat = (YCMessage.VideoViewerStatInfo) msg.obj;
                if (isMyStreamId(viewerStat.streamID) && (mPlayListener != null)) {
                    mPlayListener.onVideoViewerStat(
                        viewerStat.uid,
                        viewerStat.statMap,
                        viewerStat.streamMap,
                        viewerStat.streamName,
                        viewerStat.streamHost,
                        viewerStat.mBitRate,
                        viewerStat.timeInterval,
                        viewerStat.streamUrl
                    );
                }
            }
            break;
            case YCMessage.MsgType.onVideoNoHardDecode: {
                YCMessage.VideoNoHardDecodeInfo info = (YCMessage.VideoNoHardDecodeInfo) msg.obj;
                if (isMyStreamId(info.streamId) && (mPlayListener != null)) {
                    // Same two-way split as decoder errors, but chosen by codec type H265 and by
                    // whichever hardware flag matches that codec.
                    if (info.codecType == YCMessage.CodeTypeInfo.H265) {
                        if (info.hwHevcDecode) {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.HARD_HEVC_DECODE_NOSUPPORT);
                        } else {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.SOFT_HEVC_DECODE_NOSUPPORT);
                        }
                    } else {
                        if (info.hwDecode) {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.HARD_DECODE_NOSUPPORT);
                        } else {
                            mPlayListener.onError(HYLivePlayer.this, HYConstant.LivePlayerError.SOFT_DECODE_NOSUPPORT);
                        }
                    }
                }
            }
            break;
            case YCMessage.MsgType.onDecodedVideoData: {
                YCMessage.DecodedVideoData videoData = (YCMessage.DecodedVideoData) msg.obj;
                if (isMyStreamId(videoData.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onDecodedVideoData(videoData);
                    }
                    // release() is called on the payload once the listener returns, and also when
                    // no listener is set, as long as the stream ID matched.
                    videoData.release();
                }
            }
            break;
            case YCMessage.MsgType.onDecodedAudioData: {
                YCMessage.DecodedAudioData audioData = (YCMessage.DecodedAudioData) msg.obj;
                if (isMyStreamId(audioData.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onDecodedAudioData(audioData.sampleRate, audioData.channels, audioData.bitsPerSample, audioData.data);
                    }
                    audioData.release();
                }
            }
            break;
            case YCMessage.MsgType.onMixAudioVolume: {
                YCMessage.MixAudioVolume mixAudioVolume = (YCMessage.MixAudioVolume)msg.obj;
                if (isMyStreamId(mixAudioVolume.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onMixAudioVolume(mixAudioVolume.mpUidsVolume);
                    }
                }
            } break;
            // CDN flow, switch results and recorder messages compare only against mStreamId, so
            // messages for backup IDs are ignored in these cases.
            case YCMessage.MsgType.onCdnFlow: {
                YCMessage.CdnFlow cdnFlow = (YCMessage.CdnFlow)msg.obj;
                if (mStreamId == cdnFlow.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onCdnRate(cdnFlow.publishId, cdnFlow.flvId, cdnFlow.type, cdnFlow.dataRate);
                    }
                }
            } break;
            case YCMessage.MsgType.onNoVideoNotify: {
                YCMessage.NoVideoInfo info = (YCMessage.NoVideoInfo) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onNoVideoInfo(info.reason);
                    }
                }
            } break;
            case YCMessage.MsgType.onTransTimeInfo: {
                YCMessage.TransTimeInfo info = (YCMessage.TransTimeInfo) msg.obj;
                // This case does no stream filtering, so every player registered with HYMedia
                // forwards the same timing info.
                if (mPlayListener != null) {
                    mPlayListener.onTransTimeInfo(info.frameId, info.timeInfos);
                }
            } break;
            case YCMessage.MsgType.onVideoStageTime: {
                YCMessage.VideoStageTime info = (YCMessage.VideoStageTime) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoStageTime(info.videoStage, info.timestamp);
                    }
                }
            }break;
            case YCMessage.MsgType.onVideoDecodeSlowNotify: {
                YCMessage.VideoDecodeSlowInfo info = (YCMessage.VideoDecodeSlowInfo) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoDecodeSlowNotify(info.bitRate, info.frameRate, info.decodeRate, info.width, info.height);
                    }
                }
            }break;
            case YCMessage.MsgType.onVideoFrameLossNotify: {
                YCMessage.VideoFrameLossInfo info = (YCMessage.VideoFrameLossInfo) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoFrameLossNotify(info.duration, info.frameRate, info.playCnt, info.netLossCnt, info.discardCnt, info.rawFrameEmptyCnt);
                    }
                }
            } break;
            case YCMessage.MsgType.onVideoMetaInfoNotify: {
                YCMessage.VideoMetaInfo info = (YCMessage.VideoMetaInfo) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoMetaInfoNotify(info.bitRate, info.frameRate);
                    }
                }
            } break;

            case YCMessage.MsgType.onVideoP2PStatNotify: {
                YCMessage.VideoP2PStatInfo info = (YCMessage.VideoP2PStatInfo) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoP2PStatInfo(
                            info.appId,
                            info.lineId,
                            info.codecType,
                            info.anchorId,
                            info.retCode,
                            info.codeRate,
                            info.hardDecode,
                            info.tsdbSumMap,
                            info.tsdbCntMap,
                            info.statMap,
                            info.tsdbMsgMap
                        );
                    }
                }
            } break;
            case YCMessage.MsgType.onAudioStreamVolume: {
                YCMessage.AudioVolumeInfo info = (YCMessage.AudioVolumeInfo) msg.obj;
                if(isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onAudioRenderVolume(info.uid, info.volume);
                    }
                }
            } break;
            case YCMessage.MsgType.onNoAvailableVPInfo: {
                YCLog.info(TAG, "onNoAvailableVPInfo: " + mDescription);
            } break;
            case YCMessage.MsgType.onSetVpListResult: {
                YCMessage.SetVpListResult info = (YCMessage.SetVpListResult) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onSetVpListResult(info.status, info.streamName);
                    }
                    YCLog.info(TAG, "onSetVpListResult streamId:" + mStreamId + " streamName:" + info.streamName + " status:" + info.status + mDescription);
                }
            } break;
            case YCMessage.MsgType.onFlvOverHttpLinkStatus: {
                YCMessage.FlvOverHttpLinkStatus info = (YCMessage.FlvOverHttpLinkStatus) msg.obj;
                if (isMyStreamId(info.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onFlvOverHttpStatus(info.publishId, info.flvId, info.status, info.httpCode, info.addr, info.rtt);
                    }
                }
            } break;
            case YCMessage.MsgType.onVidoeCodeType: {
                YCMessage.CodeTypeInfo info = (YCMessage.CodeTypeInfo) msg.obj;
                // Filtered by speaker uid rather than stream ID, so nothing is forwarded until an
                // audio start has set mSpeakerId.
                if (mSpeakerId == info.uid) {
                    if (mPlayListener != null) {
                        mPlayListener.onVideoCodeType(info.codeType);
                    }
                }
            } break;
            case YCMessage.MsgType.onSwitchStreamResult: {
                YCMessage.SwitchStreamResult switchStreamResult = (YCMessage.SwitchStreamResult) msg.obj;
                if (mStreamId == switchStreamResult.targetStreamId) {
                    YCLog.info(TAG, "onSwitchStreamResult: targetStreamId: " + switchStreamResult.targetStreamId + " backupStreamId " + switchStreamResult.backupStreamId
                            + " result " + switchStreamResult.result + " errCode " + switchStreamResult.errCode + " autoRate " + switchStreamResult.autoBitrate);

                    // The engine sends 1 for an adaptive switch. Only then are bitrate, line, P2P
                    // map, IP list and codec copied into mConfig, and only if a config exists.
                    boolean autoBitrate = switchStreamResult.autoBitrate == 1 ? true : false;
                    if (switchStreamResult.result) { // 切换成功
                        if (autoBitrate && mConfig != null) { // 自适应才改变码率
                            // The engine reports bitrate scaled by 1000 relative to the config,
                            // matching the getCoderate() * 1000 used on requests; for example
                            // 2000000 is stored as 2000.
                            mConfig.setCoderate(switchStreamResult.currentBitrate / 1000);
                            mConfig.setLineId(switchStreamResult.lineId);
                            mConfig.setMap(switchStreamResult.p2pMap);

                            // Turns the engine's comma-separated address string into a list, for
                            // example "a,b" into [a, b].
                            List<String> ipList = stringToList(switchStreamResult.flvIpList);
                            mConfig.setIpList(ipList);

                            // Codec 0 maps to H264 and 1 to H265. Any other value leaves the
                            // config's codec unchanged.
                            switch (switchStreamResult.codecType) {
                                case 0: {
                                    mConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264);
                                    break;
                                }
                                case 1: {
                                    mConfig.setCodecType(HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265);
                                    break;
                                }
                                default: {
                                    break;
                                }
                            }
                        }
                    }
                    if (switchStreamResult.result) {
                        // After a successful switch only the winning backup ID is kept, so
                        // isMyStreamId still accepts it. Failed switches keep every backup ID.
                        removeAllBackupStream(switchStreamResult.backupStreamId);
                    }
                    if (mPlayListener != null) {
                        mPlayListener.onSwitchStreamResult(HYLivePlayer.this, switchStreamResult.result, YCMessage.SwitchStreamResult.ErrorCode.valueOf(switchStreamResult.errCode),
                                autoBitrate, switchStreamResult.currentBitrate / 1000);
                    }
                }
            } break;
            case YCMessage.MsgType.onStartAutoBitrateSwitch: {
                YCMessage.OnStartAutoBitrateSwitch startAutoBitrateSwitch = (YCMessage.OnStartAutoBitrateSwitch) msg.obj;
                if (mStreamId == startAutoBitrateSwitch.targetStreamId) {
                    // The backup ID is registered before the listener is called, so stats for the
                    // new stream already pass isMyStreamId.
                    addBackupStreamId(startAutoBitrateSwitch.backupStreamId);
                    YCLog.info(TAG, "onStartAutoStreamSwitch: targetStreamId: " + startAutoBitrateSwitch.targetStreamId + " backupStreamId " + startAutoBitrateSwitch.backupStreamId
                            + " formerRate " + startAutoBitrateSwitch.formerBitrate + " curRate " + startAutoBitrateSwitch.currentBitrate);
                    if (mPlayListener != null) {
                        mPlayListener.onStartAutoStreamSwitch(HYLivePlayer.this, startAutoBitrateSwitch.formerBitrate / 1000, startAutoBitrateSwitch.currentBitrate / 1000);
                    }
                }
            } break;
            case YCMessage.MsgType.onRecorderStatus: {
                YCMessage.RecorderStatus status = (YCMessage.RecorderStatus) msg.obj;
                if (mStreamId == status.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onRecorderStatus(status.level, status.status, status.param1, status.param2);
                    }
                }
            } break;
            case YCMessage.MsgType.onRecorderRecord: {
                YCMessage.RecorderRecord record = (YCMessage.RecorderRecord) msg.obj;
                if (mStreamId == record.streamId) {
                    if (mPlayListener != null) {
                        mPlayListener.onRecorderRecord(record.status, record.path, record.duration);
                    }
                }
            } break;
            case YCMessage.MsgType.onHYStreamDelayReport: {
                YCMessage.HYStreamDelay hyStreamDelay = (YCMessage.HYStreamDelay)msg.obj;
                if(isMyStreamId(hyStreamDelay.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onHYStreamDelayReport(hyStreamDelay.notifys);
                    }
                }
            }
            break;
            case YCMessage.MsgType.onHYStreamTotalDelay: {
                YCMessage.HYStreamTotalDelay totalDelayReport = (YCMessage.HYStreamTotalDelay)msg.obj;
                if(isMyStreamId(totalDelayReport.streamId)) {
                    if (mPlayListener != null) {
                        mPlayListener.onHYStreamTotalDelayReport(totalDelayReport.totalDelay);
                    }
                }
            }
            break;

            case YCMessage.MsgType.onBadQualityReason: {
                YCMessage.BadQualityReason bad = (YCMessage.BadQualityReason) msg.obj;
                if (isMyStreamId(bad.streamId) && mPlayListener != null) {
                    YCLog.info(TAG, "onBadQualityReason streamId:" + bad.streamId + ", reason:" + bad.reason);
                    mPlayListener.onBadQualityReason(bad.reason);
                }
            }
            break;
        }
    }

    /**
     * Returns true for the primary stream ID or any ID in mBackupStreamIds. The set holds boxed
     * Longs, so the lookup boxes streamId.
     */
    private boolean isMyStreamId(long streamId) {
        if (mStreamId == streamId) {
            return true;
        }

        if (mBackupStreamIds.contains(new Long(streamId))) {
            YCLog.info(TAG, "backupstreams has id " + streamId);
            return true;
        }

        return false;
    }

    /**
     * Adding an ID that is already present leaves the set unchanged, because it is a set.
     */
    private void addBackupStreamId(long backupStreamId) {
        mBackupStreamIds.add(new Long(backupStreamId));
        YCLog.info(TAG, "addBackupStreamId target stream " + mStreamId + " has " + mBackupStreamIds.size() + " backupstreams");
    }

    /**
     * Despite its name, this keeps the entry equal to backupStreamId and removes every other one.
     * For example, with {5, 7, 9} and argument 7 the set becomes {7}; if 7 is absent the set
     * becomes empty.
     */
    private void removeAllBackupStream(long backupStreamId) {
        Iterator it = mBackupStreamIds.iterator();
        while (it.hasNext()) {
            Long target = (Long)it.next();
            if (target.longValue() != backupStreamId) {
                it.remove();
            }
        }
        YCLog.info(TAG, "removeAllBackupStream target stream " + mStreamId + " has " + mBackupStreamIds.size() + " backupstreams");
    }

    /**
     * Tells the engine that rendering began, but only while playing and not released. A render
     * callback that arrives after stopPlay or release is logged instead.
     */
    private void notifyRenderStart() {
        if (mIsStart.get() && !mIsRelease.get()) {
            mMedia.requestMethod(new YCMediaRequest.YCNotifyRenderStart(mStreamId));
            return;
        }
        YCLog.error(TAG, "notifyRenderStart isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + mDescription);
    }

    /**
     * 切换码率成功后用于更新config
     */
    private List<String> stringToList(String strIpList) {
        List<String> ipList = new ArrayList<String>();
        int endPos;
        String remaining = strIpList;
        while (remaining.length() > 0) {
            endPos = remaining.indexOf(",");
            if (0 >= endPos) {
                ipList.add(remaining);
                break;
            }
            ipList.add(remaining.substring(0, endPos));
            remaining = remaining.substring(endPos + 1, remaining.length());
        }
        return ipList;
    }

    /**
     * Starts a stream of the private HY type by name instead of by URL. It needs mConfig to be set
     * first, because the login model, codec and code rate are read from it.
     */
    public void startPlayLinkMic(String streamName, HYConstant.LINK_MIC_TYPE type, String appSysName) {

        // The stream ID and per-stream configs are set before the started check below, so a
        // repeated call still regenerates mStreamId and resends the configs; only the subscription
        // part is skipped.
        mStreamId = HYMedia.getInstance().generateStreamId(streamName, 0);

        // Per-stream numeric config keys. The decoder and surface flags come from the init
        // parameters, and the login model and IPv6 flag come from mConfig.
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(0, mConfig.getLoginModel());
        configs.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
        configs.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
        configs.put(128, mInitParam.enableVRMode ? 1 : 0);
        configs.put(130, mInitParam.enableExternalSurface ? 1 : 0);
        if (mInitParam.enableVRMode && mInitParam.vrStyle != null) {
            configs.put(129, mInitParam.vrStyle.getValue());
        }
        configs.put(1501, mConfig.isForceIpv6() ? 1 : 0);

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, mStreamId));

        YCLog.info(TAG, "startPlayLinkMic streamName: " + streamName + " LINK_MIC_TYPE: " + type + " streamId:" + mStreamId + " Description:" + mDescription);
        if (mIsStart.get()) {
            YCLog.info(TAG, "startPlayLinkMic already start streamId:" + mStreamId + " Description:" + mDescription);
            return;
        }

        // Starts the video player with a data source for the new stream ID before the engine is
        // asked to start the stream.
        startMediaPlayer();

        mStreamType = HYConstant.STREAM_MODE_TYPE.HY_PRIVATE;
        mStreamName = streamName;
        mType = type;

        Map<String, Long> indexs = new HashMap<String, Long>();
        indexs.put(streamName, mStreamId);

        if (appSysName != null)
            mAppSysName = appSysName;
        else
            mAppSysName = "";

        int codec_type;

        // H264 maps to 0 and every other codec, including NONE, maps to 1.
        if(mConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H264)
            codec_type = 0;
        else
            codec_type = 1;

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartHuyaStream(
                mSid,
                indexs,
                type.getValue(),
                mConfig.getCoderate() * 1000,
                mConfig.getClientType(),
                mAppSysName,
                codec_type));

        // The start flag is set only after the request is queued. Heartbeat dimensions stored
        // earlier are then resent for the new stream ID.
        updatePlayFlag(true);
        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }
    }

    /**
     * Binds this player's stream to the audio stream of livePlayer. It does nothing unless this
     * player is started, and it reads livePlayer's current stream ID.
     */
    public void bindAudioStream(HYLivePlayer livePlayer) {
        YCLog.info(TAG, "bindAudioStream isStart:" + mIsStart.get() + " streamId:" + mStreamId + " livePlayer:" + livePlayer + " audioStreamId:" + livePlayer.getStreamId() + mDescription);
        if (mIsStart.get()) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCTieAVStream(mStreamId, livePlayer.getStreamId()));
        }
    }

    /**
     * Sends the token as a per-stream P2P config under a fixed key for the current mStreamId.
     */
    public void updateP2PToken(String token) {

        Map<Integer, String> configs = new HashMap<>();
        configs.put(220, token);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetP2PConfigs(mAppId, mStreamId, configs));
    }

    /**
     * Does nothing unless started. The flag is cleared first, so render callbacks that arrive
     * during teardown are refused by notifyRenderStart and the mosaic-end check.
     */
    public void stopPlay() {
        YCLog.info(TAG, "stopPlay url:" + mPlayUrl + " state:" + mIsStart + " mStreamType:" + mStreamType + " mStreamId:" + mStreamId + " muteAudioFrameNum: " + mMuteAudioFrameNum + mDescription);
        if (!mIsStart.get()) {
            return;
        }

        updatePlayFlag(false);

        // Non-private streams are stopped with one request. Private streams are unsubscribed and
        // then left by name, which mirrors how startPlayLinkMic joined them.
        if (!mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
            mMedia.requestMethod(new YCMediaRequest.YCStopStream(mStreamId));
        } else {
            if (mStreamType.equals(HYConstant.STREAM_MODE_TYPE.HY_PRIVATE)) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStopSubscribeVideo(HYMedia.getInstance().getAppId(), mStreamId));
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCLeaveStream(HYMedia.getInstance().getAppId(), mStreamId, mStreamName));
            }
        }

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }

        // Emptying the picture set means every mosaic picture is evaluated again, and requested
        // again, on the next play.
        mBanMosaicPicId.clear();
    }

    /**
     * Only logs the request and current state; playback is not changed.
     */
    public void pause() {
        YCLog.info(TAG, "pause url:" + mPlayUrl + " state:" + mIsStart + " streamId:" + mStreamId + mDescription);
    }


    public void resume() {
        YCLog.info(TAG, "resume url:" + mPlayUrl + " state:" + mIsStart + " streamId:" + mStreamId + mDescription);
    }

    /**
     * 用来判断HYLivePlayer是否播放中或在播放过程中正在切流. 如果调用了startPlay()而没有调用stopPlay()则返回true.
     */
    public boolean isPlaying() {
        return mIsStart.get();
    }

    public HYLivePlayerConfig getConfig() {
        return mConfig;
    }

    public HYConstant.PlayerType getPlayerType() {
        return HYConstant.PlayerType.LIVE_PLAYER;
    }

    /**
     * Idempotent: later calls return at the check. The release flag is set before stopPlay, so
     * setConfig and startPlay are refused during teardown, while stopPlay still runs because it
     * checks only mIsStart.
     */
    public void release() {
        YCLog.info(TAG, "release live player streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);

        if (mIsRelease.get()) {
            return;
        }

        mIsRelease.set(true);
        stopPlay();
        // The handler is removed from HYMedia before the thread quits, so no new engine messages
        // are delivered to a dead looper.
        mMedia.removeMsgHandler(mMsgHandler);

        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        // Quitting the looper drops messages that are still queued, including listener events
        // posted just before.
        mHandleThread.quit();
    }

    /**
     * Called from setConfig before playback starts. For non-private stream types it resolves
     * mStreamId and sends the per-stream settings. For every type it then applies the per-uid
     * overrides and sends the engine-wide configs, followed by the media player settings.
     */
    private void init() {
        YCLog.info(TAG, "setConfig init1: " + mConfig + " streamId:" + mStreamId + mDescription);

        if (mConfig.getStreamType() != HYConstant.STREAM_MODE_TYPE.HY_PRIVATE) {
            YCLog.info(TAG, "setConfig init2: " + mConfig + " streamId:" + mStreamId + mDescription);
            // The stream ID comes from stream type, anchor uid, code rate scaled by 1000 and the
            // config map. Changing any of these before setConfig gives a different ID.
            mStreamId = mMedia.getStreamID(mConfig.getStreamType().getType(), mConfig.getAnchorUid(), mConfig.getCoderate() * 1000, mConfig.getMap());

            Map<Integer, Integer> configs = new HashMap<>();
            configs.put(123, mInitParam.enableHardwareDecoder ? 1 : 0);
            configs.put(126, mInitParam.enableHevcHardwareDecoder ? 1 : 0);
            configs.put(128, mInitParam.enableVRMode ? 1 : 0);
            configs.put(130, mConfig.isExternalSurface ? 1 : 0);
            if (mInitParam.enableVRMode && mInitParam.vrStyle != null) {
                configs.put(129, mInitParam.vrStyle.getValue());
            }
            configs.put(1501, mConfig.isForceIpv6() ? 1 : 0);

            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetStreamConfigs(mAppId, configs, mStreamId));

            // Begin times stored earlier with setOnUiBegin or setBusinessBeginTime are attached to
            // the new stream ID here and then consumed.
            if (mUIBeginTime != 0) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, mStreamId));
                mUIBeginTime = 0;
            }

            if (mBussinessBeginTime != 0) {
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnBusinessBegin(true, mBussinessBeginTime, mStreamId));
                mBussinessBeginTime = 0;
            }

            // Recorder settings are sent only when a cache directory is configured; an empty or
            // null directory skips them.
            if(!TextUtils.isEmpty(mConfig.getRecorderCacheDir())){
                HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetRecorderConfigs(mConfig.getRecorderCacheDir(), mConfig.getMaxRecordSeconds(), mStreamId));
            }
        }

        YCLog.info(TAG, "setConfig init3: " + mConfig + " streamId:" + mStreamId + mDescription);

        mStreamType = mConfig.getStreamType();
        // Must run before the config map is built, because it can overwrite the login model and
        // buffer sizes that are sent just below.
        checkPlayModeByDymConifg();
        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(1211, mConfig.isDecodedCallback() ? 1 : 0);
        configs.put(1212, mConfig.isDecodedCallback() ? 1 : 0);
        configs.put(106, mConfig.getVideoMinBuffer());
        configs.put(202, mConfig.getAudioMinBuffer());
        configs.put(0, mConfig.getLoginModel());
        configs.put(111, mConfig.isAutoSubscribe() ? 1 : 0);
        configs.put(1500, mConfig.isEnableDecoderLowDelayMode() ? 1 : 0);
        configs.put(130, mConfig.isExternalSurface ? 1 : 0);
        // Sent without a stream ID, so these values apply engine-wide for the app ID and not just
        // to this stream.
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));

        // The decoder MIME type and low-delay setting reach the video player here. With no player
        // (audio mode) this step is skipped.
        if (mMediaPlayer != null) {
            HYMediaConfig mediaConfig = new HYMediaConfig();
            mediaConfig.setString("mime", mConfig.getCodecType().getType());
            mediaConfig.setBoolean("resetHardDecoderIfSizeChanged", mConfig.isReSetDecoderIfSizeChanged());
            mediaConfig.setBoolean("decode_lowdelay_mode", mConfig.isEnableDecoderLowDelayMode());
            mMediaPlayer.updateMediaConfig(mediaConfig);
            mMediaPlayer.enableVideoRender(mConfig.isEnableVideoRender());
        }
    }

    /**
     * Before start and before release, the config is stored and fully applied through init. While
     * started, only updateConfig runs. After release and while not started, the config is only
     * logged and discarded.
     */
    public void setConfig(HYLivePlayerConfig config) {
        if (!mIsStart.get() && !mIsRelease.get()) {
            mConfig = config;
            // The surface choice made at construction overrides whatever the caller put in the
            // config.
            config.isExternalSurface = mInitParam.enableExternalSurface;
            YCLog.info(TAG, "setConfig: " + config + " streamId:" + mStreamId + mDescription);
            init();
            return;
        }
        YCLog.info(TAG, "setConfig: " + config + " streamId:" + mStreamId + " isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + mDescription);
        if (mIsStart.get()) {
            updateConfig(config);
        }
    }

    /**
     * Replaces mConfig but resends only the video buffer, audio buffer and login model. Other
     * changed fields, such as stream type or code rate, are not sent to the engine by this path.
     */
    private void updateConfig(HYLivePlayerConfig config) {
        YCLog.info(TAG, "updateConfig: " + config + " streamId:" + mStreamId + mDescription);
        mConfig = config;

        Map<Integer, Integer> configs = new HashMap<>();
        configs.put(106, mConfig.getVideoMinBuffer());
        configs.put(202, mConfig.getAudioMinBuffer());
        configs.put(0, mConfig.getLoginModel());

        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetConfigs(mAppId, configs));
    }

    /**
     * Holds one parsed per-uid override. The constructor is private, so instances are created only
     * inside this class.
     */
    public class PlayModeParam{
        public long uid;
        public int loginModle;
        public int videoMinBuffer;
        public int audioMinBuffer;

        private PlayModeParam() {
        }
    }

    /**
     * Reads the "PlayModeUid" SDK config as comma-separated "uid-login-videoBuffer-audioBuffer"
     * items. For example, "1001-1-300-200,1002-0-500-400" with anchor uid 1002 sets login model 0,
     * video buffer 500 and audio buffer 400 on mConfig.
     */
    private void checkPlayModeByDymConifg(){
        try {
            String playModeCfg = HYMedia.getInstance().getSdkConfig("PlayModeUid");
            if(playModeCfg == null || playModeCfg.isEmpty()){
                YCLog.info(TAG, "no playmode config uid:"+mConfig.getAnchorUid());
                return;
            }

            String[] playModeUidItems = playModeCfg.split(",");
            YCLog.info(TAG, "find playmode config uid:"+mConfig.getAnchorUid()+" content:"+playModeCfg+"length:"+playModeUidItems.length);
            if(playModeUidItems.length == 0){
                YCLog.info(TAG, "no playmode config uid:"+mConfig.getAnchorUid());
                return;
            }

            Map<Long, PlayModeParam> playModeConfig = new HashMap<>();
            for(int i = 0;i<playModeUidItems.length;++i){
                String []itemContent = playModeUidItems[i].split("-");
                YCLog.info(TAG, "find playmode config uid:"+mConfig.getAnchorUid()+" content:"+playModeUidItems[i]+"length:"+itemContent.length);
                // Items that do not split into exactly four parts are skipped without logging a
                // reason.
                if(itemContent.length==4){
                    long uid = Long.parseLong(itemContent[0]);
                    PlayModeParam playModeParam  = new PlayModeParam();
                    playModeParam.loginModle = Integer.parseInt(itemContent[1]);
                    playModeParam.videoMinBuffer = Integer.parseInt(itemContent[2]);
                    playModeParam.audioMinBuffer = Integer.parseInt(itemContent[3]);
                    playModeConfig.put(uid, playModeParam);
                    YCLog.info(TAG, "find one playmode dym config, uid："+ uid + " loginModle:" + playModeParam.loginModle
                            + " videoMinBuffer:" + playModeParam.videoMinBuffer + " audioMinBuffer:" + playModeParam.audioMinBuffer);
                }
            }

            // When the same uid appears more than once, the later item replaces the earlier one in
            // the map, so the last item wins.
            if(playModeConfig.containsKey(mConfig.getAnchorUid())){
                PlayModeParam playModeParam = playModeConfig.get(mConfig.getAnchorUid());
                mConfig.setLoginModel(playModeParam.loginModle);
                mConfig.setVideoMinBuffer(playModeParam.videoMinBuffer);
                mConfig.setAudioMinBuffer(playModeParam.audioMinBuffer);
                YCLog.info(TAG, "use playmode dym config, uid："+ mConfig.getAnchorUid() + " loginModle:" + playModeParam.loginModle
                        + " videoMinBuffer:" + playModeParam.videoMinBuffer + " audioMinBuffer:" + playModeParam.audioMinBuffer);
            }
        } catch (Exception e) {
            // Any parse failure, such as a non-numeric field, abandons the whole config. No
            // override is applied, even from items that parsed before the failure.
            YCLog.info(TAG, "Parse dym config error, uid："+ mConfig.getAnchorUid());
        }
    }

    public void updatePlayFlag(boolean isStart) {
        mIsStart.set(isStart);
    }

    public void setSid(long sid) {
        mSid = sid;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    public void setVoiceVolume(int volume) {
        YCLog.info(TAG, "setVoiceVolume, volume:  " + volume + mDescription);
        mVoiceVolume = new Integer(volume);
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetVoiceVolume(mStreamId, volume));
    }

    public void setAppSysName(String appSysName) {
        mAppSysName = appSysName;
    }

    public void setStreamId(long streamId) {
        mStreamId = streamId;
    }

    public long getStreamId() {
        return mStreamId;
    }

    public long getSpeakerId() {
        return mSpeakerId;
    }


    public void addVideoView(Context context, HYMVideoLayout videoLayout) {
        YCLog.info(TAG, "addVideoView streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.addVideoLayout(context, videoLayout);
        }
    }

    public void removeVideoView(HYMVideoLayout videoLayout) {
        YCLog.info(TAG, "removeVideoView streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.removeVideoLayout(videoLayout);
        }
    }

    /**
     * The assignment is posted, so events already queued on the handler thread may still reach the
     * previous listener.
     */
    public void setPlayerListener(final HYLivePlayerListenerAdapter mediaPlayerListener) {
        YCLog.info(TAG, "setPlayerListener listener:" + mediaPlayerListener);
        mMsgHandler.post(new Runnable() {
            @Override
            public void run() {
                YCLog.info(TAG, "handle setPlayerListener listener:" + mediaPlayerListener);
                mPlayListener = mediaPlayerListener;
            }
        });
    }

    /**
     * The flag argument is not stored. Only the time is kept, to be sent by the next init or
     * switchStream.
     */
    public void setOnUiBegin(boolean flag, long beginTime) {
        mUIBeginTime = beginTime;
    }

    public void setBusinessBeginTime(long beginTime) {
        mBussinessBeginTime = beginTime;
    }

    /**
     * Same data source setup as startPlay, but without the started and released checks.
     * startPlayLinkMic uses it.
     */
    public void startMediaPlayer() {
        if (mMediaPlayer != null) {
            mDataSource = new HYMDataSource(mStreamId);
            mDataSource.setGroupId(HYMedia.getInstance().getAppId());
            mMediaPlayer.setDataSource(mDataSource);
            mMediaPlayer.start();
        }
    }

    /**
     * Starts a URL stream with the config set earlier (mConfig must be non-null). It is refused
     * while started or after release. It starts the video player first, then enriches the config
     * map and URL per stream type, and finally queues the engine start request.
     */
    public void startPlay(String url, HYConstant.PULL_STREAM_REASON reason) {
        YCLog.info(TAG, "startPlay url: " + url + " streamType:" + mConfig.getStreamType() + " streamId:" + mStreamId + mDescription);
        if (mIsStart.get() || mIsRelease.get()) {
            YCLog.error(TAG,"startPlay url isStart:" + mIsStart.get() + " isRelease:" + mIsRelease.get() + " streamId:" + mStreamId + mDescription);
            return;
        }

        mPlayUrl = url;
        if (mMediaPlayer != null) {
            mDataSource = new HYMDataSource(mStreamId);
            mDataSource.setGroupId(HYMedia.getInstance().getAppId());
            mMediaPlayer.setDataSource(mDataSource);
            mMediaPlayer.start();
        }
        // Start-time values are added to the map returned by getMap() (or to a new map when that
        // is null). The mute flag reflects setMute calls made before start.
        Map<String, String> map = mConfig.getMap();
        if (null == map)
            map = new HashMap<>();
        map.put("mute", mMuteAudioStream ? "1" : "0");
        map.put("memoryBitrate", String.valueOf(mConfig.getMemoryBitrate()));
        map.put("defaultBitrate", String.valueOf(mConfig.getDefaultBitrate()));
        map.put("recommendBitrate", String.valueOf(mConfig.getRecommendBitrate()));

        // For P2P, a URL with cdnPlayDelay=true or cdnDelayTime makes the stream name end in
        // "&delay", so "abc" becomes "abc&delay". An empty or missing stream name is left
        // unchanged.
        if (mConfig.getStreamType() == HYConstant.STREAM_MODE_TYPE.P2P_STREAM) {
            String streamName = map.get("streamName");
            if (streamName != null && streamName.length() > 0) {
                if (mPlayUrl.contains("cdnPlayDelay=true")
                        || mPlayUrl.contains("cdnDelayTime"))  {
                    map.put("streamName", streamName + "&delay");
                }
            }
            // For example, a URL containing "&hdrBitrate=4000" sets the code rate to 4000 and has
            // that segment replaced by "&isHdr=1". replaceAll rewrites every match, while the code
            // rate comes from the first.
            Pattern pattern = Pattern.compile("&hdrBitrate=(\\d+)");
            Matcher matcher = pattern.matcher(mPlayUrl);
            if (matcher.find()) {
                mConfig.setCoderate(Integer.parseInt(matcher.group(1)));
                mPlayUrl = matcher.replaceAll("&isHdr=1");
            }
        } else if (mConfig.getStreamType() == HYConstant.STREAM_MODE_TYPE.FLV_STREAM) {
            // For FLV, "&ratio=2000" sets the code rate to 2000 but leaves the URL unchanged.
            Pattern pattern = Pattern.compile("&ratio=(\\d+)");
            Matcher matcher = pattern.matcher(mPlayUrl);
            if (matcher.find()) {
                mConfig.setCoderate(Integer.parseInt(matcher.group(1)));
            }
        }
        int autoBitrate = mConfig.getAutoBitrate() ? 1 : 0;

        Map<String, String> configs = new HashMap<>();
        // The HEVC support query uses the code rate after the URL parsing above, so a rate taken
        // from the URL affects it.
        if(mConfig !=null && mMedia != null) {
            configs.put("bitreate_hevc_support", mConfig.isBitrateHevcSupport() ? "1" : "0");
            configs.put("sre_support_hevc", String.valueOf(mMedia.queryHevcSupport(mConfig.getCoderate())));
            configs.put("app_config_codec_type", mConfig.getCodecType() == HYConstant.CODEC_MIME_TYPE.CODEC_MIME_H265 ? "1" : "0");
        }
        mMedia.requestMethod(new YCMediaRequest.YCStartStream(mStreamType.getType(), mConfig.getAnchorUid(),
                mConfig.getSubSid(), mConfig.getLineId(), mPlayUrl.getBytes(), mConfig.getCoderate() * 1000,
                mConfig.getIpList(), map, mStreamId, autoBitrate, reason, configs));

        // The flag is set after the request is queued. A second startPlay before this point, from
        // another thread, is not excluded by the check above.
        updatePlayFlag(true);

        // Resends the stored heartbeat dimensions so that they are tied to this stream ID.
        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }
    }

    /**
     * The first call keeps the caller's map itself. Later calls merge into it, and a later key
     * overwrites an earlier one. Only the dimension passed in is sent, and only when a stream ID
     * exists; with stream ID 0 the values are kept for the resend after the next start or switch.
     */
    public void setSdkHeartbeatReport(Map<String, String> dimension) {
        if (mHeartBeatReport == null) {
            mHeartBeatReport = dimension;
        } else if (dimension != null) {
            mHeartBeatReport.putAll(dimension);
        }

        if (mStreamId != 0 && dimension != null) {
            YCLog.info(TAG, "setSdkHeartbeatReport with streamId, " + mDescription + ", dimension:" + dimension);
            YCMediaRequest.YCSetSdkHeartBeatReport request = new YCMediaRequest.YCSetSdkHeartBeatReport(mStreamId, dimension);
            HYMedia.getInstance().requestMethod(request);

        } else {
            YCLog.error(TAG, "setSdkHeartbeatReport with invalid streamId, " + mDescription + ", dimension:" + dimension);
        }
    }

    /**
     * Reapplies the stored mute flag and, if set, the stored voice volume for the current stream
     * ID.
     */
    private void updateStreamVolume() {
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, mMuteAudioStream ? 1 : 0));
        if (mVoiceVolume != null){
            setVoiceVolume(mVoiceVolume.intValue());
        }
    }

    /**
     * Stores the mute flag in all cases. startPlay also copies it into the stream map at start.
     */
    public void setMute(boolean isMute) {
        YCLog.info(TAG, "setMute with StreamId: " + mStreamId + " mute: " + isMute + mDescription);
        mMuteAudioStream = isMute;
        // 如果有音频流, 设置mute; 如果没有音频流, 那么在后续音频流到来时设置mute.
        if (mSpeakerId > 0) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetUidMute(mStreamId, mMuteAudioStream ? 1 : 0));
        }
    }

    public void setRotate(float rotateX, float rotateY, float rotateZ) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setRotate(rotateX, rotateY, rotateZ);
        }
    }

    public void setScale(float scale) {
        YCLog.info(TAG, "setScale:" + scale + mDescription);

        if (mMediaPlayer != null) {
            mMediaPlayer.setScale(scale);
        }
    }

    public void setVideoScaleMode(HYMVideoLayout videoLayout, HYConstant.ScaleMode mode) {
        YCLog.info(TAG, "setVideoScaleMode layout:" + videoLayout + " mode:" + mode + " streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.setVideoScaleMode(videoLayout, mode);
        }
    }

    public void updateMosaicBlurriness(int blurriness) {
        // Calls mMediaPlayer without a null check, so it needs a video-mode player
        // (enableAudioMode false).
        mMediaPlayer.updateMosaicBlurriness(blurriness);
    }

    public void setVideoSizeListener(HYMediaPlayer.OnVideoSizeListener videoSizeListener) {
        YCLog.info(TAG, "setVideoSizeListener listener:" + videoSizeListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoSizeListener(videoSizeListener);
        }
    }

    public void setVideoFormatListener(HYMediaPlayer.OnVideoFormatListener videoFormatListener) {
        YCLog.info(TAG, "setVideoFormatListener listener:" + videoFormatListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setVideoFormatListener(videoFormatListener);
        }
    }

    public void setSeiDataListener(HYMediaPlayer.OnSeiDataListener seiDataListener) {
        YCLog.info(TAG, "setSeiDataListener listener:" + seiDataListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSeiDataListener(seiDataListener);
        }
    }

    public void getScreenshot(HYMediaPlayer.OnScreenshotListener screenshotListener) {
        YCLog.info(TAG, "getScreenshot streamId:" + mStreamId + " isRelease:" + mIsRelease.get() + mDescription);
        if (mMediaPlayer != null && !mIsRelease.get()) {
            mMediaPlayer.getScreenshot(screenshotListener);
        }
    }

    public void setMonitorListener(HYMediaPlayer.OnMonitorListener monitorListener) {
        YCLog.info(TAG, "setMonitorListener listener:" + monitorListener + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setMonitorListener(monitorListener);
        }
    }

    public void setMosaicVideoCallback(MosaicVideoCallback mosaicVideoCallback) {
        YCLog.info(TAG, "setMosaicVideoCallback");
        mMosaicVideoCallback = mosaicVideoCallback;
    }

    public void setUseAsteroid(boolean useAsteroid) {
        YCLog.info(TAG, "setUseAsteroid:" + useAsteroid + mDescription);
        if (mMediaPlayer != null) {
            mMediaPlayer.setUseAsteroid(useAsteroid);
        }
    }

    public void setUseDoubleScreen(boolean useDoubleScreen){
        YCLog.info(TAG, "setUseDoubleScreen:" + useDoubleScreen + mDescription);
        if(mMediaPlayer != null){
            mMediaPlayer.setUseDoubleScreen(useDoubleScreen);
        }
    }

    /**
     * Forwards the DTS range to the engine and returns the engine's result. Only the first ten
     * calls per player are logged.
     */
    public int muteAudioFrames(long dts1, long dts2, HYMedia.MuteDtsType muteDtsType, HashMap<String, String> misc) {
        if (mMuteAudioFrameNum < 10) {
            YCLog.info(TAG, "muteAudioFrames, beginDts: " + dts1 + ", endDts: " + dts2 + ", type: " + muteDtsType + ", misc size: " + (misc == null ? -1 : misc.size())
                    + ", mMuteAudioFrameNum: " + mMuteAudioFrameNum + ", this: " + this + mDescription);
            ++mMuteAudioFrameNum;
        }
        return mMedia.muteAudioFrames(mStreamId, dts1, dts2, muteDtsType, misc);
    }



    /**
     * Sends the mask to the engine first, then, if a video player exists, converts the shapes for
     * the renderer, resolves mask images and applies the mask to the offset DTS range. It returns
     * 0 on every path, whatever the engine returns.
     */
    public int mosaicVideoFrames(HYConstant.DtsType type, long beginDts, long endDts, long seiDts, HYConstant.HySafeRoiMaskProto hyrMaskShape, HashMap<String, String> hashMap) {
        long dtsDelta = mMedia.mosaicVideoFrames(mStreamId, type, beginDts, endDts, seiDts, hyrMaskShape, hashMap);
        if (mMediaPlayer != null) {
            // With plain DTS timing no offset is applied. For other types the engine's return
            // value shifts both ends, for example beginDts 1000 with delta 40 renders from 1040.
            if (type == HYConstant.DtsType.Dts) {
                dtsDelta = 0;
            }

            Set<Integer> picIdSet = new HashSet<>();
            // A null mask or shape list stops here, after the engine call above but before
            // anything reaches the renderer.
            if (hyrMaskShape == null || hyrMaskShape.contrs == null) {
                YCLog.info(TAG, "setRenderMosaic illegal input!" + mDescription);
                return 0;
            }

            long currentTime = System.currentTimeMillis();
            boolean enablePrintLog = false;

            // One timestamp serves both the 2000 ms log throttle and the image-request throttle
            // below.
            if (mLastPrintMosaicLog + 2000 < currentTime) {
                mLastPrintMosaicLog = currentTime;
                enablePrintLog = true;
            }

            HYRDefine.HySafeRoiMaskProto proto = new HYRDefine.HySafeRoiMaskProto();
            proto.verNo = hyrMaskShape.verNo;
            proto.dts = hyrMaskShape.dts;
            proto.frameWidth = hyrMaskShape.frameWidth;
            proto.frameHeight = hyrMaskShape.frameHeight;
            proto.ext = hyrMaskShape.ext;
            proto.contrs = new ArrayList<HYRDefine.HyMaskShape>();

            for (HYConstant.HyMaskShape shape : hyrMaskShape.contrs) {
                // Only style 1 shapes go through image handling; other styles are copied as they
                // are.
                if (shape.style == 1) {
                    if (!mEnableMosaicWithStrategy) { // 策略未开启
                        if (enablePrintLog) {
                            YCLog.info(TAG, "mosaicVideoFrames before preHandle style: " + shape.style + " picId: " + shape.pic_id);
                        }
                        boolean banFlag = false;
                        // Without the strategy, a picture already in the ban set is forced to
                        // style 0. A picture whose image is not cached is requested, added to the
                        // ban set and forced to style 0, so later frames keep style 0 for it.
                        if (mBanMosaicPicId.contains(shape.pic_id)) {
                            shape.style = 0;
                            banFlag = true;
                        }
                        shape.image = HYSDK.getInstance().getMosaicVideoImageCache(shape.pic_id);
                        if (shape.image == null) {
                            picIdSet.add(shape.pic_id);

                            // 永不解封该banFlag, 不需要每次进来都设置图片
                            mBanMosaicPicId.add(shape.pic_id);
                            shape.style = 0;
                        }
                        if (enablePrintLog) {
                            YCLog.info(TAG, "mosaicVideoFrames after preHandle, ban flag: " + banFlag
                                    + ", style: " + shape.style + ", picId: " + shape.pic_id);
                        }
                    } else {  // 策略开启
                        // With the strategy, a picture is a candidate when its image is not cached
                        // or has not yet been handed to the renderer. The same test applies to a
                        // nonzero fallback picture.
                        if (HYSDK.getInstance().getMosaicVideoImageCache(shape.pic_id) == null || !mBanMosaicPicId.contains(shape.pic_id)) {
                            picIdSet.add(shape.pic_id);
                        }
                        if (shape.pic_id_fallback != 0
                                && (HYSDK.getInstance().getMosaicVideoImageCache(shape.pic_id_fallback) == null || !mBanMosaicPicId.contains(shape.pic_id_fallback))) {
                            picIdSet.add(shape.pic_id_fallback);
                        }
                    }
                }
                HYRDefine.HyMaskShape maskShape = new HYRDefine.HyMaskShape();
                maskShape.points = shape.points;
                maskShape.type = shape.type;
                maskShape.x = shape.x;
                maskShape.y = shape.y;
                maskShape.w = shape.w;
                maskShape.h = shape.h;
                maskShape.pixelColor = shape.pixelColor;
                maskShape.ext = shape.ext;
                maskShape.image = shape.image;
                maskShape.picId = shape.pic_id;
                maskShape.blurriness = shape.blurriness;
                maskShape.style = shape.style;
                // Priority and fallback data are added only with the strategy. Priorities are
                // narrowed from long to int, and each fallback entry is true when the matching
                // fallback field is 0.
                if (mEnableMosaicWithStrategy) {
                    maskShape.priority = new ArrayList<>();
                    List<Long> hyrPriority = shape.priority;
                    if (hyrPriority != null && !hyrPriority.isEmpty()) {
                        for (long value : shape.priority) {
                            maskShape.priority.add((int) value);
                        }
                    }
                    maskShape.fallbackInfo = new HashMap<>();
                    maskShape.fallbackInfo.put(0, shape.color_fallback == 0);
                    maskShape.fallbackInfo.put(1, shape.pic_fallback == 0);
                    maskShape.fallbackInfo.put(2, shape.mosaic_fallback == 0);
                    maskShape.fallbackInfo.put(3, shape.blurriness_fallback == 0);
                    maskShape.picIdFallback = shape.pic_id_fallback;
                }
                proto.contrs.add(maskShape);
            }

            boolean needSetImage = false;
            // Requests go out only if the callback interval has passed since the last request
            // pass; every missing picture in this call shares that one decision.
            if (mLastCallNeedMosaicImageTime + HYMedia.getInstance().getMosaicCallbackDeltaTimeInMs() < currentTime) {
                needSetImage = true;
            }

            // 对缓存中尚无图片的picId, 按时间间隔请求上层提供图片
            if (!HYMedia.getInstance().getMosaicDisableSetImage()) {
                // Only pictures absent from the image cache are requested, and only when a
                // callback is set. Each request updates the throttle time.
                for (int picId : picIdSet) {
                    if (!HYSDK.getInstance().containMosaicVideoImageCache(picId)) {
                        if (mMosaicVideoCallback != null && needSetImage) {
                            YCLog.info(TAG, "mosaicVideoFrames need mosaic image pic id: " + picId + ", size: " + picIdSet.size());
                            mLastCallNeedMosaicImageTime = currentTime;
                            mMosaicVideoCallback.onNeedMosaicImage(picId);
                        }
                    }
                }
            }

            if (enablePrintLog) {
                YCLog.info(TAG, "mosaicVideoFrames beginDts " + beginDts
                        + " endDts: " + endDts
                        + ", seiDtsDelta: " + dtsDelta
                        + ", picIdSet size: " + picIdSet.size()
                        + ", ban picture size: " + mBanMosaicPicId.size()
                        + ", hyrMaskShape: " + proto);
            }


            // A candidate whose image is now cached and not yet handed over is attached to this
            // mask and added to the set, so each image reaches the renderer once until stopPlay
            // empties the set.
            if (mEnableMosaicWithStrategy) {
                for (int picId : picIdSet) {
                    HYRMaskShapes.MaskImage image = HYSDK.getInstance().getMosaicVideoImageCache(picId);
                    if (image != null && !mBanMosaicPicId.contains(picId)) {
                        if (proto.imageInfo == null) {
                            proto.imageInfo = new HashMap<>();
                        }
                        proto.imageInfo.put(picId, image);
                        mBanMosaicPicId.add(picId);
                    }
                }
            }
            mMediaPlayer.setRenderMosaic(beginDts + dtsDelta, endDts + dtsDelta, proto);
        }
        return 0;
    }

    public long switchStream(String backupUrl, HYLivePlayerConfig config, HYConstant.PULL_STREAM_REASON reason) {

        // A zero stream ID means neither setConfig nor a start has produced a stream yet, so 0 is
        // returned and no request is sent.
        if (0 == mStreamId) {
            YCLog.info(TAG, "switchStream failed by mStreamId is zero");
            return 0;
        }

        // A null config keeps the current mConfig. A non-null one replaces it before the backup ID
        // is derived.
        if (config != null) {
            mConfig = config;
        }

        Map<String, String> map = mConfig.getMap();
        if (null == map)
            map = new HashMap<>();

        // The backup ID is derived in the same way as init derives mStreamId, but from the new
        // config. mStreamId stays the same; the engine switches from it to this ID.
        long backupStreamId = mMedia.getStreamID(mConfig.getStreamType().getType(), mConfig.getAnchorUid(), mConfig.getCoderate() * 1000, map);

        int autoBitrate = mConfig.getAutoBitrate() ? 1 : 0;

        // Pending begin times are attached to the backup stream rather than the current one, and
        // then consumed.
        if (mUIBeginTime != 0) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnUiBegin(true, mUIBeginTime, backupStreamId));
            mUIBeginTime = 0;
        }

        if (mBussinessBeginTime != 0) {
            HYMedia.getInstance().requestMethod(new YCMediaRequest.YCSetOnBusinessBegin(true, mBussinessBeginTime, backupStreamId));
            mBussinessBeginTime = 0;
        }

        mMedia.requestMethod(new YCMediaRequest.YCSwitchStream(backupStreamId, mStreamId, mConfig.getLineId(),
                mConfig.getCoderate() * 1000, backupUrl, mConfig.getIpList(), map, autoBitrate, reason));

        // Registered at once so that messages for the new stream pass isMyStreamId before the
        // switch result arrives.
        addBackupStreamId(backupStreamId);

        if (mHeartBeatReport != null) {
            setSdkHeartbeatReport(mHeartBeatReport);
        }

        return backupStreamId;
    }

    /**
     * Per-stream settings for auto-bitrate switching. It defaults to an FLV stream with no codec,
     * and passes through updateAllStreamParamsInAutoBitrate.
     */
    public static class HyAutoBitrateStreamParam {
        public int codeRate;
        public int lineId;
        public List<String> flvIpList = null;
        public String playUrl;
        public Map<String, String> p2pMap = null;
        public HYConstant.STREAM_MODE_TYPE streamType = HYConstant.STREAM_MODE_TYPE.FLV_STREAM;
        public HYConstant.CODEC_MIME_TYPE codecType = HYConstant.CODEC_MIME_TYPE.CODEC_MIME_NONE;
    }

    /**
     * Sends the map of stream parameters for the current stream ID to the engine.
     */
    public void updateAllStreamParamsInAutoBitrate(Map<Integer, HyAutoBitrateStreamParam> paramMap) {

        if (0 == mStreamId || null == paramMap) {
            YCLog.info(TAG, "updateAllStreamParamsInAutoBitrate failed by mStreamId is zero");
        }

        mMedia.requestMethod(new YCMediaRequest.YCUpdateAutoBitrateStreams(mStreamId, paramMap));
    }

    public String getStreamName() {
        return mStreamName;
    }

    /**
     * Starts recording only once a render PTS exists; 0 means nothing has rendered or there is no
     * stream. All PTS values are cast to int, so values beyond the int range wrap.
     */
    public void startRecord(long start_pts_ms, long end_pts_ms, String path) {
        long videoRenderPts = getVideoRenderPts();
        YCLog.info(TAG, "startRecord StreamId: " + mStreamId + " videoRenderPts: " + videoRenderPts + mDescription);
        if (videoRenderPts == 0) {
            return;
        }
        HYMedia.getInstance().requestMethod(new YCMediaRequest.YCStartRecord((int)videoRenderPts, (int)start_pts_ms, (int)end_pts_ms, path, mStreamId));
    }

    /**
     * The engine fills the request object while it is handled, and the result is read back from it
     * after requestMethod returns.
     */
    public long getRecordCatchDuration() {
        YCMediaRequest.YCGetRecordParams request = new YCMediaRequest.YCGetRecordParams(mStreamId, YCMediaRequest.YCGetRecordParams.ParamsType.E_VOD_GET_CATCH_DURATION);
        HYMedia.getInstance().requestMethod(request);
        return request.getParam();
    }

    public String getHdrUrl(String url, HYConstant.STREAM_MODE_TYPE type, int bitrate,
                            long huyaUid, String secret, int secretType, boolean useHevc, int mLineID) {
        return HYMedia.getInstance().getHdrUrl( url, type,  bitrate, huyaUid, secret, secretType, useHevc, mLineID);
    }

    /**
     * Resolution is packed into one int, width in the high 16 bits and height in the low 16. For
     * example 0x07800438 gives width 1920 and height 1080.
     */
    public int getVideoWidth() {
        return mMetaDatas != null && mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null
                ? (mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) >> 16) & 0xFFFF : 0;
    }

    public int getVideoHeight() {
        return mMetaDatas != null && mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null
                ? mMetaDatas.get((byte) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) & 0xFFFF : 0;
    }

    /**
     * Tests the engine's support bitmask. HEVC sources accept any of four flags and other sources
     * accept either of two; a zero state gives false.
     */
    public boolean queryHDRSupport(long anchorId, int bitRate, int targetBitRate, boolean isHEVCSource) {
        int state = HYMedia.getInstance().queryHDRSupport(anchorId, bitRate, targetBitRate);
        if (isHEVCSource) {
            return (state & (HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE265_HDR.getType()
                    | HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE265_HDR.getType()
                    | HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_REAL_HDR.getType()
                    | HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_REAL_HDR.getType())) != 0;
        } else {
            return (state & (HYConstant.HDR_SUPPORT.SUPPORT_HARD_DECODE_FAKE264_HDR.getType()
                    | HYConstant.HDR_SUPPORT.SUPPORT_SOFT_DECODE_FAKE264_HDR.getType())) != 0;
        }
    }

    public int queryHDRSupport(long anchorId, int bitRate, int targetBitRate) {
        return HYMedia.getInstance().queryHDRSupport(anchorId, bitRate, targetBitRate);
    }

    public int getSpeakVolume() {
        return mSpeakeVolume;
    }

    /**
     * With hardware decoding the PTS comes from the video player; otherwise it comes from the
     * engine for this stream. A zero stream ID returns 0.
     */
    public long getVideoRenderPts() {
        if (mStreamId == 0) {
            YCLog.error(TAG, "getVideoRenderPts with invalid streamId, " + mDescription);
            return 0;
        }

        if (mInitParam.enableHardwareDecoder) {
            return mMediaPlayer.getRendrPTS();
        } else {
            return mMedia.getVideoRenderPts(mStreamId);
        }
    }

    /**
     * Returns null when there is no video player, as in audio mode.
     */
    public int[] getVideoPosition(){
       if(null != mMediaPlayer){
           return mMediaPlayer.getVideoPosition();
       } else {
           YCLog.info(TAG, "getVideoPosition failed, mMediaPlayer is null");
           return null;
       }
    }

    /**
     * Called from mosaicVideoFrames with a picture ID whose image is not cached. The implementer
     * is expected to supply that image to the mosaic image cache.
     */
    public interface MosaicVideoCallback {
        void onNeedMosaicImage(int picId);
    }

    /**
     * Only logs the offsets and the scale; the player is not transformed.
     */
    public void transformOBPlayer(float offsetDegreeX, float offsetDegreeY, float scaleForSlide) {
        YCLog.info(TAG, "transformPlayer,  x: " + offsetDegreeX + " y: " + offsetDegreeY + " scale: " + scaleForSlide);
    }

    public void clearAllMosaicInfo() {
        // Calls mMediaPlayer without a null check, so it needs a video-mode player.
        mMediaPlayer.clearAllMosaicInfo();
    }

}
