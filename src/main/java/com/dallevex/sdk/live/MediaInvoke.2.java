package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.HashMap;
import java.util.Map;

// Message classes that marshal media requests and the factory methods that
// build a MediaInvokeEvent from them.
public class MediaInvoke {

    /**
     * Request for the play code rate of one stream. The url is kept by reference, not copied, so
     * later changes to the array before marshalling show up in the payload.
     */
    public static class MIEGetPlayCodeRate extends HPMarshaller {
        public final int evtType = 508;
        public byte[] url;
        public long streamId;

        public MIEGetPlayCodeRate(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        /**
         * The push order defines the byte layout: event type, stream id, then url bytes.
         * Reordering or inserting a push shifts every later field for whatever decodes this
         * payload.
         */
        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt64(streamId);
            super.pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * Only the path bytes follow the event type. A null path reaches pushBytes unchanged.
     */
    public static class MIEInitDownload extends HPMarshaller {
        public final int evtType = 501;
        public byte[] path;

        public MIEInitDownload(byte[] path) {
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushBytes(path);
            return super.marshall();
        }
    }

    /**
     * mMute is written after the room id. The same room id with opposite flags gives payloads that
     * differ only in the last field.
     */
    public static class MIEMuteAllUser extends HPMarshaller {
        public final int evtType = 526;
        public long mRoomId;
        public boolean mMute;

        public MIEMuteAllUser(long roomId, boolean mute) {
            this.mRoomId = roomId;
            this.mMute = mute;
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt64(mRoomId);
            super.pushBool(mMute);
            return super.marshall();
        }
    }

    public static class MIEGetMediaProxy extends HPMarshaller {
        public final int evtType = 523;
        public long mRoomId;
        public long mStreamId;
        public HYConstant.HYVoiceRoomLoginConfig mConfig;

        public MIEGetMediaProxy(long roomId, long streamId, HYConstant.HYVoiceRoomLoginConfig config) {
            this.mRoomId = roomId;
            this.mStreamId = streamId;
            this.mConfig = config;
        }

        /**
         * mConfig is dereferenced here, so a null config throws. In getMediaProxy that exception
         * is caught and the factory returns null.
         */
        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt64(mRoomId);
            super.pushInt64(mStreamId);
            // The codec type goes before the system name. The order must stay int then bytes, to
            // match the layout the other side reads.
            super.pushInt(mConfig.mAudioCodeType);
            // String.getBytes() with no argument uses the platform default charset. The byte
            // content of the system name can therefore differ between devices with different
            // defaults.
            super.pushBytes(mConfig.mSystemName.getBytes());
            return super.marshall();
        }
    }

    /**
     * All fields are final, so a message is fixed once built and can be marshalled again with the
     * same result.
     */
    public static class MIEGetStreamID extends HPMarshaller {
        public final int evtType = 444;
        public final int streamType, codecRate;
        public final long uid;
        public final Map<String, String> p2pMap;

        public MIEGetStreamID(int streamType, long uid, int codecRate, Map<String, String> p2pMap) {
            this.streamType = streamType;
            this.uid = uid;
            this.codecRate = codecRate;
            this.p2pMap = p2pMap;
        }

        /**
         * Layout: event type, stream type, uid as 64-bit, codec rate, then the p2p map with String
         * values. The uid sits between the two ints, so swapping the constructor arguments by
         * position changes the payload silently.
         */
        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt(streamType);
            super.pushInt64(uid);
            super.pushInt(codecRate);
            // String.class tells the marshaller how to write each map value. A map holding
            // non-String values would not match this declared type.
            super.pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * Carries only the event type, so the payload is the marshalled type header alone.
     */
    public static class MIEGetTickCount extends HPMarshaller {
        public final int evtType = 408;

