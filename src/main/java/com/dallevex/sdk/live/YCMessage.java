/*
 * Holds the payload types and integer code tables that a live and on-demand media SDK delivers
 * with its notifications, all nested in one container so callers write YCMessage.X. Most holders
 * are plain groups of public mutable fields, filled either by a constructor that copies its
 * arguments or by direct assignment. The int constants declared in a class name values for that
 * class's state, type or status field. A few constructors do real work: they decode UTF-16LE chat
 * text, split semicolon- and comma-delimited strings into maps and lists, parse numbers, or map
 * raw ints onto enums. The decoded audio and video frame classes keep a controller and an index,
 * and their release() hands that index back through the controller. MediaSdkInitResult.succ and
 * the non-final static int tables are state shared through the classes themselves rather than
 * through instances.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * YCMessage is only a namespace. It has no fields or methods of its own, and every nested type is
 * static, so each one can be created without an enclosing instance, e.g. new
 * YCMessage.AudioVolumeInfo(uid, volume, streamId).
 */
public class YCMessage {


    /**
     * VideoStreamInfo describes one published stream with the room, stream, publisher and channel
     * numbers it belongs to. It has no constructor, so each field keeps its initializer value
     * until the producer assigns it.
     */
    public static class VideoStreamInfo {
        /**
         * These values for state start at 1, so a state still at its default 0 matches none of
         * them, and an unset record can be told apart from a real Arrive. The numbering differs
         * from VodVideoStreamStatus, where START is 0 and ARRIVE is 1, so a value cannot be
         * carried from one class to the other unchanged.
         */
        public static final int Arrive = 1, Start = 2, Stop = 3, Retry = 4;

        public String streamName;               ///< 流名字
        public long userGroupId = 0;            ///< 房间号
        public long streamId = 0;               ///< 流号
        public long publishId = 0;              ///< 主播通行证id
        public long sid = 0;                    ///< 主播频道号

        /**
         * getId builds a 64-bit id from sid alone by shifting it into the upper 32 bits and
         * leaving the lower 32 bits zero, e.g. sid 5 gives 5 × 2^32 = 21474836480. Bits of sid
         * above bit 31 are shifted out and lost, so two sids that differ only there give the same
         * id; streamId and the other fields play no part.
         */
        public long getId () {
            return sid << 32;
        }
        public int state = 0;                   ///< 是否有视频(参照上边定义)
        /**
         * audoSubscribe is an int flag rather than a boolean, so whatever number the producer
         * stores is kept as is.
         */
        public int audoSubscribe = 0;           ///< 是否自动订阅
        /**
         * The map is keyed by Byte, so ids from VideoMetaDataKey must be cast to byte before use
         * as keys. Every id in that table is at most 111 and fits without wrapping, whereas an id
         * of 128 or more would turn negative, e.g. (byte) 130 is -126. Each instance gets its own
         * empty HashMap, so entries added to one record never appear in another.
         */
        public Map<Byte, Integer> metaDatas = new HashMap<>();  ///< MST_VIDEO_STREAM_FLAG 流标识
    }

    /**
     * VideoMetaDataInfo uses the same per-instance empty map as VideoStreamInfo. Its publishId is
     * an int, though, where VideoStreamInfo declares a long, so copying from that class needs a
     * narrowing cast that keeps only the low 32 bits.
     */
    public static class VideoMetaDataInfo {
        public int publishId = 0;               ///< 用户通行证id
        public long streamId = 0;               ///< 直播流标识id
        public long userGroupId = 0;            ///< 房间号
        public Map<Byte, Integer> metaDatas = new HashMap<>();  ///< 上层元数据数据
        
    }

    public static class MediaSdkInitResult {
        /**
         * succ is static, so there is one flag per class loader rather than one per object.
         * Creating a MediaSdkInitResult neither reads nor resets it, and it stays false until some
         * code assigns true.
         */
        public static boolean succ = false;     ///< true 成功， false 失败
    }

    public static class VideoLinkInfo {
        /**
         * The values 4 to 15 equal the MET_GETVP… and MET_GETP2PCDNPROXY… constants of
         * SetVpListResult, so a state can be compared with that table by number. ConnectError is
         * 16, after those result codes, and is not next to Connect.
         */
        public static final int Connect = 0, Connected = 1, Disconnected = 2, ServerReject = 3,
                                GetvpAudienceSuccess = 4,
                                GetvpAudienceNoresources = 5,
                                GetvpAudienceNomatching = 6,
                                GetvpPublisherSuccess = 7,
                                GetvpPublisherNoresources = 8,
                                GetvpPublisherNomatching = 9,
                                GetvpSuccess = 10,
                                GetvpNoresources = 11,
                                GetvpNomatching = 12,
                                GetP2pCdnProxySuccess = 13,
                                GetP2pCdnProxyNoresources = 14,
                                GetP2pCdnProxyNomatching = 15,
                                ConnectError = 16;
        public int appId = 0;                   ///< matrix appid
        public int state = 0;                   ///< link state
        /**
         * Nothing in this class parses rawData; the layout of those bytes is whatever the producer
         * put there.
         */
        public byte[] rawData;                  ///< 原始服务器数据返回
        /**
         * ip is a 32-bit int and port a 16-bit short, and both are signed. A port above 32767 held
         * in those 16 bits reads as negative, so use port & 0xFFFF to get the real number, e.g. a
         * stored -15536 gives 50000.
         */
        public int ip = 0;                      ///< mp ip
        public short port = 0;                  ///< mp port
        /**
         * This field is spelled streamID, while AudioLinkInfo and most other classes here use
         * streamId, so copying code must match each class's spelling.
         */
        public long streamID = 0;               ///< 流号
    }

    public static class AudioLinkInfo {
        /**
         * Connect, Connected and Disconnected have the same numbers as the first three
         * VideoLinkInfo states and the P2PCdnProxyLinkInfo states, but this table has none of the
         * later result codes.
         */
        public static final int Connect = 0, Connected = 1, Disconnected = 2;
        public int state = 0;                   ///< link state
        public byte[] rawData;                  ///< 原始服务器数据返回
        public int ip = 0;                      ///< mp ip
        /**
         * The signed-short reading described for VideoLinkInfo applies to port here too: port &
         * 0xFFFF recovers values above 32767.
         */
        public short port = 0;                  ///< mp port
        public long streamId = 0;               ///< 流号
    }

    public static class MediaSdkReadyInfo {
        /**
         * Ready is 0, which is also the default of state, so a record whose state was never
         * assigned cannot be told apart from one that reports Ready.
         */
        public static final int Ready = 0;
        public long sid = 0;                     ///< 主播频道号
        public long subSid = 0;                  ///< 主播子频道号
        public int state = 0;                    ///< 媒体模块状态
    }

    public static class VideoCodeRateInfo {
        public int appid;                       ///< matrix appid
        public Map<Integer, Integer> codeRateList;  ///< 直播视频码率码率等级-实际码率
        public long streamID;                   ///< 流号

        /**
         * The constructor stores the caller's map object itself, not a copy. Later changes the
         * caller makes to that map show through codeRateList, and a null map stays null.
         */
        public VideoCodeRateInfo(int appid, Map<Integer, Integer> codeRateList, long streamID) {
            this.appid = appid;
            this.codeRateList = codeRateList;
            this.streamID = streamID;
        }
    }

    public static class VideoCodeRateLevelSuggest {
        public static final int decrease = 0, increase = 1;
        public int appId;                       ///< matrix appid
        public int recvNum = 0;                 ///< 接收到的数量
        public int recvRange = 0;               ///< 接收范围
        public int rtt = 0;                     ///< RTT
        /**
         * result starts at -1, but the only constructor always overwrites it. A -1 seen here
         * therefore came from the caller; decrease (0) and increase (1) are the values to compare
         * against.
         */
        public int result = -1;                 ///< 0 降低 1 提高

        public VideoCodeRateLevelSuggest(int appId, int recvNum, int recvRange, int rtt, int result) {
            this.appId = appId;
            this.recvNum = recvNum;
            this.recvRange = recvRange;
            this.rtt = rtt;
            this.result = result;
        }
    }

    public static class VideoCodeRateChange {
        /**
         * unchanged (0) and changed (1) are the two values the result field takes.
         */
        public static final int unchanged = 0, changed = 1;
        public int appId;                       ///< matrix app id
        public int codeRate;                    ///< 新码率 kb/p
        public int result;                      ///< 0:未变更, 1:变更
        public long streamID;                   ///< 流Id

        public VideoCodeRateChange(int appId, int codeRate, int result, long streamID) {
            this.appId = appId;
            this.codeRate = codeRate;
            this.result = result;
            this.streamID = streamID;
        }
    }

    public static class VideoRenderInfo {
        /**
         * Here Start is 0 and Stop is 1, unlike VideoStreamInfo (Start 2, Stop 3) and
         * AudioSpeakerInfo (Start 1, Stop 2). Compare render states only with these two constants.
         */
        public static final int Start = 0, Stop = 1;
        public int state;                       ///< 视频渲染状态
        public long streamId;                   ///< 流号
        public long timeStamp;                  ///< 时间戳

        public VideoRenderInfo(int state, long streamId, long timeStamp) {
            this.state = state;
            this.streamId = streamId;
            this.timeStamp = timeStamp;
        }
    }

    /**
     * No check is made on plr, so any float passed in, including NaN or a negative value, is
     * stored as given.
     */
    public static class  VideoDownlinkPlrInfo {
        public int appId;                       ///< matrix appid
        public long uid;                        ///< 用户通行证id
        public float plr;                       ///< 下行丢包率

        public VideoDownlinkPlrInfo(int appId, long uid, float plr) {
            this.appId = appId;
            this.uid = uid;
            this.plr = plr;
        }
    }

    /**
     * VideoMetaInfo has no constructor, so all three fields read zero until the producer assigns
     * them.
     */
    public static class VideoMetaInfo {
        public long streamId;                   ///< 流号
        public int bitRate;                     ///< 直播视频码率 kb/p
        public int frameRate;                   ///< 直播视频帧率 ；p
    }

    public static class VideoliveBroadcastInfo {
        public int appId = 0;                   ///< matrix app id
        public long subSid = 0;                 ///< 主播子频道号
        public boolean hasVideo;                ///< 是否有视频 true 有, false 无
        public boolean audioOnly;               ///< 是否仅有音频

        /**
         * hasVideo and audioOnly are set independently from the arguments, and nothing here stops
         * both from being true at once.
         */
        public VideoliveBroadcastInfo(int appId, long subSid, boolean hasVideo, boolean audioOnly) {
            this.appId = appId;
            this.subSid = subSid;
            this.hasVideo = hasVideo;
            this.audioOnly = audioOnly;
        }
    }

    public static class NoVideoInfo {
        /**
         * The reason codes run from 0 to 13 without gaps. HAS_VIDEO_PLAY is 0, the same as the
         * default of reason, so a reason that was never assigned reads as HAS_VIDEO_PLAY.
         */
        public static final int HAS_VIDEO_PLAY = 0, NO_VIDEO_SUBSCRIBE = 1, NO_VIDEO_PACKET = 2, NO_VIDEO_FRAME = 3, NO_VIDEO_PUSH_TO_DECODE = 4, NO_VIDEO_ON_PLAY = 5, VIDEO_DECODE_ERROR = 6, NOT_SUBSCRIBE_BY_PLUGIN = 7, NO_VIDEO_I_FRAME = 8, NO_VIDEO_VIEW = 9, NO_FETCH_VIDEO_PROXY = 10, NO_VIDEO_LIVE = 11, TCP_LOGIN_FAILED = 12, NO_RECV_STREAM_ID = 13;
        public long streamId;                   ///< 流号
        public int reason;                      ///< 无视频原因
    }

