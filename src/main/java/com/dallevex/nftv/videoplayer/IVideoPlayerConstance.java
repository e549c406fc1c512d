/*
 * Gathers the constants shared by the player interfaces: playback states, live-vod update kinds,
 * player type names and ids, state-change extra codes and screen display styles.
 */
package com.dallevex.nftv.videoplayer;

/**
 * 视频播放常量层
 *
 */
public interface IVideoPlayerConstance {
    /**
     * Nine states; ordinal() and compareTo follow declaration order, so reordering them changes
     * any comparison or stored ordinal.
     */
    enum PlayerStatus {
        IDLE,
        PREPARING,
        PREPARED,
        BUFFERING_PLAY,
        BUFFERING_PAUSE,
        PLAY,
        PAUSE,
        COMPLETED,
        ERROR_IDLE
    }

    /**
     * getType gives 2 for FULL and 1 for APPEND, the reverse of their ordinals 0 and 1, so use
     * getType, not ordinal, for the numeric code.
     */
    enum LiveVodUpdateDurationType {
        FULL(2),  // 全量
        APPEND(1); //增量

        private final int type;

        LiveVodUpdateDurationType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Names and int ids are separate constants, with HY_PLAYER as 2 and MEDIA_PLAYER as 3; as
     * static final compile-time constants they are copied into callers when compiled, so changing
     * one needs those callers rebuilt.
     */
    class PlayerType {
        public static final String PLAYER_MEDIA = "MediaPlayer";//系统播放器类型
        public static final String PLAYER_HY = "HYPlayer";//虎牙播放器类型
        public static final int HY_PLAYER = 2;//虎牙播放器类型
        public static final int MEDIA_PLAYER = 3;//系统播放器类型
    }

    /**
     * 播放器状态变化的附加信息
     */
    interface Extra {
        /**
         * Codes run 0 to 25 with no gaps or repeats, so a new code would take 26.
         */
        int NONE = 0;//默认状态
        int ERROR_PREPARE_EXCEPTION = 1;
        int RELEASE = 2;
        int PREPARED = 3;
        int COMPLETE = 4;
        int ERROR_PLAYER_EXCEPTION = 5;
        int RENDING_START = 6;
        int BUFFERING_START = 7;
        int BUFFERING_END = 8;
        int ERROR_NET_ALERT_NEGATIVE_CLICK = 9;
        int ACTION_PAUSE = 10;
        int ACTION_PLAY = 11;
        int ACTION_COMPLETE = 12;
        int ERROR_EMPTY_URL = 13;
        int ERROR_NET = 14;
        int ACTION_SEEK = 15;
        int ERROR_PREPARING_TIME_OUT = 16;
        int ERROR_NET_REFUSE = 17;
        int ACTION_NET_INTERRUPT_PAUSE = 18;
        int ACTION_REPLAY = 19;

        /**
         * 直播切换CDN回调，主要用于直播桥接
         */
        int NET_CHANGE_REPLAY = 20;

        int UPDATE_SOURCE = 21;

        int ACTION_SEEK_PAUSE = 22;
        int ACTION_LOOPER = 23;
        int ACTION_RESET = 24;
        int ACTION_EMPTY_URI = 25;
    }

    /**
     * 屏幕绘制的模式，保持宽高比例
     */
    class ScreenStyle {
        /**
         * The two groups overlap: SCREEN_NORMAL and SCREEN_STYLE_AUTO are both 0 and SCREEN_FULL
         * and SCREEN_STYLE_STRETCH are both 1, so an int alone does not say which group it came
         * from; the style values are also not declared in numeric order.
         */
        public static final int SCREEN_NORMAL = 0;

        public static final int SCREEN_FULL = 1;
        //按照原有样式来
        public static final int SCREEN_STYLE_AUTO = 0;
        //拉抻
        public static final int SCREEN_STYLE_FULL = 2;
        //拉抻，却不变型的裁剪
        public static final int SCREEN_STYLE_STRETCH = 1;
        //裁剪
        public static final int SCRENT_STYLE_CROP = 3;
        //预览
        public static final int SCRENT_STYLE_PREVIEW = 4;
        //裁剪正方型+16:9
        public static final int SCRENT_STYLE_SQUARE_HEIGHT = 5;
    }
}
