/*
 * Defines integer codes for media events and one data class per event; each class rebuilds its
 * public fields from a byte payload. Each constructor stores its event code in the inherited
 * mEvtType, which pairs a code with the class that decodes it. Each unmarshall first passes the
 * bytes to the MediaBaseEvent base, then reads this event's own fields with the inherited pop
 * readers. The pop readers take no position argument, so the order of the calls is the payload
 * layout, and each read depends on the ones before it. Only the ping event also writes a payload,
 * through marshall.
 */
package com.dallevex.sdk.live;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * 媒体SDK事件类型及各事件数据定义
 */
public class MediaEvent {
    /**
     * Connection states 0 to 3. The link status classes below start their logined field at
     * MET_CONNECT and then overwrite it with the value read.
     */
    public static int MET_CONNECT = 0;
    public static int MET_CONNECTED = 1;
    public static int MET_DISCONNECTED = 2;
    public static int MET_SERVER_REJECT = 3;

    /**
     * Inner command codes, each a separate bit: 0x1 and 0x2.
     */
    public static class MediaInnerCommandType {
        public static final int kMediaCmd_StopVideoPublish = 0x1;
        public static final int kMediaCmd_StopAudioPublish = 0x2;
    };

    /**
     * Event type codes, which each event class's constructor stores in mEvtType. The values are
     * not declared in numeric order and leave gaps, such as 186 and 189. Every value is distinct,
     * and none falls in 0 to 3, used by the connection states above, so a new code must take an
     * unused number.
     */
    public static class evtType {
        public static final int MET_META_DATA = 100;//Meta数据
        public static final int MET_NO_VIDEO = 101;//没有视频
        public static final int MET_DECODE_SLOW = 102;//解码慢
        public static final int MET_VIDEO_FRAME_LOSS = 103;//视频丢帧
        public static final int MET_AUDIO_LINK_STATUS = 104;//音频链路状态
        public static final int MET_AUDIO_STREAM_STARTED = 105;//音频流开始
        public static final int MET_AUDIO_STREAM_STOPPED = 106;//音频流停止
        public static final int MET_AUDIO_VOLUME = 107;//音频音量
        public static final int MET_VIDEO_LINK_STATUS = 108;//视频链路状态
        public static final int MET_VIDEO_STREAM_ARRIVED = 109;//视频流到来
        public static final int MET_VIDEO_STREAM_CLOSED = 110;//视频流关闭
        public static final int MET_VIDEO_DL_LOSS_RATE = 111;//视频下行丢包
        public static final int MET_VIDEO_LIVE_NOTIFY  = 112;//视频直播通知
        public static final int MET_MEDIA_TO_SIGNAL = 113;// 媒体服务器给信令服务器的数据
        public static final int MET_VIDEO_CODERATE_LEVELS = 114;// 视频码率等级变更
        public static final int MET_VIDEO_CODERATE_CHANGED = 115;// 视频码流变更
        public static final int MET_AUDIO_STATE = 116;//音频状态
        public static final int MET_VIDEO_RENDER_STATUS = 117;// 视频渲染状态
        public static final int MET_VIDEO_STREAM_STARTED = 118;// 视频流开始
        public static final int MET_VIDEO_CODE_RATE_LEVEL_SUGGEST = 119;//码率建议
        /**
         * Declared out of numeric order: 129 follows 119, and 128 and 127 come a few lines later.
         */
        public static final int MET_VIDEO_UPLINK_LOSS_RATE = 129;// 视频上行丢包率
        public static final int MET_VIDEO_DECODER = 130;// 视频切流的时候，切换成软保通知
        public static final int MET_AUDIO_LINK_STATICS = 131;// 音频链路通知
        public static final int MET_NOTIFY_AUDIO_QUALITY = 132;// 音质等级通知
        public static final int MET_CHAT_TEXT = 133;// 公聊消息
        public static final int MET_AUDIO_SPEAKER_STOP_MIC = 134;// 麦下了
        public static final int MET_VIDEO_PUBLISH_STATUS = 128;// 视频推流结果通知
        public static final int MET_MEDIA_SDK_READY = 127;
        public static final int MET_P2P_LINK_STATUS = 171;//p2p链路状态通知
        public static final int MET_PUBLISH_READY = 172;//cdn、tcp推流，在推流准备好之后，返回PublishReady结果
        public static final int MET_SETVPLIST_RESULT = 173;//设置的vp列表生效
        public static final int MET_VIDEO_STREAM_RETRY = 167;//反馈播放过程中URL重试
        public static final int MET_MEDIA_STAT = 153;
        public static final int MET_VIDEO_SIZE = 154;
        public static final int MET_AUDIO_RENDER_VOLUME = 155;// 远端主播的音量
        public static final int MET_AUDIO_RENDER_ERROR = 146;
        public static final int MET_VIDEO_TIME_STAT = 164;//安卓扩展数据
        public static final int MET_NO_AVAILABLE_VP = 166;//没有可用的vp
        public static final int MET_VIDEO_PUBLISHER_META_DATA = 159;
        public static final int MET_AUDIO_CAPTURE_ERROR = 145;
        public static final int MET_AUDIO_DIAGNOSE_RESULT = 162;
        public static final int MET_VIDEO_SEND_ABNORMALITY = 169; //上行异常回调
        public static final int MET_VIDEO_CODE_TYPE = 168; //回调硬编再次重连的信息
        public static final int MET_TEST_TRANSPORT_THREAD = 170; //回调重连时查询转发线程数
        public static final int MET_PLAY_TYPE = 192; //回调播放源类型
        public static final int MET_SWITCHING_STATE = 190;//切流状态
        public static final int MET_SWITCHING_TYPES = 191;//返回切流的URL类型
        /**
         * Download, player report and recorder codes sit at 800 to 810. The grid and stream switch
         * codes at 820 to 823 come further down.
         */
        public static final int MET_DOWNLOAD_STATE = 800;//视频下载状态回调
        public static final int MET_DOWNLOAD_PROGRESS = 801;//视频下载进度回调
        public static final int MET_DOWNLOAD_TYPES = 802;   //返回下载的URL类型
        public static final int MET_PLAYER_RENDER_INFO = 803; //播放器渲染状态
        public static final int MET_RECORDER_STATUS = 804; //视频录制状态回调
        public static final int MET_RECORDER_RECORD = 805; //视频录制回调
        public static final int MET_TRANS_TIME_INFO = 806; // 获取视频帧量化信息时间
        /**
         * VOD player callbacks use 177 to 193, with 186, 189, 190, 191 and 192 not in this group.
         */
        public static final int MET_VOD_PLAYER_CACHE_ROM_TIME = 188; //视频离线缓冲时间
        public static final int MET_VOD_PLAYER_NEED_UPDATE_M3U8_URL = 193;//请求更新m3u8地址
        public static final int MET_VOD_PLAYER_STATE_CHANGE = 177;//播放器状态回调
        public static final int MET_VOD_PLAYER_BUFFERING_CHANGE = 178;//缓冲百分比回调
        public static final int MET_VOD_PLAYER_TOTAL_TIME = 179;//视频总时长回调
        public static final int MET_VOD_PLAYER_PLAYED_TIME_CHANGE = 180;//播放器播放进度回调
        public static final int MET_VOD_PLAYER_CACHE_TIME_CHANGE = 181;//播放器缓冲进度回调
        public static final int MET_VOD_PLAYER_VIDEO_SIZE = 182;//视频尺寸回调
        public static final int MET_VOD_PLAYER_VIDEO_STREAM_STATUS = 183;//视频状态回调
        public static final int MET_VOD_PLAYER_AUDIO_STREAM_STATUS = 184;//音频状态回调
        public static final int MET_VOD_PLAYER_ERROR = 185;//播放器错误码回调
        public static final int MET_VOD_PLAYER_VIDEO_ROTATE_ANGLE = 187;//视频画面旋转角度
        public static final int MET_PLAYER_EXIT_INFO = 809;  //播放中断信息上报
        public static final int MET_PLAYER_FIRST_REANDER_TIME = 808; //播放首帧时间上报
        public static final int MET_BAD_QUALITY_REASON = 810;  //开始进入卡顿
        public static final int MET_UPLOAD_TEST_REPORT = 807; // 上传自动化测试结果
        public static final int MET_RTMP_RECONNETION = 198;//rtmp重连
        public static final int MET_RTMP_PUBLISH_STATUS = 197;//rtmp推流状态
        public static final int MET_VIDEO_DECODE_ERROR = 704;
        public static final int MET_VIDEO_STAGE_TIME = 201;
        public static final int MET_NOTIFY_INNER_COMMAND = 147;

        public static final int MET_HYSTREAM_DELAY = 203; //流媒体超低延迟
        public static final int MET_NOTIFY_DYN_CONFIG = 205; //流媒体动态配置

        public static final int MET_HYSTREAM_SERVERTIME_SYNC = 204; ///流媒体服务器时间同步
        public static final int MET_HYSTREAM_TOTAL_DELAY = 207; //获取全链路延时


        /**
         * Four stream switching and grid codes, declared in descending order from 823 to 820. Each
         * one is paired with a class further down.
         */
        public static final int MET_CLOSE_OB_GRID_STREAM   = 823;
        public static final int MET_PULL_OB_GRID_STREAM    = 822;
        public static final int MET_START_AUTO_STREAM_SWITCH = 821;
        public static final int MET_SWITCH_STREAM_RESULT     = 820;

        public static final int MET_CLOUDSTREAM_TASK_RES    = 700;// 云流合流 播放信息回调
        public static final int MET_CLOUD_MIX_RES           = 202;// 云流合流 播放信息回调
        public static final int MET_LOGIN_VERIFY_STATUS   = 200;

        public static final int MET_FLV_OVER_HTTP_STATUS    = 140;//flv代理链路状态通知
        public static final int MET_FLV_PROXY_ADDR          = 141;//flv代理链路代理地址通知

        public static final int MET_CDN_FLOW                = 206;//cdn上行流量统计
        public static final int MET_INIT_RESULT           = 161;
        public static final int MET_VIDEO_NOHARDDECODER   = 163;//无硬件解码器
        public static final int MET_PER_SEC_VIDEO_P2P_STAT = 144;// 每秒钟的P2P性能数据上报
        public static final int MET_MEDIA_SIGNAL_PING     = 152; //流媒体与信令服务器间检测机制
        public static final int MET_ROOM_USER_CHANGE      = 713; /// 房间用户变更通知
        public static final int MET_ANCHOR_BROADCAST_DATA = 143; /// 主播上报数据
        /**
         * Codes 500 to 505 carry raw media: an I-frame request, decoded video and audio, encoded
         * video and audio, and an encoded video error. 505 is declared before 503 and 504.
         */
        public static final int MET_VIDEO_REQUIRE_AN_IFRAME = 500;
        public static final int MET_DECODED_VIDEO_DATA     = 501;
        public static final int MET_DECODED_AUDIO_DATA     = 502;
        public static final int MET_ENCODED_VIDEO_ERROR    = 505;
        public static final int MET_ENCODED_VIDEO_DATA     = 503;
        public static final int MET_ENCODED_AUDIO_DATA     = 504;

        public static final int MET_SIGNAL_STREAM_DATAS         = 750;//信令下发数据的回调
        public static final int MET_SIGNALSTREAM_REQ_STATUS     = 751;//信令请求状态的回调
        public static final int MET_SIGNAL_BROADCAST = 148; //耳返相关信令协议

        public static final int MET_MIX_AUDIO_VOLUME = 703;
        /**
         * MP and room codes take 710 to 715, next to 700, 703 and 704 used for cloud stream, mixed
         * volume and decode errors.
         */
        public static final int MET_MP_LOGIN_STATUS = 710; //mp登录状态
        public static final int MET_MP_PUBLISH_READY = 711; //推流失败或者发布成功

        public static final int MET_AUDIO_CAPTURE_VOLUME = 160;//采集音量大小
        public static final int MET_AUDIO_OTG_USB_PLUG = 176; //USB OTG 插拔
        public static final int MET_AUDIO_OTG_USB_RECONNECT_RESULT = 300; //USO手动重连OTG结果回调

        public static final int MET_AUDIO_HEADSET_PLUG = 174;//有线耳机插拔
        public static final int MET_AUDIO_BLUETOOTH_PLUG = 175;//蓝牙耳机插拔
        public static final int MET_AUDIO_PLAYBACK = 165; //音频播放数据回调
        public static final int MET_VIDEO_DYNAMIC_BITRATE = 150; //动态码率适配
        public static final int MET_APP_UPLINK_FLOW = 151; //业务侧上行流量统计
        public static final int MET_SERVER_RECORD_RES = 149;
        public static final int MET_MP_REMOVE_MIC = 715;  // MP移除某个流事件
        public static final int MET_MP_KICK_USER = 712;    // MP踢人事件
        public static final int MET_MP_PUBLISH_STATUS = 714;  // MP的推流状态
    }