    /**
     * Each count covers a window of duration milliseconds. The class does no arithmetic, so any
     * rate is left to the reader, e.g. playCnt 120 over duration 5000 gives 120 × 1000 / 5000 = 24
     * per second.
     */
    public static class VideoFrameLossInfo {
        public long streamId;                   ///< 流号
        public int duration;                    ///< 时间间隔 单位ms
        public int frameRate;                   ///< 直播视频帧率
        public int rawFrameEmptyCnt;            ///< 接收模块上报空包数量
        public int discardCnt;                  ///< 解码模块画面帧数
        public int netLossCnt;                  ///< 丢包模块丢包数量
        public int playCnt;                     ///< 渲染模块上报播放数量

    }

    /**
     * VideoDecodeSlowInfo has no constructor; width, height and the rates read zero until
     * assigned.
     */
    public static class VideoDecodeSlowInfo {
        public long streamId;                   ///< 流号
        public int width;                       ///< 视频宽度
        public int height;                      ///< 视频高度
        public int bitRate;                     ///< 码率 kb/p
        public int frameRate;                   ///< 帧率
        public int decodeRate;                  ///< 视频解码时间 ms

    }

    public static class AudioVolumeInfo {
        public long uid;                        ///< 用户通行证id
        public int volume;                      ///< 音量大小
        public long streamId;                   ///< 流号

        /**
         * Each argument goes straight into the field of the same name.
         */
        public AudioVolumeInfo(long uid, int volume, long streamId) {
            this.uid = uid;
            this.volume = volume;
            this.streamId = streamId;
        }
    }

    public static class AudioSpeakerInfo {
        /**
         * Start, Stop and Retry run from 1 to 3, so 0 matches none of them. The constructor always
         * sets state from its argument, though, so a 0 here came from the caller.
         */
        public static final int Start = 1, Stop = 2, Retry = 3;
        public long uid;                        ///< 用户通行证id
        public int state;                       ///< 语音播放状态 （Start = 1, Stop = 2, Retry = 3）
        public long streamId;                   ///< 流号

        public AudioSpeakerInfo(long uid, int state, long streamId) {
            this.uid = uid;
            this.state = state;
            this.streamId = streamId;
        }
    }

    public static class ChannelAudioStateInfo {
        /**
         * These three values are for state; 0 matches none of them.
         */
        public static final int NoAudio = 1, RecvAudio = 2, RecvNoAudio = 3;
        public long sid;                        ///< 主播频道号
        public long subSid;                     ///< 主播子频道号
        public int state;                       ///< 频道状态（NoAudio = 1, RecvAudio = 2, RecvNoAudio = 3  不禁音发流）

        public ChannelAudioStateInfo(long sid, long subSid, int state) {
            this.sid = sid;
            this.subSid = subSid;
            this.state = state;
        }
    }

    /**
     * PlayAudioStateInfo holds three frame counts plus the window they cover. It has no
     * constructor, so the producer fills each field directly.
     */
    public static class PlayAudioStateInfo {
        public long speakerUid;                 ///< 发言人的通行证id
        public int playFrameCount;              ///< 播放帧的数量
        public int lossFrameCount;              ///< 丢包的数量
        public int discardFrameCount;           ///< 丢弃帧的数量
        public int duration;                    ///< 统计时间间隔

    }

    public static class MicStateInfo {
        /**
         * Open is 1 and Close is 2; the constructor takes the int as is and does not check it
         * against them.
         */
        public static final int Open = 1, Close = 2;
        public int state;                       ///< 麦克风状态（open = 1, close = 2）

        public MicStateInfo(int state) {
            this.state = state;
        }
    }

    public static class AudioLinkStatics {
        /**
         * The values are 1, 2 and 4, one bit each, so several can be combined with | and tested
         * with &, e.g. 5 = kRttBad | kDownLinkLoss, and (5 & kUplinkLoss) is 0. Nothing here shows
         * whether state actually carries such a combination.
         */
        public static final int kRttBad = 1, kUplinkLoss = 2, kDownLinkLoss = 4;
        public int rtt;                         ///< 网络延迟 ms
        public int upSendNum;                   ///< 发送语音包 个/秒
        public int upRecvNum;                   ///< 接收UDP语音包 个/秒
        public int downSendNum;                 ///< 发送语音包 个/秒
        public int downRecvNum;                 ///< 接收UDP语音包 个/秒
        public int state;                       ///< 网络状态

        /**
         * The arguments are copied in the same order as the fields are declared.
         */
        public AudioLinkStatics(int rtt, int upSendNum, int upRecvNum, int downSendNum, int downRecvNum, int state) {
            this.rtt = rtt;
            this.upSendNum = upSendNum;
            this.upRecvNum = upRecvNum;
            this.downSendNum = downSendNum;
            this.downRecvNum = downRecvNum;
            this.state = state;
        }
    }

    /**
     * Each instance gets its own empty HashMap keyed by Byte, so writes to one result never reach
     * another.
     */
    public static class AudioDiagnoseResInfo {
        public Map<Byte, Integer> mapDiagnoseRes = new HashMap<>();  ///< 语音诊断结果
    }

    /**
     * volume is stored as given, with no clamping to a range.
     */
    public static class AudioCaptureVolumeInfo {
        public int volume;                      ///< 音量大小

        public AudioCaptureVolumeInfo(int volume) {
            this.volume = volume;
        }
    }

    /**
     * The arguments go into uid and errorType in declared order.
     */
    public static class AudioCaptureErrorInfo {
        public long uid;                        ///< 用户通行证id
        public int errorType;                   ///< 错误类型

        public AudioCaptureErrorInfo(long uid, int errorType) {
            this.uid = uid;
            this.errorType = errorType;
        }
    }

    /**
     * The parameter order is streamId then volume, the reverse of AudioVolumeInfo's uid, volume,
     * streamId, so check positions when switching between the two.
     */
    public static class AudioRenderVolumeInfo {
        public long streamId;                   ///< 流号
        public int volume;                      ///< 音量大小

        public AudioRenderVolumeInfo(long streamId, int volume) {
            this.streamId = streamId;
            this.volume = volume;
        }
    }

    /**
     * ServerRecodRes has no constructor. The two String fields start as empty strings and appId as
     * 0 until the producer fills them.
     */
    public static class ServerRecodRes {
        public int appId = 0;                   ///< 视频录像存储业务的appid
        public String businessId = "";          ///< 视频录像存储业务id
        public String programId = "";           ///< 视频录像节目id
    }

    /**
     * DynamicBitrate has no constructor; each field keeps its 0 initializer until assigned.
     */
    public static class DynamicBitrate {
        public int appid = 0;                   ///< matrix appid
        public long uid = 0;                    ///< 用户通行证id
        public int bitrate = 0;                 ///< 直播视频码率，单位kb/p
        public long streamId = 0;               ///< 流号

    }

    /**
     * NoAvailableVP has no constructor. vpType has no initializer but, being an int field, still
     * starts at 0.
     */
    public static class NoAvailableVP {                     ///<--> 无可用vp
        public int vpType;                      ///< vp类型
        public int appid = 0;                   ///< matrix appid
        public long uid = 0;                    ///< 用户通行证id
        public long sid = 0;                    ///< 主播频道号
    }

    public static class VideoMedia2Statics {                ///<--> 媒体统计消息
        public int msgId = 0;                   ///< 消息id
        public byte[] msgData = null;           ///< 消息数据

        /**
         * The constructor stores the byte array reference it is given. msgData is raw bytes
         * labelled by msgId, and nothing in this class interprets them.
         */
        public VideoMedia2Statics(int msgId, byte[] msgData) {
            this.msgId = msgId;
            this.msgData = msgData;
        }
    }

    /**
     * FirstFrameRenderNotify has no constructor, and the producer assigns each timing field
     * directly; happenTime has no initializer and reads 0 until set.
     */
    public static class FirstFrameRenderNotify {
        public long happenTime;
        public long firstFrameToRenderInMilliSec; ///< 收到第一个IFrame后，到首帧渲染出来的时间
        public int eatenFrames; ///< 吃的帧数
        public long streamId; ///< 视频流号
        public long userGroupId; ///< 房间号
    }

    /**
     * encodeRate is a float with no constructor and no range check.
     */
    public static class EncodeSlowInfo {
        public float encodeRate;               ///< 编码率
    }

    /**
     * These are four independent switches, each false until assigned; turning one on has no effect
     * on the others here.
     */
    public static class HardwareCodecConfig {
        public boolean h264DecodeOn;
        public boolean h264EncodeOn;
        public boolean h265DecodeOn;
        public boolean h265EncodeOn;
    }

    public static class VideoStreamType {
        /**
         * Here H264 is 0, H265 is 1 and -1 means unset. VideoP2PStatInfo and CodeTypeInfo use 2000
         * and 2002 for the same codecs, and VideoEncodecType uses 1 and 2, so values from
         * different tables cannot be compared directly.
         */
        public static final int H264 = 0, H265 = 1, NOT_SET = -1;
    }

    /**
     * VideoNoHardDecodeInfo has no constructor; the two boolean flags start false and the numbers
     * start at 0.
     */
    public static class VideoNoHardDecodeInfo {
        public int codecType;
        public long userGroupId;
        public long streamId;
        public boolean hwDecode;
        public boolean hwHevcDecode;
    }

    public static class VideoFrameStatus {
        /**
         * kVideoDecoded is 1 and kVideoRendered is 2; no value is assigned 0.
         */
        public static final int kVideoDecoded = 1, kVideoRendered = 2;
    }

    public static class AudioConfigKey {
        /**
         * ACK_MIN_BUFFER and VideoConfigKey.VCK_MIN_BUFFER are both 101, so the number alone does
         * not say whether the audio or the video setting is meant.
         */
        public static final int ACK_MIN_BUFFER = 101;  ///< 音频最小缓冲时间
    }

    public static class VideoConfigKey {
        public static final int VCK_MIN_BUFFER = 101;  ///< 视频最小缓冲时间
    }

    public static class VideoP2PStatInfo {                   ///< 关于云游公有云视频流传输统计信息
        /**
         * These codec numbers run from 2000 to 2002 and match CodeTypeInfo for H264 and H265, not
         * VideoStreamType.
         */
        public static final int H264 = 2000, VP8 = 2001, H265 = 2002;
        public int lineId = 0;                  ///< 直播视频线路Id
        public int codecType = 0;               ///< 直播视频编码类型
        public long anchorId = 0;               ///< 主播id
        public int appId = 0;                   ///< matrix appid
        public int retCode = 0;                 ///< 云游流服务状态码
        public int codeRate = 0;                ///< 码率
        public int hardDecode = 0;              ///< 是否硬解
        public long streamId = 0;               ///< 流号
        /**
         * Each instance creates four separate empty maps. Two are keyed by String with Integer
         * counts, statMap is keyed by int ids with long values, and tsdbMsgMap maps String to
         * String. Filling one map therefore never touches another.
         */
        public Map<String, Integer> tsdbSumMap = new HashMap<>();   ///< tsdb sum型数据
        public Map<String, Integer> tsdbCntMap = new HashMap<>();   ///< tsdb cnt型数据
        public Map<Integer, Long> statMap = new HashMap<>();        ///< tsdb上报其它数据，见 VideoP2PStataticsKey
        public Map<String, String> tsdbMsgMap = new HashMap<>();    ///< tsdb msg型数据
    }

