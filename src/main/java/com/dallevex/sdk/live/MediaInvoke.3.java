package com.dallevex.sdk.live;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;

/**
 * Builds the event objects sent to the media layer: each factory sets a numeric event type and,
 * where the event has arguments, a byte payload produced by an HPMarshaller subclass. Every
 * factory that marshals returns null instead of throwing when marshalling fails, so callers must
 * handle a null event.
 */
public class MediaInvoke {
    /**
     * Plain carrier of an event type and its payload. The default payload is a one-byte array, not
     * null, so an event with no arguments, such as the one from releaseInfo, still carries a
     * non-null data array.
     */
    public static class MediaInvokeEvent {

        public int evtType = 0;
        public byte[] data = new byte[1];
    }

    /**
     * Each MIE class below writes its own evtType first and then its fields in a fixed order. The
     * receiving side reads fields by position, so the push order in marshall is the wire layout
     * and must not be reordered, even where it differs from the constructor's parameter order.
     */
    public static class MIEOpenMicrophone extends HPMarshaller {

        public final int evtType = 8;
        public long streamId = 0;

        public MIEOpenMicrophone(long streamId) {
            this.streamId = streamId;
        }

        /**
         * Fields must be pushed before super.marshall() is called, because the base call produces
         * the bytes from whatever has been pushed so far.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEPauseVod extends HPMarshaller {

        public final int evtType = 446;
        public long streamId;
        public boolean bPause;
        public byte[] url;

        public MIEPauseVod(long streamId, boolean bPause, byte[] url) {
            this.streamId = streamId;
            this.bPause = bPause;
            this.url = url;
        }

        /**
         * Layout: type, stream id as 64 bits, pause flag, then the url bytes last.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(bPause);
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEPauseDownload extends HPMarshaller {

        public final int evtType = 502;
        public byte[] url;
        public long streamId;
        public boolean isPause;
        public byte[] flvVpList;

        public MIEPauseDownload(long streamId, byte[] url, boolean isPause, byte[] flvVpList) {
            this.url = url;
            this.streamId = streamId;
            this.isPause = isPause;
            this.flvVpList = flvVpList;
        }

        /**
         * The stream id is written before the url, although the constructor takes the url first in
         * field assignment. The layout is type, stream id, url, pause flag, vp list.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushBool(isPause);
            pushBytes(flvVpList);
            return super.marshall();
        }
    }

    public static class MIEOpenAudioUploadChannel extends HPMarshaller {

        public final int evtType = 527;
        public long mRoomId;
        public boolean mIsStart;

        public MIEOpenAudioUploadChannel(long mRoomId, boolean mIsStart) {
            this.mRoomId = mRoomId;
            this.mIsStart = mIsStart;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushBool(mIsStart);
            return super.marshall();
        }
    }

    /**
     * The constructor takes the stream id first, but marshall writes the bitrate before the stream
     * id. Keep that order when changing either side.
     */
    public static class MIEPushBitrate extends HPMarshaller {

        public final int evtType = 413;
        public int mBitRateInKbps;
        public long mStreamId;

