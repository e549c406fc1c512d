/*
 * Defines argument holders for media operations: one small request class per operation, each
 * implementing the YCMethodRequest interface declared at the bottom of the outer class. A request
 * keeps its arguments in public fields set by its constructor, and answers three questions:
 * getMethodId gives an integer id from the interface's constant table, getTag gives a text label,
 * and isAsync gives a flag. A few query requests also hold a result slot that starts at zero or
 * empty and is written through a setter. Many classes keep their id in a mutable methodId field
 * that setMethodId can replace after construction. The remaining static classes are plain integer
 * code tables for audio codecs, video codecs and frame types.
 */
package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLivePlayer;
import com.dallevex.sdk.live.video.YCSpVideoView;
import com.dallevex.sdk.live.video.YCVideoView;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Serves only as a namespace. It declares no fields or methods of its own and every nested type is
 * static, so any request can be built with new YCMediaRequest.X(...) without an outer instance.
 */
public class YCMediaRequest {

    /**
     * Carries a string-to-string dimension map for one stream under id SET_SDK_HEART_BEAT_REPORT
     * (0x2C7, decimal 711). The map is assigned, not copied, so entries the caller adds or removes
     * after construction are visible through getDimension and the public field.
     */
    public static class YCSetSdkHeartBeatReport implements YCMethodRequest {
        public long mStreamId;
        public Map<String, String> mDimension;

        public YCSetSdkHeartBeatReport(long streamId, Map<String, String> dimension) {
            mStreamId = streamId;
            mDimension = dimension;
        }

        public Map<String, String> getDimension() {
            return mDimension;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return SET_SDK_HEART_BEAT_REPORT;
        }

        @Override
        public String getTag() {
            return "YCSetSdkHeartBeatReport";
        }

        /**
         * Returns the constant true; nothing in the object can change the flag. Request classes
         * that hold a result slot filled by a setter return false here instead.
         */
        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Reports decoder throughput for a stream: decoded frames per second against the stream's
     * video frames per second, plus the mIsFull flag. It has the same shape as YCDecoderSlowNotify
     * apart from that flag, and uses a neighbouring id (0x173 here, 0x172 there).
     */
    public static class YCDecoderStatusNotify implements YCMethodRequest {
        public long mStreamId;
        public int mDecodedFps;
        public int mVideoFps;
        public boolean mIsFull;

        /**
         * The order is streamId, decodedFps, videoFps, isFull. The two fps arguments are both int,
         * so swapping them compiles and silently reverses the comparison they describe, for
         * example 30 decoded against 60 expected becoming 60 against 30.
         */
        public YCDecoderStatusNotify(long streamId, int decodedFps, int videoFps, boolean isFull) {
            mStreamId = streamId;
            mDecodedFps = decodedFps;
            mVideoFps = videoFps;
            mIsFull = isFull;
        }

        public int getDecodedFps() {
            return mDecodedFps;
        }