    public static class CdnFlow {
        /**
         * type_1s (0) and type_5s (1) are the two values of the type field below.
         */
        public static final int type_1s = 0, type_5s = 1;
        public long uid = 0;                    ///< 用户通行证id
        public int publishId = 0;               ///< PublishId
        public int flvId = 0;                   ///< 直播视频线路Id
        public int type = 0;                    ///< 统计类型type_1s = 0 ，type_5s = 1
        public int dataRate = 0;                ///< 流量
        public long streamId = 0;               ///< 流号
    }

    public static class FlvOverHttpLinkStatus {
        /**
         * The FLV codes 0 to 2 and the FLAC codes 1000 to 1002 follow the same pattern with 1000
         * added. The P2P codes are spread from 10 to 405 and listed out of numeric order. All
         * eighteen values differ, so check the whole list before adding a new one.
         */
        public static final int kFlvHttpConnect = 0, kFlvHttpDisconnect = 1, kFlvHttpNoResource = 2, kFlacHttpConnect = 1000, kFlacHttpDisconnect = 1001, kFlacHttpNoResource = 1002, kP2pHttpConnect = 10, kP2pNoAudioSlice = 20, kP2pStreamIdError = 19, kP2pHttpNoResource = 201, kP2pHttpDisconnect = 401, kP2pHttpBadRequest = 402, kP2pHttpAntiTheftFail = 403, kP2pHttpServerIssue = 404, kP2pNetworkTypeChange = 405, kP2pDecodeError = 302, kP2pRenderError = 303, kP2pNetCodecError = 301;
        public long uid = 0;                    ///< 用户通行证id
        public int publishId = 0;               ///< PublishId
        public int flvId = 0;                   ///< 直播视频线路Id
        public int status = 0;                  ///< 连接状态，见上边定义
        public int httpCode = 0;                ///< http 错误码
        public int rtt = 0;                     ///< rtt
        public long streamId = 0;               ///< 流号
        /**
         * addr is kept as raw bytes, and no charset is applied to it here.
         */
        public byte[] addr;                     ///< flv 地址
    }

    /**
     * MediaToSignalInfo carries a module number, a message id and raw bytes, and this class does
     * not interpret any of them.
     */
    public static class MediaToSignalInfo {
        public int module;                      ///< 模块
        public int msgId;                       ///< 消息id
        public byte[] data;                     ///< 数据
    }

    public static class VideoPublisherStatInfo {            ///<--> 统计数据，主播
        public long uid = 0;                    ///< 用户通行证Id
        public Map<Integer, Integer> statMap = new HashMap<>(); ///< 用户统计数据，见 VideoPublisherStatKey
        /**
         * Per-stream figures sit two maps deep. streamMap maps a stream number to a
         * StreamStatInfo, whose own dataMap holds the values, so a read is
         * streamMap.get(id).dataMap.get(key), and either get can return null.
         */
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();                  ///< 用户自定义数据 key 流号
    }

    /**
     * VideoViewerStatInfo has the same two-level map layout as VideoPublisherStatInfo, plus stream
     * details. The String fields have no initializer, so they stay null until assigned.
     */
    public static class VideoViewerStatInfo {               ///<--> 统计数据，观众
        public long uid = 0;                    ///< 用户通行证Id
        public Map<Integer, Integer> statMap = new HashMap<>(); ///< 用户统计数据，见 ViewerStreamKey
        public Map<Long, StreamStatInfo> streamMap = new HashMap<>();                  ///< 用户自定义数据 key 流号
        public long streamID;                   ///< 流号
        public int timeInterval;                ///< 上报时间间隔
        public String streamName;               ///< 流名字
        public String streamUrl;                ///< 流地址
        public String streamHost;               ///< 流主机
        public int mBitRate;                    ///< 码率
    }

    public static class TransTimeInfo {
        public int frameId;                     ///< 帧Id
        public Map<Integer, Integer> timeInfos; ///< 网络传输的具体时间

        public TransTimeInfo(int frameId, Map<Integer, Integer> timeInfos) {
            this.frameId = frameId;
            // Both arguments are stored as given; timeInfos is the caller's map object, so later
            // edits to it show through here.
            this.timeInfos = timeInfos;
        }
    }

    /**
     * VideoTimeStatInfo has no constructor, and metaDatas starts as its own empty map for each
     * instance.
     */
    public static class VideoTimeStatInfo {                 ///<--> 播放延时统计数据
        public int type = 0;                    ///< 0:session login success , 1:拿到第一帧数据,即上线耗时2:自动订阅完毕,即用户观看耗时3:有音视频输出,play
        public long uid = 0;                    ///< 用户通行证id
        public Map<Integer, Integer> metaDatas = new HashMap<>();               ///< type对应的延迟值
    }

    /**
     * This inner record is the value type of streamMap in both stat info classes. Each instance
     * owns one empty dataMap.
     */
    public static class StreamStatInfo {                    ///<--> 统计数据，流内容
        public Map<Integer, Integer> dataMap = new HashMap<>(); ///< 流数据
    }

    public static class AppUplinkFlowInfo {                 ///<--> 上行流量
        public long streamId = 0;               ///< 流号
        public long uid = 0;                    ///< 用户通行证id
        public int flow = 0;                    ///< 流量
        public int type = 0;                    ///< 类型

        /**
         * The four arguments are copied in declared order, with no check on flow or type.
         */
        public AppUplinkFlowInfo(long streamId, long uid, int flow, int type) {
            this.streamId = streamId;
            this.uid = uid;
            this.flow = flow;
            this.type = type;
        }
    }

    /**
     * isPlugin is an int rather than a boolean, so any value can arrive, and the class does not
     * reduce it to 0 or 1.
     */
    public static class AudioHeadsetPlug {                  ///<--> 耳机插拔状态
        public int isPlugin;                    ///< 是否插上

        public AudioHeadsetPlug(int isPlugin) {
            this.isPlugin = isPlugin;
        }
    }

    /**
     * As with AudioHeadsetPlug, isPlugin is stored as the raw int passed in.
     */
    public static class AudioUsbOtgPlug {                   ///<--> usb手机拔
        public int isPlugin;                    ///< 是否插上

        public AudioUsbOtgPlug(int isPlugin) {
            this.isPlugin = isPlugin;
        }
    }

    /**
     * isConnect is likewise a raw int stored as given.
     */
    public static class AudioBluetoothConnect {             ///<--> 蓝牙连接状态
        public int isConnect;                   ///< 是否连接上

        public AudioBluetoothConnect(int isConnect) {
            this.isConnect = isConnect;
        }
    }

    /**
     * result is stored as given, and no result codes are defined in this class.
     */
    public static class AudioUsbOtgReconnetResult {         ///<--> usb手机断开重连结果
        public int result;                      ///< 结果

        public AudioUsbOtgReconnetResult(int result) {
            this.result = result;
        }
    }

    /**
     * PlaybackAudioRecord has no constructor. sampleRate, channelCount and data are set directly
     * by the producer, and data stays null until then.
     */
    public static class PlaybackAudioRecord {               ///<--> 音频录制
        public int sampleRate;                  ///< 采样率
        public int channelCount;                ///< 通道数
        public byte[] data;                     ///< 音频数据
    }

    public static class SendAbnormality {                   ///<--> 媒体异常上报
        /**
         * TYPE_NULL is 0 and listed last. It is also the default of type, so a record whose type
         * was never assigned reads as TYPE_NULL.
         */
        public static final int TYPE_AUDIO_DIAGNOSE = 1, TYPE_VIDEO_DISCONTINUITY = 2, TYPE_AV_OUTSYNC = 3, TYPE_BLANK_SCREEN = 4, TYPE_NULL = 0;
        public int type;                        ///< 媒体异常类型
        public long uid;                        ///< uid
        public long streamID;                   ///< 流号
        public long sid;                        ///< 主播频道号
        public int lineId;                      ///< 商用版使用
        public int tranVersion;                 ///< 音视频传输版本类型
        /**
         * Each instance creates two maps keyed by Byte, one with Integer values and one with
         * String values. Both start empty.
         */
        public Map<Byte, Integer> mapSenseAbnormality = new HashMap<>(); ///< 关键数据
        public Map<Byte, String> mapAdditional = new HashMap<>(); ///< 附加数据
    }

    public static class SendAbnormalityKey {                ///<--> 关键数据的key定义
        /**
         * DETIAL_REASON is static but not final, so it is not a compile-time constant. It cannot
         * label a switch case, and any code that assigns it changes the value every reader sees.
         */
        public static int DETIAL_REASON = 0;    ///< 异常上报原因
    }

    public static class AudioDiagnResult {                  ///<--> 音频诊断结果
        /**
         * The values run from 0 to 5 without gaps, and each is final.
         */
        public static final int E_AD_UID = 0, E_AD_APPDIAGN = 1, E_AD_DIAGNRESULT = 2, E_AD_UPSTATE = 3, E_AD_DNSTATE = 4, E_AD_LINKSTATE = 5;
    }

    public static class MediaInnerCommandInfo {             ///<--> 媒体内部命令通知
        /**
         * kCommandStopVideo is 1 and kCommandStopAudio is 2; the constructor takes any int without
         * checking it.
         */
        public static final int kCommandStopVideo = 1, kCommandStopAudio = 2;
        public int command;                     ///< 命令

        public MediaInnerCommandInfo(int command) {
            this.command = command;
        }
    }

    public static class VideoUplinkLossRateInfo {           ///<--> 上行丢包率
        public int lossRate;                    ///< 丢包率
        public int rtt;                         ///< 延迟

        /**
         * lossRate and rtt are stored exactly as passed, with no scaling or range check.
         */
        public VideoUplinkLossRateInfo(int lossRate, int rtt) {
            this.lossRate = lossRate;
            this.rtt = rtt;
        }
    }

    public static class VideoPublishStatus {                ///<--> 视频/音频发布成功
        /**
         * Two pairs share numbers: kPublishTypeVideo and kVideoPublishFailed are both 0, and
         * kPublishTypeAudio and kVideoPublishSucceed are both 1. The PublishType pair is for type
         * and the Succeed/Failed pair is for status, so compare each field only with its own pair.
         */
        public static final int kPublishTypeVideo = 0, kPublishTypeAudio = 1, kVideoPublishSucceed = 1, kVideoPublishFailed = 0;
        public long streamId;                   ///< 流号
        public int status;                      ///< 发布状态0:失败1:成功
        public int type;                        ///< 发布类型type 0:视频流1:音频流
        /**
         * streamName is raw bytes here, while RtmpPublishStatus and PublishReady hold it as a
         * String.
         */
        public byte[] streamName;               ///< 流名称

        public VideoPublishStatus(long streamId, int status, int type, byte[] streamName) {
            this.streamId = streamId;
            this.status = status;
            this.type = type;
            this.streamName = streamName;
        }
    }

    public static class ChatText {                          ///<--> 聊天消息
        public long uid;                        ///< 用户通行证id
        public int color;                       ///< 颜色值
        public String text;                     ///< 消息内容
        public int height;                      ///< 字体大小

