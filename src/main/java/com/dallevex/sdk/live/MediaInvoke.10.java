package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.Map;

/**
 * Each nested class is one message. marshall() writes the event code first, then the fields in a
 * fixed order, and returns the bytes from HPMarshaller. The receiver reads by position, so the
 * push order is the format. It need not match the field order or the constructor argument order.
 */
public class MediaInvoke {

    // 发送聊天文字

    /**
     * 发送聊天文字
     */
    public static class MIESendChatText extends HPMarshaller {
        /**
         * The event code goes first in every message. The trailing hex comment must stay equal to
         * the decimal value: 329 is 0x149.
         */
        public final int evtType = 329;        // 0x149
        public int color = 0;
        public int height = 0;
        public byte[] text = null;

        public MIESendChatText(int icolor, int iheight, byte[] itext) {
            this.color = icolor;
            this.height = iheight;
            this.text = itext;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(color);
            pushInt(height);
            // The text is written with pushBytes32, not pushBytes. Swapping the two changes the
            // byte layout the receiver must parse.
            pushBytes32(text);
            return super.marshall();
        }
    }

    /**
     * 设置PublisherConfig
     */
    public static class MIESetPublisherConfigs extends HPMarshaller {
        public final int evtType = 468;        // 0x1d4
        public int appId = 0;
        public long streamId;
        public Map<Integer, Integer> configs = null;

        public MIESetPublisherConfigs(int iappId, long istreamId, Map<Integer, Integer> iconfigs) {
            this.appId = iappId;
            this.streamId = istreamId;
            this.configs = iconfigs;
        }

        /**
         * The stream id goes before the map here. MIESetP2PConfigs and MIESetStreamConfigs push it
         * after the map, so do not unify the order across these classes.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            // The map values are written as Integer. The value type passed here must match the
            // declared map type.
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * // 设置P2P配置信息
     */
    public static class MIESetP2PConfigs extends HPMarshaller {
        public final int evtType = 332;        // 0x14c
        public int appId = 0;
        public long streamId;
        public Map<Integer, String> configs = null;

        public MIESetP2PConfigs(int iappId, long istreamId, Map<Integer, String> iconfigs) {
            this.appId = iappId;
            this.streamId = istreamId;
            this.configs = iconfigs;
        }

        /**
         * The order is appId, then the configs map, then the stream id last. This differs from the
         * field order and from MIESetPublisherConfigs.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            // The values are written as String because configs is a Map<Integer, String>.
            pushMap(configs, String.class);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * // 设置stream配置信息
     */
    public static class MIESetStreamConfigs extends HPMarshaller {
        public final int evtType = 337;        // 0x151
        public int appId = 0;
        public Map<Integer, Integer> configs = null;
        public long streamID = 0;

        /**
         * The constructor takes streamID last, after the map, which matches the order it is
         * written in marshall().
         */
        public MIESetStreamConfigs(int iappId, Map<Integer, Integer> iconfigs, long streamID) {
            this.appId = iappId;
            this.configs = iconfigs;
            this.streamID = streamID;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, Integer.class);
            pushInt64(streamID);
            return super.marshall();
        }
    }

    /**
     * 打开音频上下麦消息回调
     */
    public static class MIEOpenAudioUploadChannel extends HPMarshaller {
        public final int evtType = 527;        // 0x20f
        public long mRoomId;
        public boolean mIsStart;

        public MIEOpenAudioUploadChannel(long roomId, boolean start) {
            this.mRoomId = roomId;
            this.mIsStart = start;
        }

        /**
         * The room id is written as a 64-bit value before the start flag.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushBool(mIsStart);
            return super.marshall();
        }
    }

    /**
     * 上麦静音
     */
    public static class MIEMuteMic extends HPMarshaller {
        public final int evtType = 529;        // 0x211
        public boolean mMute;

        public MIEMuteMic(boolean mute) {
            this.mMute = mute;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushBool(mMute);
            return super.marshall();
        }
    }

    /**
     * 静音上麦所有用户
     */
    public static class MIEMuteAllUser extends HPMarshaller {
        public final int evtType = 526;        // 0x20e
        public long mRoomId;
        public boolean mMute;

