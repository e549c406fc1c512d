package com.dallevex.sdk.live;

import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import com.dallevex.sdk.live.yyproto.MediaByteBufferPool;
import com.dallevex.sdk.live.yyproto.MshBuffer;
import java.util.Map;

/**
 * Builds the payloads for native media calls: each request class writes its event type, then its
 * fields, in a fixed order, and each static helper wraps the bytes in a MediaInvokeEvent.
 */
public class MediaInvoke {

    /**
     * Pairs an event type with its marshalled payload; the helpers below fill both fields from one
     * request object.
     */
    public static class MediaInvokeEvent {
        public int evtType;

        public byte[] data;

        /**
         * Defaults are type 0 and a one-byte array, so a new event is never left with null data,
         * even before it is filled.
         */
        public MediaInvokeEvent() {
            this.evtType = 0;
            this.data = new byte[1];
        }
    }

    /**
     * Wire layout is the type 439, the status as an int, then speakerId, groupid and streamid as
     * 64-bit values, in that order.
     */
    public static class MIESetHardDecoderStatus extends HPMarshaller {
        /**
         * Must equal the value pushed first in marshall(), since setHardDecoderStatus copies this
         * field into the event.
         */
        public final int evtType = 439;
        public int status;
        public long speakerId;
        public long groupid;
        public long streamid;

        public MIESetHardDecoderStatus(int status, long speakerId, long groupid, long streamid) {
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }

        @Override
        public byte[] marshall() {
            // The event type is written into the payload ahead of the fields, so the receiver can
            // check it against evtType.
            pushInt(439L);
            pushInt(status);
            pushInt64(speakerId);
            pushInt64(groupid);
            pushInt64(streamid);
            // Call super last so the bytes pushed above are the ones returned.
            return super.marshall();
        }
    }

    /**
     * Layout is the type 24, then the 64-bit network handler.
     */
    public static class MIESetCellNetwork extends HPMarshaller {
        public final int evtType = 24;
        public long networkHandler;

        public MIESetCellNetwork(long networkHandler) {
            this.networkHandler = networkHandler;
        }

        @Override
        public byte[] marshall() {
            pushInt(24L);
            pushInt64(networkHandler);
            return super.marshall();
        }
    }

    /**
     * Layout is the type 329, color, height, then the text with a 32-bit-style length form from
     * pushBytes32.
     */
    public static class MIESendChatText extends HPMarshaller {
        public final int evtType = 329;
        public int color = 0;
        public int height = 0;
        public byte[] text = null;

        public MIESendChatText(int color, int height, byte[] text) {
            this.color = color;
            this.height = height;
            this.text = text;
        }

        @Override
        public byte[] marshall() {
            pushInt(329L);
            pushInt(this.color);
            pushInt(this.height);
            // Uses pushBytes32, not pushBytes as in MIERtmpReconnetion; the length form has to
            // match what the reader expects for this type.
            pushBytes32(this.text);
            return super.marshall();
        }
    }

    /**
     * Layout is the type 339, the 64-bit stream id, then the url bytes.
     */
    public static class MIERtmpReconnetion extends HPMarshaller {
        public final int evtType;
        public long streamid;
        public byte[] url;

        /**
         * Unlike most classes here, the type is set in the constructor, but the value must still
         * match the one pushed in marshall().
         */
        public MIERtmpReconnetion(long streamid, byte[] url) {
            this.evtType = 339;
            this.streamid = streamid;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(339L);
            pushInt64(streamid);
            pushBytes(url);
            return super.marshall();
        }
    }

    /**
     * Layout is the type 328, appId, then the configs map with Integer values.
     */
    public static class MIESetConfigs extends HPMarshaller {
        public final int evtType = 328;
        public int appId = 0;
        public Map<Integer, Integer> configs = null;

        public MIESetConfigs(int appId, Map<Integer, Integer> configs) {
            this.appId = appId;
            this.configs = configs;
        }

