/*
 * Turns media SDK notifications into render-channel state and video subscribe/unsubscribe calls,
 * and forwards decoder and stream timings to the monitor center's video load stats. The
 * constructor registers a MediaMsgHandler on a thread handler made by
 * ThreadUtils.newThreadHandler; each message is dispatched by its what code into the private
 * on...Notify methods. Stream-info messages walk a channel through arrival (create and link a
 * YYVideoStream, set state 301, start video), start (state 302) and stop (unlink, state 303,
 * remove and stop video). RenderChannelPool is the shared registry that both these callbacks and
 * connect/disconnect read and mutate.
 */
package com.duowan.media.media;

import android.os.Handler;
import android.os.Message;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.MathUtils;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.media.api.IMediaModuleListener;
import com.duowan.media.api.IMediaVideoAction;
import com.duowan.media.api.IVideoInfo;
import com.duowan.media.media.model.VideoInfo;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.sdkProxy.sdkproxy.MediaVideoProxy;
import com.dallevex.sdk.live.YCMessage;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.deprecate.OMXAgent;
import com.dallevex.sdk.live.video.media.api.IMediaConfig;
import com.dallevex.sdk.live.video.media.api.IVideoManagerListener;
import com.dallevex.sdk.live.video.media.api.MediaState;
import com.dallevex.sdk.live.video.media.api.VideoUri;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;
import com.dallevex.sdk.live.video.media.media.proxy.RenderChannel;
import com.dallevex.sdk.live.video.media.media.proxy.RenderChannelPool;

import java.util.List;

public class VideoManager implements IVideoManagerListener {
    private static String TAG = "[KWMediaModule]VideoMsg";
    /**
     * Widths and height that onVideoStreamArrived compares against the decoded resolution; a
     * stream measuring 176x320 or 180x320 is dropped before any stats or channel work.
     */
    public static final int FIX_IOS_LOW_WIDTH = 180;
    public static final int LOW_WIDTH = 176;
    public static final int LOW_HEIGHT = 320;

    private RenderChannelPool mRenderChannelPool;
    private IMediaModuleListener mMediaModuleListener;
    /**
     * Shared VideoInfo singleton; this class writes the current stream and fps into it, and
     * getVideoInfo exposes it.
     */
    private VideoInfo mVideoInfo;
    private IMediaVideoAction mMediaVideoAction;
    private IMediaConfig mMediaConfig;

    /**
     * All fields are assigned before watchMedia registers the message handler, because handler
     * callbacks dereference mRenderChannelPool, mVideoInfo and mMediaConfig and could otherwise
     * meet null fields.
     */
    public VideoManager(IMediaModuleListener listener, IMediaVideoAction mediaVideoAction, IMediaConfig config) {
        mMediaModuleListener = listener;
        mRenderChannelPool = new RenderChannelPool();
        mVideoInfo = VideoInfo.getInstance();
        mMediaVideoAction = mediaVideoAction;
        mMediaConfig = config;
        watchMedia();
        watchOMXMonitorNotify();
    }

    @Override
    public void switchDecodeWay(boolean hardDecode, final VideoUri videoUri) {
        mMediaVideoAction.switchDecodeWay(hardDecode, videoUri);
    }

    @Override
    public synchronized void subscribeVideoIfNeed(RenderChannel renderChannel) {
        try {
            YCLog.info(TAG, "isConnected is " + renderChannel.isConnected() + ",videoStream is " + renderChannel.mVideoStream);
            if (renderChannel.isConnected() && renderChannel.mVideoStream != null) {
                YCLog.info("[KWMediaModule]VideoMsg", "subscribeVideoIfNeed");
                YYVideoStream videoStream = (YYVideoStream) renderChannel.mVideoStream;
                mMediaVideoAction.startVideo(videoStream.mUserGroupId, videoStream.mStreamId);
            }
        }catch (Exception e) {
            YCLog.error(TAG, e);
        }
    }

    @Override
    public synchronized void unsubscribeVideoIfNeed(RenderChannel renderChannel) {
        if (renderChannel.mVideoStream != null) {
            YYVideoStream videoStream = (YYVideoStream)renderChannel.mVideoStream;
            YCLog.info("[KWMediaModule]VideoMsg", "unsubscribeVideo %d", videoStream.mStreamId);
            mMediaVideoAction.stopVideo(videoStream.mUserGroupId, videoStream.mStreamId);
        }
    }

