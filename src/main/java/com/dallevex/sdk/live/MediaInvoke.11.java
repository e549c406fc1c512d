package com.dallevex.sdk.live;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.Map;

/**
 * Each nested class is one outgoing message: marshall() pushes evtType first, then the fields in a
 * fixed order, and returns the bytes that super.marshall() builds. The receiver reads fields by
 * position, so reordering pushes or changing a push width (pushInt vs pushInt64) breaks the
 * message even when the Java fields stay the same.
 */
public class MediaInvoke {


    public static class MIEUpdateLbsWanIp extends HPMarshaller {

        public MIEUpdateLbsWanIp(int wanIp,int wanIsp) {
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;

        }

        /**
         * evtType is final and per instance, so every message of this class carries the same type
         * code; it is written before any field, and the code must stay distinct from those of the
         * other classes in this file.
         */
        public final int evtType = 0x138;

        public int       wanIp = 0;
        public int       wanIsp = 0;


        @Override
        public byte[] marshall() {
            // Wire order is type, wanIp, wanIsp, each pushed with pushInt; wanIp is carried as an
            // int, not as text.
            pushInt(evtType);
            pushInt(wanIp);
            pushInt(wanIsp);
            return super.marshall();
        }
    }

    public static class MIENotifyPlayStatus extends HPMarshaller {

        public MIENotifyPlayStatus(long groupId,long streamId,int status) {
            this.groupId = groupId;
            this.streamId = streamId;
            this.status = status;

        }

        public final int evtType = 0x137;

