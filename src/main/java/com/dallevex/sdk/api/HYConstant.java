/*
 * Defines the SDK's shared vocabulary as enums, int-constant holder classes and a few mutable data
 * records for playback, publishing, voice rooms, cloud mixing and VOD. Most enums wrap a numeric
 * or string code in a field set by their constructor, so that code, not ordinal(), is what should
 * cross the API. A few enums add a static valueOf(int) that turns an incoming int back into a
 * constant and falls back to a default for unknown ints. Later holder classes repeat those same
 * numbers as plain ints. The config classes turn enum arguments into int codes when constructed.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.video.harddecode.HYRMaskShapes;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Groups only nested types and declares no fields or methods of its own, so every member is
 * reached as HYConstant.Name.
 */
public final class HYConstant {

    /**
     * Each non-zero code is a distinct power of two, so several capabilities can be ORed into one
     * int and tested with &. For example, hard-decode real HDR (1) plus soft-decode 265 fake HDR
     * (8) gives 9, and 9 & 8 is non-zero. UNSUPPORT_HDR is 0, the value with no bit set, so it
     * must be tested by equality rather than with &.
     */
    public enum HDR_SUPPORT {
        UNSUPPORT_HDR(0),    //不支持HDR
        SUPPORT_HARD_DECODE_REAL_HDR(1),  //硬解码支持真HDR
        SUPPORT_SOFT_DECODE_REAL_HDR(1 << 1),  //软解码支持真HDR
        SUPPORT_HARD_DECODE_FAKE265_HDR(1 << 2),  //硬解码支持265假HDR
        SUPPORT_SOFT_DECODE_FAKE265_HDR(1 << 3),  //软解码支持265假HDR
        SUPPORT_HARD_DECODE_FAKE264_HDR(1 << 4),  //硬解码支持264假HDR
        SUPPORT_SOFT_DECODE_FAKE264_HDR(1 << 5),  //软解码支持264假HDR
        ;

        public final int type;

