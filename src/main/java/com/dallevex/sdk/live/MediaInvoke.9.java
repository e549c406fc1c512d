package com.dallevex.sdk.live;
import com.dallevex.sdk.live.yyproto.HPMarshaller;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Message types sent to the media layer. Each one writes an int event type first, then its fields
 * in a fixed order, and finally returns super.marshall(). The receiver decodes by position, so
 * field order, width and count make up the wire format. Reordering, adding or removing a push
 * breaks decoding unless the other side changes too.
 */
public class MediaInvoke {

    /**
     * 设置voice fadein measure 时间
     */
    public static class MIESetVoiceFadein extends HPMarshaller {
        /**
         * The type id sent first on the wire. The receiver dispatches on it, so the value must
         * stay unique and matched to the receiver.
         */
        public final int evtType = 456;
        public long uid = 0;
        public int speed = 0;

        /**
         * The uid is sent as 64 bits and the speed as 32 bits, in that order.
         */
        public MIESetVoiceFadein(long uid, int speed) {
            this.uid = uid;
            this.speed = speed;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushInt(speed);
            return super.marshall();
        }
    }

    /**
     * 设置指定流的音量
     */
    public static class MIESetKnownUidVolume extends HPMarshaller {
        public final int evtType = 433;
        public long streamId = 0;
        public int volume = 0;

        /**
         * The sid argument is stored as streamId.
         */
        public MIESetKnownUidVolume(long sid, int volume) {
            this.streamId = sid;
            this.volume = volume;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushInt(volume);
            return super.marshall();
        }
    }

    /**
     * 渲染事件
     */
    public static class MIEVideoRenderNotify extends HPMarshaller {
        public final int evtType = 438;

        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mPts = 0;       // 出帧编码的 pts
        public long mRenderStamp = 0; // 渲染的时间戳(毫秒数)