        public long      groupId = 0;
        public long      streamId = 0;
        public int       status = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // groupId and streamId go out with pushInt64 while status uses pushInt, so the message
            // carries two 64-bit values and then one 32-bit value after the type.
            pushInt64(groupId);
            pushInt64(streamId);
            pushInt(status);
            return super.marshall();
        }
    }

    public static class MIEOnServiceType extends HPMarshaller {

        public MIEOnServiceType(int type) {
            this.type = type;

        }

        public final int evtType = 0x135;

        public int       type = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(type);
            return super.marshall();
        }
    }

    public static class MIEOnProtoLinkConnected extends HPMarshaller {

        public MIEOnProtoLinkConnected(int wanIp) {
            this.wanIp = wanIp;

        }

        public final int evtType = 0x134;

        public int       wanIp = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(wanIp);
            return super.marshall();
        }
    }

    public static class MIEOnNetworkStateChange extends HPMarshaller {

        public MIEOnNetworkStateChange(int netState) {
            this.netState = netState;

        }

        public final int evtType = 0x133;

        public int       netState = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(netState);
            return super.marshall();
        }
    }

    public static class MIEGetRunningData extends HPMarshaller {

        public MIEGetRunningData(int configKey) {
            this.configKey = configKey;

        }

        public final int evtType = 0x147;

        public int       configKey = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            return super.marshall();
        }
    }

    public static class MIEGetCommonConfig extends HPMarshaller {

        public MIEGetCommonConfig(int configKey,int defaultVal) {
            this.configKey = configKey;
            this.defaultVal = defaultVal;

        }

        public final int evtType = 0x132;

        public int       configKey = 0;
        public int       defaultVal = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(defaultVal);
            return super.marshall();
        }
    }

    public static class MIESetCommonConfig extends HPMarshaller {

        public MIESetCommonConfig(int configKey,int configVal) {
            this.configKey = configKey;
            this.configVal = configVal;

        }

        public final int evtType = 0x131;

        public int       configKey = 0;
        public int       configVal = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }
    }

    public static class MIESetAudioConfig extends HPMarshaller {

        public MIESetAudioConfig(int configKey,int configVal) {
            this.configKey = configKey;
            this.configVal = configVal;

        }

        public final int evtType = 0x130;

        public int       configKey = 0;
        public int       configVal = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }

    }

    public static class MIESetVideoConfig extends HPMarshaller {

        public MIESetVideoConfig(int appId,int configKey,int configVal) {
            this.appId = appId;
            this.configKey = configKey;
            this.configVal = configVal;

        }

        public final int evtType = 0x12f;

        public int       appId = 0;
        public int       configKey = 0;
        public int       configVal = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt(configKey);
            pushInt(configVal);
            return super.marshall();
        }
    }

    public static class MIEAddOBDecoderBufferContext extends HPMarshaller {

        /**
         * The constructor takes playerId, streamId, obDecoderBufferCtx, while the fields are
         * declared with obDecoderBufferCtx first; only the push order in marshall() counts on the
         * wire.
         */
        public MIEAddOBDecoderBufferContext(long playerId,long streamId,long obDecoderBufferCtx) {
            this.playerId = playerId;
            this.streamId = streamId;
            this.obDecoderBufferCtx = obDecoderBufferCtx;

        }

        public final int evtType = 0x157;

        public long       obDecoderBufferCtx = 0;
        public long       playerId = 0;
        public long       streamId = 0;


        @Override
        public byte[] marshall() {
            // Wire order is playerId, streamId, then obDecoderBufferCtx, each as 64 bits, whatever
            // order the fields are declared in.
            pushInt(evtType);
            pushInt64(playerId);
            pushInt64(streamId);
            pushInt64(obDecoderBufferCtx);
            return super.marshall();
        }
    }

    public static class MIERemoveOBRenderFrameBuffer extends HPMarshaller {

        /**
         * The add and remove render frame buffer messages, in both the OB and plain pairs, have
         * the same layout: a type, then one 64-bit context, so only evtType tells them apart.
         */
        public MIERemoveOBRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }

        public final int evtType = 0x156;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    public static class MIEAddOBRenderFrameBuffer extends HPMarshaller {

        public MIEAddOBRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }
        public final int evtType = 0x155;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }

    public static class MIERemoveRenderFrameBuffer extends HPMarshaller {

        public MIERemoveRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }
        public final int evtType = 0x12e;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }
    public static class MIEAddRenderFrameBuffer extends HPMarshaller {

        public MIEAddRenderFrameBuffer(long renderFrameBufferCtx) {
            this.renderFrameBufferCtx = renderFrameBufferCtx;

        }
        public final int evtType = 0x12d;

        public long       renderFrameBufferCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(renderFrameBufferCtx);
            return super.marshall();
        }
    }
    public static class MIESignalBroadcast extends HPMarshaller {

        /**
         * The array is kept by reference, not copied, so changing it before marshall() changes
         * what is sent.
         */
        public MIESignalBroadcast(byte[] data) {
            this.data = data;

        }
        public final int evtType = 0xd2;

        public byte[]       data = null;



        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // pushBytes32 writes the byte array with its length field; the 32 in the name is kept
            // as it stands.
            pushBytes32(data);
            return super.marshall();
        }
    }


    public static class MIEChangeCodeRate extends HPMarshaller {

        public MIEChangeCodeRate(int codeRate,int appid) {
            this.codeRate = codeRate;
            this.appid = appid;

        }
        public final int evtType = 0xd1;

        public int       codeRate = 0;
        public int       appid = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(codeRate);
            pushInt(appid);
            return super.marshall();
        }
    }

    public static class MIESignal2Media extends HPMarshaller {

        /**
         * msgId goes before the payload; data is stored by reference and a null value is passed
         * straight to pushBytes32.
         */
        public MIESignal2Media(int msgId, byte[] data) {
            this.msgId = msgId;
            this.data = data;

        }
        public final int evtType = 0xd0;

        public int               msgId = 0;
        public byte[]            data  = null;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(msgId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    public static class MIESetCameraTouchMode extends HPMarshaller
    {
        public MIESetCameraTouchMode(int touchMode) {

            this.touchMode = touchMode;
        }

        public final int evtType = 0xCF;

        public int touchMode = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(touchMode);
            return super.marshall();
        }
    }

    public static class MIESwitchCamera extends HPMarshaller {

        public MIESwitchCamera(
                boolean frontCamera
        ) {

            this.frontCamera = frontCamera;
        }
        public final int evtType = 0xce;

        public boolean frontCamera = false;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The camera choice is a single boolean written with pushBool, not an int like the
            // other flags in this file.
            pushBool(frontCamera);
            return super.marshall();
        }
    }



    /**
     * The stop and start messages here and the raw-video pair share the layout type, appId as int,
     * streamId as 64 bits, and differ only in evtType.
     */
    public static class MIEVideoLiveStop extends HPMarshaller {

        public MIEVideoLiveStop(
                int appId,
                long streamId
        ) {

            this.appId = appId;
            this.streamId = streamId;
        }
        public final int evtType = 0xcd;

        public int  appId = 0;
        public long streamId = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEVideoLiveStart extends HPMarshaller {

        public MIEVideoLiveStart(
                int appId,
                long streamId
        ) {

            this.appId = appId;
            this.streamId = streamId;
        }
        public final int evtType = 0xcc;

        public int  appId = 0;
        public long streamId = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIERawVideoLiveStop extends HPMarshaller {

        public MIERawVideoLiveStop(
                int appId,
                long streamId
        ) {

            this.appId = appId;
            this.streamId = streamId;
        }
        public final int evtType = 0xd5;

        public int  appId = 0;
        public long streamId = 0;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIERawVideoLiveStart extends HPMarshaller {

        /**
         * The constructor parameter isHevc is stored in the field isHEVC; isHard and isHevc are
         * ints, not booleans, on the wire.
         */
        public MIERawVideoLiveStart(
                int appId,
                long streamId,
                int     width,
                int     height,
                int     fps,
                int     kbps,
                int isHard,
                int isHevc


        ) {

            this.appId = appId;
            this.streamId = streamId;
            this.width = width;
            this.height = height;
            this.fps     = fps;
            this.kbps    = kbps;
            this.isHard  = isHard;
            this.isHEVC  = isHevc;
        }
        public final int evtType = 0xd4;

        public int  appId;
        public long streamId;
        public int     width;
        public int     height;
        public int     fps;
        public int     kbps;
        public int isHard;
        public int isHEVC;

        @Override
        public byte[] marshall() {
            // After type, appId and the 64-bit streamId come six 32-bit ints in the order width,
            // height, fps, kbps, isHard, isHEVC.
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            pushInt(width);
            pushInt(height);
            pushInt(fps);
            pushInt(kbps);
            pushInt(isHard);
            pushInt(isHEVC);
            return super.marshall();
        }
    }



    public static class MIEVideoLiveOpen extends HPMarshaller {

        /**
         * This constructor sets only recordQuality, viewCtx, cameraType and streamId; the size,
         * rate, bitrate, preset, orientation and rotation keep their field defaults, for example
         * 640 by 480 at 15 with bitrate 800.
         */
        public MIEVideoLiveOpen(
                int recordQuality,
                long viewCtx,
                int cameraType,
                long streamId
        ) {

            this.recordQuality = recordQuality;
            this.viewCtx = viewCtx;
            this.cameraType = cameraType;
            this.streamId = streamId;

        }

        public MIEVideoLiveOpen(
                long viewCtx,
                int videoWidth,
                int videoHeight,
                int frameRate,
                int bitrate,
                int encodePreset,
                int captureVideoOrientation,
                int cameraType,
                int encodeRotation,
                long streamId
        ) {

            // The detailed constructor always sends recordQuality 4 and takes every encode setting
            // from its arguments.
            this.recordQuality = 4;
            this.viewCtx = viewCtx;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.encodePreset = encodePreset;
            this.captureVideoOrientation = captureVideoOrientation;
            this.cameraType = cameraType;
            this.encodeRotation = encodeRotation;
            this.streamId = streamId;

        }

        public final int evtType = 0xca;

        /**
         * These initial values are what the short constructor leaves in place for the fields it
         * does not set.
         */
        public int  recordQuality = 0;
        public long viewCtx = 0;
        public int  videoWidth = 640;
        public int  videoHeight = 480;
        public int  frameRate = 15;
        public int  bitrate = 800;
        public int  encodePreset = 0;
        public int  captureVideoOrientation = 0;
        public int  cameraType = 0;
        public int  encodeRotation = 0;
        public long streamId = 0;


        @Override
        public byte[] marshall() {
            // Eleven fields follow the type: viewCtx and streamId are 64 bits, the rest 32 bits,
            // and streamId comes last.
            pushInt(evtType);
            pushInt(recordQuality);
            pushInt64(viewCtx);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt(encodePreset);
            pushInt(captureVideoOrientation);
            pushInt(cameraType);
            pushInt(encodeRotation);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIESetWaterMark extends HPMarshaller {

        public MIESetWaterMark(
                byte[] data,
                int width,
                int height,
                int nOffsetX,
                int nOffsetY,
                int origType
        ) {
            // The watermark bytes are kept by reference; OrigType defaults to 3 but the
            // constructor always overwrites it with origType.
            this.data = data;
            this.width = width;
            this.height = height;
            this.nOffsetX = nOffsetX;
            this.nOffsetY = nOffsetY;
            this.OrigType = origType;
        }

        public final int evtType = 0xc9;

        public byte[] data = null;
        public int    width = 0;
        public int    height = 0;
        public int    nOffsetX = 0;
        public int    nOffsetY = 0;
        public int    OrigType = 3;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The watermark bytes go first, before the size and offsets, so the receiver reads a
            // length-prefixed block, then five ints.
            pushBytes32(data);
            pushInt(width);
            pushInt(height);
            pushInt(nOffsetX);
            pushInt(nOffsetY);
            pushInt(OrigType);
            return super.marshall();
        }
    }


    public static class MIEStopVideoRecord extends HPMarshaller {

        public MIEStopVideoRecord(
                int appId
        ) {

            this.appId = appId;
        }

        public final int evtType = 0x6A;

        public int               appId = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            return super.marshall();
        }
    }

    public static class MIEStartVideoRecord extends HPMarshaller {

        public MIEStartVideoRecord(
                int appId,
                byte[] businessId,
                int mode,
                long[] recordUidSet
        ) {

            this.appId = appId;
            this.businessId = businessId;
            this.mode = mode;
            this.recordUidSet = recordUidSet;

        }

        /**
         * Type codes in this file are not in creation order and are not contiguous.
         */
        public final int evtType = 0x69;

        public int               appId = 0;
        public byte[]            businessId = null;
        public int               mode = 0;
        public long[]            recordUidSet = null;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushBytes32(businessId);
            pushInt(mode);
            // recordUidSet is a long[] but is written with pushIntArray; how its elements are
            // encoded is decided by HPMarshaller.
            pushIntArray(recordUidSet);
            return super.marshall();
        }
    }

    public static class MIELeaveStream extends HPMarshaller {

        public MIELeaveStream(
                long userGroupId,
                long streamId,
                String streamName
        ) {

            this.userGroupId = userGroupId;
            this.streamId = streamId;
            // getBytes() uses the platform default charset, and a null streamName throws
            // NullPointerException here in the constructor, before any message is built.
            this.streamName = streamName.getBytes();
        }

        public final int evtType = 0x6B;

        public long             userGroupId = 0;
        public long             streamId = 0;
        public byte[]          streamName = null;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            // The stream name is sent last, after the two 64-bit ids.
            pushBytes32(streamName);
            return super.marshall();
        }
    }

    public static class MIECloseStream extends HPMarshaller {

        public MIECloseStream(
                long userGroupId,
                long streamId
        ) {

            this.userGroupId = userGroupId;
            this.streamId    = streamId;

        }

        public final int evtType = 0x68;

        public long               userGroupId = 0;
        public long               streamId    = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIEOpenStream extends HPMarshaller {

        public MIEOpenStream(
                long userGroupId,
                long streamId
        ) {

            this.userGroupId = userGroupId;
            this.streamId    = streamId;

        }

        public final int evtType = 0x67;

        public long               userGroupId = 0;
        public long               streamId    = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(userGroupId);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    public static class MIERemoveView extends HPMarshaller {

        public MIERemoveView(
                long viewCtx
        ) {

            this.viewCtx = viewCtx;
        }

        public final int evtType = 0x66;

        public long               viewCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }

    public static class MIEAddView extends HPMarshaller {

        public MIEAddView(
                long viewCtx
        ) {

            this.viewCtx = viewCtx;
        }

        public final int evtType = 0x65;

        public long               viewCtx = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(viewCtx);
            return super.marshall();
        }
    }


    /**
     * Carries no fields: the message is only the type code.
     */
    public static class MIEIsVoiceEnabled extends HPMarshaller {

        public MIEIsVoiceEnabled(
        ) {

        }

        public final int evtType = 0x07;

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    public static class MIEVideoRenderStatistic extends HPMarshaller {

        /**
         * The maps are stored by reference, so entries added before marshall() are sent.
         */
        public MIEVideoRenderStatistic(
                long streamId,
                Map<String,String> dimensions,
                Map<String,Long> fields
                )
        {
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }
        public long streamId = 0;
        /**
         * The render and decoder statistic messages share the layout type, 64-bit streamId, a
         * String map and a Long map, and differ only in evtType.
         */
        public final int evtType = 0x21e;
        public Map<String,String> dimensions;
        public Map<String,Long>   fields;

        @Override
        public byte[] marshall() {

            pushInt(evtType);
            pushInt64(streamId);

            // The value class passed to pushMap tells HPMarshaller how to write the map values; it
            // must match the map's value type, String here and Long for fields.
            pushMap(dimensions,String.class);
            pushMap(fields,Long.class);

            return super.marshall();
        }
    }

    public static class MIEVideoDecoderStatistic extends HPMarshaller {

        public MIEVideoDecoderStatistic(
                long streamId,
                Map<String,String> dimensions,
                Map<String,Long> fields)
        {
            this.streamId = streamId;
            this.dimensions = dimensions;
            this.fields = fields;
        }

        public long streamId = 0;
        public final int evtType = 0x21d;
        public Map<String,String> dimensions;
        public Map<String,Long>   fields;

        @Override
        public byte[] marshall() {

            pushInt(evtType);
            pushInt64(streamId);

            pushMap(dimensions,String.class);
            pushMap(fields,Long.class);

            return super.marshall();
        }
    }


    public static class MIEGetAutoStaticsData extends HPMarshaller {

        public MIEGetAutoStaticsData(
                int appId,
                long streamId,
                int autoFlag,
                int fpsSwitchCnt,
                int dstFps
        ) {
            this.appId = appId;
            this.streamId = streamId;
            this.autoFlag = autoFlag;
            this.fpsSwitchCnt = fpsSwitchCnt;
            this.dstFps = dstFps;
        }

        /**
         * autoFlag has no initializer but is always set by the constructor, so it never keeps its
         * zero default.
         */
        public final int evtType = 0xd6;

        public int    appId      = 0;
        public long    streamId   = 0;
        public int    autoFlag;
        public int    fpsSwitchCnt = 0;
        public int    dstFps = 0;


        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            // streamId goes between appId and the three ints; it is the only 64-bit field in this
            // message.
            pushInt64(streamId);
            pushInt(autoFlag);
            pushInt(fpsSwitchCnt);
            pushInt(dstFps);
            return super.marshall();
        }
    }


}
