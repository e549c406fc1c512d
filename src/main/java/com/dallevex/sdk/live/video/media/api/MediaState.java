/*
 * State codes passed to listeners, each wrapped in a State subclass holding one int. Play states
 * use 101–113, audio states 201–202, video states 301–304 and the play error 201. Since
 * AUDIO_ARRIVE and PLAY_VIDEO_DECODE_FAIL are both 201, only the subclass, not the number, tells
 * them apart.
 */
package com.dallevex.sdk.live.video.media.api;

public class MediaState {

    public static class State {
        /**
         * Public and mutable, so any holder of the object can change the code after construction.
         */
        public int state;

        public State(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            // Prints only the number, e.g. "state:103" for PLAY_LOADING, so the subclass does not
            // show in the text.
            return String.format("state:%d",state);
        }
    }

    public static final class AudioState extends State {
        public static final int AUDIO_ARRIVE = 201;
        public static final int AUDIO_STOP = 202;

        public AudioState(int state) {
            super(state);
        }
    }

    public static final class VideoState extends State {
        // 视频来流
        public static final int VideoArrive = 301;
        public static final int VideoStart = 302;
        public static final int VideoStop = 303;
        // 无视频流
        public static final int NoVideo = 304;

        public VideoState(int state) {
            super(state);
        }
    }

    public static final class PlayState extends State {
        public static final int PLAY_BEGIN = 101;
        public static final int PLAY_END = 102;
        public static final int PLAY_LOADING = 103;
        public static final int PLAY_ERROR_HARDDECODE = 104;
        public static final int PLAY_ERROR_HARDCLOSE = 105;
        public static final int PLAY_ERROR_HARDRELEASE = 106;
        public static final int PLAY_ERROR_HARDHEVC = 107;
        public static final int PLAY_BEGIN_HARDHEVC = 108;
        public static final int PLAY_ERROR_BEFORE_HARDHEVC = 109;
        public static final int PLAY_ERROR_AFTER_HARDHEVC = 110;
        // 硬解过慢
        public static final int PLAY_ERROR_HARDDEC_SLOW = 111;
        public static final int PLAY_SOFT_RENDER_ERROR = 112;
        public static final int PLAY_ERROR_SOFT_RENDER_THREAD = 113;

        // 是否是纯音频
        public boolean mIsNoVideo = false;

        public PlayState(int state) {
            super(state);
        }

        public PlayState(int state, boolean isNoVideo) {
            super(state);
            mIsNoVideo = isNoVideo;
        }
    }


    /**
     * Uses the same State base and int field as the other kinds, so a PlayError with 201 and an
     * AudioState with 201 carry the same state value.
     */
    public static final class PlayError extends State{
        public static final int PLAY_VIDEO_DECODE_FAIL = 201;

        public PlayError(int state) {
            super(state);
        }
    }
}