        /**
         * The parameter order is uid, color, height, text, which differs from the field order
         * color, text, height. Check argument positions when calling.
         */
        public ChatText(long uid, int color, int height, byte[] text) {
            this.uid = uid;
            this.color = color;
            this.height = height;
            try {
                // The text is decoded as UTF-16 little-endian, two bytes per code unit with the
                // low byte first, e.g. bytes 0x41 0x00 give "A". The charset name lookup ignores
                // case. A trailing odd byte becomes the replacement character, and a null array
                // throws NullPointerException out of the constructor.
                this.text = new String(text, "utf-16LE");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-16LE, so this branch is not reached in
                // practice. If it were, text would stay null after the stack trace is printed.
                e.printStackTrace();
            }
        }
    }

    public static class VideoDecoderError {                 ///<--> 编解码器错误信息上报
        public long streamId;                   ///< 流号
        public int errCode;                     ///< 错误码
        public int codecId;                     ///< 0 编码 1 解码
        public int isHardware;                  ///< 0 软编解 1 硬编解

        /**
         * The four arguments are copied in declared order. codecId and isHardware are ints, so any
         * value is stored without checking.
         */
        public VideoDecoderError(long streamId, int errCode, int codecId, int isHardware) {
            this.streamId = streamId;
            this.errCode = errCode;
            this.codecId = codecId;
            this.isHardware = isHardware;

        }
    }

    public static class CodeTypeInfo {                      ///<--> 码流类型上报
        /**
         * H264 is 2000 and H265 is 2002, the same numbering as VideoP2PStatInfo. They do not match
         * VideoStreamType or VideoEncodecType.
         */
        public static final int H264 = 2000, H265 = 2002;
        public int codeType;                    ///< 流类型
        public long uid;                        ///< 用户id
    }

    public static class MixAudioVolume {                    ///<--> 混音录音
        public long streamId;                   ///< 流号
        public Map<Long, Integer> mpUidsVolume; ///< 音量

        public MixAudioVolume(long streamId, Map<Long, Integer> mpUidsVolume) {
            this.streamId = streamId;
            // The map passed in is kept as the same object, so entries the caller adds later
            // appear here too.
            this.mpUidsVolume = mpUidsVolume;
        }
    }

    public static class CloudMixRes {                       ///<--> 启动混合推流任务
        public int resCode;                     ///< 响应
        public String streamName;               ///< 合并推流的直播流地址

        /**
         * resCode and streamName are stored as given, with no check of the response code.
         */
        public CloudMixRes(int resCode, String streamName) {
            this.resCode = resCode;
            this.streamName = streamName;
        }
    }

    public static class CloudStreamTaskRes {                ///<--> 启动合并转码流任务
        public String streamName;               ///< 直播流地址
        public int version;                     ///< 发布之前是0，发布后是1
        public int resCode;                     ///< 响应
        public Map<String, String> resJson;                ///< streamName --> result json

        public CloudStreamTaskRes(String streamName, int version, int resCode, Map<String, String> resJson) {
            this.streamName = streamName;
            this.version = version;
            this.resCode = resCode;
            // resJson is the caller's map object, kept without copying.
            this.resJson = resJson;
        }
    }

    public static class CloudMixTaskRes {                   ///<--> 混合推流任务响应
        public int type;                        ///< 1 ：添加 2 ：删除
        public String streamName;               ///< 合并流Id
        public int resCode;                     ///< 响应码
        public String resData;                  ///< 返回结果 Json格式

        /**
         * The four arguments are stored in declared order; resData stays a JSON string and is not
         * parsed here.
         */
        public CloudMixTaskRes(int type, String streamName, int resCode, String resData) {
            this.type = type;
            this.streamName = streamName;
            this.resCode = resCode;
            this.resData = resData;
        }
    }

    public static class LoginVerifyRes {                    ///<--> 登录验证结果
        /**
         * unknown is -1 and success is 0.
         */
        public static final int unknown = -1, success = 0, invalidToken = 1, invalidAppid = 2, tokenTimeout = 3, serverError = 4;
        /**
         * The initializer 0 is always replaced by the constructor argument. success is reported
         * only when the caller passes 0.
         */
        public int resCode = 0;

        public LoginVerifyRes(int resCode) {
            this.resCode = resCode;
        }
    }

    public static class VideoStageTime {                    ///<--> 记录视频连接，麦上每个阶段时间戳
        /**
         * The stage codes run from 999 (setFlvTime, listed last) up to 1013, and 1007 to 1009 are
         * unused. Check for gaps and order before adding a stage.
         */
        public static final int connectTime = 1000, completeTime = 1001, cdnParseBegin = 1002, cdnParseEnd = 1003, transRecvFirstIFrame = 1004, fastAccessJitterInFirstFrame = 1005, fastAccessJitterOutFirstFrame = 1006, recvHeaderComplete302 = 1010, recvHeaderComplete200 = 1011, decoderRecvFirstIFrame = 1012, firstFrameRender = 1013, setFlvTime = 999;
        public int videoStage = 0;              ///< 阶段，见上边定义

        public long timestamp = 0;              ///< 时间戳
        public long streamId = 0;               ///< 麦上对应的streamId

        public VideoStageTime(int videoStage, long timestamp, long streamId) {
            this.videoStage = videoStage;
            this.timestamp = timestamp;
            this.streamId = streamId;
        }
    }

    public static class CanDownloadTypes {                  ///<--> 可下载的录像类型回调
        public long streamId;                   ///< reqId
        public String url;                      ///< 录像回看url
        public Map<String, String> types;          ///< 可下载类型，由 "类型,码率;类型,码率" 解析

        /**
         * The constructor expects types shaped like "a,1;b,2" and builds a map from the part
         * before each comma to the part after it, so that input gives {"a"="1", "b"="2"}. The
         * values stay strings and are not parsed as numbers.
         */
        public CanDownloadTypes(long streamId, String url, String types) {
            this.streamId = streamId;
            this.url = url;
            // split takes a regular expression, but ";" and "," have no special meaning in one, so
            // each is matched literally. Trailing empty pieces are dropped, so "a,1;" parses the
            // same as "a,1".
            String[] tempTypes = types.split(";");
            this.types = new HashMap<>();
            for (int i = 0; i < tempTypes.length; i++) {
                String[] temp = tempTypes[i].split(",");
                // A piece with no comma leaves temp with length 1, so temp[1] throws
                // ArrayIndexOutOfBoundsException. The same happens for an empty string, because
                // "".split(";") yields one empty piece. A repeated type keeps only its last value,
                // text after a second comma is ignored, HashMap keeps no input order, and a null
                // types throws at the split.
                this.types.put(temp[0], temp[1]);
            }
        }
    }

    public static class DownloadProgress {                  ///<--> 进度回调
        public long streamId;                   ///< reqId
        public String url;                      ///< 录像回看url
        public double persent;                     ///< 下载进度，解析失败为0
        public String path;                     ///< 保存录像的路径

        public DownloadProgress(long streamId, String url, String persent, String path) {
            this.streamId = streamId;
            this.url = url;
            try {
                // Double.valueOf parses the text, e.g. "42.5" gives 42.5, and leading or trailing
                // whitespace is trimmed first. Inputs such as "NaN" or "Infinity" parse without
                // error and are kept as those values.
                this.persent = Double.valueOf(persent);
            } catch (Exception e) {
                // Any exception is caught here, including NumberFormatException for "abc" and
                // NullPointerException for null, and persent becomes 0. The float literal 0.0f
                // widens to the double 0.0.
                this.persent = 0.0f;
            }
            this.path = path;
        }
    }

    public static class DownloadState {                     ///<--> 下载状态回调
        public long streamId;                   ///< reqId
        public String url;                      ///< 录像回看url
        public int state;                       ///< 状态值
        public int errCode;                     ///< 错误码

        /**
         * All four arguments are stored as given.
         */
        public DownloadState(long streamId, String url, int state, int errCode) {
            this.streamId = streamId;
            this.url = url;
            this.state = state;
            this.errCode = errCode;
        }
    }

    public static class PlayCodeRateType {                  ///<--> 播放时切换码率信息
        public long streamId;                   ///< reqId
        public String url;                      ///< 录像回看url
        public String name;                     ///< 码率名称
        public Long codeRate;                    ///< 码率

        /**
         * The constructor expects value shaped as "name;rate", with a semicolon, unlike the comma
         * inside each entry of CanDownloadTypes and SwitchingTypes. For example, "hd;4000" gives
         * name "hd" and codeRate 4000.
         */
        public PlayCodeRateType(long streamId, String url, String value) {
            this.streamId = streamId;
            this.url = url;

            String[] temp = value.split(";");
            this.name = temp[0];
            // Long.parseLong throws NumberFormatException for a non-numeric or blank rate, and a
            // value without ';' makes temp[1] throw ArrayIndexOutOfBoundsException. Neither is
            // caught, so the constructor fails. When it succeeds, the boxed codeRate is never
            // null.
            this.codeRate = Long.parseLong(temp[1]);
        }
    }

    public static class SwitchingState {                    ///<--> 播放时切换码率状态信息
        public long streamId;                   ///< reqId
        public String url;                      ///< 录像回看url
        public int state;                       ///< 状态值
        public int errCode;                     ///< 错误码

        /**
         * SwitchingState has the same four fields and constructor order as DownloadState.
         */
        public SwitchingState(long streamId, String url, int state, int errCode) {
            this.streamId = streamId;
            this.url = url;
            this.state = state;
            this.errCode = errCode;
        }
    }

    public static class SwitchingTypes {                    ///<--> 获取系统支持切换码率的回调
        public long streamId;                   ///< reqId
        public String url;                      ///< 录像回看url
        public List<Long> types;                  ///< 支持切换的码率

        /**
         * The constructor reads the same "type,rate;type,rate" layout as CanDownloadTypes but
         * keeps only the part after each comma, parsed as Long, in input order. For example,
         * "a,2000;b,4000" gives [2000, 4000]; duplicates are kept and the part before the comma is
         * discarded.
         */
        public SwitchingTypes(long streamId, String url, String types) {
            this.streamId = streamId;
            this.url = url;
            String[] temp = types.split(";");
            this.types = new ArrayList<>();
            for (int i = 0; i < temp.length; i++) {
                String[] tsp = temp[i].split(",");
                // A piece without a comma throws ArrayIndexOutOfBoundsException, as in
                // CanDownloadTypes, and a rate that is not a whole number throws
                // NumberFormatException. Neither is caught.
                this.types.add(Long.parseLong(tsp[1]));
            }
        }
    }

    public static class RecorderRecord {                    ///<--> 录制回调
        public int status;                      ///< 状态码
        public String path;                     ///< 路径
        public int duration;                    ///< 长度
        public long streamId;                   ///< streamId

        /**
         * The four arguments are stored in declared order.
         */
        public RecorderRecord(int status, String path, int duration, long streamId) {
            this.status = status;
            this.path = path;
            this.duration = duration;
            this.streamId = streamId;
        }
    }

    public static class RecorderStatus {                    ///<--> 录制状态回调
        public int level;                       ///< 级别
        public int status;                      ///< 状态码
        public int param1;                      ///< 参数1
        public String param2;                   ///< 参数2
        public long streamId;                   ///< streamId

        /**
         * level, status and param1 are ints, and param2 is kept as the String passed in.
         */
        public RecorderStatus(int level, int status, int param1, String param2, long streamId) {
            this.level = level;
            this.status = status;
            this.param1 = param1;
            this.param2 = param2;
            this.streamId = streamId;
        }
    }

    public static class PlayRenderInfo {                    ///<--> 播放渲染信息
        public long streamId;                   ///< 流Id
        public int renderCount;                 ///< 渲染次数