    /**
     * Each OMXAgent decoder callback looks up IMonitorCenter again and records its timestamp as a
     * named flv metric. Render end reports the frame index before the end time, and SEI frames are
     * ignored.
     */
    private void watchOMXMonitorNotify() {
        OMXAgent.getInstance().setOMXMonitorCallback(new OMXAgent.OMXMonitorCallback() {
            @Override
            public void onCreateDecoderStart(long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("CreateDecoderStart", l);
            }

            @Override
            public void onCreateDecoderFinish(long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("CreateDecoderFinish", l);
            }

            @Override
            public void onOMXRenderBegin(long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("OMXRenderBegin", l);
            }

            @Override
            public void onOMXRenderEnd(int i, long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onCurrFrameIdx(i);
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onRenderEnd(l);
            }

            @Override
            public void onOpenOMXDecoder(long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("OpenOMXDecoder", l);
            }

            @Override
            public void onSetupSurface(long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("SetupSurface", l);
            }

            @Override
            public void onSetupFrameHeader(long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("SetupFrameHeader", l);
            }

            @Override
            public void onConfigueDecoderStart(long l) {
                ServiceRepository.instance().getService(IMonitorCenter.class).getVideoLoadStat().onFlvMetric("ConfigueDecoderStart", l);
            }

            @Override
            public void onRenderFrameSei(byte[] bytes, int i, int i1, int i2, int i3) {

            }
        });
    }

    private void watchMedia() {
        // Messages posted by MediaVideoProxy are handled on the thread behind this handler, not on
        // the caller's thread.
        MediaVideoProxy.getInstance().addMsgHandler(ThreadUtils.newThreadHandler("VideoManager", new MediaMsgHandler()));
    }

    @Override
    public RenderChannel connect(VideoUri videoUri) {
        RenderChannel renderChannel = mRenderChannelPool.createRenderChannelByUri(videoUri);
        renderChannel.setConnected(true);
        return renderChannel;
    }

    @Override
    public void disconnect(VideoUri videoUri) {
        RenderChannel renderChannel = mRenderChannelPool.getRenderChannel(videoUri.getId());
        if (renderChannel == null) {
            return;
        }

        renderChannel.setConnected(false);
        // stopVideo is sent only when the pool reports the removal, so only one of disconnect and
        // onVideoStreamStop for the same id issues it.
        if (mRenderChannelPool.removeRenderChannel(videoUri.getId())) {
            unsubscribeVideoIfNeed(renderChannel);
        }

        // The render agent is unlinked on every disconnect, even when the pool removal did not
        // succeed.
        renderChannel.unlinkRenderAgent();
    }

    private void onVideoLinkInfoNotify(YCMessage.VideoLinkInfo vlInfo)
    {
        if (vlInfo == null) {
            KLog.warn(TAG, "VideoLinkInfo: info is null");
            return;
        }

        // The ip field is logged through MathUtils.getUnsignedInt rather than raw.
        KLog.info("[KWMediaModule]VideoMsg", "VideoLinkInfo: (state, appid, ip, port) = (%d, %d, %d, %d)",
                vlInfo.state, vlInfo.appId, MathUtils.getUnsignedInt(vlInfo.ip), vlInfo.port);
    }

    private void onVideoStreamInfoNotify(YCMessage.VideoStreamInfo info) {
        // States other than 1, 2 and 3 fall through and are ignored.
        switch (info.state) {
            case 1://流到达
                onVideoStreamArrived(info);
                break;

            case 2: //流开始播放
                onVideoStreamStart(info);
                break;

            case 3: //流结束
                onVideoStreamStop(info);
                break;
        }
    }

    private void onNoVideoNotify(YCMessage.NoVideoInfo noVideoInfo)
    {
        KLog.info(TAG, "onNoVideoNotify streamId=%d, reason=%d", noVideoInfo.streamId, noVideoInfo.reason);
        KLog.info("[KWMediaModule]VideoMsg",
                "no video notify streamId %d reason %d", noVideoInfo.streamId, noVideoInfo.reason);
    }