    /**
     * Signal broadcast event (code 148). Its payload is msgId and from as ints, then sid and
     * subSid as 64-bit values, then a byte block kept raw in data.
     */
    public static class MEtSignalBroadcast extends MediaBaseEvent {
        public MEtSignalBroadcast() {
            mEvtType = evtType.MET_SIGNAL_BROADCAST;
        }

        public int    msgId = 0; // 信令小程序id
        public int    from = 0;  // 0主播，1观众-无耳返 ,2观众-有耳返
        public long   sid = 0;
        public long   subSid = 0;
        public byte[] data = null;

        /**
         * data is left out of the text, so only the four numbers appear, for example msgId: 5
         * from: 2 sid: 10 subSid: 11.
         */
        public String toString() {
            return "msgId: " + msgId
                    + " from: " + from   // 0主播，1观众-无耳返 ,2观众-有耳返
                    + " sid: " + sid
                    + " subSid: " + subSid;
        }

        /**
         * Reads in the order msgId, from, sid, subSid, data. from is stored exactly as read, with
         * no check against the 0, 1, 2 values listed above.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            msgId = popInt();
            from = popInt();
            sid = popInt64();
            subSid = popInt64();
            data = popBytes32();
        }
    }
    /**
     * A batch of data blocks for one stream (code 750), with a loss count and the blocks in the
     * order they are read.
     */
    public static class METSignalStreamDatasRes extends MediaBaseEvent {
        /**
         * 流id
         **/
        public long streamId;

        /**
         * A single int copied from the payload. Nothing here relates it to the number of blocks.
         */
        public int lossCnt;

        /**
         * 输入数据
         **/
        public Vector<byte[]> signalStreamDatas = new Vector<byte[]>();

        public METSignalStreamDatasRes() {
            mEvtType = evtType.MET_SIGNAL_STREAM_DATAS;
        }

        public String toString() {
            return "streamId: " + streamId
                    + ", lossCnt: " + lossCnt
                    + "signalStreamDatas size : " + signalStreamDatas.size();
        }

        /**
         * Reads streamId, lossCnt, a block count, then that many blocks through popBytes32. Blocks
         * are appended to the Vector made at construction, so decoding twice into one object keeps
         * the first batch. A count of zero or less adds nothing.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            lossCnt = popInt();
            // size is the number of blocks that follow; each block is read whole before the next
            // one starts.
            int size = popInt();

            for (int i = 0; i < size; ++i) {
                signalStreamDatas.add(popBytes32());
            }
        }
    }

    /**
     * Status of a signal stream request (code 751): a 64-bit streamId, then an int status.
     */
    public static class METHYSignalStreamReqStatus extends MediaBaseEvent {
        public METHYSignalStreamReqStatus() {
            mEvtType = evtType.MET_SIGNALSTREAM_REQ_STATUS;
        }

        public long   streamId;
        public int    status;

        public String toString() {
            return "streamId: " + streamId + ", status = " + status;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            status = popInt();
        }
    }

    /**
     * Media statistics (code 153): a stat type, a uid, a general Integer map, per-stream Integer
     * maps keyed by stream id, and the stream name, host, URL, bit rate, interval and id.
     */
    public static class METMediaStat extends MediaBaseEvent {
        public METMediaStat() {
            mEvtType = evtType.MET_MEDIA_STAT;
        }

        public int statType = 0;
        public long uid = 0;
        /**
         * unmarshall replaces this map with the one popMap returns rather than filling it.
         */
        public Map<Integer, Integer> statMap = new HashMap<Integer, Integer>();
        /**
         * Filled in place by unmarshall. Keys are the 64-bit stream ids read from the payload;
         * each value holds that stream's own Integer map.
         */
        public Map<Long, StreamStat> streamMap = new HashMap<Long, StreamStat>();

        /**
         * These three are read near the end of the payload, after streamName and streamHost, so
         * see unmarshall for the exact order.
         */
        public int m_bitRate;
        public int m_timeInterval;
        public long m_streamID;

        public String streamName;
        public String streamHost;
        public String streamUrl;
        /**
         * Builds one line: the type and uid, the statMap pairs, the streamMap pairs printed
         * through StreamStat.toString, then bit rate, interval and stream id. For example, statMap
         * {1=5} prints statMap(1:5 ) and stream 7 holding {2=3} prints 7:dataMap[2:3 ]. Pairs
         * follow HashMap order, not payload order. streamName, streamHost and streamUrl are not
         * printed.
         */
        @Override
        public String toString() {
            String info = "";
            info += "statType " + statType + " uid " + uid + " statMap(";
            for (Map.Entry<Integer, Integer> entry : statMap.entrySet()) {
                info += entry.getKey() + ":" + entry.getValue() + " ";
            }
            info += ") streamMap(";
            for (Map.Entry<Long, StreamStat> entry : streamMap.entrySet()) {
                info += entry.getKey() + ":" +  entry.getValue().toString() + " ";
            }
            info += " bitRate:" + m_bitRate
                    + " timeInterval:" + m_timeInterval
                    + " streamID:" + m_streamID + ") ";
            return info;
        }

        /**
         * The order is statType, uid, statMap, a stream count with that many (id, map) pairs, then
         * streamName, streamHost, m_bitRate, m_timeInterval, streamUrl and m_streamID. This
         * differs from the field declaration order, so follow the pop calls, not the fields, when
         * changing the layout.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            statType = popInt();
            uid = popInt64();
            statMap = popMap(Integer.class, Integer.class);

            // A repeated stream id replaces the earlier StreamStat, so two entries for id 7 leave
            // only the second. The map is not cleared first, so entries from an earlier decode
            // into the same object stay.
            int size = popInt();
            for (int i = 0; i < size; ++i) {
                StreamStat stat = new StreamStat();
                long sid = popInt64();
                stat.dataMap = popMap(Integer.class, Integer.class);
                streamMap.put(sid, stat);
            }
            // popString16 and popString32 are different readers. These three strings use the 16
            // form, and swapping it would misread every later field.
            streamName = popString16();
            streamHost = popString16();
            m_bitRate = popInt();
            m_timeInterval = popInt();
            streamUrl = popString16();
            m_streamID = popInt64();
        }
    }

    /**
     * Holds one Integer-to-Integer map and prints it as key:value pairs in HashMap order; {1=5,
     * 2=3} gives 1:5 2:3 plus a trailing space. statMap has no initial value, so it must be set
     * before toString is called.
     */
    static public class METStreamStat {
        public Map<Integer, Integer> statMap;
        @Override
        public String toString() {
            String info = "";
            for (Map.Entry<Integer, Integer> entry : statMap.entrySet()) {
                info += entry.getKey() + ":" +  entry.getValue() + " ";
            }
            return info;
        }
    }

    /**
     * Per-stream statistics kept in METMediaStat.streamMap. dataMap starts empty, and unmarshall
     * there replaces it with the decoded map. toString wraps the pairs, so {2=3} gives dataMap[2:3
     * ] plus a trailing space.
     */
    public static class StreamStat {
        public Map<Integer, Integer> dataMap = new HashMap<Integer, Integer>();
        @Override
        public String toString() {
            String info = "";
            info += "dataMap[";
            for (Map.Entry<Integer, Integer> entry : dataMap.entrySet()) {
                info += entry.getKey() + ":" +  entry.getValue() + " ";
            }
            info += "] ";
            return info;
        }
    }

    /**
     * App-side uplink traffic (code 151). The payload holds streamId before uid, the reverse of
     * the field declaration, then flow and type as ints.
     */
    public static class METAppUplinkFlow extends MediaBaseEvent {
        public METAppUplinkFlow() {
            mEvtType = evtType.MET_APP_UPLINK_FLOW;
        }

        public long uid = 0;
        public long streamId = 0;
        public int flow = 0;
        public int type = 0;

        public String toString() {
            return "streamId: " + streamId + ", uid: " + uid
                    + ", flow: " + flow
                    + ", type:" + type;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            streamId = popInt64();
            uid = popInt64();
            flow = popInt();
            type = popInt();
        }
    }

    /**
     * Ping between the media and signal sides (code 152) carrying one int stamp. It is the only
     * event here that also encodes itself.
     */
    public static class METMedia2SignalPing extends MediaBaseEvent {
        public METMedia2SignalPing() {
            mEvtType = evtType.MET_MEDIA_SIGNAL_PING;
        }

        public int stamp = 0;

        /**
         * stamp is pushed before super.marshall() runs, and that call's bytes are returned.
         * unmarshall reads the same single int after the base part, so both directions share one
         * layout.
         */
        public byte[] marshall() {
            pushInt(stamp);

            return super.marshall();
        }

        public String toString() {
            return "stamp: " + stamp;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            stamp = popInt();
        }
    }

    /**
     * Dynamic bitrate change (code 150): appid as an int, uid as 64 bits, bitrate as an int,
     * streamId as 64 bits, read in that order. Int and 64-bit reads alternate, so each field must
     * keep its matching pop call.
     */
    public static class METDynamicBitRate extends MediaBaseEvent {
        public METDynamicBitRate() {
            mEvtType = evtType.MET_VIDEO_DYNAMIC_BITRATE;
        }

        public int appid     = 0;
        public long uid      = 0;
        public int bitrate   = 0;
        public long streamId = 0;

        public String toString() {
            return "appId: " + appid
                    + " uid:" + uid
                    + " bitrate:" + bitrate
                    + " streamId:" + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appid     = popInt();
            uid       = popInt64();
            bitrate   = popInt();
            streamId  = popInt64();
        }
    }

    /**
     * Server recording result (code 149): an app id and two strings read by popString32.
     * businessId and programId start as empty strings, not null, until decoded.
     */
    public static class METServerRecordRes extends MediaBaseEvent {
        public METServerRecordRes() {
            mEvtType = evtType.MET_SERVER_RECORD_RES;
        }

        public int    appId = 0;
        public String businessId = "";
        public String programId = "";

        public String toString() {
            return "appId: " + appId
                    + " businessId:" + businessId
                    + " programId:" + programId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            businessId = popString32();
            programId  = popString32();
        }
    }

    /**
     * Local capture volume (code 160): one int read after the base part, shown by toString as
     * volume: n.
     */
    public static class METAudioCaptureVolume extends MediaBaseEvent {
        public METAudioCaptureVolume() {
            mEvtType = evtType.MET_AUDIO_CAPTURE_VOLUME;
        }

        public int volume = 0;

        public String toString() {
            return "volume: " + volume;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            volume = popInt();
        }
    }

    /**
     * Render volume of a remote stream (code 155): streamId first, then the volume int.
     */
    public static class METAudioRenderVolume extends MediaBaseEvent {
        public METAudioRenderVolume() {
            mEvtType = evtType.MET_AUDIO_RENDER_VOLUME;
        }

        public long streamId = 0;
        public int  volume = 0;

        public String toString() {
            return "streamId: " + streamId + ", volume: " + volume;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            volume = popInt();
        }
    }
    /**
     * Audio capture error (code 145): a 64-bit uid, then an int errorType.
     */
    public static class METAudioCapture extends MediaBaseEvent {
        public METAudioCapture() {
            mEvtType = evtType.MET_AUDIO_CAPTURE_ERROR;
        }

        public long uid = 0;
        public int errorType = 0;

        public String toString() {
            return "uid: " + uid + "errorType: " + errorType;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = popInt64();
            errorType = popInt();
        }
    }

    /**
     * Inner command for a stream (code 147): the command int, then a 64-bit streamId. The command
     * is stored as read; MediaInnerCommandType lists 1 and 2, but nothing here checks the value
     * against them.
     */
    public static class METMediaInnerCmd extends MediaBaseEvent {
        public METMediaInnerCmd() {
            mEvtType = evtType.MET_NOTIFY_INNER_COMMAND;
        }

        public int command   = 0;
        public long streamId = 0;

