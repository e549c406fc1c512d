package com.dallevex.sdk.live;

import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.live.yyproto.HPMarshaller;

/**
 * Each nested class builds one request. The first value always pushed is evtType, which tells the
 * receiver how to read the rest, so it must stay the first push.
 */
public class MediaInvoke {

    /**
     * Request to turn listening to one user's voice on or off. The wire order is evtType, uid,
     * enable.
     */
    public static class MIESwitchVoiceByUid extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_SWITCH_VOICE_BY_UID;

        public long uid = 0;
        public boolean enable = false;

        public MIESwitchVoiceByUid(
                long uid,
                boolean enable
        ){
            this.uid = uid;
            this.enable = enable;
        }

        /**
         * Push order is the wire layout. Fields are read back in this exact sequence, so
         * reordering or retyping a push changes the message. super.marshall() comes last so it
         * returns the bytes after all pushes.
         */
        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushBool(enable);
            return super.marshall();
        }

    }

    /**
     * Request to turn voice on or off as a whole, with no uid. The payload is only evtType
     * followed by one boolean.
     */
    public static class MIESwitchVoice extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_SWITCH_VOICE;
        public boolean enable = false;

        public MIESwitchVoice(boolean enable){
            this.enable = enable;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushBool(enable);
            return super.marshall();
        }
    }

    /**
     * Request to move to another sub channel. subSid is pushed before parentSid, which is the same
     * order the constructor takes them.
     */
    public static class MIEChangeSubChannel extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_CHANGE_SUB_CHANNEL;
        public long subSid = 0;
        public long parentSid = 0;

        public MIEChangeSubChannel(
                long subSid,
                long parentSid
        ){
            this.subSid  = subSid;
            this.parentSid = parentSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(subSid);
            pushInt64(parentSid);
            return super.marshall();
        }
    }

    /**
     * Request to open the mic for one stream. streamId is sent as a 64-bit value even though it
     * carries no other data.
     */
    public static class MIEOpenMic extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_OPEN_MIC;
        public long streamId = 0;

        public MIEOpenMic(long streamId){
            this.streamId = streamId;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(streamId);
            return super.marshall();
        }
    }

    /**
     * Login request. Nine numeric fields are followed by the token bytes.
     */
    public static class MIELogin extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_LOGIN;
        public int appid = 0;
        public long uid = 0;
        public long sid = 0;
        public int wanIp = 0;
        public int wanIsp = 0;
        public int areaType = 0;
        public long imsi = 0;
        public byte[] token = null;
        public long groupId = 0;
        public long sponsorUid = 0;

        public MIELogin(
                int appid,
                long uid,
                long sid,
                int wanIp,
                int wanIsp,
                int areaType,
                long imsi,
                byte[] token,
                long groupId,
                long sponsorUid
        ){
            this.appid = appid;
            this.uid = uid;
            this.sid = sid;
            this.wanIp = wanIp;
            this.wanIsp = wanIsp;
            this.areaType = areaType;
            this.imsi = imsi;
            this.token = token;
            this.groupId = groupId;
            this.sponsorUid = sponsorUid;
        }

        /**
         * The wire order differs from the constructor order. The token is the sixth constructor
         * argument but the last push, after groupId and sponsorUid. Keep the token last, because
         * numeric fields follow at fixed positions only while the variable-length bytes come at
         * the end.
         */
        @Override
        public byte[] marshall() {
            // appid, wanIp, wanIsp and areaType are pushed as 32-bit ints. uid, sid, imsi, groupId
            // and sponsorUid are pushed as 64-bit values.
            pushInt(evtType);
            pushInt(appid);
            pushInt64(uid);
            pushInt64(sid);
            pushInt(wanIp);
            pushInt(wanIsp);
            pushInt(areaType);
            pushInt64(imsi);
            pushInt64(groupId);
            pushInt64(sponsorUid);
            // The token uses pushBytes32 rather than pushBytes. Changing which push method is used
            // changes the byte layout for this field.
            pushBytes32(token);
            return super.marshall();
        }
    }

    /**
     * Prepare request. Three ids and three ints are followed by the cookie bytes.
     */
    public static class MIEPrepare extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_PREPARE;

        public long uid = 0;
        public long topSid = 0;
        public long subSid = 0;
        public int wanIp = 0;
        public int mIsp = 0;
        public int networkType = 0;
        public byte[] cookie = null;

        /**
         * cookie is taken before networkType here. On the wire, networkType comes before cookie,
         * so callers should match by name, not by position in marshall.
         */
        public MIEPrepare(
                long uid,
                long topSid,
                long subSid,
                int wanIp,
                int mIsp,
                byte[] cookie,
                int networkType
        ){
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
            this.wanIp =wanIp;
            this.mIsp = mIsp;
            this.networkType = networkType;
            this.cookie = cookie;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            pushInt(wanIp);
            pushInt(mIsp);
            pushInt(networkType);
            // The cookie is pushed last and uses pushBytes32, as the login token does. Numeric
            // fields must not be added after it without matching the layout on the receiving side.
            pushBytes32(cookie);
            return super.marshall();
        }

    }


    /**
     * Request to join or leave an audio sub channel. bJoin set to true joins and false leaves.
     */
    public static class MIEJoinChannel extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_JOIN_CHANNEL;

        public boolean bJoin = false;
        public long uid = 0;
        public long topSid = 0;
        public long subSid = 0;

        public MIEJoinChannel(
                boolean bJoin,
                long uid,
                long topSid,
                long subSid
        ){
            this.bJoin  = bJoin;
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }

        @Override
        public byte[] marshall() {
            pushInt(evtType);
            // The boolean comes right after evtType and before the ids, unlike
            // MIESwitchVoiceByUid, where the boolean is last.
            pushBool(bJoin);
            pushInt64(uid);
            pushInt64(topSid);
            pushInt64(subSid);
            return super.marshall();
        }

    }

    /**
     * Create request that carries startup settings. Every object and string field must be non-null
     * before marshall, since each one is dereferenced there and a null throws
     * NullPointerException.
     */
    public static class MIECreate extends HPMarshaller
    {
        public final int evtType = MediaInvokeEventType.MIET_CREATE;
        public HYConstant.SignalClientInfo signalClientInfo;
        public HYConstant.MonitorReportInfo monitorReportInfo;
        public int signalPort=0;
        public int appId;
        public String externalStorageDir;
        public String logDir;
        public MIECreate(int signalPort,int appId,HYConstant.SignalClientInfo  signalClientInfo, HYConstant.MonitorReportInfo monitorReportInfo, String externalStorageDir, String logDir){
            this.signalPort=signalPort;
            this.appId=appId;
            this.signalClientInfo=signalClientInfo;
            this.monitorReportInfo=monitorReportInfo;
            this.externalStorageDir=externalStorageDir;
            this.logDir=logDir;
        }

        /**
         * Two ints are followed by strings and one int in a fixed order: appSrc, appUa, runEnv,
         * appName, reportUrl, configUrl, externalStorageDir, logDir. runEnv sits between the
         * strings, so it cannot be moved without changing the layout.
         */
        @Override
        public byte[] marshall(){
            pushInt(evtType);
            pushInt(signalPort);
            pushInt(appId);
            // String.getBytes() with no argument uses the platform default charset. Non-ASCII text
            // is therefore encoded however that charset dictates.
            pushBytes(signalClientInfo.appSrc.getBytes());
            pushBytes(signalClientInfo.appUa.getBytes());
            pushInt(signalClientInfo.runEnv);
            pushBytes(monitorReportInfo.appName.getBytes());
            pushBytes(monitorReportInfo.reportUrl.getBytes());
            pushBytes(monitorReportInfo.configUrl.getBytes());
            // Both directory paths are sent as raw string bytes in the same way as the strings
            // above. An empty string still pushes a zero-length value rather than being skipped.
            pushBytes(externalStorageDir.getBytes());
            pushBytes(logDir.getBytes());
            return super.marshall();
        }

    }


    /**
     * Holder for an event type and its raw payload. It starts as MIET_INVALID with a one-byte
     * array, so data is never null before assignment.
     */
    public static class MediaInvokeEvent {
        public MediaInvokeEvent () { }
        public int evtType = MediaInvokeEventType.MIET_INVALID;
        public byte[] data = new byte[1];
    }

    /**
     * Corner values for placing a watermark, numbered 0 to 3: left top, left bottom, right top,
     * right bottom.
     */
    public static class WaterMarkOrig {
        public static final int OrigLeftTop     = 0;
        public static final int OrigLeftBottom  = 1;
        public static final int OrigRightTop    = 2;
        public static final int OrigRightBottom = 3;
    }

    // 媒体SDK相关消息
    public static class MediaInvokeEventType {
        /**
         * 0 marks "no event". Real event codes start at 1, so a zeroed MediaInvokeEvent reads as
         * invalid.
         */
        public static final int MIET_INVALID = 0;

        /**
         * Codes are grouped by hundreds: 1 to 27 for session, voice and channel control, and 101
         * to 107 for views and stream receiving. 201 to 221 cover video live, camera and signal;
         * 301 to 343 cover buffers, configs and network; 401 and up cover push, playback and
         * control. Each number must match the receiver's value exactly. Gaps such as 19, 25, 319
         * to 322, 331, 334, 335 and 411 are unused here, and a new constant must not reuse any
         * value already listed.
         */
        public static final int MIET_CREATE = 1;
        public static final int MIET_RELEASE = 2;
        public static final int MIET_PREPARE = 3;
        public static final int MIET_UN_PREPARE = 4;
        public static final int MIET_CHANGE_SUB_CHANNEL = 5;
        public static final int MIET_SWITCH_VOICE = 6;
        public static final int MIET_IS_VOICE_ENABLED = 7;
        public static final int MIET_OPEN_MIC = 8;
        public static final int MIET_CLOSE_MIC = 9;
        public static final int MIET_IS_MIC_OPENED = 10;
        public static final int MIET_IS_PREPARED = 11;
        public static final int MIET_LOGIN = 12;
        public static final int MIET_START_SERVER_RECORD = 13;        // 开启服务器录制
        public static final int MIET_STOP_SERVER_RECORD = 14;         // 停止服务器录制
        public static final int MIET_JOIN_CHANNEL = 15;               // 加入或离开音频子频道
        public static final int MIET_SWITCH_VOICE_BY_UID = 16;        // 开关收听某个用户的声音
        public static final int MIET_AUDIO_DIAGNOSE = 17;             // 语音质量诊断
        /**
         * 19 is skipped. The next code is 20.
         */
        public static final int MIET_LEAVE_ANCHOR_ROLE = 18;
        public static final int MIET_SET_VP_LIST = 20;
        public static final int MIET_AP_STATE_NOTIFY = 21;
        public static final int MIET_VP_STATISTICS = 22;
        public static final int MIET_SET_STREAMNAME = 23;
        public static final int MIET_SET_ANDROID_CELL_NETWORK = 24;
        public static final int MIET_ON_EXTERNAL_RENDER = 26;
        public static final int MIET_ON_GET_RUNINFO = 27;


        /**
         * This group begins at 101 rather than continuing from 27.
         */
        public static final int MIET_ADD_VIEW = 101;
        public static final int MIET_REMOVE_VIEW = 102;
        public static final int MIET_OPEN_STREAM = 103;               // 开始接收流
        public static final int MIET_CLOSE_STREAM = 104;              // 停止接收流
        public static final int MIET_START_VIDEO_RECORD = 105;        // 开启本地录制
        public static final int MIET_STOP_VIDEO_RECORD = 106;         // 停止本地录制
        public static final int MIET_LEAVE_STREAM = 107;              // 离开频道

        public static final int MIET_SET_WATER_MARK = 201;
        public static final int MIET_VIDEO_LIVE_OPEN = 202;
        public static final int MIET_VIDEO_LIVE_CLOSE = 203;
        public static final int MIET_VIDEO_LIVE_START = 204;
        public static final int MIET_VIDEO_LIVE_STOP = 205;
        public static final int MIET_SWITCH_CAMERA = 206;
        public static final int MIET_SET_CAMERA_TOUCH_MODE = 207;
        public static final int MIET_SIGNAL_2_MEDIA = 208;
        public static final int MIET_CHANGE_CODE_RATE = 209;
        public static final int MIET_SIGNAL_BROADCAST = 210;
        public static final int MIET_CHANGE_BROADCAST_GROUP = 211;
        public static final int MIET_RAW_VIDEO_LIVE_START = 212;
        public static final int MIET_RAW_VIDEO_LIVE_STOP = 213;
        public static final int MIET_GET_AUTO_STATICS_DATA = 214;
        public static final int MIET_VIDEO_DECODER_TOO_SLOW = 220;
        public static final int MIET_VIDEO_DECODER_STATUS = 221;

        /**
         * Calls from the game side to add or remove frame buffers and to set video, audio and
         * common parameters start here.
         */
        public static final int MIET_ADD_RENDER_FRAME_BUFFER = 301;            // 游戏添加视频数据缓冲区
        public static final int MIET_REMOVE_RENDER_FRAME_BUFFER = 302;         // 游戏删除视频数据缓冲区
        public static final int MIET_SET_VIDEO_CONFIG = 303;                   // 游戏设置视频参数
        public static final int MIET_SET_AUDIO_CONFIG = 304;                   // 游戏设置音频参数
        public static final int MIET_SET_COMMON_CONFIG = 305;                  // 游戏设置通用参数
        public static final int MIET_GET_COMMON_CONFIG = 306;                  // 游戏获取通用参数
        public static final int MIET_ON_NETWORK_STATE_CHANGE = 307;            // 网络发生变化
        public static final int MIET_ON_PROTO_LINK_CONNECTED = 308;
        public static final int MIET_ON_SERVICE_TYPE = 309;
        public static final int MIET_ON_SERVICE_LINK_CONNECTED = 310;
        public static final int MIET_NOTIFY_PLAY_STATUS = 311;
        public static final int MIET_UPDATE_LBS_WANIP = 312;
        public static final int MIET_SET_AUDIO_MODE = 313;                     // 设置音频计算模式
        public static final int MIET_UPDATE_WIFI_INFO = 314;                   // 更新WIFI信息
        public static final int MIET_NOTIFY_PIC_ADD_TO_RENDER = 315;           // 游戏图片已经添加进入渲染缓冲区
        public static final int MIET_NOTIFY_VIDEO_DRAWN = 316;                 // 通知界面，画面已经显示   
        public static final int MIET_ON_APP_BACKGROUND = 317;         //通知应用处于后台或前台
        public static final int MIET_SWITCH_SUBSID = 318;
        public static final int MIET_SET_FLV_PARAM = 323;
        public static final int MIET_SET_EXTRA_META_DATA = 324;
        public static final int MIET_SET_EXTRA_ANCHOR_BROADCAST_DATA = 325;
        public static final int MIET_GET_AUDIO_MODE = 326;                     // 获取音频计算模式
        public static final int MIET_GET_RUNNING_DATA = 327;
        public static final int MIET_SET_CONFIGS = 328;
        public static final int MIET_SEND_CHAT_TEXT = 329;                     // 发送弹幕消息
        public static final int MIET_UPDATE_TOKEN = 330;
        public static final int MIET_SET_P2P_CONFIGS = 332;
        public static final int MIET_START_FLAC_STREAM = 333;
        /**
         * 334 and 335 are skipped before this value.
         */
        public static final int MIET_GET_VIDEO_RENDER_PTS = 336;

        public static final int MIET_SET_STREAM_CONFIGS = 337;                 // 设置流配置参数
        public static final int MIET_SET_RTMP_POLICY = 338;
        public static final int MIET_RTMP_RECONNECTION = 339;
        public static final int MIET_ADD_OBRENDER_FRAME_BUFFER = 341;
        public static final int MIET_REMOVE_OBRENDER_FRAME_BUFFER = 342;
        public static final int MIET_ADD_OBDECODER_BUFFER_CONTEXT = 343;

        public static final int MIET_START_ENCODED_VIDEO_LIVE = 401;
        public static final int MIET_STOP_ENCODED_VIDEO_LIVE = 402;
        public static final int MIET_PUSH_ENCODED_VIDEO_DATA = 403;
        public static final int MIET_START_ENCODED_AUDIO_LIVE = 404;
        public static final int MIET_STOP_ENCODED_AUDIO_LIVE = 405;
        public static final int MIET_PUSH_ENCODED_AUDIO_DATA = 406;
        public static final int MIET_PUSH_PCM_AUDIO_DATA = 407;
        public static final int MIET_GET_TICK_COUNT = 408;
        public static final int MIET_GET_ACTUALLY_BITRATE = 409;
        public static final int MIET_GET_ACTUALLY_FPS = 410;
        /**
         * 411 is skipped. The next code is 412.
         */
        public static final int MIET_PUSH_OUTER_AUDIO_DATA = 412;
        public static final int MIET_PUSH_BITRATE = 413;
        public static final int MIET_PAUSE_GPU_CAMERA = 414;                  // 停止摄像头采集和数据分发
        public static final int MIET_RESUME_GPU_CAMERA = 415;                 // 恢复摄像头采集和数据分发
        public static final int MIET_SET_GPU_ORIENT = 416;                    // 设置角度旋转
        public static final int MIET_SET_DEFAULT_AUDIO_PROXY_ADDR = 417;
        /**
         * 418 to 420 are skipped before this value.
         */
        public static final int MIET_GET_VIDEO_ZOOM_FACTOR = 421;
        public static final int MIET_SET_VIDEO_ZOOM_FACTOR = 422;
        public static final int MIET_VIEW_PLAY_EVENT_NOTIFY = 423;
        public static final int MIET_MEDIA_SIGNAL_PING_RES = 424;
        public static final int MIET_AUDIO_SET_VIRTUAL_VOLUME = 425;
        public static final int MIET_AUDIO_SET_VIRTUAL_MIC_VOLUME = 426;
        public static final int MIET_ENABLE_REVERB = 427;
        public static final int MIET_ENABLE_VOICE_CHANGER = 428;
        public static final int MIET_SET_REVERB_MODE = 429;
        public static final int MIET_SET_VOICHANGER_TONE = 430;
        public static final int MIET_CONNECT_MIC = 431;
        public static final int MIET_DISCONNECT_MIC = 432;
        public static final int MIET_SETUIDVOLUME = 433;
        public static final int MIET_VIDEO_RENDER_EVENT_NOTIFY = 434;
        public static final int MIET_COEFFICIENT_OF_VARIATION = 437;
        public static final int MIET_RENDER_NOTIFY = 438;
        public static final int MIET_SET_HARD_DECODER_STATUS = 439;
        public static final int MIET_START_STREAM = 440;
        public static final int MIET_STOP_STREAM = 441;
        public static final int MIET_SET_USER_INFO = 442;
        public static final int MIET_TIE_AVSTREAM = 443;
        public static final int MIET_GET_STREAM_ID = 444;
        public static final int MIET_SET_ON_UI_BEGIN = 445;                   // 设置ui界面开始可见
        public static final int MIET_VOD_PAUSE = 446;
        public static final int MIET_VOD_SEEK = 447;
        public static final int MIET_VOD_GET_PARAMS = 448;
        public static final int MIET_VOD_SET_PLAYBACK_MODE = 449;
        public static final int MIET_SETUIDMUTE = 450;
        public static final int MIET_START_HUYA_STREAM = 451;
        public static final int MIET_START_PUBLISH = 452;
        public static final int MIET_STOP_HUYA_STREAM = 454;
        public static final int MIET_VOD_SET_TRICK_PLAY_SPEED = 455;
        public static final int MIET_SET_VOICE_FADEIN = 456;
        public static final int MIET_PUSH_RAW_VIDEO_DATA = 457;
        public static final int MIET_PUSH_ENCODED_VIDEO_FRAME = 458;
        public static final int MIET_FORCE_KEY_FRAME = 459;
        public static final int MIET_UPDATE_CLOUD_MIX = 460;
        public static final int MIET_STOP_CLOUD_MIX = 461;
        public static final int MIET_CLOUDSTREAM_TASKMODIFY = 462;
        public static final int MIET_PUSH_RGBA_VIDEO_DATA = 463;
        public static final int MIET_SET_PUBLISHER_CONFIGS = 468;
        public static final int MIET_START_SIGNAL_STREAM = 469;
        public static final int MIET_STOP_SIGNAL_STREAM = 470;
        public static final int MIET_RESET_HTTP_DNS_IPS = 471;
        public static final int MIET_VOD_SET_LOOP_PLAY = 479;
        public static final int MIET_VOD_SET_MAX_CAHCE_TIME = 480;

        public static final int MIET_SET_ON_BUSINESS_BEGIN = 481;             // 设置业务开始
        public static final int MIET_VOD_UPDATE_URL = 482;

        /**
         * Download control and state queries start at 500. The codes that follow up to 532 mix
         * recording, uploads, proxies and muting.
         */
        public static final int MIET_INIT_DOWNLOAD = 500;
        public static final int MIET_START_DOWNLOAD = 501;
        public static final int MIET_PAUSE_DOWNLOAD = 502;
        public static final int MIET_DELETE_DOWNLOAD = 503;
        public static final int MIET_DOWNLOAD_GET_STATE = 504;
        public static final int MIET_DOWNLOAD_GET_SCHEDULE = 505;
        public static final int MIET_SET_REALTIME_CACHE_PATH = 506;
        public static final int MIET_SET_PLAY_CODE_RATE = 507;
        public static final int MIET_GET_PLAY_CODE_RATE = 508;
        public static final int MIET_SET_RECORDER_CONFIGS = 509;
        public static final int MIET_START_RECORD = 510;
        public static final int MIET_GET_RECORD_PARAMS = 511;                  // 获取录制参数
        public static final int MIET_REQUEST_VP_SET_TIMESTAMP = 512;
        public static final int MIET_GET_VP_SET_TIMESTAMP = 513;
        public static final int MIET_SWITCH_STREAM = 514;                      // 流畅度切换
        public static final int MIET_UPDATE_AUTO_BITRATE_STREAMS = 515;
        public static final int MIET_START_UPLOAD_TEST = 516;
        public static final int MIET_START_OB_STREAM = 517;
        public static final int MIET_STOP_OB_STREAM = 518;
        public static final int MIET_TRANSFORM_OB_STREAM = 519;
        public static final int MIET_START_MIC_RECORDING = 520;
        public static final int MIET_STOP_MIC_RECORDING = 521;
        public static final int MIET_SET_VOICE_ROOM_CONFIGS = 522;             // 语音聊天室配置
        public static final int MIET_GET_MEDIA_PROXY = 523;
        public static final int MIET_LEAVE_MEDIA_PROXY = 524;
        public static final int MIET_MUTE_SPECIFIC_USER = 525;
        public static final int MIET_MUTE_ALL_USER = 526;
        public static final int MIET_OPEN_AUDIO_UPLOAD_CHANNEL = 527;
        public static final int MIET_AUDIO_SET_PLAYBACK_VIRTUAL_VOLUME = 528;
        public static final int MIET_MUTE_MIC = 529;
        public static final int MIET_START_AUDIO_UPLOAD = 530;
        public static final int MIET_STOP_AUDIO_UPLOAD = 531;
        public static final int MIET_CHECK_CAN_USE_P2P = 532;
        public static final int MIET_VIDEO_DECODER_STATISTIC = 541;
        public static final int MIET_VIDEO_RENDER_STATISTIC = 542;
        public static final int MIET_MUTE_AUDIO_FRAMES = 553;
        public static final int MIET_GET_VIDEO_DTS_INFO = 554;
        public static final int MIET_GET_CAPACITIES = 556;
        public static final int MIET_MOSAIC_VIDEO_STATICS = 581;

        /**
         * These late codes are spread out, with 616, 624 and 627 having nothing between them.
         */
        public static final int MIET_NOTIFY_RENDER_START = 616;
        public static final int MIET_SETSDK_HEARTBEAT_REPORT = 624;
        public static final int MIET_NOTIFY_RENDER_MOSAIC_STATUS = 627;
    }
}