        @Override
        public byte[] marshall() {
            pushInt(328L);
            pushInt(this.appId);
            // The value class tells pushMap how to write each value; it must match the map's real
            // value type.
            pushMap(this.configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * Layout is the type 304, then one key and value pair. MIESetCommonConfig has the same shape
     * under type 305.
     */
    public static class MIESetAudioConfig extends HPMarshaller {
        public final int evtType;
        public int configKey;
        public int configVal;

        public MIESetAudioConfig(int key, int val) {
            // Keep in step with the 304 pushed in marshall().
            this.evtType = 304;
            this.configKey = 0;
            this.configVal = 0;
            this.configKey = key;
            this.configVal = val;
        }

        @Override
        public byte[] marshall() {
            pushInt(304L);
            pushInt(this.configKey);
            pushInt(this.configVal);
            return super.marshall();
        }
    }

    /**
     * Same layout as MIESetAudioConfig, told apart only by the type 305.
     */
    public static class MIESetCommonConfig extends HPMarshaller {
        public final int evtType;
        public int configKey;
        public int configVal;

        public MIESetCommonConfig(int key, int val) {
            this.evtType = 305;
            this.configKey = 0;
            this.configVal = 0;
            this.configKey = key;
            this.configVal = val;
        }

        @Override
        public byte[] marshall() {
            pushInt(305L);
            pushInt(this.configKey);
            pushInt(this.configVal);
            return super.marshall();
        }
    }

    /**
     * Layout is the type 207, then the touch mode.
     */
    public static class MIESetCameraTouchMode extends HPMarshaller {
        public final int evtType = 207;
        public int touchMode = 0;

        public MIESetCameraTouchMode(int touchMode) {
            this.touchMode = touchMode;
        }

        @Override
        public byte[] marshall() {
            pushInt(207L);
            pushInt(this.touchMode);
            return super.marshall();
        }
    }

    /**
     * Layout is the type 325, the int map, then the string map; the reader depends on that order.
     */
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public final int evtType = 325;
        public Map<Integer, Integer> intDatas = null;
        public Map<Integer, String> stringDatas = null;

        public MIESetExtraAnchorBroadcastData(Map<Integer, Integer> intDatas, Map<Integer, String> stringDatas) {
            this.intDatas = intDatas;
            this.stringDatas = stringDatas;
        }

        @Override
        public byte[] marshall() {
            pushInt(325L);
            pushMap(this.intDatas, Integer.class);
            // Pass String.class here so the string values are written as strings rather than as
            // ints.
            pushMap(this.stringDatas, String.class);
            return super.marshall();
        }
    }

    /**
     * All helpers share one pattern: build the request, copy its type, marshal it into a 4096-byte
     * pooled buffer, then free the buffer. On any exception they log the type and return null, so
     * callers must check for null.
     */
    public static MediaInvokeEvent setConfigsInfo(int appId, Map<Integer, Integer> configs) {
        MIESetConfigs configsInfo = new MIESetConfigs(appId, configs);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        // Copy the type before marshalling, so the log in the catch block can report it.
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            // The returned array replaces the one-byte default from the MediaInvokeEvent
            // constructor.
            inEvt.data = configsInfo.HPmarshall(mbs);
            // Free the pooled buffer only after the bytes have been taken out of it.
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setAudioConfigInfo(int key, int val) {
        MIESetAudioConfig configsInfo = new MIESetAudioConfig(key, val);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = configsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setCommonConfigInfo(int key, int val) {
        MIESetCommonConfig configsInfo = new MIESetCommonConfig(key, val);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = configsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setCameraTouchModeInfo(int touchMode) {
        MIESetCameraTouchMode configsInfo = new MIESetCameraTouchMode(touchMode);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = configsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = configsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent sendChatTextInfo(int color, int height, byte[] text) {
        MIESendChatText chatsInfo = new MIESendChatText(color, height, text);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = chatsInfo.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = chatsInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setExtraAnchorBroadcastData(Map<Integer, Integer> intDatas, Map<Integer, String> stringDatas) {
        MIESetExtraAnchorBroadcastData data = new MIESetExtraAnchorBroadcastData(intDatas, stringDatas);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = data.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = data.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * The type 442 is written directly instead of read from MIESetUserInfo, so the two must be
     * kept equal by hand.
     */
    public static MediaInvokeEvent setUserInfo(int appId, long uid, int vip, int businessType, int productId, long topSid, byte[] token, int ipAddr) {
        MIESetUserInfo userInfo = new MIESetUserInfo(appId, uid, vip, businessType, productId, topSid, token, ipAddr);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        // Keep equal to the type that MIESetUserInfo writes.
        inEvt.evtType = 442;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = userInfo.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent sendRtmpReconnection(long streamid, byte[] url) {
        MIERtmpReconnetion reconnectData = new MIERtmpReconnetion(streamid, url);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = reconnectData.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = reconnectData.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setStreamName(byte[] streamName, long uid, byte[] publishList) {
        MIESetStreamName mieSetStreamName = new MIESetStreamName(streamName, uid, publishList);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = mieSetStreamName.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = mieSetStreamName.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setCellNetwork(long networkHandler) {
        MIESetCellNetwork mieSetCellNetwork = new MIESetCellNetwork(networkHandler);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = mieSetCellNetwork.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = mieSetCellNetwork.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * The type 507 is set by hand, as in setUserInfo; it must match what MIESetPlayCodeRate
     * writes.
     */
    public static MediaInvokeEvent setPlayCodeRate(long uid, byte[] steamname, long declearRate) {
        MIESetPlayCodeRate varEvent = new MIESetPlayCodeRate(uid, steamname, declearRate);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 507;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setRealtimePath(byte[] realTimeCachePath) {
        MIERealtimeCachePath varEvent = new MIERealtimeCachePath(realTimeCachePath);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        YCLog.info("MeidaSdk", "setRealtimePath:" + realTimeCachePath.toString());
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setRtmpFlowControlPolicy(long networkId, int flowControlPolicy) {
        MIERtmpPolicy varEvent = new MIERtmpPolicy(networkId,flowControlPolicy);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setVPList(long steamid, int type, byte[] vpList, byte[] outData, long currentTimeMs, byte[] dataContext) {
        MIESetVPList varEvent = new MIESetVPList(steamid, type, vpList, outData, currentTimeMs, dataContext);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setHardDecoderStatus(int videoType, long userId, long groupId, long streamId) {
        MIESetHardDecoderStatus varEvent = new MIESetHardDecoderStatus(videoType, userId, groupId, streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = varEvent.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = varEvent.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setP2PConfigsInfo(int configs_appId, long configs_streamId, Map<Integer, String> configs) {
        MIESetP2PConfigs parameter = new MIESetP2PConfigs(configs_appId, configs_streamId, configs);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = parameter.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = parameter.HPmarshall(mbs);
            mbs.freeBuffer();
            // Unlike most helpers, this one also logs on success.
            YCLog.info("MeidaSdk", "setP2PConfigsInfo, evtType:" + inEvt.evtType);
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setPublisherConfigsInfo(int configs_appId, long configs_streamId, Map<Integer, Integer> configs) {
        MIESetPublisherConfigs parameter = new MIESetPublisherConfigs(configs_appId, configs_streamId, configs);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = parameter.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = parameter.HPmarshall(mbs);
            mbs.freeBuffer();
            YCLog.info("MeidaSdk", "setPublisherConfigsInfo, evtType:" + inEvt.evtType);
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }

    /**
     * The type 481 is set by hand; it must match what MIESetOnBusinessBegin writes.
     */
    public static MediaInvokeEvent setOnBusinessBegin(boolean vBusiness, long mUid, long streamId) {
        MIESetOnBusinessBegin param = new MIESetOnBusinessBegin(vBusiness, mUid, streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 481;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = param.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * The type 445 is set by hand; it must match what MIESetOnUiBegin writes.
     */
    public static MediaInvokeEvent setOnUiBegin(boolean settingBegin, long mUid, long streamId) {
        MIESetOnUiBegin mSetUiRequest = new MIESetOnUiBegin(settingBegin, mUid, streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 445;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetUiRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * The type 509 is set by hand; it must match what MIESetRecorderConfigs writes.
     */
    public static MediaInvokeEvent setRecorderConfigs(String recorderPath, int recorderType, long streamids) {
        MIESetRecorderConfigs mSetRecorderRequest = new MIESetRecorderConfigs(recorderPath, recorderType, streamids);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 509;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetRecorderRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * The type 449 is set by hand; it must match what MIEVodSetPlaybackMode writes.
     */
    public static MediaInvokeEvent setPlaybackMode(long streamid, int mode, byte[] extra) {
        MIEVodSetPlaybackMode mSetControlRequest = new MIEVodSetPlaybackMode(streamid, mode, extra);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 449;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetControlRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }


    public static MediaInvokeEvent setStreamConfigsInfo(int configs_appId, Map<Integer, Integer> configs, long configs_streamId) {
        MIESetStreamConfigs mSetConfigs = new MIESetStreamConfigs(configs_appId, configs, configs_streamId);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = mSetConfigs.evtType;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetConfigs.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * The type 450 is set by hand; it must match what MIESetUidMute writes.
     */
    public static MediaInvokeEvent setUidMute(long uid, int switchStatus) {
        MIESetUidMute mSetUidMuteRequest = new MIESetUidMute(uid, switchStatus);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 450;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSetUidMuteRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    /**
     * The type 323 is set by hand; it must match what MIESetFlvParam writes. All ten arguments are
     * passed through in the same order.
     */
    public static MediaInvokeEvent setFlvParam(int flvType, long streamId, int width, int height,
                                               byte[] outData, int frameSizePerSecond, int periodMs,
                                               byte[] eventExtraData, boolean needOutputFlv, Map<String, String> extraInfo) {
        MIESetFlvParam mSendFlvParamRequest = new MIESetFlvParam(flvType, streamId, width, height,
                outData, frameSizePerSecond, periodMs, eventExtraData, needOutputFlv, extraInfo);

        MediaInvokeEvent invokeEvent = new MediaInvokeEvent();
        invokeEvent.evtType = 323;
        try {
            MshBuffer mshBuffer = new MshBuffer(4096, MediaByteBufferPool.get());
            invokeEvent.data = mSendFlvParamRequest.HPmarshall(mshBuffer);
            mshBuffer.freeBuffer();
            return invokeEvent;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + invokeEvent.evtType);
            return null;
        }
    }

    public static MediaInvokeEvent setSdkHeartbeatReport(long mode, Map<String, String> sid) {
        MIESetSdkHeartbeatReport dataBuffer = new MIESetSdkHeartbeatReport(mode, sid);
        MediaInvokeEvent inEvt = new MediaInvokeEvent();
        inEvt.evtType = dataBuffer.evtType;
        try {
            MshBuffer mbs = new MshBuffer(4096, MediaByteBufferPool.get());
            inEvt.data = dataBuffer.HPmarshall(mbs);
            mbs.freeBuffer();
            return inEvt;
        } catch (Exception e) {
            YCLog.info("MeidaSdk", "[InvokeEvent] exception, evtType:" + inEvt.evtType);
            return null;
        }
    }
}