        /**
         * renderCount is stored as given; no counting happens here.
         */
        public PlayRenderInfo(long streamId, int renderCount) {
            this.streamId = streamId;
            this.renderCount = renderCount;
        }
    }

    public static class ApplicationsType {                  ///<--> 应用类型
        public static final int huya = 1, mobileYY = 2;
    }

    public static class PublisherClientType {               ///<--> 客户端类型
        public static final int PC_YY = 0, WEB_YY = 1, ANDROID_YY = 2, IOS_YY = 3, MOB_YY = 4, KNOWN_TYPE = 5;
    }

    public static class ServerRecordMode {                  ///<--> 录制流模式
        /**
         * These three values are static but not final, like SendAbnormalityKey.DETIAL_REASON, so
         * they cannot label switch cases and any assignment changes them for every reader.
         */
        public static int SRM_SPEAKER = 0, SRM_CHANNEL = 1, SRM_OLD = 2;
    }

    public static class VideoEncodecType {                  ///<--> 视频编码类型
        /**
         * ENCODE_UNKNOW is 0 and the codecs take 1 to 4. This numbering differs from
         * VideoStreamType and from the 2000-based codec tables.
         */
        public static final int ENCODE_UNKNOW = 0, ENCODE_H264 = 1, ENCODE_H265 = 2, ENCODE_VP8 = 3, ENCODE_VP9 = 4;
    }

    public static class VideoMetaDataKey {                  ///<--> 元数据key值
        /**
         * These fields are non-final statics like SendAbnormalityKey. Ids 80 to 105 and 111 have
         * the same numbers as the matching ExtraMetaDataId constants, which are final. Every value
         * is at most 111, so each fits in the Byte keys of the metaDatas maps without wrapping.
         */
        public static int MST_VIDEO_STREAM_FLAG = 1, MST_VIDEO_CLIENNT_TYPE = 2, MST_VIDEO_RESOLUTION = 3, MST_VIDEO_BIT_RATE = 4, MST_VIDEO_FRAME_RATE = 5, MST_VIDEO_ENCODE_TYPE = 6, MST_VIDEO_AUTO_SUBSCRIBE = 7, MSG_SECOND_MIC_FLAG = 51, MST_PUBLISHER_MC_POS = 100, MST_PUBLISHER_CODERATE_TYPE = 101, MST_PUBLISHER_APP_RESERVE1 = 80, MST_PUBLISHER_APP_RESERVE2 = 81, MST_PUBLISHER_APP_RESERVE3 = 82, MST_PUBLISHER_APP_RESERVE4 = 83, MST_PUBLISHER_APP_RESERVE5 = 84, MST_PUBLISHER_APP_RESERVE6 = 85, MST_PUBLISHER_APP_RESERVE7 = 86, MST_PUBLISHER_APP_RESERVE8 = 87, MST_PUBLISHER_APP_RESERVE9 = 88, MST_PUBLISHER_APP_RESERVE10 = 89, MST_PUBLISHER_APP_RESERVE11 = 90, MST_PUBLISHER_APP_RESERVE12 = 91, MST_PUBLISHER_APP_RESERVE13 = 92, MST_PUBLISHER_APP_RESERVE14 = 93, MST_PUBLISHER_APP_RESERVE15 = 94, MST_PUBLISHER_APP_RESERVE16 = 95, MST_PUBLISHER_RESERVE_META7 = 96, MST_PUBLISHER_RESERVE_META6 = 97, MST_PUBLISHER_RESERVE_META5 = 98, MST_PUBLISHER_RESERVE_META4 = 99, MST_PUBLISHER_RESERVE_META1 = 102, MST_PUBLISHER_RESERVE_META2 = 103, MST_PUBLISHER_RESERVE_META3 = 104, MST_SERVER_TRANSCODE = 105, MST_SERVER_TRANSCODE_TRANS_LEVEL = 111;
    }

    public static class ExtraMetaDataId {                   ///<--> 扩展元数据id
        /**
         * The constants here are final, so unlike VideoMetaDataKey they can label switch cases.
         * PUBLISHER_PRODUCT_TYPE at 61 has no counterpart in VideoMetaDataKey.
         */
        public static final int PUBLISHER_PRODUCT_TYPE = 61, PUBLISHER_APP_RESERVE1 = 80, PUBLISHER_APP_RESERVE2 = 81, PUBLISHER_APP_RESERVE3 = 82, PUBLISHER_APP_RESERVE4 = 83, PUBLISHER_APP_RESERVE5 = 84, PUBLISHER_APP_RESERVE6 = 85, PUBLISHER_APP_RESERVE7 = 86, PUBLISHER_APP_RESERVE8 = 87, PUBLISHER_APP_RESERVE9 = 88, PUBLISHER_APP_RESERVE10 = 89, PUBLISHER_APP_RESERVE11 = 90, PUBLISHER_APP_RESERVE12 = 91, PUBLISHER_APP_RESERVE13 = 92, PUBLISHER_APP_RESERVE14 = 93, PUBLISHER_APP_RESERVE15 = 94, PUBLISHER_APP_RESERVE16 = 95, PUBLISHER_RESERVE_META7 = 96, PUBLISHER_RESERVE_META6 = 97, PUBLISHER_RESERVE_META5 = 98, PUBLISHER_RESERVE_META4 = 99, PUBLISHER_MC_POS = 100, PUBLISHER_CODERATE_TYPE = 101, PUBLISHER_RESERVE_META1 = 102, PUBLISHER_RESERVE_META2 = 103, PUBLISHER_RESERVE_META3 = 104, SERVER_TRANSCODE = 105, SERVER_TRANSCODE_TRANS_LEVEL = 111;
    }

    public static class ViewerStreamKey {                   ///<--> 视频流数据的定义
        /**
         * MST_RECV_BIT_RATE is 0 and the rest run from 564 to 574 without gaps. All are non-final
         * statics.
         */
        public static int MST_RECV_BIT_RATE = 0,  ///< 音视频/Mps发流码率，单位字节
                MST_VIDEO_DECODED_RESOLUTION = 564,             ///< 视频解码分辨率
                MST_VIDEO_DECODED_FRAMERATE = 565,              ///< 视频解码帧率
                MST_VIDEO_DECODED_BITRATE = 566,               ///< 视频解码码率，单位字节
                MST_VIDEO_RECV_FRAME_COUNT = 567,               ///< 音视频总共收到多少帧
                MST_VIDEO_PLAY_LOSS_COUNT = 568,               ///< 视频播放时，总共丢帧的数目
                MST_VIDEO_DISCARD_COUNT = 569,                  ///< 视频队列满了，丢弃的总数目
                MST_VIDEO_RENDER_DISCARD_COUNT = 570,           ///< 视频渲染丢弃的帧数
                MST_VIDEO_WATCH_DELAY = 571,                    ///< 客户端看到主播摄像头时刻到现在的延时，毫秒
                MST_VIDEO_TOTAL_DELAY = 572,                    ///< 视频流总延时, 毫秒
                MST_RENDER_COEF_VARIATION = 573,                ///< 视频渲染平稳度
                MST_VIDEO_PLAY_DELAY = 574;                     ///< 播放延时

    }

    public static class MediaStaticsKey {                   ///<--> 流量统计数据的定义
        /**
         * These keys are non-final statics. They fall roughly in the 1 to 9, 200s, 400s and 600s
         * ranges, with -1 and 0 at the two ends, and are listed out of numeric order. Search the
         * whole list before choosing a new number.
         */
        public static int E_FA_UNKNOW_KEY = -1,             ///< 未知
                E_FM_TERMINAL_TYPE = 1,   ///< 终端信息
                E_FM_NETWORK_TYPE = 2,    ///< 网络类型
                E_FM_SVN_VERSION = 3,     ///< svn版本
                E_FM_SESSION_LOGIN_SPENT = 4,   ///< sessionLogin的时延
                E_FM_SDK_BRANCH = 5,      ///< branch版本
                E_FM_TRANS_VERSION = 6,   ///< meta版本
                E_FM_IS_VIP_USER = 7,     ///< vip用户标志
                E_FM_MEDIA_TRANS_MODE = 8,      ///< 串流标志
                E_FM_NONMERGE_LINK_MODE = 9,    ///< 0：为merge模式，1： 1v1模式
                E_FM_VD_PENDING_TO_DECODE = 615,  ///< pending耗时
                E_FM_VD_IN_CHANNEL_TIME = 601,    ///< 进房间的耗时
                E_FM_VD_VIDEO_FIRST_HAS_VIDEO_LIVE =  619,	///< 有视频入口回调的时延
                E_FM_VD_FIRST_VIDEO_SPENT = 602,  ///< onChannelVideoMetadata的时延
                E_FM_VD_RECV_STREAMID_SPENT =  603,	///< 订阅成功拿到流号的耗时
                E_FM_VD_APP_SUBSCRIBE_SPENT = 604,	///< 应用订阅的耗时
                E_FM_VD_SUBSCRIBE_SPENT = 605,    ///< 收到SubSuccess的时延
                E_FM_VD_FIRST_TO_REDER_SPENT =  609,	///< onChannelVideoMetadata到第一帧渲染的时延
                E_FM_VD_RECV_TO_PENDING =  614,	///< 收到第一个视频数据包到pending的耗时
                E_FM_VD_VIRTUAL_APPID =  613,	///< 虚拟的appid
                E_FM_VD_DECODED_TO_PUSH_RENDER =  617,	///< 从解码后到push到原生层的耗时
                E_FM_VD_DECODE_SPENT =  616,	///< 收到视频数据包到解码完毕的耗时
                E_FM_VD_HAS_VIDEO = 600,          ///< 是否有视频
                E_FM_VD_PUSH_TO_RENDER = 608,     ///< pending到渲染第一帧的耗时
                E_FM_VD_RECV_TO_PUSH_RENDER = 607,      ///< onChannelVideoMetadata到渲染第一帧心跳的时间间隔
                E_FM_VD_RECV_FIRST_KEY_FRAME = 606,     ///< 收到关键帧心跳的时间间隔  即fastaccess 的时间
                E_FM_VD_FASTACCESS_MODE = 610,          ///< 是否使用FastAccess 模式
                E_FM_VD_FASTACCESS_TCP_PUSH_DURATION = 611,     ///< FastAccess 开始到关键帧是从TCP 接收到的时间间隔
                E_FM_VD_FASTACCESS_PUSH_ALL_THROUGH_TCP = 612,  ///< 第一幅关键帧 是否全部是从TCP 中获取