        public MIEGetTickCount() {
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * isOrigin is written after the stream id as a bool. The flag selects which render timestamp
     * is asked for, per the field name.
     */
    public static class MIEGetVideoRenderPts extends HPMarshaller {
        public final int evtType = 336;
        public long streamId;
        public boolean isOrigin;

        public MIEGetVideoRenderPts(long streamId, boolean isOrigin) {
            this.streamId = streamId;
            this.isOrigin = isOrigin;
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt64(streamId);
            super.pushBool(isOrigin);
            return super.marshall();
        }
    }

    /**
     * configKey defaults to 0, but the only constructor always overwrites it.
     */
    public static class MIEGetRunningData extends HPMarshaller {
        public final int evtType = 327;
        public int configKey = 0;

        public MIEGetRunningData(int configKey) {
            this.configKey = configKey;
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushInt(configKey);
            return super.marshall();
        }
    }

    /**
     * Like MIEGetTickCount, this has no fields beyond the event type.
     */
    public static class MIEIsVoiceEnabled extends HPMarshaller {
        public final int evtType = 7;

        public MIEIsVoiceEnabled() {
        }

        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEJoinChannel extends HPMarshaller {
        public final int evtType = 15;

        public boolean bJoin = false;
        public long uid = 0;
        public long topSid = 0;
        public long subSid = 0;

        public MIEJoinChannel(boolean bJoin, long uid, long topSid, long subSid) {
            this.bJoin = bJoin;
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }

        /**
         * The join flag is written before the three ids. Field order here differs from the order
         * used for the ids in other messages, so keep it as is.
         */
        @Override
        public byte[] marshall() {
            super.pushInt(evtType);
            super.pushBool(bJoin);
            super.pushInt64(uid);
            super.pushInt64(topSid);
            super.pushInt64(subSid);
            return super.marshall();
        }
    }

    /**
     * Carrier handed to the media layer: evtType selects the request and data holds the marshalled
     * payload. data starts as a one-byte array, so events built without a message
     * (isMicphoneOpenedInfo, onServiceLinkConnectedInfo) still carry a non-null one-byte payload.
     */
    public static class MediaInvokeEvent {
        public int evtType = 0;
        public byte[] data = new byte[1];
    }

    /**
     * Each factory follows the same pattern. It builds the message, copies its event type,
     * marshals it into a pooled buffer, then frees the buffer. Any exception is logged with the
     * event type and turns into a null return, so callers must check for null.
     */
    public static MediaInvokeEvent getMediaProxy(long roomId, long streamId, HYConstant.HYVoiceRoomLoginConfig config) {

        MIEGetMediaProxy event = new MIEGetMediaProxy(roomId, streamId, config);
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        try {
            // evtType is set before marshalling, so the log line in the catch block reports the
            // right type even when marshalling fails.
            int evtType = event.evtType;
            invokeEvent.evtType = evtType;
            // The buffer is taken from MediaByteBufferPool with a 4096 starting size and freed
            // after use. The returned data comes from HPmarshall, not from the buffer itself.
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = event.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
        return invokeEvent;
    }

    public static MediaInvokeEvent getPlayCodeRate(long steamId, byte[] url) {

        MIEGetPlayCodeRate event = new MIEGetPlayCodeRate(steamId, url);
        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        try {
            int evtType = event.evtType;
            invokeEvent.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = event.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
        return invokeEvent;
    }

    public static MediaInvokeEvent getRunningData(int configKey) {

        MIEGetRunningData getRunningData = new MIEGetRunningData(configKey);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getRunningData.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getRunningData.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * The map is passed straight into the message and not copied. Changes made to it before this
     * call returns are part of the payload.
     */
    public static MediaInvokeEvent getStreamID(int streamType, long uid, int codecRate, Map<String, String> p2pMap) {

        MIEGetStreamID getStreamID = new MIEGetStreamID(streamType, uid, codecRate, p2pMap);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getStreamID.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getStreamID.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    public static MediaInvokeEvent getTickCount() {

        MIEGetTickCount getTickCount = new MIEGetTickCount();

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getTickCount.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getTickCount.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    public static MediaInvokeEvent getVideoRenderPts(long streamId, boolean isOrigin) {

        MIEGetVideoRenderPts getVideoRenderPts = new MIEGetVideoRenderPts(streamId, isOrigin);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = getVideoRenderPts.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = getVideoRenderPts.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * The event type and the marshalled payload come from different sources here (see below). Keep
     * both values as they are when editing.
     */
    public static MediaInvokeEvent initDownload(byte[] path) {

        MIEInitDownload initDownload = new MIEInitDownload(path);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            // the event type differs from the one the message marshals
            event.evtType = 500;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = initDownload.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    public static MediaInvokeEvent isChannelVoiceEnabledInfo() {

        MIEIsVoiceEnabled info = new MIEIsVoiceEnabled();

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = info.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * No payload is marshalled, so data stays at its one-byte default and only evtType 10
     * identifies the request.
     */
    public static MediaInvokeEvent isMicphoneOpenedInfo() {
        MediaInvokeEvent info = new MediaInvokeEvent();
        info.evtType = 10;
        return info;
    }

    /**
     * subSid is an int here but the message field is long. The value is widened, so negative ints
     * keep their sign in the 64-bit field.
     */
    public static MediaInvokeEvent joinInfo(boolean joinOrLeave, long uid, long topSid, int subSid) {

        MIEJoinChannel join = new MIEJoinChannel(joinOrLeave, uid, topSid, subSid);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = join.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = join.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * From here on, the event type is a literal rather than read from the message. If a message
     * class's own type changes, these literals do not follow it.
     */
    public static MediaInvokeEvent leaveAnchorRole(int appId, long productId, String peerId) {

        MIELeaveAnchorRole leaveAnchorRole = new MIELeaveAnchorRole(appId, productId, peerId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 18;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = leaveAnchorRole.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent leaveMediaProxy(long roomId, long streamId) {

        MIELeaveMediaProxy leaveMediaProxy = new MIELeaveMediaProxy(roomId, streamId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 524;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = leaveMediaProxy.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent leaveVideoStreamInfo(long streamId, long appId, String peerId) {

        MIELeaveStream leave = new MIELeaveStream(streamId, appId, peerId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 107;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = leave.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * All ten arguments are passed in this exact order to MIELogin. Several adjacent parameters
     * share a type (long, int), so a swap at the call site compiles without error.
     */
    public static MediaInvokeEvent loginInfo(int appId, long productId, long appVersion, int serviceType, int netType, int deviceOsType,
                                             long uid, byte[] password, long businessId, long systemId) {


        MIELogin login = new MIELogin(appId, productId, appVersion, serviceType, netType, deviceOsType,
                uid, password, businessId, systemId);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 12;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = login.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    public static MediaInvokeEvent media2SignalPingRes(int seq, long id, long productId, long appId, long uid) {

        MIEMedia2SignalPingRes pingRes = new MIEMedia2SignalPingRes(seq, id, productId, appId, uid);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 424;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = pingRes.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;

    }

    /**
     * The event type is read from the message (526), unlike most neighbouring factories that use
     * literals.
     */
    public static MediaInvokeEvent muteAllUser(long roomId, boolean muted) {

        MIEMuteAllUser muteAllUser = new MIEMuteAllUser(roomId, muted);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            int evtType = muteAllUser.evtType;
            event.evtType = evtType;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteAllUser.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * extraData is typed as HashMap here. Callers holding another Map type must convert before
     * calling.
     */
    public static MediaInvokeEvent muteAudioFrames(long roomId, long uid, long channelId, HYMedia.MuteDtsType muteType, HashMap<String, String> extraData) {

        MIEMuteAudioFrames muteAudioFrames = new MIEMuteAudioFrames(roomId, uid, channelId, muteType, extraData);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 553;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteAudioFrames.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent muteMic(boolean muted) {

        MIEMuteMic muteMic = new MIEMuteMic(muted);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 529;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteMic.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent muteSpecificUser(long roomId, long uid, long streamId, boolean muted) {

        MIEMuteSpecificUser muteSpecificUser = new MIEMuteSpecificUser(roomId, uid, streamId, muted);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 525;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = muteSpecificUser.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * serviceType is taken as a long here. It is passed on to MIENotifyPlayStatus unchanged.
     */
    public static MediaInvokeEvent notifyPlayStatusInfo(long streamId, long serviceType, int status) {

        MIENotifyPlayStatus playStatus = new MIENotifyPlayStatus(streamId, serviceType, status);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 311;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = playStatus.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent notifyRenderMosaicStatus(long channelID, boolean isHasMosaic) {

        MIENotifyRenderMosaicStatus status = new MIENotifyRenderMosaicStatus(channelID, isHasMosaic);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 627;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = status.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent notifyRenderStart(long channelID) {

        MIENotifyRenderStart renderStart = new MIENotifyRenderStart(channelID);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 616;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = renderStart.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * begin marks the start or the end of external rendering for the given stream and type, per
     * the parameter name.
     */
    public static MediaInvokeEvent onExternalRender(long streamID, int type, boolean begin) {

        MIEOnExternalRender info = new MIEOnExternalRender(streamID, type, begin);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 26;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent onNetworkStateChangeInfo(int type) {

        MIEOnNetworkStateChange info = new MIEOnNetworkStateChange(type);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 307;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    public static MediaInvokeEvent onProtoLinkConnectedInfo(int type) {

        MIEOnProtoLinkConnected info = new MIEOnProtoLinkConnected(type);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 308;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

    /**
     * Like isMicphoneOpenedInfo, this only sets the event type and carries the default one-byte
     * payload. It never returns null.
     */
    public static MediaInvokeEvent onServiceLinkConnectedInfo() {
        MediaInvokeEvent info = new MediaInvokeEvent();
        info.evtType = 310;
        return info;
    }

    public static MediaInvokeEvent onServiceTypeInfo(int type) {

        MIEOnServiceType info = new MIEOnServiceType(type);

        MediaInvokeEvent event = new MediaInvokeEvent();
        try {
            event.evtType = 309;
            MshBuffer buffer = new MshBuffer(4096, MediaByteBufferPool.get());
            event.data = info.HPmarshall(buffer);
            buffer.freeBuffer();
        } catch (Exception ex) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + event.evtType);
            return null;
        }
        return event;
    }

}