        public String toString() {
            return "command: " + command + " streamId:" + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            command  = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Per-second P2P video statistics (code 144): eight scalar fields followed by four maps.
     * toString prints the scalars except hardDecode and leaves out the maps.
     */
    public static class METPerSecVideoP2PStat extends MediaBaseEvent {
        public METPerSecVideoP2PStat() {
            mEvtType = evtType.MET_PER_SEC_VIDEO_P2P_STAT;
        }

        public int    lineId = 0;
        public int    codecType = 0;
        public long   anchorId = 0;
        public int    appId      = 0;
        public int    retCode       = 0;
        public int    codeRate   = 0;
        public int    hardDecode = 0;
        public long   streamId   = 0;

        /**
         * All four maps start empty, and unmarshall replaces each with the map popMap returns.
         * Their key and value types differ, and popMap is told them through its class arguments.
         */
        public Map<String, Integer> tsdbSumMap = new HashMap<String, Integer>();
        public Map<String, Integer> tsdbCntMap = new HashMap<String, Integer>();
        public Map<Integer, Long> statMap = new HashMap<Integer, Long>();
        public Map<String, String> tsdbMsgMap = new HashMap<String, String>();

        public String toString() {
            return "lineId:" + lineId
                    + ",codecType:" + codecType
                    + ",anchorId:" + anchorId
                    + ", codeRate = " + codeRate
                    + ",appid:" + appId
                    + ",streamId:" + streamId
                    + ",retCode = " + retCode;
        }

        /**
         * The order is lineId, codecType, anchorId, appId, retCode, codeRate, hardDecode,
         * streamId, then tsdbSumMap, tsdbCntMap, statMap and tsdbMsgMap. Because the map readers
         * take the key and value classes, the Integer-to-Long statMap must be read with Long.class
         * as its value type.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            lineId = popInt();
            codecType = popInt();
            anchorId = popInt64();
            appId = popInt();
            retCode = popInt();
            codeRate = popInt();
            hardDecode = popInt();
            streamId = popInt64();
            tsdbSumMap = popMap(String.class, Integer.class);
            tsdbCntMap = popMap(String.class, Integer.class);
            statMap = popMap(Integer.class, Long.class);
            tsdbMsgMap = popMap(String.class, String.class);
        }
    }

    /**
     * Data reported by an anchor (code 143): three 64-bit ids, then an Integer-valued map and a
     * String-valued map, both keyed by int.
     */
    public static class METAnchorBroadcastData extends MediaBaseEvent {
        public METAnchorBroadcastData() {
            mEvtType = evtType.MET_ANCHOR_BROADCAST_DATA;
        }

        public long uid = 0;
        public long userGroupId = 0;
        public long streamId = 0;

        public Map<Integer, Integer> intDatas = new HashMap<Integer, Integer>();
        public Map<Integer, String>  strDatas = new HashMap<Integer, String>();

        /**
         * Appends each map entry after the ids, numbers bare and strings in quotes, in HashMap
         * order. For example, intDatas {1=2} and strDatas {3=x} add 1:2, and 3:"x",.
         */
        public String toString() {
            String info = "uid:" + uid
                    + " userGroupId:" + userGroupId
                    + " streamId:" + streamId;

            for (Map.Entry<Integer, Integer> entry : intDatas.entrySet()) {
                info += " " + entry.getKey() + ":" + entry.getValue() + ",";
            }
            for (Map.Entry<Integer, String> entry : strDatas.entrySet()) {
                info += " " + entry.getKey() + ":\"" + entry.getValue() + "\",";
            }

            return info;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = popInt64();
            userGroupId = popInt64();
            streamId = popInt64();
            // clear empties the maps held before this call, including any a caller kept from an
            // earlier decode. The next two lines then replace both fields with the maps popMap
            // returns.
            intDatas.clear();
            strDatas.clear();
            intDatas = popMap(Integer.class, Integer.class);
            strDatas = popMap(Integer.class, String.class);
        }
    }

    /**
     * CDN uplink traffic (code 206): uid, then publishId, flvId, type and dataRate as ints, then
     * streamId.
     */
    public static class METCdnFlow extends MediaBaseEvent {
        public METCdnFlow() {
            mEvtType = evtType.MET_CDN_FLOW;
        }

        public long uid = 0;
        public int  publishId = 0;
        public int  flvId = 0;
        public int  type = 0;
        public int  dataRate = 0;
        public long streamId = 0;

        public String toString() {
            return "uid: " + uid
                    + ", publishId: " + publishId
                    + ", flvId: " + flvId
                    + ", type: " + type
                    + ", dataRate:" + dataRate
                    + ",streamdId:" + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            uid = popInt64();
            publishId = popInt();
            flvId = popInt();
            type = popInt();
            dataRate = popInt();
            streamId = popInt64();
        }

    }

    /**
     * Status of the FLV over HTTP link (code 140). addr arrives as raw bytes and is turned into
     * text only in toString.
     */
    public static class METFlvOverHttpLinkStatus extends MediaBaseEvent {
        public METFlvOverHttpLinkStatus() {
            mEvtType = evtType.MET_FLV_OVER_HTTP_STATUS;
        }

        public long uid = 0;
        public int publishId = 0;
        public int flvId     = 0;
        public int status    = 0;
        public int httpCode  = 0;
        public byte[] addr = null;
        public int    rtt     = 0;

        public long streamId = 0;

        /**
         * addr is decoded as UTF-8. The String constructor that takes a charset name declares the
         * checked UnsupportedEncodingException, so a catch is required, and its fallback text
         * prints addr as null. Every Java platform is required to support UTF-8.
         */
        public String toString() {
            try {
                return "uid: " + uid
                        + ", publishId: " + publishId
                        + ", flvId: " + flvId
                        + ", status: " + status
                        + ", httpCode:" + httpCode
                        + ", addr:" + (addr == null ? "null" : new String(addr, "UTF-8"))
                        + ", rtt:" + rtt
                        + ",streamdId:" + streamId;
            } catch (UnsupportedEncodingException e) {
                return "uid: " + uid
                        + ", publishId: " + publishId
                        + ", flvId: " + flvId
                        + ", status: " + status
                        + ", httpCode:" + httpCode
                        + ", addr:" + "null"
                        + ", rtt:" + rtt
                        + ",streamdId:" + streamId;
            }
        }

        /**
         * The order is uid, publishId, flvId, status, httpCode, addr, rtt, streamId. The bytes
         * consumed for addr come before rtt, so a change to how addr is read moves rtt and
         * streamId too.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            uid = popInt64();
            publishId = popInt();
            flvId = popInt();
            status = popInt();
            httpCode = popInt();
            addr = popBytes32();
            rtt = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Video uplink loss (code 129): lossRate, then rtt, both plain ints stored without scaling.
     */
    public static class METVideoUplinkLossRate extends MediaBaseEvent {
        public METVideoUplinkLossRate() {
            mEvtType = evtType.MET_VIDEO_UPLINK_LOSS_RATE;
        }

        public int lossRate = 0;
        public int rtt = 0;

        public String toString() {
            return "lossRate: " + lossRate + ", rtt: " + rtt;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            lossRate = popInt();
            rtt = popInt();
        }
    }

    /**
     * Video publish result (code 128): status and type ints, streamId, then streamName through
     * popString32. streamName starts empty rather than null.
     */
    public static class METVideoPublishStatus extends MediaBaseEvent {
        public METVideoPublishStatus() {
            mEvtType = evtType.MET_VIDEO_PUBLISH_STATUS;
        }

        public int    status = 0;
        public int    type = 0;
        public long   streamId = 0;
        public String streamName = "";

        public String toString() {
            return "publish status: "
                    + status
                    + " type: "
                    + type
                    + " streamId: "
                    + streamId
                    + " streamName: "
                    + streamName;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            status     = popInt();
            type       = popInt();
            streamId   = popInt64();
            streamName = popString32();
        }
    }

    /**
     * Audio link statistics (code 131): round trip time, packet counts for each direction, and a
     * state value.
     */
    public static class METAudioLinkStatics extends MediaBaseEvent {
        /**
         * State values 0, 1, 2 and 4; the non-zero ones are separate bits. unmarshall stores state
         * as read and does not test it against these.
         */
        public final static int kAudioNormal      = 0; // 音频正常
        public final static int kAudioRttBad      = 1; // rtt 大于100
        public final static int kAudioUpLinkLoss  = 2; // 上行丢包大于阈值
        public final static int kAudioDownlinkLoss= 4; // 下行丢包大于阈值

        public METAudioLinkStatics() {
            mEvtType = evtType.MET_AUDIO_LINK_STATICS;
        }

        public int rtt = 0; // 往返时延 ms
        /**
         * These are raw totals only; any loss ratio is left to whoever reads the fields. For
         * example, 200 sent and 190 received means 10 lost, 5%.
         */
        public int uplinkSent = 0; //上行 发送包数
        public int uplinkRecv = 0; //上行 接收包数
        public int downlinkSent = 0; //下行 发送包数
        public int downlinkRecv = 0; //下行 接收包数
        public int state = kAudioNormal; // 状态，0为正常， 1为rtt 大于100， 2为上行丢包大于5%， 4为下行丢包大于5%

        public String toString() {
            return "rtt: " + rtt
                    + " uplinkSent: " + uplinkSent
                    + " uplinkRecv: " + uplinkRecv
                    + " downlinkSent: " + downlinkSent
                    + " downlinkRecv: " + downlinkRecv
                    + " state: " + state;
        }

        /**
         * Six ints in field order: rtt, the four packet counts, then state.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            rtt = popInt();
            uplinkSent = popInt();
            uplinkRecv = popInt();
            downlinkSent = popInt();
            downlinkRecv = popInt();
            state = popInt();
        }
    }

    /**
     * Audio diagnosis result (code 162): one map from byte keys to int values, which replaces the
     * empty map on decode. toString lists the pairs, so {1=0} gives mapDiagnoseRes: ( 1:0,).
     */
    public static class METAudioDiagnoseRes extends MediaBaseEvent {
        public METAudioDiagnoseRes() {
            mEvtType = evtType.MET_AUDIO_DIAGNOSE_RESULT;
        }

        public Map<Byte, Integer> mapDiagnoseRes = new HashMap<Byte, Integer>();

        public String toString() {
            String info = "mapDiagnoseRes: (";

            for (Map.Entry<Byte, Integer> entry : mapDiagnoseRes.entrySet()) {
                info += " " + entry.getKey() + ":" + entry.getValue() + ",";
            }

            info += ")";
            return info;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            mapDiagnoseRes = popMap(Byte.class, Integer.class);
        }
    }

    /**
     * One chat message inside METChatText: sender uid and sid, color and height ints, and the raw
     * text bytes. toString leaves the text out.
     */
    public static class ChatTextItem {
        public long uid = 0;
        public long sid = 0;
        public int color = 0;
        public int height = 0;
        public byte[] text;

        public String toString() {
            return "uid: " + uid + " sid: " + sid + " color: " + color + " height: " + height;
        }
    }

    /**
     * A public chat batch (code 133), decoded into ChatTextItem objects in payload order.
     */
    public static class METChatText extends MediaBaseEvent {
        public METChatText() {
            mEvtType = evtType.MET_CHAT_TEXT;
        }

        public List<ChatTextItem> mTextItems = new ArrayList<ChatTextItem>();

        /**
         * Starts with the count, then each item in brackets. One item gives textItemCnt: 1 (uid: 1
         * sid: 2 color: 0 height: 12); plus a trailing space.
         */
        public String toString() {
            String info = "textItemCnt: " + mTextItems.size() + " ";
            for (int i = 0; i < mTextItems.size(); i++) {
                info += "(" + mTextItems.get(i).toString() + "); ";
            }
            return info;
        }

        /**
         * Reads a count, then for each item its uid, sid, color, height and text. Items are
         * appended to the list made at construction, so a second decode into the same object keeps
         * the first items. A count of zero or less adds nothing.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            int cnt = popInt();
            for (int i = 0; i < cnt; i++) {
                ChatTextItem item = new ChatTextItem();
                item.uid = popInt64();
                item.sid = popInt64();
                item.color = popInt();
                item.height = popInt();
                item.text = popBytes32();
                mTextItems.add(item);
            }
        }
    }

    /**
     * The speaker left the mic (code 134): uid, then sid, both 64-bit.
     */
    public static class METAudioSpeakerStopMic extends MediaBaseEvent {
        public METAudioSpeakerStopMic() {
            mEvtType = evtType.MET_AUDIO_SPEAKER_STOP_MIC;
        }

        public long uid = 0;
        public long sid = 0;

        public String toString() {
            return "uid: " + uid + " sid: " + sid;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = popInt64();
            sid = popInt64();
        }
    }

    /**
     * Decoder switch notice (code 130): userGroupId, streamId, then the decoder type int.
     */
    public static class METVideoDecoderInfo extends MediaBaseEvent {
        public METVideoDecoderInfo() {
            mEvtType = evtType.MET_VIDEO_DECODER;
        }

        public long userGroupId = 0;
        public long streamId = 0;
        public int type = 0;

        public String toString() {
            return "userGroupId: " + userGroupId + " streamId: " + streamId + " type: " + type;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            userGroupId = popInt64();
            streamId = popInt64();
            type = popInt();
        }
    }

    /**
     * Video stream closed (code 110): four 64-bit ids read in field order. publishId here is
     * 64-bit, while METVideoStreamStarted reads it as an int.
     */
    public static class METVideoStreamClosed extends MediaBaseEvent {
        public METVideoStreamClosed() {
            mEvtType = evtType.MET_VIDEO_STREAM_CLOSED;
        }

        public long userGroupId = 0;
        public long streamId = 0;
        public long publishId = 0;
        public long sid = 0;

        public String toString() {
            return "userGroupId: " + userGroupId + " streamId: " + streamId + " publisId: " + publishId + " sid: " + sid;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            userGroupId = popInt64();
            streamId = popInt64();
            publishId = popInt64();
            sid = popInt64();
        }
    }

    /**
     * Publish ready result (code 172): status, type, groupId, streamId, then streamName as raw
     * bytes.
     */
    public static class METPublishReady extends MediaBaseEvent {
        public METPublishReady() {
            mEvtType = evtType.MET_PUBLISH_READY;
        }

        public int  status = 0;
        public int  type = 0;
        public long groupId = 0;
        public long streamId = 0;
        public byte[] streamName = null;

        /**
         * streamName is decoded with the platform default charset, because no charset is given,
         * and printed as null when absent.
         */
        public String toString() {
            return "status: " + status
                    + ", type:" + type
                    + ", groupId:" + groupId
                    + ", streamId:" + streamId
                    + " streamName: " + ((streamName == null)? "null" :  new String(streamName));
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            status = popInt();
            type = popInt();
            groupId = popInt64();
            streamId = popInt64();
            streamName = popBytes32();
        }
    }

    /**
     * VP list result (code 173). Unlike METPublishReady, the name is read as a string through
     * popString32, and it stays null until decoded.
     */
    public static class METSetVpListResult extends MediaBaseEvent {
        public METSetVpListResult() {
            mEvtType = evtType.MET_SETVPLIST_RESULT;
        }

        public int  status = 0;
        public int  type = 0;
        public long userGroupId = 0;
        public long streamId = 0;
        public String streamName;

        public String toString() {
            return "status: " + status
                    + " type: " + type
                    + " userGroupId: " + userGroupId
                    + " streamId: " + streamId
                    + " streamName: " + streamName;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            status = popInt();
            type = popInt();
            userGroupId = popInt64();
            streamId = popInt64();
            streamName = popString32();
        }
    }

    /**
     * Video stream started (code 118): groupId, streamId, an int publishId, then sid. publishId is
     * a 32-bit read between 64-bit ones, so reading it with popInt64 would shift sid.
     */
    public static class METVideoStreamStarted extends MediaBaseEvent {
        public METVideoStreamStarted() {
            mEvtType = evtType.MET_VIDEO_STREAM_STARTED;
        }

        public long groupId = 0;
        public long streamId = 0;
        public int publishId;
        public long sid = 0;

        public String toString() {
            return "groupId: " + groupId + " streamId: " + streamId + " publisId: " + publishId + " sid: " + sid;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            groupId = popInt64();
            streamId = popInt64();
            publishId = popInt();
            sid = popInt64();
        }
    }

    /**
     * Render status (code 117). The payload holds state, streamId, then timeStamp, while the
     * fields declare timeStamp first, so follow unmarshall for the wire order.
     */
    public static class METVideoRenderStatus extends MediaBaseEvent {
        public METVideoRenderStatus() {
            mEvtType = evtType.MET_VIDEO_RENDER_STATUS;
        }

        public long timeStamp = 0;
        public int state = 0;
        public long streamId = 0;

        public String toString() {
            return "state: " + state + " streamId: " + streamId + " timeStamp: " + timeStamp;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            state = popInt();
            streamId = popInt64();
            timeStamp = popInt64();
        }
    }

    /**
     * Audio state for a channel (code 116): sid and subSid as 64-bit values, then the state int.
     */
    public static class METAudioState extends MediaBaseEvent {
        public METAudioState() {
            mEvtType = evtType.MET_AUDIO_STATE;
        }

        public long sid = 0;
        public long subSid = 0;
        public int state = 0;

        public String toString() {
            return "sid: " + sid + " subSid: " + subSid + " state: " + state;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            sid = popInt64();
            subSid = popInt64();
            state = popInt();
        }
    }

    /**
     * Result of a code rate change (code 115): appId, codeRate and result ints, then streamID.
     */
    public static class METVideoCodeRateChanged extends MediaBaseEvent {
        public METVideoCodeRateChanged() {
            mEvtType = evtType.MET_VIDEO_CODERATE_CHANGED;
        }

        public int  appId = 0;
        public int  codeRate = 0;
        public int  result = 0;
        public long streamID = 0;

        public String toString() {
            return "appId: " + appId + " codeRate: " + codeRate + " result: " + result + " streamId: " + streamID;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            codeRate = popInt();
            result = popInt();
            streamID = popInt64();
        }
    }

    /**
     * Available code rate levels (code 114). The level map sits between appId and streamID in the
     * payload. toString prints only its size, for example codeRateSize 3.
     */
    public static class METVideoCodeRateLevels extends MediaBaseEvent {
        public METVideoCodeRateLevels() {
            mEvtType = evtType.MET_VIDEO_CODERATE_LEVELS;
        }

        public int appId = 0;
        public long streamID = 0;
        public Map<Integer, Integer> codeRates = new HashMap<Integer, Integer>();

        public String toString() {
            return "appId: " + appId + " codeRateSize " + codeRates.size() + " streamId: " + streamID;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            codeRates = popMap(Integer.class, Integer.class);
            streamID = popInt64();
        }
    }

    /**
     * Relayed payload (code 113): module and msgId ints, then the raw data block, which toString
     * leaves out.
     */
    public static class METMediaToSignal extends MediaBaseEvent {
        public METMediaToSignal() {
            mEvtType = evtType.MET_MEDIA_TO_SIGNAL;
        }

        public int    module = 0;
        public int    msgId = 0;
        public byte[] data;

        public String toString() {
            return "module: " + module + " msgId: " + msgId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            module = popInt();
            msgId = popInt();
            data = popBytes32();
        }
    }

    /**
     * Live video notice (code 112): appId, subSid, then hasVideo and audioOnly, kept as ints
     * rather than booleans.
     */
    public static class METVideoLiveNotify extends MediaBaseEvent {
        public METVideoLiveNotify() {
            mEvtType = evtType.MET_VIDEO_LIVE_NOTIFY;
        }

        public int appId = 0;
        public long subSid = 0;
        public int hasVideo = 0;
        public int audioOnly = 0;

        public String toString() {
            return "appId: " + appId + " subSid: " + subSid + " hasVideo: " + hasVideo + " audioOnly: " + audioOnly;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            subSid = popInt64();
            hasVideo = popInt();
            audioOnly = popInt();
        }
    }

    /**
     * Video downlink loss (code 111): appId, uid, then plr as an int stored as read.
     */
    public static class METVideoDLLossRate extends MediaBaseEvent {
        public METVideoDLLossRate() {
            mEvtType = evtType.MET_VIDEO_DL_LOSS_RATE;
        }

        public int appId = 0;
        public long uid = 0;
        public int plr = 0;

        public String toString() {
            return "appId: " + appId + " uid: " + uid + " plr: " + plr;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            uid = popInt64();
            plr = popInt();
        }
    }

    /**
     * Video stream arrival (code 109): four ids, the autoSubscribe flag as an int, a byte-keyed
     * metadata map, then the streamName bytes.
     */
    public static class METVideoStreamArrived extends MediaBaseEvent {
        public METVideoStreamArrived() {
            mEvtType = evtType.MET_VIDEO_STREAM_ARRIVED;
        }

        public long userGroupId = 0;
        public long streamId = 0;
        public long publishId = 0;
        public long sid = 0;
        public int autoSubscribe = 0;
        public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();
        public byte[] streamName = null;

        /**
         * streamName uses the platform default charset. The map follows in brackets, so {1=30}
         * ends the text with extraMetaDatas: ( 1:30,).
         */
        public String toString() {
            String info = "userGroupId: " + userGroupId
                    + " streamId: " + streamId
                    + " publishId: " + publishId
                    + " sid: " + sid
                    + " autoSubscribe: " + autoSubscribe
                    + " streamName: " + ((streamName == null)? "null" :  new String(streamName))
                    + " extraMetaDatas: (";

            for (Map.Entry<Byte, Integer> entry : metaDatas.entrySet()) {
                info += " " + entry.getKey() + ":" + entry.getValue() + ",";
            }

            info += ")";
            return info;
        }

        /**
         * The map is read before streamName. metaDatas is replaced by the map popMap returns, not
         * merged with the previous one.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            userGroupId = popInt64();
            streamId = popInt64();
            publishId = popInt64();
            sid = popInt64();
            autoSubscribe = popInt();
            metaDatas = popMap(Byte.class, Integer.class);
            streamName = popBytes32();
        }
    }

    /**
     * Video link status (code 108): app id, login state, address, session id, an opaque data block
     * and the stream id.
     */
    public static class METVideoLinkStatus extends MediaBaseEvent {
        public METVideoLinkStatus() {
            mEvtType = evtType.MET_VIDEO_LINK_STATUS;
        }

        public int appId = 0;
        /**
         * Starts at MET_CONNECT (0) and is overwritten by the value read.
         */
        public int logined = MediaEvent.MET_CONNECT;
        /**
         * A plain int, which toString prints as a signed decimal rather than in dotted form.
         */
        public int ip = 0;
        /**
         * A signed Java short, so a value above 32767 shows as negative: 50000 appears as -15536,
         * and port & 0xFFFF gives back 50000.
         */
        public short port = 0;
        public long sid = 0;
        public byte[] data = null;
        public long streamID = 0;

        /**
         * Prints data only as its length, which is 0 when data is null.
         */
        public String toString() {
            return "appId: " + appId
                    + " logined: " + logined
                    + " ip: " + ip
                    + " port: " + port
                    + " sid:" + sid
                    + " data_size:" + (data == null ? 0 : data.length)
                    + " streamID " + streamID;
        }

        /**
         * The order is appId, logined, ip, port, sid, data, streamID. port is the only 16-bit
         * read, so a different reader there changes where every later field starts.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            logined = popInt();
            ip = popInt();
            port = popShort();
            sid = popInt64();
            data = popBytes32();
            streamID = popInt64();
        }
    }

    /**
     * Per-speaker volume (code 107): uid, volume, then streamId.
     */
    public static class METAudioVolume extends MediaBaseEvent {
        public METAudioVolume() {
            mEvtType = evtType.MET_AUDIO_VOLUME;
        }

        public long uid = 0;
        public int volume = 0;
        public long streamId = 0;

        public String toString() {
            return "uid: " + uid + " volume: " + volume + "streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = popInt64();
            volume = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Audio stream stopped (code 106): uid, then streamId. It has the same layout as
     * METAudioStreamStarted and is told apart only by mEvtType.
     */
    public static class METAudioStreamStopped extends MediaBaseEvent {
        public METAudioStreamStopped() {
            mEvtType = evtType.MET_AUDIO_STREAM_STOPPED;
        }

        public long uid = 0;
        public long streamId = 0;

        public String toString() {
            return "uid: " + uid + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * Audio stream started (code 105): uid, then streamId, both 64-bit.
     */
    public static class METAudioStreamStarted extends MediaBaseEvent {
        public METAudioStreamStarted() {
            mEvtType = evtType.MET_AUDIO_STREAM_STARTED;
        }

        public long uid = 0;
        public long streamId = 0;

        public String toString() {
            return "uid: " + uid + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            uid = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * Audio link status (code 104): like METVideoLinkStatus but without appId and sid, and with
     * streamId read before data.
     */
    public static class METAudioLinkStatus extends MediaBaseEvent {
        public METAudioLinkStatus() {
            mEvtType = evtType.MET_AUDIO_LINK_STATUS;
        }

        /**
         * Starts at MET_CONNECT and is overwritten by the value read.
         */
        public int logined = MediaEvent.MET_CONNECT;
        public int ip = 0;
        /**
         * The same signed 16-bit port as in METVideoLinkStatus: values above 32767 read back as
         * negative.
         */
        public short port = 0;
        public long streamId = 0;
        public byte[] data = null;

        public String toString() {
            return "logined: " + logined
                    + " streamId: " + streamId
                    + " ip: " + ip
                    + " port: " + port
                    + " data_size:" + (data == null ? 0 : data.length);
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            logined = popInt();
            ip = popInt();
            port = popShort();
            streamId = popInt64();
            data = popBytes32();
        }
    }

    /**
     * Audio quality notice (code 132): three 64-bit ids, then four int counters, read in field
     * order.
     */
    public static class MEAudioPlayStateNotify extends MediaBaseEvent {
        public MEAudioPlayStateNotify() {
            mEvtType = evtType.MET_NOTIFY_AUDIO_QUALITY;
        }

        public long m_uSid = 0;                  // 频道id
        public long m_uSubSid = 0;               // 子频道id
        public long m_uSpeakerUid = 0;           // 主播uid
        public int  m_uPlayFrameCount = 0;       // 拿到下行数据包总数
        public int  m_uLossFrameCount = 0;       // 推测目标不可达的丢包数
        public int  m_uDiscardFrameCount = 0;    // 乱序丢包+播放太慢丢包
        public int  m_uDuration = 0;             // sdk已经播放的时间长度，单位s

        public String toString() {
            return "m_uSid: " + m_uSid
                    + " m_uSubSid " + m_uSubSid
                    + " m_uSpeakerUid: " + m_uSpeakerUid
                    + " m_uPlayFrameCount: " + m_uPlayFrameCount
                    + " m_uLossFrameCount " + m_uLossFrameCount
                    + " m_uDiscardFrameCount " + m_uDiscardFrameCount
                    + " m_uDuration " + m_uDuration;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            m_uSid = popInt64();
            m_uSubSid = popInt64();
            m_uSpeakerUid = popInt64();
            m_uPlayFrameCount = popInt();
            m_uLossFrameCount = popInt();
            m_uDiscardFrameCount = popInt();
            m_uDuration = popInt();
        }
    };

    /**
     * Video frame loss report (code 103): streamId, then duration, frameRate and four frame
     * counts.
     */
    public static class METVideoFrameLoss extends MediaBaseEvent {
        public METVideoFrameLoss() {
            mEvtType = evtType.MET_VIDEO_FRAME_LOSS;
        }

        public long streamId = 0;
        public int duration = 0;
        public int frameRate = 0;
        public int playCnt = 0;
        public int netLossCnt = 0;
        public int discardCnt = 0; // 包含播放器丢帧和乱序但还没去信
        public int rawFrameEmptyCnt = 0; // 只包含未执行先前算法导致的完全空帧

        /**
         * duration is read but not printed, and netLossCnt is labelled lossCnt.
         */
        public String toString() {
            return "streamId: " + streamId
                    + " frameRate " + frameRate
                    + " playCnt: " + playCnt
                    + " lossCnt: " + netLossCnt
                    + " discardCnt " + discardCnt
                    + " rawFrameEmptyCnt" + rawFrameEmptyCnt;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            duration = popInt();
            frameRate = popInt();
            playCnt = popInt();
            netLossCnt = popInt();
            discardCnt = popInt();
            rawFrameEmptyCnt = popInt();
        }
    }

    /**
     * Slow decode report (code 102): streamId, then bitRate, frameRate, decodeRate, width and
     * height as ints.
     */
    public static class METDecodeSlow extends MediaBaseEvent {
        public METDecodeSlow() {
            mEvtType = evtType.MET_DECODE_SLOW;
        }

        public long streamId = 0;
        public int bitRate = 0;
        public int frameRate = 0;
        public int decodeRate = 0;
        public int width = 0;
        public int height = 0;

        public String toString() {
            return "streamId: " + streamId
                    + " bitRate: " + bitRate
                    + " frameRate: " + frameRate
                    + " decodeRate: " + decodeRate
                    + " width " + width
                    + " height " + height;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
            decodeRate = popInt();
            width = popInt();
            height = popInt();
        }
    }

    /**
     * No video (code 101): streamId and an int reason.
     */
    public static class METNoVideo extends MediaBaseEvent {
        public METNoVideo() {
            mEvtType = evtType.MET_NO_VIDEO;
        }

        public long streamId = 0;
        public int reason = 0;

        public String toString() {
            return "streamId: " + streamId + " reason: " + reason;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            reason = popInt();
        }
    }

    /**
     * Stream metadata (code 100): streamId, then bitRate and frameRate.
     */
    public static class METMetaData extends MediaBaseEvent {
        public METMetaData() {
            mEvtType = evtType.MET_META_DATA;
        }

        public long streamId = 0;
        public int bitRate = 0;
        public int frameRate = 0;

        public String toString() {
            return "streamId: " + streamId + " bitRate: " + bitRate + " frameRate: " + frameRate;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            bitRate = popInt();
            frameRate = popInt();
        }
    }

    /**
     * SDK ready (code 127): sid and subsid, then a state int.
     */
    public static class METMediaSdkReady extends MediaBaseEvent {
        public METMediaSdkReady() {
            mEvtType = evtType.MET_MEDIA_SDK_READY;
        }

        public long sid = 0;
        public long subsid = 0;
        public int state = 0;

        public String toString() {
            return "sid: " + sid + " subsid: " + subsid + " state: " + state;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            sid = popInt64();
            subsid = popInt64();
            state = popInt();
        }
    }

    /**
     * Cloud mix result (code 202): resCode, then streamName through popString32.
     */
    public static class METCloudMixRes extends MediaBaseEvent {
        public METCloudMixRes() {
            mEvtType = evtType.MET_CLOUD_MIX_RES;
        }

        public int resCode = 0;
        public String streamName;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            resCode = popInt();
            streamName = popString32();
        }

        @Override
        public String toString() {
            return "resCode: " + resCode + " streamName: " + streamName;
        }
    }

    /**
     * Video stage timing (code 201): the stage int, a 64-bit timestamp, then streamId.
     */
    public static class METVideoStageTime extends MediaBaseEvent {
        public METVideoStageTime() {
            mEvtType = evtType.MET_VIDEO_STAGE_TIME;
        }

        public int videoStage = 0;
        public long timestamp = 0;
        public long streamId = 0;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            videoStage = popInt();
            timestamp = popInt64();
            streamId = popInt64();
        }

        @Override
        public String toString() {
            return "videoStage: " + videoStage
                    + " timestamp: " + timestamp
                    + " steamId:" + streamId;
        }
    }

    /**
     * Per-frame delay records for one stream (code 203), each kept as an HYStreamDelayStatics in
     * the notifys list.
     */
    public static class METHYStreamDelay extends MediaBaseEvent {
        public METHYStreamDelay() {
            mEvtType = evtType.MET_HYSTREAM_DELAY;
        }

        public long streamId = 0;

        public List<HYStreamDelayStatics> notifys = new ArrayList<HYStreamDelayStatics>();

        /**
         * After streamId comes a record count. Each record is a Long-to-Long map, a decode frame
         * id and a pts, read in that order. Records are appended, so decoding twice into one
         * object keeps the earlier ones.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            int mapSize = popInt();
            for (int i = 0 ; i < mapSize; i++) {
                Map<Long, Long> hyStreamDelayMap = new HashMap<Long, Long>();
                hyStreamDelayMap = popMap(Long.class, Long.class);
                long mDecodeFrameId = popInt64();
                long mPts = popInt64();
                HYStreamDelayStatics hyStreamDelay = new HYStreamDelayStatics(hyStreamDelayMap, mDecodeFrameId, mPts);
                notifys.add(hyStreamDelay);
            }
        }

        /**
         * Prints only streamId; the records are not shown.
         */
        @Override
        public String toString() {
            return "streamId: " + streamId;
        }
    }

    /**
     * One delay record. The constructor stores the given map reference as is, along with the frame
     * id and pts.
     */
    static public class HYStreamDelayStatics {
        public HYStreamDelayStatics(Map<Long, Long> map, long id, long pts) {
            mHyStreamDelayMap = map;
            mDecodeFrameId = id;
            mPts = pts;
        }

        public Map<Long, Long> mHyStreamDelayMap;
        public long mDecodeFrameId = 0;
        public long mPts = 0;
    };

    /**
     * End-to-end delay (code 207): streamId, then the totalDelay int. toString shows only
     * streamId.
     */
    public static class METHYStreamTotalDelay extends MediaBaseEvent {
        public METHYStreamTotalDelay() {
            mEvtType = evtType.MET_HYSTREAM_TOTAL_DELAY;
        }

        public long streamId = 0;
        public int totalDelay = 0;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            totalDelay = popInt();
        }

        @Override
        public String toString() {
            return "streamId: " + streamId;
        }
    }

    /**
     * Server time sync (code 204): localTime, then serverTime, both 64-bit. The pair is stored as
     * read, and no offset between them is computed here.
     */
    public static class METHYStreamServerTimeSync extends MediaBaseEvent {
        public METHYStreamServerTimeSync() {
            mEvtType = evtType.MET_HYSTREAM_SERVERTIME_SYNC;
        }

        public long localTime = 0;
        public long serverTime = 0;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            localTime = popInt64();
            serverTime = popInt64();
        }

        @Override
        public String toString() {
            return "localTime: " + localTime + "serverTime: " + serverTime;
        }
    }

    /**
     * Dynamic config (code 205): one String-to-String map that replaces the empty one. toString
     * prints only its size.
     */
    public static class METNotifyDynConfig extends MediaBaseEvent {
        public METNotifyDynConfig() {
            mEvtType = evtType.MET_NOTIFY_DYN_CONFIG;
        }

        public Map<String, String> configMap = new HashMap<String, String>();

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            configMap = popMap(String.class, String.class);
        }

        @Override
        public String toString() {
            return "configMap: " + configMap.size();
        }
    }

    /**
     * Cloud stream task result (code 700): streamName, version, resCode, then a String map named
     * resJson.
     */
    public static class METCloudStreamTaskRes extends MediaBaseEvent {
        public METCloudStreamTaskRes() {
            mEvtType = evtType.MET_CLOUDSTREAM_TASK_RES;
        }

        public String streamName;
        public int version;
        public int resCode;
        /**
         * Null until unmarshall assigns it. toString calls resJson.size(), so it needs a decode
         * first.
         */
        public Map<String, String> resJson;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamName = popString32();
            version = popInt();
            resCode = popInt();
            resJson = popMap(String.class, String.class);
        }

        @Override
        public String toString() {
            return "streamName: " + streamName + ", version: " + version + ", resCode: " + resCode + ", resJson size: " + resJson.size();
        }
    }

    public static class METLoginVerify extends MediaBaseEvent {
        public METLoginVerify() {
            mEvtType = evtType.MET_LOGIN_VERIFY_STATUS;
        }

        public int resCode = 0;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            resCode = popInt();
        }

        @Override
        public String toString() {
            return "resCode: " + resCode;
        }
    }

    // 混音中各用户的音量通知
    public static class METMixAudioVolume extends MediaBaseEvent {
        public METMixAudioVolume() {
            mEvtType = evtType.MET_MIX_AUDIO_VOLUME;
        }

        public long               streamId;
        /**
         * A map from uid to volume, null until unmarshall assigns it. toString calls size() on it,
         * so it needs a decode first.
         */
        public Map<Long, Integer> mpUidsVolume;

        @Override
        public String toString() {
            return "streamId: " + streamId + ", mpUidsVolume size: " + mpUidsVolume.size();
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId    = popInt64();
            mpUidsVolume = popMap(Long.class, Integer.class);
        }
    }
    /**
     * Encoded video error (code 505), carrying only streamId.
     */
    public static class METEncodedVideoError extends MediaBaseEvent {
        public METEncodedVideoError() {
            mEvtType = evtType.MET_ENCODED_VIDEO_ERROR;
        }

        public long streamId;

        @Override
        public String toString() {
            return "METEncodedVideoError" +
                    "{" +
                    ", streamId=" + streamId +
                    '}';
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
        }
    }

    /**
     * Encoded audio frame (code 504): pts, encodeType, streamId, then the frame bytes.
     */
    public static class METEncodedAudioData extends MediaBaseEvent {
        public METEncodedAudioData() {
            mEvtType = evtType.MET_ENCODED_AUDIO_DATA;
        }

        public long pts;
        public int encodeType;
        public long streamId;
        public byte[] data;

        /**
         * Reads data.length, so data must be set by unmarshall before this is called.
         */
        @Override
        public String toString() {
            return "METEncodedAudioData{" +
                    "encodeType=" + encodeType +
                    ", pts=" + pts +
                    ", streamId=" + streamId +
                    ", dataLength=" + data.length +
                    "}";
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            pts = popInt64();
            encodeType = popInt();
            streamId = popInt64();
            data = popBytes32();
        }
    }

    /**
     * Encoded video frame (code 503): frameType, pts, dts, encodeType, streamId, then the frame
     * bytes. pts and dts are separate 64-bit values read back to back.
     */
    public static class METEncodedVideoData extends MediaBaseEvent {
        public METEncodedVideoData() {
            mEvtType = evtType.MET_ENCODED_VIDEO_DATA;
        }

        public int frameType;
        public long pts;
        public long dts;
        public int encodeType;
        public long streamId;
        public byte[] data;

        @Override
        public String toString() {
            return "METEncodedVideoData{" +
                    "frameType=" + frameType +
                    ", pts=" + pts +
                    ", dts=" + dts +
                    ", encodeType=" + encodeType +
                    ", streamId=" + streamId +
                    ", dataLength" + data.length +
                    "}";
        }
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            frameType = popInt();
            pts = popInt64();
            dts = popInt64();
            encodeType = popInt();
            streamId = popInt64();
            data = popBytes32();
        }
    };

    /**
     * Decoded audio block (code 502). The format ints come first, and streamId comes last, after
     * the data bytes. toString reads data.length, so data must be set first.
     */
    public static class METDecodedAudioData extends MediaBaseEvent {
        public METDecodedAudioData() {
            mEvtType = evtType.MET_DECODED_AUDIO_DATA;
        }

        public int sampleRate;
        public int channels;
        public int bitsPerSample;
        public byte[] data;
        public long streamId;

        @Override
        public String toString() {
            return "sr = " + sampleRate + ", channels = " + channels + ", bps = " + bitsPerSample + ", len = " + data.length + "streamId = " + streamId;
        }
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            sampleRate = popInt();
            channels = popInt();
            bitsPerSample = popInt();
            data = popBytes32();
            streamId = popInt64();
        }
    }
    /**
     * One SEI entry of a decoded frame: an int type and its raw bytes as read by popBytes32.
     */
    public static class OneVideoSei {
        public int type;
        public byte [] sei;

        @Override
        public String toString() {
            return "OneVideoSei{" +
                    "type=" + type +
                    ", sei=" + sei +
                    '}';
        }
    }
    /**
     * Decoded video frame (code 501): size and ids, two int arrays named strides and offsets, one
     * data buffer, a frame id, and any SEI entries.
     */
    public static class METDecodedVideoData extends MediaBaseEvent {
        public METDecodedVideoData() {
            mEvtType = evtType.MET_DECODED_VIDEO_DATA;
        }

        public int width;
        public int height;
        public long groupId;
        public long streamId;
        /**
         * The length of both strides and offsets, taken from a single count in the payload.
         */
        public int arraySize;
        public int[] strides;
        public int[] offsets;
        public byte[] data;
        public Vector<OneVideoSei> vSei = new Vector<OneVideoSei>();
        public long decodeFrameId;

        @Override
        public String toString() {
            return "width: " + width +
                    " height: " + height +
                    " groupId: " + groupId +
                    " streamId: " + streamId +
                    " length: " + data.length+
                    "decodeFrameId:" + decodeFrameId +
                    "vSeiSize" + vSei.size() ;
        }

        /**
         * The order is width, height, groupId, streamId, a count n, n strides, n offsets, data,
         * decodeFrameId, an SEI count, and that many (type, bytes) pairs. With n = 3 it reads
         * three strides, then three offsets. A negative n makes the array allocation throw
         * NegativeArraySizeException before data is read.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            width = popInt();
            height = popInt();
            groupId = popInt64();
            streamId = popInt64();
            int stridesSize = popInt();
            arraySize  = stridesSize;
            strides = new int[arraySize];
            offsets = new int[arraySize];
            for (int index = 0; index < arraySize; index++) {
                strides[index]=  popInt();
            }

            for (int index = 0; index < arraySize; index++) {
                offsets[index]=  popInt();
            }
            data = popBytes32();
            decodeFrameId = popInt64();
            // SEI entries are appended to vSei, which is not cleared, so a second decode into the
            // same object keeps the earlier entries.
            int size = popInt();
            for (int i = 0; i < size; ++i) {
                OneVideoSei sei = new OneVideoSei();
                sei.type = popInt();
                sei.sei = popBytes32();
                vSei.add(sei);
            }

        }
    }

    /**
     * A request for an I-frame on a stream (code 500), carrying only streamId.
     */
    public static class METVideoRequireAnIFrame extends MediaBaseEvent {
        public METVideoRequireAnIFrame() {
            mEvtType = evtType.MET_VIDEO_REQUIRE_AN_IFRAME;
        }
        public long streamId;
        public String toString()
        {
            return "VideoRequireAnIFrame streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
        }
    }

    /**
     * MP login status (code 710): roomId and streamId, then the status and connection ints whose
     * values the field comments list.
     */
    public static class METLoginMpStatus extends MediaBaseEvent {
        public METLoginMpStatus() {
            mEvtType = evtType.MET_MP_LOGIN_STATUS;
        }

        public long roomId;
        public long streamId;
        public int  status;  //  登录状态 - 0:成功，1:超时，2:失败
        public int  isConnectStatus; //连接状态 - 0:连接断开  1:连接上mp

        @Override
        public String toString() {
            return "roomId: " + roomId
                    + ", streamId: " + streamId
                    + ", status: " + status
                    + ", isConnectStatus: " +isConnectStatus;
        }


        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            roomId         = popInt64();
            streamId       = popInt64();
            status         = popInt();
            isConnectStatus= popInt();
        }

    }

    /**
     * MP publish ready or failed (code 711): roomId, streamId, then the media type. roomId is read
     * first, although toString prints streamId first.
     */
    public static class METMpPublishReady extends MediaBaseEvent {
        public METMpPublishReady() {
            mEvtType = evtType.MET_MP_PUBLISH_READY;
        }

        public long roomId;
        public long streamId;
        public int  type;    // 媒体类型 - 0:音频，1:视频

        @Override
        public String toString() {
            return    "streamId: "             + streamId
                    + ", roomId: "             + roomId
                    + ", type:"                + type;
        }


        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            roomId         = popInt64();
            streamId       = popInt64();
            type           = popInt();
        }

    }

    /**
     * MP removed a stream (code 715): four 64-bit ids, then the reason as a popString16 string.
     */
    public static class METMpRemoveMic extends MediaBaseEvent {
        public METMpRemoveMic() {
            mEvtType = evtType.MET_MP_REMOVE_MIC;
        }

        public long roomId = 0;
        public long uid = 0;
        public long sessionId = 0;
        public long streamId = 0;
        public String reason = "";

        public String toString() {
            return "roomId: " + roomId +
                    ", uid: " + uid +
                    ", sessionId:" + sessionId +
                    ", streamId:" + streamId +
                    ", reason:" + reason;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            roomId = popInt64();
            uid = popInt64();
            sessionId = popInt64();
            streamId = popInt64();
            reason = popString16();
        }
    }

    /**
     * MP kicked a user (code 712): the same layout as METMpRemoveMic, with the string stored in
     * kickReason.
     */
    public static class METMpKickUser extends MediaBaseEvent {
        public METMpKickUser() {
            mEvtType = evtType.MET_MP_KICK_USER;
        }

        public long roomId = 0;
        public long uid = 0;
        public long sessionId = 0;
        public long streamId = 0;
        public String kickReason = "";

        public String toString() {
            return "roomId: " + roomId +
                    ", uid: " + uid +
                    ", sessionId:" + sessionId +
                    ", streamId:" + streamId +
                    ", reason:" + kickReason;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            roomId = popInt64();
            uid = popInt64();
            sessionId = popInt64();
            streamId = popInt64();
            kickReason = popString16();
        }
    }

    /**
     * MP publish status (code 714): roomId, streamId, then status and type.
     */
    public static class METMpPublishStatus extends MediaBaseEvent {
        public METMpPublishStatus() {
            mEvtType = evtType.MET_MP_PUBLISH_STATUS;
        }

        public long roomId = 0;
        public long streamId = 0;
        public int status = 0;
        public int type = 0;

        public String toString() {
            return "roomId: " + roomId +
                    ", streamId: " + streamId +
                    "status: " + status +
                    ", type: " + type;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            roomId = popInt64();
            streamId = popInt64();
            status = popInt();
            type = popInt();
        }
    }

    /**
     * Room user change (code 713): room and stream ids, a join flag, then a list of users.
     */
    public static class METRoomUserChange extends MediaBaseEvent {
        public METRoomUserChange() {
            mEvtType = evtType.MET_ROOM_USER_CHANGE;
        }

        public long               roomId;
        public long               streamId;
        public boolean            isJoin;
        public int                listCount;
        public Vector<RoomUserInfo> roomUserList = new Vector<RoomUserInfo>();

        @Override
        public String toString() {
            String info = "";
            info +=     "roomId: " + roomId
                    + ", streamId: " + streamId
                    + " isJoin: " + isJoin
                    + ", sessionIds: " + roomUserList
            ;

            return info;
        }

        /**
         * isJoin comes from popBool. listCount records the count read, and each entry is a session
         * id, a uid and a stream id, in that order.
         */
        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            roomId     = popInt64();
            streamId    = popInt64();
            isJoin = popBool();
            listCount  = popInt();
            for (int index = 0; index < listCount; index++) {
                long sessionId = popInt64();
                long uid = popInt64();
                // This local streamId shadows the field of the same name. The field keeps the
                // value read before the join flag, and this one goes only into RoomUserInfo.
                long streamId = popInt64();
                RoomUserInfo roomUserInfo = new RoomUserInfo(sessionId,uid,streamId);
                // Users are appended to the Vector made at construction, so repeated decodes
                // accumulate, while listCount holds only the last count read.
                roomUserList.add(roomUserInfo);
            }
        }
    }
    /**
     * One user in a room change. The ids are set once by the constructor and exposed both through
     * getters and as public fields.
     */
    static public class RoomUserInfo{
        public long sessionId;
        public long uid;
        public long streamId;
        public RoomUserInfo(long sessionId,long uid,long streamId){
            this.sessionId = sessionId;
            this.uid = uid;
            this.streamId = streamId;
        }
        public long getSessionId(){
            return sessionId;
        }
        public long getStreamId(){
            return streamId;
        }
        public long getUid(){
            return uid;
        }
    }
    /**
     * Video decode error (code 704): streamId, errorCode, codecId and isHardware, the last kept as
     * an int flag.
     */
    public static class METVideoDecodeError extends MediaBaseEvent {
        public METVideoDecodeError() {
            mEvtType = evtType.MET_VIDEO_DECODE_ERROR;
        }

        public long streamId;
        public int errorCode;

        public int codecId;

        public int isHardware;
        public String toString() {
            return "streamId: " + streamId
                    + ", errorCode: " + errorCode
                    + ", codecId: " + codecId
                    + ", isHardware: " + isHardware;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            errorCode = popInt();
            codecId = popInt();
            isHardware = popInt();
        }
    }
    /**
     * Close a grid stream (code 823). playerId is read before streamId, the reverse of the
     * declaration order.
     */
    public static class METCloseOBGridStream extends MediaBaseEvent {
        public METCloseOBGridStream() {
            mEvtType = evtType.MET_CLOSE_OB_GRID_STREAM;
        }

        public long streamId;
        public long playerId;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);

            playerId = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * Pull a grid stream (code 822): playerId, streamId, rowIdx, columnIdx, then type, which is
     * declared before the indices but read after them.
     */
    public static class METPullOBGridStream extends MediaBaseEvent {
        public METPullOBGridStream() {
            mEvtType = evtType.MET_PULL_OB_GRID_STREAM;
        }

        public long streamId;
        public long playerId;
        public int type;
        public int rowIdx;
        public int columnIdx;

        public void unmarshall(byte[] bytes) {

            super.unmarshall(bytes);

            playerId = popInt64();
            streamId = popInt64();
            rowIdx =  popInt();
            columnIdx = popInt();
            type = popInt();
        }
    }

    /**
     * Automatic stream switch start (code 821): target and backup stream ids, then the former and
     * current bitrates. No toString is declared here, so the inherited one applies.
     */
    public static class METStartAutoStreamSwitch extends MediaBaseEvent {
        public METStartAutoStreamSwitch() {
            mEvtType = evtType.MET_START_AUTO_STREAM_SWITCH;
        }

        public long targetStreamId;
        public long backupStreamId;
        public int formerBitrate;
        public int currentBitrate;

        @Override
        public void unmarshall(byte[] bytes) {

            super.unmarshall(bytes);

            targetStreamId = popInt64();
            backupStreamId = popInt64();
            formerBitrate = popInt();
            currentBitrate = popInt();
        }
    }

    /**
     * Stream switch result (code 820): the outcome, bitrates, line, URL strings, a P2P string map,
     * and stream and codec types.
     */
    public static class METSwitchStreamResult extends MediaBaseEvent {
        public METSwitchStreamResult() {
            mEvtType = evtType.MET_SWITCH_STREAM_RESULT;
        }

        public long targetStreamId;
        public long backupStreamId;

        public int result;
        public int errorCode;

        public int autoBitrate;
        public int currentBitrate;
        public int formerBitrate;
        public int lineId;

        public String playUrl;
        public String flvIpList;
        public Map<String, String> p2pMap;

        public int streamType;
        public int codecType;

        /**
         * The order is target and backup ids, result, errorCode, autoBitrate, currentBitrate,
         * formerBitrate, lineId, playUrl, flvIpList, p2pMap, streamType, codecType. currentBitrate
         * is read before formerBitrate here, the opposite of METStartAutoStreamSwitch.
         */
        @Override
        public void unmarshall(byte[] bytes) {

            super.unmarshall(bytes);

            targetStreamId = popInt64();
            backupStreamId = popInt64();
            result = popInt();
            errorCode = popInt();
            autoBitrate = popInt();
            currentBitrate = popInt();
            formerBitrate = popInt();
            lineId = popInt();
            playUrl = popString16();
            flvIpList = popString16();
            p2pMap = popMap(String.class, String.class);
            streamType = popInt();
            codecType = popInt();
        }
    }

    /**
     * Start of stalling (code 810): streamId and an int reason.
     */
    public static class METBadQualityReason extends MediaBaseEvent {
        public METBadQualityReason() {
            mEvtType = evtType.MET_BAD_QUALITY_REASON;
        }

        public long streamId;
        public int reason;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            reason = popInt();
        }
    }

    /**
     * Playback exit report (code 809): streamId, playedTime, then the info text through
     * popString16.
     */
    public static class METVODPlayerExitInfo extends MediaBaseEvent {
        public METVODPlayerExitInfo() {
            mEvtType = evtType.MET_PLAYER_EXIT_INFO;
        }

        public long streamId;
        public long playedTime;
        public String info;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            // playedTime is a long, but it is filled from a 32-bit read, so its range is that of
            // an int; -1 on the wire stays -1.
            playedTime = popInt();
            info = popString16();
        }
    }