                E_FM_VD_VIDEO_LINK_SWTICHED = 618,              ///< 播放的视频链路是否进行切换
                E_FM_FETCH_PROXY_RESULT = 200,          ///< fetchproxy接口的返回
                E_FM_LOGIN_PROXY_RESULT = 201,          ///< loginproxy接口的返回
                E_FM_FETCH_PROXY_SPENT = 202,           ///< fetchproxy接口耗时
                E_FM_TCP_LOGIN_SPENT = 203,             ///< tcp连接耗时
                E_FM_UDP_LOGIN_SPENT = 204,             ///< udp连接耗时
                E_FM_MP_IP = 206,                       ///< 连接的mp的ip
                E_FM_MP_TCP_PORT = 207,                 ///< 连接的mp的tcp的port
                E_FM_MP_UDP_PORT = 208,                 ///< 连接的mp的udp的port
                E_FM_LINK_STATE = 209,                  ///< tcp的连接结果
                E_FM_LINK_TCP_RTT = 210,                ///< tcp的rtt
                E_FM_LINK_UDP_RTT = 211,                ///< udp的rtt
                E_FM_MY_WAN_IP = 214,                   ///< 本机ip
                E_FM_STAITCS_DURATION = 215,            ///< 上报间隔
                E_FM_START_DELAY = 216,                 ///< 播放延时
                E_FM_RECV_FAST_ACCESS_PACKET = 217,     ///< 收到的fastaccess 包的数目
                E_FM_FAST_PLAY_MODE = 218,              ///< 快速播放模式
                E_FM_TCP_THREE_SHAKE_HANDS_SPENT = 219, ///< 建立TCP 三次握手的耗时
                E_FM_TCP_EXCHANGE_KEY_SPENT = 220,      ///< 发送密钥交换的指令的耗时
                E_FM_AP_IP = 221,                       ///< 本地ap的ip
                E_FM_AP_RTT = 222,                      ///< 本地ap的rtt
                E_FM_AP_NO_RES = 223,                   ///< 本地ap的失败率
                E_FM_AP_LAST_LINK_STATUS = 224,         ///< 本次连接本地ap的状态，1:连接成功
                E_FM_AP_JOIN_CHANNEL_STATUS = 225,     ///< 本次加入频道的状态，1:连接成功
                E_FM_FAST_REQ_INTV = 226,               ///< 快速连接请求时间戳 单位毫秒
                E_FM_FAST_RECV_INTV = 227,              ///< 快速连接包返回时间戳 单位毫秒
                E_FM_AD_FIRST_PULL_LATE = 402,          ///< AudienceLB的延时
                E_FM_AD_FIRST_AUDIO_SPENT = 401,        ///< onChannelAudioMetadata的时间
                E_FM_AD_RECV_DELAY = 403,               ///< 收包延时
                E_FM_AD_PLAY_DELAY = 404,               ///< 推码流的延时
                E_FM_AD_APPID = 405,                   ///< 虚拟appid
                E_FM_AD_IS_VIDEO_USER = 400,            ///< 有视频0 无视频1
                E_FM_APP_TYPE = 0;


    }

    public static class VideoViewerStatKey {                ///<--> 统计数据：观众统计数据定义
        /**
         * These values are final and sparse: 311, a spread from 523 to 541, then 1035 and 1036.
         */
        public static final int Q_ALL_RECV_PACKET_FLOW = 311,  ///< 接收包的流量
                Q_VIDEO_BAD_QUALITY_COUNT = 523,        ///< 视频质量不过关的次数
                Q_VIDEO_LATE_PLAY_COUNT = 524,          ///< 视频晚点的次数
                Q_VIDEO_BAD_QUALITY_COUNT_NEW = 525,    ///< 统计1分钟的视频质量不过关的次数
                Q_STAY_TIME_IN_20S_CYCLE = 528,         ///< 停留时间分布
                Q_RENDER_BAD_QUALITY_COUNT = 538,       ///< 视频渲染质量不过关的次数
                Q_5MIN_BAD_QUALITY_COUNT = 539,         ///< 5分钟质量不过关的次数
                Q_VIDEO_BAD_QUALITY_REASON = 540,       ///< 视频质量不过关的原因
                Q_VOD_RENDER_BAD_QUALITY_COUNT = 541,   ///< 视频点播渲染低于有效帧率的次数
                Q_VOD_RENDER_FIRST_DELTA = 1035,        ///< 视频点播获取第一帧的时间
                Q_VOD_RENDER_NO_PICTRUE_10S = 1036;     ///< 10s内无一帧的次数
    }

    public static class VideoP2PStataticsKey {              ///<--> 统计数据，p2p数据定义
        /**
         * These are non-final static int keys listed out of numeric order, from 1 up to 530.
         */
        public static int CDN_TOTAL_STREAM_FLOW = 3,        ///< 整体流量
                CDN_VALID_STREAM_FLOW = 4,              ///< cdn总有效流量
                CDN_PUNCH_FAIL_NUM = 30,                ///< Punch失败次数
                CDN_SUBSTREAM_MAX_DELAY = 50,           ///< 子流延时最大值
                CDN_TRANS_VERSION = 61,                 ///< 传输版本
                CDN_STREAM_TYPE = 64,                   ///< 流类型
                CDN_TOTAL_PEER_NODES = 22,              ///< 探测出来的peer数目
                CDN_UPLINK_STREAM_FLOW = 34,            ///< 上行CDN有效流量
                CDN_RESEND_SLICE_VALID_STREAM_FLOW = 503, ///< 重传切片有效流量
                CDN_RESEND_SLICE_TOTAL_STREAM_FLOW = 502, ///< 重传总流量
                P2P_REPORT_CYCLE_DURATION =  530,	///< P2P上报周期间隔
                CDN_TRY_PUNCH_NUM = 29,                 ///< 尝试Punch次数
                CDN_P2P_VALID_STREAM_FLOW = 2,          ///< P2P有效流量
                CDN_P2P_TOTAL_STREAM_FLOW = 1;          ///< P2P总流量
    }

    public static class TsdbReportExtensionKey {            ///<--> tsdb上报扩展key
        /**
         * These are three non-final keys, 2001 to 2003. Because they are not final, they cannot
         * label switch cases.
         */
        public static int CDN_P2P_ENABLED = 2001, IS_USE_NEW_PROTOCOL = 2002, APP_NOT_NEED_REPORT = 2003;
    }

    public static class VideoPublisherStatKey {             ///<--> 统计数据，主播发布状态信息的定义
        /**
         * These are non-final keys 0 to 2.
         */
        public static int VPSK_APPID = 0,                   ///< matrix appid
                VPSK_UPLINK_FLOW = 1,                   ///< 上行流量
                VPSK_PUBLISH_RATE = 2;                  ///< 发布码率

    }

    public static class NetState {                          ///<--> 网络状态
        /**
         * The named networks take 0 to 5, but SYSNET_UNKNOWN is 127, so a check for the range 0 to
         * 5 leaves out the unknown value.
         */
        public static final int SYSNET_WIFI = 0, SYSNET_MOBILE = 1, SYSNET_DISCONNECT = 2, SYSNET_2G = 3, SYSNET_3G = 4, SYSNET_4G = 5, SYSNET_UNKNOWN = 127;
    }

    public static class MediaStaticModule {                 ///<--> 媒体统计模块
        /**
         * The modules take 0 to 4, then MEDIA2METRIC jumps to 100.
         */
        public static final int MEDIA2VIDEO = 0, MEDIA2AUDIO = 1, MEDIA2STATICS = 2, MEDIA2SERVICE = 3, MEDIA2STATICSS2S = 4, MEDIA2METRIC = 100;
    }

    public static class FlvParamsKey {                      ///<--> flv参数key
        /**
         * The string values do not always match their constant names, e.g. P2P_MULTI_CDN_AL is
         * "multi_cdn_al" with no p2p prefix. Casing mixes snake_case and camelCase, so copy each
         * value exactly when used as a key.
         */
        public static final String ORIGINAL_BITRATE = "original_bitrate",
                P2P_MULTI_CDN_AL = "multi_cdn_al",
                P2P_MULTI_CDN_HW = "multi_cdn_hw",
                P2P_MULTI_CDN_TX = "multi_cdn_tx",
                P2P_MULTI_CDN_WS = "multi_cdn_ws",
                STREAM_NAME = "streamName",
                SUPPORT_H265 = "support_h265",
                SWITCH_P2P = "switchP2p",
                THEORY_P2P = "theoryP2p";
    }

    public static class HYStreamTotalDelay {                ///<--> 流总延时
        public long streamId;                   ///< 流Id
        public int totalDelay;                  ///< s2s总延时

        /**
         * The constructor stores the stream id and totalDelay as given.
         */
        public HYStreamTotalDelay(long streamId, int totalDelay) {
            this.streamId = streamId;
            this.totalDelay = totalDelay;
        }
    }

    public static class HYStreamDelay {                     ///<--> 流各阶段延时
        public long streamId;                   ///< 流Id
        public List<MediaEvent.HYStreamDelayStatics> notifys;          ///< 每个阶段s2s延时

        /**
         * notifys is stored as the list object passed in, not a copy.
         */
        public HYStreamDelay(long streamId, List<MediaEvent.HYStreamDelayStatics> notifys) {
            this.streamId = streamId;
            this.notifys = notifys;
        }
    }

    public static class HYStreamServerTimeSync {            ///<--> 本地时间和服务器时间的差
        public long localTime;                  ///< 本地时间
        public long serverTime;                 ///< 服务器时间

        /**
         * Both readings are kept exactly as given. Any offset is left to the reader, e.g.
         * localTime 1000 and serverTime 1250 give serverTime − localTime = 250.
         */
        public HYStreamServerTimeSync(long localTime, long serverTime) {
            this.localTime = localTime;
            this.serverTime = serverTime;
        }
    }

    public static class P2PCdnProxyLinkInfo {               ///<--> cdnproxy连接状态
        /**
         * The three states use the same numbers as AudioLinkInfo and the first three VideoLinkInfo
         * states.
         */
        public static final int Connect = 0, Connected = 1, Disconnected = 2;
        public int appId = 0;                   ///< matrix appid
        public int state = 0;                   ///< 登录状态
        public int ip = 0;                      ///< cdnproxyip
        /**
         * port is a signed short as in VideoLinkInfo, so port & 0xFFFF gives the real number for
         * values above 32767.
         */
        public short port = 0;                  ///< cdnproxyport
    }

    /**
     * VideoRequireAnIFrame has only a stream id, starting at 0 until assigned.
     */
    public static class VideoRequireAnIFrame {              ///<--> 请求I帧
        public long streamId = 0;               ///< 流Id
    }

    public static class SetVpListResult {                   ///<--> 设置vp列表结果
        /**
         * MET_AUDIO is 0 and MET_VIDEO is 1, 2 and 3 are unused, and 4 to 15 match the
         * VideoLinkInfo result codes number for number.
         */
        public static final int MET_AUDIO = 0, MET_VIDEO = 1,
                MET_GETVP_AUDIENCE_SUCCESS = 4, MET_GETVP_AUDIENCE_NORESOURCES = 5, MET_GETVP_AUDIENCE_NOMATCHING = 6,
                MET_GETVP_PUBLISHER_SUCCESS = 7, MET_GETVP_PUBLISHER_NORESOURCES = 8, MET_GETVP_PUBLISHER_NOMATCHING = 9,
                MET_GETVP_SUCCESS = 10, MET_GETVP_NORESOURCES = 11, MET_GETVP_NOMATCHING = 12,
                MET_GETP2PCDNPROXY_SUCCESS = 13, MET_GETP2PCDNPROXY_NORESOURCES = 14, MET_GETP2PCDNPROXY_NOMATCHING = 15;
        public String streamName;               ///< 流名字
        public int status = 0;                  ///< 状态
        public int type = 0;                    ///< 类型
        public long userGroupId = 0;            ///< 房间号
        public long streamId = 0;               ///< 流号
    }

    public static class RtmpReconnection {                  ///<--> rtmp重连
        public long streamId = 0;               ///< 流号
    }

    /**
     * RtmpPublishStatus has no constructor; streamName stays null and the ints stay 0 until
     * assigned.
     */
    public static class RtmpPublishStatus {                 ///<--> rtmp发布状态
        public String streamName;               ///< 流名字
        public int status = 0;                  ///< 状态
        public int type = 0;                    ///< 类型
        public int appId = 0;                   ///< matrix appid
        public long streamId = 0;               ///< 流号
    }

