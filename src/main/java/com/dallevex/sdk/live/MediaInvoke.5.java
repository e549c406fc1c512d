package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;

/**
 * Builds the byte payloads for media commands. Each factory pairs one HPMarshaller subclass with a
 * MediaInvokeEvent whose evtType matches the first int that marshaller writes, so the tag and the
 * payload header must be changed together.
 */
public class MediaInvoke {

    /**
     * Payload layout is the int 530 followed by the 64-bit stream id. The field order is the wire
     * order, so reordering pushes changes the format.
     */
    public static class MIEStartAudioUpload extends HPMarshaller {
        public final int evtType = 530;
        public long streamId = 0;

        public MIEStartAudioUpload(long streamId) {
            this.streamId = streamId;
        }

        /**
         * The event number is pushed first, before the fields, so the reader can dispatch on the
         * leading int. super.marshall() returns whatever has been pushed so far.
         */
        @Override
        public byte[] marshall() {
            pushInt(530L);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Layout is 456, a 64-bit uid, then a 32-bit speed.
     */
    public static class MIESetVoiceFadein extends HPMarshaller {
        public final int evtType = 456;
        public long uid = 0;
        public int speed = 0;

        public MIESetVoiceFadein(long uid, int speed) {
            this.uid = uid;
            this.speed = speed;
        }

        @Override
        public byte[] marshall() {
            pushInt(456L);
            pushInt64(uid);
            pushInt(speed);
            return super.marshall();
        }
    }

    /**
     * Layout is 433, a 64-bit id, then a 32-bit volume. setVoiceVolume passes a uid into the
     * streamId slot, so the two names refer to the same wire field.
     */
    public static class MIESetKnownUidVolume extends HPMarshaller {
        public final int evtType = 433;
        public long streamId = 0;
        public int volume = 0;

        public MIESetKnownUidVolume(long streamId, int volume) {
            this.streamId = streamId;
            this.volume = volume;
        }

        @Override
        public byte[] marshall() {
            pushInt(433L);
            pushInt64(streamId);
            pushInt(volume);
            return super.marshall();
        }
    }

    /**
     * Layout is 22 followed by the data pushed through pushBytes32, which carries its own length
     * ahead of the bytes.
     */
    public static class MIEVPStatistics extends HPMarshaller {
        public final int evtType = 22;
        public byte[] data = null;

        public MIEVPStatistics(byte[] data) {
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            pushInt(22L);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Only mSessionId is written from the config, as a 64-bit value after 522. Other fields of
     * HYVoiceRoomConfig never reach the payload.
     */
    public static class MIESetVoiceRoomConfigs extends HPMarshaller {
        public final int evtType = 522;
        public HYConstant.HYVoiceRoomConfig voiceRoomConfig;

        public MIESetVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig voiceRoomConfig) {
            this.voiceRoomConfig = voiceRoomConfig;
        }

        /**
         * A null voiceRoomConfig throws here. The factory catches that exception and returns null.
         */
        @Override
        public byte[] marshall() {
            pushInt(522L);
            pushInt64(voiceRoomConfig.mSessionId);
            return super.marshall();
        }
    }

    /**
     * Layout is 303 followed by three 32-bit ints in the order appId, configKey, configVal.
     */
    public static class MIESetVideoConfig extends HPMarshaller {
        public final int evtType = 303;
        public int appId = 0;
        public int configKey = 0;
        public int configVal = 0;

        public MIESetVideoConfig(int appId, int configKey, int configVal) {
            this.appId = appId;
            this.configKey = configKey;
            this.configVal = configVal;
        }

        @Override
        public byte[] marshall() {
            pushInt(303L);
            pushInt(appId);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }
    }

    /**
     * Layout is 210 followed by the data written through pushBytes32.
     */
    public static class MIESignalBroadcast extends HPMarshaller {
        public final int evtType = 210;
        public byte[] data = null;

        public MIESignalBroadcast(byte[] data) {
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            pushInt(210L);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Layout is 208, the 32-bit msgId, then the data written through pushBytes32. msgId has to
     * come before the data.
     */
    public static class MIESignal2Media extends HPMarshaller {
        public final int evtType = 208;
        public int msgId = 0;
        public byte[] data = null;

        public MIESignal2Media(int msgId, byte[] data) {
            this.msgId = msgId;
            this.data = data;
        }

        @Override
        public byte[] marshall() {
            pushInt(208L);
            pushInt(msgId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * Layout is 201, the image bytes through pushBytes32, then width, height, X offset, Y offset
     * and OrigType as 32-bit ints. OrigType defaults to 3, but the constructor always overwrites
     * it.
     */
    public static class MIESetWaterMark extends HPMarshaller {
        public final int evtType = 201;
        public byte[] data = null;
        public int width = 0;
        public int height = 0;
        public int nOffsetX = 0;
        public int nOffsetY = 0;
        public int OrigType = 3;

        public MIESetWaterMark(byte[] data, int width, int height, int nOffsetX, int nOffsetY, int origType) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.nOffsetX = nOffsetX;
            this.nOffsetY = nOffsetY;
            OrigType = origType;
        }

        @Override
        public byte[] marshall() {
            pushInt(201L);
            pushBytes32(data);
            pushInt(width);
            pushInt(height);
            pushInt(nOffsetX);
            pushInt(nOffsetY);
            pushInt(OrigType);
            return super.marshall();
        }
    }

    /**
     * Result handed to the caller. evtType must agree with the number the marshaller writes first,
     * and data holds the marshalled bytes once marshalling succeeds.
     */
    public static class MediaInvokeEvent
    {
        public int evtType = 0;
        /**
         * This placeholder one-byte array is replaced whenever marshalling succeeds. Callers only
         * ever see the event with real data, because the failure path returns null instead.
         */
        public byte data[] = new byte[1];
    }

    /**
     * Every factory below follows the same pattern: build the marshaller, set evtType, marshal
     * into a 4096-byte MshBuffer drawn from the shared pool, release the buffer, and return the
     * event. Any exception is logged with the evtType and turns into a null return, so callers
     * must check for null.
     */
    public static MediaInvokeEvent setVideoWaterMarkInfo(byte[] bytes, int width, int height, int nOffsetX, int nOffsetY, int OrigImgType)
    {
        HPMarshaller inv = new MIESetWaterMark(bytes, width, height, nOffsetX, nOffsetY, OrigImgType);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 201;

        try
        {
            // 4096 is the size handed to MshBuffer along with the pool. The payload must fit
            // within whatever growth MshBuffer allows past that size.
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            // The buffer is released only on the success path. If HPmarshall throws, freeBuffer is
            // never reached for that buffer.
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            // Only the event type is logged. The exception itself is dropped.
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    public static MediaInvokeEvent setVoiceFadein(long uid, int speed) {
        HPMarshaller inv = new MIESetVoiceFadein(uid, speed);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 456;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * The evtType 452 set here must match the number MIEStartPublish writes first.
     */
    public static MediaInvokeEvent startPublish(long streamCid, int streamSid, boolean pushAudio, boolean pushVideo, boolean pushData, long UdpId, byte[] token, byte[] certificate, int mode, long userId, byte[] localConstraintsData, byte[] remoteConstraitsData, byte[] extendData) {
        HPMarshaller inv = new MIEStartPublish(streamCid, streamSid, pushAudio, pushVideo, pushData, UdpId, token, certificate, mode, userId, localConstraintsData, remoteConstraitsData, extendData);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 452;

        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());

            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    /**
     * The evtType 516 must match the number MIEStartUploadTest writes first.
     */
    public static MediaInvokeEvent startUploadTest(long streamCid, int streamSid, boolean pushAudio, boolean pushVideo, boolean pushData, long UdpId, byte[] token, byte[] certificate, int mode, long userId, byte[] localConstraintsData, Map<Integer, Integer> config) {
        HPMarshaller inv = new MIEStartUploadTest(streamCid, streamSid, pushAudio, pushVideo, pushData, UdpId, token, certificate, mode, userId, localConstraintsData, config);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 516;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent startAudioUploadInfo(long mediaCopy){

        HPMarshaller inv = new MIEStartAudioUpload(mediaCopy);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 530;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * 531 directly follows the start event 530, and this pairs with startAudioUploadInfo for the
     * same mediaCopy.
     */
    public static MediaInvokeEvent stopAudioUploadInfo(long mediaCopy){

        HPMarshaller inv = new MIEStopAudioUpload(mediaCopy);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 531;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * The uid is sent in MIESetKnownUidVolume's streamId field, as a 64-bit value.
     */
    public static MediaInvokeEvent setVoiceVolume(long uid, int volume){

        HPMarshaller inv = new MIESetKnownUidVolume(uid, volume);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 433;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    /**
     * The evtType 520 must match the number MIEStartMicRecording writes first.
     */
    public static MediaInvokeEvent startMicRecordingInfo(long uid, int callback){

        HPMarshaller inv = new MIEStartMicRecording(uid, callback);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 520;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * The evtType 105 must match the number MIEStartVideoRecord writes first.
     */
    public static MediaInvokeEvent startVideoRecordInfo(int rotation, byte[] localAddr, int maxAudioSec, final long[] trans){

        HPMarshaller inv = new MIEStartVideoRecord(rotation, localAddr, maxAudioSec, trans);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 105;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent startRecord(int width, int height, int videoRecorderType, String path, long audioRecorderType){

        HPMarshaller inv = new MIEStartRecord(width, height, videoRecorderType, path, audioRecorderType);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 510;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * Unlike the other factories, the event is created before the marshaller here. The order does
     * not matter, since neither object depends on the other.
     */
    public static MediaInvokeEvent setVideoConfigInfo(int appId, int optKey, int optVal){

        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        HPMarshaller inv = new MIESetVideoConfig(appId, optKey, optVal);
        invokeEvt.evtType = 303;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * The evtType 440 must match the number MIEStartStream writes first.
     */
    public static MediaInvokeEvent startStream(int streamType,long cid, long sid, int maxRetryTime, byte[] streamUrl, int maxStreamMode, byte[] sourceAddr, Map<String, String> optItem, long rate, int sampleRate, int sampleSize, Map<String, String> emptyConfig){

        HPMarshaller inv = new MIEStartStream(streamType, cid, sid, maxRetryTime, streamUrl, maxStreamMode, sourceAddr, optItem, rate, sampleRate, sampleSize, emptyConfig);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 440;

        try{

            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;

        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent signal2MediaInfo(int code, byte[] in) {
        HPMarshaller inv = new MIESignal2Media(code, in);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 208;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent signalBroadcast(byte[] in) {
        HPMarshaller inv = new MIESignalBroadcast(in);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 210;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * MIEStopCloudMix takes no arguments, so its payload depends only on that class.
     */
    public static MediaInvokeEvent stopCloudMix() {
        HPMarshaller inv = new MIEStopCloudMix();
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 461;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent startSignalStream(final String url, long appid, long senderid) {
        HPMarshaller inv = new MIEStartSignalStream(url, appid, senderid);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 469;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * The evtType 451 must match the number MIEStartHuyaStream writes first.
     */
    public static MediaInvokeEvent startHuyaStream(long cid, final Map<String, Long> streams, int maxStreamType, int maxStreamMode, int useFlag, final String extraData, final int resolutionType) {
        HPMarshaller inv = new MIEStartHuyaStream(cid, streams, maxStreamType, maxStreamMode, useFlag, extraData, resolutionType);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 451;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;

    }

    public static MediaInvokeEvent startDownload(long cid, byte[] senderAddr, byte[] extra) {
        HPMarshaller inv = new MIEStartDownload(cid, senderAddr, extra);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 501;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent setVPStat(byte[] data){
        HPMarshaller inv = new MIEVPStatistics(data);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 22;
        try{
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent setVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig voiceRoomConfig){
        HPMarshaller inv = new MIESetVoiceRoomConfigs(voiceRoomConfig);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 522;
        try{
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * 405 pairs with 404 from startEncodedAudioLive.
     */
    public static MediaInvokeEvent stopEncodedAudioLive(long mediaCopy){
        HPMarshaller inv = new MIEStopEncodedAudioLive(mediaCopy);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 405;
        try{
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        }catch(Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent startEncodedAudioLive(long cid, int audioSampleRate, int audioBits, int channelCount) {
        HPMarshaller inv = new MIEStartEncodedAudioLive(cid, audioSampleRate, audioBits, channelCount);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 404;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    public static MediaInvokeEvent startEncodedVideoLive(long cid, int width, int height, int colorFormat, int frameRate, int bitRate, int nGopSize, int nBVideoFrames) {
        HPMarshaller inv = new MIEStartEncodedVideoLive(cid, width, height, colorFormat, frameRate, bitRate, nGopSize, nBVideoFrames);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 401;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * This builds an MIESetFlvParam event under number 333, despite the method's name.
     */
    public static MediaInvokeEvent startFlacStream(int mobileListenMode, long sid, int retryOffset, byte[] extra, byte[] localAddr) {
        HPMarshaller inv = new MIESetFlvParam(mobileListenMode, sid, retryOffset, extra, localAddr);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 333;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvt.evtType);
        }
        return null;
    }

    /**
     * The parameters biteRate and bitrate are distinct and are passed through separately. This
     * factory logs under the tag "MediaSdk", where the other factories use "MeidaSdk", so a log
     * search on one tag misses the other.
     */
    public static MediaInvokeEvent startOBStream(long token, final String extraData, long uid, int keyframeFlag, int width, int height, int frameRate, int biteRate, final Map<String, String> authConstraints, int bitrate, int samplingRate, String ip, float widthRatio, float heightRatio, float bitrateRatio) {
        HPMarshaller inv = new MIEStartOBStream(token, extraData, uid, keyframeFlag, width, height, frameRate, biteRate, authConstraints, bitrate, samplingRate, ip, widthRatio, heightRatio, bitrateRatio);
        MediaInvokeEvent invokeEvt = new MediaInvokeEvent();
        invokeEvt.evtType = 517;
        try {
            MshBuffer shBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvt.data = inv.HPmarshall(shBuffer);
            shBuffer.freeBuffer();
            return invokeEvt;
        } catch (Exception e) {
            YCLog.info("MediaSdk", "[InvokeEvent] exception, evtType: " + invokeEvt.evtType);
        }
        return null;
    }
}