    /**
     * First frame render time (code 808): streamId, then a 64-bit renderTime.
     */
    public static class METVODPlayerFirstRenderTime extends MediaBaseEvent {
        public METVODPlayerFirstRenderTime() {
            mEvtType = evtType.MET_PLAYER_FIRST_REANDER_TIME;
        }

        public long streamId;
        public long renderTime;

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            renderTime = popInt64();
        }
    }

    /**
     * Recording result (code 805): status, file path, duration, then streamId last.
     */
    public static class METRecorderRecord extends MediaBaseEvent {
        public METRecorderRecord() {
            mEvtType = evtType.MET_RECORDER_RECORD;
        }

        public int status;
        public String path;
        public int duration;
        public long streamId;

        public String toString() {
            return "streamId: " + streamId
                    + ", status: " + status
                    + ", path:" + path
                    + "duration: " + duration;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            status = popInt();
            path = popString16();
            duration = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Recorder status (code 804): level, status, param1, the param2 text, then streamId. toString
     * leaves out level.
     */
    public static class METRecorderStatus extends MediaBaseEvent {
        public METRecorderStatus() {
            mEvtType = evtType.MET_RECORDER_STATUS;
        }

        public int level;
        public int status;
        public int param1;
        public String param2;
        public long streamId;

        public String toString() {
            return "streamId: " + streamId
                    + ", status: " + status
                    + ", param1:" + param1
                    + "param2: " + param2;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            level = popInt();
            status = popInt();
            param1 = popInt();
            param2 = popString16();
            streamId = popInt64();
        }
    }

    /**
     * Frame quantization timing (code 806): frameId, then an Integer map. toString gives, for
     * example, frameId: 5 timeInfos: ( 1:20,).
     */
    public static class METHYTransTimeInfo extends MediaBaseEvent {
        public METHYTransTimeInfo() {
            mEvtType = evtType.MET_TRANS_TIME_INFO;
        }

        public int frameId = 0;
        public Map<Integer, Integer> timeInfos = new HashMap<Integer, Integer>();

        public String toString() {
            String info = " frameId: " + frameId + " timeInfos: (";
            for (Map.Entry<Integer, Integer> entry : timeInfos.entrySet()) {
                info += " " + entry.getKey() + ":" + entry.getValue() + ",";
            }
            info += ")";
            return info;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            frameId = popInt();
            timeInfos = popMap(Integer.class, Integer.class);
        }
    }

    /**
     * Play source type (code 192): streamId, then url and data strings. METSwitchingTypes and
     * METDownloadTypes read the same three fields in the same order.
     */
    public static class MEPlayCodeRateType extends MediaBaseEvent {
        public MEPlayCodeRateType() {
            mEvtType = evtType.MET_PLAY_TYPE;
        }

        public long streamId;
        public String url;
        public String data;

        public String toString() {
            return "streamId: " + streamId + ", url: " + url + ", data:" + data;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            url = popString16();
            data = popString16();
        }
    }

    /**
     * URL types for a switch (code 191), with the same layout as MEPlayCodeRateType.
     */
    public static class METSwitchingTypes extends MediaBaseEvent {
        public METSwitchingTypes() {
            mEvtType = evtType.MET_SWITCHING_TYPES;
        }

        public long streamId;
        public String url;
        public String data;

        public String toString() {
            return "streamId: " + streamId + ", url: " + url + ", data:" + data;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            url = popString16();
            data = popString16();
        }
    }

    /**
     * Switch state (code 190): streamId, url, then state and errcode.
     */
    public static class METSwitchingState extends MediaBaseEvent {
        public METSwitchingState() {
            mEvtType = evtType.MET_SWITCHING_STATE;
        }

        public long streamId;
        public String url;
        public int state;
        public int errcode;

        public String toString() {
            return "streamId: " + streamId
                    + ", url: " + url
                    + ", state:" + state
                    + ",errcode :" + errcode;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            url = popString16();
            state = popInt();
            errcode = popInt();
        }
    }

    /**
     * Download URL types (code 802), with the same layout as MEPlayCodeRateType.
     */
    public static class METDownloadTypes extends MediaBaseEvent {
        public METDownloadTypes() {
            mEvtType = evtType.MET_DOWNLOAD_TYPES;
        }

        public long streamId;
        public String url;
        public String data;

        public String toString() {
            return "streamId: " + streamId + ", url: " + url + ", data:" + data;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            url = popString16();
            data = popString16();
        }
    }

    /**
     * Download progress (code 801): streamId, then url, persent and path as popString16 strings,
     * so the percentage arrives as text.
     */
    public static class METDownloadProgress extends MediaBaseEvent {
        public METDownloadProgress() {
            mEvtType = evtType.MET_DOWNLOAD_PROGRESS;
        }

        public long streamId;
        public String url;
        public String persent;
        public String path;

        public String toString() {
            return "streamId: " + streamId
                    + ", url: " + url
                    + ", persent:" + persent
                    + ",path :" + path;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            url = popString16();
            persent = popString16();
            path = popString16();
        }
    }

    /**
     * Player render info (code 803): streamId and renderCount.
     */
    public static class METPlayerRenderInfo extends MediaBaseEvent {
        public METPlayerRenderInfo() {
            mEvtType = evtType.MET_PLAYER_RENDER_INFO;
        }

        public long streamId;
        public int renderCount;

        public String toString() {
            return "streamId: " + streamId + ",renderCount :" + renderCount;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            renderCount = popInt();
        }
    }

    /**
     * Download state (code 800): the same layout as METSwitchingState, with errCode last.
     */
    public static class METDownloadState extends MediaBaseEvent {
        public METDownloadState() {
            mEvtType = evtType.MET_DOWNLOAD_STATE;
        }

        public long streamId;
        public String url;
        public int state;
        public int errCode;

        public String toString() {
            return "streamId: " + streamId
                    + ", url: " + url
                    + ", state:" + state
                    + ",errCode :" + errCode;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            url = popString16();
            state = popInt();
            errCode = popInt();
        }
    }

    /**
     * Offline cache time (code 188): time first, then the url bytes through popBytes, then
     * streamId. popBytes is a different reader from popBytes32, and the VOD player classes below
     * also use it for url.
     */
    public static class METPlayerCacheRomTime extends MediaBaseEvent {
        public METPlayerCacheRomTime() {
            mEvtType = evtType.MET_VOD_PLAYER_CACHE_ROM_TIME;
        }

        public byte[] url;
        public int time = 0;
        public long streamId = 0;

        public String toString() {
            return "url: " + url + " time: " + time + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            time = popInt();
            url = popBytes();
            streamId = popInt64();
        }
    }

    /**
     * Rotation angle (code 187): angle, the url bytes, then streamId.
     */
    public static class METPlayerVideoRotateAngle extends MediaBaseEvent {
        public METPlayerVideoRotateAngle() {
            mEvtType = evtType.MET_VOD_PLAYER_VIDEO_ROTATE_ANGLE;
        }

        public byte[] url;
        public int angle = 0;
        public long streamId = 0;

        public String toString() {
            return "url: " + url + " angle: " + angle + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            angle = popInt();
            url = popBytes();
            streamId = popInt64();
        }
    }

    /**
     * Player error (code 185): the url bytes first, then errorCode, statusCode and streamId.
     */
    public static class METPlayerError extends MediaBaseEvent {
        public METPlayerError() {
            mEvtType = evtType.MET_VOD_PLAYER_ERROR;
        }

        public byte[] url;
        public int errorCode = 0;
        public int statusCode = 0;
        public long streamId = 0;

        public String toString() {
            return "url: " + url
                    + " errorCode: " + errorCode
                    + " statusCode: " + statusCode
                    + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            errorCode = popInt();
            statusCode = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Video stream status (code 183): url, status, then uid, groupId and streamId as 64-bit
     * values.
     */
    public static class METPlayerVideoStreamStatus extends MediaBaseEvent {
        public METPlayerVideoStreamStatus() {
            mEvtType = evtType.MET_VOD_PLAYER_VIDEO_STREAM_STATUS;
        }

        public byte[] url;
        public int status = 0;
        public long uid = 0;
        public long groupId = 0;
        public long streamId = 0;

        public String toString() {
            return "url: " + url
                    + " status: " + status
                    + " uid: " + uid
                    + " groupId: " + groupId
                    + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            status = popInt();
            uid = popInt64();
            groupId = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * Audio stream status (code 184). Unlike its video pair it has no url: status, uid, then
     * streamId.
     */
    public static class METPlayerAudioStreamStatus extends MediaBaseEvent {
        public METPlayerAudioStreamStatus() {
            mEvtType = evtType.MET_VOD_PLAYER_AUDIO_STREAM_STATUS;
        }

        public int status;
        public long uid;
        public long streamId;

        public String toString() {
            return "uid: " + uid + " streamId: " + streamId + " status: " + status;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            status = popInt();
            uid = popInt64();
            streamId = popInt64();
        }
    }

    /**
     * Video size (code 182): url, width, height, then streamId.
     */
    public static class METPlayerVideoSize extends MediaBaseEvent {
        public METPlayerVideoSize() {
            mEvtType = evtType.MET_VOD_PLAYER_VIDEO_SIZE;
        }

        public byte[] url;
        public long streamId = 0;
        public int width = 0;
        public int height = 0;

        public String toString() {
            return "streamId: " + streamId
                    + " url: " + url
                    + " width: " + width
                    + " height: " + height;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            width = popInt();
            height = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Buffered position (code 181): url, cacheTime, then streamId.
     */
    public static class METPlayerCacheTimeChange extends MediaBaseEvent {
        public METPlayerCacheTimeChange() {
            mEvtType = evtType.MET_VOD_PLAYER_CACHE_TIME_CHANGE;
        }

        public byte[] url;
        public long streamId = 0;
        public int cacheTime = 0;

        public String toString() {
            return "url: " + url + " cacheTime: " + cacheTime + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            cacheTime = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Request for a new m3u8 URL (code 193): duration, then streamId, with no url field.
     */
    public static class METPlayerNeedUpdateM3U8Url extends MediaBaseEvent {
        public METPlayerNeedUpdateM3U8Url() {
            mEvtType = evtType.MET_VOD_PLAYER_NEED_UPDATE_M3U8_URL;
        }

        public long streamId = 0;
        public int duration = 0;

        public String toString() {
            return " duration: " + duration + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            duration = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Play position (code 180): url, playedTime, then streamId.
     */
    public static class METPlayerPlayTimeChange extends MediaBaseEvent {
        public METPlayerPlayTimeChange() {
            mEvtType = evtType.MET_VOD_PLAYER_PLAYED_TIME_CHANGE;
        }

        public byte[] url;
        public long streamId = 0;
        public int playedTime = 0;

        public String toString() {
            return "url: " + url + " playedTime: " + playedTime + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            playedTime = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Total duration (code 179): url, totalTime, then streamId.
     */
    public static class METPlayerTotalTime extends MediaBaseEvent {
        public METPlayerTotalTime() {
            mEvtType = evtType.MET_VOD_PLAYER_TOTAL_TIME;
        }

        public byte[] url;
        public int totalTime = 0;
        public long streamId = 0;

        public String toString() {
            return "url: " + url + " totalTime: " + totalTime + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            totalTime = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Buffer percentage (code 178): url, the persent int, then streamId. toString labels the field
     * percent.
     */
    public static class METPlayerBufferChange extends MediaBaseEvent {
        public METPlayerBufferChange() {
            mEvtType = evtType.MET_VOD_PLAYER_BUFFERING_CHANGE;
        }

        public byte[] url;
        public int persent = 0;
        public long streamId = 0;

        public String toString() {
            return "url: " + url + " percent: " + persent + " streamId: " + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            persent = popInt();
            streamId = popInt64();
        }
    }

    /**
     * Player state (code 177): url, state, errorCode, then streamId, although streamId is declared
     * second.
     */
    public static class METPlayerStateChange extends MediaBaseEvent {
        public METPlayerStateChange() {
            mEvtType = evtType.MET_VOD_PLAYER_STATE_CHANGE;
        }

        public byte[] url;
        public long streamId = 0;
        public int state = 0;
        public int errorCode = 0;

        public String toString() {
            return "streamId: " + streamId
                    + " url: " + url
                    + " state: " + state
                    + " errorCode: " + errorCode;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            url = popBytes();
            state = popInt();
            errorCode = popInt();
            streamId = popInt64();
        }
    }

    /**
     * P2P link status (code 171): appId, logined, ip and a signed 16-bit port. It has the same
     * head as METVideoLinkStatus, without sid, data or a stream id.
     */
    public static class METP2PLinkStatus extends MediaBaseEvent {
        public METP2PLinkStatus() {
            mEvtType = evtType.MET_P2P_LINK_STATUS;
        }

        public int appId = 0;
        public int logined = MediaEvent.MET_CONNECT;
        public int ip = 0;
        public short port = 0;

        public String toString() {
            return "appId: " + appId
                    + " logined: " + logined
                    + " ip: " + ip
                    + " port: " + port;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            logined = popInt();
            ip = popInt();
            port = popShort();
        }
    }

    /**
     * Uplink send abnormality (code 169): type, uid, sid, lineId, tranVersion, a byte-to-int map,
     * a byte-to-string map, then streamID last.
     */
    public static class METSenAbnormality extends MediaBaseEvent {
        public METSenAbnormality() {
            mEvtType = evtType.MET_VIDEO_SEND_ABNORMALITY;
        }

        public int type;
        public long uid;
        public long sid;
        public int lineId;
        public int tranVersion;
        public Map<Byte, Integer> mapSenseAbnormality = new HashMap<Byte, Integer>();
        public Map<Byte, String> mapAdditional = new HashMap<Byte, String>();
        public long streamID;

        /**
         * Map values are appended bare for ints and quoted for strings, then streamID. For
         * example, {1=3} and {2=x} give 1:3, 2:"x",streamID: 7.
         */
        public String toString() {
            String info = "type:" + type
                    + ",uid: " + uid
                    + ",sid = " + sid
                    + ",lineId=" + lineId
                    + ",tranVersion =" + tranVersion;

            for (Map.Entry<Byte, Integer> entry : mapSenseAbnormality.entrySet()) {
                info += " " + entry.getKey() + ":" + entry.getValue() + ",";
            }
            for (Map.Entry<Byte, String> entry : mapAdditional.entrySet()) {
                info += " " + entry.getKey() + ":\"" + entry.getValue() + "\",";
            }

            info += "streamID: " + streamID;
            return info;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            type = popInt();
            uid = popInt64();
            sid = popInt64();
            lineId = popInt();
            tranVersion = popInt();
            mapSenseAbnormality = popMap(Byte.class, Integer.class);
            mapAdditional = popMap(Byte.class, String.class);
            streamID = popInt64();
        }
    }

    /**
     * Hardware encode reconnect info (code 168): the type int, then uid.
     */
    public static class METVideoCodeType extends MediaBaseEvent {
        public METVideoCodeType() {
            mEvtType = evtType.MET_VIDEO_CODE_TYPE;
        }

        public int type;
        public long uid;

        public String toString() {
            return "type:" + type + ",uid: " + uid;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            type = popInt();
            uid = popInt64();
        }
    }

    /**
     * No VP available (code 166): appId, uid, sid, then vpType.
     */
    public static class METNoVPEvent extends MediaBaseEvent {
        public METNoVPEvent() {
            mEvtType = evtType.MET_NO_AVAILABLE_VP;
        }

        public int appId;
        public long uid;
        public long sid;
        public int vpType;

        public String toString() {
            return "no available vp, appId:" + appId
                    + " uid: " + uid
                    + " sid: " + sid
                    + " vpType : " + vpType;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            uid = popInt64();
            sid = popInt64();
            vpType = popInt();
        }
    }

    /**
     * Manual OTG reconnect result (code 300): a single int result.
     */
    public static class METAudioUsbOtgReconnectResult extends MediaBaseEvent {
        public METAudioUsbOtgReconnectResult() {
            mEvtType = evtType.MET_AUDIO_OTG_USB_RECONNECT_RESULT;
        }

        public int result = 0;

        public String toString() {
            return "result: " + result;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            result = popInt();
        }
    }

    /**
     * USB OTG plug change (code 176): one isPlugin int. METAudioBluetoothPlug and
     * METAudioHeadsetPlug share this layout and text, and differ only in mEvtType.
     */
    public static class METAudioUsbOtgPlug extends MediaBaseEvent {
        public METAudioUsbOtgPlug() {
            mEvtType = evtType.MET_AUDIO_OTG_USB_PLUG;
        }

        public int isPlugin = 0;

        public String toString() {
            return "plugin: " + isPlugin;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            isPlugin = popInt();
        }
    }

    public static class METAudioBluetoothPlug extends MediaBaseEvent {
        public METAudioBluetoothPlug() {
            mEvtType = evtType.MET_AUDIO_BLUETOOTH_PLUG;
        }

        public int isPlugin = 0;

        public String toString() {
            return "plugin: " + isPlugin;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            isPlugin = popInt();
        }
    }

    public static class METAudioHeadsetPlug extends MediaBaseEvent {
        public METAudioHeadsetPlug() {
            mEvtType = evtType.MET_AUDIO_HEADSET_PLUG;
        }

        public int isPlugin = 0;

        public String toString() {
            return "plugin: " + isPlugin;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            isPlugin = popInt();
        }
    }

    /**
     * Playback audio data (code 165): channelCount and sampleRate, then the sample bytes, which
     * toString leaves out.
     */
    public static class METAudioPlayback extends MediaBaseEvent {
        public METAudioPlayback() {
            mEvtType = evtType.MET_AUDIO_PLAYBACK;
        }

        public int channelCount = 0;
        public int sampleRate = 0;
        public byte[] data;

        public String toString() {
            return "channel count: " + channelCount + " sample rate: " + sampleRate;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            channelCount = popInt();
            sampleRate = popInt();
            data = popBytes32();
        }
    }

    /**
     * Extra video timing data (code 164): type, uid and an Integer map. toString leaves out type,
     * giving for example uid: 3 extraMetaDatas: ( 1:2,).
     */
    public static class METVideoTimeStat extends MediaBaseEvent {
        public METVideoTimeStat() {
            mEvtType = evtType.MET_VIDEO_TIME_STAT;
        }

        public int type;
        public long uid;
        public Map<Integer, Integer> metaDatas = new HashMap<Integer, Integer>();

        public String toString() {
            String info = "uid: " + uid + " extraMetaDatas: (";

            for (Map.Entry<Integer, Integer> entry : metaDatas.entrySet()) {
                info += " " + entry.getKey() + ":" + entry.getValue() + ",";
            }

            info += ")";
            return info;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            type = popInt();
            uid = popInt64();
            metaDatas = popMap(Integer.class, Integer.class);
        }
    }

    /**
     * No hardware decoder (code 163): streamId, userGroupId, then the codecType, hwDecode and
     * hwHevcDecode ints.
     */
    public static class METVideoNoHardDecoder extends MediaBaseEvent {
        public METVideoNoHardDecoder() {
            mEvtType = evtType.MET_VIDEO_NOHARDDECODER;
        }

        public long streamId;
        public long userGroupId;
        public int codecType;
        public int hwDecode;
        public int hwHevcDecode;

        public String toString() {
            return "streamId:" + streamId
                    + ", userGroupId:" + userGroupId
                    + ", codecType:" + codecType
                    + ", hwDecode:" + hwDecode
                    + ", hwHevcDecode:" + hwHevcDecode;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
            userGroupId = popInt64();
            codecType = popInt();
            hwDecode = popInt();
            hwHevcDecode = popInt();
        }
    }

    /**
     * Init result (code 161): a single boolean read through popBool.
     */
    public static class METInitResult extends MediaBaseEvent {
        public METInitResult() {
            mEvtType = evtType.MET_INIT_RESULT;
        }

        public boolean succ;

        public String toString() {
            return "init succ: " + succ;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            succ = popBool();
        }
    }

    /**
     * Publisher metadata (code 159): an int publishId, streamId, userGroupId, then a byte-keyed
     * map that replaces the empty one.
     */
    public static class METVideoMetaData extends MediaBaseEvent {
        public METVideoMetaData() {
            mEvtType = evtType.MET_VIDEO_PUBLISHER_META_DATA;
        }

        public int publishId = 0;
        public long streamId = 0;
        public long userGroupId = 0;
        public Map<Byte, Integer> metaDatas = new HashMap<Byte, Integer>();

        public String toString() {
            String info = "publishId: " + publishId
                    + " streamId: " + streamId
                    + " userGroupId: " + userGroupId
                    + " metaDatas: (";

            for (Map.Entry<Byte, Integer> entry : metaDatas.entrySet()) {
                info += " " + entry.getKey() + ":" + entry.getValue() + ",";
            }

            info += ")";
            return info;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            publishId = popInt();
            streamId = popInt64();
            userGroupId = popInt64();
            metaDatas = popMap(Byte.class, Integer.class);
        }
    }

    /**
     * Code rate suggestion (code 119): appId, recvNum, recvRange and rtt ints, then result.
     */
    public static class METCodeRateLevelSuggest extends MediaBaseEvent {
        public METCodeRateLevelSuggest() {
            mEvtType = evtType.MET_VIDEO_CODE_RATE_LEVEL_SUGGEST;
        }

        public int appId = 0;
        public int recvNum = 0;
        public int recvRange = 0;
        public int rtt = 0;
        /**
         * Starts at -1 rather than 0 until unmarshall overwrites it with the value read.
         */
        public int result = -1;

        public String toString() {
            return "appId: " + appId
                    + " recvNum: " + recvNum
                    + " recvRange: " + recvRange
                    + " rtt: " + rtt
                    + " result: " + result;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            appId = popInt();
            recvNum = popInt();
            recvRange = popInt();
            rtt = popInt();
            result = popInt();
        }
    }

    /**
     * URL retry during play (code 167): the same four 64-bit ids as METVideoStreamClosed plus the
     * streamName bytes, which toString decodes with the platform default charset.
     */
    public static class METVideoStreamRetry extends MediaBaseEvent {
        public METVideoStreamRetry() {
            mEvtType = evtType.MET_VIDEO_STREAM_RETRY;
        }

        public long userGroupId = 0;
        public long streamId = 0;
        public long publishId = 0;
        public long sid = 0;
        public byte[] streamName;

        public String toString() {
            return "userGroupId: " + userGroupId
                    + " streamId: " + streamId
                    + " publishId: " + publishId
                    + " sid: " + sid
                    + " streamName: " + ((streamName == null)? "null" :  new String(streamName));
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            userGroupId = popInt64();
            streamId = popInt64();
            publishId = popInt64();
            sid = popInt64();
            streamName = popBytes32();
        }
    }

    /**
     * RTMP reconnect (code 198), carrying only streamId.
     */
    public static class METRtmpReconnection extends MediaBaseEvent {
        public METRtmpReconnection() {
            mEvtType = evtType.MET_RTMP_RECONNETION;
        }

        public long streamId = 0;

        public String toString() {
            return "streamId:" + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            streamId = popInt64();
        }
    }

    /**
     * RTMP publish status (code 197): status, type, appId, streamId, then the streamName bytes.
     */
    public static class METRtmpPublishStatus extends MediaBaseEvent {
        public METRtmpPublishStatus() {
            mEvtType = evtType.MET_RTMP_PUBLISH_STATUS;
        }

        public int status = 0;
        public int type = 0;
        public int appId = 0;
        public long streamId = 0;
        public byte[] streamName;

        public String toString() {
            return "status: " + status
                    + ", type:" + type
                    + ", appId:" + appId
                    + ", streamId:" + streamId
                    + " streamName: " + ((streamName == null)? "null" :  new String(streamName));
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            status = popInt();
            type = popInt();
            appId = popInt();
            streamId = popInt64();
            streamName = popBytes32();
        }
    }

    /**
     * Test report upload result (code 807): the result int, then streamId.
     */
    public static class METUploadTestReport extends MediaBaseEvent {
        public METUploadTestReport() {
            mEvtType = evtType.MET_UPLOAD_TEST_REPORT;
        }

        public int result = 0;
        public long streamId = 0;

        public String toString() {
            return "result: " + result + " streamId:" + streamId;
        }

        public void unmarshall(byte[] bytes) {
            super.unmarshall(bytes);
            result = popInt();
            streamId = popInt64();
        }
    }

}
