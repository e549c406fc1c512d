package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;

/**
 * Builders for command events sent to the media layer. Each factory returns a MediaInvokeEvent
 * whose evtType matches the code written first in its payload, or null when marshalling throws.
 * Callers must check for null before dispatching.
 */
public class MediaInvoke {

    /**
     * 保存原始事件信息
     */
    public static class MediaInvokeEvent {
        public int evtType = 0;
        /**
         * Starts as a one-byte array, never null. Events built without a payload, such as
         * unPrepareInfo and videoLiveCloseInfo, keep this placeholder.
         */
        public byte[] data = new byte[1];
    }

    /**
     * 停上麦录制
     */
    public static class MIEStopMICRecording extends HPMarshaller {

        public final int evtType = 0x0209;
        public long streamId = 0;

        public MIEStopMICRecording(long streamId) {
            this.streamId = streamId;
        }

        /**
         * Field order is the wire layout: a 32-bit event code, then a 64-bit stream id. Reordering
         * these pushes changes the bytes the receiver parses.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            // Must be called last. The base class turns everything pushed so far into the returned
            // bytes.
            return super.marshall();
        }
    }

    /**
     * 绑定音视频流
     */
    public static class MIETieAVStream extends HPMarshaller {

        public final int evtType = 0x01BB;
        public long videoStreamId = 0;
        public long audioStreamId = 0;

        public MIETieAVStream(long videoStreamId, long audioStreamId) {
            this.videoStreamId = videoStreamId;
            this.audioStreamId = audioStreamId;
        }

        /**
         * Layout is the event code, then the video id, then the audio id. Both ids are 64-bit, so
         * swapping the arguments yields a valid payload that ties the streams the wrong way round.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(videoStreamId);
            pushInt64(audioStreamId);
            return super.marshall();
        }
    }

    /**
     * 打开或关闭直播声音
     */
    public static class MIESwitchVoice extends HPMarshaller {

        public final int evtType = 0x0006;
        public boolean enable = false;

        public MIESwitchVoice(boolean enable) {
            this.enable = enable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(enable);
            return super.marshall();
        }
    }

    /**
     * 打开或关闭直播某用户声音
     */
    public static class MIESwitchVoiceByUid extends HPMarshaller {

        public final int evtType = 0x0010;
        public long uid = 0;
        public boolean enable = false;

        public MIESwitchVoiceByUid(long uid, boolean enable) {
            this.uid = uid;
            this.enable = enable;
        }

        /**
         * Layout is the code, then a 64-bit uid, then a boolean. The uid comes before the flag,
         * unlike the plain voice switch which carries only the flag.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushBool(enable);
            return super.marshall();
        }
    }

    /**
     * 销毁
     */
    public static MediaInvokeEvent unPrepareInfo() {
        MediaInvokeEvent obj = new MediaInvokeEvent();
        obj.evtType = 4;
        return obj;
    }


    /**
     * 停止录制
     */
    public static class MIEStopVideoRecord extends HPMarshaller {

        public final int evtType = 0x006A;
        public int appId = 0;//应用id

        public MIEStopVideoRecord(int appId) {
            this.appId = appId;
        }

        /**
         * appId is pushed as a 32-bit int, not 64-bit, matching its declared type.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            return super.marshall();
        }
    }


    /**
     * 切换镜头
     */

    public static class MIESwitchCamera extends HPMarshaller {

        public final int evtType = 0x00CE;
        public boolean frontCamera = false;

        public MIESwitchCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(frontCamera);
            return super.marshall();
        }
    }

    /**
     * 挂断huya流
     */

    public static class MIEStopHuyaStream extends HPMarshaller {

        public final int evtType = 0x01C6;

        public MIEStopHuyaStream() {
        }

        /**
         * The payload is only the event code; this event carries no arguments.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * 停止推流
     */
    public static class MIEStopStream extends HPMarshaller {
        public final int evtType = 0x01B9;
        public long streamId;

