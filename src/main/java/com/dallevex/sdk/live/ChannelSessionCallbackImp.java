/*
 * Turns media-engine events, each an integer code plus a marshalled byte payload, into typed
 * notifications for the rest of the SDK. onMediaEvent switches on the code and hands the bytes to
 * one private handler. Most handlers build the matching MediaEvent subtype, call unmarshall, copy
 * the decoded fields into a YCMessage object and post it through
 * HYMedia.getInstance().sendMessage. Decoded audio and video frames go instead to a shared
 * CallbackFrequencyControl, which the stream start, stop, arrive and close handlers switch on and
 * off per stream id. Voice-room and signal-stream events skip the message path and call listeners
 * looked up by stream id in three maps. Callers fill those maps through the set...Listener
 * methods, and each map is guarded by its own lock.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.IHYSignalStreamReqListener;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomDownloadStreamListener;
import com.dallevex.sdk.voiceRoom.IHYVoiceRoomUploadStreamListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Listener registrations live in instance maps, so listeners set on one instance are never seen by
 * another. mLogTimes is static, so every instance shares the chat-text log counter.
 */
public class ChannelSessionCallbackImp implements IChannelSessionCallback {

    /**
     * Counts onChatText calls across all instances. A call logs only when the count is a multiple
     * of 10 at that moment: calls 0, 10 and 20 log, and 1 through 9 do not. Being an int, it wraps
     * to a negative value after Integer.MAX_VALUE, and negative multiples of 10 still leave a
     * remainder of 0.
     */
    public static int mLogTimes = 0;

    /**
     * Set once by the constructor. The decoded-frame handlers pass their events to it. The stream
     * lifecycle handlers call startControl and stopControl on it with the same kind constant and
     * stream id, so the two sides must agree on the key.
     */
    public final CallbackFrequencyControl mCallbackFrequencyControl;

    /**
     * Holds at most one listener per download stream id, for user-change, kick and login-status
     * events. It is a plain HashMap, so every read and write in this class synchronizes on the map
     * object itself. Setters never store a null value, so a key that containsKey finds always maps
     * to a listener.
     */
    public final Map<Long, IHYVoiceRoomDownloadStreamListener> mVoiceRoomDownloadStreamListener = new HashMap<>();
    /**
     * Holds at most one listener per upload stream id, used by the publish-ready, publish-status
     * and remove-mic events. A second set call for the same stream id replaces the earlier
     * listener, so each stream has one receiver only.
     */
    public final Map<Long, IHYVoiceRoomUploadStreamListener> mVoiceRoomUploadStreamListener = new HashMap<>();

    /**
     * Holds at most one listener per stream id for signal-stream data and request status. It is
     * locked by synchronizing on the map itself, like the two voice-room maps.
     */
    public final Map<Long, IHYSignalStreamReqListener> mSignalStreamListener = new HashMap<>();

    /**
     * The control object must not be null, because the decoded-frame and stream lifecycle handlers
     * call it without a check. It is shared by reference, so the same object can be watched or
     * driven elsewhere.
     */
    public ChannelSessionCallbackImp(CallbackFrequencyControl control) {
        mCallbackFrequencyControl = control;
    }