    /**
     * UploadTestReport has no constructor, and result is 0 until assigned.
     */
    public static class UploadTestReport {                  ///<--> 上行测试结果
        public int result = 0;                  ///< 结果
        public long streamId = 0;               ///< 流号
    }

    /**
     * PublishReady uses groupId where SetVpListResult uses userGroupId for the same kind of
     * number.
     */
    public static class PublishReady {                      ///<--> 发布就绪
        public String streamName;               ///< 流名字
        public int status = 0;                  ///< 状态
        public int type = 0;                    ///< 类型
        public long groupId = 0;                ///< 房间号
        public long streamId = 0;               ///< 流号
    }

    /**
     * A decoded audio frame is paired with a controller so that the frame's index can be returned
     * once the consumer is done with it.
     */
    public static class DecodedAudioData {                  ///<--> 解码后的音频数据回调

        public long streamId = 0;                   ///< 流Id
        public int sampleRate = 0;              ///< 采样率
        public int channels = 0;                ///< 声道数
        public int bitsPerSample = 0;           ///< 采样位数
        public byte[] data = null;                  ///< 音频数据
        public long index;                      ///< 回调序号，释放时回传
        public CallbackFrequencyControl.Controller control;

        /**
         * control arrives as Object and is cast here, so anything other than a Controller throws
         * ClassCastException during construction. A null passes the cast, but release() then
         * throws NullPointerException. The parameter is named bitPerSample while the field is
         * bitsPerSample.
         */
        public DecodedAudioData(long streamId, int sampleRate, int channels, int bitPerSample, byte[] data, long index, Object control) {
            this.streamId = streamId;
            this.sampleRate = sampleRate;
            this.channels = channels;
            this.bitsPerSample = bitPerSample;
            this.data = data;
            this.index = index;
            this.control = (CallbackFrequencyControl.Controller)control;
        }

        /**
         * release() hands the index saved at construction back through control.feedback. It does
         * not clear data or index, so each call sends the same index again.
         */
        public void release() {
            this.control.feedback(index);
        }
    }

    public static class DecodedVideoData extends HYConstant.HYDecodedVideoData{                  ///<--> 视频数据回调

        public long groupId;                    ///< groupId
        public long streamId;                   ///< 流Id
        public long index;                      ///< index 码

        public CallbackFrequencyControl.Controller control;

        /**
         * The constructor passes width, height, arraySize, strides, offsets, data, decodeFrameId
         * and vSei from the METDecodedVideoData to the superclass constructor, then copies groupId
         * and streamId into this class. A null data throws NullPointerException before anything is
         * stored.
         */
        public DecodedVideoData(MediaEvent.METDecodedVideoData data, long index, Object control) {
            super(data.width, data.height, data.arraySize, data.strides, data.offsets, data.data, data.decodeFrameId, data.vSei);
            this.groupId = data.groupId;
            this.streamId = data.streamId;
            this.index = index;
            // The same cast rule as in DecodedAudioData applies: a non-Controller object fails
            // here, and null fails later in release().
            this.control = (CallbackFrequencyControl.Controller)control;
        }

        /**
         * As in DecodedAudioData, release() returns the stored index through the controller and
         * leaves the frame's fields unchanged.
         */
        public void release() {
            this.control.feedback(index);
        }
    }

    public static class EncodedAudioData {                  ///<--> 音频数据回调

        public int encodeType;
        public byte[] data;                     ///< 数据
        public long pts;                        ///< pts
        public long streamId;                   ///< 流Id

        /**
         * The parameter order is encodeType, pts, streamId, data, which differs from the field
         * order encodeType, data, pts, streamId. Check positions when calling.
         */
        public EncodedAudioData(int encodeType, long pts, long streamId, byte[] data) {
            this.encodeType = encodeType;
            this.pts = pts;
            this.streamId = streamId;
            this.data = data;
        }
    }

    public static class EncodedVideoData {                  ///<--> 视频数据回调
        public int frameType;                   ///< 帧类型
        public byte[] data;                     ///< 数据
        public long pts;                        ///< pts
        public long dts;                        ///< dts
        public int encodeType;
        public long streamId;                   ///< 流Id

        /**
         * The parameter order is frameType, pts, dts, encodeType, streamId, data, with the byte
         * array last.
         */
        public EncodedVideoData(int frameType, long pts, long dts, int encodeType, long streamId, byte[] data) {
            this.frameType = frameType;
            this.pts = pts;
            this.dts = dts;
            this.encodeType = encodeType;
            this.streamId = streamId;
            this.data = data;
        }
    }

    public static class EncoderException {                  ///<--> 编码异常回调

        public long streamId;                   ///< 流Id
        public String description;              ///< 数据

        /**
         * Both arguments are stored as given, and description may be null.
         */
        public EncoderException(long streamId, String description) {
            this.streamId = streamId;
            this.description = description;
        }
    }

    public static class EncodedVideoError {                 ///<--> 编码异常回调
        public long streamId;                   ///< 流Id

        /**
         * EncodedVideoError carries only the stream id of the failing encoder.
         */
        public EncodedVideoError(long streamId) {
            this.streamId = streamId;
        }
    }

    public static class VodVideoSize {                      ///<--> 视频的宽和高
        /**
         * The fields are final, so the url reference cannot be replaced after construction. The
         * bytes inside the array can still be changed by anyone holding it.
         */
        public final byte[] url;                ///< 点播url
        public final int width;                 ///< 宽度
        public final int height;                ///< 高度
        public final long streamId;             ///< 点播流Id

        public VodVideoSize(byte[] url, int width, int height, long streamId) {
            this.url = url;
            this.width = width;
            this.height = height;
            this.streamId = streamId;
        }
    }

    public static class VodStateChange {                    /// 点播事件回调：播放状态改变的回调
        public final byte[] url;                ///< 点播url
        public final long streamId;             ///< 点播StreamId
        public final int state;                 ///< 状态
        public final int errorCode;             ///< 错误码

        /**
         * The parameter order is url, state, errorCode, streamId. The assignment order inside has
         * no effect, since each field is set once.
         */
        public VodStateChange(byte[] url, int state, int errorCode, long streamId) {
            this.streamId = streamId;
            this.url = url;
            this.state = state;
            this.errorCode = errorCode;
        }
    }

    public static class VodBufferChange {                   /// 点播事件回调：点播buffer百分比的回调
        public final byte[] url;                ///< 点播url
        public final int percent;               ///< 百分比
        public final long streamId;             ///< 点播流Id

        /**
         * percent is an int stored without clamping, so values outside 0 to 100 pass through.
         */
        public VodBufferChange(byte[] url, int percent, long streamId) {
            this.url = url;
            this.percent = percent;
            this.streamId = streamId;
        }
    }

    public static class VodTotalTime {                      /// 点播事件回调：视频的播放的总时间
        public final byte[] url;                ///< 点播url
        public final int totalTime;             ///< 时间总长度
        public final long streamId;             ///< 点播流Id

        /**
         * totalTime is stored as given, and no unit conversion happens here.
         */
        public VodTotalTime(byte[] url, int totalTime, long streamId) {
            this.url = url;
            this.totalTime = totalTime;
            this.streamId = streamId;
        }
    }

    public static class VodPlayTimeChange {                 /// 点播事件回调：视频的当前播放的时间
        public final byte[] url;                ///< 点播url
        public final int playedTime;            ///< 播放的时间长度
        public final long streamId;             ///< 点播流Id

        /**
         * playedTime is stored as given; the url stays raw bytes.
         */
        public VodPlayTimeChange(byte[] url, int playedTime, long streamId) {
            this.url = url;
            this.playedTime = playedTime;
            this.streamId = streamId;
        }
    }

    public static class VodCacheTimeChange {                /// 点播事件回调：视频的当前缓冲的时间
        public final byte[] url;                ///< 点播url
        public final int cacheTime;             ///< 缓冲的时间长度
        public final long streamId;             ///< 点播流Id

        /**
         * cacheTime is stored as given, with the same final-field rules as the other Vod classes.
         */
        public VodCacheTimeChange(byte[] url, int cacheTime, long streamId) {
            this.url = url;
            this.cacheTime = cacheTime;
            this.streamId = streamId;
        }
    }

    public static class VodVideoStreamStatus {              /// 点播事件回调：改变视频状态
        /**
         * START is 0, ARRIVE 1, STOP 2 and RETRY 3. This order differs from VideoStreamInfo, where
         * Arrive is 1 and Start is 2.
         */
        public static final int START = 0, ARRIVE = 1, STOP = 2, RETRY = 3;
        public final byte[] url;                ///< 点播url
        public final int status;                ///< 状态码
        public final long uid;                  ///< uid
        public final long groupId;              ///< 频道Id
        public final long streamId;             ///< 点播流Id

        public VodVideoStreamStatus(byte[] url, int status, long uid, long groupId, long streamId) {
            this.url = url;
            this.status = status;
            this.uid = uid;
            this.groupId = groupId;
            this.streamId = streamId;
        }
    }

    public static class VodAudioStreamStatus {              /// 点播事件回调：改变音频状态
        /**
         * This table uses the same numbering as VodVideoStreamStatus, so a status can be compared
         * across the two.
         */
        public static final int START = 0, ARRIVE = 1, STOP = 2, RETRY = 3;
        public final int status;                ///< 状态码
        public final long uid;                  ///< uid
        public final long streamId;             ///< 点播流Id

        public VodAudioStreamStatus(int status, long uid, long streamId) {
            this.status = status;
            this.uid = uid;
            this.streamId = streamId;
        }
    }

    public static class VodError {                          /// 点播事件回调：点播过程中产生的错误信息
        public final byte[] url;                ///< 点播url
        public final int errorCode;             ///< 错误码
        public final int statusCode;            ///< 状态码
        public final long streamId;             ///< 点播流Id

        /**
         * errorCode and statusCode are two separate ints, both stored as given.
         */
        public VodError(byte[] url, int errorCode, int statusCode, long streamId) {
            this.url = url;
            this.errorCode = errorCode;
            this.statusCode = statusCode;
            this.streamId = streamId;
        }
    }

    public static class VodVideoRotateAngle {               /// 点播事件回调：视频旋转角度的回调
        public final byte[] url;                ///< 点播url
        public final int angle;                 ///< 角度
        public final long streamId;             ///< 点播流Id

        /**
         * angle is stored as passed, and it is not normalized to any range.
         */
        public VodVideoRotateAngle(byte[] url, int angle, long streamId) {
            this.url = url;
            this.angle = angle;
            this.streamId = streamId;
        }
    }

    public static class VodCacheRomTime {                   /// 点播事件回调：视频缓冲文件长度
        public final byte[] url;                ///< 点播url
        public final int time;                  ///< 时间长度
        public final long streamId;             ///< 点播流Id

        /**
         * time is stored as given.
         */
        public VodCacheRomTime(byte[] url, int time, long streamId) {
            this.url = url;
            this.time = time;
            this.streamId = streamId;
        }
    }

    public static class VodPlayNeedUpdateM3U8Url {          /// 点播事件回调：(M3u8外链使用)是否需要播放更新URL
        public final int duration;          ///< 播放点 秒
        public final long streamId;         ///< 流id

        /**
         * duration is in seconds per the field note and is stored without conversion.
         */
        public VodPlayNeedUpdateM3U8Url(int duration, long streamId) {
            this.duration = duration;
            this.streamId = streamId;
        }
    }