        public MIEPushBitrate(long mStreamId, int mBitRateInKbps) {
            this.mBitRateInKbps = mBitRateInKbps;
            this.mStreamId = mStreamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mBitRateInKbps);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    public static class MIEPushOuterAudioData extends HPMarshaller {

        public final int evtType = 412;
        public byte[] data = null;
        public int mixType = 0;
        public int sampleRate = 0;
        public int channel = 0;

        public MIEPushOuterAudioData(byte[] data, int mixType, int sampleRate, int channel) {
            this.data = data;
            this.mixType = mixType;
            this.sampleRate = sampleRate;
            this.channel = channel;
        }

        /**
         * The audio payload goes through pushBytes32 rather than pushBytes, unlike the url fields
         * elsewhere. The audio data is written last, after the three int parameters.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIEPushEncodedAudioData extends HPMarshaller {

        public final int evtType = 406;
        public int iRawCodecId = 0;
        public int ts = 0;
        public byte[] data = null;
        public long streamId;

        public MIEPushEncodedAudioData(long streamId, int iRawCodecId, int ts, byte[] data) {
            this.streamId = streamId;
            this.iRawCodecId = iRawCodecId;
            this.ts = ts;
            this.data = data;
        }

        /**
         * Layout: type, codec id, timestamp, stream id as 64 bits, then the audio bytes through
         * pushBytes32.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iRawCodecId);
            pushInt(ts);
            pushInt64(streamId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIEOpenStream extends HPMarshaller {

        public final int evtType = 103;
        public long userGroupId = 0;
        public long streamId = 0;

        public MIEOpenStream(long userGroupId, long streamId) {
            this.userGroupId = userGroupId;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Event type 3 is assigned here by hand because MIEPrepare's type is not read from the object.
     * Keep it in step with whatever MIEPrepare itself writes.
     */
    public static MediaInvokeEvent prepareInfo(long userId, long streamId, long roomId, int width, int height, byte[] pushUrl, int dataSrcType) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIEPrepare(userId, streamId, roomId, width, height, pushUrl, dataSrcType);
        evt.evtType = 3;
        try {
            // Each marshal call borrows a 4096-byte MshBuffer backed by the shared
            // MediaByteBufferPool. It is handed back through freeBuffer only on the success path.
            // If HPmarshall throws, the buffer is not freed and the method returns null.
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * Release carries no arguments, so no marshalling is done and the one-byte default payload is
     * kept.
     */
    public static MediaInvokeEvent releaseInfo() {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 2;
        return evt;
    }

    public static MediaInvokeEvent removeVideoViewInfo(long viewId) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIERemoveView(viewId);
        evt.evtType = 102;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent removeRenderFrameBufferInfo(long userId) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIERemoveRenderFrameBuffer(userId);
        evt.evtType = 302;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent removeOBRenderFrameBufferInfo(long userId) {
        MediaInvokeEvent evt = new MediaInvokeEvent();
        HPMarshaller hpInvoke = new MIERemoveOBRenderFrameBuffer(userId);
        evt.evtType = 342;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent openVideoStreamInfo(long userGroupId, long streamId) {
        MIEOpenStream hpInvoke = new MIEOpenStream(userGroupId, streamId);
        // The first line logs the arguments and the second logs the values read back from the
        // built object. Both should show the same ids.
        YCLog.info("MeidaSdk", "streamNotify, userGroupId:" + userGroupId + ", streamId:" + streamId);
        YCLog.info("MeidaSdk", "streamNotify 2, userGroupId:" + hpInvoke.userGroupId + ", streamId:" + hpInvoke.streamId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        // The type is taken from the marshaller object here, so it cannot drift from what the
        // payload itself writes. The factories that use a literal type instead must be kept in
        // step by hand.
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent openAudioUploadChannel(long mRoomId, boolean mIsStart) {
        MIEOpenAudioUploadChannel hpInvoke = new MIEOpenAudioUploadChannel(mRoomId, mIsStart);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent openMicInfo(long userId) {
        MIEOpenMicrophone hpInvoke = new MIEOpenMicrophone(userId);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pauseDownload(long streamId, byte[] url, boolean isPause, byte[] flvVpList) {
        MIEPauseDownload hpInvoke = new MIEPauseDownload(streamId, url, isPause, flvVpList);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        // Literal 502 must match MIEPauseDownload.evtType.
        evt.evtType = 502;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pauseVod(long streamId, boolean bPause, byte[] url) {
        MIEPauseVod hpInvoke = new MIEPauseVod(streamId, bPause, url);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        // Literal 446 must match MIEPauseVod.evtType.
        evt.evtType = 446;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushBitrate(long streamId, int bitRateInKbps) {
        MIEPushBitrate hpInvoke = new MIEPushBitrate(streamId, bitRateInKbps);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushOuterAudioData(byte[] data, int mixType, int sampleRate, int channel) {
        MIEPushOuterAudioData hpInvoke = new MIEPushOuterAudioData(data, mixType, sampleRate, channel);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushEncodedVideoData(long streamId, int rawCodecId, int timestamp, int pictureType, int captureFrameRate, byte[] data, Map<Integer, Integer> stExpand) {
        HPMarshaller hpInvoke = new MIEPushEncodedVideoData(streamId, rawCodecId, timestamp, pictureType, captureFrameRate, data, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 403;
        try {
            // Video payloads start with a 16384-byte buffer instead of the 4096 bytes used for
            // control events, because the frame data is marshalled into the same buffer.
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushEncodedVideoFrame(long streamId, byte[] data, long timestamp, long pts, int rawCodecId, int videoFormat, byte[] extra, Map<Integer, Integer> stExpand) {
        MIEPushEncodedVideoFrame hpInvoke = new MIEPushEncodedVideoFrame(streamId, data, timestamp, pts, rawCodecId, videoFormat, extra, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 458;
        try {
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            // The stream id is also logged so a failed frame can be tied to its stream. hpInvoke
            // is declared with its concrete type so that streamId can be read here.
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + hpInvoke.streamId);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushRawVideoData(long streamId, byte[] data, long timestamp, int videoFormat, byte[] extra, Map<Integer, Integer> stExpand) {
        MIEPushRawVideoData hpInvoke = new MIEPushRawVideoData(streamId, data, timestamp, videoFormat, extra, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 457;
        try {
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + hpInvoke.streamId);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushRgbaVideoData(long streamId, byte[] data, long timestamp, int width, int height, int rotation, byte[] extra, Map<Integer, Integer> stExpand) {
        MIEPushRgbaVideoData hpInvoke = new MIEPushRgbaVideoData(streamId, data, timestamp, width, height, rotation, extra, stExpand);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 463;
        try {
            MshBuffer mshBuffer = new MshBuffer(16384, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + hpInvoke.streamId);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent resetHttpDnsIps(long userId, byte[] httpDnsIps, byte[] localDnsIps) {
        HPMarshaller hpInvoke = new MIEResetHttpDnsIps(userId, httpDnsIps, localDnsIps);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 471;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushPcmAudioData(long streamId, int sampleRate, int channel, byte[] data, int bitDepth, int timestamp) {
        HPMarshaller hpInvoke = new MIEPushPcmAudioData(streamId, sampleRate, channel, data, bitDepth, timestamp);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 407;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent pushEncodedAudioData(long streamId, int rawCodecId, int timestamp, byte[] data) {
        MIEPushEncodedAudioData hpInvoke = new MIEPushEncodedAudioData(streamId, rawCodecId, timestamp, data);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = hpInvoke.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    /**
     * The statistic factories below pass the first argument, t, straight to the marshaller. For
     * the decoder-slow report that same t is logged as the stream id.
     */
    public static MediaInvokeEvent reportVideoDecoderStatistic(long t, Map<String, String> tag, Map<String, Long> fields) {
        HPMarshaller hpInvoke = new MIEVideoDecoderStatistic(t, tag, fields);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 541;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent reportVideoRenderStatistic(long t, Map<String, String> tag, Map<String, Long> fields) {
        HPMarshaller hpInvoke = new MIEVideoRenderStatistic(t, tag, fields);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 542;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent reportDecoderSlow(long t, int recvFrameRate, int decodeFrameRate) {
        HPMarshaller hpInvoke = new MIEVideoDecoderSlowNotify(t, recvFrameRate, decodeFrameRate);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 220;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + t);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent reportDecoderStatus(long streamId, int reason, int statusType, boolean isOpenOrSwitch) {
        HPMarshaller hpInvoke = new MIEVideoDecoderStatusNotify(streamId, reason, statusType, isOpenOrSwitch);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 221;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + streamId);
            evt = null;
        }
        return evt;
    }

    /**
     * Type 212 starts and type 213 stops a raw live stream. The stop event carries only rawType
     * and the stream id, so the format parameters given here are sent only once, at start.
     */
    public static MediaInvokeEvent rawVideoLiveStartInfo(int rawType, long streamid, int width, int height, int fps, int bitrate, int AACProfile, int sampleRate) {
        HPMarshaller hpInvoke = new MIERawVideoLiveStart(rawType, streamid, width, height, fps, bitrate, AACProfile, sampleRate);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 212;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + streamid);
            evt = null;
        }
        return evt;
    }

    public static MediaInvokeEvent rawVideoLiveStopInfo(int rawType, long streamid) {
        HPMarshaller hpInvoke = new MIERawVideoLiveStop(rawType, streamid);
        MediaInvokeEvent evt = new MediaInvokeEvent();
        evt.evtType = 213;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            evt.data = hpInvoke.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + evt.evtType + " streamId:" + streamid);
            evt = null;
        }
        return evt;
    }

}