        HDR_SUPPORT(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * The codes are not contiguous: 0 to 5, then 11 to 13, with nothing at 6 to 10. So type cannot
     * be replaced by ordinal(); SWITCH_P2P_FLV has ordinal 6 but type 11. type cannot serve as a
     * dense array index either.
     */
    public enum PULL_STREAM_REASON {
        DEFAULT_PULL_STREAM(0), //默认拉流
        SWITCH_BITRATE_STREAM(1), //切换码率更新拉取流
        SWITCH_LINE_STREAM(2), //切换线路拉取流
        EXCEPTION_PULL_STREAM(3), //异常当前流更新拉取流
        PREVIEW_PULL_STREAM(4), //开启缩略图拉取的流
        SCREEN_CAST_STREAM(5), //轻聊房云游戏转流拉出流
        SWITCH_P2P_FLV(11), //切换p2p
        SWITCH_PCDN_FLV(12), //切换pcdn

        /***
         *13- 由于设置解码方式而更新拉流
         */
        SWITCH_DECODE_TYPE(13), //切换解码方式

        ;

        public final int type;

        PULL_STREAM_REASON(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Has no explicit code, so its only numeric identity is ordinal(). audioDeviceNoneError is
     * last at ordinal 3, and inserting a constant before it would change that number for anything
     * that stores ordinals.
     */
    public enum AudioDeviceErrorType {
        audioDeviceInitError,      ///< 初始化失败
        audioDeviceRuntimeError,   ///< 运行时错误
        audioDevicePermissionError,///< 权限问题
        audioDeviceNoneError,      ///< 无错误
    };

    // 音频上行配置
    public static class HYAudioUploadChannelConfig {

        /**
         * Holds the int code of a PUBLISH_SOURCE rather than the enum itself. Both constructors
         * fill it from getValue(), so the default is 5, the code of AUDIO_SOURCE_MIC.
         */
        public int mAudioSource;                                //音频采集源 见 PUBLISH_SOURCE
        /**
         * Every constructor overwrites these initializers, so editing only an initializer changes
         * nothing. The no-argument constructor repeats each default (48000, 2, 9, 48000, true)
         * explicitly.
         */
        public int mAudioSample = 48000;                        //音频采样率
        public int mAudioChannels = 2;                          //音频声道数
        public int mAudioRecordQualityLevel = 9;                //音频质量：见ConfigKey中 AUDIO_RECORD_QUALITY处
        public int mAudioCodeRate = 48000;                      //音频码率：见ConfigKey中 AUDIO_CODE_RATE处
        public boolean mEnableVad = true;                       //是否开启vad

        /**
         * Calls source.getValue(), so a null source throws NullPointerException. The other
         * arguments are stored as given, with no range check on sample rate, channel count,
         * quality level or code rate.
         */
        public HYAudioUploadChannelConfig(PUBLISH_SOURCE source, int mAudioSample, int mAudioChannels,
                                        int mAudioRecordQualityLevel, int mAudioCodeRate, boolean mEnableVad) {
            this.mAudioSource = source.getValue();
            this.mAudioSample = mAudioSample;
            this.mAudioChannels = mAudioChannels;
            this.mAudioRecordQualityLevel = mAudioRecordQualityLevel;
            this.mAudioCodeRate = mAudioCodeRate;
            this.mEnableVad = mEnableVad;
        }

        public HYAudioUploadChannelConfig() {
            this.mAudioSource = PUBLISH_SOURCE.AUDIO_SOURCE_MIC.getValue();
            this.mAudioSample = 48000;
            this.mAudioChannels = 2;
            this.mAudioRecordQualityLevel = 9;
            this.mAudioCodeRate = 48000;
            this.mEnableVad = true;
        }

        /**
         * Prints the source as its int code, for example 5 for the microphone default, not as the
         * constant name.
         */
        public String toString() {
            return "AudioSource = " + mAudioSource + " AudioSample = " + mAudioSample + " AudioChannels = " + mAudioChannels
                    + " AudioRecordQualityLevel = " + mAudioRecordQualityLevel + " AudioCodeRate = " + mAudioCodeRate
                    + " EnableVad = " + mEnableVad;
        }
    }

    // 加入跨端连麦房间配置
    public static class HYVoiceRoomLoginConfig {

        /**
         * Stores an HYAudioCodeType code: 1 (codeTypeOpus) from the no-argument constructor, or 0
         * when codeTypeAac is passed.
         */
        public int mAudioCodeType;                              //音频编码类型，见 HYAudioCodeType
        public String mSystemName = "";                         //日志中操作系统名称，例如"windows","android","ios"
        /**
         * As in HYAudioUploadChannelConfig, both constructors overwrite these initializers, so the
         * no-argument constructor's "" and 8000 are the defaults that actually take effect.
         */
        public long mTimeOut = 8000;                            //登陆连麦房间超时时间

        /**
         * type must be non-null because getValue() is called on it. mSystemName is stored
         * unchanged, so null can reach the field here even though the other paths use "".
         */
        public HYVoiceRoomLoginConfig(HYAudioCodeType type, String mSystemName, long mTimeOut) {
            this.mAudioCodeType = type.getValue();
            this.mSystemName = mSystemName;
            this.mTimeOut = mTimeOut;
        }

        public HYVoiceRoomLoginConfig() {
            this.mAudioCodeType = HYAudioCodeType.codeTypeOpus.getValue();
            this.mSystemName = "";
            this.mTimeOut = 8000;
        }

        public String toString() {
            return "AudioCodeType = " + mAudioCodeType + " SystemName = " + mSystemName + " TimeOut = " + mTimeOut;
        }
    }

    /**
     * Codes 0 to 11 equal declaration order, so value and ordinal() agree for every constant.
     * value is the number that stays fixed if constants are reordered or inserted. The codes fall
     * into groups: 0 to 3 for the lookup result, 4 to 6 for the node connection, 7 to 9 for room
     * login, then logout and timeout.
     */
    public enum HYVoiceLoginStatus {
        MET_GETMP(0),                 // 查询连麦点失败
        MET_GETMP_NORESOURCES(1),     // 查询连麦点无资源
        MET_GETMP_NOMATCHING(2),      // 查询连麦点无匹配资源
        MET_GETMP_SUCCESS(3),         // 查询连麦点成功

        MET_CONNECT(4),               // 连麦节点连接
        MET_CONNECTED(5),             // 连麦节点连接成功
        MET_RECONNECT(6),             // 连麦节点重连，SDK内部使用

        MET_LOGIN(7),                 // 连麦房间登陆中
        MET_LOGIN_SUCCESS(8),         // 连麦房间登陆成功
        MET_LOGIN_REJECT(9),          // 连麦房间登陆失败

        MET_LOGOUT(10),               // 连麦房间登出

        MET_TIMEOUT(11);              // 跨端连麦连接超时

        public final int value;

         HYVoiceLoginStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum HYAudioCodeType {
        codeTypeAac(0),     // aac码率128K
        codeTypeOpus(1);    // opus （默认）

        public final int value;

        HYAudioCodeType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

    }

    // 跨端连麦SDK配置
    public static class HYVoiceRoomConfig {

        /**
         * No default constructor exists, so a session id must be supplied when the object is
         * created.
         */
        public long mSessionId;                          // 跨端连麦功能所属的无线SessionId

        public HYVoiceRoomConfig(long mSessionId) {
            this.mSessionId = mSessionId;
        }
    }

    /**
     * Exposes its code only through the public value field; unlike most enums here, it has no
     * getter.
     */
    public enum NetWorkTestConfig {
        BandWidthValue(0),                 // 有效上行带宽
        NetWorkResInterval(1),            // 上行测速模块资源生命周期
        NetWorkTestDuration(2),            // 上行测速模块端测时间
        BandWidthHigh_Rate(3),             // 上行测速模块是否达到高质量为依据
        BandWidthMid_Rata(4);            // 上行测速模块是否达到中等质量码率为依据

        public final int value;

        NetWorkTestConfig(int value) {
            this.value = value;
        }

    }

    /**
     * Codes rise with the measured upload result, from 0 for a test that must be rerun to 3 for
     * the best environment, so a larger value means a better uplink verdict.
     */
    public enum uploadTestResult {
        testError(0),        // 上行测速失败 重新拉起测速
        testFail(1),         // 无效上行 使用默认编码器分辨率和帧率
        testMidQuality(2),   // 上行环境一般 推荐使用
        testHighQuality(3);   // 上行环境极好 使用最优分辨率码率 (可以不配置 按主播的意愿)

        public final int value;

        uploadTestResult(int value) {
            this.value = value;
        }

    }
    /**
     * Has no explicit code, so only ordinal() (SurfaceView 0, TextureView 1) gives a number.
     */
    public enum PlayerViewType {
        SurfaceView,
        TextureView
    };
    /**
     * The codes 0 and 1 match declaration order; getValue() returns them.
     */
    public enum HardDecoderStaffMode
    {
        SIMPLIFIED (0),  //适配新版投屏
        GPURENDER  (1);  //硬解GPU直出,使用软解传yuv数据

        public final int value;
        HardDecoderStaffMode(int value) {
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }

    /**
     * Codes 0 to 5 follow declaration order. value is a public field with no getter.
     */
    public enum ScaleMode{
        AspectFit(0),//等比缩放，按宽占满拉伸，超过裁减，不可大于MaxTexSize
        FillParent(1),//尺寸缩放模拉伸
        ClipToBounds(2),//按高占满拉伸，超过裁减
        ClipToBounds2(3),//按宽占满拉伸，超过裁减
        ClipToBounds3_16X9(4),//按宽占满拉伸，超过裁减 16/9
        ClipToBounds4_4X3(5);//按宽占满拉伸，超过裁减 4/3

        public final int value;
        ScaleMode(int value) {
            this.value = value;
        }
    }

    /**
     * enum PRODUCT_TYPE
     * <p>
     * 描述: 播放App产品类型
     * 枚举值：
     * HUYA              普通虎牙直播App产品
     * HOOYA             亲友团直播App产品
     * YU_YIN_JIAO_YOU  娱音交友直播App产品
     */
    public enum PRODUCT_TYPE {
        HUYA(0),
        HOOYA(1),
        YU_YIN_JIAO_YOU(2),
        GANGUP(3);

        public final int value;

        PRODUCT_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * enum VIDEO_COLOR_FORMAT
     * <p>
     * 描述: 回调原始视频帧色彩格式定义
     * 枚举值：
     * VIDEO_COLOR_FORMAT_I420              YUV420
     * VIDEO_COLOR_FORMAT_RGBA              RGBA
     */
    public enum VIDEO_COLOR_FORMAT {
        /**
         * The codes are 3 and 19, not 0 and 1, so ordinal() and value differ for both constants;
         * pass getValue() to anything expecting the format code.
         */
        VIDEO_COLOR_FORMAT_I420(3),
        VIDEO_COLOR_FORMAT_RGBA(19);

        public final int value;

        VIDEO_COLOR_FORMAT(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * enum LINK_MIC_TYPE
     * <p>
     * 描述:连麦类型
     * 枚举值：
     * LINK_MIC_STANDARD     标准连麦，音视频都支持
     * LINK_MIC_PURE_AUDIO   纯音频连麦，仅支持纯音频
     * LINK_MIC_RESERVED     保留
     * LINK_MIC_JIAOYOU      交友连麦，仅支持交友纯音频房间连麦和双主播PK
     */
    public enum LINK_MIC_TYPE {
        /**
         * The codes 0 to 4 match declaration order. LINK_MIC_RESERVED keeps slot 2 occupied, so
         * LINK_MIC_JIAOYOU stays at 3.
         */
        LINK_MIC_STANDARD(0),
        LINK_MIC_PURE_AUDIO(1),
        LINK_MIC_RESERVED(2),
        LINK_MIC_JIAOYOU(3),
        LINK_MIC_PURE_VIDEO(4);


        public final int value;

        LINK_MIC_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Plain int codes rather than an enum. They run from 0 for the default through ULTRAFAST at 1
     * to SLOW at 7, in the same order as the names.
     */
    public static final class HYVideoEncodePresetType {
        public static final int HY_VIDEO_ENCODE_PRESET_DEFAULT = 0;
        public static final int HY_VIDEO_ENCODE_PRESET_ULTRAFAST = 1;
        public static final int HY_VIDEO_ENCODE_PRESET_SUPERFAST = 2;
        public static final int HY_VIDEO_ENCODE_PRESET_VERYFAST = 3;
        public static final int HY_VIDEO_ENCODE_PRESET_FASTER = 4;
        public static final int HY_VIDEO_ENCODE_PRESET_FAST = 5;
        public static final int HY_VIDEO_ENCODE_PRESET_MEDIUM = 6;
        public static final int HY_VIDEO_ENCODE_PRESET_SLOW = 7;
    }


    /**
     * The unknown frame is declared first but coded 255, and VIDEO_YY_FRAME is negative. The codes
     * between them run 0 to 8, always one below their ordinal; for example, VIDEO_I_FRAME has
     * ordinal 1 and value 0. Never substitute ordinal() for value here.
     */
    public enum VIDEO_FRAME_TYPE {
        VIDEO_UNKNOW_FRAME(255),
        VIDEO_I_FRAME(0),
        VIDEO_P_FRAME(1),
        VIDEO_B_FRAME(2),
        VIDEO_P_FRAME_SEI(3),
        VIDEO_IDR_FRAME(4),
        VIDEO_SPS_FRAME(5),
        VIDEO_PPS_FRAME(6),
        VIDEO_HEADER_FRAME(7),
        VIDEO_ENCODED_DATA_FRAME(8),
        VIDEO_YY_FRAME(-10000);

        public final int value;

        VIDEO_FRAME_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The name field is separate from Enum.name(). getName() returns the path-style string, such
     * as "Encode/AvcHardware", while name() still returns "ENCODE_AVC_HARDWARE".
     */
    static public enum VIDEO_ENCODE_TYPE {
        ENCODE_AUTO("Encode/Auto"),
        ENCODE_AVC_HARDWARE("Encode/AvcHardware"),
        ENCODE_AVC_SOFTWARE("Encode/AvcSoftware"),
        ENCODE_HEVC_HARDWARE("Encode/HevcHardware"),
        ENCODE_HEVC_SOFTWARE("Encode/HevcSoftware");

        public final String name;

        VIDEO_ENCODE_TYPE(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 0x23 is 35 and 0x25 is 37. UNKNOWN_CODEC is the negative sentinel -1000, declared first, so
     * ordinals and codes differ throughout.
     */
    static public enum AUDIO_ENCODE_TYPE {
        UNKNOWN_CODEC(-1000),
        AACPLUS(1),
        AAC_128K(0x23),
        AAC_192K(0x25);

        public final int value;

        AUDIO_ENCODE_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Codes 0 to 2 follow declaration order, with 0 meaning no flow-control policy.
     */
    static public enum RtmpFlowControlPolicy {
        kNoPolicy(0),
        kFastReactingPolicy(1),
        kTimeWindowsPolicy(2);

        public final int value;

        RtmpFlowControlPolicy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The AUDIO_ constants take 5 to 7, the other sources 1 to 4, and 0 is unknown.
     * HYAudioUploadChannelConfig stores these codes in mAudioSource.
     */
    public enum PUBLISH_SOURCE {
        UNKNOWN_SOURCE(0),
        VIDEO_SOURCE_CAMERA(1),
        VIDEO_SOURCE_YUV(2),
        VIDEO_SOURCE_ENCODED(3),
        SOURCE_SCREEN_RECORD(4),
        AUDIO_SOURCE_MIC(5),
        AUDIO_SOURCE_PCM(6),
        AUDIO_SOURCE_ENCODED(7);

        public final int value;

        PUBLISH_SOURCE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The codes 0 to 2 match declaration order, with 0 as unknown; getType() returns them.
     */
    public enum PUBLISH_PROTOCOL {
		UNKNOWN_PUBLISH(0),
		RTMP_PUBLISH(1),
		UDP_PUBLISH(2);

        public final int type;

		PUBLISH_PROTOCOL(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

	/**
	 * The codes fall into blocks with gaps between them: 0 to 5 for link and stream state, 20 to
	 * 24 for video, 40 and 41 for audio, and 50 and 51 after that. The comment on VIDEO_CODE_TYPE
	 * describes the value sent with the event, not the event code 51.
	 */
	static public enum LivePlayerPlayEventType {
		PLAY_EVENT_UNKNOW(0),
		STREAM_LINK_CONNECT(1),
		STREAM_LINK_CONNECTED(2),
		STREAM_LINK_DISCONNECTED(3),
		STREAM_LINK_SERVER_REJECT(4),
		STREAM_BROKEN_NOTIFY(5),
		VIDEO_STREAM_ARRIVE(20),//有视频帧到
		VIDEO_STREAM_START(21),//视频帧开始到
		VIDEO_STREAM_STOP(22),//视频帧中断
		VIDEO_RENDER_START (23),//第一帧视频帧渲染
		VIDEO_RENDER_STOP (24),//视频帧渲染中断，没有视频回调
        AUDIO_STREAM_ARRIVE (40),//有音频帧渲染
        AUDIO_STREAM_STOP (41),//音频帧渲染中断，没有音频回调
        FLV_OVER_HTTP_LINK(50),//flv-http状态码200下发
        VIDEO_CODE_TYPE(51);  //视频编码方式，值为0使用硬解，值为2使用软解

		public final int value;
		private LivePlayerPlayEventType(int value) {
			this.value = value;
		}
		public int getValue(){
			return value;
		}
	}

	/**
	 * Most HEVC errors are their non-HEVC counterparts plus 100: codes 0, 3, 4, 5 and 6 reappear
	 * as 100, 103, 104, 105 and 106. Codes 101 and 102 have no such counterpart, and
	 * CODEC_EXCEPTION stands alone at 1000.
	 */
	static public enum LivePlayerError {
		HARD_DECODE_ERROR(0),
		HARD_DECODE_CLOSE(1),
		HARD_DECODE_RELEASE(2),
		HARD_DECODE_NOSUPPORT(3),
		SOFT_DECODE_NOSUPPORT(4),
		SOFT_DECODE_ERROR(5),
		HARD_DECODE_THREAD_HANG(6),

        // Hevc 解码相关报错在100之后上报
        HARD_HEVC_DECODE_ERROR(100),
        HARD_HEVC_DECODE_BEFORE_ERROR(101),
        HARD_HEVC_DECODE_AFTER_ERROR(102),
        HARD_HEVC_DECODE_NOSUPPORT(103),
        SOFT_HEVC_DECODE_NOSUPPORT(104),
        SOFT_HEVC_DECODE_ERROR(105),
        HARD_HEVC_DECODE_THREAD_HANG(106),

        CODEC_EXCEPTION(1000),
		;

		public final int value;
		private LivePlayerError(int value) {
			this.value = value;
		}
		public int getValue(){
			return value;
		}
	}

    /**
     * Has no code field; valueOf(int) below maps numeric statistic keys onto these constants.
     */
    public enum VodStatisticsKey{
        VodVideoUnKnow,
        VodVideoSmoothness,//视频质量指标
        VodVideoFirstDelta,//首帧延时
        VodVideoNoPicture; //视频卡顿时长

        /**
         * Despite its parameter name, the argument is a statistic key, not a position. Only 541,
         * 1035 and 1036 map to a metric; every other int, including 0 to 3, yields VodVideoUnKnow.
         * This overload sits beside the compiler-made valueOf(String), which still looks up by
         * constant name.
         */
        public static VodStatisticsKey valueOf(int ordinal) {
            switch (ordinal) {
                case 541:
                    return VodVideoSmoothness;
                case 1035:
                    return VodVideoFirstDelta;
                case 1036:
                    return VodVideoNoPicture;
                default:
                    return VodVideoUnKnow;
            }
        }
    }

    /**
     * The codes 0 and 1 match declaration order; getType() returns them.
     */
    public enum VodLiveM3u8UpdateDuration{
        VODLIVE_UPDATE_FULL(0),   //  M3u8更新为Full模式，每次更新缩略图，全部更新
        VODLIVE_UPDATE_APPEND(1);  //  M3u8更新为FileAppend模式，每次更新缩略图，只更新增量部分
        public final int type;
        VodLiveM3u8UpdateDuration(int type) {
            this.type = type;
        }
        public int getType() {
            return type;
        }
    }
    /**
     * Codes 0 to 12 equal declaration order, then the decode errors jump to 0x320 to 0x325, which
     * is 800 to 805. VodError holds the same numbers as plain ints.
     */
    public enum VodErrorCode {
        DNSResolve(0),
        ConnectError(1),
        ConnectTimeout(2),
        ResponseTimeout(3),
        HTTPError(4),
        Probe(5),
        ReadHeader(6),
        ReadFrame(7),
        Seek(8),
        Inflate(9),
        CachedNotPlay(10),
        PullDataLacking(11),
        PullStreamFailed(12),
        HardwareDecode(0x320),//800，硬解码失败，自动切换到软解码
        CodecException(0x321),//801，硬解码步骤异常，不自动切换到软解码
        H264HardwareDecode(0x322),//802,h264硬解码失败，自动切换到软解码
        H265HardwareDecode(0x323),//803,h265硬解码失败，自动切换到软解码
        H264SoftwareDecode(0x324),//804,h264软解码失败，没有可切换的编码器
        H265SoftwareDecode(0x325),//805,h265软解码失败，没有可切换的编码器
        ;

        public int value;

        VodErrorCode(int code) {
            this.value = code;
        }

        public int toInt() {
            return value;
        }

        /**
         * Maps each declared code back to its constant. Any unlisted int, such as 13 or -1, falls
         * to default and returns DNSResolve, which looks exactly like a genuine code 0.
         */
        public static VodErrorCode valueOf(int ordinal) {
            switch (ordinal) {
                case 0:
                    return DNSResolve;
                case 1:
                    return ConnectError;
                case 2:
                    return ConnectTimeout;
                case 3:
                    return ResponseTimeout;
                case 4:
                    return HTTPError;
                case 5:
                    return Probe;
                case 6:
                    return ReadHeader;
                case 7:
                    return ReadFrame;
                case 8:
                    return Seek;
                case 9:
                    return Inflate;
                case 10:
                    return CachedNotPlay;
                case 11:
                    return PullDataLacking;
                case 12:
                    return PullStreamFailed;
                // 0x320 (800) maps to HardwareDecode, so toInt() and valueOf are inverses for
                // that constant.
                case 0x320:
                    return HardwareDecode;
                case 0x321:
                    return CodecException;
                case 0x322:
                    return H264HardwareDecode;
                case 0x323:
                    return H265HardwareDecode;
                case 0x324:
                    return H264SoftwareDecode;
                case 0x325:
                    return H265SoftwareDecode;
                default:
                    return DNSResolve;
            }
        }
    }

    /**
     * The int codes start at 1, not 0, so each is ordinal() plus one. SwitchingStatus holds the
     * same numbers as named constants.
     */
    public enum SwitchingState{
        Switching,
        Ended,
        Error_LastTS,
        Error_NetWork,
        Error_NotExist,
        Error_ING,
        Error_Repeat,
        Error_Unknow;

        /**
         * Codes 1 to 8 map in declaration order. 0, negatives and anything above 8 fall to default
         * and return Error_Unknow, the same as code 8, so an unrecognised code cannot be told
         * apart from an explicit unknown error.
         */
        public static SwitchingState valueOf(int ordinal){
            switch (ordinal){
                case 0x1:
                    return SwitchingState.Switching;
                case 0x2:
                    return SwitchingState.Ended;
                case 0x3:
                    return SwitchingState.Error_LastTS;
                case 0x4:
                    return SwitchingState.Error_NetWork;
                case 0x5:
                    return SwitchingState.Error_NotExist;
                case 0x6:
                    return SwitchingState.Error_ING;
                case 0x7:
                    return SwitchingState.Error_Repeat;
                case 0x8:
                    return SwitchingState.Error_Unknow;
                default:
                    return SwitchingState.Error_Unknow;
            }
        }
    }
    /**
     * Declaration order differs from the int codes. Ended is declared third but coded 3, and
     * Paused is declared fourth but coded 2, so ordinal() and the code disagree for those two.
     * Convert with valueOf(int) and compare against DownloadStatus numbers.
     */
    public enum DownloadState{
        Ready,
        Downloading,
        Ended,
        Paused,
        Error,
        Stoped;

        /**
         * For example, valueOf(2) returns Paused and valueOf(3) returns Ended. Any unlisted code
         * returns Ready, the same as 0.
         */
        public static DownloadState valueOf(int ordinal){
            switch (ordinal){
                case 0x0:
                    return DownloadState.Ready;
                case 0x1:
                    return DownloadState.Downloading;
                case 0x2:
                    return DownloadState.Paused;
                case 0x3:
                    return DownloadState.Ended;
                case 0x4:
                    return DownloadState.Error;
                case 0x5:
                    return DownloadState.Stoped;
                default:
                    return DownloadState.Ready;
            }
        }
    }

    /**
     * Codes 0 to 7 equal declaration order and match both VodState and LiveSubscriberState.
     */
    public enum VodPlayState{
        Start,
        Ready,
        Buffering,
        Playing,
        Ended,
        Paused,
        Stop,
        Error;

        /**
         * Unlisted codes return Ready, not Start or Error, so an out-of-range value such as 8 is
         * read as if it were code 1.
         */
        public static VodPlayState valueOf(int ordinal){
            switch (ordinal){
                case 0x0:
                    return VodPlayState.Start;
                case 0x1:
                    return VodPlayState.Ready;
                case 0x2:
                    return VodPlayState.Buffering;
                case 0x3:
                    return VodPlayState.Playing;
                case 0x4:
                    return VodPlayState.Ended;
                case 0x5:
                    return VodPlayState.Paused;
                case 0x6:
                    return VodPlayState.Stop;
                case 0x7:
                    return VodPlayState.Error;
                default:
                    return VodPlayState.Ready;
            }
        }
    }

    /**
     * type holds a MIME string. video/avc and video/hevc are the standard MIME types for H.264 and
     * H.265; CODEC_MIME_NONE carries a string outside that set to mark an unsupported codec.
     */
    public enum CODEC_MIME_TYPE {
        CODEC_MIME_NONE("video/unknow"),//类型未定义，不支持
        CODEC_MIME_H264("video/avc"),
        CODEC_MIME_H265("video/hevc")
        ;

        public final String type;

        CODEC_MIME_TYPE(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * enum STREAM_MODE_TYPE
     * <p>
     * 描述:视频流模式(扩展字段类型, NORMAL_VIDEO_LAYER模式无须添加扩展)
     * 枚举值：
     * UNKNOWN_STREAM         错误流，请忽略
     * FLV_STREAM             flv直播源
     * P2P_STREAM             P2P模式
     * HY_PRIVATE             HY_PRIVATE模式，定制H264私有格式
     * FLAC_IN_FLV_STREAM     FLAC无损
     * VOD_HLS                VOD点播模式-HLS
     * FLAC_IN_P2P_STREAM     FLAC无损
     * LIVE_HLS		          LIVE直播 HLS模式
     * VOD_LOCAL		      本地回放模式
     * SIGNAL_STREAM          信令模式
     */

    public enum STREAM_MODE_TYPE {
        /**
         * Codes 0 to 10 equal declaration order, and 0 marks a stream to be ignored.
         */
        UNKNOWN_STREAM(0),
        FLV_STREAM(1),
        P2P_STREAM(2),
        HY_PRIVATE(3),
        FLAC_IN_FLV_STREAM(4),
        VOD_HLS(5),
        FLAC_IN_P2P_STREAM(6),
        LIVE_HLS(7),
        VOD_LOCAL(8),
        SIGNAL_STREAM(9),
        VOD_FILE_LIST(10);

        public final int type;

        STREAM_MODE_TYPE(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }


   /*解码数据*/
    public static class HYDecodedVideoData {
        /**
         * All fields are final and assigned once by the constructor. The arrays are stored as
         * given, so this object shares strides, offsets and data with the caller, and their
         * contents can still change afterwards.
         */
        final public int width;
        final public int height;
        final public int arraySize;
        final public int[] strides;
        final public int[] offsets;
        final public byte[] data;
        final public long decodedFrameId;
        /**
         * Unlike the arrays, this is a fresh Vector. Later adds or removes on the caller's Vector
         * do not reach it, but the OneVideoSei elements are the same objects.
         */
        final public Vector<MediaEvent.OneVideoSei> vSeis;

        public HYDecodedVideoData(int _width, int _height,
                                int _arraySize,
                                int[] _strides,
                                int[] _offsets,
                                byte[] _data,
                                long _decodedFrameId,
                                Vector<MediaEvent.OneVideoSei> _vSeis) {
            width = _width;
            height = _height;
            arraySize = _arraySize;
            strides = _strides;
            offsets = _offsets;
            data = _data;
            decodedFrameId = _decodedFrameId;
            vSeis = new Vector<MediaEvent.OneVideoSei>();
            // Copies the list element by element. A null _vSeis throws NullPointerException at
            // size(); an empty one leaves vSeis empty but non-null.
            for (int i = 0; i < _vSeis.size(); i++) {
                vSeis.add(_vSeis.get(i));
            }
        }

        /**
         * Prints data.length instead of the bytes, so data must be non-null when this runs. Null
         * strides or offsets print as "null" through Arrays.toString.
         */
        public String toString() {
            return    "HYDecodedVideoData{" +
                    "width=" + width +
                    ", height=" + height +
                    ", arraySize=" + arraySize +
                    ", strides=" + Arrays.toString(strides) +
                    ", offsets=" + Arrays.toString(offsets) +
                    ", dataLength=" + data.length +
                    ", decodedFrameId=" + decodedFrameId +
                    ", vSeisSize=" + vSeis.size() +
                    '}';
        }
    }

    /**
     * Decoder codes 0 to 3 in one numbering shared by the software decoder and the platform
     * hardware decoders.
     */
    public static final class DecoderType{
        public final static int SOFT_DEOCDER         = 0;
        public final static int ANDROID_HARD_DECODER1 = 1;
        public final static int ADNROID_HARD_DECODER2 = 2;  //未使用
        public final static int IOS_HARD_DECODER      = 3;
    };



    /**
     * Codes 0 and 1 follow declaration order; value is public and has no getter.
     */
    public enum PanoramaType{
        normal360(0), //普通360
        planetary(1); //小行星模式
        public final int value;
        PanoramaType(int value) {
            this.value = value;
        }
    }

    /**
     * Each value is a bit set. 0x1 or 0x8 picks 360 or 180 degrees, 0x2 (threed) marks 3D, and 0x4
     * (topbottom) marks the top-bottom layout. The top-bottom bit appears only together with 0x2,
     * so (value & topbottom) != 0 implies (value & threed) != 0 for every constant.
     */
    public enum VRStyle {
        panoramic360(0x1),                                                      //360度全景              1
        /**
         * Reads panoramic360.value, which is allowed only because that constant is declared
         * earlier. Moving this line above it would be an illegal forward reference and fail to
         * compile.
         */
        panoramic360_3d_leftright(panoramic360.value | 0x2),                        //360度3D 左右型          3
        panoramic360_3d_topbottom(panoramic360.value | 0x2 | 0x4),                  //360度3D 上下型          7
        panoramic180(0x8),                                                      //180度全景              8
        panoramic180_3d_leftright(panoramic180.value | 0x2),                        //180度3D 左右型          10
        /**
         * 0x8 | 0x2 | 0x4 gives 14, the last of the VR mode numbers listed at ConfigKey's
         * VIDEO_VR_MODE.
         */
        panoramic180_3d_topbottom(panoramic180.value | 0x2 | 0x4)                   //180度3D 上下型          14
        ;

        /**
         * The initializers above spell these bits out literally instead of using the masks. (value
         * & threed) != 0 is true for 3, 7, 10 and 14, and (value & topbottom) != 0 only for 7 and
         * 14.
         */
        public static final int threed = 0x02;       // 3D    2
        public static final int topbottom = 0x04;    // 上下    4

        public final int value;
        VRStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * The default strategy is coded -1, below the explicit settings 0 to 2, so value cannot index
     * an array directly.
     */
    public enum AudioLoudspeakerStatusStrategy {
        KStatusFollowSystem(-1),       // 默认策略,跟随系统会议模式
        KStatusOnIfUsingBuildInDevice(0), // 只有内置设备时
        KStatusForceOn(1),                // 强制使用扬声器
        KStatusForceOff(2);               // 强制关闭扬声器

        public final int value;

        private AudioLoudspeakerStatusStrategy(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * A separate key space from ConfigKey, where 61 is already FRAMRSEQ_CONTINUITY.
     */
    public static class ExtraMetaDataKey {
        public static final int PUBLISHER_PRODUCT_TYPE = 61;
    }

    /**
     * Codes 0 to 3 for the values selected by ConfigKey.LOGIN_MODEL.
     */
    static public final class LoginModel {
        static public final int LOGIN_MODEL_CHANNEL = 0;
        static public final int LOGIN_MODEL_LOWLATE = 1;//65536 wmeLogin
        static public final int LOGIN_MODEL_LOWLATENCY_1V1 = 2;//65537 LowLatencyLogin
        static public final int LOGIN_MODEL_EXTRA_LOWLATENCY = 3;
    }

    /**
     * These fields are static but not final. Any code can reassign them, and they are not
     * compile-time constants, so they cannot be used as switch case labels.
     */
    static public class ClientTypeKey {

        static public int HY_PC_YY = 0; //YY
        static public int HY_WEB_YY = 0x1;
        static public int HY_ANDROID_YY = 0x2;
        static public int HY_IOS_YY = 0x3;

        static public int HY_YUNYOUXI_PUSH = 100;
        static public int HY_YUNYOUXI_PULL = 101;

    }

    /**
     * As in ClientTypeKey, the ids 1 to 7 are static and not final, so they are mutable and cannot
     * serve as case labels.
     */
    static public class ControlNetAppId {
        static public int AI_BEAUTY = 1;
        static public int WHITE_BOARD = 2;
        static public int PK_MIX = 3;
        static public int MULTI_PK_MIX = 4;
        static public int LINK_MIC_MIX = 5;
        static public int MAKE_FRIEND_CDN_MIX = 6; //交友cdn混流
        static public int MOBILE_CLOUD_GAME = 7; //移动云游戏
    }

    /**
     * StreamType 视频类型定义
     *
     */
    static public final class StreamType {

        //视频流返回类型
        static public final int STREAM_VIDEO_RAW = 0;//直播拉流视频
        /**
         * Video result types take 0 to 4.
         */
        static public final int STREAM_VIDEO_TRANSCODE = 1;//点播回放云端转码
        static public final int STREAM_VIDEO_RTMP_RAW = 2;//OB推流视频
        static public final int STREAM_VIDEO_RTMP_TRANSCODE = 3;//OB推流转码返回视频
        static public final int STREAM_VIDEO_MIX = 4;//竞猜PK视频

        //音频流返回类型
        static public final int STRAEM_TYPE_AUDIO_START = 32;//音频返回起始类型

        /**
         * Audio result types start at 32, the value STRAEM_TYPE_AUDIO_START repeats, and run to
         * 42. STREAM_AUDIO_MIX at 42 is declared before 39, 40 and 41.
         */
        static public final int STREAM_AUDIO_RAW = 32;//直播拉流音频
        static public final int STREAM_AUDIO_TRANSCODE = 33;//点播回放转码成pcm
        static public final int STREAM_AUDIO_FLV_RAW = 34;//OB推流返回raw原音频流
        static public final int STREAM_AUDIO_FLV_TRANSCODE = 35;//OB推流返回转码格式的音频流
        static public final int STREAM_AUDIO_RTMP_RAW = 36;//OBrtmp协议返回raw原音频流
        static public final int STREAM_AUDIO_RTMP_TRANSCODE = 37;//OBrtmp协议返回转码格式的音频流
        static public final int STREAM_AUDIO_MIX = 42;//竞猜PK混流模式音频输出

        static public final int STREAM_PURE_FLV_AUDIO = 40;//大厅模式纯flv音频
        static public final int STREAM_PURE_YY_AUDIO = 41;//大厅模式纯yy音频

        static public final int STREAM_AUDIO_ALL_SID = 39;//音频混音输出实时码流

        static public final int STREAM_VIDEO_METADATA = 43;//码流信息回调，表示码流切换（sid/codecid等变化）


        /**
         * 0xFF is 255. The metadata type 43 and this unknown type both exceed 32, so type >=
         * STRAEM_TYPE_AUDIO_START alone does not pick out the audio types.
         */
        static public final int STREAM_TYPE_UNKNOWN = 0xFF;//未知
    };

    /**
     * Uses the same numbers 0 to 9 as MediaQuality, name for name, except that slot 3 is KNOWN
     * here where MediaQuality has HIGHEST.
     */
    static public class AudioQualityMode {
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_LOW = 0;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_MEDIUM = 1;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_HIGH = 2;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_KNOWN = 3;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_CUSTOM = 4;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_MUSIC = 5;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_HDVOIP = 6;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_MUSIC_HIGH = 7;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_OPUS = 8;
        static public final int AUDIO_RECORDER_MEDIA_QUALITY_OPUS_RAW = 9; ////内录模式
    };

    static public final class MediaQuality {
        static public final int MEDIA_QUALITY_LOW = 0;
        static public final int MEDIA_QUALITY_MEDIUM = 1;
        static public final int MEDIA_QUALITY_HIGH = 2;
        static public final int MEDIA_QUALITY_HIGHEST = 3;
        static public final int MEDIA_QUALITY_CUSTOM = 4;
        static public final int MEDIA_QUALITY_MUSIC = 5;
        static public final int MEDIA_QUALITY_HDVOIP = 6;
        static public final int MEDIA_QUALITY_MUSIC_HIGH = 7;
        static public final int MEDIA_QUALITY_OPUS = 8;
        static public final int MEDIA_QUALITY_OPUS_RAW = 9;
    };
    /*
      接入模式, 见LoginModel
     */
    static public final class AudioMode {
        /**
         * Codes 0 to 4, with 0 as unknown.
         */
        static public final int AUDIO_MODE_UNKNOWN = 0;
        static public final int AUDIO_MODE_VOIP = 1;
        static public final int AUDIO_MODE_COMMON = 2;
        static public final int AUDIO_MODE_LIVE_BROAD_CAST = 3;
        static public final int AUDIO_MODE_HD_VOIP = 4;
    };

    /**
     * 登陆用户类型的定义
     */
    static public final class LoginUserMode {
        /**
         * Only two roles exist, 0 and 1; the comments restrict pairing to the presenter.
         */
        static public final int LOGIN_USER_AUDIENCE = 0;        //观众身份，不可结对
        static public final int LOGIN_USER_PRESENTER = 1;       //主播身份（存在主播麦），可结对
    };

    static public final class VpProtocolVersion {
        //协议版本号
        static public final int VP_OLD_VERSION = 100;       //老协议
        /**
         * Versions step by hundreds per protocol family; the presenter variant 201 is the audience
         * code 200 plus one.
         */
        static public final int VP_NEW_AUDIENCE = 200;      //新协议版本号（观众）
        static public final int VP_NEW_PRESENTER = 201;     //新协议版本号（主播）
        static public final int VP_CDN_AUDIENCE = 300;      //CDN新协议(观众）
        static public final int VP_JIAOYOU_AUDIENCE = 400;  //交友协议
    };


    static public final class ConfigKey{
        /**
         * Key numbers are not grouped by declaration order: audio keys sit at 50 and 201 to 203,
         * and video keys at 101 to 111 and 0x79 to 0x82. Check the whole class for collisions
         * before adding a key.
         */
        static public final int LOGIN_MODEL = 0;//当前登陆接入模式，见LoginModel
        static public final int VIDEO_RECORD_QUALITY = 101;//float类型
        static public final int AUDIO_RECORD_QUALITY = 201;//int类型
        static public final int AUDIO_MIN_BUFFER = 202;//内部使用，音频jitter buf最大时间 ms为单位
        static public final int AUDIO_VOICE_PROCESSING = 203;//是否打开声音增强处理
        static public final int VIDEO_ENCODE_WIDTH = 102;//编码宽
        static public final int VIDEO_ENCODE_HEIGHT = 103;//编码高
        static public final int VIDEO_ENCODE_FRAMERATE = 104;//编码帧率
        static public final int VIDEO_ENCODE_BITRATE = 105;//编码码率
        static public final int VIDEO_MIN_BUFFER = 106;//内部使用，视频jitter buf最小时间buf时间 ms为单位
        static public final int VIDEO_DEFAULT_CAMERA = 107;//0 前置，1，后置
        static public final int VIDEO_HIGHDEFINITION_OR_LOWLATENCY = 108;//0 高清优先，1 低延优先
        static public final int VIDEO_RESOLUTION_WIDTH = 109;
        static public final int VIDEO_RESOLUTION_HEIGHT = 110;
        static public final int VIDEO_AUTO_SUBSCRIBE_STREAM = 111; //0 主播端，1 观众端是否自动订阅流
        static public final int AUDIO_CODE_RATE = 50;//音频码率
        static public final int UPLOAD_MIN_CODERATE = 11;//上行最低码率,不设置就使用默认值
        static public final int UPLOAD_MAX_CODERATE = 12;//上行最高码率,不设置就使用默认值
        static public final int UPLOAD_TOTAL_CODERATE = 13;//上行带宽
        static public final int UPLOAD_CUR_CODERATE = 14;//当前上行带宽
        static public final int UPLOAD_USE_CRCONTROL = 15;//是否使用上行带宽检测
        static public final int USE_MULTI_LINK = 60;
        static public final int NOT_USE_WEAKNET = 62;
        static public final int FRAMRSEQ_CONTINUITY = 61;//由SEI sei_content_in_tag = 0x4; 帧序号连续判断,注意此开关与弱网检测开关NOT_USE_WEAKNET是互斥关系，如果当前开关打开，在弱网开关就失败
        static public final int ENABLE_FLV_MODE = 309;
        static public final int APPLICATION_TYPE = 305; //应用类型：游戏直播&娱乐直播(youyixi)
        static public final int AUDIO_MODE = 300;

        static public final int CCK_ENABLE_P2P_MODE = 315;
        static public final int CCK_OMX_DECODE = 125;	//动画使能，1 标清，2 高清

        static public final int CCK_P2P_TOKEN = 220;
        static public final int CCK_RTMP_PUBLISH = 336;
        static public final int CCK_ENABLE_ECHO_STREAM = 337; //=1，此时并不推流，仅仅做回环测试demo,保证音视频回环.0：正常状态，不会产生影响
        static public final int CCK_DEBUG_FLAG = 338; //8位值,1/2/4：分别输出不同流池dump
        static public final int CCK_CCK_ENABLE_DUMP_STREAM = 352;
        static public final int CONFIG_KEY_VIDEO_SOURCE = 4000; //设置裸数据时视频来源

        static public final int HY_LOW_DELAY_REDUNDANT_BUFFER = 2101;//增加冗余的缓冲时间, 仅能在心跳回包处设置,int数据，单位毫秒ms

        static public final int HY_LOW_DELAY_MIN_BUFFER = 2100;//min buffer 时间设置，仅能在心跳回包处设置,int数据，单位毫秒ms、

        static public final int TEST_OPEN_VIDEO_RENDER_STATICS_REPOPRT = 1200;//是否开启视频渲染统计上报, 1开启 0关闭 int型

        static public final int TEST_ADR_HARD_DECODE_OPTIMIZATION = 1201;//安卓硬解优化， 1开启 0关闭 int型

        static public final int CONFIG_KEY_IOS_RENDERING_CALLBACK = 1202;//ios 渲染线程编码数据回调，1开启 0关闭(默认) int型

        static public final int CONFIG_KEY_ADR_HARD_DECODE_RECREATE = 1203; //Android硬解遇到花屏后重建硬解的间隔   int型 值必须 >0

        static public final int CONFIG_KEY_PER_SECOND_SLICE_NUM = 1204; //每秒触发拉取slice数 int型

        static public final int CONFIG_KEY_SUPPORT_SUBSCRIBE_COOLING = 1205; //上行刷新订阅间隔  int型

        static public final int CONFIG_KEY_SUPPORT_MAX_SEQ_VAILD = 1206; //mylaysec的乱序阈值

        static public final int CONFIG_KEY_ESTIMATE_SEQ_NUM_INTERVAL = 1207; //MGP带宽估计间隔 int型

        static public final int CONFIG_KEY_MY_SEQ_NUM_INTERVAL = 1208; //MGP包发送间隔 int型

        static public final int CONFIG_KEY_PEER_KICK_THRESHOLD = 1209; //KICK阈值 int型

        static public final int CONFIG_KEY_PARSE_SEI = 403; //是否解析SEI 1解析 <=0不解析

        static public final int CONFIG_KEY_DECODED_VIDEO_CALLBACK = 1211; //视频解码数据回调，0，不回调，1，回调，int型

        static public final int CONFIG_KEY_DECODED_AUDIO_CALLBACK = 1212; //音频解码数据回调，0，不回调，1，回调，int型

        static public final int CONFIG_KEY_ENCODED_VIDEO_CALLBACK = 1213; //视频编码数据回调，0，不回调，1，回调，int型

        static public final int CONFIG_KEY_ENCODED_AUDIO_CALLBACK = 1214; //音频编码数据回调，0，不回调，1，回调，int型

        static public final int CONFIG_KEY_REPORT_NODE_TYPE = 1215; //透传上报node类型，int型

        static public final int CONFIG_KEY_CONTROL_NET_APP_ID = 1216; //透传业务appId透传netControl接口，int型

        static public final int CONFIG_KEY_NODE_TYPE = 1217; //透传上报node类型，int型

        static public final int CONFIG_KEY_CLOUD_GAME_ID = 1218; //透传云游戏游戏id，String类型

        static public final int CONFIG_KEY_ENABLE_SDKMONITOR = 407; //是否打开SdkMonitor,int型，0：不开启，1：开启。

        static public final int CONFIG_KEY_ENABLE_SIGNALCLIENT = 406; //是否打开SignalClient,int型，0：不开启，1：开启。

        static public final int CONFIG_KEY_SDK_PARSE_SEI = 405; //是否解析由SDK透传上来的seiInfo，SeiInfo数量超出限制时需要关闭。此时，数据回调由回调SeiInfo类型改为String类型回调。int型，0：不开启，1：开启。默认开启。

        /**
         * Each HY_-prefixed key has the same number as the unprefixed key above it (407, 406,
         * 405). Both names select one setting, and a switch over ConfigKey values cannot list both
         * names as separate cases.
         */
        static public final int HY_CONFIG_KEY_ENABLE_SDKMONITOR = 407; //是否打开SdkMonitor,int型，0：不开启，1：开启。
        static public final int HY_CONFIG_KEY_ENABLE_SIGNALCLIENT = 406; //是否打开SignalClient,int型，0：不开启，1：开启。
        static public final int HY_CONFIG_KEY_SDK_PARSE_SEI = 405; //是否解析由SDK透传上来的seiInfo，SeiInfo数量超出限制时需要关闭。此时，数据回调由回调SeiInfo类型改为String类型回调。int型，0：不开启，1：开启。默认开启。
        static public final int CONFIG_KEY_PRODUCT_TYPE = 404; //产品线，带附加参数，HY_PRODUCT_TYPE 类型key：可以接入公版的麦控逻辑（秒开、重连、容灾）


        //回放key
        static public final int VOD_MIN_CACHE_TIME = 2000;//最低缓存时间
        static public final int VOD_HARD_DECODE = 3000;//开启硬解码，只能在login之前调用有效
        static public final int VOD_HEVC_HARD_DECODE = 3001;//开启硬解码，只能在login之前调用有效
        static public final int VOD_AUDIO_MUTE = 3002;

        static public final int CCK_SWITCH_P2P_ENABLE = 402;
        static public final int CCK_THEORY_P2P_ENABLE = 401;

        //运营配置
        static public final int CONFIG_KEY_DECODE_LOADELAY_MODE = 1500;

        static public final int CONFIG_KEY_FORCE_IPV6 = 1501;

        //视频编码的预设
        static public final int VIDEO_ENCODE_PRESET = 0x79;

        //视频硬件编码
        static public final int VIDEO_HARDWARE_ENCODE = 0x7A;

        //视频硬件解码
        static public final int VIDEO_HARDWARE_DECODE = 0x7B;

        /**
         * 0x7E is 126 and 0x7F is 127. With 0x79 to 0x7B (121 to 123) and the VR and surface keys
         * 0x80 to 0x82 (128 to 130), the hex keys fill 121 to 130 except 124 and 125, and 125 is
         * taken by CCK_OMX_DECODE.
         */
        static public final int VIDEO_HEVC_HARDWARE_DECODE = 0x7E;//硬解HEVC

        static public final int VIDEO_HEVC_HARDWARE_ENCODE = 0x7F;//硬编HEVC

        ///设置传输到render的是底层surface/gldisplay还是应用层的surface/SurfaceTexture
        static public final int VIDEO_EXTERNAL_SURFACE = 0x82;//true应用层使用surface，底层会回调该surface，false为底层的surface

        ///设置VR属性
        static public final int VIDEO_VR_SWITCH = 0x80;//设置是否开启VR，1表示开启，0表示关闭，设置1时会走VR渲染分支
        
        ///设置VR模式
        static public final int VIDEO_VR_MODE = 0x81; //VR模式，配置参照VRStyle（1 - 360头戴模式，3 - 360左右眼，7-360上下眼，8 - 180头戴模式，10-180左右眼，14-180上下眼）

        //开启连麦组件,当该值被设置为0是关闭SDK内部连麦，此时不支持连麦操作，如果在关闭连麦后设置Mix流条件，SDK不会做内部重定向。
        static public final int CONFIG_KEY_LINK_MIC = 499;
    }

    /**
     * Unlike the other holders, this class also has an instance form: new VideoStaticStageKey(k)
     * wraps one key in value, and getValue() is final. 0x3E8 is 1000, so the stage keys span 999
     * to 1012, with gaps at 1001 to 1003 and 1008 to 1010.
     */
    public static class VideoStaticStageKey{
        static public final int CDN_CONNECT_TIME = 0x3E8;    //设置CDN_CONNECT_TIME时间，单位毫秒
        static public final int CDN_HEADER_200_TIME = 1011;          //http 返回200时间
        static public final int FRIRST_IFRAME_OUT_JITTERBUF_TIME = 1005;
        static public final int FRIRST_IFRAME_TO_RENDER_TIME = 1006;
        static public final int FRIRST_IFRAME_RENDER_OK_TIME = 1007;
        static public final int P2P_RECV_FRIRST_IFRAME_TIME = 1004;
        static public final int P2P_RECV_FRIRST_SLICE_TIME = 1012;

        static public final int SET_FLV_TIME = 999;

        public final int value;

        public VideoStaticStageKey(int key) {
            value = key;
        }

        public final int getValue() {
            return value;
        }
    };

    /**
     * Has no explicit code, so ordinal() gives 0 for normal and 1 for timeout.
     */
    public enum CloudStreamTaskResCode
    {
        TASK_RES_NORMAL,
        TASK_RES_TIMEOUT
    }

    /**
     * Four corners with no explicit code; ordinal() runs 0 to 3 in the order declared.
     */
    public enum WaterMarkOrigin
    {
        LeftTop,
        LeftBottom,
        RightTop,
        RightBottom
    }

    public static class CloudStreamTaskModifyReq
    {
        /**
         * The constructor does not touch version, so it stays 0 until setVersion is called.
         */
        public int version;
        public String streamName;
        public Map<String, String> controlJson;

        /**
         * A null name becomes "" and a null map becomes a new empty HashMap, so neither field is
         * null after construction. A non-null map is stored by reference, so later changes by the
         * caller show up here.
         */
        public CloudStreamTaskModifyReq(String name, Map<String, String> json)
        {
            streamName = (name == null ? "" : name);
            controlJson = (json == null ? new HashMap<String, String>() : json);
        }

        public int getVersion()
        {
            return version;
        }

        public void setVersion(int version)
        {
            this.version = version;
        }
    }

    public static class CloudMixOutputInfo {
        /**
         * h264 and h265 are 1 and 2; like the other lowercase holders, these ints are static but
         * not final.
         */
        public static class HyCodeType {
            public static int h264 = 1;
            public static int h265 = 2;
        }

        public static class HyChannelLayout {
            public static int mono = 1;
            public static int stereo = 2;
        }

        /**
         * Every field starts at 0. codeType 0 is neither HyCodeType.h264 (1) nor h265 (2), and
         * audioChannelLayout 0 is neither mono (1) nor stereo (2), so both need setting
         * explicitly.
         */
        public int audioSampleRate;
        public int audioChannels;
        public int audioChannelLayout;
        public int audioEnergy;
        public int codeType;
        public int height;
        public int width;
        public int frameRate;
        public int bitrate;
    }

    public static class cloudMixMediaInputInfo {
        /**
         * standard is 0, so a model field left at its default equals standard.
         */
        public static class mixModel {
            public static int onlyAudio = 1;
            public static int onlyVideo = 2;
            public static int standard = 0;
        }

        /**
         * fill is 0, so a scaleModel field left at its default equals fill.
         */
        public static class scaleType {
            public static int aspectFill = 1;
            public static int aspectFit = 2;
            public static int fill = 0;
        }

        public long anchorUid;
        public String streamName;
        /**
         * Each instance gets its own pair of CloudMixPosInfo objects, so callers can set edges
         * directly without allocating. The fields are not final, so the objects can also be
         * replaced.
         */
        public CloudMixPosInfo tPutPos = new CloudMixPosInfo();
        public CloudMixPosInfo tCropPos = new CloudMixPosInfo();
        public int zOrder;
        public boolean isCrop;
        public int model;
        public int scaleModel;

    }

    public static class cloudMixResourceInputInfo {
        public int resourceType;
        public String content;
        public String sName;
        /**
         * As in cloudMixMediaInputInfo, both position objects are allocated per instance and
         * isCrop defaults to false.
         */
        public CloudMixPosInfo tPutPos = new CloudMixPosInfo();
        public CloudMixPosInfo tCropPos = new CloudMixPosInfo();
        public int zOrder;
        public boolean isCrop;
    }

    /**
     * 0x0001 and 0x0002 are 1 and 2, so neither code is 0.
     */
    public enum ResourceType {
        text(0x0001),
        image(0x0002);

        public final int value;

        private ResourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * The codes 1 and 2 start at 1, so neither matches an unset int field.
     */
    public enum CloudMixType {
        lowLatency(1),
        smooth(2);

        public final int value;

        private CloudMixType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * All four edges start at 0.
     */
    public static class CloudMixPosInfo {
        public int top;
        public int right;
        public int bottom;
        public int left;
    }


    public static class SignalClientInfo {
        public String appUa;
        public String appSrc;
        public int runEnv;
        public boolean enableSignalNormalCallback;

        /**
         * Calls runEnvType.getValue(), so a null run environment throws NullPointerException. Only
         * the int code, 1 to 4, is kept.
         */
        public SignalClientInfo(String appUa, String appSrc, HYConstant.RunEnvType runEnvType, boolean enableSignalNormalCallback) {
            this.appUa = appUa;
            this.appSrc = appSrc;
            this.runEnv = runEnvType.getValue();
            this.enableSignalNormalCallback = enableSignalNormalCallback;
        }

        public String toString() {
            return "appUa : " + this.appUa + "appSrc : " + this.appSrc + ", runEnv : " + this.runEnv + ", enableSignalNormalCallback : " + this.enableSignalNormalCallback;
        }
    }

    /**
     * Codes start at 1, so 0 matches no environment.
     */
    public enum RunEnvType {
        domesticOfficial(1),
        domesticDebug(2),
        overseasOfficial(3),
        overseasDebug(4);

        public final int value;

        private RunEnvType(int value) {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }
    }

    public static class MonitorReportInfo {
        /**
         * These "" initializers survive only through the no-argument constructor. The
         * three-argument constructor overwrites them with whatever is passed, including null.
         */
        public String appName = "";
        public String reportUrl = "";
        public String configUrl = "";

        public String toString() {
            return "appName : " + this.appName + ", reportUrl : " + this.reportUrl + ", configUrl : " + this.configUrl;
        }

        public MonitorReportInfo(String appName, String reportUrl, String configUrl) {
            this.appName = appName;
            this.reportUrl = reportUrl;
            this.configUrl = configUrl;
        }

        public MonitorReportInfo() {

        }
    }

    /**
     * 0x7d1 to 0x7d3 are 2001 to 2003. As elsewhere, the fields are static but not final.
     */
    public static class TsdbReportExtensionKey{
        //cdn加速与p2p二选一。设置为0走cdn加速，设置为1走p2p加速
        static public int CDN_P2P_ENABLED=0x7d1;
        static public int IS_USE_NEW_PROTOCOL=0x7d2;
        static public int APP_NOT_NEED_REPORT=0x7d3;
    }

    /**
     * Two independent timestamps; DtsType has one constant for each field.
     */
    public static class HyDtsInfo {
        public long dts;
        public long seiDts;
    }

    public enum DtsType {
        SeiDts,
        Dts
    }

    /**
     * A plain mutable record. points, priority, ext and image start null, and every int and long
     * starts at 0, so readers must null-check the references before use.
     */
    public static class HyMaskShape {
        public long x;
        public long y;
        public long w;
        public long h;
        public long type;
        public List<Long>  points;
        public List<Long>  priority;
        public int blurriness;
        public int blurriness_fallback;
        public int pic_id;
        public int pic_id_fallback;
        public int pixelColor;
        public int pic_fallback;
        public int color_fallback;
        public int picIdFallback;
        public int style;
        public int mosaic_fallback;
        public String ext;
        public HYRMaskShapes.MaskImage image;
    }

    /**
     * contrs starts null, so an empty frame can arrive as either null or an empty list.
     */
    public static class HySafeRoiMaskProto {
        public long frameWidth;
        public long frameHeight;
        public long verNo;
        public long dts;
        public String ext;
        public List<HyMaskShape> contrs;
    }

    public static class signalStreamReqStatus {
        public static int success = 0;
        public static int fail = 1;
        public static int notSupport = 2;

        /**
         * Compares against success, fail and notSupport as they currently are; those fields are
         * not final. For example, toString(2) returns "notSupport", and toString(5) or
         * toString(-1) returns "unKnow".
         */
        public static String toString(int status) {
            if (status == success) {
                return "success";
            } else if (status == fail) {
                return "fail";
            } else if (status == notSupport) {
                return "notSupport";
            } else {
                return "unKnow";
            }
        }
    }

    /**
     * The sign separates the states: negative values mean no or stopped mosaic, positive values
     * mean present or starting mosaic, and 0 means unknown.
     */
    public static class RenderMosaicStatus {
        public static final int HYR_NO_MOSAIC=-1;

        public static final int HYR_STOP_MOSAIC=-2;

        public static final int HYR_HAS_MOSAIC=1;

        public static final int HYR_START_MOSAIC=2;

        public static final int HYR_MOSAIC_STATUS_UNKNOW=0;
    }

    /**
     * A non-static inner class, but its fields are compile-time constants, so
     * HYConstant.SwitchingStatus.Switching needs no enclosing instance. The numbers match what
     * SwitchingState.valueOf expects.
     */
    public class SwitchingStatus {
        public static final int Switching = 1;
        public static final int Ended = 2;
        public static final int Error_LastTS = 3;
        public static final int Error_NetWork = 4;
        public static final int Error_NotExist = 5;
        public static final int Error_ING = 6;
        public static final int Error_Repeat = 7;
        public static final int Error_Unknow = 8;
    }

    /**
     * Paused is 2 and Ended is 3, the order DownloadState.valueOf decodes, which differs from
     * DownloadState's declaration order.
     */
    public class DownloadStatus {
        public static final int Ready = 0;
        public static final int Downloading = 1;
        public static final int Paused = 2;
        public static final int Ended = 3;
        public static final int Error = 4;
        public static final int Stoped = 5;
    }

    /**
     * Same 0 to 7 numbering as VodState and VodPlayState.valueOf.
     */
    public static class LiveSubscriberState {
        public static final int Start = 0;
        public static final int Ready = 1;
        public static final int Buffering = 2;
        public static final int Playing = 3;
        public static final int Ended = 4;
        public static final int Paused = 5;
        public static final int Stop = 6;
        public static final int Error = 7;
    }

    /**
     * Codes 0 to 3, one for each play type.
     */
    public static class LiveSubscriberType {
        public static final int LIVE_PLAY_TYPE_FLV = 0;
        public static final int LIVE_PLAY_TYPE_P2P = 1;
        public static final int LIVE_PLAY_TYPE_LINKMIC = 2;
        public static final int LIVE_PLAY_TYPE_FLAC = 3;
    }

    /**
     * Plain-int counterparts of VodErrorCode; 800 to 805 are the same numbers written there as
     * 0x320 to 0x325.
     */
    public static class VodError {
        public static final int DNSResolve = 0;
        public static final int Connect = 1;
        public static final int ConnectTimeout = 2;
        public static final int ResponseTimeout = 3;
        public static final int HTTPError = 4;
        public static final int Probe = 5;
        public static final int ReadHeader = 6;
        public static final int ReadFrame = 7;
        public static final int Seek = 8;
        public static final int Inflate = 9;
        public static final int CachedNotPlay = 10;
        public static final int PullDataLacking = 11;
        public static final int PullStreamFailed = 12;
        public static final int HardwareDecode = 800;
        public static final int CodecException = 801;
        public static final int H264HardwareDecode = 802;
        public static final int H265HardwareDecode = 803;
        public static final int H264SoftwareDecode = 804;
        public static final int H265SoftwareDecode = 805;
    }

    /**
     * Each value is the named speed multiple times 100. For example, TrickSpeed_1X25 is 125 and
     * TrickSpeed_0X25 is 25, so dividing by 100 gives the speed factor.
     */
    public static class VodTrickPlaySpeed {
        public static final int TrickSpeed_0X25 = 25;
        public static final int TrickSpeed_0X5 = 50;
        public static final int TrickSpeed_1X = 100;
        public static final int TrickSpeed_1X25 = 125;
        public static final int TrickSpeed_1X5 = 150;
        public static final int TrickSpeed_2X = 200;
        public static final int TrickSpeed_4X = 400;
    }

    /**
     * Has no code field; the empty constructor sets nothing, so only ordinal() gives a number.
     */
    static public enum PlayerType {
        LIVE_PLAYER,
        OB_PLAYER;

        private PlayerType() {

        }
    }

    /**
     * Same codes 0 to 7 as LiveSubscriberState, decoded to enum form by VodPlayState.valueOf.
     */
    public static class VodState {
        public static final int Start = 0;
        public static final int Ready = 1;
        public static final int Buffering = 2;
        public static final int Playing = 3;
        public static final int Ended = 4;
        public static final int Paused = 5;
        public static final int Stop = 6;
        public static final int Error = 7;
    }

}