        public boolean getIsFull() {
            return mIsFull;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getVideoFps() {
            return mVideoFps;
        }

        @Override
        public int getMethodId() {
            return VIDEO_DECODER_STATUS_NOTIFY;
        }

        @Override
        public String getTag() {
            return "YCDecoderStatusNotify";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Same stream id and two fps counts as YCDecoderStatusNotify but without the boolean, sent
     * under VIDEO_DECODER_TOO_SLOW_NOTIFY (0x172). Keeping the two classes separate lets the id
     * alone pick the case.
     */
    public static class YCDecoderSlowNotify implements YCMethodRequest {
        public long mStreamId;
        public int mDecodedFps;
        public int mVideoFps;

        /**
         * As in the status notify, decodedFps comes before videoFps. Both are int, so the compiler
         * cannot catch an exchanged pair.
         */
        public YCDecoderSlowNotify(long streamId, int decodedFps, int videoFps) {
            mStreamId = streamId;
            mDecodedFps = decodedFps;
            mVideoFps = videoFps;
        }

        public int getDecodedFps() {
            return mDecodedFps;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public int getVideoFps() {
            return mVideoFps;
        }

        @Override
        public int getMethodId() {
            return VIDEO_DECODER_TOO_SLOW_NOTIFY;
        }

        @Override
        public String getTag() {
            return "YCDecoderSlowNotify";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries a stream id and an end flag under NOTIFY_RENDER_MOSAIC_STATUS (0x2C9). Unlike most
     * classes here, the fields have no m prefix and the constructor assigns them through this.
     */
    public static class YCNotifyRenderMosaicStatus implements YCMethodRequest {
        public long streamId;
        public boolean isEnd;

        public YCNotifyRenderMosaicStatus(long streamId, boolean isEnd) {
            this.streamId = streamId;
            this.isEnd = isEnd;
        }

        public boolean getIsEnd() {
            return isEnd;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return NOTIFY_RENDER_MOSAIC_STATUS;
        }

        @Override
        public String getTag() {
            return "YCNotifyRenderMosaicStatus";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Holds a single stream id for NOTIFY_RENDER_START (0x2C0, decimal 704). There is no setter,
     * but the field is public and stays writable.
     */
    public static class YCNotifyRenderStart implements YCMethodRequest {
        public long streamId;

        public YCNotifyRenderStart(long streamId) {
            this.streamId = streamId;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return NOTIFY_RENDER_START;
        }

        @Override
        public String getTag() {
            return "YCNotifyRenderStart";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Despite the Get prefix, this class has no result slot and isAsync is true, so it only
     * carries five values outward: appid, stream id, an auto flag, an fps switch count and a
     * target fps. Only streamId is final. The other four stay public and writable after
     * construction.
     */
    public static class YCGetAutoStaticsData implements YCMethodRequest {
        public int appid;
        public final long streamId;
        public int mAutoFlag;
        /**
         * Read through getFpsSwitchCnt, whose spelling differs from this field's. A rename has to
         * search for both spellings.
         */
        public int mFpsSwichtCnt;
        public int mDstFps;

        /**
         * Constructor order is appid, streamId, autoFlag, fpsSwichtCnt, dstFps. The last three are
         * all int, so a misordered call still compiles.
         */
        public YCGetAutoStaticsData(int appid, long streamId, int autoFlag, int fpsSwichtCnt, int dstFps) {
            this.appid = appid;
            this.streamId = streamId;
            this.mAutoFlag = autoFlag;
            this.mFpsSwichtCnt = fpsSwichtCnt;
            this.mDstFps = dstFps;
        }

        public int getAppid() {
            return appid;
        }

        public int getAutoFlag() {
            return mAutoFlag;
        }

        public int getDstFps() {
            return mDstFps;
        }

        public int getFpsSwitchCnt() {
            return mFpsSwichtCnt;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return GET_AUTO_STATICS_DATA;
        }

        @Override
        public String getTag() {
            return "YCGetAutoStaticsData";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * A query request: the caller names a stream and a parameter kind, and the answer comes back
     * in the param field through setParam. isAsync is false, and getMethodId reads a mutable field
     * rather than a constant.
     */
    public static class YCGetRecordParams implements YCMethodRequest {
        /**
         * getParamType sends the ordinal, not the name, so the single constant
         * E_VOD_GET_CATCH_DURATION goes out as 0. Inserting a constant ahead of it would renumber
         * it to 1 without any compile error.
         */
        public enum ParamsType {
            E_VOD_GET_CATCH_DURATION,
        }
        public long streamId;
        public ParamsType paramType;
        /**
         * Result slot. It is 0 from construction until setParam writes it, so a reader cannot tell
         * an answer of 0 from no answer at all.
         */
        public long param;
        /**
         * Preset to GET_RECORD_PARAMS (0x142, decimal 322). setMethodId can replace it, and
         * getMethodId then reports the new value, so the same object can be sent under another id.
         */
        public int methodId = GET_RECORD_PARAMS;

        public YCGetRecordParams(long streamId, ParamsType paramType) {
            this.streamId = streamId;
            this.paramType = paramType;
        }
        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getParam() {
            return param;
        }

        /**
         * Returns paramType.ordinal(). If the constructor received a null paramType, this line
         * throws NullPointerException.
         */
        public int getParamType() {
            return paramType.ordinal();
        }

        public long getStreamId() {
            return streamId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        public void setParam(long param) {
            this.param = param;
        }

        @Override
        public String getTag() {
            return "YCGetRecordParams";
        }

        /**
         * Returns false, in line with the result slot above, which is meant to be read after the
         * request has been handled.
         */
        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Carries three int timing values (video_pts, before_ms, after_ms), an output path string and
     * a stream id for START_RECORD (0x13). The underscore field names are mirrored by getters such
     * as getBefore_ms.
     */
    public static class YCStartRecord implements YCMethodRequest {
        public int video_pts;
        public int before_ms;
        public int after_ms;
        public String path;
        public long streamId;

        /**
         * Unlike most constructors here, streamId comes last. The first three arguments are all
         * int, so their order is only checked by reading the call site.
         */
        public YCStartRecord(int video_pts, int before_ms, int after_ms, String path, long streamId) {
            this.video_pts = video_pts;
            this.before_ms = before_ms;
            this.after_ms = after_ms;
            this.path = path;
            this.streamId = streamId;
        }

        public int getAfter_ms() {
            return after_ms;
        }

        public int getBefore_ms() {
            return before_ms;
        }

        public String getPath() {
            return path;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getVideo_pts() {
            return video_pts;
        }

        @Override
        public int getMethodId() {
            return START_RECORD;
        }

        @Override
        public String getTag() {
            return "YCStartRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Holds a cache directory, a cache length in seconds and a stream id for SET_RECORDER_CONFIGS
     * (0x12). The directory is read through getRecorderCacheDir, not a getter named after the
     * field.
     */
    public static class YCSetRecorderConfigs implements YCMethodRequest {
        public String cachedir;
        public int cacheseconds;
        public long streamid;

        public YCSetRecorderConfigs(String cachedir, int cacheseconds, long streamid) {
            this.cachedir = cachedir;
            this.cacheseconds = cacheseconds;
            this.streamid = streamid;
        }

        public int getCacheseconds() {
            return cacheseconds;
        }

        public String getRecorderCacheDir() {
            return cachedir;
        }

        public long getStreamid() {
            return streamid;
        }

        @Override
        public int getMethodId() {
            return SET_RECORDER_CONFIGS;
        }

        @Override
        public String getTag() {
            return "YCSetRecorderConfigs";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Maps Integer keys to HYLivePlayer.HyAutoBitrateStreamParam values for one stream. There are
     * no getters, so readers use the public fields directly. The map is stored by reference.
     * getTag returns a label without the YC prefix that most other tags carry.
     */
    public static class YCUpdateAutoBitrateStreams implements YCMethodRequest {
        public Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> streams;
        public long streamId;

        public YCUpdateAutoBitrateStreams(long streamId, Map<Integer, HYLivePlayer.HyAutoBitrateStreamParam> streams) {
            this.streamId = streamId;
            this.streams = streams;
        }

        @Override
        public int getMethodId() {
            return UPDATE_AUTO_BITRATE_STREAMS;
        }

        @Override
        public String getTag() {
            return "UpdateAutoBitrateStreams";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Holds string dimensions and Long-valued fields for one stream under STATISTIC_VIDEO_RENDER
     * (0x16A). YCDecoderStatistic has exactly the same shape under 0x169, so only the class and
     * its id say which statistic it is.
     */
    public static class YCRenderStatistic implements YCMethodRequest {
        public long mStreamId;
        public Map<String, String> mDimensions;
        public Map<String, Long> mFields;

        /**
         * Both maps are stored as given, neither copied nor checked for null, so the request
         * reflects later changes the caller makes to them.
         */
        public YCRenderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return STATISTIC_VIDEO_RENDER;
        }

        @Override
        public String getTag() {
            return "YCRenderStatistic";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Same three members as YCRenderStatistic, sent under STATISTIC_VIDEO_DECODER (0x169). Code
     * that reads either class can use identical logic.
     */
    public static class YCDecoderStatistic implements YCMethodRequest {
        public long mStreamId;
        public Map<String, String> mDimensions;
        public Map<String, Long> mFields;

        public YCDecoderStatistic(long streamId, Map<String, String> dimensions, Map<String, Long> fields) {
            mStreamId = streamId;
            mDimensions = dimensions;
            mFields = fields;
        }

        public Map<String, String> getDimensions() {
            return mDimensions;
        }

        public Map<String, Long> getFields() {
            return mFields;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return STATISTIC_VIDEO_DECODER;
        }

        @Override
        public String getTag() {
            return "YCDecoderStatistic";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Moves or scales a player by id: x, y and scale are floats with no getters, read straight
     * from the public fields. They have the same names and types as the last three fields of
     * YCStartOBStream, and both classes key on playerId.
     */
    public static class YCTransformOBStream implements YCMethodRequest {
        public long playerId;
        public float x;
        public float y;
        public float scale;
        /**
         * The parameter id is stored as playerId. No range check is made on the floats, so zero or
         * negative scale values pass through unchanged.
         */
        public YCTransformOBStream(long id, float x, float y, float scale) {
            this.playerId = id;
            this.x = x;
            this.y = y;
            this.scale = scale;
        }

        @Override
        public int getMethodId() {
            return TRANSFORM_OB_STREAM;
        }

        @Override
        public String getTag() {
            return "TransformOBStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Carries only a player id for STOP_OB_STREAM (0x192). The field is declared after the
     * methods, at the bottom of the class.
     */
    public static class YCStopOBStream implements YCMethodRequest {

        public YCStopOBStream(long id) {
            this.playerId = id;
        }

        @Override
        public int getMethodId() {
            return STOP_OB_STREAM;
        }

        @Override
        public String getTag() {
            return "StopOBStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long playerId;
    }

    /**
     * Bundles fifteen fields describing one player: server IPs, an anchor uid, code rate, a grid
     * of rows and columns with cell width and height, a line id, a peer map, a stream type, a play
     * URL, and the same x, y and scale that YCTransformOBStream updates. The list and map are
     * stored by reference.
     */
    public static class YCStartOBStream implements YCMethodRequest {
        public long playerId;
        public List<String> flvIpList;
        public long anchorUID ;
        public int codeRate ;
        public int columns ;
        public int gridHeight ;
        public int gridWidth ;
        public int lineId ;
        public Map<String, String> p2pMap;
        public int rows ;
        public int streamType ;
        public String playUrl;
        public float x;
        public float y;
        public float scale;

        /**
         * Parameters follow field declaration order exactly. codeRate, columns, gridHeight,
         * gridWidth and lineId are five adjacent ints, followed later by rows and streamType, so a
         * shifted argument compiles and lands in the wrong field.
         */
        public YCStartOBStream( long playerId, List<String> flvIpList, long anchorUID ,
        int codeRate ,
        int columns ,
        int gridHeight ,
        int gridWidth ,
        int lineId ,
        Map<String, String> p2pMap ,
        int rows,
        int streamType,
        String playUrl,
        float x,
        float y,
        float  scale

        ){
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

        @Override
        public int getMethodId() {
            return START_OB_STREAM;
        }

        @Override
        public String getTag() {
            return "StartOBStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Describes a move from myStreamId to targetStreamId with the line, code rate, URL, IP list,
     * peer map, auto-bitrate setting and a pull reason. The fields are declared after the methods.
     * The class has no getters, so readers use the public fields.
     */
    public static class YCSwitchStream implements YCMethodRequest
    {

        /**
         * Two leading longs, myStreamId and then targetStreamId, share a type, so reversing them
         * compiles and switches in the wrong direction. pullStreamReason is an enum reference and
         * may be null, since nothing checks it.
         */
        public YCSwitchStream(long myStreamId,
                              long targetStreamId,
                              int lineId,
                              int codeRate,
                              String playUrl,
                              List<String> flvIpList,
                              Map<String, String> p2pMap,
                              int autoBitrate,
                              HYConstant.PULL_STREAM_REASON pullStreamReason) {
            this.myStreamId = myStreamId;
            this.targetStreamId = targetStreamId;
            this.lineId = lineId;
            this.codeRate = codeRate;
            this.playUrl = playUrl;
            this.flvIpList = flvIpList;
            this.p2pMap = p2pMap;
            this.autoBitrate = autoBitrate;
            this.pullStreamReason = pullStreamReason;
        }

        @Override
        public int getMethodId() {
            return SWITCH_STREAM;
        }

        @Override
        public String getTag() {
            return "SwitchStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long myStreamId;
        public long targetStreamId;
        public int lineId;
        public int codeRate;
        public String playUrl;
        public List<String> flvIpList;
        public Map<String, String> p2pMap;
        public int autoBitrate;
        public HYConstant.PULL_STREAM_REASON pullStreamReason;

    }
    /**
     * Holds a stream id and the reconnect URL as a raw byte array. How the bytes are encoded is
     * left to the caller, and the array is stored without copying.
     */
    public static class YCRtmpReconnection implements YCMethodRequest {
        public long streamId;

        public byte[] url;
        public YCRtmpReconnection(long streamId, byte[] url)
        {
            this.streamId = streamId;
            this.url = url;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        @Override
        public int getMethodId() {
            return SEND_RTMP_RECONNECTION;
        }

        @Override
        public String getTag() {
            return "YCRtmpReconnection";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Sets an int flow-control policy for one stream under SET_RTMP_POLICY (0x13E).
     */
    public static class YCRtmpFlowControlPolicy implements YCMethodRequest {
        public int policy;

        public long streamId;
        /**
         * Takes streamId first and policy second, the reverse of the field declaration order. Both
         * are numeric, and an int argument widens into the long parameter, so a reversed call
         * still compiles.
         */
        public YCRtmpFlowControlPolicy(long streamId, int policy)
        {
            this.policy = 0;
            this.policy = policy;
            this.streamId = streamId;
        }

        public int getPolicy() {
            return policy;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return SET_RTMP_POLICY;
        }

        @Override
        public String getTag() {
            return "YCRtmpFlowControlPolicy";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * One class covers both directions for a room's audio upload channel: only the boolean
     * mIsStart differs between a start and a stop.
     */
    public static class YCOpenAudioUploadChannel implements YCMethodRequest {
        public boolean mIsStart;
        public long mRoomId;
        public YCOpenAudioUploadChannel(long roomId, boolean isStart){
            this.mRoomId = roomId;
            this.mIsStart = isStart;
        }

        public boolean getIsStart(){
            return mIsStart;
        }

        public long getRoomId() {
            return mRoomId;
        }

        @Override
        public int getMethodId() {
            return OPEN_AUDIO_UPLOAD_CHANNEL;
        }

        @Override
        public String getTag() {
            return "YCOpenAudioUploadChannel";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Mutes or unmutes everyone in a room. A single boolean carries both directions, under
     * MUTE_ALL_USER (0x149).
     */
    public static class YCVoiceRoomMuteAllUser implements YCMethodRequest {
        public boolean mMute;
        public long mRoomId;
        public YCVoiceRoomMuteAllUser(long roomId,boolean isMute){
            this.mRoomId = roomId;
            this.mMute = isMute;
        }

        public boolean getIsMute(){
            return mMute;
        }

        public long getRoomId() {
            return mRoomId;
        }

        @Override
        public int getMethodId() {
            return MUTE_ALL_USER;
        }

        @Override
        public String getTag() {
            return "YCVoiceRoomMuteAllUser";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Targets one user in a room by uid and session id, with a mute flag, under MUTE_SPECIFIC_USER
     * (0x148).
     */
    public static class YCVoiceRoomMuteSpecificUser implements YCMethodRequest {
        public boolean mMute;
        public long mRoomId;
        public long mUid;
        public  long mSessionId;
        /**
         * The order is roomId, uid, sessionId, isMute. The three longs are interchangeable to the
         * compiler, so their order matters at every call site.
         */
        public YCVoiceRoomMuteSpecificUser(long roomId,long uid, long sessionId, boolean isMute){
            this.mRoomId = roomId;
            this.mMute = isMute;
            this.mUid = uid;
            this.mSessionId = sessionId;
        }

        public boolean getIsMute(){
            return mMute;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public long getSessionId() {
            return mSessionId;
        }

        public long getUid() {
            return mUid;
        }

        @Override
        public int getMethodId() {
            return MUTE_SPECIFIC_USER;
        }

        @Override
        public String getTag() {
            return "YCVoiceRoomMuteSpecificUser";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Holds a room id and a stream id for LEAVE_MEDIA_PROXY (0x147). The constructor parameter is
     * spelled stremId and stored in mStreamId.
     */
    public  static class YCLeaveMediaProxy implements YCMethodRequest{

        public long mRoomId;
        public long mStreamId;
        public YCLeaveMediaProxy(long roomId,long stremId) {
            this.mRoomId = roomId;
            this.mStreamId = stremId;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return LEAVE_MEDIA_PROXY;
        }

        @Override
        public String getTag() {
            return "YCLeaveMediaProxy";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Despite the Get prefix, there is no result slot and isAsync is true: it carries a room id, a
     * stream id and a login config outward. The config is returned by
     * getVoiceRoomDownStreamConfig, a name that differs from the field's.
     */
    public static class YCGetMediaProxy implements YCMethodRequest {
        public long mRoomId;
        public long mStreamId;
        public HYConstant.HYVoiceRoomLoginConfig mConfig;
        public YCGetMediaProxy(long roomId, long streamId, HYConstant.HYVoiceRoomLoginConfig config) {
            this.mRoomId = roomId;
            this.mStreamId = streamId;
            this.mConfig = config;
        }

        public long getRoomId() {
            return mRoomId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public HYConstant.HYVoiceRoomLoginConfig getVoiceRoomDownStreamConfig() {
            return mConfig;
        }

        @Override
        public int getMethodId() {
            return  GET_MEDIA_PROXY;
        }

        @Override
        public String getTag() {
            return "YCGetMediaProxy";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Wraps a single HYVoiceRoomConfig reference, which is stored without copying. The field name
     * repeats the word Config, and getVoiceRoomConfig reads it.
     */
    public static class YCSetVoiceRoomConfig implements YCMethodRequest {
        public HYConstant.HYVoiceRoomConfig voiceRoomConfigConfig;
        public YCSetVoiceRoomConfig(HYConstant.HYVoiceRoomConfig config){
            voiceRoomConfigConfig=config;
        }

        public HYConstant.HYVoiceRoomConfig getVoiceRoomConfig() {
            return voiceRoomConfigConfig;
        }

        @Override
        public int getMethodId() {
            return SET_VOICE_ROOM_CONFIG;
        }

        @Override
        public String getTag() {
            return "YCSetVoiceRoomConfig";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Wraps one CloudStreamTaskModifyReq under CLOUDSTREAM_TASK_MODIFY (0x12E). isAsync returns
     * false here, and nothing in the class is written back, so the flag is its only difference
     * from the other wrappers.
     */
    public static class YCCloudStreamTaskModify implements YCMethodRequest {
        public HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq;
        public YCCloudStreamTaskModify(HYConstant.CloudStreamTaskModifyReq cloudStreamTaskModifyReq){
            this.cloudStreamTaskModifyReq=cloudStreamTaskModifyReq;
        }

        public HYConstant.CloudStreamTaskModifyReq getCloudStreamTaskModifyReq() {
            return cloudStreamTaskModifyReq;
        }

        @Override
        public int getMethodId() {
            return CLOUDSTREAM_TASK_MODIFY;
        }

        @Override
        public String getTag() {
            return "YCCloudStreamTaskModify";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Carries a uid and an int speed for SET_VOICE_FADEIN (0x102). The constructor takes uid
     * first, the reverse of the field declaration order.
     */
    public static class YCSetVoiceFadein implements YCMethodRequest {
        public int speed;
        public long uid;

        public YCSetVoiceFadein(long uid, int speed){
            this.uid=uid;
            this.speed=speed;
        }

        public int getSpeed() {
            return speed;
        }

        public long getUid() {
            return uid;
        }

        @Override
        public int getMethodId() {
            return SET_VOICE_FADEIN;
        }

        @Override
        public String getTag() {
            return "YCSetVoiceFadein";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * A query for a stream's render pts. renderPts is the result slot: 0 until setRenderPts writes
     * it. isAsync is false so the slot can be read once handling returns.
     */
    public static class YCGetVideoRenderPts implements YCMethodRequest {
        public long streamId;
        public long renderPts;
        /**
         * Preset to GET_VIDEO_RENDER_PTS (0x101). setMethodId replaces it, and getMethodId reads
         * the field, so the id can differ from the class name.
         */
        public int methodId = GET_VIDEO_RENDER_PTS;
        public YCGetVideoRenderPts(long streamId)
        {
            this.streamId = streamId;
        }
        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getRenderPts() {
            return renderPts;
        }

        public long getStreamId() {
            return streamId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        public void setRenderPts(long renderPts) {
            this.renderPts = renderPts;
        }

        @Override
        public String getTag() {
            return "YCGetVideoRenderPts";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Holds only a final stream id with no getter; callers read mStreamId directly.
     */
    public static class YCForceKeyFrame implements YCMethodRequest {
        public final long mStreamId;
        /**
         * TAG is an instance field, not static, so each request holds its own reference to the
         * literal. getTag returns this field rather than a literal inside the method.
         */
        public final String TAG = "ForceKeyFrame";
        public YCForceKeyFrame(long streamId)
        {
            this.mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return FORCE_KEY_FRAME;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Pushes one texture frame synchronously: isAsync is false. Besides the texture id, size,
     * rotation and timestamp, it carries a float matrix and an extra byte array, and has no
     * getters.
     */
    public static class YCPushVideoTexture implements YCMethodRequest {
        public final String TAG = "PushVideoTexture";
        public long streamId;
        public int textureId;
        public int width;
        public int height;
        public int rotation;
        public long timestamp;
        /**
         * Stored as given, without a copy or a length check. A caller that reuses one array for
         * successive frames changes what any earlier, unhandled request holds.
         */
        public float[] matrix;
        public byte[] extraData;
        public YCPushVideoTexture(long streamId, int textureId, int width, int height, int rotation, long timestamp, float[] matrix, byte[] extraData)
        {
            this.streamId = streamId;
            this.textureId = textureId;
            this.width = width;
            this.height = height;
            this.rotation = rotation;
            this.timestamp = timestamp;
            this.matrix = matrix;
            this.extraData = extraData;
        }

        @Override
        public int getMethodId() {
            return PUSH_VIDEO_TEXTURE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Pushes one frame of pixel data with a format code, width and height. isAsync is false, and
     * only the stream id has a getter.
     */
    public static class YCPushRGBAVideoData implements YCMethodRequest {
        public final String TAG = "PushRGBAVideoData";
        public long mStreamId;
        public byte[] mData;
        public long mTimestampInMs;
        public int mFmtType;
        public int mWidth;
        public int mHeight;
        public byte[] mExtraData;
        /**
         * timestamp is stored in mTimestampInMs, so callers pass milliseconds. fmttype is an int
         * that is not checked against any table here.
         */
        public YCPushRGBAVideoData(long streamId, byte[] data, long timestamp, int fmttype, int width, int height, byte[] extraData)
        {
            mStreamId = streamId;
            mData = data;
            mTimestampInMs = timestamp;
            mFmtType = fmttype;
            mWidth = width;
            mHeight = height;
            mExtraData = extraData;
        }

        @Override
        public int getMethodId() {
            return PUSH_RGBAVIDEO_DATA;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Same shape as YCPushRGBAVideoData without width and height, under PUSH_RAWVIDEO_DATA
     * (0x107). It is also synchronous.
     */
    public static class YCPushRawVideoData implements YCMethodRequest {
        public final String TAG = "PushRawVideoData";
        public long mStreamId;
        public byte[] mData;
        public long mTimestampInMs;
        public int mFmtType;
        public byte[] mExtraData;
        public YCPushRawVideoData(long streamId, byte[] data, long timestamp, int fmttype, byte[] extraData)
        {
            mStreamId = streamId;
            mData = data;
            mTimestampInMs = timestamp;
            mFmtType = fmttype;
            mExtraData = extraData;
        }

        @Override
        public int getMethodId() {
            return PUSH_RAWVIDEO_DATA;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Holds a stream id for STOP_RAWVIDEO_PUBLISH (0x106). It pairs with YCStartRawVideoPublish
     * under 0x105.
     */
    public static class YCStopRawVideoPublish implements YCMethodRequest {
        public final String TAG = "StopRawVideoPublish";
        public long mStreamId;
        public YCStopRawVideoPublish(long streamId)
        {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return STOP_RAWVIDEO_PUBLISH;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId() {
            return mStreamId;
        }
    }

    /**
     * Every field is final and there are no getters, so the values fixed at construction are read
     * directly from the public fields.
     */
    public static class YCStartRawVideoPublish implements YCMethodRequest {
        public final String TAG = "StartRawVideoPublish";
        public final long mStreamId;
        public final int mWidth;
        public final int mHeight;
        public final int mFps;
        public final int mKbps;
        public final boolean mIsHard;
        public final boolean mIsHEVC;
        public final boolean mIsTextureExt;
        /**
         * The trailing booleans isHard, isHEVC and isTextureExt are positional. Swapping any two
         * compiles and sends different flags, and width, height, fps and kbps are four adjacent
         * ints with the same risk.
         */
        public YCStartRawVideoPublish(long streamId, int width, int height, int fps, int kbps, boolean isHard, boolean isHEVC, boolean isTextureExt)
        {
            mStreamId = streamId;
            mWidth = width;
            mHeight = height;
            mFps = fps;
            mKbps = kbps;
            mIsHard = isHard;
            mIsHEVC = isHEVC;
            mIsTextureExt = isTextureExt;
        }

        @Override
        public int getMethodId() {
            return START_RAWVIDEO_PUBLISH;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Holds a stream id for STOP_CAMERA_PUBLISH (0x104). The start counterpart that follows uses
     * 0x103.
     */
    public static class YCStopCameraPublish implements YCMethodRequest {
        public final String TAG = "StopCameraPublish";
        public long mStreamId;

        public YCStopCameraPublish(long streamId) {
            this.mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return STOP_CAMERA_PUBLISH;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId()
        {
            return mStreamId;
        }
    }

    /**
     * Mirror of YCStopCameraPublish with START_CAMERA_PUBLISH (0x103).
     */
    public static class YCStartCameraPublish implements YCMethodRequest {
        public final String TAG = "StartCameraPublish";
        public long mStreamId;

        public YCStartCameraPublish(long streamId) {
            this.mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return START_CAMERA_PUBLISH;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId()
        {
            return mStreamId;
        }
    }

    /**
     * Stream id for STOP_MIC_PUBLISH (0x77). Its tag starts with a lower-case letter, unlike most
     * tags here.
     */
    public static class YCStopMicPublish implements YCMethodRequest {
        public final String TAG = "stopMicPublish";
        public long mStreamId;
        public YCStopMicPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return STOP_MIC_PUBLISH;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId()
        {
            return mStreamId;
        }
    }

    /**
     * Mirror of YCStopMicPublish under START_MIC_PUBLISH (0x76).
     */
    public static class YCStartMicPublish implements YCMethodRequest {
        public final String TAG = "startMicPublish";
        public long mStreamId;
        public YCStartMicPublish(long streamId) {
            mStreamId = streamId;
        }

        @Override
        public int getMethodId() {
            return START_MIC_PUBLISH;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }

        public long getStreamId()
        {
            return mStreamId;
        }
    }

    /**
     * Carries a stream id and an int volume. No range is enforced, so negative or very large
     * values pass through.
     */
    public static class YCSetVoiceVolume implements YCMethodRequest {
        public long streamId;
        public int volume;

        public YCSetVoiceVolume(long streamId, int volume)
        {
            this.streamId = streamId;
            this.volume = volume;
        }

        public long getStreamId()
        {
            return streamId;
        }

        public int getVolume()
        {
            return volume;
        }

        @Override
        public int getMethodId() {
            return SET_VOICE_VOLUME;
        }

        @Override
        public String getTag() {
            return "YCSetVoiceVolume";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Pairs a video stream id with an audio stream id under TIE_AVSTREAM (0xF6). The id is a
     * mutable field, and setMethodId can replace it.
     */
    public static class YCTieAVStream implements YCMethodRequest {
        public int methodId = TIE_AVSTREAM;
        public long videoStreamId;
        public long audioStreamId;
        /**
         * Video comes first, audio second. Both are long, so the compiler cannot catch a reversed
         * pair.
         */
        public YCTieAVStream(long videoStreamId, long audioStreamId)
        {
            this.videoStreamId = videoStreamId;
            this.audioStreamId = audioStreamId;
        }

        public long getAudioStreamId()
        {
            return audioStreamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getVideoStreamId()
        {
            return videoStreamId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCTieAVStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    public static class YCSetUserInfo implements YCMethodRequest {
        public final String TAG = "SetUserInfo";
        /**
         * Unlike the methodId fields elsewhere, this one is final and there is no setter, so a
         * user-info request always reports SET_USERINFO (0xF5).
         */
        public final int methodID = SET_USERINFO;
        /**
         * 应用appid
         */
        public int mAppid = 0;
        /**
         * 用户UID
         */
        public long mUserUid = 0;
        /**
         * 用户网络IP地址
         */
        public int mWanIp = 0;
        /**
         * 用户网络运营商
         */
        public int mWanIsp = 0;
        /**
         * 用户地域
         */
        public int mAreaType = 0;
        /**
         * 用户token
         */
        public byte[] mToken = null;
        /**
         * 用户token类型
         */
        public int mTokenType = 0;

        /**
         * Parameter names start with capitals but map one-to-one onto the m-prefixed fields. The
         * token array is kept by reference, so later changes to it show through getToken.
         */
        public YCSetUserInfo(int AppID, long UserUID, int WanIp, int WanIsp, int AreaType, byte[] Token, int TokenType)
        {
            mAppid = AppID;
            mUserUid = UserUID;
            mWanIp = WanIp;
            mWanIsp = WanIsp;
            mAreaType = AreaType;
            mToken = Token;
            mTokenType = TokenType;
        }

        public int getAppid() {
            return mAppid;
        }

        public int getAreaType() {
            return mAreaType;
        }

        public byte[] getToken() {
            return mToken;
        }

        public int getTokenType() {
            return mTokenType;
        }

        public long getUserUid() {
            return mUserUid;
        }

        public int getWanIp() {
            return mWanIp;
        }

        public int getWanIsp() {
            return mWanIsp;
        }

        /**
         * Every field has a plain setter, so an instance can be built once and adjusted before it
         * is sent. Nothing validates the new values.
         */
        public void setAppid(int appid) {
            mAppid = appid;
        }

        public void setAreaType(int areaType) {
            mAreaType = areaType;
        }

        public void setToken(byte[] token) {
            mToken = token;
        }

        public void setTokenType(int tokenType) {
            mTokenType = tokenType;
        }

        public void setUserUid(long userUid) {
            mUserUid = userUid;
        }

        public void setWanIp(int wanIp) {
            mWanIp = wanIp;
        }

        public void setWanIsp(int wanIsp) {
            mWanIsp = wanIsp;
        }

        @Override
        public int getMethodId() {
            return methodID;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Sets a cache limit in milliseconds for one stream and URL. The limit is read through
     * getTime, not a name matching timeInMs.
     */
    public static class YCVodSetMaxCacheTime implements YCMethodRequest{
        public long streamId;
        public byte[] url;
        public int timeInMs;
        public int methodId = VOD_SET_MAX_CACHE_TIME;
        /**
         * Argument order is streamId, timeInMs, url, which differs from the field declaration
         * order (streamId, url, timeInMs).
         */
        public YCVodSetMaxCacheTime(long streamId, int timeInMs, byte[] url)
        {
            this.streamId = streamId;
            this.timeInMs = timeInMs;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getTime() {
            return timeInMs;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCVodSetMaxCacheTime";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Turns looping on or off for a stream and URL. The flag is read with getbLoop, which keeps
     * the field's b prefix.
     */
    public static class YCVodSetLoopPlay implements YCMethodRequest{
        public long streamId;
        public byte[] url;
        public boolean bLoop;
        public int methodId = VOD_SET_LOOP_PLAY;
        public YCVodSetLoopPlay(long streamId, boolean bLoop, byte[] url)
        {
            this.streamId = streamId;
            this.bLoop = bLoop;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public boolean getbLoop() {
            return bLoop;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCVodSetLoopPlay";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries an int play speed for a stream and URL. The meaning of particular speed values is
     * not encoded here, and any int is accepted.
     */
    public static class YCVodSetTrickPlaySpeed implements YCMethodRequest{
        public int playSpeed;
        public long streamId;
        public byte[] url;
        public int methodId = VOD_SET_TRICK_PLAY_SPEED;
        public YCVodSetTrickPlaySpeed(long streamId, int playSpeed, byte[] url)
        {
            this.streamId = streamId;
            this.playSpeed = playSpeed;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public int getPlaySpeed() {
            return playSpeed;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCVodSetTrickPlaySpeed";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Chooses a playback mode for a stream and URL. The nested enum is named playMode, the same as
     * the field that holds it.
     */
    public static class YCVodSetPlaybackMode implements YCMethodRequest{
        public enum playMode {
            //音视频播放
            E_VOD_AUDIO_VIDEO_PLAYBACK,
            ///只播放音频
            E_VOD_AUDIO_ONLY_PLAYBACK,
            ///只播放视频
            E_VOD_VIDEO_ONLY_PLAYBACK,
            //后台播放
            E_VOD_AUDIO_BACKGROUD_PLAYBACK,
        }
        public long streamId;
        /**
         * The field shares its name with the enum type. In an expression Java resolves playMode to
         * this field, which is why the constructor's plain playMode = mode assignment writes the
         * field.
         */
        public playMode playMode;
        public byte[] url;
        public int methodId = SET_PLAYBACK_MODE;
        public YCVodSetPlaybackMode(long streamId, playMode mode, byte[] url)
        {
            this.streamId = streamId;
            playMode = mode;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        /**
         * Sends the ordinal: E_VOD_AUDIO_VIDEO_PLAYBACK is 0, E_VOD_AUDIO_ONLY_PLAYBACK 1,
         * E_VOD_VIDEO_ONLY_PLAYBACK 2, E_VOD_AUDIO_BACKGROUD_PLAYBACK 3. Reordering the enum
         * renumbers them, and a null mode throws NullPointerException here.
         */
        public int getPlayMode() {
            return playMode.ordinal();
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        /**
         * The returned label is spelled YCVodSstPlaybackMode, not the class name, so log searches
         * need that exact text.
         */
        @Override
        public String getTag() {
            return "YCVodSstPlaybackMode";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Seeks a stream to a long playback time under GET_VOD_SEEK (0xF9). There is no result slot
     * despite the Get in the constant name, and isAsync is true.
     */
    public static class YCVodSeek implements YCMethodRequest{
        public long playbackTime;
        public long streamId;
        public byte[] url;
        public int methodId = GET_VOD_SEEK;
        /**
         * The order is streamId, playbackTime, url. Both leading arguments are long, so reversing
         * them compiles.
         */
        public YCVodSeek(long streamId, long playbackTime, byte[] url)
        {
            this.streamId = streamId;
            this.playbackTime = playbackTime;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getPlaybackTime() {
            return playbackTime;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCVodSeek";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Replaces the URL for a stream under GET_VOD_UPDATE_URL (0x113). Like YCVodSeek, it writes
     * nothing back.
     */
    public static class YCVodUpdateUrl implements YCMethodRequest{
        public long streamId;
        public byte[] url;
        public int methodId = GET_VOD_UPDATE_URL;
        public YCVodUpdateUrl(long streamId, byte[] url)
        {
            this.streamId = streamId;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCVodUpdateUrl";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * A synchronous query. The caller picks one of five parameter kinds, and the answer is written
     * into param through setParam.
     */
    public static class YCVodGetParams implements YCMethodRequest{
        /**
         * Sent as an ordinal: E_VOD_GET_UNKNOWN 0, E_VOD_GET_PLAYER_STATE 1, E_VOD_GET_TOTAL_TIME
         * 2, E_VOD_GET_PLAYED_TIME 3, E_VOD_GET_PLAYER_INFO 4. New kinds appended at the end keep
         * the existing numbers.
         */
        public enum ParamsType {
            //无类型
            E_VOD_GET_UNKNOWN,
            //获取当前播放状态
            E_VOD_GET_PLAYER_STATE,
            //获取当前媒体时长
            E_VOD_GET_TOTAL_TIME,
            //获取已经播放的当前时间
            E_VOD_GET_PLAYED_TIME,
            //获取播放器信息
            E_VOD_GET_PLAYER_INFO,
        }
        public ParamsType paramType;
        public long streamId;
        public byte[] url;
        /**
         * Result slot, 0 until setParam writes it. A real answer of 0 looks the same as no answer.
         */
        public long param;
        public int methodId = GET_VOD_PARAMS;
        public YCVodGetParams(long streamId, ParamsType paramType, byte[] url)
        {
            this.streamId = streamId;
            this.paramType = paramType;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getParam() {
            return param;
        }

        /**
         * Returns paramType.ordinal(). For example, E_VOD_GET_TOTAL_TIME yields 2. A null
         * paramType throws NullPointerException.
         */
        public int getParamType() {
            return paramType.ordinal();
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        public void setParam(long param) {
            this.param = param;
        }

        @Override
        public String getTag() {
            return "YCVodGetParams";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * A synchronous query whose answer is text. setInfo writes the result into info, which getInfo
     * returns.
     */
    public static class YCVodGetPlayerInfo implements YCMethodRequest{
        public long streamId;
        public int methodId = GET_VOD_PLAYER_INFO;
        /**
         * Starts as an empty string rather than null, so getInfo returns null only if
         * setInfo(null) has been called.
         */
        public String info = "";
        public YCVodGetPlayerInfo(long streamId)
        {
            this.streamId = streamId;
        }

        public String getInfo() {
            return info;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCVodGetPlayerInfo";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * A synchronous query for a stream's code rate. codeRate is the long result slot, 0 until
     * setCodeRate writes it.
     */
    public static class YCGetPlayCodeRate implements YCMethodRequest{
        public long streamId;
        public byte[] url;
        public long codeRate;
        public int methodId = GET_PLAY_CODE_RATE;
        public YCGetPlayCodeRate(long streamId, byte[] url)
        {
            this.streamId = streamId;
            this.url = url;
        }

        public long getCodeRate() {
            return codeRate;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setCodeRate(long codeRate) {
            this.codeRate = codeRate;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCGetPlayCodeRate";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Sets a code rate for a stream and URL under SET_PLAY_CODE_RATE (0x13C). Its query
     * counterpart YCGetPlayCodeRate uses 0x13D.
     */
    public static class YCSetPlayCodeRate implements YCMethodRequest{
        public long streamId;
        public long codeRate;
        public byte[] url;
        public int methodId = SET_PLAY_CODE_RATE;
        /**
         * The code rate is the last argument, after url. The fields are declared in a different
         * order (streamId, codeRate, url).
         */
        public YCSetPlayCodeRate(long streamId, byte[] url, long codeRate)
        {
            this.streamId = streamId;
            this.codeRate = codeRate;
            this.url = url;
        }

        public long getCodeRate() {
            return codeRate;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCSetPlayCodeRate";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Pauses or resumes a stream with one boolean. The flag is read through getbPause.
     */
    public static class YCPauseStream implements YCMethodRequest{
        public long streamId;
        public boolean bPause;
        public byte[] url;
        public int methodId = PAUSE_STREAM;
        public YCPauseStream(long streamId, boolean bPause, byte[] url)
        {
            this.streamId = streamId;
            this.bPause = bPause;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public boolean getbPause() {
            return bPause;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCPauseStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries no arguments at all. Its only state is the mutable methodId, preset to 0xFF, so
     * every instance is interchangeable until setMethodId changes one.
     */
    public static class YCStopHuyaStream implements YCMethodRequest{
        public int methodId = STOP_HUYA_STREAM;

        @Override
        public int getMethodId() {
            return methodId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCStopHuyaStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Holds a stream id under STOP_STREAM (0xF4). The start request, YCStartStream, uses 0xF3.
     */
    public static class YCStopStream implements YCMethodRequest{
        public long streamId;
        public int methodId = STOP_STREAM;

        public YCStopStream(long streamId)
        {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCStopStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Like the argument-free stop request above, its only state is methodId, preset to
     * STOP_CLOUD_MIX (0x10B).
     */
    public static class YCStopCloudMix implements YCMethodRequest{

        public int methodId = STOP_CLOUD_MIX;

        @Override
        public int getMethodId() {
            return methodId;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCStopCloudMix";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Describes a cloud mix layout: a room id, a stream name, a type code, vectors of media and
     * resource inputs, and an output description.
     */
    public static class YCUpdateCloudMix implements YCMethodRequest{
        public String roomId;
        public String streamName;
        public int cloudMixType;
        public Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfoVector;
        public Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfoVector;
        public HYConstant.CloudMixOutputInfo outputInfo;

        public int methodId = UPDATE_CLOUD_MIX;

        public YCUpdateCloudMix(String roomId,
                                String streamName,
                                int cloudMixType,
                                Vector<HYConstant.cloudMixMediaInputInfo> mediaInputInfoVector,
                                Vector<HYConstant.cloudMixResourceInputInfo> resourceInputInfoVector,
                                HYConstant.CloudMixOutputInfo cloudMixOutputInfo)
        {
            this.roomId=roomId;
            this.streamName = streamName;
            this.cloudMixType = cloudMixType;

            // A null media vector becomes a new empty vector, so getMediaInputInfo never returns
            // null. A non-null vector is copied, so later adds or removes on the caller's vector
            // do not reach this request, though the element objects are still shared.
            if(null != mediaInputInfoVector)
            {
                this.mediaInputInfoVector = new Vector<>(mediaInputInfoVector);
            }
            else {
                this.mediaInputInfoVector = new Vector<>();
            }

            // The same rule applies to resource inputs: null becomes empty and a non-null vector
            // is copied at the top level only. outputInfo below is not treated this way and may be
            // null.
            if(null != resourceInputInfoVector)
            {
                this.resourceInputInfoVector = new Vector<>(resourceInputInfoVector);
            }
            else {
                this.resourceInputInfoVector = new Vector<>();
            }

            this.outputInfo = cloudMixOutputInfo;
        }

        public int getCloudMixType() {
            return cloudMixType;
        }

        /**
         * Returns the request's own copy, not a fresh one, so changes made through the returned
         * vector alter what this request carries.
         */
        public Vector<HYConstant.cloudMixMediaInputInfo> getMediaInputInfo() {
            return mediaInputInfoVector;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public HYConstant.CloudMixOutputInfo getOutputInfo() {
            return outputInfo;
        }

        public Vector<HYConstant.cloudMixResourceInputInfo> getResourceInputInfo() {
            return resourceInputInfoVector;
        }

        public String getRoomId() {
            return roomId;
        }


        /**
         * Returns streamName. The getter is named getStringName, which callers must use as it
         * stands.
         */
        public String getStringName() {
            return streamName;
        }


        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCUpdateCloudMix";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Collects a test upload's settings: session and stream ids, code rate, audio and codec flags,
     * a sequence id, byte-array name and extra parameters, a client type, an app system name and
     * an Integer-to-Integer map. seqId and the byte arrays and map are final references, while the
     * rest stay writable.
     */
    public static class YCStartUploadTest implements  YCMethodRequest{

        public long sid;
        public int codeRate;
        public boolean pureAudio;
        public boolean is265;
        public boolean isOpus;
        public final long seqId;
        public final byte[] streamName;
        public final byte[] extParam;
        public int clientType;
        public long streamId;
        public final byte[] appSysName;
        public final Map<Integer, Integer> param;
        public int methodId = START_UPLOAD_TEST;
        /**
         * Twelve positional arguments. The three booleans pureAudio, is265 and isOpus sit
         * together, so an exchanged pair compiles. The param map is stored by reference.
         */
        public YCStartUploadTest(long sid,
                                 int codeRate,
                                 boolean pureAudio,
                                 boolean is265,
                                 boolean isOpus,
                                 long seqId,
                                 byte[] streamName,
                                 byte[] extParam,
                                 int clientType,
                                 long streamId,
                                 byte[] appSysName,
                                 Map<Integer, Integer> param)
        {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.param = param;
        }

        public byte[] getAppSysName() {
            return appSysName;
        }

        public int getClientType() {
            return clientType;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public byte[] getExtParam() {
            return extParam;
        }

        public boolean getIs265() {
            return is265;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public Map<Integer, Integer> getParam() {
            return param;
        }

        public boolean getPureAudio() {
            return pureAudio;
        }

        public long getSeqId() {
            return seqId;
        }

        public long getSid() {
            return sid;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getStreamName() {
            return streamName;
        }

        /**
         * Named isOpus like a boolean getter, while is265 uses getIs265. Both styles appear in
         * this class.
         */
        public boolean isOpus() {
            return isOpus;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCStartUploadTest";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Shares the first eleven fields with YCStartUploadTest but drops the Integer map and adds a
     * path and a URL, both as byte arrays. It is sent under START_PUBLISH (0xFC).
     */
    public static class YCStartPublish implements YCMethodRequest{

        public long sid;
        public int codeRate;
        public boolean pureAudio;
        public boolean is265;
        public boolean isOpus;
        public final long seqId;
        public final byte[] streamName;
        public final byte[] extParam;
        public int clientType;
        public long streamId;
        public final byte[] appSysName;
        public final byte[] path;
        public final byte[] url;
        public int methodId = START_PUBLISH;

        /**
         * url comes before path in the argument list, although path is declared first among the
         * fields. Both are byte[], so a swapped call compiles.
         */
        public YCStartPublish(long sid,
                              int codeRate,
                              boolean pureAudio,
                              boolean is265,
                              boolean isOpus,
                              long seqId,
                              byte[] streamName,
                              byte[] extParam,
                              int clientType,
                              long streamId,
                              byte[] appSysName,
                              byte[] url,
                              byte[] path)
        {
            this.sid = sid;
            this.codeRate = codeRate;
            this.pureAudio = pureAudio;
            this.is265 = is265;
            this.isOpus = isOpus;
            this.seqId = seqId;
            this.streamName = streamName;
            this.extParam = extParam;
            this.clientType = clientType;
            this.streamId = streamId;
            this.appSysName = appSysName;
            this.path = path;
            this.url = url;
        }

        public byte[] getAppSysName() {
            return appSysName;
        }

        public int getClientType() {
            return clientType;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public byte[] getExtParam() {
            return extParam;
        }

        public boolean getIs265() {
            return is265;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public byte[] getPath() {
            return path;
        }

        public boolean getPureAudio() {
            return pureAudio;
        }

        public long getSeqId() {
            return seqId;
        }

        public long getSid() {
            return sid;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getStreamName() {
            return streamName;
        }

        public byte[] getUrl() {
            return url;
        }

        public boolean isOpus() {
            return isOpus;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCStartPublish";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Starts a stream session from a sid, a String-to-Long stream info map, a use-case code, a
     * code rate, a client type, an app system name string and a codec type.
     */
    public static class YCStartHuyaStream implements YCMethodRequest{
        /**
         * Constants are int values on a nested interface, so any class that implements it can use
         * them unqualified. The first four run 0 to 3, and the live case below sits apart at 100.
         */
        public interface streamUseCase
        {
            ///普通直播
            public int HySdkUseCase_CommonLive = 0;
            //仅音频直播
            public int HySdkUseCase_AudioOnly = 1;
            ///连麦
            public int HySdkUseCase_LinkMic = 2;
            ///音视频均支持
            public int HySdkUseCase_AllSupport = 3;
            /**
             * The useCase field is a plain int and the constructor does not compare it with this
             * table, so a code outside it is stored unchanged.
             */
            public int HySdkUseCase_FlvLive = 100;
        };
        public long sid;
        public int clientType;
        public int codeRate;
        public String appSysName;
        public int useCase;
        public int codecType;
        public Map<String, Long> streamInfo;
        public int methodId = START_HUYA_STREAM;
        /**
         * Argument order (sid, streamInfo, useCase, codeRate, clientType, appSysName, codecType)
         * differs from field declaration order. useCase, codeRate and clientType are adjacent
         * ints.
         */
        public YCStartHuyaStream(long sid,
                                 Map<String, Long> streamInfo,
                                 int useCase,
                                 int codeRate,
                                 int clientType,
                                 String appSysName,
                                 int codecType)
        {
            this.sid = sid;
            this.streamInfo = streamInfo;
            this.useCase = useCase;
            this.codeRate = codeRate;
            this.clientType = clientType;
            this.appSysName = appSysName;
            this.codecType = codecType;
        }

        public String getAppSysName() {
            return appSysName;
        }

        public int getClientType() {
            return clientType;
        }

        public int getCodeRate() {
            return codeRate;
        }

        public int getCodecType() {
            return codecType;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getSid() {
            return sid;
        }

        /**
         * Returns streamInfo under the name getStreamInfor. The map is returned as stored, not
         * copied.
         */
        public Map<String, Long> getStreamInfor() {
            return streamInfo;
        }

        public int getUseCase() {
            return useCase;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCStartHuyaStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * A synchronous progress query for a stream and URL. percent is the result slot and starts at
     * 0.
     */
    public static class YCDownloadGetSchedule implements YCMethodRequest{
        public long streamId;
        public byte[] url;
        /**
         * Unlike most classes with a methodId field, this one has no setMethodId, so only a direct
         * write to the public field changes the id.
         */
        public int methodId = DOWNLOAD_GET_PROGRESS;

        public long percent;
        public YCDownloadGetSchedule(long streamId, byte[] url)
        {
            this.streamId = streamId;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getPercent() {
            return percent;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setPercent(long percent) {
            this.percent = percent;
        }

        @Override
        public String getTag() {
            return "YCDownloadGetSchedule";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * A synchronous state query. state is the long result slot, 0 until setState writes it.
     */
    public static class YCDownloadGetState implements YCMethodRequest{
        public long streamId;
        public byte[] url;
        public int methodId = DOWNLOAD_GET_STATE;

        public long state;
        public YCDownloadGetState(long streamId, byte[] url)
        {
            this.streamId = streamId;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getState() {
            return state;
        }

        public long getStreamId() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setState(long state) {
            this.state = state;
        }

        @Override
        public String getTag() {
            return "YCDownloadGetState";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Holds a stream id and URL for DELETE_DOWNLOAD (0x138). The getter is spelled getStreamID,
     * with a capital D.
     */
    public static class YCDeleteDownload implements YCMethodRequest{
        public long streamId;
        public byte[] url;
        public int methodId = DELETE_DOWNLOAD;

        public YCDeleteDownload(long streamId, byte[] url)
        {
            this.streamId = streamId;
            this.url = url;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamID() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        @Override
        public String getTag() {
            return "YCDeleteDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Pauses or resumes a download with one boolean and carries a list of IPs, stored by
     * reference. The id constant it uses is spelled PASUE_DOWNLOAD.
     */
    public static class YCPauseDownload implements YCMethodRequest{
        public long streamID;
        public byte[] url;
        public boolean isPause;
        public List<String> ips;
        public int methodId = PASUE_DOWNLOAD;

        public YCPauseDownload(long streamID, byte[] url, boolean isPause, List<String> ips)
        {
            this.streamID = streamID;
            this.url = url;
            this.isPause = isPause;
            this.ips = ips;
        }

        public List<String> getIps() {
            return ips;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamID() {
            return streamID;
        }

        public byte[] getUrl() {
            return url;
        }

        public boolean isPause() {
            return isPause;
        }

        @Override
        public String getTag() {
            return "YCPauseDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries a stream id, a URL and a list of server IPs for START_DOWNLOAD (0x136).
     */
    public static class YCStartDownload implements YCMethodRequest{
        public long streamID;
        public byte[] url;
        public List<String> flvIpList;
        public int methodId = START_DOWNLOAD;
        /**
         * streamID is a boxed Long that is unboxed into the primitive field, so passing null
         * throws NullPointerException here.
         */
        public YCStartDownload(Long streamID, byte[] url, List<String> flvIpList)
        {
            this.streamID = streamID;
            this.url = url;
            this.flvIpList = flvIpList;
        }

        public List<String> getFlvIpList() {
            return flvIpList;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamID() {
            return streamID;
        }

        public byte[] getUrl() {
            return url;
        }

        @Override
        public String getTag() {
            return "YCStartDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries a byte-array path under INIT_DOWNLOAD (0x135).
     */
    public static class YCInitDownload implements YCMethodRequest{
        public byte[] path;
        public int methodId = INIT_DOWNLOAD;
        public YCInitDownload(byte[] path)
        {
            this.path = path;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public byte[] getPath() {
            return path;
        }

        /**
         * Returns the same label as YCStartDownload, so in logs only getMethodId (0x135 against
         * 0x136) tells the two apart.
         */
        @Override
        public String getTag() {
            return "YCStartDownload";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Holds a stream id for STOP_SIGNAL_STREAM (0x10D). There is no setMethodId, so the id changes
     * only by writing the field.
     */
    public static class YCStopSignalStream implements YCMethodRequest{
        public long streamId;
        public int methodId = STOP_SIGNAL_STREAM;
        public YCStopSignalStream(long streamId)
        {
            this.streamId = streamId;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public String getTag() {
            return "YCStopSignalStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries a stream name, an anchor uid and a stream id for START_SIGNAL_STREAM (0x10C).
     */
    public static class YCStartSignalStream implements YCMethodRequest{
        public String streamName;
        public long anchorUid;
        public long streamId;
        public int methodId = START_SIGNAL_STREAM;
        /**
         * anchorUid and streamId are both long and sit next to each other, so a reversed pair
         * compiles.
         */
        public YCStartSignalStream(String streamName, long anchorUid, long streamId)
        {
            this.streamName = streamName;
            this.anchorUid = anchorUid;
            this.streamId = streamId;
        }

        public long getAnchorUid() {
            return anchorUid;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public long getStreamId() {
            return streamId;
        }

        public String getStreamName() {
            return streamName;
        }

        @Override
        public String getTag() {
            return "YCStartSignalStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Replaces the IP list for a stream and URL under RESET_HTTP_DNS_IPS (0x10F). The list is
     * stored by reference.
     */
    public static class YCResetHttpDnsIps implements YCMethodRequest{
        public List<String> flvIpList;
        public long streamId;
        public byte[] url;
        public int methodId = RESET_HTTP_DNS_IPS;
        public YCResetHttpDnsIps(long streamId,
                                 byte[] url,
                                 List<String> flvIpList)
        {
            this.streamId = streamId;
            this.url = url;
            this.flvIpList = flvIpList;
        }

        public List<String> getFlvIpList() {
            return flvIpList;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        /**
         * Returns streamId. YCStartStream has a separate sid field for its own getSid, so the same
         * getter name reads different fields in the two classes.
         */
        public long getSid() {
            return streamId;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        /**
         * The label is YCStartStream, the same text YCStartStream itself returns, so logs need
         * getMethodId (0x10F against 0xF3) to tell them apart.
         */
        @Override
        public String getTag() {
            return "YCStartStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries everything needed to start pulling a stream: type, presenter uid, sid, a channel id,
     * URL, code rate, server IPs, a peer map, stream id, auto-bitrate setting, pull reason and a
     * report map.
     */
    public static class YCStartStream implements YCMethodRequest{
        public int streamType;
        public long presenterUid;
        public long sid;
        public int flvId;
        public byte[] url;
        public int coderate;
        public List<String> flvIpList;
        public Map<String, String> p2pMap;
        public long streamId;
        public int methodId = START_STREAM;
        public int autoBitrate;
        public HYConstant.PULL_STREAM_REASON pullStreamReason;
        public Map<String, String> reportMap;

        /**
         * Several parameter names differ from the fields they fill: hyuid goes to sid,
         * heYaChannelID to flvId, pullCodeRate to coderate, flvLiveIpList to flvIpList and
         * p2pInfoMap to p2pMap. Lists and maps are stored by reference.
         */
        public YCStartStream(int streamType, long presenterUid, long hyuid,
                             int heYaChannelID, byte[] url, int pullCodeRate,
                             List<String> flvLiveIpList, Map<String, String> p2pInfoMap,
                             long streamId, int autoBitrate,
                             HYConstant.PULL_STREAM_REASON pullStreamReason, Map<String, String> reportMap) {
            this.streamType = streamType;
            this.presenterUid = presenterUid;
            this.sid = hyuid;
            this.flvId = heYaChannelID;
            this.url = url;
            this.coderate = pullCodeRate;
            this.flvIpList = flvLiveIpList;
            this.p2pMap = p2pInfoMap;
            this.streamId = streamId;
            this.autoBitrate = autoBitrate;
            this.pullStreamReason = pullStreamReason;
            this.reportMap = reportMap;
        }

        public int getAutoBitrate() {
            return autoBitrate;
        }

        public int getCoderate() {
            return coderate;
        }

        public int getFlvId() {
            return flvId;
        }

        public List<String> getFlvIpList() {
            return flvIpList;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public Map<String, String> getP2pMap() {
            return p2pMap;
        }

        public long getPresenterUid() {
            return presenterUid;
        }

        public HYConstant.PULL_STREAM_REASON getPullStreamReason() {
            return pullStreamReason;
        }

        public Map<String, String> getReportMap() {
            return reportMap;
        }

        public long getSid() {
            return sid;
        }

        public long getStreamId() {
            return streamId;
        }

        public int getStreamType() {
            return streamType;
        }

        public byte[] getUrl() {
            return url;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        @Override
        public String getTag() {
            return "YCStartStream";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Turns a cache path string into bytes when constructed, and keeps only the bytes.
     */
    public static class YCSetRealtimeCachePath implements YCMethodRequest{
        public byte[] path;
        public YCSetRealtimeCachePath(String cachePath)
        {
            // String.getBytes() with no argument uses the platform default charset, so the bytes
            // for non-ASCII paths depend on that default. A null cachePath throws
            // NullPointerException.
            this.path = cachePath.getBytes();
        }

        public byte[] getPath() {
            return path;
        }

        @Override
        public int getMethodId() {
            return SET_REALTIME_CACHE_PATH;
        }

        @Override
        public String getTag() {
            return "YCSetRealtimeCachePath";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries one string for SET_MONITOR_PARAMS (0xFD). Its label, YCSetFreedataProduct, matches
     * neither the class nor the field name.
     */
    public static class YCSetMonitorParams implements YCMethodRequest{

        public String simCardType;

        public YCSetMonitorParams(String val){
            simCardType = val;
        }

        public String getSimCardType() {
            return simCardType;
        }


        @Override
        public int getMethodId() {
            return SET_MONITOR_PARAMS;
        }

        @Override
        public String getTag() {
            return "YCSetFreedataProduct";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Records a begin or end flag with a timestamp and stream id under SET_ON_BUSINESS_BENGI
     * (0x14).
     */
    public static class YCSetOnBusinessBegin implements YCMethodRequest{
        public boolean bBein;
        public long timestamp;
        public long streamid;

        /**
         * The parameters begin, ts and sid fill bBein, timestamp and streamid. ts and sid are both
         * long, so swapping them compiles.
         */
        public YCSetOnBusinessBegin(boolean begin, long ts, long sid) {
            bBein = begin;
            timestamp = ts;
            streamid = sid;
        }
        public  boolean getBegin() {
            return bBein;
        }
        public long getStreamid() {
            return streamid;
        }
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getMethodId() {
            return SET_ON_BUSINESS_BENGI;
        }

        @Override
        public String getTag() {
            return "YCSetOnBusinessBegin";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Same three fields and getters as YCSetOnBusinessBegin. Only the id differs, SET_ON_UI_BENGI
     * (0x10), so copy changes between the two.
     */
    public static class YCSetOnUiBegin implements YCMethodRequest{
        public boolean bBein;
        public long timestamp;
        public long streamid;

        public YCSetOnUiBegin(boolean begin, long ts, long sid) {
            bBein = begin;
            timestamp = ts;
            streamid = sid;
        }
        public  boolean getBegin() {
            return bBein;
        }
        public long getStreamid() {
            return streamid;
        }
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getMethodId() {
            return SET_ON_UI_BENGI;
        }

        @Override
        public String getTag() {
            return "YCSetOnUiBegin";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Reports a hardware decoder status for a speaker, a group and a stream.
     */
    public static class YCSetHardDecoderStatus implements YCMethodRequest{
        public int status;
        public long speakerId;
        public long groupid;
        public long streamid;

        /**
         * Status codes for the status field: 0, 1 and 2. The constructor stores whatever int it is
         * given without comparing it with these.
         */
        public final static int ENT_HARD_DECODER_NULL = 0;
        public final static int ENT_HARD_DECODER_WORK = 1;
        public final static int ENT_HARD_DECODER_STOP = 2;

        /**
         * The order is status, speakerId, groupid, streamid. The last three are longs, so their
         * order is checked only by reading the call.
         */
        public YCSetHardDecoderStatus(int status, long speakerId, long groupid, long streamid) {
            this.status = status;
            this.speakerId = speakerId;
            this.groupid = groupid;
            this.streamid = streamid;
        }

        public  long getGroupid() {
            return groupid;
        }

        public long getSpeakerId() {
            return speakerId;
        }

        public int getStatus() {
            return status;
        }
        public long getStreamid() {
            return streamid;
        }

        @Override
        public int getMethodId() {
            return SET_HARD_DECODER_STATUS;
        }

        @Override
        public String getTag() {
            return "YCSetHardDecoderStatus";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Four constructors fill different subsets of the same eleven fields. Every field not taken as
     * an argument is set to 0, null or false, so a reader must treat null url, flacUrl, flvIpList
     * and p2pMap as normal.
     */
    public static class YCSetFlvParam implements YCMethodRequest{
        public int appId;
        public long uid;
        public int publishId;
        public int flvId;
        public byte[] url;
        public byte[] flacUrl;
        public int coderate;
        public int proxyType;
        public List<String> flvIpList;
        public boolean bHasFastAccess;
        public Map<String, String> p2pMap;
        public int methodId = SET_FLV_PARAM;

        /**
         * The minimal form sets only the three ids. Both URLs and both collections end up null.
         */
        public YCSetFlvParam(int appId,long uid,int publishId) {
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = null;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvIpList = null;
            this.bHasFastAccess = false;
            this.p2pMap = null;
        }

        public int getAppId() {
            return appId;
        }

        public int getCoderate() {
            return coderate;
        }

        public byte[] getFlacUrl() {
            return flacUrl;
        }

        public int getFlvId() {
            return flvId;
        }

        public List<String> getFlvIpList() {
            return flvIpList;
        }

        @Override
        public int getMethodId() {
            return methodId;
        }

        public Map<String, String> getP2pMap() {
            return p2pMap;
        }

        public int getProxyType() {
            return proxyType;
        }

        public int getPublishId() {
            return publishId;
        }

        public long getUid() {
            return uid;
        }

        public byte[] getUrl() {
            return url;
        }

        public boolean isbHasFastAccess() {
            return bHasFastAccess;
        }

        public void setMethodId(int methodId) {
            this.methodId = methodId;
        }

        /**
         * Sets flacUrl and flvIpList but leaves url null. This is the only short form that fills a
         * URL.
         */
        public YCSetFlvParam(int appId, long uid, int publishId, byte[] flacUrl, List<String> flvIpList) {
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = 0;
            this.url = null;
            this.flacUrl = flacUrl;
            this.coderate = 0;
            this.proxyType = 0;
            this.flvIpList = flvIpList;
            this.bHasFastAccess = false;
            this.p2pMap = null;
        }

        /**
         * Fills url and the other pull settings but sets flacUrl to null, the reverse of the
         * five-argument form.
         */
        public YCSetFlvParam(int appId, long uid, int publishId,
                             int flvId, byte[] url, int coderate, int proxyType,
                             List<String> flvIpList, boolean bHasFastAccess, Map<String, String> p2pMap) {
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = null;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvIpList = flvIpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        /**
         * The full form sets every field. flacUrl comes right after url, and both are byte[], so
         * exchanging them compiles.
         */
        public YCSetFlvParam(int appId, long uid, int publishId,
                             int flvId, byte[] url, byte[] flacUrl, int coderate, int proxyType,
                             List<String> flvIpList, boolean bHasFastAccess, Map<String, String> p2pMap) {
            this.appId = appId;
            this.uid = uid;
            this.publishId = publishId;
            this.flvId = flvId;
            this.url = url;
            this.flacUrl = flacUrl;
            this.coderate = coderate;
            this.proxyType = proxyType;
            this.flvIpList = flvIpList;
            this.bHasFastAccess = bHasFastAccess;
            this.p2pMap = p2pMap;
        }

        @Override
        public String getTag() {
            return "YCSetFlvParam";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Holds two maps keyed by Integer, one with Integer values and one with String values, for
     * EXTRA_ANCHOR_BROAD_CAST_DATA (0xE3). Both maps are stored by reference.
     */
    public static class YCExtraAnchorBroadcastData implements YCMethodRequest{
        public Map<Integer, Integer> intDatas;
        public Map<Integer, String> stringData;

        public YCExtraAnchorBroadcastData(Map<Integer, Integer> intBroadCastDatas  , Map<Integer, String> stringBroadCastDatas)
        {
            this.intDatas = intBroadCastDatas;
            stringData = stringBroadCastDatas;
        }

        public Map<Integer, Integer> getIntDatas() {
            return intDatas;
        }

        public Map<Integer, String> getStringData() {
            return stringData;
        }

        @Override
        public int getMethodId() {
            return EXTRA_ANCHOR_BROAD_CAST_DATA;
        }

        @Override
        public String getTag() {
            return "YCExtraAnchorBroadcastData";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Adds a watermark image: raw bytes, size, x and y offsets, and a corner or origin from
     * HYConstant.WaterMarkOrigin. The field initializers are overwritten by the only constructor.
     */
    public static class YCSetVideoWaterMarkWithOrigin implements YCMethodRequest{
        public byte[] data = null;
        public int width = 0;
        public int height = 0;
        public int offsetX = 0;
        public int offsetY = 0;
        public HYConstant.WaterMarkOrigin origin ;

        /**
         * offx, offy and pos fill offsetX, offsetY and origin. A null pos is stored as is.
         */
        public YCSetVideoWaterMarkWithOrigin(byte[] data, int width, int height, int offx, int offy, HYConstant.WaterMarkOrigin pos) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.offsetX = offx;
            this.offsetY = offy;
            this.origin = pos;
        }

        public byte[] getData() {
            return data;
        }

        public int getHeight() {
            return height;
        }

        public int getOffsetX() {
            return offsetX;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public HYConstant.WaterMarkOrigin getOrigin() {
            return origin;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public int getMethodId() {
            return SET_VIDEO_WATER_MARK_WITH_ORIGIN;
        }

        @Override
        public String getTag() {
            return "YCSetVideoWaterMarkWithOrigin";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Same image bytes and size as the variant with an origin, but without offsets, under
     * SET_VIDEO_WATER_MARK (0xE0) instead of 0xE1.
     */
    public static class YCSetVideoWaterMark implements YCMethodRequest{
        public byte[] data = null;
        public int width = 0;
        public int height = 0;

        public YCSetVideoWaterMark(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }

        public byte[] getData() {
            return data;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }

        @Override
        public int getMethodId() {
            return SET_VIDEO_WATER_MARK;
        }

        @Override
        public String getTag() {
            return "YCSetVideoWaterMark";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Carries no arguments. The class only tags STOP_PLAYBACK_AUDIO_RECORD (0x72).
     */
    public static class YCStopPlaybackAudioRecord implements YCMethodRequest{

        @Override
        public int getMethodId() {
            return STOP_PLAYBACK_AUDIO_RECORD;
        }

        @Override
        public String getTag() {
            return "YCStopPlaybackAudioRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Argument-free start counterpart under START_PLAYBACK_AUDIO_RECORD (0x71).
     */
    public static class YCStartPlaybackAudioRecord implements YCMethodRequest{

        @Override
        public int getMethodId() {
            return START_PLAYBACK_AUDIO_RECORD;
        }

        @Override
        public String getTag() {
            return "YCStartPlaybackAudioRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Pushes external audio with a sample rate, a channel count and an int enable value.
     */
    public static class YCPushOuterAudioData implements YCMethodRequest{
        public byte [] data = null;
        public int length = 0;
        public int sampleRate = 0;
        public int channel = 0;
        public int enable = 0;

        /**
         * length is stored as given and never compared with data.length. Any use of the array has
         * to respect the smaller of the two.
         */
        public YCPushOuterAudioData(byte [] data, int length,int sampleRate,int channel,int enable) {
            this.data = data;
            this.length = length;
            this.sampleRate = sampleRate;
            this.channel = channel;
            this.enable = enable;
        }

        public byte[] getAudioData() {
            return data;
        }

        public int getChannel() {
            return channel;
        }

        public int getEnable() {
            return enable;
        }

        public int getLength() {
            return length;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        @Override
        public int getMethodId() {
            return PUSH_OUTER_AUDIO_DATA;
        }

        @Override
        public String getTag() {
            return "PushOuterAudioData";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Pushes one block of PCM with a path number, timestamp, denoise switch and duration. isAsync
     * is false, unlike the encoded-audio push below, which returns true.
     */
    public static class YCPushPcmAudioData implements YCMethodRequest
    {
        public byte[] data = null;
        public int iDataLen = 0;
        public int pathNum = 0;
        public int timeStamp = 0;
        public int denoiseEnable = 0;
        /**
         * The initializer 20 is always overwritten, because the only constructor assigns
         * durationInMs from its argument.
         */
        public int durationInMs = 20;
        public final long streamId;

        /**
         * len goes into iDataLen and is not checked against data.length. pathNum, timeStamp,
         * denoiseEnable and durationInMs are four adjacent ints.
         */
        public YCPushPcmAudioData(long streamId, byte[] data, int len, int pathNum, int timeStamp, int denoiseEnable, int durationInMs)
        {
            this.streamId = streamId;
            this.data = data;
            this.iDataLen = len;
            this.pathNum = pathNum;
            this.timeStamp = timeStamp;
            this.denoiseEnable = denoiseEnable;
            this.durationInMs = durationInMs;
        }

        public byte[] getAudioData()
        {
            return data;
        }

        public int getDataLen()
        {
            return iDataLen;
        }

        public int getDenoiseEnable()
        {
            return denoiseEnable;
        }

        public int getDurationInMs()
        {
            return durationInMs;
        }

        public int getPathNum()
        {
            return pathNum;
        }

        public long getStreamId()
        {
            return streamId;
        }

        public int getTimeStamp()
        {
            return timeStamp;
        }

        @Override
        public int getMethodId()
        {
            return PUSH_PCM_AUDIO_DATA;
        }

        @Override
        public String getTag()
        {
            return "PushPcmAudioData";
        }

        @Override
        public boolean isAsync()
        {
            return false;
        }
    }

    /**
     * Pushes encoded audio bytes with a length, a codec id and a timestamp. The codec id is an
     * int, and AudioEncodeType below lists int codec codes, but the constructor does not check it
     * against them.
     */
    public static class YCPushEncodedAudioData implements YCMethodRequest{
        public byte [] data = null;
        public int iDataLen = 0;
        public int iRawCodecId = 0;
        public int timeStamp = 0;
        public final long streamId;

        /**
         * The parameter rawCodeId is stored in iRawCodecId and read through getRawCodecId.
         */
        public YCPushEncodedAudioData(long streamId, byte [] data, int len, int rawCodeId, int timeStamp) {
            this.streamId = streamId;
            this.data = data;
            this.iDataLen = len;
            this.iRawCodecId = rawCodeId;
            this.timeStamp = timeStamp;
        }

        public byte[] getAudioData() {
            return data;
        }

        public int getDataLen() {
            return iDataLen;
        }

        public int getRawCodecId() {
            return iRawCodecId;
        }

        public long getStreamId()
        {
            return streamId;
        }

        public int getTimeStamp() {
            return timeStamp;
        }

        @Override
        public int getMethodId() {
            return PUSH_ENCODED_AUDIO_DATA;
        }

        @Override
        public String getTag() {
            return "PushEncodedAudioData";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Holds a final stream id for STOP_ENCODED_AUDIO_LIVE (0x6D).
     */
    public static class YCStopEncodedAudioLive implements YCMethodRequest{
        public final long streamId;
        public YCStopEncodedAudioLive(long streamId)
        {
            this.streamId = streamId;
        }
        public long getStreamId()
        {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return STOP_ENCODED_AUDIO_LIVE;
        }

        @Override
        public String getTag() {
            return "StopEncodedAudioLive";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Starts encoded audio for a stream with a channel count, a sample rate and a quality value,
     * which is stored in encodeQuality.
     */
    public static class YCStartEncodedAudioLive implements YCMethodRequest{
        public int channels = 0;
        public int sampleRate = 0;
        public int encodeQuality = 0;
        public final long streamId;

        /**
         * channels, sampleRate and quality are three ints in a row, so a value such as 48000
         * passed one slot early compiles and lands in channels.
         */
        public YCStartEncodedAudioLive(long streamId, int channels, int sampleRate, int quality) {
            this.streamId = streamId;
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.encodeQuality = quality;
        }

        public int getChannels() {
            return channels;
        }

        public int getEncodeQuality() {
            return encodeQuality;
        }

        public int getSampleRate() {
            return sampleRate;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return START_ENCODED_AUDIO_LIVE;
        }

        @Override
        public String getTag() {
            return "StartEncodedAudioLive";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Pushes one encoded video frame: bytes, length, pts, dts, frame type, encode type and an
     * Integer-to-Integer timestamp map. FrameType and VideoEncodeType below hold int codes of the
     * matching kind, but nothing here checks against them.
     */
    public static class YCPushEncodedVideoData implements YCMethodRequest{
        public byte [] data = null;
        public int len = 0;
        public int pts = 0;
        public int dts = 0;
        public int frameType = 0;
        public int encodeType = 0;
        public Map<Integer, Integer> arrTsInfo = null;
        public final long streamId;

        /**
         * The parameter ts is stored in pts. The five ints len, ts, dts, frameType and encodeType
         * are positional and unchecked.
         */
        public YCPushEncodedVideoData(long streamId, byte[] data, int len, int ts, int dts, int frameType, int encodeType, Map<Integer, Integer> arrTsInfo) {
            this.streamId = streamId;
            this.data = data;
            this.len = len;
            this.pts = ts;
            this.dts = dts;
            this.frameType = frameType;
            this.encodeType = encodeType;
            this.arrTsInfo = arrTsInfo;
        }

        public Map<Integer, Integer> getArrTsInfo() {
            return arrTsInfo;
        }

        public int getDataLen() {
            return len;
        }

        public int getDts() {
            return dts;
        }

        public int getEncodeType() {
            return encodeType;
        }

        public int getFrameType() {
            return frameType;
        }

        public int getPts() {
            return pts;
        }

        public long getStreamId()
        {
            return streamId;
        }

        public byte[] getVideoData() {
            return data;
        }

        @Override
        public int getMethodId() {
            return PUSH_ENCODED_VIDEO_DATA;
        }

        @Override
        public String getTag() {
            return "PushEncodedVideoData";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Carries a stream id and an appid. The constructor takes streamId first, although appid is
     * declared first.
     */
    public static class YCStopEncodedVideoLive implements YCMethodRequest{
        public int appid = 0;
        public final long streamId;

        public YCStopEncodedVideoLive(long streamId, int appid) {
            this.appid = appid;
            this.streamId = streamId;
        }

        public int getAppid() {
            return appid;
        }

        public long getStreamId()
        {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return STOP_ENCODED_VIDEO_LIVE;
        }

        @Override
        public String getTag() {
            return "StopEncodedVideoLive";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Starts encoded video for a stream with an appid, encode type, size, frame rate and bitrate.
     */
    public static class YCStartEncodedVideoLive implements YCMethodRequest{
        public int appid = 0;
        public int encodeType = 0;
        public int videoWidth = 0;
        public int videoHeight = 0;
        public int frameRate = 0;
        public int bitrate = 0;
        public final long streamId;

        /**
         * streamId comes first, then six ints. width and height are adjacent, so a swapped pair
         * compiles and describes a rotated frame.
         */
        public YCStartEncodedVideoLive(long streamId, int appid, int encodeType, int videoWidth, int videoHeight, int frameRate, int bitrate) {
            this.appid = appid;
            this.encodeType = encodeType;
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.streamId = streamId;
        }

        public int getAppid() {
            return appid;
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getEncodeType() {
            return encodeType;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public long getStreamId()
        {
            return streamId;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        @Override
        public int getMethodId() {
            return START_ENCODED_VIDEO_LIVE;
        }

        @Override
        public String getTag() {
            return "StartEncodedVideoLive";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Audio codec codes. Every nonzero value is a distinct power of two from 1 to 1024, so each
     * occupies its own bit. They are declared out of numeric order: 64 appears between 4 and 8.
     */
    public static class AudioEncodeType {
        public static final int kAudioCodecUnknown = 0;
        public static final int kAudioCodecSpeex = 1;
        public static final int kAudioCodecAMRWB = 2;
        public static final int kAudioCodecSilk = 4;
        public static final int kAudioCodecAACHIGH = 64;
        public static final int kAudioCodecMP3 = 8;
        public static final int kAudioCodecAAC = 16;
        public static final int kAudioCodecOPUS = 128;
        public static final int kAudioCodecPCM = 32;
        public static final int kAudioCodecEldAAC = 256;
        public static final int kAudioCodecHwAAC = 512;
        public static final int kAudioCodecFLAC = 1024;
    }

    /**
     * Video codec codes. h264 is 0 and h265 is 1, while raw is set apart at 255.
     */
    public static class VideoEncodeType {
        public static final int h264 = 0;
        public static final int h265 = 1;
        public static final int raw = 255;
    }

    /**
     * Frame type codes in three ranges: 0 to 8 for frame kinds, 100 to 102 for the YV12, NV12 and
     * NV21 pixel layouts, and 255 for an unknown frame.
     */
    public static class FrameType {
        public static final int kVideoIFrame = 0;
        public static final int kVideoPFrame = 1;
        public static final int kVideoBFrame = 2;
        public static final int kVideoPFrameSEI = 3;
        public static final int kVideoIDRFrame = 4;
        public static final int kVideoSPSFrame = 5;
        public static final int kVideoPPSFrame = 6;
        public static final int kVideoHeaderFrame = 7;
        public static final int kVideoEncodedDataFrame = 8;
        public static final int kVideoUnknowFrame = 255;
        public static final int kVideoFrameNodeYV12 = 100;
        public static final int kVideoFrameNodeNV12 = 101;
        public static final int kVideoFrameNodeNV21 = 102;
    }

    /**
     * Carries a uid and an int enable value under SWITCH_VOICE_BY_UID (0x6A), not a constant named
     * after muting.
     */
    public static class YCMuteAudioByUid implements YCMethodRequest{
        public long mUid = 0;
        public int mEnable = 0;

        /**
         * The parameters are named like the fields, mUid and mEnable, so the this. prefix is what
         * makes the assignments reach the fields.
         */
        public YCMuteAudioByUid(long mUid, int mEnable) {
            this.mUid = mUid;
            this.mEnable = mEnable;

        }

        public int getEnable() {
            return mEnable;
        }

        public long getUid() {
            return mUid;
        }

        @Override
        public int getMethodId() {
            return SWITCH_VOICE_BY_UID;
        }

        @Override
        public String getTag() {
            return "YCMuteAudioByUid";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Holds a Byte-to-Integer map for SET_EXTTRA_META_DATA (0xDC). Byte keys are boxed, so a
     * primitive key is autoboxed on put.
     */
    public static class YCSetExtraMetaData implements YCMethodRequest{
        public Map<Byte, Integer> mMetaDatas;

        public YCSetExtraMetaData(Map<Byte, Integer> metaDatas) {
            this.mMetaDatas = metaDatas;
        }

        public Map<Byte, Integer> getMetaDatas() {
            return mMetaDatas;
        }

        @Override
        public int getMethodId() {
            return SET_EXTTRA_META_DATA;
        }

        @Override
        public String getTag() {
            return "YCSetExtraMetaData";
        }

        @Override
        public boolean isAsync() {
            return true;
        }

    }

    /**
     * Carries an int code rate with no stream id, so it applies to whatever the receiver treats as
     * current.
     */
    public static class YCChangeVideoCodeRate implements YCMethodRequest{
        public int mCodeRate;
        public YCChangeVideoCodeRate(int codeRate) {
            this.mCodeRate = codeRate;
        }

        public int getCodeRate() {
            return mCodeRate;
        }

        @Override
        public int getMethodId() {
            return CHANGE_VIDEO_CODE_RATE;
        }

        @Override
        public String getTag() {
            return "YCChangeVideoCodeRate";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries no arguments, under STOP_SERVER_RECORD (0xD3). Its label reads YCStopServerAVRecord.
     */
    public static class YCStopServerRecord implements YCMethodRequest{

        @Override
        public int getMethodId() {
            return STOP_SERVER_RECORD;
        }

        @Override
        public String getTag() {
            return "YCStopServerAVRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Starts a recording with an int mode, a business id string and a set of Integer uids. All
     * three fields are final, but the set is stored by reference and can still change through the
     * caller's handle.
     */
    public static class YCStartServerRecord implements YCMethodRequest{
        public final int mMode;
        public final String mBusinessId;
        public final Set<Integer> mRecordUidSet;

        public YCStartServerRecord(int mode, String businessId, Set<Integer> recordUidSet) {
            this.mMode = mode;
            this.mBusinessId = businessId;
            this.mRecordUidSet = recordUidSet;
        }

        public String getBusinessId() {
            return mBusinessId;
        }

        public int getMode() {
            return mMode;
        }

        public Set<Integer> getRecordUidSet() {
            return mRecordUidSet;
        }

        @Override
        public int getMethodId() {
            return START_SERVER_RECORD;
        }

        @Override
        public String getTag() {
            return "YCStartServerAVRecord";
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Leaves a stream identified by a user group id, a stream id and a stream name. All fields are
     * final.
     */
    public static class YCLeaveStream implements YCMethodRequest {

        public final String TAG = "LeaveStream";
        public final long mUserGroupId;
        public final long mStreamId;
        public final String mStreamName;

        public YCLeaveStream(long userGroupId, long streamId, String streamName) {
            this.mUserGroupId = userGroupId;
            this.mStreamId = streamId;
            this.mStreamName = streamName;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public String getStreamName() {
            return mStreamName;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public int getMethodId() {
            return LEAVE_STREAM;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Stops video for a user group and stream pair, under STOP_SUBSCRIBE_VIDEO (0xCF).
     */
    public static class YCStopSubscribeVideo implements YCMethodRequest {
        public final String TAG = "StopSubscribeVideo";
        public final long mUserGroupId;
        public final long mStreamId;
        public YCStopSubscribeVideo(long userGroupId, long streamId) {
            this.mUserGroupId = userGroupId;
            this.mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.STOP_SUBSCRIBE_VIDEO;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Start counterpart to the stop request above, under START_SUBSCRIBE_VIDEO (0xCE), with the
     * same two final ids.
     */
    public static class YCStartSubscribeVideo implements YCMethodRequest {

        public final String TAG = "StartSubscribeVideo";
        public final long mUserGroupId;
        public final long mStreamId;

        public YCStartSubscribeVideo(long userGroupId, long streamId) {
            this.mUserGroupId = userGroupId;
            this.mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }

        public long getUserGroupId() {
            return mUserGroupId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.START_SUBSCRIBE_VIDEO;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries no arguments. Its label is StopPublicVideo, which differs from the class name by a
     * letter.
     */
    public static class YCStopPublishVideo implements YCMethodRequest {
        public final String TAG = "StopPublicVideo";
        public YCStopPublishVideo() {
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.STOP_PUBLISH_VIDEO;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Argument-free start counterpart, under START_PUBLISH_VIDEO (0xCC).
     */
    public static class YCStartPublishVideo implements YCMethodRequest {

        public final String TAG = "StartPublishVideo";
        public YCStartPublishVideo() {
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.START_PUBLISH_VIDEO;
        }
        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries an int camera type. The constructor does not check the value against any list.
     */
    public static class YCSwitchCamera implements YCMethodRequest {
        public final String TAG = "SwitchCamera";
        public int mCameraType = 0;

        public YCSwitchCamera(int cameraType) {
            this.mCameraType = cameraType;
        }

        public int getCameraType() {
            return mCameraType;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SWITCH_CAMERA;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Switches the torch on or off with a single boolean, read through getTorchMode.
     */
    public static class YCChangeTorchMode implements YCMethodRequest {
        public final String TAG = "ChangeTorchMode";
        public boolean mOn;

        public YCChangeTorchMode(boolean on) {
            this.mOn = on;
        }

        public boolean getTorchMode() {
            return mOn;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.CHANGE_TORCH_MODE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries no arguments and has no result slot, yet isAsync is false. Any value that comes back
     * has to travel some other way than through this object.
     */
    public static class YCGetFps implements YCMethodRequest {
        public final String TAG = "GetFps";
        public YCGetFps() {
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.GET_FPS;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Same shape as YCGetFps under GET_BITRATE (0xD8): no arguments, no result field, and
     * synchronous.
     */
    public static class YCGetBitrate implements YCMethodRequest {
        public final String TAG = "GetBitrate";
        public YCGetBitrate() {
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.GET_BITRATE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Argument-free and synchronous, under PAUSE_ENCODE (0xDA).
     */
    public static class YCPauseEncode implements YCMethodRequest {
        public final String TAG = "PauseEncode";
        public YCPauseEncode() {
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.PAUSE_ENCODE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Argument-free and synchronous, under RESUME_ENCODE (0xDB). Its label is StartEncode, not
     * ResumeEncode.
     */
    public static class YCResumeEncode implements YCMethodRequest {
        public final String TAG = "StartEncode";
        public YCResumeEncode() {
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.RESUME_ENCODE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Argument-free, under STOP_CAMERA (0xCA). Unlike YCStartCamera it is asynchronous.
     */
    public static class YCStopCamera implements YCMethodRequest {
        public final String TAG = "StopCamera";
        public YCStopCamera() {
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.STOP_CAMERA;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Starts a camera with explicit encode settings, synchronously. This class has no TAG field,
     * and getTag returns a literal.
     */
    public static class YCStartCameraCustom implements YCMethodRequest {
        public int videoWidth;
        public int videoHeight;
        public int frameRate;
        public int bitrate;
        public int encodePreset;
        public int cameraType;
        public int encodeRotation;
        /**
         * Seven positional ints: width, height, frame rate, bitrate, preset, camera type and
         * rotation. Any swap compiles, for example a frame rate of 30 landing in the bitrate slot.
         */
        public YCStartCameraCustom(int videoWidth, int videoHeight, int frameRate, int bitrate, int encodePreset, int cameraType, int encodeRotation) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.frameRate = frameRate;
            this.bitrate = bitrate;
            this.encodePreset = encodePreset;
            this.cameraType = cameraType;
            this.encodeRotation = encodeRotation;
        }

        public int getBitrate() {
            return bitrate;
        }

        public int getCameraType() {
            return cameraType;
        }

        public int getEncodePreset() {
            return encodePreset;
        }

        public int getEncodeRotation() {
            return encodeRotation;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.START_CAMERA_CUSTOM;
        }

        @Override
        public String getTag() {
            return "YCStartCameraCustom";
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Starts a camera by type only, synchronously, under START_CAMERA (0xC9).
     */
    public static class YCStartCamera implements YCMethodRequest {
        public final String TAG = "StartCamera";
        public int mCameraType;
        public YCStartCamera(int cameraType) {
            this.mCameraType = cameraType;
        }

        public int getCameraType() {
            return mCameraType;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.START_CAMERA;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Holds a final reference to a YCSpVideoView to be removed. The view object itself travels in
     * the request, and isAsync is false.
     */
    public static class YCRemoveSpVideoView implements YCMethodRequest {
        public final String TAG = "RemoveSpVideoView";
        public final YCSpVideoView mVideoView;
        public YCRemoveSpVideoView(YCSpVideoView videoView) {
            this.mVideoView = videoView;
        }

        public YCSpVideoView getView() {
            return mVideoView;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.REMOVE_SP_VIDEO_VIEW;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Same pattern for a YCVideoView under REMOVE_VIDEO_VIEW (0xD1).
     */
    public static class YCRemoveVideoView implements YCMethodRequest {
        public final String TAG = "RemoveVideoView";
        public final YCVideoView mVideoView;
        public YCRemoveVideoView(YCVideoView videoView) {
            this.mVideoView = videoView;
        }

        public YCVideoView getView() {
            return mVideoView;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.REMOVE_VIDEO_VIEW;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Adds a YCSpVideoView, synchronously. It pairs with the remove request under 0xD7.
     */
    public static class YCAddSpVideoView implements YCMethodRequest {
        public final String TAG = "AddSpVideoView";
        public final YCSpVideoView mVideoView;
        public YCAddSpVideoView(YCSpVideoView videoView) {
            mVideoView = videoView;
        }

        public YCSpVideoView getView() {
            return mVideoView;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.ADD_SP_VIDEO_VIEW;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Adds a YCVideoView, synchronously, under ADD_VIDEO_VIEW (0xD0).
     */
    public static class YCAddVideoView implements YCMethodRequest {
        public final String TAG = "AddVideoView";
        public final YCVideoView mVideoView;
        public YCAddVideoView(YCVideoView videoView) {
            this.mVideoView = videoView;
        }

        public YCVideoView getView() {
            return mVideoView;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.ADD_VIDEO_VIEW;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return false;
        }
    }

    /**
     * Sends chat text with an int color and height. The text is final, while color and height stay
     * writable.
     */
    public static class YCSendChatText implements YCMethodRequest
    {
        public final String TAG = "SendChatText";
        public final String mText;
        public int mColor;
        public int mHeight;

        public YCSendChatText(String text, int color, int height) {
            this.mText = text;
            this.mColor = color;
            this.mHeight = height;
        }

        public int getColor() {
            return mColor;
        }

        public int getHeight() {
            return mHeight;
        }

        public String getText() {
            return mText;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SEND_CHAT_TEXT;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries one int diagnose value under AUDIO_DIAGNOSE (0x6B).
     */
    public static class YCAudioDiagnose implements YCMethodRequest
    {
        public final String TAG = "AudioDiagnose";
        public int mDiagnose;

        public YCAudioDiagnose(int val) {
            this.mDiagnose = val;
        }

        public int getDiagnose() {
            return mDiagnose;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.AUDIO_DIAGNOSE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Selects an echo-cancellation type by int code. The separate on/off switch is YCSetAEC.
     */
    public static class YCSetAECType implements YCMethodRequest {
        public final String TAG = "SetAECType";
        public int mType = 0;
        public YCSetAECType(int type) {
            this.mType = type;
        }

        public int getType() {
            return mType;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_AEC_TYPE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Turns echo cancellation on or off with a boolean, under SET_AEC (0x75).
     */
    public static class YCSetAEC implements YCMethodRequest {

        public final String TAG = "SetAEC";
        public boolean mEnable = false;
        public YCSetAEC(boolean enable) {
            this.mEnable = enable;
        }

        public boolean getEnable() {
            return mEnable;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_AEC;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Despite the class name, the flag is called mEnable and read through getEnable. The meaning
     * of true is not spelled out anywhere in this code.
     */
    public static class YCMuteAudio implements YCMethodRequest {
        public final String TAG = "MuteAudio";
        public boolean mEnable = false;
        public YCMuteAudio(boolean enable) {
            this.mEnable = enable;
        }

        public boolean getEnable() {
            return mEnable;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.MUTE_AUDIO;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Targets a stream id, not a uid as the class name suggests, and carries the mute state as an
     * int rather than a boolean.
     */
    public static class YCSetUidMute implements YCMethodRequest {
        public final String TAG = "SetUidMute";
        public long streamId;
        public int mute;
        public YCSetUidMute(long streamId, int mute) {
            this.streamId = streamId;
            this.mute = mute;
        }

        public int getMute() {
            return mute;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_UID_MUTE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Sets a volume for a uid. Setters let one instance be reused across uids, and any int is
     * accepted.
     */
    public static class YCSetUidVolume implements YCMethodRequest {
        public final String TAG = "SetUidVolume";
        public long mUid = 0;
        public int mVolume = 0;
        public YCSetUidVolume(long uid, int volume) {
            this.mUid = uid;
            this.mVolume = volume;
        }

        public long getUid() {
            return mUid;
        }

        public int getVolume() {
            return mVolume;
        }

        public void setUid(long uid) {
            this.mUid = uid;
        }

        public void setVolume(int volume) {
            this.mVolume = volume;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_UID_VOLUME;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Closes the microphone for a stream id. The label is all lower case.
     */
    public static class YCCloseMic implements YCMethodRequest {
        public final String TAG = "closemic";
        public long mStreamId = 0;
        public YCCloseMic(long streamId) {
            this.mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }


        @Override
        public int getMethodId() {
            return YCMethodRequest.CLOSE_MIC;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Opens the microphone for a stream id, under OPEN_MIC (0x65).
     */
    public static class YCOpenMic implements YCMethodRequest {

        public final String TAG = "OpenMic";
        public long mStreamId = 0;
        public YCOpenMic(long streamId) {
            this.mStreamId = streamId;
        }

        public long getStreamId() {
            return mStreamId;
        }


        @Override
        public int getMethodId() {
            return YCMethodRequest.OPEN_MIC;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Stops audio upload for a stream id. Its label, StopMicRecording, is shared with
     * YCCloseMicRecording, so logs need the id (0x14E against 0x14C) to tell them apart.
     */
    public static class YCStopAudioUpload implements YCMethodRequest {

        public final String TAG = "StopMicRecording";
        public long mStreamId = 0;

        public YCStopAudioUpload(long streamId) {
            this.mStreamId = streamId;
        }
        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.STOP_AUDIO_UPLOAD;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Starts audio upload for a stream id. It shares the StartMicRecording label with
     * YCOpenMicRecording, whose id is 0x14B where this one uses 0x14D.
     */
    public static class YCStartAudioUpload implements YCMethodRequest {

        public final String TAG = "StartMicRecording";
        public long mStreamId = 0;

        public YCStartAudioUpload(long streamId) {
            this.mStreamId = streamId;
        }
        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.START_AUDIO_UPLOAD;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Stops mic recording for a stream id, under STOP_MIC_RECORDING (0x14C).
     */
    public static class YCCloseMicRecording implements YCMethodRequest {

        public final String TAG = "StopMicRecording";
        public long mStreamId = 0;

        public YCCloseMicRecording(long streamId) {
            this.mStreamId = streamId;
        }
        public long getStreamId() {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.STOP_MIC_RECORDING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Starts mic recording with an int test mode. The constructor parameter mode is stored in
     * mTestMode.
     */
    public static class YCOpenMicRecording implements YCMethodRequest {

        public final String TAG = "StartMicRecording";
        public long mStreamId = 0;
        public int mTestMode = 0;

        public YCOpenMicRecording(long streamId, int mode) {
            this.mStreamId = streamId;
            this.mTestMode = mode;
        }
        public long getStreamId() {
            return mStreamId;
        }

        public int getTestMode() {
            return mTestMode;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.START_MIC_RECORDING;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries no arguments, under LOGOUT (0x2).
     */
    public static class YCLogout implements YCMethodRequest {
        public final String TAG = "Logout";
        public YCLogout() {

        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.LOGOUT;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries login identity: appid, sid, uid, WAN IP and ISP codes, area type, a token, a group
     * id and a sponsor uid.
     */
    public static class YCLogin implements YCMethodRequest {

        public final String TAG = "Login";
        public int mAppid = 0;
        public long mSid = 0;
        public long mUid = 0;
        public int mWanIp = 0;
        public int mWanIsp = 0;
        public int mAreaType = 0;
        public byte[] mToken = null;
        public long mGroupId = 0;
        public long mSponsorUid = 0;

        /**
         * Nine positional arguments. sid and uid are adjacent longs, and wanIP, wanIpISP and
         * areaType are adjacent ints, so misordering compiles.
         */
        public YCLogin(int appid, long sid, long uid, int wanIP, int wanIpISP, int areaType, byte[] token, long groupId, long sponsorUid) {
            this.mAppid = appid;
            this.mSid = sid;
            this.mUid = uid;
            this.mWanIp = wanIP;
            this.mWanIsp = wanIpISP;
            this.mAreaType = areaType;
            this.mToken = token;
            this.mGroupId = groupId;
            this.mSponsorUid = sponsorUid;
        }

        public int getAppid() {
            return mAppid;
        }

        public int getAreaType() {
            return mAreaType;
        }

        public long getGroupId() {
            return mGroupId;
        }

        public long getSid() {
            return mSid;
        }

        public long getSponsorUid() {
            return mSponsorUid;
        }

        public byte[] getToken() {
            return mToken;
        }

        public long getUid() {
            return mUid;
        }

        public int getWanIp() {
            return mWanIp;
        }

        public int getWanIsp() {
            return mWanIsp;
        }

        public void setAppid(int appid) {
            this.mAppid = appid;
        }

        public void setAreaType(int areaType) {
            this.mAreaType = areaType;
        }

        /**
         * Takes an int that widens into the long field, so a sid outside the int range can only be
         * set through the constructor or the public field.
         */
        public void setSid(int sid) {
            this.mSid = sid;
        }

        public void setToken(byte[] token) {
            this.mToken = token;
        }

        public void setUid(long uid) {
            this.mUid = uid;
        }

        public void setWanIp(int wanIp) {
            this.mWanIp = wanIp;
        }

        public void setWanIsp(int wanIsp) {
            this.mWanIsp = wanIsp;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.LOGIN;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries an id and an int state. getAP returns the sid field.
     */
    public static class YCAPStates implements YCMethodRequest{
        public final String TAG = "YCAPStates";
        public long sid;
        public int state;

        public YCAPStates(long sid, int state) {
            this.sid = sid;
            this.state = state;
        }

        public long getAP() {
            return sid;
        }

        public int getState() {
            return state;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_AP_STATE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries stream name bytes, a sequence id and extra parameter bytes for SET_STREAM_NAME
     * (0xF).
     */
    public static class YCSetStreamName implements YCMethodRequest{

        public final String TAG = "YCSetStreamName";
        public byte[] data;
        public byte[] extParam;
        public long seqId;

        public YCSetStreamName(byte[] data, long seqId, byte[] extParam) {
            this.data = data;
            this.seqId = seqId;
            this.extParam = extParam;
            // this.data.length is read here, so a null data array throws NullPointerException from
            // the constructor.
            new StringBuilder().append("YCSetStreamName:").append(this.data.length);
        }


        public byte[] getData() {
            return data;
        }

        public byte[] getExtParam() {
            return extParam;
        }

        public long getSeqId() {
            return seqId;
        }

        /**
         * The one-argument form sets seqId to 0 and extParam to a fresh four-byte zero array, so
         * getExtParam never returns null for objects built this way. A null data array throws on
         * the length read below.
         */
        public YCSetStreamName(byte[] data) {
            this.data = data;
            this.seqId = 0;
            this.extParam = new byte[4];
            new StringBuilder().append("YCSetStreamName:").append(this.data.length);

        }

        @Override
        public int getMethodId() {
            return SET_STREAM_NAME;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries one statistics byte array. As in YCSetStreamName, the length read in the constructor
     * throws NullPointerException for null data.
     */
    public static class YCVpStatistics implements YCMethodRequest{
        public final String TAG = "YCVpStatistics";
        public byte[] data;
        public YCVpStatistics(byte[] data) {
            this.data = data;
            new StringBuilder().append("YCVpStatistics:").append(this.data.length);
        }

        public byte[] getData() {
            return data;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_VP_STATISTICS;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries a sid, a login type and list bytes, plus, in the longer form, a stream name,
     * sequence id and extra parameters. The getter for streamName appears above the field it
     * reads.
     */
    public static class YCSetVPList implements YCMethodRequest {
        public final String TAG = "YCSetVPList";
        public long sid;
        public int loginType;
        public byte[] vpListData;
        public byte[] extParam;
        public long seqId;

        public byte[] getStreamName() {
            return streamName;
        }

        public byte[] streamName;

        /**
         * The short form leaves streamName and extParam null and seqId 0. The null check just
         * below means a null vpListData is accepted without throwing.
         */
        public YCSetVPList(long sid, int loginType, byte[] vpListData) {
            this.sid = sid;
            this.loginType = loginType;
            this.vpListData = vpListData;
            new StringBuilder().append("VPListData:").append(this.vpListData == null ? 0 : this.vpListData.length);
        }

        public byte[] getExtParam() {
            return extParam;
        }

        public int getLoginType() {
            return loginType;
        }

        public long getSID() {
            return sid;
        }

        public long getSeqId() {
            return seqId;
        }

        public byte[] getVPList() {
            return vpListData;
        }

        /**
         * The long form sets all six fields. vpListData, streamName and extParam are byte arrays
         * stored by reference.
         */
        public YCSetVPList(long sid, int loginType, byte[] vpListData, byte[] streamName, long seqId, byte[] extParam) {
            this.sid = sid;
            this.loginType = loginType;
            this.vpListData = vpListData;
            this.streamName = streamName;
            this.seqId = seqId;
            this.extParam = extParam;
            new StringBuilder().append("VPListData:").append(this.vpListData == null ? 0 : this.vpListData.length);
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_VP_LIST;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Leaves the anchor role for an appid, stream id and name. The name is read through
     * getStreaName.
     */
    public static class YCLeaveAnchorRole implements YCMethodRequest {
        public final String TAG = "YCLeaveAnchorRole";
        public int appid;
        public long streamId;
        public String streamName;
        public YCLeaveAnchorRole(int appid, long streamId, String streamName) {
            this.appid = appid;
            this.streamId = streamId;
            this.streamName = streamName;
        }

        public int getAppid() {
            return appid;
        }

        public String getStreaName() {
            return streamName;
        }

        public long getStreamId() {
            return streamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.LEAVE_ANCHOR_ROLE;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Carries an Integer-to-String config map for an appid and stream. The map is stored without
     * copying.
     */
    public static class YCSetP2PConfigs implements YCMethodRequest {
        public final String TAG = "SetP2PConfigs";
        public int mAppId;
        public long mStreamId;
        public Map<Integer, String> mConfigs;
        public YCSetP2PConfigs(int appId, long streamId, Map<Integer, String> configs) {
            this.mAppId = appId;
            this.mStreamId = streamId;
            this.mConfigs = configs;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, String> getConfigs() {
            return mConfigs;
        }

        public long getStreamId()
        {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_P2P_CONFIGS;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Same layout as YCSetP2PConfigs but with Integer values, under SET_PUBLISHER_CONFIGS (0x134).
     */
    public static class YCSetPublisherConfigs implements YCMethodRequest {
        public final String TAG = "SetPublisherConfigs";
        public int mAppId;
        public long mStreamId;
        public Map<Integer, Integer> mConfigs;

        public YCSetPublisherConfigs(int appId, long streamId, Map<Integer, Integer> configs) {
            this.mAppId = appId;
            this.mStreamId = streamId;
            this.mConfigs = configs;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        public long getStreamId()
        {
            return mStreamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_PUBLISHER_CONFIGS;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * isAsync returns the stored mAsync rather than a constant. The three-argument constructor
     * sets it to false, and only the four-argument form can make it true.
     */
    public static class YCSetStreamConfigs implements YCMethodRequest{
        public final String TAG = "SetStreamConfigs";
        public int mAppId;
        public Map<Integer, Integer> mConfigs;
        public boolean mAsync;
        public long mStreamId;

        public YCSetStreamConfigs(int appId, Map<Integer, Integer> configs, long mStreamId) {
            this.mAppId = appId;
            this.mConfigs = configs;
            this.mAsync = false;
            this.mStreamId = mStreamId;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        public long getStreamId()
        {
            return mStreamId;
        }

        @Override
        public boolean isAsync() {
            return mAsync;
        }

        /**
         * The async flag goes third, before the stream id. This differs from the three-argument
         * form, where the stream id is third.
         */
        public YCSetStreamConfigs(int appId, Map<Integer, Integer> configs, boolean mAsync, long mStreamId) {
            this.mAppId = appId;
            this.mConfigs = configs;
            this.mAsync = mAsync;
            this.mStreamId = mStreamId;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_STREAM_CONFIGS;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Same async rule as YCSetStreamConfigs but without a stream id: the two-argument form gives
     * false, and the three-argument form takes the flag.
     */
    public static class YCSetConfigs implements YCMethodRequest {
        public final String TAG = "SetConfigs";
        public int mAppId;
        public Map<Integer, Integer> mConfigs;
        public boolean mAsync;

        public YCSetConfigs(int appId, Map<Integer, Integer> configs) {
            this.mAppId = appId;
            this.mConfigs = configs;
            this.mAsync = false;
        }

        public int getAppId() {
            return mAppId;
        }

        public Map<Integer, Integer> getConfigs() {
            return mConfigs;
        }

        @Override
        public boolean isAsync() {
            return mAsync;
        }

        public YCSetConfigs(int appId, Map<Integer, Integer> configs, boolean mAsync) {
            this.mAppId = appId;
            this.mConfigs = configs;
            this.mAsync = mAsync;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.SET_CONFIGS;
        }

        @Override
        public String getTag() {
            return TAG;
        }
    }

    /**
     * Carries a replacement token and its int type.
     */
    public static class YCUpdateToken implements YCMethodRequest {

        public final String  TAG = "UpdateToken";
        public byte[] mToken = null;
        public int mTokenType = 0;

        public YCUpdateToken(byte[] token, int tokenType) {
            this.mToken = token;
            this.mTokenType = tokenType;
        }

        public byte[] getToken() {
            return mToken;
        }

        public int getTokenType() {
            return mTokenType;
        }

        public void setToken() {

        }

        public void setTokenType(int tokenType) {
            this.mTokenType = tokenType;
        }

        /**
         * Returns UPDATETOKEN (0x5), not the similarly named UPDATE_TOKEN (0x3) in the interface.
         */
        @Override
        public int getMethodId() {
            return UPDATETOKEN;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * Reports a move to or from the background with one boolean.
     */
    public static class YCAppBackgroud implements YCMethodRequest {
        public final String TAG = "AppBackgroud";
        public boolean mToBackground = false;
        public YCAppBackgroud(boolean toBackground){
            this.mToBackground = toBackground;
        }

        public boolean getToBackground() {
            return mToBackground;
        }

        @Override
        public int getMethodId() {
            return YCMethodRequest.APP_BACKGROUD;
        }

        @Override
        public String getTag() {
            return TAG;
        }

        @Override
        public boolean isAsync() {
            return true;
        }
    }

    /**
     * The contract every request implements. Its int fields are implicitly public static final, so
     * implementing classes can name them unqualified, as most do, or through YCMethodRequest., as
     * some do.
     */
    public interface YCMethodRequest {

        /**
         * Value 0, which no request class in this file returns from getMethodId.
         */
        int UNKNOW = 0x0;

        int LOGIN = 0x1;

        int LOGOUT = 0x2;

        /**
         * UPDATE_TOKEN is 0x3 while UPDATETOKEN below is 0x5. The names differ only by an
         * underscore, so check which one is meant.
         */
        int UPDATE_TOKEN = 0x3;

        int SET_CONFIGS = 0x4;

        int UPDATETOKEN = 0x5;

        int APP_BACKGROUD = 0x6;

        /**
         * Ids are not declared in numeric order and related ids are scattered. Java does not
         * reject two constants with equal values, so scan the whole list before choosing a new
         * one.
         */
        int SET_VP_LIST = 0xA;

        int SET_AP_STATE = 0xB;

        int SET_VP_STATISTICS = 0xC;

        int SET_P2P_CONFIGS = 0xD;

        /**
         * Declared before LEAVE_ANCHOR_ROLE although its value, 0xF (15), is one higher than that
         * constant's 0xE (14).
         */
        int SET_STREAM_NAME = 0xF;

        int LEAVE_ANCHOR_ROLE = 0xE;

        int SET_STREAM_CONFIGS = 0x11;

        int SET_ON_UI_BENGI = 0x10;

        int SET_RECORDER_CONFIGS = 0x12;

        int START_RECORD = 0x13;

        /**
         * 0x142 (322) sits between START_RECORD at 0x13 (19) and SET_ON_BUSINESS_BENGI at 0x14
         * (20), so neighbouring lines here do not mean neighbouring values.
         */
        int GET_RECORD_PARAMS = 0x142;

        int SET_ON_BUSINESS_BENGI = 0x14;

        int GET_VIDEO_RENDER_PTS = 0x101;

        int SET_VOICE_FADEIN = 0x102;

        int EXTRA_ANCHOR_BROAD_CAST_DATA = 0xe3;

        int SET_FLV_PARAM = 0xe4;

        int LEAVE_STREAM = 0xE5;

        int SET_HARD_DECODER_STATUS = 0xe6;

        /**
         * Voice-room ids run downward as the list goes on, from 0x14A to 0x145. MUTE_ALL_USER,
         * 0x149, appears much further down.
         */
        int OPEN_AUDIO_UPLOAD_CHANNEL = 0x14A;

        int MUTE_SPECIFIC_USER = 0x148;

        int LEAVE_MEDIA_PROXY = 0x147;

        int GET_MEDIA_PROXY = 0x146;

        int SET_VOICE_ROOM_CONFIG = 0x145;

        int CLOUDSTREAM_TASK_MODIFY = 0x12E;

        int SEND_CHAT_TEXT = 0x12D;

        int TIE_AVSTREAM = 0xF6;

        int SET_VOICE_VOLUME= 0xE7;

        int START_FLAC_STREAM= 0xF0;

        int START_STREAM = 0xF3;

        int STOP_STREAM = 0xF4;

        int STOP_HUYA_STREAM = 0xFF;

        int SET_MONITOR_PARAMS = 0xFD;

        int SET_RTMP_POLICY = 0x13E;

        int SEND_RTMP_RECONNECTION = 0x13F;

        int PAUSE_STREAM = 0xF7;

        int SET_REALTIME_CACHE_PATH = 0x13B;

        int SET_PLAY_CODE_RATE = 0x13C;

        int GET_PLAY_CODE_RATE = 0x13D;

        int GET_VOD_PLAYER_INFO = 0x1F4;

        int GET_VOD_PARAMS = 0xF8;

        int SET_USERINFO = 0xF5;

        int GET_VOD_SEEK = 0xF9;

        int GET_VOD_UPDATE_URL = 0x113;

        int SET_PLAYBACK_MODE = 0xFA;

        int VOD_SET_TRICK_PLAY_SPEED =0x100;

        int VOD_SET_MAX_CACHE_TIME = 0x110;

        int VOD_SET_LOOP_PLAY = 0x10E;

        int RESET_HTTP_DNS_IPS = 0x10F;

        int START_SIGNAL_STREAM = 0x10C;

        int STOP_SIGNAL_STREAM = 0x10D;

        int INIT_DOWNLOAD = 0x135;

        int START_DOWNLOAD = 0x136;

        int PASUE_DOWNLOAD = 0x137;

        int DELETE_DOWNLOAD = 0x138;

        int DOWNLOAD_GET_STATE = 0x139;

        int DOWNLOAD_GET_PROGRESS = 0x13A;

        int START_PUBLISH = 0xFC;

        int START_UPLOAD_TEST= 0x143;

        int START_HUYA_STREAM = 0xFB;

        int SET_PUBLISHER_CONFIGS = 0x134;

        /**
         * 0x2C0 is 704, far above the values around it. The other 0x2C? ids appear near the end of
         * the table.
         */
        int NOTIFY_RENDER_START = 0x2C0;

        int UPDATE_AUTO_BITRATE_STREAMS = 0x15F;

        int LOUDSPEAKER_STATUS = 0x68;

        int START_AUDIO_UPLOAD = 0x14D;

        int STOP_AUDIO_UPLOAD = 0x14E;

        int SWITCH_STREAM = 0x15E;

        int SPEAKER_VOLUME = 0x69;

        int TRANSFORM_OB_STREAM = 0x193;

        int STOP_OB_STREAM = 0x192;

        int START_OB_STREAM = 0x191;

        int UPDATE_CLOUD_MIX = 0x10A;

        int STOP_CLOUD_MIX = 0x10B;

        int STATISTIC_VIDEO_DECODER = 0x169;

        int STATISTIC_VIDEO_RENDER = 0x16A;

        int GET_AUTO_STATICS_DATA = 0x111;

        int MUTE_ALL_USER = 0x149;

        int CLOSE_MIC = 0x66;

        int OPEN_MIC = 0x65;

        int MUTE_AUDIO = 0x67;

        int SET_UID_MUTE = 0x74;

        int SWITCH_VOICE_BY_UID = 0x6A;

        int SET_UID_VOLUME = 0x73;

        /**
         * The video encode ids from 0x108 through 0x112 are spread across several places in the
         * table.
         */
        int FORCE_KEY_FRAME = 0x108;

        int PUSH_VIDEO_TEXTURE = 0x109;

        int SET_VIDEO_WATER_MARK = 0xE0;

        int SET_VIDEO_WATER_MARK_WITH_ORIGIN = 0xE1;

        int START_CAMERA_CUSTOM = 0xE2;

        int CHANGE_TORCH_MODE = 0xD5;

        int PAUSE_ENCODE = 0xDA;

        int RESUME_ENCODE = 0xDB;

        int GET_BITRATE = 0xD8;

        int GET_FPS = 0xD9;

        int STOP_CAMERA = 0xCA;

        int START_CAMERA = 0xC9;

        int SWITCH_CAMERA = 0xCB;

        int STOP_PUBLISH_VIDEO = 0xCD;

        int START_PUBLISH_VIDEO = 0xCC;

        int STOP_SUBSCRIBE_VIDEO = 0xCF;

        int START_SUBSCRIBE_VIDEO = 0xCE;

        int ADD_VIDEO_VIEW = 0xD0;

        int REMOVE_VIDEO_VIEW = 0xD1;

        int ADD_SP_VIDEO_VIEW = 0xD6;

        int REMOVE_SP_VIDEO_VIEW = 0xD7;

        int AUDIO_DIAGNOSE = 0x6B;

        int STOP_PLAYBACK_AUDIO_RECORD = 0x72;

        int START_PLAYBACK_AUDIO_RECORD = 0x71;

        int PUSH_OUTER_AUDIO_DATA = 0x70;

        int PUSH_PCM_AUDIO_DATA = 0x6F;

        int PUSH_ENCODED_AUDIO_DATA = 0x6E;

        int STOP_ENCODED_AUDIO_LIVE = 0x6D;

        int START_ENCODED_AUDIO_LIVE = 0x6C;

        int START_SERVER_RECORD = 0xD2;

        int STOP_SERVER_RECORD = 0xD3;

        int CHANGE_VIDEO_CODE_RATE = 0xD4;

        int MUTE_AUDIO_FRAMES = 0x116;

        int START_ENCODED_VIDEO_LIVE = 0xDD;

        int PUSH_ENCODED_VIDEO_DATA = 0xDF;

        int STOP_ENCODED_VIDEO_LIVE = 0xDE;

        int SET_EXTTRA_META_DATA = 0xDC;

        int SET_AEC_TYPE = 0x78;

        int SET_AEC = 0x75;

        int START_MIC_PUBLISH = 0x76;

        int STOP_MIC_PUBLISH = 0x77;

        /**
         * Mic recording uses 0x14B and 0x14C, adjacent to the audio upload ids 0x14D and 0x14E.
         */
        int START_MIC_RECORDING = 0x14B;

        int STOP_MIC_RECORDING = 0x14C;

        int STOP_CAMERA_PUBLISH = 0x104;

        int START_CAMERA_PUBLISH = 0x103;

        int START_RAWVIDEO_PUBLISH = 0x105;

        int STOP_RAWVIDEO_PUBLISH = 0x106;

        int PUSH_RAWVIDEO_DATA = 0x107;

        int PUSH_RGBAVIDEO_DATA = 0x112;

        /**
         * The last four constants reuse two high ranges: 0x2C7 and 0x2C9 next to
         * NOTIFY_RENDER_START at 0x2C0, and 0x172 and 0x173 for the decoder notices.
         */
        int SET_SDK_HEART_BEAT_REPORT = 0x2C7;

        int VIDEO_DECODER_STATUS_NOTIFY = 0x173;

        int VIDEO_DECODER_TOO_SLOW_NOTIFY = 0x172;

        int NOTIFY_RENDER_MOSAIC_STATUS = 0x2C9;

        /**
         * Implementations return either a constant from this table or, in the classes that keep a
         * methodId field, that field's current value, which setMethodId can change.
         */
        int getMethodId();

        /**
         * Meant for logging. Several classes return the same label, and some labels differ from
         * their class names, so the text does not always identify the request type.
         */
        String getTag();

        /**
         * Most implementations return a constant. YCSetStreamConfigs and YCSetConfigs return a
         * value fixed by their constructor.
         */
        boolean isAsync();
    }
}