    public static class VODPlayerFirstRenderTime {          /// 播放器首帧渲染时间
        public long streamId;                   ///< 流Id
        public long renderTime;                 ///< 渲染时间

        /**
         * Both longs are stored as given.
         */
        public VODPlayerFirstRenderTime(long streamId, long renderTime) {
            this.streamId = streamId;
            this.renderTime = renderTime;
        }
    }

    public static class VODPlayerExitInfo {                 /// 点播播放器退出信息
        public long streamId;                   ///< StreamId
        public long playedTime;                 ///< 播放时间
        public String info;                     ///< 预留信息

        /**
         * info is kept as the String passed in, which may be null.
         */
        public VODPlayerExitInfo(long streamId, long playedTime, String info) {
            this.streamId = streamId;
            this.playedTime = playedTime;
            this.info = info;
        }
    }

    public static class BadQualityReason {                  /// 质量差原因
        public long streamId;                   ///< 流Id
        public int reason;                      ///< 原因

        /**
         * reason is a raw int, and no reason table is defined in this class.
         */
        public BadQualityReason(long streamId, int reason) {
            this.streamId = streamId;
            this.reason = reason;
        }
    }

    public static class CloseOBGridStreamResult {           /// 关闭OB宫格流结果
        public long playerId;                   ///< 播放器Id
        public long streamId;                   ///< 流Id

        /**
         * Both ids are stored as given.
         */
        public CloseOBGridStreamResult(long playerId, long streamId) {
            this.playerId = playerId;
            this.streamId = streamId;
        }
    }

    public static class PullOBGridStreamResult {            /// 拉取OB宫格流结果
        public long playerId;                   ///< 播放器Id
        public long streamId;                   ///< 流Id
        public int rowIdx;                      ///< 行号
        public int columnIdx;                   ///< 列号
        public OBStreamType type;               ///< 流类型

        public PullOBGridStreamResult(long playerId, long streamId, int rowIdx, int columnIdx, int type) {
            this.playerId = playerId;
            this.streamId = streamId;
            this.rowIdx = rowIdx;
            this.columnIdx = columnIdx;
            // The raw int is converted through OBStreamType.valueOf(int), so 1 gives ST_GridStream
            // and any value other than 0, 1 or 2, e.g. 7, gives ST_None. The raw number is not
            // kept.
            this.type = OBStreamType.valueOf(type);
        }
    }

    public enum OBStreamType {                              /// OB流类型
        ST_None(-1),
        ST_BackgroundStream(0),
        ST_GridStream(1),
        ST_FullStream(2);

        public int mVal;

        OBStreamType(int mVal) {
            this.mVal = mVal;
        }

        /**
         * value() returns mVal. For each of the four constants, valueOf(value()) returns the same
         * constant, because -1 falls to the default branch and maps to ST_None.
         */
        public int value() {
            return mVal;
        }

        /// 未知取值映射为 ST_None
        public static OBStreamType valueOf(int value) {
            // This method overloads the compiler-generated valueOf(String); a call with an int
            // argument resolves here.
            switch (value) {
                case 0:
                    return ST_BackgroundStream;
                case 1:
                    return ST_GridStream;
                case 2:
                    return ST_FullStream;
                default:
                    return ST_None;
            }
        }
    }

    public static class OnStartAutoBitrateSwitch {          /// 开始自动切换码率
        public long targetStreamId;             ///< 目标流Id
        public long backupStreamId;             ///< 备份流Id
        public int formerBitrate;               ///< 原码率
        public int currentBitrate;              ///< 当前码率

        /**
         * The four arguments are stored in declared order.
         */
        public OnStartAutoBitrateSwitch(long targetStreamId, long backupStreamId, int formerBitrate, int currentBitrate) {
            this.targetStreamId = targetStreamId;
            this.backupStreamId = backupStreamId;
            this.formerBitrate = formerBitrate;
            this.currentBitrate = currentBitrate;
        }
    }

    public static class SwitchStreamResult {                /// 切流结果
        /**
         * codecType, flvIpList, lineId, p2pMap, playUrl and streamType are not set by the
         * constructor. They stay null or 0 until assigned directly.
         */
        public int codecType;
        public String flvIpList;
        public int lineId;
        public Map<String, String> p2pMap;
        public String playUrl;
        public int streamType;
        public long targetStreamId;             ///< 目标流Id
        public long backupStreamId;             ///< 备份流Id
        public boolean result;                  ///< 是否成功
        public int errCode;                     ///< 错误码，见 ErrorCode
        public int autoBitrate;                 ///< 是否自动码率
        public int currentBitrate;              ///< 当前码率
        public int formerBitrate;               ///< 原码率

        public SwitchStreamResult(long targetStreamId, long backupStreamId, int result, int errCode, int autoBitrate,
                int currentBitrate, int formerBitrate) {
            this.targetStreamId = targetStreamId;
            this.backupStreamId = backupStreamId;
            // Any non-zero int, e.g. 2 or -1, becomes true; only 0 becomes false.
            this.result = result != 0;
            // errCode is kept as the raw int. ErrorCode.valueOf turns it into an enum constant
            // when needed.
            this.errCode = errCode;
            this.autoBitrate = autoBitrate;
            this.currentBitrate = currentBitrate;
            this.formerBitrate = formerBitrate;
        }

        public enum ErrorCode {
            kUnknownError(0),
            kkTargetStreamNotExist(1),
            kStreamTypeNotMatch(2),
            kFormerSwitchNotComplete(3),
            kOpenNewStreamFailed(4),
            kCanceled(5),
            kSameCodeRate(6),
            kTimeout(7);

            public int mVal;

            ErrorCode(int mVal) {
                this.mVal = mVal;
            }

            /**
             * toInt() returns mVal. For each of the eight constants, valueOf(toInt()) returns that
             * same constant.
             */
            public int toInt() {
                return mVal;
            }

            /// 未知取值映射为 kUnknownError
            public static ErrorCode valueOf(int value) {
                // 0 and every out-of-range value, e.g. -3 or 8, map to kUnknownError, so the
                // distinction between them is lost after conversion.
                switch (value) {
                    case 1:
                        return kkTargetStreamNotExist;
                    case 2:
                        return kStreamTypeNotMatch;
                    case 3:
                        return kFormerSwitchNotComplete;
                    case 4:
                        return kOpenNewStreamFailed;
                    case 5:
                        return kCanceled;
                    case 6:
                        return kSameCodeRate;
                    case 7:
                        return kTimeout;
                    default:
                        return kUnknownError;
                }
            }
        }
    }

    public static class MsgType {                           ///<--> 消息类型
        /**
         * The message ids are grouped in hundred-range blocks, one declaration per block. This
         * first block uses 101 to 131, with 115, 116, 118, 125, 127 and 128 unused in this table.
         */
        public static final int onVideoLinkInfoNotity = 101, onVideoStreamInfoNotify = 102, onVideoRenderInfoNotify = 103, onVideoDownlinkPlrNotify = 104,
                onVideoliveBroadcastNotify = 105, onVideoCodeRateNotify = 106, onVideoCodeRateChange = 107, onVideoMetaInfoNotify = 108,
                onNoVideoNotify = 109, onVideoDecodeSlowNotify = 110, onVideoFrameLossNotify = 111, onVideoCodeRateLevelSuggest = 112,
                onVideoPublishStatus = 113, onVideoUplinkLossRateNotify = 114, onVideoP2PStatNotify = 117, onEncodeSlowNotify = 119,
                onHardwareCodec = 120, onServerRecodRes = 121, onDynamicBitrateNotify = 122, onVideoViewerStatInfo = 123,
                onVideoPublisherStatInfo = 124, onFirstFrameRenderNotify = 126, onVideoMetaDataInfo = 129, onVideoDecoderInfo = 130,
                onVideoDecoderError = 131;
        /**
         * The audio block runs from 201 to 219, with 207 and 209 unused.
         */
        public static final int onAudioLinkInfoNotity = 201, onAudioSpeakerInfoNotity = 202, onMicStateInfoNotify = 203, onAudioStreamVolume = 204,
                onChannelAudioStateNotify = 205, onPlayAudioStateNotify = 206, onAudioCaptureStatus = 208, onAudioLinkStatics = 210,
                onAudioRendStatus = 211, onAudioCaptureVolume = 212, onAudioDiagnoseResInfo = 213, onNoAvailableVPInfo = 214,
                onPublishReady = 215, onAudioRenderVolume = 216, onRtmpPublishStatus = 217, onRtmpReconnection = 218,
                onUploadTestReport = 219;
        /**
         * This block uses 300, 301 and 304 to 307.
         */
        public static final int onMediaInnerCommandNotify = 300, onMediaSdkReady = 301, onChatTextNotify = 304, onAppUplinkFlowNotify = 305,
                onSDKInitResult = 306, onDynConfigUpdate = 307;
        /**
         * This block runs from 400 to 408, with 407 unused.
         */
        public static final int onVideoNoHardDecode = 400, onVideoTimeStatNotify = 401, onMediaToSignal = 402, onAudioPlayback = 403,
                onFlvOverHttpLinkStatus = 404, onVidoeCodeType = 405, onVideoSendAbnormality = 406, onCdnFlow = 408;
        public static final int onVideoMediaStatNotify = 501, onP2PLinkStatusNotify = 502, onSetVpListResult = 503;
        public static final int onAudioUsbOtgPlug = 601, onAudioHeadsetPlug = 602, onAudioBluetoothConnect = 603, onHardDecoderNeedReCreate = 604,
                onDecodedVideoData = 605, onDecodedAudioData = 606, onEncodedVideoData = 607, onEncodedAudioData = 608,
                onEncoderException = 609, onVideoRequireAnIFrame = 610, onVideoEncoderError = 611;
        /**
         * The Vod player ids run from 700 to 711 without gaps.
         */
        public static final int onVodPlayerStateChange = 700, onVodPlayerBufferChange = 701, onVodPlayerTotalTime = 702, onVodPlayerPlayTimeChange = 703,
                onVodPlayerCacheTimeChange = 704, onVodPlayerVideoSize = 705, onVodPlayerVideoStreamStatus = 706, onVodPlayerAudioStreamStatus = 707,
                onVodPlayerError = 708, onVodPlayerVideoRotateAngle = 709, onVodPlayerCacheRomTime = 710, onVodPlayerNeedUpdateM3U8Url = 711;
        /**
         * This block uses 800 to 808, then resumes at 820 to 824.
         */
        public static final int onLoginVerify = 800, onVideoStageTime = 801, onCloudMixRes = 802, onCloudStreamTaskRes = 803,
                onHYStreamDelayReport = 804, onHYStreamServerTimeSync = 805, onMixAudioVolume = 806, onTransTimeInfo = 807,
                onHYStreamTotalDelay = 808, onSwitchStreamResult = 820, onStartAutoBitrateSwitch = 821, onPullOBGridStream = 822,
                onCloseOBGridStream = 823, onBadQualityReason = 824;
        public static final int onAudioUsbOtgReconnectResult = 901;
        public static final int onDownloadState = 1000, onDownloadProgress = 1001, onDownloadTypes = 1002;
        /**
         * The player and recorder ids run from 1100 to 1107.
         */
        public static final int onSwitchState = 1100, onSwitchTypes = 1101, onPlayCodeRateType = 1102, onRecorderStatus = 1103,
                onRecorderRecord = 1104, onPlayRenderInfo = 1105, onPlayerFirstRenderTime = 1106, onPlayerExitInfo = 1107;
    }

}