        /**
         * Argument order gid, sid, pts, stamp matches the wire order.
         */
        public MIEVideoRenderNotify(long gid, long sid, long pts, long stamp) {
            mUserGroupId = gid;
            mStreamId = sid;
            mPts = pts;
            mRenderStamp = stamp;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mPts);
            pushInt64(mRenderStamp);
            return super.marshall();
        }
    }

    /**
     * A plain holder for one render record. It has no marshall() of its own; MIEVideoRenderEvent
     * writes its six fields in declaration order.
     */
    public static class VideoRenderNotify {
        public long mUserGroupId = 0;
        public long mStreamId = 0;
        public long mPts = 0;       // 出帧编码的 pts

        public long mDecodeStamp = 0;  // 回调 queueInputBuffer 的时间戳;    将数据送进去解码器的时间，接近 app 拿帧真正解码开始的时间
        public long mDecodedStamp = 0; // 拿到解码首帧的时间戳;           绝对的解码开始时间
        public long mRenderStamp = 0; // 渲染的时间戳(毫秒数)

        /**
         * The decstamp argument fills mDecodeStamp and declstamp fills mDecodedStamp. Swapping the
         * arguments would swap the two timings silently.
         */
        public VideoRenderNotify(long gid, long sid, long pts, long decstamp, long declstamp, long stamp) {
            mUserGroupId = gid;
            mStreamId = sid;
            mPts = pts;
            mDecodeStamp = decstamp;
            mDecodedStamp = declstamp;
            mRenderStamp = stamp;
        }

    }

    public static class MIECoefficientOfVariationOfRenderIntervalEvent extends HPMarshaller {
        public final int evtType = 437;

        public long mUserGroupId = 0;
        public long mStreamId = 0;

        public long mIntervalMilliTs = 0;
        public int mCoef = 0;

        /**
         * The interval is in milliseconds and goes out as a 64-bit value. The coefficient is
         * scaled to an int below.
         */
        public MIECoefficientOfVariationOfRenderIntervalEvent(long gid, long sid, long intervalMs, double aCoef) {
            mUserGroupId = gid;
            mStreamId = sid;
            mIntervalMilliTs = intervalMs;  // ms
            // The double coefficient is sent as an int in thousandths, so 0.1234 becomes 123. The
            // cast truncates toward zero, so 0.9999 gives 999. Values above about 2147483.647 no
            // longer fit in an int.
            mCoef = (int) (aCoef * 1000f);
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt64(mIntervalMilliTs);
            pushInt(mCoef);
            return super.marshall();
        }
    }


    public static class MIEVideoRenderEvent extends HPMarshaller {
        public final int evtType = 434;

        public List<VideoRenderNotify> mItems = null;

        /**
         * The list is stored as given, not copied. Changes the caller makes before marshall() show
         * up on the wire.
         */
        public MIEVideoRenderEvent(ArrayList<VideoRenderNotify> renderNotifies) {
            mItems = renderNotifies;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The element count is written before the items so the reader knows how many
            // fixed-size records follow. Each record is six 64-bit values in the order pushed
            // below. A null list throws here. An empty list sends a count of 0 and no records.
            pushInt(mItems.size());
            for (VideoRenderNotify notify : mItems) {
                pushInt64(notify.mUserGroupId);
                pushInt64(notify.mStreamId);
                pushInt64(notify.mPts);
                pushInt64(notify.mDecodeStamp);
                pushInt64(notify.mDecodedStamp);
                pushInt64(notify.mRenderStamp);
            }
            return super.marshall();
        }
    }

    /**
     * 播放事件上报
     */
    public static class MIEViewPlayEvent extends HPMarshaller {
        public final int evtType = 423;
        public long mUserGroupId = 0L;
        public long mStreamId = 0L;
        public int mPlayEventType = 0;
        public long mHappenTime = 0L;

        /**
         * The event type goes out as an int, between the stream id and the 64-bit time.
         */
        public MIEViewPlayEvent(long gid, long sid, int type, long happenTime) {
            mUserGroupId = gid;
            mStreamId = sid;
            mPlayEventType = type;
            mHappenTime = happenTime;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(mUserGroupId);
            pushInt64(mStreamId);
            pushInt(mPlayEventType);
            pushInt64(mHappenTime);
            return super.marshall();
        }
    }

    /**
     * MIE LEAVE ANCHOR ROLE
     */
    public static class MIELeaveAnchorRole extends HPMarshaller {
        public final int evtType = 18;
        public int appId = 0;
        public long streamId = 0;
        public byte streamName[] = null;

        public MIELeaveAnchorRole(int appid, long streamId, String stream) {
            this.appId = appid;
            this.streamId = streamId;
            // getBytes() uses the platform default charset, so the byte length depends on that
            // charset. A null stream throws here, in the constructor, not during marshall.
            streamName = stream.getBytes();
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(appId);
            pushInt64(streamId);
            // The name goes out with pushBytes32. The url and list fields in other messages use
            // pushBytes. The two framings are not interchangeable on the reader side.
            pushBytes32(streamName);
            return super.marshall();
        }
    }

    /**
     * 音频诊断
     */
    public static class MIEAudioDiagnose extends HPMarshaller {
        public final int evtType = 17;
        public int mAudioDiagnose = 0;

        public MIEAudioDiagnose(int audioDiagnose) {
            mAudioDiagnose = audioDiagnose;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mAudioDiagnose);
            return super.marshall();
        }
    }

    /**
     * 设置流名
     */
    public static class MIESetStreamName extends HPMarshaller {
        public final int evtType = 23;

        public byte[] data = null;
        public long seqId;
        public byte[] extParam;

        /**
         * Both arrays are stored as given, not copied.
         */
        public MIESetStreamName(byte[] data, long seqId, byte[] pExtParam) {
            this.data = data;
            this.seqId = seqId;
            extParam = pExtParam;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The data and extParam arrays are pushed with pushBytes32, with seqId between them.
            // The order is data, then seqId, then extParam.
            pushBytes32(data);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    /**
     * VP的统计信息，开始收流停流等待
     */
    public static class MIEVPStatistics extends HPMarshaller {
        public final int evtType = 22;

        public byte[] data; // vp statitstic values

        /**
         * The body bytes are passed through unchanged as one length-framed block.
         */
        public MIEVPStatistics(byte[] body) {
            data = body;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(data);
            return super.marshall();
        }
    }

    /**
     * 收单路流的VP列表
     */
    public static class MIESetVPList extends HPMarshaller {

        public final int evtType = 20;

        public long sid = 0;
        public byte[] vpinfo = null;
        public int loginType;
        public byte[] streamName = null;
        public byte[] extParam = null;
        public long seqId;

        public MIESetVPList(long sid, int loginType, byte[] vpinfo, byte[] streamName, long seqId, byte[] extParam) {
            this.sid = sid;
            this.loginType = loginType;
            this.vpinfo = vpinfo;
            this.streamName = streamName;
            this.seqId = seqId;
            this.extParam = extParam;
        }

        /**
         * The fields are written as sid, loginType, vpinfo, streamName, seqId and extParam. This
         * differs from the constructor's argument order, where vpinfo comes after loginType and
         * seqId comes before extParam.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(loginType);
            pushBytes32(vpinfo);
            pushBytes32(streamName);
            pushInt64(seqId);
            pushBytes32(extParam);
            return super.marshall();
        }
    }

    /**
     * AP STATE
     */
    public static class MIEAPStateNotify extends HPMarshaller {
        public final int evtType = 21;

        public long sid = 0;
        public int state = 0;

        public MIEAPStateNotify(long sid, int state) {
            this.sid = sid;
            this.state = state;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(sid);
            pushInt(state);
            return super.marshall();
        }
    }

    /**
     * token更新事件
     */
    public static class MIEUpdateToken extends HPMarshaller {
        public final int evtType = 330;
        public byte[] token = null;
        public int tokenType = 0;

        /**
         * The token bytes come first, then the int type.
         */
        public MIEUpdateToken(byte[] pToken, int type) {
            token = pToken;
            tokenType = type;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes32(token);
            pushInt(tokenType);
            return super.marshall();
        }
    }

    /**
     * rtmp push strategies
     */
    public static class MIERtmpPolicy extends HPMarshaller {
        public final int evtType = 338;

        public long streamid = 0;
        public int policy = 0;

        /**
         * The id is written as 64 bits and the policy as 32 bits.
         */
        public MIERtmpPolicy(long streamid, int policy) {
            this.streamid = streamid;
            this.policy = policy;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamid);
            pushInt(policy);
            return super.marshall();
        }
    }

    /**
     * rtmp reconnection
     */
    public static class MIERtmpReconnetion extends HPMarshaller {
        public final int evtType = 339;

        public long streamid = 0;
        public byte[] url = null;

        public MIERtmpReconnetion(long streamid, byte[] url) {
            this.streamid = streamid;
            this.url = url;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamid);
            // This uses pushBytes, while the byte fields in the earlier messages of this class use
            // pushBytes32. Keep whichever framing the receiver expects for this event type.
            pushBytes(url);
            return super.marshall();
        }
    }

    public static class MIEMedia2SignalPingRes extends HPMarshaller {
        public final int evtType = 424;
        public int mStamp = 0;
        public long mSignalJavaRecvReqStamp = 0;
        public long mSignalCppRecvSReqtamp = 0;
        public long mSignalJavaRecvRspStamp = 0;
        public long mMediaJavaRecvRspStamp = 0;

        /**
         * The five arguments map one to one onto the five fields, in argument order. They are
         * written in that same order.
         */
        public MIEMedia2SignalPingRes(int pingstamp, long recvstamp1, long recvstamp2, long recvstamp3, long recvstamp4) {
            mStamp = pingstamp;
            mSignalJavaRecvReqStamp = recvstamp1;
            mSignalCppRecvSReqtamp = recvstamp2;
            mSignalJavaRecvRspStamp = recvstamp3;
            mMediaJavaRecvRspStamp = recvstamp4;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(mStamp);
            pushInt64(mSignalJavaRecvReqStamp);
            pushInt64(mSignalCppRecvSReqtamp);
            pushInt64(mSignalJavaRecvRspStamp);
            pushInt64(mMediaJavaRecvRspStamp);
            return super.marshall();
        }
    }

    /**
     * 设置硬解代理状态
     */
    public static class MIESetHardDecoderStatus extends HPMarshaller {
        public final int evtType = 439;

        public int status = 0;
        public long speakerId = 0;
        public long groupid = 0;
        public long streamid = 0;

        /**
         * The status is written first, before the 64-bit ids.
         */
        public MIESetHardDecoderStatus(int status, long speaker, long groupId, long sid) {
            this.status = status;
            this.speakerId = speaker;
            this.groupid = groupId;
            this.streamid = sid;

        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(status);
            pushInt64(speakerId);
            pushInt64(groupid);
            pushInt64(streamid);
            return super.marshall();
        }
    }

    /**
     * 通知媒体库拉哪条流
     */
    public static class MIEStartStream extends HPMarshaller {
        public final int evtType = 440;

        public long presenterUid = 0;     /* 哪个流属于哪个用户 */
        public int  flvId        = 0;     /* 收哪个包号的流 */
        public byte[] url        = null;  /* 转单的url */
        public int  coderate     = 0;     /* 收哪个码率的流 */
        public int  streamType;
        public long sid;

        public byte[] flvVpList;
        public Map<String, String> p2pMap;
        public long streamId;

        public int autoBitrate;
        public int pullStreamReason;
        public Map<String, String> reportMap;

        public MIEStartStream(int streamType, long uid, long sid, int flvId, byte[] flvUrl, int codeRate, byte[] fipVpList, Map<String,String> p2pMap, long streamId, int autoBitrate, int pullStreamReason, Map<String, String> reportMap) {
            this.streamType = streamType;
            this.presenterUid = uid;
            this.sid = sid;
            this.flvId = flvId;
            this.url = flvUrl;
            this.coderate = codeRate;
            this.flvVpList = fipVpList;
            this.p2pMap = p2pMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.pullStreamReason = pullStreamReason;
            this.reportMap = reportMap;
        }

        /**
         * Written as streamType first, then uid, sid, flvId, url, coderate, VP list, p2p map,
         * streamId, autoBitrate, reason and report map. This is not the constructor's argument
         * order. Both maps are pushed with String values.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt(streamType);
            pushInt64(presenterUid);
            pushInt64(sid);
            pushInt(flvId);
            pushBytes(url);
            pushInt(coderate);
            pushBytes(flvVpList);
            // The map is serialized with String as its value class. Non-string values would not
            // match this call.
            pushMap(p2pMap, String.class);
            pushInt64(streamId);
            pushInt(autoBitrate);
            pushInt(pullStreamReason);
            pushMap(reportMap, String.class);
            return super.marshall();
        }
    }

    public static class MIEResetHttpDnsIps extends HPMarshaller {
        public final int evtType = 471;

        public long streamId         = 0;
        public byte[] url      = null;
        public byte[] ipList  = null;

        /**
         * The url and IP list are pushed with pushBytes, in that order.
         */
        public MIEResetHttpDnsIps(long streamId, byte[] url, byte[] ipList) {
            this.streamId = streamId;
            this.url = url;
            this.ipList = ipList;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushBytes(ipList);
            return super.marshall();
        }
    }

    //把播放流自适应码率正在播放的流码率值保存在中间层
    public static class MIESetPlayCodeRate extends HPMarshaller {
        public final int evtType = 507;

        public byte[] url        = null;
        public long streamId     = 0;
        public long codeRate     = 0;

        /**
         * The argument order is streamId, url, codeRate, and the wire order matches it. The
         * codeRate field is sent as 64 bits.
         */
        public MIESetPlayCodeRate(long streamId, byte[] url, long codeRate) {
            this.url = url;
            this.streamId = streamId;
            this.codeRate = codeRate;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushInt64(codeRate);
            return super.marshall();
        }
    }

    //从中间层获取播放流自适应码率正在播放的码率值
    public static class MIEGetPlayCodeRate extends HPMarshaller {
        public final int evtType = 508;

        public long streamId         = 0;
        public byte[] url            = null;

        /**
         * Only the id and url are sent. The rate comes back through whatever path the receiver
         * uses, not through this object.
         */
        public MIEGetPlayCodeRate(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    //直播回放 发起下载
    public static class MIEStartDownload extends HPMarshaller {
        public final int evtType = 501;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID
        public byte[] flvVpList  = null;               //vpList

        public MIEStartDownload(long streamId, byte[] url, byte[] flvVpList) {
            this.url = url;
            this.streamId = streamId;
            this.flvVpList = flvVpList;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            pushBytes(flvVpList);
            return super.marshall();
        }
    }

    //直播回放 暂停下载
    public static class MIEPauseDownload extends HPMarshaller {
        public final int evtType = 502;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID
        public boolean isPause       = false;          //是否是暂停下载
        public byte[] flvVpList  = null;               //vpList

        /**
         * The pause flag goes out with pushBool, between the url and the VP list.
         */
        public MIEPauseDownload(long streamId, byte[] url, boolean isPause, byte[] flvVpList) {
            this.url = url;
            this.streamId = streamId;
            this.isPause = isPause;
            this.flvVpList = flvVpList;
        }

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

    //直播回放 删除下载
    public static class MIEDeleteDownload extends HPMarshaller {
        public final int evtType = 503;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID

        public MIEDeleteDownload(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    //直播回放 查询下载进度
    public static class MIEDownloadGetSchedule extends HPMarshaller {
        public final int evtType = 504;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID

        public MIEDownloadGetSchedule(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    //直播回放 查询下载状态
    public static class MIEDownloadGetState extends HPMarshaller {
        /**
         * This uses the same event type, 504, as MIEDownloadGetSchedule, and the payload layout is
         * identical. The receiver cannot tell the two messages apart by type.
         */
        public final int evtType = 504;

        public byte[] url  = null;                     //下载地址
        public long streamId         = 0;              //Stream ID

        public MIEDownloadGetState(long streamId, byte[] url) {
            this.url = url;
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            pushBytes(url);
            return super.marshall();
        }
    }

    //直播回放 初始化
    public static class MIEInitDownload extends HPMarshaller {
        /**
         * This shares event type 501 with MIEStartDownload, but the payload is only the path
         * bytes. The receiver must handle both layouts under the same type.
         */
        public final int evtType = 501;

        public byte[] path  = null;

        public MIEInitDownload(byte[] path) {
            this.path = path;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBytes(path);
            return super.marshall();
        }
    }

    public static class MIEStartOBStream extends HPMarshaller {
        public final int evtType = 517;

        public long   playerId = 0;            //混流后的当前播放流的PlayerId
        public String flvIpList = null;         //拉取混流的Ip列表
        public long   anchorUID = 0;           //拉取视频流的主播Uid
        public int    codeRate = 0;            //拉取视频流的码率
        public int    columns = 0;             //拉取视频流在混流后视频中所在列
        public int    gridHeight = 0;          //拉取视频流在混流后视频中的高
        public int    gridWidth = 0;           //拉取视频流在混流后视频中的宽
        public int    lineId = 0;              //拉取视频流对应的Tpl的线路Id
        public Map<String,String> p2pMap = null;    // 参数
        public int    rows = 0;                //拉取视频流在混流后视频中所在行
        public int    streamType;              //是否需要解码(如果解码的话,其拉流接口是RTMP拉流)
        public String playUrl = null;          //拉流url
        public float x;
        public float y;
        public float scale;


        /**
         * The arguments map one to one onto the fields of the same name. The order of fields on
         * the wire is set by marshall, not by this list.
         */
        public MIEStartOBStream(long playerId,
                                String flvIpList,
                                long anchorUID,
                                int codeRate,
                                int columns,
                                int gridHeight,
                                int gridWidth,
                                int lineId,
                                Map<String,String> p2pMap,
                                int rows,
                                int streamType,
                                String playUrl,
                                float x,
                                float y,
                                float scale) {
            this.playerId = playerId;
            this.flvIpList = flvIpList;
            this.anchorUID = anchorUID;
            this.codeRate = codeRate;
            this.columns = columns;
            this.gridHeight = gridHeight;
            this.gridWidth = gridWidth;
            this.lineId = lineId;
            this.p2pMap = p2pMap;
            this.rows = rows;
            this.streamType = streamType;
            this.playUrl = playUrl;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        /**
         * The strings here use pushString16, not a byte push. The three floats go last in the
         * order x, y, scale.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(this.playerId);
            pushString16(this.flvIpList);
            pushInt64(this.anchorUID);
            pushInt(this.codeRate);
            pushInt(this.columns);
            pushInt(this.gridHeight);
            pushInt(this.gridWidth);
            pushInt(this.lineId);
            pushMap(this.p2pMap, String.class);
            pushInt(this.rows);
            pushInt(this.streamType);
            pushString16(this.playUrl);
            pushFloat(this.x);
            pushFloat(this.y);
            pushFloat(this.scale);

            return super.marshall();
        }

    }

    public static class MIETransformOBStream extends HPMarshaller {
        /**
         * This shares event type 517 with MIEStartOBStream, but the payload is only the player id
         * and three floats. The two layouts differ under the same type.
         */
        public final int evtType = 517;

        public long playerId = 0;
        public float x,y,scale;    //图像属性

        public MIETransformOBStream(long playerId, float x, float y, float scale) {
            this.playerId = playerId;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(this.playerId);
            pushFloat(this.x);
            pushFloat(this.y);
            pushFloat(this.scale);

            return super.marshall();
        }
    }

    public static class MIEStopOBStream extends HPMarshaller {
        public final int evtType = 518;

        public long playerId = 0;

        /**
         * Only the player id is sent, which is enough to stop the stream.
         */
        public MIEStopOBStream(long playerId) {
            this.playerId = playerId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(this.playerId);
            return super.marshall();
        }
    }
}