    /**
     * Registers the upload listener for streamId, or unregisters it when lister is null;
     * unregistering an id that has none only writes the log line. The upload notify handlers take
     * the same lock while they call the listener, so a change here waits for any callback in
     * progress to return before it takes effect.
     */
    @Override
    public void setVoiceRoomUploadStreamListener(long streamId, IHYVoiceRoomUploadStreamListener lister) {
        synchronized (mVoiceRoomUploadStreamListener) {
            if (lister == null) {
                if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                    mVoiceRoomUploadStreamListener.remove(streamId);
                }
            } else {
                mVoiceRoomUploadStreamListener.put(streamId, lister);
            }
            // The log line is written inside the lock, so its order in the log matches the order
            // in which the changes were applied to the map.
            YCLog.info(this, "setVoiceRoomUploadStreamListener, streamId : " + streamId + ", lister : " + lister);
        }
    }

    /**
     * Follows the same register and unregister rule as the upload setter, for the map read by
     * user-change, kick and login-status events. A listener removed here also stops receiving the
     * login broadcast, because that broadcast walks only the values currently in the map.
     */
    @Override
    public void setVoiceRoomDownloadStreamListener(long streamId, IHYVoiceRoomDownloadStreamListener lister) {
        synchronized (mVoiceRoomDownloadStreamListener) {
            if (lister == null) {
                if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                    mVoiceRoomDownloadStreamListener.remove(streamId);
                }
            } else {
                mVoiceRoomDownloadStreamListener.put(streamId, lister);
            }
            YCLog.info(this, "setVoiceRoomDownloadStreamListener, streamId : " + streamId + ", lister : " + lister);
        }
    }

    /**
     * Follows the same rule for signal-stream listeners. Unlike the two voice-room setters, the
     * log line prints the whole map after the change, not the listener that was passed in.
     */
    @Override
    public void setSignalStreamReqListener(long streamId, IHYSignalStreamReqListener lister) {
        synchronized (mSignalStreamListener) {
            if (lister == null) {
                if (mSignalStreamListener.containsKey(streamId)) {
                    mSignalStreamListener.remove(streamId);
                }
            } else {
                mSignalStreamListener.put(streamId, lister);
            }
            YCLog.info(this, "setSignalStreamReqListener, stream : " + streamId + ", " + mSignalStreamListener);
        }
    }

    /**
     * These are media-kind keys given to CallbackFrequencyControl. kMedia2Video pairs with decoded
     * video frames and with video stream arrive and close. kMedia2Audio pairs with decoded audio
     * and with audio stream start and stop.
     */
    public static final int kMedia2Video = 0;
    public static final int kMedia2Audio = 1;
    public static final int kMedia2Statics = 2;// 统计报告
    public static final int kMedia2Service = 3;
    public static final int kMedia2StaticsS2S = 4;

    /**
     * Runs the handler for event on the calling thread and returns only when it finishes. Each
     * handler unmarshalls data itself, so its MediaEvent class sets the payload layout it expects.
     * Codes 148 and 152 are accepted and dropped without a log line, while any code not listed
     * reaches default and is logged as having no handler.
     */
    @Override
    public void onMediaEvent(int event, byte[] data) {
        switch (event) {
            // Codes are matched exactly. Each case hands the same byte array to one handler and
            // breaks, so a payload is parsed once and never reaches a second handler.
            case 100:
                onVideoMetaData(data);
                break;
            case 101:
                onNoVideoEvent(data);
                break;
            case 102:
                onDecodeSlowEvent(data);
                break;
            case 103:
                onVideoFrameLossEvent(data);
                break;
            case 104:
                onAudioLinkStatus(data);
                break;
            case 105:
                onAudioStreamStarted(data);
                break;
            case 106:
                onAudioStreamStopped(data);
                break;
            case 107:
                onAudioVolume(data);
                break;
            case 108:
                onVideoLinkStatus(data);
                break;
            case 109:
                onVideoStreamArrived(data);
                break;
            case 110:
                onVideoStreamClosed(data);
                break;
            case 111:
                onVideoDLLossRate(data);
                break;
            case 112:
                onVideoLiveNotify(data);
                break;
            case 113:
                onMediaToSignal(data);
                break;
            case 114:
                onVideoCodeRateLevels(data);
                break;
            case 115:
                onVideoCodeRateChanged(data);
                break;
            case 116:
                onAudioState(data);
                break;
            case 117:
                onVideoRenderStatus(data);
                break;
            case 118:
                onVideoStreamStarted(data);
                break;
            case 119:
                onVideoCodeRateLevelSuggest(data);
                break;
            case 127:
                onMediaSdkReadyEvent(data);
                break;
            case 128:
                onVideoPublishStatus(data);
                break;
            case 129:
                onVideoUplinkLossRate(data);
                break;
            case 131:
                onAudioLinkStatics(data);
                break;
            case 132:
                onAudioPlayStateEvent(data);
                break;
            case 133:
                onChatText(data);
                break;
            case 140:
                onFlvOverHttpStatus(data);
                break;
            case 144:
                onVideoP2PStat(data);
                break;
            case 145:
                onAudioCaptureStatus(data);
                break;
            case 147:
                onMediaInnerCmd(data);
                break;
            // Both codes fall through to the same break: nothing is parsed, sent or logged.
            // Unknown codes, by contrast, are logged at default.
            case 148:
            case 152:
                break;
            case 149:
                onServerRecordRes(data);
                break;
            case 150:
                onVideoDynamicBitrate(data);
                break;
            case 151:
                onAppUplinkFlow(data);
                break;
            case 153:
                onMediaStat(data);
                break;
            case 155:
                onAudioRenderVolume(data);
                break;
            case 159:
                onVideoPublisherMetaData(data);
                break;
            case 160:
                onAudioCaptureVolume(data);
                break;
            case 161:
                onInitResultEvent(data);
                break;
            case 162:
                onAudioDiagnoseRes(data);
                break;
            case 163:
                onVideoNoHardDecode(data);
                break;
            case 164:
                onVideoTimeStat(data);
                break;
            case 165:
                onPlaybackAudioRecord(data);
                break;
            case 166:
                onNoAvailableVP(data);
                break;
            case 167:
                onVideoStreamRetry(data);
                break;
            case 168:
                onVideoCodeType(data);
                break;
            case 169:
                onVideoSendAbnormality(data);
                break;
            case 171:
                onP2PLinkStatus(data);
                break;
            case 172:
                onPublishReady(data);
                break;
            case 173:
                onSetVpListResult(data);
                break;
            case 174:
                onAudioHeadsetPlug(data);
                break;
            case 175:
                onAudioBluetoothConnect(data);
                break;
            case 176:
                onAudioUsbOtgPlug(data);
                break;
            case 177:
                onVodPlayerStateChange(data);
                break;
            case 178:
                onVodPlayerBufferChange(data);
                break;
            case 179:
                onVodPlayerTotalTime(data);
                break;
            case 180:
                onVodPlayerPlayTimeChange(data);
                break;
            case 181:
                onVodPlayerCacheTimeChange(data);
                break;
            case 182:
                onVodPlayerVideoSize(data);
                break;
            case 183:
                onVodPlayerVideoStreamStatus(data);
                break;
            case 184:
                onVodPlayerAuidoStreamStatus(data);
                break;
            case 185:
                onVodPlayerError(data);
                break;
            case 187:
                onVodPlayerVideoRotateAngle(data);
                break;
            case 188:
                onVodPlayerCacheRomTime(data);
                break;
            case 190:
                onSwitchingState(data);
                break;
            case 191:
                onCanSwitchingTypes(data);
                break;
            case 192:
                onNowPlayType(data);
                break;
            case 193:
                onVodPlayerNeedUpdateM3U8Url(data);
                break;
            case 197:
                onRtmpPublishStatus(data);
                break;
            case 198:
                onRtmpReconnection(data);
                break;
            // Codes 200 to 207 cover login verification, stage timing, cloud mix, stream delay,
            // server time sync, dynamic config and CDN flow. Code 205 updates SDK configuration
            // instead of posting a message.
            case 200:
                onLoginVerify(data);
                break;
            case 201:
                onVideoStageTime(data);
                break;
            case 202:
                onCloudMixRes(data);
                break;
            case 203:
                onHYStreamDelayReport(data);
                break;
            case 204:
                onHYStreamServerTimeSync(data);
                break;
            case 205:
                onNotifyDynConfig(data);
                break;
            case 206:
                onCdnFlow(data);
                break;
            case 207:
                onHYStreamTotalDelayReport(data);
                break;
            case 300:
                onUsbAudioDeviceReconnectResult(data);
                break;
            case 500:
                onVideoRequireAnIFrame(data);
                break;
            // Codes 501 and 502 carry decoded frames and go to the frequency control object. Codes
            // 503 and 504 carry encoded frames and are posted as messages directly.
            case 501:
                onDecodedVideoData(data);
                break;
            case 502:
                onDecodedAudioData(data);
                break;
            case 503:
                onEncodedVideoData(data);
                break;
            case 504:
                onEncodedAudioData(data);
                break;
            case 505:
                onVideoEncoderError(data);
                break;
            case 700:
                onCloudStreamTaskRes(data);
                break;
            case 703:
                onMixAudioVolume(data);
                break;
            case 704:
                onVideoDecoderError(data);
                break;
            // Codes 710 to 715 and 750 to 751 reach registered listeners instead of HYMedia. When
            // no listener is registered for the event's stream id, the payload is still parsed and
            // then dropped.
            case 710:
                notifyLoginMpStatus(data);
                break;
            case 711:
                notifyMpPublishReady(data);
                break;
            case 712:
                notifyMpKickUser(data);
                break;
            case 713:
                notifyRoomUserChange(data);
                break;
            case 714:
                notifyMpPublishStatus(data);
                break;
            case 715:
                notifyMpRemoveMic(data);
                break;
            case 750:
                onSignalStreamDatasRes(data);
                break;
            case 751:
                onSignalStreamReqStatus(data);
                break;
            case 800:
                onDownloadState(data);
                break;
            case 801:
                onDownloadProgress(data);
                break;
            case 802:
                onDownloadTypes(data);
                break;
            case 803:
                onRenderInfo(data);
                break;
            case 804:
                onRecorderStatus(data);
                break;
            case 805:
                onRecorderRecord(data);
                break;
            case 806:
                onTransTimeInfo(data);
                break;
            case 807:
                onUploadTestReport(data);
                break;
            case 808:
                onVODPlayerFirstRenderTime(data);
                break;
            case 809:
                onVODPlayerExitInfo(data);
                break;
            case 810:
                onBadQualityReason(data);
                break;
            case 820:
                onSwitchStreamResult(data);
                break;
            case 821:
                onStartAutoStreamSwitch(data);
                break;
            // Codes 822 and 823 log a fixed tag before their handlers run, because those two
            // handlers write no log line of their own.
            case 822:
                YCLog.info(this, "MET_PULL_OB_GRID_STREAM");
                onPullOBGridStream(data);
                break;
            case 823:
                YCLog.info(this, "MET_CLOSE_OB_GRID_STREAM");
                onCloseOBGridStream(data);
                break;
            default:
                // The %d placeholder takes event as its argument, so the unhandled code appears in
                // the log and can be matched against this switch.
                YCLog.info(this, "[HY CallBack] bug! no handler for mediaevent %d", event);
                break;
        }
    }

    /**
     * This is the only frame handler that is public and part of the interface, so decoded video
     * can also be fed in without going through onMediaEvent. The whole decoded event is given to
     * the frequency control object, keyed by kMedia2Video and its streamId, instead of being
     * posted as a message.
     */
    @Override
    public void onDecodedVideoData(byte[] data) {
        final MediaEvent.METDecodedVideoData event = new MediaEvent.METDecodedVideoData();
        event.unmarshall(data);
        mCallbackFrequencyControl.callback(kMedia2Video, event.streamId, event);
    }

    /**
     * Decoded audio takes the same route as decoded video, keyed by kMedia2Audio and the event's
     * streamId. It is not logged, which keeps per-frame traffic out of the log.
     */
    private void onDecodedAudioData(byte[] data) {
        final MediaEvent.METDecodedAudioData event = new MediaEvent.METDecodedAudioData();
        event.unmarshall(data);
        mCallbackFrequencyControl.callback(kMedia2Audio, event.streamId, event);
    }

    /**
     * Only the stream id is copied into EncodedVideoError. Any other fields the error event
     * decodes are not passed on to receivers.
     */
    private void onVideoEncoderError(byte[] data) {
        final MediaEvent.METEncodedVideoError event = new MediaEvent.METEncodedVideoError();
        event.unmarshall(data);
        final YCMessage.EncodedVideoError msgInfo = new YCMessage.EncodedVideoError(event.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoEncoderError, msgInfo);
    }

    /**
     * Forwards the stream id, error code, codec id and hardware flag, so a receiver can tell which
     * stream and which kind of decoder failed.
     */
    private void onVideoDecoderError(byte[] data) {
        final MediaEvent.METVideoDecodeError event = new MediaEvent.METVideoDecodeError();
        event.unmarshall(data);
        final YCMessage.VideoDecoderError msgInfo = new YCMessage.VideoDecoderError(event.streamId, event.errorCode, event.codecId, event.isHardware);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoDecoderError, msgInfo);
    }

    /**
     * Copies the six loss and play counters plus streamId field by field into the message. Unlike
     * most handlers here, it writes no log line.
     */
    private void onVideoFrameLossEvent(byte[] data) {
        MediaEvent.METVideoFrameLoss frameLoss = new MediaEvent.METVideoFrameLoss();
        frameLoss.unmarshall(data);
        YCMessage.VideoFrameLossInfo info = new YCMessage.VideoFrameLossInfo();
        info.streamId = frameLoss.streamId;
        info.duration = frameLoss.duration;
        info.frameRate = frameLoss.frameRate;
        info.playCnt = frameLoss.playCnt;
        info.netLossCnt = frameLoss.netLossCnt;
        info.discardCnt = frameLoss.discardCnt;
        info.rawFrameEmptyCnt = frameLoss.rawFrameEmptyCnt;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoFrameLossNotify, info);
    }

    /**
     * Splits one stat event into a viewer or a publisher report according to statType. Type 0
     * sends viewer stats. Type 1 sends publisher stats plus an uplink flow notice. Any other type
     * is logged and then dropped.
     */
    private void onMediaStat(byte[] data) {
        MediaEvent.METMediaStat mediaStat = new MediaEvent.METMediaStat();
        mediaStat.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onMediaStat %s", mediaStat.toString());
        int type = mediaStat.statType;
        // The return keeps type 0 from going on to the type 1 test, so the two ifs act as a
        // two-way switch. Each stat event yields at most one report kind.
        if (type == 0) {
            onVideoViewerStat(mediaStat.uid, mediaStat.statMap, mediaStat.streamMap, mediaStat.streamName, mediaStat.streamHost, mediaStat.m_bitRate, mediaStat.m_timeInterval, mediaStat.m_streamID, mediaStat.streamUrl);
            return;
        }
        if (type == 1) {
            onVideoPublisherStat(mediaStat.uid, mediaStat.statMap, mediaStat.streamMap);
        }
    }

    /**
     * hasVideo and audioOnly arrive as numbers and become true only when they equal 1. A value of
     * 2, for example, is reported as false.
     */
    private void onVideoLiveNotify(byte[] data) {
        MediaEvent.METVideoLiveNotify liveNotity = new MediaEvent.METVideoLiveNotify();
        liveNotity.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoLiveNotify %s", liveNotity.toString());
        YCMessage.VideoliveBroadcastInfo broadcastInfo = new YCMessage.VideoliveBroadcastInfo(liveNotity.appId, liveNotity.subSid, liveNotity.hasVideo == 1, liveNotity.audioOnly == 1);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoliveBroadcastNotify, broadcastInfo);
    }

    /**
     * Only streamId and reason go into the message, although the whole decoded event is logged
     * first.
     */
    private void onNoVideoEvent(byte[] data) {
        MediaEvent.METNoVideo noVideo = new MediaEvent.METNoVideo();
        noVideo.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onNoVideoEvent %s", noVideo.toString());
        YCMessage.NoVideoInfo noVideoInfo = new YCMessage.NoVideoInfo();
        noVideoInfo.streamId = noVideo.streamId;
        noVideoInfo.reason = noVideo.reason;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onNoVideoNotify, noVideoInfo);
    }

    /**
     * Copies the stream id, bit rate, frame rate, decode rate, width and height into the message.
     * It writes no log line.
     */
    private void onDecodeSlowEvent(byte[] data) {
        MediaEvent.METDecodeSlow decodeSlow = new MediaEvent.METDecodeSlow();
        decodeSlow.unmarshall(data);
        YCMessage.VideoDecodeSlowInfo info = new YCMessage.VideoDecodeSlowInfo();
        info.streamId = decodeSlow.streamId;
        info.bitRate = decodeSlow.bitRate;
        info.frameRate = decodeSlow.frameRate;
        info.decodeRate = decodeSlow.decodeRate;
        info.width = decodeSlow.width;
        info.height = decodeSlow.height;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoDecodeSlowNotify, info);
    }

    /**
     * Only the stream id, bit rate and frame rate reach VideoMetaInfo. The full decoded event
     * appears in the log line.
     */
    private void onVideoMetaData(byte[] data) {
        MediaEvent.METMetaData metaData = new MediaEvent.METMetaData();
        metaData.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoMetaData %s", metaData.toString());
        YCMessage.VideoMetaInfo metaInfo = new YCMessage.VideoMetaInfo();
        metaInfo.streamId = metaData.streamId;
        metaInfo.bitRate = metaData.bitRate;
        metaInfo.frameRate = metaData.frameRate;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoMetaInfoNotify, metaInfo);
    }

    private void onVideoStreamRetry(byte[] data) {
        // onVideoStreamInfoNotify carries a state for every video stream lifecycle event: 1
        // arrived, 2 started, 3 closed, 4 retry. Receivers depend on these values, so they must
        // stay in step.
        MediaEvent.METVideoStreamRetry retry = new MediaEvent.METVideoStreamRetry();
        retry.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamRetry %s", retry.toString());
        YCMessage.VideoStreamInfo streamInfo = new YCMessage.VideoStreamInfo();
        streamInfo.userGroupId = retry.userGroupId;
        streamInfo.streamId = retry.streamId;
        streamInfo.publishId = retry.publishId;
        streamInfo.sid = retry.sid;
        // A null name leaves streamName at the VideoStreamInfo default instead of building a
        // String from null.
        if (retry.streamName != null) {
            streamInfo.streamName = new String(retry.streamName);
        }
        streamInfo.state = YCMessage.VideoStreamInfo.Retry;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, streamInfo);
    }

    /**
     * Marks the stream as Start. This event's groupId fills the userGroupId field that the arrive,
     * retry and close events fill from their own userGroupId.
     */
    private void onVideoStreamStarted(byte[] data) {
        MediaEvent.METVideoStreamStarted started = new MediaEvent.METVideoStreamStarted();
        started.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamStarted %s", started.toString());

        final YCMessage.VideoStreamInfo streamInfo = new YCMessage.VideoStreamInfo();
        streamInfo.userGroupId = started.groupId;
        streamInfo.streamId = started.streamId;
        streamInfo.publishId = started.publishId;
        streamInfo.sid = started.sid;
        // This event carries no stream name, so none is set.
        streamInfo.state = YCMessage.VideoStreamInfo.Start;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, streamInfo);
    }

    /**
     * Frequency control for the stream is stopped before receivers learn that the stream closed.
     * This mirrors arrival, where control starts before the Arrive message is posted.
     */
    private void onVideoStreamClosed(byte[] data) {
        MediaEvent.METVideoStreamClosed closed = new MediaEvent.METVideoStreamClosed();
        closed.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamClosed %s", closed.toString());
        // 停止该流的回调
        mCallbackFrequencyControl.stopControl(kMedia2Video, closed.streamId);

        YCMessage.VideoStreamInfo streamInfo = new YCMessage.VideoStreamInfo();
        streamInfo.userGroupId = closed.userGroupId;
        streamInfo.streamId = closed.streamId;
        streamInfo.publishId = closed.publishId;
        streamInfo.sid = closed.sid;
        // Unlike the arrive and retry handlers, no stream name is copied here. Receivers get only
        // group, stream, publish and sid identifiers with the Stop state.
        streamInfo.state = YCMessage.VideoStreamInfo.Stop;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, streamInfo);
    }

    /**
     * The four stat maps are passed by reference, so the message shares the map objects the event
     * decoded. Each map is logged by size, and only when it is non-null, because any of them may
     * be null after unmarshalling.
     */
    private void onVideoP2PStat(byte[] data) {
        MediaEvent.METPerSecVideoP2PStat p2pStat = new MediaEvent.METPerSecVideoP2PStat();
        p2pStat.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoP2PStat %s", p2pStat.toString());
        YCMessage.VideoP2PStatInfo p2pStatInfo = new YCMessage.VideoP2PStatInfo();
        p2pStatInfo.lineId = p2pStat.lineId;
        p2pStatInfo.codecType = p2pStat.codecType;
        p2pStatInfo.anchorId = p2pStat.anchorId;
        p2pStatInfo.appId = p2pStat.appId;
        p2pStatInfo.retCode = p2pStat.retCode;
        p2pStatInfo.codeRate = p2pStat.codeRate;
        p2pStatInfo.hardDecode = p2pStat.hardDecode;
        p2pStatInfo.streamId = p2pStat.streamId;
        p2pStatInfo.tsdbSumMap = p2pStat.tsdbSumMap;
        p2pStatInfo.tsdbCntMap = p2pStat.tsdbCntMap;
        p2pStatInfo.statMap = p2pStat.statMap;
        p2pStatInfo.tsdbMsgMap = p2pStat.tsdbMsgMap;
        if (p2pStatInfo.tsdbSumMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbSumMap size:%d", p2pStatInfo.tsdbSumMap.size());
        }
        if (p2pStatInfo.tsdbCntMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbCntMap size:%d", p2pStatInfo.tsdbCntMap.size());
        }
        if (p2pStatInfo.statMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat statMap size:%d", p2pStatInfo.statMap.size());
        }
        if (p2pStatInfo.tsdbMsgMap != null) {
            YCLog.info(this, "[HY CallBack] onVideoP2PStat tsdbMsgMap size:%d", p2pStatInfo.tsdbMsgMap.size());
        }
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoP2PStatNotify, p2pStatInfo);
    }

    /**
     * Logs the whole decoded level list before forwarding the app id, the code rates and the
     * stream id.
     */
    private void onVideoCodeRateLevels(byte[] data) {
        MediaEvent.METVideoCodeRateLevels levels = new MediaEvent.METVideoCodeRateLevels();
        levels.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateLevels %s", levels.toString());
        // onVideoCodeRateNotify reports the available code rate levels.
        YCMessage.VideoCodeRateInfo info = new YCMessage.VideoCodeRateInfo(levels.appId, levels.codeRates, levels.streamID);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoCodeRateNotify, info);
    }

    /**
     * Forwards the receiver count, receive range, rtt and result unchanged. Nothing here works out
     * a level itself.
     */
    private void onVideoCodeRateLevelSuggest(byte[] data) {
        MediaEvent.METCodeRateLevelSuggest levelSuggest = new MediaEvent.METCodeRateLevelSuggest();
        levelSuggest.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateLevelSuggest %s", levelSuggest.toString());
        YCMessage.VideoCodeRateLevelSuggest s = new YCMessage.VideoCodeRateLevelSuggest(levelSuggest.appId, levelSuggest.recvNum, levelSuggest.recvRange, levelSuggest.rtt, levelSuggest.result);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoCodeRateLevelSuggest, s);
    }

    /**
     * Reports the outcome of a code rate switch: the new rate, the result and the stream id the
     * switch applied to.
     */
    private void onVideoCodeRateChanged(byte[] data) {
        MediaEvent.METVideoCodeRateChanged rateChanged = new MediaEvent.METVideoCodeRateChanged();
        rateChanged.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeRateChanged %s", rateChanged.toString());
        YCMessage.VideoCodeRateChange rateChange = new YCMessage.VideoCodeRateChange(rateChanged.appId, rateChanged.codeRate, rateChanged.result, rateChanged.streamID);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoCodeRateChange, rateChange);
    }

    /**
     * The event's type field becomes codeType in the message, alongside the uid. The message type
     * constant is spelled onVidoeCodeType, and this call must use that spelling to compile against
     * MsgType.
     */
    private void onVideoCodeType(byte[] data) {
        MediaEvent.METVideoCodeType codeType = new MediaEvent.METVideoCodeType();
        codeType.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoCodeType %s", codeType.toString());
        YCMessage.CodeTypeInfo codeTypeInfo = new YCMessage.CodeTypeInfo();
        codeTypeInfo.codeType = codeType.type;
        codeTypeInfo.uid = codeType.uid;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVidoeCodeType, codeTypeInfo);
    }

    /**
     * Each hardware flag becomes true only for the value 1. Any other number, such as 0 or 2,
     * reports that the decoder is not available.
     */
    private void onVideoNoHardDecode(byte[] data) {
        MediaEvent.METVideoNoHardDecoder noHardDecoder = new MediaEvent.METVideoNoHardDecoder();
        noHardDecoder.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoNoHardDecode %s", noHardDecoder.toString());
        YCMessage.VideoNoHardDecodeInfo noHardDecodeInfo = new YCMessage.VideoNoHardDecodeInfo();
        noHardDecodeInfo.streamId = noHardDecoder.streamId;
        noHardDecodeInfo.userGroupId = noHardDecoder.userGroupId;
        noHardDecodeInfo.codecType = noHardDecoder.codecType;
        noHardDecodeInfo.hwDecode = noHardDecoder.hwDecode == 1;
        noHardDecodeInfo.hwHevcDecode = noHardDecoder.hwHevcDecode == 1;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoNoHardDecode, noHardDecodeInfo);
    }

    /**
     * Logs the raw payload length before unmarshalling and the decoded form after. A payload that
     * fails to decode therefore still leaves its size in the log.
     */
    private void onVideoTimeStat(byte[] data) {
        YCLog.info(this, "[HY CallBack] onVideoTimeStat %d", data.length);
        MediaEvent.METVideoTimeStat timeStat = new MediaEvent.METVideoTimeStat();
        timeStat.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoTimeStat %s", timeStat.toString());
        YCMessage.VideoTimeStatInfo timeStatInfo = new YCMessage.VideoTimeStatInfo();
        timeStatInfo.uid = timeStat.uid;
        timeStatInfo.metaDatas = timeStat.metaDatas;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoTimeStatNotify, timeStatInfo);
    }

    /**
     * Uplink loss rate and rtt are forwarded as decoded, with no scaling, unlike the downlink
     * handler that divides by 10000.
     */
    private void onVideoUplinkLossRate(byte[] data) {
        MediaEvent.METVideoUplinkLossRate lossRate = new MediaEvent.METVideoUplinkLossRate();
        lossRate.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoUplinkLossRate %s", lossRate.toString());
        YCMessage.VideoUplinkLossRateInfo info = new YCMessage.VideoUplinkLossRateInfo(lossRate.lossRate, lossRate.rtt);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoUplinkLossRateNotify, info);
    }

    /**
     * Rescales the downlink loss to a fraction before sending it together with the app id and uid.
     */
    private void onVideoDLLossRate(byte[] data) {
        MediaEvent.METVideoDLLossRate lossRate = new MediaEvent.METVideoDLLossRate();
        lossRate.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoDLLossRate %s", lossRate.toString());
        // plr arrives in units of 1/10000
        float plr = (float) (lossRate.plr / 10000.0);
        YCMessage.VideoDownlinkPlrInfo info = new YCMessage.VideoDownlinkPlrInfo(lossRate.appId, lossRate.uid, plr);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoDownlinkPlrNotify, info);
    }

    /**
     * Maps the event's logined value to one of three AudioLinkInfo states. The address, port, raw
     * bytes and stream id are copied unchanged.
     */
    private void onAudioLinkStatus(byte[] data) {
        MediaEvent.METAudioLinkStatus audioLinkStatus = new MediaEvent.METAudioLinkStatus();
        audioLinkStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioLinkStatus %s", audioLinkStatus.toString());
        YCMessage.AudioLinkInfo audioLinkInfo = new YCMessage.AudioLinkInfo();
        // Any other logined value leaves state at the default of AudioLinkInfo.
        if (audioLinkStatus.logined == MediaEvent.MET_CONNECT) {
            audioLinkInfo.state = YCMessage.AudioLinkInfo.Connect;
        } else if (audioLinkStatus.logined == MediaEvent.MET_CONNECTED) {
            audioLinkInfo.state = YCMessage.AudioLinkInfo.Connected;
        } else if (audioLinkStatus.logined == MediaEvent.MET_DISCONNECTED) {
            audioLinkInfo.state = YCMessage.AudioLinkInfo.Disconnected;
        }
        audioLinkInfo.ip = audioLinkStatus.ip;
        audioLinkInfo.port = audioLinkStatus.port;
        audioLinkInfo.rawData = audioLinkStatus.data;
        audioLinkInfo.streamId = audioLinkStatus.streamId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioLinkInfoNotity, audioLinkInfo);
    }

    /**
     * All six link statistics go straight into the constructor, in this order: rtt, uplink sent,
     * uplink received, downlink sent, downlink received and state.
     */
    private void onAudioLinkStatics(byte[] data) {
        MediaEvent.METAudioLinkStatics statics = new MediaEvent.METAudioLinkStatics();
        statics.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioLinkStatics %s", statics.toString());
        YCMessage.AudioLinkStatics audioLinkStatics = new YCMessage.AudioLinkStatics(statics.rtt, statics.uplinkSent, statics.uplinkRecv, statics.downlinkSent, statics.downlinkRecv, statics.state);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioLinkStatics, audioLinkStatics);
    }

    /**
     * Unlike the audio link handler, logined is copied into state as is, with no mapping to named
     * constants. Receivers therefore see the engine's own numeric values.
     */
    private void onVideoLinkStatus(byte[] data) {
        MediaEvent.METVideoLinkStatus videoLinkStatus = new MediaEvent.METVideoLinkStatus();
        videoLinkStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoLinkStatus %s", videoLinkStatus.toString());
        YCMessage.VideoLinkInfo videoLinkInfo = new YCMessage.VideoLinkInfo();
        videoLinkInfo.state = videoLinkStatus.logined;
        videoLinkInfo.appId = videoLinkStatus.appId;
        videoLinkInfo.ip = videoLinkStatus.ip;
        videoLinkInfo.port = videoLinkStatus.port;
        videoLinkInfo.rawData = videoLinkStatus.data;
        videoLinkInfo.streamID = videoLinkStatus.streamID;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoLinkInfoNotity, videoLinkInfo);
    }

    /**
     * Forwards the stage reached, its timestamp and the stream id. It is logged with the event's
     * class name as the tag.
     */
    private void onVideoStageTime(byte[] data) {
        MediaEvent.METVideoStageTime videoStageTime = new MediaEvent.METVideoStageTime();
        videoStageTime.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METVideoStageTime : %s", videoStageTime.toString());
        YCMessage.VideoStageTime videoStageTimeInfo = new YCMessage.VideoStageTime(videoStageTime.videoStage, videoStageTime.timestamp, videoStageTime.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStageTime, videoStageTimeInfo);
    }

    /**
     * Carries the cloud mix result code and the name of the mixed stream.
     */
    private void onCloudMixRes(byte[] data) {
        MediaEvent.METCloudMixRes metCloudMixRes = new MediaEvent.METCloudMixRes();
        metCloudMixRes.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onCloudMixRes : %s", metCloudMixRes.toString());
        YCMessage.CloudMixRes cloudMixRes = new YCMessage.CloudMixRes(metCloudMixRes.resCode, metCloudMixRes.streamName);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onCloudMixRes, cloudMixRes);
    }

    /**
     * Forwards the stream name, version, result code and resJson text. The JSON is not parsed
     * here.
     */
    private void onCloudStreamTaskRes(byte[] data) {
        MediaEvent.METCloudStreamTaskRes metCloudStreamTaskRes = new MediaEvent.METCloudStreamTaskRes();
        metCloudStreamTaskRes.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onCloudStreamTaskRes : %s", metCloudStreamTaskRes.toString());
        YCMessage.CloudStreamTaskRes cloudStreamTaskRes = new YCMessage.CloudStreamTaskRes(metCloudStreamTaskRes.streamName, metCloudStreamTaskRes.version, metCloudStreamTaskRes.resCode, metCloudStreamTaskRes.resJson);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onCloudStreamTaskRes, cloudStreamTaskRes);
    }

    /**
     * Forwards the stream id together with the notifys collection exactly as it was decoded.
     */
    private void onHYStreamDelayReport(byte[] data) {
        MediaEvent.METHYStreamDelay hyStreamDelay = new MediaEvent.METHYStreamDelay();
        hyStreamDelay.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onHYStreamDelayReport : %s", hyStreamDelay.toString());
        YCMessage.HYStreamDelay delay_report = new YCMessage.HYStreamDelay(hyStreamDelay.streamId, hyStreamDelay.notifys);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onHYStreamDelayReport, delay_report);
    }

    /**
     * Only resCode is forwarded; the rest of the verify event appears in the log line alone.
     */
    private void onLoginVerify(byte[] data) {
        MediaEvent.METLoginVerify metLoginVerify = new MediaEvent.METLoginVerify();
        metLoginVerify.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METLoginVerify : %s", metLoginVerify.toString());
        YCMessage.LoginVerifyRes loginVerifyRes = new YCMessage.LoginVerifyRes(metLoginVerify.resCode);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onLoginVerify, loginVerifyRes);
    }

    /**
     * Both abnormality maps are passed by reference. Alongside them go type, uid, sid, lineId,
     * tranVersion and streamID, copied one by one.
     */
    private void onVideoSendAbnormality(byte[] data) {
        MediaEvent.METSenAbnormality senAbnormality = new MediaEvent.METSenAbnormality();
        senAbnormality.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoSendAbnormality %s", senAbnormality.toString());
        YCMessage.SendAbnormality abnormality = new YCMessage.SendAbnormality();
        abnormality.type = senAbnormality.type;
        abnormality.uid = senAbnormality.uid;
        abnormality.sid = senAbnormality.sid;
        abnormality.lineId = senAbnormality.lineId;
        abnormality.tranVersion = senAbnormality.tranVersion;
        abnormality.mapSenseAbnormality = senAbnormality.mapSenseAbnormality;
        abnormality.mapAdditional = senAbnormality.mapAdditional;
        abnormality.streamID = senAbnormality.streamID;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoSendAbnormality, abnormality);
    }

    /**
     * Forwards the upload test result and the stream id it belongs to.
     */
    private void onUploadTestReport(byte[] data) {
        MediaEvent.METUploadTestReport testReport = new MediaEvent.METUploadTestReport();
        testReport.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onUploadTestReport %s", testReport.toString());
        YCMessage.UploadTestReport report = new YCMessage.UploadTestReport();
        report.result = testReport.result;
        report.streamId = testReport.streamId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onUploadTestReport, report);
    }

    /**
     * Copies appId, uid, sid and vpType. The message field that receives appId is spelled appid.
     */
    private void onNoAvailableVP(byte[] data) {
        MediaEvent.METNoVPEvent metNoVPEvent = new MediaEvent.METNoVPEvent();
        metNoVPEvent.unmarshall(data);
        YCLog.info(this, "[HY CallBack] vp-info onNoAvailableVPList %s", metNoVPEvent.toString());
        YCMessage.NoAvailableVP vp = new YCMessage.NoAvailableVP();
        vp.appid = metNoVPEvent.appId;
        vp.uid = metNoVPEvent.uid;
        vp.sid = metNoVPEvent.sid;
        vp.vpType = metNoVPEvent.vpType;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onNoAvailableVPInfo, vp);
    }

    /**
     * Sends the local and server time values as a pair, unchanged. No offset is computed here.
     */
    private void onHYStreamServerTimeSync(byte[] data) {
        MediaEvent.METHYStreamServerTimeSync metHYStreamServerTimeSync = new MediaEvent.METHYStreamServerTimeSync();
        metHYStreamServerTimeSync.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onHYStreamServerTimeSync : %s", metHYStreamServerTimeSync.toString());
        YCMessage.HYStreamServerTimeSync server_timesync = new YCMessage.HYStreamServerTimeSync(metHYStreamServerTimeSync.localTime, metHYStreamServerTimeSync.serverTime);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onHYStreamServerTimeSync, server_timesync);
    }

    /**
     * Forwards the stream id and the per-uid volume data exactly as decoded. It writes no log
     * line, unlike most handlers here.
     */
    private void onMixAudioVolume(byte[] data) {
        MediaEvent.METMixAudioVolume metMixAudioVolume = new MediaEvent.METMixAudioVolume();
        metMixAudioVolume.unmarshall(data);
        YCMessage.MixAudioVolume mixAudioVolume = new YCMessage.MixAudioVolume(metMixAudioVolume.streamId, metMixAudioVolume.mpUidsVolume);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onMixAudioVolume, mixAudioVolume);
    }

    /**
     * Copies the flv id, publish id, type, uid, data rate and stream id one by one into CdnFlow.
     */
    private void onCdnFlow(byte[] data) {
        MediaEvent.METCdnFlow metCdnFlow = new MediaEvent.METCdnFlow();
        metCdnFlow.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METCdnFlow %s", metCdnFlow.toString());
        YCMessage.CdnFlow cdnFlow = new YCMessage.CdnFlow();
        cdnFlow.flvId = metCdnFlow.flvId;
        cdnFlow.publishId = metCdnFlow.publishId;
        cdnFlow.type = metCdnFlow.type;
        cdnFlow.uid = metCdnFlow.uid;
        cdnFlow.dataRate = metCdnFlow.dataRate;
        cdnFlow.streamId = metCdnFlow.streamId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onCdnFlow, cdnFlow);
    }

    /**
     * Copies eight fields, including the HTTP code, address and rtt of the FLV-over-HTTP link,
     * plus the ids that identify the stream.
     */
    private void onFlvOverHttpStatus(byte[] data) {
        MediaEvent.METFlvOverHttpLinkStatus flvOverHttpLinkStatus = new MediaEvent.METFlvOverHttpLinkStatus();
        flvOverHttpLinkStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onFlvOverHttpStatus %s", flvOverHttpLinkStatus.toString());
        YCMessage.FlvOverHttpLinkStatus httpLinkStatus = new YCMessage.FlvOverHttpLinkStatus();
        httpLinkStatus.flvId = flvOverHttpLinkStatus.flvId;
        httpLinkStatus.publishId = flvOverHttpLinkStatus.publishId;
        httpLinkStatus.status = flvOverHttpLinkStatus.status;
        httpLinkStatus.uid = flvOverHttpLinkStatus.uid;
        httpLinkStatus.httpCode = flvOverHttpLinkStatus.httpCode;
        httpLinkStatus.addr = flvOverHttpLinkStatus.addr;
        httpLinkStatus.rtt = flvOverHttpLinkStatus.rtt;
        httpLinkStatus.streamId = flvOverHttpLinkStatus.streamId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onFlvOverHttpLinkStatus, httpLinkStatus);
    }

    /**
     * Forwards the frame id with its timing entries. The entries are passed as decoded, not copied
     * one by one.
     */
    private void onTransTimeInfo(byte[] data) {
        MediaEvent.METHYTransTimeInfo metHYTransTimeInfo = new MediaEvent.METHYTransTimeInfo();
        metHYTransTimeInfo.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onTransTimeInfo %s", metHYTransTimeInfo.toString());
        YCMessage.TransTimeInfo transTimeInfo = new YCMessage.TransTimeInfo(metHYTransTimeInfo.frameId, metHYTransTimeInfo.timeInfos);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onTransTimeInfo, transTimeInfo);
    }

    /**
     * Logs the payload length first, as onVideoTimeStat does, so the size is recorded even if
     * decoding fails.
     */
    private void onVideoStreamArrived(byte[] data) {
        YCLog.info(this, "[HY CallBack] onVideoStreamArrived %d", data.length);
        MediaEvent.METVideoStreamArrived videoStreamArrived = new MediaEvent.METVideoStreamArrived();
        videoStreamArrived.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoStreamArrived %s", videoStreamArrived.toString());
        // 收到流之后再开始回调
        mCallbackFrequencyControl.startControl(kMedia2Video, videoStreamArrived.streamId);

        YCMessage.VideoStreamInfo streamInfo = new YCMessage.VideoStreamInfo();
        streamInfo.publishId = videoStreamArrived.publishId;
        streamInfo.sid = videoStreamArrived.sid;
        // Only this event carries metaDatas and the auto-subscribe flag.
        streamInfo.state = YCMessage.VideoStreamInfo.Arrive;
        streamInfo.userGroupId = videoStreamArrived.userGroupId;
        streamInfo.streamId = videoStreamArrived.streamId;
        // The message field is spelled audoSubscribe, and the event's autoSubscribe value is
        // copied into it.
        streamInfo.audoSubscribe = videoStreamArrived.autoSubscribe;
        streamInfo.metaDatas = videoStreamArrived.metaDatas;
        if (videoStreamArrived.streamName != null) {
            streamInfo.streamName = new String(videoStreamArrived.streamName);
        }
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoStreamInfoNotify, streamInfo);
    }

    /**
     * Collapses the engine's render state to two values before sending it with the stream id and
     * timestamp.
     */
    private void onVideoRenderStatus(byte[] data) {
        MediaEvent.METVideoRenderStatus videoRenderStatus = new MediaEvent.METVideoRenderStatus();
        videoRenderStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoRenderStatus %s", videoRenderStatus.toString());
        int state;
        // 0 stays 0. Any other value, such as 2 or -1, is sent as 1.
        if (videoRenderStatus.state == 0) {
            state = 0;
        } else {
            state = 1;
        }
        YCMessage.VideoRenderInfo renderInfo = new YCMessage.VideoRenderInfo(state, videoRenderStatus.streamId, videoRenderStatus.timeStamp);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoRenderInfoNotify, renderInfo);
    }

    /**
     * Builds the viewer report from the fields onMediaStat unpacked. statMap is shared by
     * reference. Each stream entry gets a new StreamStatInfo holding a reference to the source
     * dataMap.
     */
    private void onVideoViewerStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap,
                                   String streamName, String streamHost, int m_bitRate, int m_timeInterval, long streamID, String streamUrl) {
        YCMessage.VideoViewerStatInfo stat = new YCMessage.VideoViewerStatInfo();
        stat.uid = uid;
        stat.streamName = streamName;
        stat.streamHost = streamHost;
        stat.statMap = statMap;
        stat.mBitRate = m_bitRate;
        stat.timeInterval = m_timeInterval;
        stat.streamID = streamID;
        stat.streamUrl = streamUrl;
        // Entries keep their stream id keys. An empty streamMap adds nothing to the message's
        // streamMap.
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamMap.entrySet()) {
            YCMessage.StreamStatInfo streamDataStat = new YCMessage.StreamStatInfo();
            streamDataStat.dataMap = entry.getValue().dataMap;
            stat.streamMap.put(entry.getKey(), streamDataStat);
        }
        // Logs after every field is filled, so the values in the log are the ones sent.
        YCLog.info(this, "[HY CallBack] onVideoViewerStat uid %d streamName %s streamHost %s mBitRate %d, timeInterval %d" +
                        ",streamUrl:%s",
                stat.uid, stat.streamName, stat.streamHost, stat.mBitRate, stat.timeInterval, stat.streamUrl);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoViewerStatInfo, stat);
    }

    /**
     * Sends onVideoPublisherStatInfo and then also onAppUplinkFlowNotify, built from entries in
     * statMap.
     */
    private void onVideoPublisherStat(long uid, Map<Integer, Integer> statMap, Map<Long, MediaEvent.StreamStat> streamMap) {
        YCMessage.VideoPublisherStatInfo stat = new YCMessage.VideoPublisherStatInfo();
        stat.uid = uid;
        stat.statMap = statMap;// key is videoPublisherStatKey类
        for (Map.Entry<Long, MediaEvent.StreamStat> entry : streamMap.entrySet()) {
            YCMessage.StreamStatInfo streamDataStat = new YCMessage.StreamStatInfo();
            streamDataStat.dataMap = entry.getValue().dataMap;
            stat.streamMap.put(entry.getKey(), streamDataStat);
        }
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoPublisherStatInfo, stat);
        // These three values are read after the publisher stat message is posted, and each is
        // unboxed to int. Their keys come from VideoPublisherStatKey.
        int appId = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_APPID);
        int flow = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_UPLINK_FLOW);
        int publishRate = statMap.get(YCMessage.VideoPublisherStatKey.VPSK_PUBLISH_RATE);
        YCLog.info(this, "[HY CallBack] onAppUplinkFlow uid %d appId %d flow %d publishRate %d",
                uid, appId, flow, publishRate);
        // onAppUplinkFlowNotify is also sent by onAppUplinkFlow. There the second and fourth fields
        // are filled from a different event.
        YCMessage.AppUplinkFlowInfo flowInfo = new YCMessage.AppUplinkFlowInfo(appId, uid, flow, publishRate);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAppUplinkFlowNotify, flowInfo);
    }

    /**
     * Forwards status, type, group id and stream id, plus the stream name when there is one. The
     * log tag says onAudioPublishReady whatever the type value is.
     */
    private void onPublishReady(byte[] data) {
        MediaEvent.METPublishReady pubReady = new MediaEvent.METPublishReady();
        pubReady.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioPublishReady %s", pubReady.toString());
        YCMessage.PublishReady msgInfo = new YCMessage.PublishReady();
        msgInfo.status = pubReady.status;
        msgInfo.type = pubReady.type;
        msgInfo.groupId = pubReady.groupId;
        msgInfo.streamId = pubReady.streamId;
        // A null stream name leaves the message field at its default.
        if (pubReady.streamName != null) {
            msgInfo.streamName = new String(pubReady.streamName);
        }
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onPublishReady, msgInfo);
    }

    /**
     * Starts audio frequency control for the stream before announcing the speaker. The status
     * value 1 here is the one that onAudioStreamStopped replaces with 2.
     */
    private void onAudioStreamStarted(byte[] data) {
        MediaEvent.METAudioStreamStarted audioStreamStarted = new MediaEvent.METAudioStreamStarted();
        audioStreamStarted.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioStreamStarted %s", audioStreamStarted.toString());
        mCallbackFrequencyControl.startControl(kMedia2Audio, audioStreamStarted.streamId);
        YCMessage.AudioSpeakerInfo speakerInfo = new YCMessage.AudioSpeakerInfo(audioStreamStarted.uid, 1, audioStreamStarted.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioSpeakerInfoNotity, speakerInfo);
    }

    /**
     * Mirrors onAudioStreamStarted: it stops control first, then sends status 2 for the same uid
     * and stream id.
     */
    private void onAudioStreamStopped(byte[] data) {
        MediaEvent.METAudioStreamStopped audioStreamStopped = new MediaEvent.METAudioStreamStopped();
        audioStreamStopped.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioStreamStopped %s", audioStreamStopped.toString());
        mCallbackFrequencyControl.stopControl(kMedia2Audio, audioStreamStopped.streamId);
        YCMessage.AudioSpeakerInfo speakerInfo = new YCMessage.AudioSpeakerInfo(audioStreamStopped.uid, 2, audioStreamStopped.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioSpeakerInfoNotity, speakerInfo);
    }

    /**
     * Forwards sid, subSid and state unchanged.
     */
    private void onAudioState(byte[] data) {
        MediaEvent.METAudioState audioState = new MediaEvent.METAudioState();
        audioState.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioState %s", audioState.toString());
        YCMessage.ChannelAudioStateInfo audioStateInfo = new YCMessage.ChannelAudioStateInfo(audioState.sid, audioState.subSid, audioState.state);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onChannelAudioStateNotify, audioStateInfo);
    }

    /**
     * This is logged at error level, the only handler here that does so, because the event reports
     * a capture error type. The uid and error type are both forwarded.
     */
    private void onAudioCaptureStatus(byte[] data) {
        MediaEvent.METAudioCapture audioCapture = new MediaEvent.METAudioCapture();
        audioCapture.unmarshall(data);
        YCLog.error(this, "onAudioCaptureStatus errType:" + audioCapture.errorType);
        YCMessage.AudioCaptureErrorInfo audioCaptureErrorInfo = new YCMessage.AudioCaptureErrorInfo(audioCapture.uid, audioCapture.errorType);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioCaptureStatus, audioCaptureErrorInfo);
    }

    /**
     * Only the capture volume is sent. It writes no log line, unlike the lifecycle handlers here.
     */
    private void onAudioCaptureVolume(byte[] data) {
        MediaEvent.METAudioCaptureVolume audioCaptureVolume = new MediaEvent.METAudioCaptureVolume();
        audioCaptureVolume.unmarshall(data);
        YCMessage.AudioCaptureVolumeInfo audioCaptureVolumeInfo = new YCMessage.AudioCaptureVolumeInfo(audioCaptureVolume.volume);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioCaptureVolume, audioCaptureVolumeInfo);
    }

    /**
     * The diagnosis map is passed by reference into the message; no entries are read here.
     */
    private void onAudioDiagnoseRes(byte[] data) {
        MediaEvent.METAudioDiagnoseRes audioDiagnoseRes = new MediaEvent.METAudioDiagnoseRes();
        audioDiagnoseRes.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioDiagnoseRes %s", audioDiagnoseRes.toString());
        YCMessage.AudioDiagnoseResInfo audioDiagnoseResInfo = new YCMessage.AudioDiagnoseResInfo();
        audioDiagnoseResInfo.mapDiagnoseRes = audioDiagnoseRes.mapDiagnoseRes;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioDiagnoseResInfo, audioDiagnoseResInfo);
    }

    /**
     * Sends the render volume with its stream id. It writes no log line.
     */
    private void onAudioRenderVolume(byte[] data) {
        MediaEvent.METAudioRenderVolume audioRenderVolume = new MediaEvent.METAudioRenderVolume();
        audioRenderVolume.unmarshall(data);
        YCMessage.AudioRenderVolumeInfo audioRenderVolumeInfo = new YCMessage.AudioRenderVolumeInfo(audioRenderVolume.streamId, audioRenderVolume.volume);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioRenderVolume, audioRenderVolumeInfo);
    }

    /**
     * Unlike the capture volume message, this one carries the uid and stream id as well as the
     * volume.
     */
    private void onAudioVolume(byte[] data) {
        MediaEvent.METAudioVolume metAudioVolume = new MediaEvent.METAudioVolume();
        metAudioVolume.unmarshall(data);
        YCMessage.AudioVolumeInfo audioVolumeInfo = new YCMessage.AudioVolumeInfo(metAudioVolume.uid, metAudioVolume.volume, metAudioVolume.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioStreamVolume, audioVolumeInfo);
    }

    /**
     * Copies the m_u-prefixed counters into plainly named message fields: speaker uid, played,
     * lost and discarded frame counts, and duration.
     */
    private void onAudioPlayStateEvent(byte[] data) {
        MediaEvent.MEAudioPlayStateNotify audioPlayStateNotify = new MediaEvent.MEAudioPlayStateNotify();
        audioPlayStateNotify.unmarshall(data);
        YCMessage.PlayAudioStateInfo audioPlayStateInfo = new YCMessage.PlayAudioStateInfo();
        audioPlayStateInfo.speakerUid = audioPlayStateNotify.m_uSpeakerUid;
        audioPlayStateInfo.playFrameCount = audioPlayStateNotify.m_uPlayFrameCount;
        audioPlayStateInfo.lossFrameCount = audioPlayStateNotify.m_uLossFrameCount;
        audioPlayStateInfo.discardFrameCount = audioPlayStateNotify.m_uDiscardFrameCount;
        audioPlayStateInfo.duration = audioPlayStateNotify.m_uDuration;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onPlayAudioStateNotify, audioPlayStateInfo);
    }

    /**
     * Forwards status, type, app id, stream id and, when present, the stream name of an RTMP
     * publish.
     */
    private void onRtmpPublishStatus(byte[] data) {
        MediaEvent.METRtmpPublishStatus metRtmpPublishStatus = new MediaEvent.METRtmpPublishStatus();
        metRtmpPublishStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRtmpPublishStatus %s", metRtmpPublishStatus.toString());
        YCMessage.RtmpPublishStatus rtmpPublishStatus = new YCMessage.RtmpPublishStatus();
        rtmpPublishStatus.status = metRtmpPublishStatus.status;
        rtmpPublishStatus.type = metRtmpPublishStatus.type;
        rtmpPublishStatus.appId = metRtmpPublishStatus.appId;
        rtmpPublishStatus.streamId = metRtmpPublishStatus.streamId;
        if (metRtmpPublishStatus.streamName != null) {
            rtmpPublishStatus.streamName = new String(metRtmpPublishStatus.streamName);
        }
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onRtmpPublishStatus, rtmpPublishStatus);
    }

    /**
     * Only the stream id is forwarded for an RTMP reconnection.
     */
    private void onRtmpReconnection(byte[] data) {
        MediaEvent.METRtmpReconnection metRtmpReconnection = new MediaEvent.METRtmpReconnection();
        metRtmpReconnection.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRtmpReconnection %s", metRtmpReconnection.toString());
        YCMessage.RtmpReconnection rtmpReconnection = new YCMessage.RtmpReconnection();
        rtmpReconnection.streamId = metRtmpReconnection.streamId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onRtmpReconnection, rtmpReconnection);
    }

    /**
     * Only logs the decoded result; no message is sent for this event.
     */
    private void onInitResultEvent(byte[] data) {
        MediaEvent.METInitResult metInitResult = new MediaEvent.METInitResult();
        metInitResult.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onInitResultEvent %s", metInitResult.toString());
    }

    /**
     * The event's subsid field is stored in the message as subSid, together with sid and state.
     */
    private void onMediaSdkReadyEvent(byte[] data) {
        MediaEvent.METMediaSdkReady metMediaSdkReady = new MediaEvent.METMediaSdkReady();
        metMediaSdkReady.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onMediaSdkReadyEvent %s", metMediaSdkReady.toString());
        YCMessage.MediaSdkReadyInfo mediaSdkReadyInfo = new YCMessage.MediaSdkReadyInfo();
        mediaSdkReadyInfo.sid = metMediaSdkReady.sid;
        mediaSdkReadyInfo.subSid = metMediaSdkReady.subsid;
        mediaSdkReadyInfo.state = metMediaSdkReady.state;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onMediaSdkReady, mediaSdkReadyInfo);
    }

    /**
     * Calls the download listener for the event's stream id while holding the map lock. A setter
     * on another thread therefore waits until onUserChange returns.
     */
    private void notifyRoomUserChange(byte[] data) {
        MediaEvent.METRoomUserChange userChange = new MediaEvent.METRoomUserChange();
        userChange.unmarshall(data);
        YCLog.info(this, "[HY CallBack] notifyRoomUserChange : %s", userChange.toString());
        synchronized (mVoiceRoomDownloadStreamListener) {
            long streamId = userChange.streamId;
            // containsKey and get run under one lock, so no setter can remove the entry between
            // them. The null test is a second guard.
            if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomDownloadStreamListener listener = mVoiceRoomDownloadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onUserChange(userChange.streamId, userChange.isJoin, userChange.roomUserList);
                }
            }
        }
    }

    /**
     * Not logged. It calls onPublishReady on the upload listener for the stream, if there is one.
     */
    private void notifyMpPublishReady(byte[] data) {
        MediaEvent.METMpPublishReady metMpPublishReady = new MediaEvent.METMpPublishReady();
        metMpPublishReady.unmarshall(data);
        synchronized (mVoiceRoomUploadStreamListener) {
            long streamId = metMpPublishReady.streamId;
            if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomUploadStreamListener listener = mVoiceRoomUploadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onPublishReady(metMpPublishReady.streamId);
                }
            }
        }
    }

    /**
     * Forwards status and type to the upload listener registered for the stream. The event is
     * dropped when none is registered.
     */
    private void notifyMpPublishStatus(byte[] data) {
        MediaEvent.METMpPublishStatus metMpPublishStatus = new MediaEvent.METMpPublishStatus();
        metMpPublishStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METMpPublishStatus : %s", metMpPublishStatus.toString());
        synchronized (mVoiceRoomUploadStreamListener) {
            long streamId = metMpPublishStatus.streamId;
            if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomUploadStreamListener listener = mVoiceRoomUploadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onPublishStatus(metMpPublishStatus.streamId, metMpPublishStatus.status, metMpPublishStatus.type);
                }
            }
        }
    }

    /**
     * A server kick is routed by stream id to the download listener, with the uid, session id and
     * kick reason.
     */
    private void notifyMpKickUser(byte[] data) {
        MediaEvent.METMpKickUser metMpKickUser = new MediaEvent.METMpKickUser();
        metMpKickUser.unmarshall(data);
        synchronized (mVoiceRoomDownloadStreamListener) {
            long streamId = metMpKickUser.streamId;
            if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomDownloadStreamListener listener = mVoiceRoomDownloadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onKickByServer(metMpKickUser.uid, metMpKickUser.sessionId, metMpKickUser.kickReason);
                }
            }
        }
    }

    /**
     * When isConnectStatus is above 0, every download listener gets the status, each with the
     * event's stream id rather than its own key. At 0 or below, only the listener for that stream
     * id is called.
     */
    private void notifyLoginMpStatus(byte[] data) {
        MediaEvent.METLoginMpStatus metLoginMpStatus = new MediaEvent.METLoginMpStatus();
        metLoginMpStatus.unmarshall(data);
        synchronized (mVoiceRoomDownloadStreamListener) {
            // a connection status is broadcast to every download stream listener
            if (metLoginMpStatus.isConnectStatus > 0) {
                // values() is a live view of the map, walked while the lock is held. With no
                // listeners registered the loop does nothing.
                Collection<IHYVoiceRoomDownloadStreamListener> listeners = mVoiceRoomDownloadStreamListener.values();
                for (IHYVoiceRoomDownloadStreamListener listener : listeners) {
                    listener.onLoginStatus(metLoginMpStatus.streamId, metLoginMpStatus.status);
                }
            } else {
                long streamId = metLoginMpStatus.streamId;
                if (mVoiceRoomDownloadStreamListener.containsKey(streamId)) {
                    IHYVoiceRoomDownloadStreamListener listener = mVoiceRoomDownloadStreamListener.get(streamId);
                    if (listener != null) {
                        listener.onLoginStatus(metLoginMpStatus.streamId, metLoginMpStatus.status);
                    }
                }
            }
        }
    }

    /**
     * The mic removal goes to the upload listener for the stream, with uid, session id and reason.
     */
    private void notifyMpRemoveMic(byte[] data) {
        MediaEvent.METMpRemoveMic metMpRemoveMic = new MediaEvent.METMpRemoveMic();
        metMpRemoveMic.unmarshall(data);
        synchronized (mVoiceRoomUploadStreamListener) {
            long streamId = metMpRemoveMic.streamId;
            if (mVoiceRoomUploadStreamListener.containsKey(streamId)) {
                IHYVoiceRoomUploadStreamListener listener = mVoiceRoomUploadStreamListener.get(streamId);
                if (listener != null) {
                    listener.onRemoveMicByServer(metMpRemoveMic.uid, metMpRemoveMic.sessionId, metMpRemoveMic.reason);
                }
            }
        }
    }

    /**
     * Encoded frames are posted directly as messages, carrying frame type, pts, dts, encode type,
     * stream id and the frame bytes.
     */
    private void onEncodedVideoData(byte[] data) {
        MediaEvent.METEncodedVideoData metEncodedVideoData = new MediaEvent.METEncodedVideoData();
        metEncodedVideoData.unmarshall(data);
        final YCMessage.EncodedVideoData videoData = new YCMessage.EncodedVideoData(metEncodedVideoData.frameType, metEncodedVideoData.pts, metEncodedVideoData.dts, metEncodedVideoData.encodeType, metEncodedVideoData.streamId, metEncodedVideoData.data);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onEncodedVideoData, videoData);
    }

    /**
     * Audio frames carry no dts or frame type, only the encode type, pts, stream id and bytes.
     */
    private void onEncodedAudioData(byte[] data) {
        MediaEvent.METEncodedAudioData metEncodedAudioData = new MediaEvent.METEncodedAudioData();
        metEncodedAudioData.unmarshall(data);
        final YCMessage.EncodedAudioData audioData = new YCMessage.EncodedAudioData(metEncodedAudioData.encodeType, metEncodedAudioData.pts, metEncodedAudioData.streamId, metEncodedAudioData.data);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onEncodedAudioData, audioData);
    }

    /**
     * Sends the stream id for which an I-frame is required.
     */
    private void onVideoRequireAnIFrame(byte[] data) {
        MediaEvent.METVideoRequireAnIFrame metVideoRequireAnIFrame = new MediaEvent.METVideoRequireAnIFrame();
        metVideoRequireAnIFrame.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoRequireAnIFrame : %s", metVideoRequireAnIFrame.toString());
        YCMessage.VideoRequireAnIFrame videoRequireAnIFrame = new YCMessage.VideoRequireAnIFrame();
        videoRequireAnIFrame.streamId = metVideoRequireAnIFrame.streamId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoRequireAnIFrame, videoRequireAnIFrame);
    }

    /**
     * Forwards the reconnect result. The message class is spelled AudioUsbOtgReconnetResult.
     */
    private void onUsbAudioDeviceReconnectResult(byte[] data) {
        MediaEvent.METAudioUsbOtgReconnectResult metAudioUsbOtgReconnectResult = new MediaEvent.METAudioUsbOtgReconnectResult();
        metAudioUsbOtgReconnectResult.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onUsbAudioDeviceReconnectResult %s", metAudioUsbOtgReconnectResult.toString());
        YCMessage.AudioUsbOtgReconnetResult result = new YCMessage.AudioUsbOtgReconnetResult(metAudioUsbOtgReconnectResult.result);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioUsbOtgReconnectResult, result);
    }

    /**
     * Command 2 stops the mic publish for the stream. Command 1 stops server recording first and
     * then the camera publish. onMediaInnerCommandNotify is sent for every command, including those
     * without an action here.
     */
    private void onMediaInnerCmd(byte[] data) {
        MediaEvent.METMediaInnerCmd metMediaInnerCmd = new MediaEvent.METMediaInnerCmd();
        metMediaInnerCmd.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onMediaInnerCmd %s", metMediaInnerCmd.toString());
        if (metMediaInnerCmd.command == 2) {
            YCMediaRequest.YCStopMicPublish request = new YCMediaRequest.YCStopMicPublish(metMediaInnerCmd.streamId);
            HYMedia.getInstance().requestMethod(request);
        }
        else if (metMediaInnerCmd.command == 1) {
            YCMediaRequest.YCStopServerRecord stopRequest = new YCMediaRequest.YCStopServerRecord();
            HYMedia.getInstance().requestMethod(stopRequest);
            YCMediaRequest.YCStopCameraPublish publish = new YCMediaRequest.YCStopCameraPublish(metMediaInnerCmd.streamId);
            HYMedia.getInstance().requestMethod(publish);
        }
        YCMessage.MediaInnerCommandInfo info = new YCMessage.MediaInnerCommandInfo(metMediaInnerCmd.command);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onMediaInnerCommandNotify, info);
    }

    /**
     * Forwards the app id, uid, new bit rate and stream id.
     */
    private void onVideoDynamicBitrate(byte[] data) {
        MediaEvent.METDynamicBitRate metDynamicBitRate = new MediaEvent.METDynamicBitRate();
        metDynamicBitRate.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoDynamicBitrate %s", metDynamicBitRate.toString());
        YCMessage.DynamicBitrate dynamicBitrate = new YCMessage.DynamicBitrate();
        dynamicBitrate.appid = metDynamicBitRate.appid;
        dynamicBitrate.uid = metDynamicBitRate.uid;
        dynamicBitrate.bitrate = metDynamicBitRate.bitrate;
        dynamicBitrate.streamId = metDynamicBitRate.streamId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onDynamicBitrateNotify, dynamicBitrate);
    }

    /**
     * Forwards the app id, business id and program id of the server recording.
     */
    private void onServerRecordRes(byte[] data) {
        MediaEvent.METServerRecordRes metServerRecordRes = new MediaEvent.METServerRecordRes();
        metServerRecordRes.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onServerRecordRes %s", metServerRecordRes.toString());
        YCMessage.ServerRecodRes recodRes = new YCMessage.ServerRecodRes();
        recodRes.appId = metServerRecordRes.appId;
        recodRes.businessId = metServerRecordRes.businessId;
        recodRes.programId = metServerRecordRes.programId;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onServerRecodRes, recodRes);
    }

    /**
     * Passes the module, message id and raw data on unchanged.
     */
    private void onMediaToSignal(byte[] data) {
        MediaEvent.METMediaToSignal metMediaToSignal = new MediaEvent.METMediaToSignal();
        metMediaToSignal.unmarshall(data);
        YCLog.info(this, "[HY CallBack] mediaToSignal %s", metMediaToSignal.toString());
        YCMessage.MediaToSignalInfo signalInfo = new YCMessage.MediaToSignalInfo();
        signalInfo.module = metMediaToSignal.module;
        signalInfo.msgId = metMediaToSignal.msgId;
        signalInfo.data = metMediaToSignal.data;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onMediaToSignal, signalInfo);
    }

    /**
     * The event's String streamName is turned into bytes with getBytes(), which uses the platform
     * default charset, before it reaches the message constructor.
     */
    private void onVideoPublishStatus(byte[] data) {
        MediaEvent.METVideoPublishStatus metVideoPublishStatus = new MediaEvent.METVideoPublishStatus();
        metVideoPublishStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVideoPublishStatus %s", metVideoPublishStatus.toString());
        YCMessage.VideoPublishStatus videoPublishStatus = new YCMessage.VideoPublishStatus(metVideoPublishStatus.streamId, metVideoPublishStatus.status, metVideoPublishStatus.type, metVideoPublishStatus.streamName.getBytes());
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoPublishStatus, videoPublishStatus);
    }

    /**
     * Not logged. It forwards the publish id, stream id, user group id and metadata list.
     */
    private void onVideoPublisherMetaData(byte[] data) {
        MediaEvent.METVideoMetaData metVideoMetaData = new MediaEvent.METVideoMetaData();
        metVideoMetaData.unmarshall(data);
        YCMessage.VideoMetaDataInfo metaDataInfo = new YCMessage.VideoMetaDataInfo();
        metaDataInfo.publishId = metVideoMetaData.publishId;
        metaDataInfo.streamId = metVideoMetaData.streamId;
        metaDataInfo.userGroupId = metVideoMetaData.userGroupId;
        metaDataInfo.metaDatas = metVideoMetaData.metaDatas;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVideoMetaDataInfo, metaDataInfo);
    }

    /**
     * Delivers signal data and the loss count to the listener for the stream, under the signal map
     * lock. Events for streams with no listener are dropped.
     */
    private void onSignalStreamDatasRes(byte[] data) {
        MediaEvent.METSignalStreamDatasRes metHYSignalSteamReq = new MediaEvent.METSignalStreamDatasRes();
        metHYSignalSteamReq.unmarshall(data);
        synchronized (mSignalStreamListener) {
            long streamId = metHYSignalSteamReq.streamId;
            if (mSignalStreamListener.containsKey(streamId)) {
                IHYSignalStreamReqListener listener = mSignalStreamListener.get(streamId);
                if (listener != null) {
                    listener.onSignalStreamData(metHYSignalSteamReq.signalStreamDatas, metHYSignalSteamReq.lossCnt);
                }
            }
        }
    }

    /**
     * Reports the request status to the same listener, with the same lookup and locking.
     */
    private void onSignalStreamReqStatus(byte[] data) {
        MediaEvent.METHYSignalStreamReqStatus metHYSignalStreamReqStatus = new MediaEvent.METHYSignalStreamReqStatus();
        metHYSignalStreamReqStatus.unmarshall(data);
        synchronized (mSignalStreamListener) {
            long streamId = metHYSignalStreamReqStatus.streamId;
            if (mSignalStreamListener.containsKey(streamId)) {
                IHYSignalStreamReqListener listener = mSignalStreamListener.get(streamId);
                if (listener != null) {
                    listener.onSignalStreamReqStatus(metHYSignalStreamReqStatus.status);
                }
            }
        }
    }

    /**
     * Copies status, type, user group id, stream id and stream name one by one.
     */
    private void onSetVpListResult(byte[] data) {
        MediaEvent.METSetVpListResult metSetVpListResult = new MediaEvent.METSetVpListResult();
        metSetVpListResult.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onSetVpListResult : %s", metSetVpListResult.toString());
        YCMessage.SetVpListResult setVpListResult = new YCMessage.SetVpListResult();
        setVpListResult.status = metSetVpListResult.status;
        setVpListResult.type = metSetVpListResult.type;
        setVpListResult.userGroupId = metSetVpListResult.userGroupId;
        setVpListResult.streamId = metSetVpListResult.streamId;
        setVpListResult.streamName = metSetVpListResult.streamName;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onSetVpListResult, setVpListResult);
    }

    /**
     * Sends no message: the decoded config map goes straight to HYMedia.updateSdkConfig.
     */
    private void onNotifyDynConfig(byte[] data) {
        MediaEvent.METNotifyDynConfig metYYDynConfig = new MediaEvent.METNotifyDynConfig();
        metYYDynConfig.unmarshall(data);
        YCLog.info(this, "[HY CallBack] METNotifyDynConfig : %s", metYYDynConfig.toString());
        HYMedia.getInstance().updateSdkConfig(metYYDynConfig.configMap);
    }

    /**
     * Forwards the stream id and total delay as a separate message type from the per-notify delay
     * report.
     */
    private void onHYStreamTotalDelayReport(byte[] data) {
        MediaEvent.METHYStreamTotalDelay metYYDynConfig = new MediaEvent.METHYStreamTotalDelay();
        metYYDynConfig.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onHYStreamTotalDelayReport : %s", metYYDynConfig.toString());

        YCMessage.HYStreamTotalDelay totalDelay = new YCMessage.HYStreamTotalDelay(metYYDynConfig.streamId, metYYDynConfig.totalDelay);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onHYStreamTotalDelay, totalDelay);
    }

    /**
     * Forwards the decoded isPlugin value for a wired headset.
     */
    private void onAudioHeadsetPlug(byte[] data) {
        MediaEvent.METAudioHeadsetPlug metAudioHeadsetPlug = new MediaEvent.METAudioHeadsetPlug();
        metAudioHeadsetPlug.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioHeadsetPlug %s", metAudioHeadsetPlug.toString());
        YCMessage.AudioHeadsetPlug audioHeadsetPlug = new YCMessage.AudioHeadsetPlug(metAudioHeadsetPlug.isPlugin);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioHeadsetPlug, audioHeadsetPlug);
    }

    /**
     * Forwards isPlugin for a Bluetooth connection, following the same pattern as the headset
     * handler.
     */
    private void onAudioBluetoothConnect(byte[] data) {
        MediaEvent.METAudioBluetoothPlug metAudioBluetoothPlug = new MediaEvent.METAudioBluetoothPlug();
        metAudioBluetoothPlug.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioBluetoothConnect %s", metAudioBluetoothPlug.toString());
        YCMessage.AudioBluetoothConnect audioBluetoothConnect = new YCMessage.AudioBluetoothConnect(metAudioBluetoothPlug.isPlugin);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioBluetoothConnect, audioBluetoothConnect);
    }

    /**
     * Forwards isPlugin for a USB OTG device, following the same pattern again.
     */
    private void onAudioUsbOtgPlug(byte[] data) {
        MediaEvent.METAudioUsbOtgPlug metAudioUsbOtgPlug = new MediaEvent.METAudioUsbOtgPlug();
        metAudioUsbOtgPlug.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAudioUsbOtgPlug %s", metAudioUsbOtgPlug.toString());
        YCMessage.AudioUsbOtgPlug audioUsbOtgPlug = new YCMessage.AudioUsbOtgPlug(metAudioUsbOtgPlug.isPlugin);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioUsbOtgPlug, audioUsbOtgPlug);
    }

    /**
     * Forwards the duration and stream id when the player asks for a fresh M3U8 URL.
     */
    private void onVodPlayerNeedUpdateM3U8Url(byte[] data) {
        MediaEvent.METPlayerNeedUpdateM3U8Url metPlayerNeedUpdateM3U8Url = new MediaEvent.METPlayerNeedUpdateM3U8Url();
        metPlayerNeedUpdateM3U8Url.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerNeedUpdateM3U8Url : %s", metPlayerNeedUpdateM3U8Url.toString());
        YCMessage.VodPlayNeedUpdateM3U8Url updateM3U8Url = new YCMessage.VodPlayNeedUpdateM3U8Url(metPlayerNeedUpdateM3U8Url.duration, metPlayerNeedUpdateM3U8Url.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerNeedUpdateM3U8Url, updateM3U8Url);
    }

    /**
     * Forwards the URL, cache time and stream id. It writes no log line.
     */
    private void onVodPlayerCacheRomTime(byte[] data) {
        MediaEvent.METPlayerCacheRomTime metPlayerCacheRomTime = new MediaEvent.METPlayerCacheRomTime();
        metPlayerCacheRomTime.unmarshall(data);
        YCMessage.VodCacheRomTime cacheRomTime = new YCMessage.VodCacheRomTime(metPlayerCacheRomTime.url, metPlayerCacheRomTime.time, metPlayerCacheRomTime.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerCacheRomTime, cacheRomTime);
    }

    /**
     * Forwards the stream id and first render time. It writes no log line.
     */
    private void onVODPlayerFirstRenderTime(byte[] data) {
        MediaEvent.METVODPlayerFirstRenderTime metvodPlayerFirstRenderTime = new MediaEvent.METVODPlayerFirstRenderTime();
        metvodPlayerFirstRenderTime.unmarshall(data);
        YCMessage.VODPlayerFirstRenderTime time = new YCMessage.VODPlayerFirstRenderTime(metvodPlayerFirstRenderTime.streamId, metvodPlayerFirstRenderTime.renderTime);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onPlayerFirstRenderTime, time);
    }

    /**
     * Forwards the stream id, played time and exit info. It writes no log line.
     */
    private void onVODPlayerExitInfo(byte[] data) {
        MediaEvent.METVODPlayerExitInfo metvodPlayerExitInfo = new MediaEvent.METVODPlayerExitInfo();
        metvodPlayerExitInfo.unmarshall(data);
        YCMessage.VODPlayerExitInfo exitInfo = new YCMessage.VODPlayerExitInfo(metvodPlayerExitInfo.streamId, metvodPlayerExitInfo.playedTime, metvodPlayerExitInfo.info);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onPlayerExitInfo, exitInfo);
    }

    /**
     * Forwards the URL, rotation angle and stream id.
     */
    private void onVodPlayerVideoRotateAngle(byte[] data) {
        MediaEvent.METPlayerVideoRotateAngle metPlayerVideoRotateAngle = new MediaEvent.METPlayerVideoRotateAngle();
        metPlayerVideoRotateAngle.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerVideoRotateAngle : %s", metPlayerVideoRotateAngle.toString());
        YCMessage.VodVideoRotateAngle rotateAngle = new YCMessage.VodVideoRotateAngle(metPlayerVideoRotateAngle.url, metPlayerVideoRotateAngle.angle, metPlayerVideoRotateAngle.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerVideoRotateAngle, rotateAngle);
    }

    /**
     * Forwards level, status, param1, param2 and stream id in that order.
     */
    private void onRecorderStatus(byte[] data) {
        MediaEvent.METRecorderStatus metRecorderStatus = new MediaEvent.METRecorderStatus();
        metRecorderStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRecorderStatus : %s", metRecorderStatus.toString());
        YCMessage.RecorderStatus status = new YCMessage.RecorderStatus(metRecorderStatus.level, metRecorderStatus.status, metRecorderStatus.param1, metRecorderStatus.param2, metRecorderStatus.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onRecorderStatus, status);
    }

    /**
     * Forwards the status, output path, duration and stream id of a recording.
     */
    private void onRecorderRecord(byte[] data) {
        MediaEvent.METRecorderRecord metRecorderRecord = new MediaEvent.METRecorderRecord();
        metRecorderRecord.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onRecorderRecord : %s", metRecorderRecord.toString());
        YCMessage.RecorderRecord record = new YCMessage.RecorderRecord(metRecorderRecord.status, metRecorderRecord.path, metRecorderRecord.duration, metRecorderRecord.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onRecorderRecord, record);
    }

    /**
     * Forwards the stream id, URL, switching state and error code. It writes no log line.
     */
    private void onSwitchingState(byte[] data) {
        MediaEvent.METSwitchingState metSwitchingState = new MediaEvent.METSwitchingState();
        metSwitchingState.unmarshall(data);
        YCMessage.SwitchingState state = new YCMessage.SwitchingState(metSwitchingState.streamId, metSwitchingState.url, metSwitchingState.state, metSwitchingState.errcode);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onSwitchState, state);
    }

    /**
     * Forwards the stream id, URL and decoded data listing the switchable types.
     */
    private void onCanSwitchingTypes(byte[] data) {
        MediaEvent.METSwitchingTypes metSwitchingTypes = new MediaEvent.METSwitchingTypes();
        metSwitchingTypes.unmarshall(data);
        YCMessage.SwitchingTypes types = new YCMessage.SwitchingTypes(metSwitchingTypes.streamId, metSwitchingTypes.url, metSwitchingTypes.data);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onSwitchTypes, types);
    }

    /**
     * Forwards the stream id, URL and decoded data for the code rate type now playing.
     */
    private void onNowPlayType(byte[] data) {
        MediaEvent.MEPlayCodeRateType meNowPlayType = new MediaEvent.MEPlayCodeRateType();
        meNowPlayType.unmarshall(data);
        YCMessage.PlayCodeRateType codeRateType = new YCMessage.PlayCodeRateType(meNowPlayType.streamId, meNowPlayType.url, meNowPlayType.data);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onPlayCodeRateType, codeRateType);
    }

    /**
     * Forwards the URL, state, error code and stream id of a VOD player state change.
     */
    private void onVodPlayerStateChange(byte[] data) {
        MediaEvent.METPlayerStateChange metPlayerStateChange = new MediaEvent.METPlayerStateChange();
        metPlayerStateChange.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerStateChange : %s", metPlayerStateChange.toString());
        YCMessage.VodStateChange vodStateChange = new YCMessage.VodStateChange(metPlayerStateChange.url, metPlayerStateChange.state, metPlayerStateChange.errorCode, metPlayerStateChange.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerStateChange, vodStateChange);
    }

    /**
     * Forwards the buffer percentage, read from the field spelled persent.
     */
    private void onVodPlayerBufferChange(byte[] data) {
        MediaEvent.METPlayerBufferChange metPlayerBufferChange = new MediaEvent.METPlayerBufferChange();
        metPlayerBufferChange.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerBufferChange : %s", metPlayerBufferChange.toString());
        YCMessage.VodBufferChange vodBufferChange = new YCMessage.VodBufferChange(metPlayerBufferChange.url, metPlayerBufferChange.persent, metPlayerBufferChange.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerBufferChange, vodBufferChange);
    }

    /**
     * Forwards the URL, total time and stream id.
     */
    private void onVodPlayerTotalTime(byte[] data) {
        MediaEvent.METPlayerTotalTime metPlayerTotalTime = new MediaEvent.METPlayerTotalTime();
        metPlayerTotalTime.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerTotalTime : %s", metPlayerTotalTime.toString());
        YCMessage.VodTotalTime vodTotalTime = new YCMessage.VodTotalTime(metPlayerTotalTime.url, metPlayerTotalTime.totalTime, metPlayerTotalTime.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerTotalTime, vodTotalTime);
    }

    /**
     * Forwards the URL, played time and stream id. It is logged on every call.
     */
    private void onVodPlayerPlayTimeChange(byte[] data) {
        MediaEvent.METPlayerPlayTimeChange metPlayerPlayTimeChange = new MediaEvent.METPlayerPlayTimeChange();
        metPlayerPlayTimeChange.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerPlayTimeChange : %s", metPlayerPlayTimeChange.toString());
        YCMessage.VodPlayTimeChange vodPlayTimeChange = new YCMessage.VodPlayTimeChange(metPlayerPlayTimeChange.url, metPlayerPlayTimeChange.playedTime, metPlayerPlayTimeChange.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerPlayTimeChange, vodPlayTimeChange);
    }

    /**
     * Forwards the URL, cache time and stream id.
     */
    private void onVodPlayerCacheTimeChange(byte[] data) {
        MediaEvent.METPlayerCacheTimeChange metPlayerCacheTimeChange = new MediaEvent.METPlayerCacheTimeChange();
        metPlayerCacheTimeChange.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerCacheTimeChange : %s", metPlayerCacheTimeChange.toString());
        YCMessage.VodCacheTimeChange vodCacheTimeChange = new YCMessage.VodCacheTimeChange(metPlayerCacheTimeChange.url, metPlayerCacheTimeChange.cacheTime, metPlayerCacheTimeChange.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerCacheTimeChange, vodCacheTimeChange);
    }

    /**
     * Forwards the URL, width, height and stream id.
     */
    private void onVodPlayerVideoSize(byte[] data) {
        MediaEvent.METPlayerVideoSize metPlayerVideoSize = new MediaEvent.METPlayerVideoSize();
        metPlayerVideoSize.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerVideoSize : %s", metPlayerVideoSize.toString());
        YCMessage.VodVideoSize videoSize = new YCMessage.VodVideoSize(metPlayerVideoSize.url, metPlayerVideoSize.width, metPlayerVideoSize.height, metPlayerVideoSize.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerVideoSize, videoSize);
    }

    /**
     * Forwards the URL, status, uid, group id and stream id for the video stream.
     */
    private void onVodPlayerVideoStreamStatus(byte[] data) {
        MediaEvent.METPlayerVideoStreamStatus metPlayerVideoStreamStatus = new MediaEvent.METPlayerVideoStreamStatus();
        metPlayerVideoStreamStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerVideoStreamStatus : %s", metPlayerVideoStreamStatus.toString());
        YCMessage.VodVideoStreamStatus videoStreamStatus = new YCMessage.VodVideoStreamStatus(metPlayerVideoStreamStatus.url, metPlayerVideoStreamStatus.status, metPlayerVideoStreamStatus.uid, metPlayerVideoStreamStatus.groupId, metPlayerVideoStreamStatus.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerVideoStreamStatus, videoStreamStatus);
    }

    /**
     * Unlike the video status handler, no URL is forwarded, only status, uid and stream id.
     */
    private void onVodPlayerAuidoStreamStatus(byte[] data) {
        MediaEvent.METPlayerAudioStreamStatus metPlayerAudioStreamStatus = new MediaEvent.METPlayerAudioStreamStatus();
        metPlayerAudioStreamStatus.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerAuidoStreamStatus : %s", metPlayerAudioStreamStatus.toString());
        YCMessage.VodAudioStreamStatus audioStreamStatus = new YCMessage.VodAudioStreamStatus(metPlayerAudioStreamStatus.status, metPlayerAudioStreamStatus.uid, metPlayerAudioStreamStatus.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerAudioStreamStatus, audioStreamStatus);
    }

    /**
     * Forwards the URL, error code, status code and stream id.
     */
    private void onVodPlayerError(byte[] data) {
        MediaEvent.METPlayerError metPlayerError = new MediaEvent.METPlayerError();
        metPlayerError.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onVodPlayerError : %s", metPlayerError.toString());
        YCMessage.VodError vodError = new YCMessage.VodError(metPlayerError.url, metPlayerError.errorCode, metPlayerError.statusCode, metPlayerError.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onVodPlayerError, vodError);
    }

    /**
     * Forwards the stream id, URL, state and error code. It writes no log line.
     */
    private void onDownloadState(byte[] data) {
        MediaEvent.METDownloadState metDownloadState = new MediaEvent.METDownloadState();
        metDownloadState.unmarshall(data);
        YCMessage.DownloadState downloadState = new YCMessage.DownloadState(metDownloadState.streamId, metDownloadState.url, metDownloadState.state, metDownloadState.errCode);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onDownloadState, downloadState);
    }

    /**
     * Forwards the stream id, URL, percentage read from persent, and path.
     */
    private void onDownloadProgress(byte[] data) {
        MediaEvent.METDownloadProgress metDownloadProgress = new MediaEvent.METDownloadProgress();
        metDownloadProgress.unmarshall(data);
        YCMessage.DownloadProgress downloadProgress = new YCMessage.DownloadProgress(metDownloadProgress.streamId, metDownloadProgress.url, metDownloadProgress.persent, metDownloadProgress.path);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onDownloadProgress, downloadProgress);
    }

    /**
     * Forwards the stream id, URL and decoded data listing the downloadable types.
     */
    private void onDownloadTypes(byte[] data) {
        MediaEvent.METDownloadTypes metDownloadState = new MediaEvent.METDownloadTypes();
        metDownloadState.unmarshall(data);
        YCMessage.CanDownloadTypes downloadTypes = new YCMessage.CanDownloadTypes(metDownloadState.streamId, metDownloadState.url, metDownloadState.data);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onDownloadTypes, downloadTypes);
    }

    /**
     * Forwards the player id, stream id, row index, column index and type of the grid cell.
     */
    private void onPullOBGridStream(byte[] data) {
        MediaEvent.METPullOBGridStream metPullOBGridStream = new MediaEvent.METPullOBGridStream();
        metPullOBGridStream.unmarshall(data);
        YCMessage.PullOBGridStreamResult pullOBGridStreamResult = new YCMessage.PullOBGridStreamResult(metPullOBGridStream.playerId, metPullOBGridStream.streamId, metPullOBGridStream.rowIdx,  metPullOBGridStream.columnIdx,  metPullOBGridStream.type);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onPullOBGridStream, pullOBGridStreamResult);
    }

    /**
     * Forwards only the player id and stream id.
     */
    private void onCloseOBGridStream(byte[] data) {
        MediaEvent.METCloseOBGridStream metCloseOBGridStream = new MediaEvent.METCloseOBGridStream();
        metCloseOBGridStream.unmarshall(data);
        YCMessage.CloseOBGridStreamResult closeOBGridStreamResult = new YCMessage.CloseOBGridStreamResult(metCloseOBGridStream.playerId, metCloseOBGridStream.streamId);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onCloseOBGridStream, closeOBGridStreamResult);
    }

    /**
     * Sends one onChatTextNotify for each text item, so an empty item list sends nothing.
     */
    private void onChatText(byte[] data) {
        MediaEvent.METChatText metChatText = new MediaEvent.METChatText();
        metChatText.unmarshall(data);
        // only every tenth call is logged
        if (mLogTimes % 10 == 0) {
            YCLog.info(this, "[HY CallBack] onSessionText textCnt %d", metChatText.mTextItems.size());
        }
        mLogTimes++;
        // Items are posted in list order, each as its own message, with uid, color, height and
        // text.
        for(int i = 0; i < metChatText.mTextItems.size(); i++) {
            MediaEvent.ChatTextItem textItem = metChatText.mTextItems.get(i);
            YCMessage.ChatText chatText = new YCMessage.ChatText(textItem.uid, textItem.color, textItem.height, textItem.text);
            HYMedia.getInstance().sendMessage(YCMessage.MsgType.onChatTextNotify, chatText);
        }
    }

    /**
     * Logs the whole event before remapping its fields into AppUplinkFlowInfo.
     */
    private void onAppUplinkFlow(byte[] data) {
        MediaEvent.METAppUplinkFlow event = new MediaEvent.METAppUplinkFlow();
        event.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onAppUplinkFlow %s", event.toString());
        // Reuses onAppUplinkFlowNotify with stream id and type where onVideoPublisherStat puts app
        // id and publish rate.
        YCMessage.AppUplinkFlowInfo info = new YCMessage.AppUplinkFlowInfo(event.streamId, event.uid, event.flow, event.type);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAppUplinkFlowNotify, info);
    }

    /**
     * Passes the channel count, sample rate and audio bytes. It writes no log line.
     */
    private void onPlaybackAudioRecord(byte[] data) {
        MediaEvent.METAudioPlayback event = new MediaEvent.METAudioPlayback();
        event.unmarshall(data);
        YCMessage.PlaybackAudioRecord info = new YCMessage.PlaybackAudioRecord();
        info.channelCount = event.channelCount;
        info.sampleRate = event.sampleRate;
        info.data = event.data;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onAudioPlayback, info);
    }

    /**
     * logined is copied into state unchanged, as in the video link handler.
     */
    private void onP2PLinkStatus(byte[] data) {
        MediaEvent.METP2PLinkStatus info = new MediaEvent.METP2PLinkStatus();
        info.unmarshall(data);
        YCLog.info(this, "[HY CallBack] onP2PLinkStatus : %s", info.toString());
        YCMessage.P2PCdnProxyLinkInfo linkInfo = new YCMessage.P2PCdnProxyLinkInfo();
        linkInfo.appId = info.appId;
        linkInfo.ip = info.ip;
        linkInfo.port = info.port;
        linkInfo.state = info.logined;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onP2PLinkStatusNotify, linkInfo);
    }

    /**
     * Forwards the stream id and render count. It writes no log line.
     */
    private void onRenderInfo(byte[] data) {
        MediaEvent.METPlayerRenderInfo info = new MediaEvent.METPlayerRenderInfo();
        info.unmarshall(data);
        YCMessage.PlayRenderInfo record = new YCMessage.PlayRenderInfo(info.streamId, info.renderCount);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onPlayRenderInfo, record);
    }

    private void onBadQualityReason(byte[] data) {
        MediaEvent.METBadQualityReason info = new MediaEvent.METBadQualityReason();
        info.unmarshall(data);
        YCMessage.BadQualityReason record = new YCMessage.BadQualityReason(info.streamId, info.reason);
        // Sent as onBadQualityReason, although the event code is 810.
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onBadQualityReason, record);
    }

    /**
     * Seven values go to the constructor; six more fields are set afterwards, with lists and maps
     * passed by reference.
     */
    private void onSwitchStreamResult(byte[] data) {
        MediaEvent.METSwitchStreamResult info = new MediaEvent.METSwitchStreamResult();
        info.unmarshall(data);
        YCMessage.SwitchStreamResult record = new YCMessage.SwitchStreamResult(info.targetStreamId, info.backupStreamId, info.result, info.errorCode, info.autoBitrate, info.currentBitrate, info.formerBitrate);
        record.lineId = info.lineId;
        record.playUrl = info.playUrl;
        record.flvIpList = info.flvIpList;
        record.p2pMap = info.p2pMap;
        record.codecType = info.codecType;
        record.streamType = info.streamType;
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onSwitchStreamResult, record);
    }

    /**
     * Forwards the target and backup stream ids with the former and current bit rates.
     */
    private void onStartAutoStreamSwitch(byte[] data) {
        MediaEvent.METStartAutoStreamSwitch info = new MediaEvent.METStartAutoStreamSwitch();
        info.unmarshall(data);
        YCMessage.OnStartAutoBitrateSwitch record = new YCMessage.OnStartAutoBitrateSwitch(info.targetStreamId, info.backupStreamId, info.formerBitrate, info.currentBitrate);
        HYMedia.getInstance().sendMessage(YCMessage.MsgType.onStartAutoBitrateSwitch, record);
    }
}