        public MIEMuteAllUser(long roomId, boolean mute) {
            this.mRoomId = roomId;
            this.mMute = mute;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushBool(mMute);
            return super.marshall();
        }
    }

    /**
     * 静音上麦特定用户
     */
    public static class MIEMuteSpecificUser extends HPMarshaller {
        public final int evtType = 525;        // 0x20d
        public long mRoomId;
        public long mUid;
        public long mSessionId;
        public boolean mMute;

        public MIEMuteSpecificUser(long roomId, long uid, long sessionId, boolean mute) {
            this.mRoomId = roomId;
            this.mUid = uid;
            this.mSessionId = sessionId;
            this.mMute = mute;
        }

        /**
         * The order is room, uid, session id, then the mute flag. All three ids are 64-bit, so
         * swapping two arguments still produces a well-formed but wrong message.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mUid);
            pushInt64(mSessionId);
            pushBool(mMute);
            return super.marshall();
        }
    }

    /**
     * 登出媒体代理
     */
    public static class MIELeaveMediaProxy extends HPMarshaller {
        public final int evtType = 524;        // 0x20c
        public long mRoomId;
        public long mStreamId;

        public MIELeaveMediaProxy(long roomId, long streamId) {
            this.mRoomId = roomId;
            this.mStreamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    /**
     * 开启媒体代理
     */
    public static class MIEGetMediaProxy extends HPMarshaller {
        public final int evtType = 523;        // 0x20b
        public long mRoomId;
        public long mStreamId;
        public HYConstant.HYVoiceRoomLoginConfig mConfig;

        /**
         * The first argument is named uid, but it is stored as mRoomId and written in the room id
         * slot.
         */
        public MIEGetMediaProxy(long uid, long streamId, HYConstant.HYVoiceRoomLoginConfig config) {
            this.mRoomId = uid;
            this.mStreamId = streamId;
            this.mConfig = config;
        }

        /**
         * mConfig and mConfig.mSystemName are dereferenced here, so both must be non-null before
         * marshall() is called.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mRoomId);
            pushInt64(mStreamId);
            pushInt(mConfig.mAudioCodeType);
            // String.getBytes() with no argument encodes with the platform default charset. It
            // writes the system name with pushBytes, while the text fields above use pushBytes32.
            pushBytes(mConfig.mSystemName.getBytes());
            return super.marshall();
        }
    }

    /**
     * 设置语音房间基本配置
     */
    public static class MIESetVoiceRoomConfigs extends HPMarshaller {
        public final int evtType = 522;        // 0x20a
        public HYConstant.HYVoiceRoomConfig voiceRoomConfig;

        public MIESetVoiceRoomConfigs(HYConstant.HYVoiceRoomConfig configs) {
            this.voiceRoomConfig = configs;
        }

        /**
         * Only mSessionId is taken from voiceRoomConfig. No other field of that config reaches the
         * message, and voiceRoomConfig must be non-null.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(voiceRoomConfig.mSessionId);
            return super.marshall();
        }
    }

    /**
     * // 设置基本配置
     */
    public static class MIESetConfigs extends HPMarshaller {
        public final int evtType = 328;        // 0x148
        public int appId = 0;
        public Map<Integer, Integer> configs = null;

        public MIESetConfigs(int iappId, Map<Integer, Integer> iconfigs) {
            this.appId = iappId;
            this.configs = iconfigs;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushMap(configs, Integer.class);
            return super.marshall();
        }
    }

    /**
     * // 设置主播端额外信息
     */
    public static class MIESetExtraAnchorBroadcastData extends HPMarshaller {
        public final int evtType = 325;        // 0x145
        public Map<Integer, Integer> intDatas = null;
        public Map<Integer, String> stringDatas = null;

        public MIESetExtraAnchorBroadcastData(Map<Integer, Integer> iintDatas, Map<Integer, String> istringDatas) {
            this.intDatas = iintDatas;
            this.stringDatas = istringDatas;
        }

        /**
         * The int map is written before the string map. Each is written with its own value type,
         * so the two maps must not be swapped.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushMap(intDatas, Integer.class);
            pushMap(stringDatas, String.class);
            return super.marshall();
        }
    }

    /**
     * // 设置附加流信息
     */
    public static class MIESetExtraMetaData extends HPMarshaller {
        public final int evtType = 324;        // 0x144
        /**
         * The keys are Byte while the values are written as Integer. Only the value class is
         * passed to pushMap.
         */
        public Map<Byte, Integer> metaDatas = null;

        public MIESetExtraMetaData(Map<Byte, Integer> imetaDatas) {
            this.metaDatas = imetaDatas;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushMap(metaDatas, Integer.class);
            return super.marshall();
        }
    }

    /**
     * // 实时缓存路径
     */
    public static class MIERealtimeCachePath extends HPMarshaller {
        public final int evtType = 506;        // 0x1fa
        public byte[] path = null;

        public MIERealtimeCachePath(byte[] ipath) {
            this.path = ipath;
        }
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(path);
            return super.marshall();
        }
    }

    /**
     * // 推流码率控制
     */
    public static class MIEPushBitrate extends HPMarshaller {
        /**
         * The bitrate is written before the stream id, which is the reverse of the constructor's
         * argument order.
         */
        public final int evtType = 413;        // 0x19d

        public int mBitRateInKbps;
        public long mStreamId;

        /**
         * The arguments are (streamId, bitRateInKbps), but marshall() writes the bitrate first.
         */
        public MIEPushBitrate(long streamId, int bitRateInKbps) {
            this.mBitRateInKbps = bitRateInKbps;
            this.mStreamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mBitRateInKbps);
            pushInt64(mStreamId);
            return super.marshall();
        }
    }

    /**
     * // 生成流信息
     */
    public static class MIEGetStreamID extends HPMarshaller {
        /**
         * All fields are final, so one instance describes a single request and cannot be reused
         * with other values.
         */
        public final int evtType = 444;        // 0x1bc
        public final int streamType;
        public final int codecRate;
        public final long uid;
        public final Map<String, String> p2pMap;

        /**
         * The arguments come in the order streamType, uid, codecRate, and the message is written
         * in that same order.
         */
        public MIEGetStreamID(int streamType, long uid, int codecRate, Map<String, String> p2pMap) {
            this.streamType = streamType;
            this.uid = uid;
            this.codecRate = codecRate;
            this.p2pMap = p2pMap;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt64(uid);
            pushInt(codecRate);
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * // 获取帧率
     */
    public static class MIEGetActuallyFps extends HPMarshaller {
        public final int evtType = 410;        // 0x19a

        public MIEGetActuallyFps() {
        }

        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * // 获取码率
     */
    public static class MIEGetActuallyBitrate extends HPMarshaller {
        public final int evtType = 409;        // 0x199

        public MIEGetActuallyBitrate() {
        }

        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * // 获取内部时间戳
     */
    public static class MIEGetTickCount extends HPMarshaller {
        public final int evtType = 408;        // 0x198

        public MIEGetTickCount() {

        }

        public byte[] marshall() {
            pushInt(evtType);
            return super.marshall();
        }
    }

    /**
     * // 设置外部音频数据
     */
    public static class MIEPushOuterAudioData extends HPMarshaller {
        public final int evtType = 412;        // 0x19c
        public byte[] data = null;
        public int mixType = 0;
        public int sampleRate = 0;
        public int channel = 0;

        public MIEPushOuterAudioData(byte[] idata, int imixType, int isampleRate, int ichannel) {
            this.data = idata;
            this.mixType = imixType;
            this.sampleRate = isampleRate;
            this.channel = ichannel;
        }

        /**
         * The three ints are mixType, sampleRate and channel, and the raw data comes last. The
         * constructor puts data first.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mixType);
            pushInt(sampleRate);
            pushInt(channel);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * // 推送PCM音频流
     */
    public static class MIEPushPcmAudioData extends HPMarshaller {
        /**
         * mPathNum defaults to 1 and mDurationInMs to 20, but the only constructor overwrites
         * every field, so those defaults never reach the wire.
         */
        public final int evtType = 407;        // 0x197
        public long streamId;
        public int timeStamp = 0;
        public int mPathNum = 1;
        public int mDenoiseEnable = 0;
        public int mDurationInMs = 20;
        public byte[] data = null;

        public MIEPushPcmAudioData(long istreamId, int itimeStamp, int pathNum, byte[] data, int denoise, int durationInMs) {
            this.streamId = istreamId;
            this.timeStamp = itimeStamp;
            this.mPathNum = pathNum;
            this.data = data;
            this.mDenoiseEnable = denoise;
            this.mDurationInMs = durationInMs;
        }

        /**
         * The four ints come first, then the 64-bit stream id, then the PCM bytes. The constructor
         * order differs from this.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(timeStamp);
            pushInt(mPathNum);
            pushInt(mDenoiseEnable);
            pushInt(mDurationInMs);
            pushInt64(streamId);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * This message pushes encoded audio frames for a stream. The codec id and timestamp are
     * written before the stream id.
     */
    public static class MIEPushEncodedAudioData extends HPMarshaller {
        public final int evtType = 406;        // 0x196
        public long streamId;
        public int iRawCodecId = 0;
        public int ts = 0;
        public byte[] data = null;

        public MIEPushEncodedAudioData(long streamId, int codeid, int ts, byte[] data) {
            this.streamId = streamId;
            this.iRawCodecId = codeid;
            this.ts = ts;
            this.data = data;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iRawCodecId);
            pushInt(ts);
            pushInt64(streamId);
            pushBytes32(data);
            return super.marshall();
        }
    }


    /**
     * 停止直播音频流
     */
    public static class MIEStopEncodedAudioLive extends HPMarshaller {
        public final int evtType = 405;        // 0x195
        public long streamId;

        public MIEStopEncodedAudioLive(long streamId) {
            this.streamId = streamId;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }


    /**
     * 开始直播音频流
     */
    public static class MIEStartEncodedAudioLive extends HPMarshaller {
        public final int evtType = 404;        // 0x194
        public long streamId;
        public int channels = 0;
        public int sampleRate = 0;
        public int encodeQuality = 0;

        public MIEStartEncodedAudioLive(long istreamId, int ichannels, int isampleRate, int encodeQuality) {
            this.streamId = istreamId;
            this.channels = ichannels;
            this.sampleRate = isampleRate;
            this.encodeQuality = encodeQuality;
        }

        /**
         * The encode quality is written after the 64-bit stream id, while channels and sample rate
         * come before it. This order differs from the constructor's.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(channels);
            pushInt(sampleRate);
            pushInt64(streamId);
            pushInt(encodeQuality);
            return super.marshall();
        }
    }

    /**
     * 设置直播编码数据
     */
    public static class MIEPushEncodedVideoData extends HPMarshaller {
        public final int evtType = 403;        // 0x193
        public long streamId;
        public int iFrameType = 0;
        public int iEncodeType = 0;
        public int iPts = 0;
        public int iDts = 0;
        public byte[] iData = null;
        public Map<Integer, Integer> iTsInfos = null;

        /**
         * streamId is the first argument but is written after the four timing and type ints.
         */
        public MIEPushEncodedVideoData(long streamId, int iFrameType, int iEncodeType, int iPts,
                                       int iDts, byte[] iData, Map<Integer, Integer> iTsInfos) {
            this.iFrameType = iFrameType;
            this.iEncodeType = iEncodeType;
            this.iPts = iPts;
            this.iDts = iDts;
            this.iData = iData;
            this.iTsInfos = iTsInfos;
            this.streamId = streamId;
        }

        /**
         * The frame bytes are followed by the iTsInfos map, which is the last item in the message.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(iFrameType);
            pushInt(iEncodeType);
            pushInt(iPts);
            pushInt(iDts);
            pushInt64(streamId);
            pushBytes32(iData);
            pushMap(iTsInfos, Integer.class);
            return super.marshall();
        }
    }

    /**
     * 停止编码数据直播
     */
    public static class MIEStopEncodedVideoLive extends HPMarshaller {
        public final int evtType = 402;        // 0x192
        public long streamId;
        public int appid = 0;

        /**
         * The appid is written before the stream id, which is the reverse of the constructor's
         * argument order.
         */
        public MIEStopEncodedVideoLive(long istreamId, int appid) {
            this.streamId = istreamId;
            this.appid = appid;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * 开始编码数据直播
     */
    public static class MIEStartEncodedVideoLive extends HPMarshaller {
        public final int evtType = 401;        // 0x191
        public int appid = 0;
        public long streamId = 0;
        public int encodeType = 0;
        public int roomType = 0;
        public int videoWidth = 0;
        public int videoHeight = 0;
        public int frameRate = 0;
        public int bitrate = 0;

        public MIEStartEncodedVideoLive(long streamId, int appid, int encodeType,
                                        int roomType, int videoWidth, int videoHeight, int frameRate, int bitrate) {
            this.appid = appid;
            this.encodeType = encodeType;
            this.roomType = roomType;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.streamId = streamId;
        }

        /**
         * The stream id is written last, after the seven ints, even though the constructor takes
         * it first.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt(encodeType);
            pushInt(roomType);
            pushInt(videoWidth);
            pushInt(videoHeight);
            pushInt(frameRate);
            pushInt(bitrate);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * // 获取视频render点
     */
    public static class MIEGetVideoRenderPts extends HPMarshaller {
        public final int evtType = 336;        // 0x150
        public long streamId;
        public boolean isOrigin;

        public MIEGetVideoRenderPts(long istreamId, boolean iisOrigin) {
            this.streamId = istreamId;
            this.isOrigin = iisOrigin;
        }

        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBool(isOrigin);
            return super.marshall();
        }
    }

    /**
     * 设置FLV参数
     */
    public static class MIESetFlvParam extends HPMarshaller {
        public final int evtType = 323;        // 0x143
        public int appid = 0;
        public long uid = 0;
        public int publishId = 0;
        public int flvId = 0;
        public byte[] url = null;
        public byte[] flacUrl = null;
        public int coderate = 0;
        public int proxyType = 0;
        public byte[] flvVpList = null;
        public boolean bHasFastAccess = false;

        public Map<String, String> p2pMap = null;

        /**
         * This short form leaves flvVpList and p2pMap null and bHasFastAccess false. marshall()
         * still writes every field, including the null ones.
         */
        public MIESetFlvParam(int appid, long uid, int publishId) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = null;
            this.coderate = 0;
            this.proxyType = 0;
        }

        /**
         * This form sets only flacUrl and flvVpList. url stays null and p2pMap stays null.
         */
        public MIESetFlvParam(int appid, long uid, int publishId, byte[] flacUrl, byte[] flvVpList) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = flacUrl;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvVpList = flvVpList;
        }

        /**
         * This form sets url but leaves flacUrl null. The full form below sets both.
         */
        public MIESetFlvParam(int appid, long uid, int publishId, int flvId, byte[] url, int coderate,
                              int proxyType, byte[] flvVpList, boolean bHasFastAccess, Map<String, String> p2pMap) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = null;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvVpList = flvVpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        public MIESetFlvParam(int appid, long uid, int publishId, int flvId, byte[] url, byte[] flacUrl, int coderate,
                              int proxyType, byte[] flvVpList, boolean bHasFastAccess, Map<String, String> p2pMap) {
            this.appid = appid;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = flacUrl;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvVpList = flvVpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        /**
         * Every constructor path writes the same full field list in this order. A null url,
         * flacUrl, flvVpList or p2pMap is handed to HPMarshaller as null, whichever constructor
         * was used.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt(publishId);
            pushInt(flvId);
            pushBytes(url);
            pushBytes(flacUrl);
            pushInt(coderate);
            pushInt(proxyType);
            pushBytes(flvVpList);
            pushBool(bHasFastAccess);
            pushMap(p2pMap, String.class);
            return super.marshall();
        }
    }

    /**
     * 更新wifi信息
     */
    public static class MIEUpdateWifiInfo extends HPMarshaller {
        public final int evtType = 314;        // 0x13a
        public int rssi = 0;

        public MIEUpdateWifiInfo(int irssi) {
            this.rssi = irssi;
        }

        /**
         * The RSSI is written as a plain int with no conversion applied.
         */
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(rssi);
            return super.marshall();
        }
    }
}