    private void onVideoStreamArrived(YCMessage.VideoStreamInfo info) {
        IMultiLineModule lineModule = ServiceRepository.instance().getService(IMultiLineModule.class);
        int bitrate = lineModule.getCurrentBitrate();
        // A current bitrate of 0 falls back to the line's original bitrate, so the stats never
        // record 0 while an original value exists.
        if(bitrate == 0){
            bitrate = lineModule.getOriginalBitrate();
        }
        int currentLineIndex = ServiceRepository.instance().getService(IMultiLineModule.class).getCurrentLineIndex();
        // low 16 bits hold the height, high 16 bits the width
        int resolutionLow = 0, resolutionHigh = 0;
        try{
            // MST_VIDEO_RESOLUTION packs both dimensions into one int: for 0x00B00140 the low half
            // gives height 0x140 = 320 and the high half gives width 0xB0 = 176. A missing key, or
            // an exception during lookup, leaves both at 0, and a 0x0 stream is not filtered out
            // below.
            resolutionLow = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null ? info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION).intValue() & 0xFFFF : 0;
            resolutionHigh = info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION) != null ? (info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MST_VIDEO_RESOLUTION).intValue() >> 16) & 0xFFFF : 0;
        }catch (Exception e) {
            KLog.error(TAG, e);
        }

        KLog.info(TAG, "onVideoStreamArrived publishId= %d, streamId=%s, state=%d, width=%d, height=%d", info.publishId, info.streamId, info.state, resolutionHigh, resolutionLow);
        // The early return skips the stats, the VideoInfo update and channel creation, so these
        // streams are never subscribed.
        if ((resolutionHigh == LOW_WIDTH || resolutionHigh == FIX_IOS_LOW_WIDTH)&& (resolutionLow == LOW_HEIGHT)) {
            return;
        }
        IMonitorCenter monitorCenter = ServiceRepository.instance().getService(IMonitorCenter.class);
        monitorCenter.getVideoLoadStat().onVideoStreamArrive();
        // The decode mode is read from mMediaConfig at arrival time, so later config changes do
        // not alter what was recorded for this stream.
        monitorCenter.getVideoLoadStat().setDecodeInfo(mMediaConfig.isEnableHardDecode());
        monitorCenter.getVideoLoadStat().setVideoInfo(resolutionHigh, resolutionLow);
        monitorCenter.getVideoLoadStat().setLineInfo(currentLineIndex, bitrate);
        boolean isMobileLiveRoom =  ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom();
        monitorCenter.getVideoLoadStat().isMobileLiveRoom(isMobileLiveRoom);
        // Render begin is marked here only for software decoding; with hard decoding, render
        // timing comes from the OMX callbacks set up in watchOMXMonitorNotify.
        if(!mMediaConfig.isEnableHardDecode()) {
            monitorCenter.getVideoLoadStat().onRenderBegin();
        }
        // The isHuyaLine flag passed here is the same one onVideoStreamStart and onVideoStreamStop
        // use to pick publishId or streamId when computing the pool key.
        YYVideoStream yyvs = new YYVideoStream(info, MediaVideoProxy.getInstance().isHuyaLine());
        KLog.info("[KWMediaModule]VideoMsg", "Video stream arrived notify:%s", yyvs);

        mVideoInfo.setVideoStream(yyvs);
        RenderChannel renderChannel = mRenderChannelPool.createRenderChannelByVideoStream(yyvs);
        renderChannel.linkVideoStream(yyvs);
        // The channel is linked and given its state before subscribing, because
        // subscribeVideoIfNeed only starts video when mVideoStream is set.
        renderChannel.setVideoState(new MediaState.VideoState(301));
        subscribeVideoIfNeed(renderChannel);
    }

    /**
     * Looks up the channel by the same realStreamId rule used on stop; an unknown id is ignored.
     */
    private void onVideoStreamStart(final YCMessage.VideoStreamInfo info) {
        KLog.info(TAG, "onVideoStreamStart publishId= %d, streamId=%s", info.publishId, info.streamId);
        KLog.info("[KWMediaModule]VideoMsg", "Video stream start notify %d,publishId %d", info.streamId, info.publishId);

        long realStreamId = YYVideoStream.realStreamId(info.userGroupId, MediaVideoProxy.getInstance().isHuyaLine() ? info.publishId : info.streamId);
        RenderChannel renderChannel = mRenderChannelPool.getRenderChannel(realStreamId);
        if (renderChannel != null) {
            renderChannel.setVideoState(new MediaState.VideoState(302));
        }
    }

    /**
     * Tears down only the channel whose linked stream id matches this notification; a stop
     * carrying a different streamId returns early and leaves the channel linked.
     */
    private void onVideoStreamStop(final YCMessage.VideoStreamInfo info) {
        KLog.info(TAG, "onVideoStreamStop publishId= %d, streamId=%s", info.publishId, info.streamId);
        KLog.info("[KWMediaModule]VideoMsg", "Video stream stop notify %d,publishId %d", info.streamId, info.publishId);

        long realStreamId = YYVideoStream.realStreamId(info.userGroupId, MediaVideoProxy.getInstance().isHuyaLine() ? info.publishId : info.streamId);
        RenderChannel renderChannel = mRenderChannelPool.getRenderChannel(realStreamId);
        if (renderChannel != null) {
            // Compares the raw info.streamId, not realStreamId, with the stream currently linked
            // to the channel.
            if (info.streamId != renderChannel.getStreamIdFromStream())
                return;
            renderChannel.unlinkVideoStream();
            renderChannel.setVideoState(new MediaState.VideoState(303));
            // Removal from the pool gates the unsubscribe, mirroring disconnect, so stopVideo is
            // not sent twice for one channel.
            if (mRenderChannelPool.removeRenderChannel(realStreamId)) {
                unsubscribeVideoIfNeed(renderChannel);
            }
        }
    }

    /**
     * Every channel under the given subSid gets state 304 when the broadcast reports no video;
     * when hasVideo is true, nothing is changed.
     */
    private void onVideoLiveBroadcastNotify(YCMessage.VideoliveBroadcastInfo videoliveBroadcastInfo) {
        KLog.info("[KWMediaModule]VideoMsg",
                "video broad cast " + videoliveBroadcastInfo.hasVideo + " appId "
                        + videoliveBroadcastInfo.appId + "subId " + videoliveBroadcastInfo.subSid);
        List<RenderChannel> channels = mRenderChannelPool.getRenderChannelsBySubId(videoliveBroadcastInfo.subSid);
        for (int i = 0; i < channels.size(); i++) {
            RenderChannel rc = channels.get(i);
            if (!videoliveBroadcastInfo.hasVideo)
                rc.setVideoState(new MediaState.VideoState(304));
        }
    }

    /**
     * Returns the shared singleton itself, so callers see the stream and fps updates this manager
     * writes later.
     */
    public IVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    @Override
    public void onFirstFrameRenderEnd(long pts) {

    }

    @Override
    public void onRenderFrameSei(byte[] bytes, int i, int i1, int i2, int i3) {

    }


    /**
     * Dispatches on msg.what and casts msg.obj to the payload type each code carries. Codes 101
     * and 109 check the type first and log a mismatch; the other codes cast directly.
     */
    private class MediaMsgHandler implements Handler.Callback {
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 101: {
                    if (msg.obj instanceof YCMessage.VideoLinkInfo) {
                        onVideoLinkInfoNotify((YCMessage.VideoLinkInfo)msg.obj);
                    } else {
                        KLog.error(TAG, "msg.obj is not instanceof MediaVideoMsg.VideoLinkInfo");
                    }
                    break;
                }

                case 102: {
                    final YCMessage.VideoStreamInfo info = (YCMessage.VideoStreamInfo) msg.obj;
                    // Streams whose metadata sets MSG_SECOND_MIC_FLAG to 1 are dropped before any
                    // state handling, so they never create or touch a render channel.
                    if (info.metaDatas.containsKey((short) YCMessage.VideoMetaDataKey.MSG_SECOND_MIC_FLAG) &&
                            info.metaDatas.get((short) YCMessage.VideoMetaDataKey.MSG_SECOND_MIC_FLAG).intValue() == 1) {
                        KLog.info(TAG, "secondMic stream arrived, return");
                        break;
                    }
                    onVideoStreamInfoNotify(info);
                    break;
                }

                case 109: {
                    if (msg.obj instanceof YCMessage.NoVideoInfo) {
                        onNoVideoNotify((YCMessage.NoVideoInfo)msg.obj);
                    } else {
                        KLog.error(TAG, "msg.obj is not instanceof mediaVideoMsg.NoVideoInfo");
                    }
                    break;
                }

                // Code 204 always reports audio state 201 to the module listener, without reading
                // msg.obj.
                case 204: {
                    MediaState.AudioState state = new MediaState.AudioState(201);
                    mMediaModuleListener.onAudioStateChanged(state);
                    break;
                }

                case 202: {
                    YCMessage.AudioSpeakerInfo speakerInfo = (YCMessage.AudioSpeakerInfo)msg.obj;
                    // Speaker info is forwarded as audio state 202 only when its state is 2; other
                    // states are ignored.
                    if (speakerInfo.state == 2)
                    {
                        MediaState.AudioState state = new MediaState.AudioState(202);
                        mMediaModuleListener.onAudioStateChanged(state);
                    }
                    break;
                }

                case 108: {
                    YCMessage.VideoMetaInfo vmInfo = (YCMessage.VideoMetaInfo) msg.obj;
                    KLog.debug(TAG, "fps notify: (stream, bitRate, fps) = (%d, %d, %d)", vmInfo.streamId, vmInfo.bitRate, vmInfo.frameRate);
                    // Only the frame rate is stored; the stream id and bitrate are logged but not
                    // kept.
                    mVideoInfo.setFps(vmInfo.frameRate);
                    break;
                }

                case 105:
                    onVideoLiveBroadcastNotify((YCMessage.VideoliveBroadcastInfo)msg.obj);
                    break;
            }
            // Every message, including unknown codes, is reported as handled.
            return true;
        }

    }
}