        public MIEStopStream(long id) {
            streamId = id;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 更新token
     */
    public static class MIEUpdateToken extends HPMarshaller {
        public final int evtType = 0x014a;
        public byte[] token;
        public int tokenType;

        public MIEUpdateToken(byte[] token, int type) {
            this.token = token;
            tokenType = type;
        }

        /**
         * The token is written with pushBytes32, a length-prefixed byte field, and is followed by
         * tokenType. The receiver must read the length before the type.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(token);
            pushInt(tokenType);
            return super.marshall();
        }
    }


    /**
     * 停止OB流
     */
    public static class MIEStopOBStream extends HPMarshaller {

        public final int evtType = 0x0206;
        public long playerId = 0;

        public MIEStopOBStream(long playerId) {
            this.playerId = playerId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(playerId);
            return super.marshall();
        }

    }


    /**
     * 停止编码视频推流
     */
    public static class MIEStopEncodedVideoLive extends HPMarshaller {

        public final int evtType = 0x0192;
        public int appid = 0;
        public long streamId;

        public MIEStopEncodedVideoLive(long id, int appid) {
            streamId = id;
            this.appid = appid;
        }

        /**
         * Here appid comes before streamId, the reverse of the constructor's argument order (id,
         * appid). Keep the push order when editing the constructor.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 停止信号流
     */
    public static class MIEStopSignalStream extends HPMarshaller {

        public final int evtType = 0x01D6;
        public long streamId;

        public MIEStopSignalStream(long id) {
            streamId = id;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 关闭视频推流
     */
    public static MediaInvokeEvent videoLiveCloseInfo() {

        MediaInvokeEvent obj = new MediaInvokeEvent();
        obj.evtType = 0x00CB;
        return obj;
    }

    /**
     * Pattern shared by every factory below: build the marshaller, set evtType to the same code
     * the marshaller writes, serialize into a 4096-byte MshBuffer from the shared pool, then free
     * the buffer. If the two codes drift apart, the header and payload disagree.
     */
    public static MediaInvokeEvent updateLbsWanIpInfo(int lbsWanIp, int lbsWanPort) {
        MIEUpdateLbsWanIp obj = new MIEUpdateLbsWanIp(lbsWanIp, lbsWanPort);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0138;
        try {
            // Starting capacity is 4096 bytes from MediaByteBufferPool. The buffer is returned to
            // the pool only on the success path.
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            // freeBuffer runs only after HPmarshall returns. An exception skips it and falls into
            // the catch block.
            mb.freeBuffer();

        } catch (Exception e) {
            // Any exception becomes a logged message and a null result. Callers get no exception
            // and must test for null.
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent updateWifiInfo(int wifiInfo) {

        MIEUpdateWifiInfo obj = new MIEUpdateWifiInfo(wifiInfo);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x013A;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopStream(long streamId) {
        MIEStopStream obj = new MIEStopStream(streamId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x01B9;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopSignalStream(long streamId) {
        MIEStopSignalStream obj = new MIEStopSignalStream(streamId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x01D6;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * Argument order differs between this method and the MIESwitchStream constructor. Here
     * sourceStreamId comes before the two app ids; the constructor takes the app ids first. Match
     * the names, not the positions, when editing.
     */
    public static MediaInvokeEvent switchStream(long curVideoStreamId, long curAudioStreamId, String sourceStreamId, int sourceAppId, int destinationAppId,
                                                String destinationStreamId,
                                                Map<String, String> extraInfo, int startPro, int endPro) {

        MIESwitchStream obj = new MIESwitchStream(curVideoStreamId, curAudioStreamId, sourceAppId, destinationAppId, sourceStreamId,
                destinationStreamId,
                extraInfo, startPro, endPro);
        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0202;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent tieAVStream(long videoStreamId, long audioStreamId) {
        MIETieAVStream obj = new MIETieAVStream(videoStreamId, audioStreamId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x01BB;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * The offset and scale floats are passed through unchanged.
     */
    public static MediaInvokeEvent transformOBStream(long playerId, float fX, float fY, float fScale) {
        MIETransformOBStream obj = new MIETransformOBStream(playerId, fX, fY, fScale);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0207;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopOBStream(long playerId) {
        MIEStopOBStream obj = new MIEStopOBStream(playerId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0206;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }

        return result;
    }

    public static MediaInvokeEvent stopEncodedVideoLive(long streamId, int appid) {
        MIEStopEncodedVideoLive obj = new MIEStopEncodedVideoLive(streamId, appid);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0192;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * Builds the same 0x00CA event as videoLiveOpenInfo, but through the MIEVideoLiveOpen overload
     * that carries explicit encoder settings: size, bitrate, keyframe interval, codec, profile,
     * level and owner.
     */
    public static MediaInvokeEvent videoLiveOpenCustomInfo(long streamId, int w, int h, int bie, int videoBitreat, int keyFrameInterval, int codec,
                                                           int profile, int level, long ownerId) {

        MIEVideoLiveOpen obj = new MIEVideoLiveOpen(streamId, w, h, bie, videoBitreat, keyFrameInterval, codec,
                profile, level, ownerId);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x00CA;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 打开或关闭直播声音
     */
    public static MediaInvokeEvent switchChannelVoiceInfo(boolean open) {

        MIESwitchVoice obj = new MIESwitchVoice(open);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0006;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 打开或关闭直播某用户声音
     */
    public static MediaInvokeEvent switchChannelVoiceByUidInfo(long uid, boolean open) {
        MIESwitchVoiceByUid obj = new MIESwitchVoiceByUid(uid, open);

        MediaInvokeEvent result = new MediaInvokeEvent();
        result.evtType = 0x0010;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 挂断huya流
     */
    public static MediaInvokeEvent stopHuyaStream() {
        // The result is created before the marshaller here, unlike earlier factories. The order
        // has no effect because neither constructor depends on the other.
        MediaInvokeEvent result = new MediaInvokeEvent();

        MIEStopHuyaStream obj = new MIEStopHuyaStream();
        result.evtType = 0x01c6;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 保存镜头切换事件
     */

    public static MediaInvokeEvent switchCameraInfo(boolean frontCamera) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIESwitchCamera obj = new MIESwitchCamera(frontCamera);
        result.evtType = 0x00CE;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /**
     * 保存停止录制事件
     */

    public static MediaInvokeEvent stopVideoRecordInfo(int appId) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEStopVideoRecord obj = new MIEStopVideoRecord(appId);
        result.evtType = 0x006A;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /*
     * 停上麦录制
     * */
    public static MediaInvokeEvent stopMICRecordingInfo(long streamId) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEStopMICRecording obj = new MIEStopMICRecording(streamId);
        result.evtType = 0x0209;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /**
     * Each entry in tmpMap is serialized by MIEUpdateAutoBitrateStreams. A large map can exceed
     * the initial 4096-byte buffer, and an empty map still yields a valid event.
     */
    public static MediaInvokeEvent updateAllStreamParamsInAutoBitrate(long playerId, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> tmpMap) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEUpdateAutoBitrateStreams obj = new MIEUpdateAutoBitrateStreams(playerId, tmpMap);
        result.evtType = 0x0203;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + result.evtType);
            return null;
        }
        return result;
    }


    /**
     * 云混流
     */
    public static MediaInvokeEvent updateCloudMix(String broadCastId, String liveChannelName, int mixMode, Vector<HYConstant.cloudMixMediaInputInfo> vTmpMediaInfo,
                                                  Vector<HYConstant.cloudMixResourceInputInfo> vTmpResourceInfo,
                                                  HYConstant.CloudMixOutputInfo tmpOutputInfo) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEUpdateCloudMix obj = new MIEUpdateCloudMix(broadCastId, liveChannelName, mixMode, vTmpMediaInfo, vTmpResourceInfo, tmpOutputInfo);
        result.evtType = 0x01cc;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /**
     * token消息
     */
    public static MediaInvokeEvent updateTokenInfo(byte[] token, int tokenType) {
        MediaInvokeEvent result = new MediaInvokeEvent();

        MIEUpdateToken obj = new MIEUpdateToken(token, tokenType);
        result.evtType = 0x014a;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();

        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }

        return result;
    }

    /**
     * 开始视频推流
     */
    public static MediaInvokeEvent videoLiveOpenInfo(int appId, long videoStreamId,
                                                     int liveType, long order) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEVideoLiveOpen obj = new MIEVideoLiveOpen(appId, videoStreamId,
                liveType, order);
        result.evtType = 0x00CA;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /**
     * The catch log also records the stream id, unlike most other factories, so a failed start can
     * be traced to a specific stream.
     */
    public static MediaInvokeEvent videoLiveStartInfo(int appId, long videoStreamId) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEVideoLiveStart obj = new MIEVideoLiveStart(appId, videoStreamId);
        result.evtType = 0x00CC;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType + " streamId:" + videoStreamId);
            return null;
        }
        return result;
    }

    /**
     * 停止视频推流
     */
    public static MediaInvokeEvent videoLiveStopInfo(int appId, long videoStreamId) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEVideoLiveStop obj = new MIEVideoLiveStop(appId, videoStreamId);
        result.evtType = 0x00CD;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType + " streamId:" + videoStreamId);
            return null;
        }
        return result;
    }


    /*开启Video Render通知事件
     *
     * */
    public static MediaInvokeEvent videoRenderEvent(ArrayList<VideoRenderNotify> arrayList) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEVideoRenderEvent obj = new MIEVideoRenderEvent(arrayList);
        result.evtType = 0x01b2;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }


    /**
     * 透出视频解码帧情况通知
     */
    public static MediaInvokeEvent videoRenderNotify(long playerId, long videoStreamId, long timeStamp, long uid) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEVideoRenderNotify obj = new MIEVideoRenderNotify(playerId, videoStreamId, timeStamp, uid);
        result.evtType = 0x01b6;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }

    /**
     * isPlayed is an int flag, not a boolean, so it is written as a full int field.
     */
    public static MediaInvokeEvent viewPlayEvent(long playerId, long videoStreamId, int isPlayed, long timeStamp) {
        MediaInvokeEvent result = new MediaInvokeEvent();
        MIEViewPlayEvent obj = new MIEViewPlayEvent(playerId, videoStreamId, isPlayed, timeStamp);
        result.evtType = 0x01a7;
        try {
            MshBuffer mb = new MshBuffer(4096, MediaByteBufferPool.get());
            result.data = obj.HPmarshall(mb);
            mb.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + result.evtType);
            return null;
        }
        return result;
    }
}
