/*
 * Sets the contract every player in this package follows: start from a URL, pause, resume, seek,
 * stop and release. It also defines integer codes for player type, decode mode, error, info and
 * scale mode. Events come back through single-method listener interfaces. A DNS map lets a player
 * resolve host names to given IPs. Decoded audio can be handed out as buffers with timestamps.
 */
package com.dallevex.okplayer;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public interface OkPlayer {

    /**
     * -1 means no player has been created yet. OkVideoView.getPlayerType returns it when no render
     * view exists.
     */
    int PLAYER_TYPE_UNSET = -1;
    int PLAYER_TYPE_SYSTEM = 0;
    int PLAYER_TYPE_EXO = 1;

    /**
     * A decode mode only matters for the EXO player type. The system type ignores it when choosing
     * a renderer.
     */
    int DECODE_MODE_UNSET = -1;
    int DECODE_MODE_HARDWARE = 0;
    int DECODE_MODE_SOFTWARE = 1;

    int ERROR_UNKNOWN = 1;
    int ERROR_SOURCE = 2;
    int ERROR_EXTRACTOR = 3;
    int ERROR_DECODE = 4;
    int ERROR_RENDER = 5;

    int INFO_VIDEO_RENDERING_START = 1;
    int INFO_VIDEO_TRACK_LAGGING = 2;

    /**
     * Read by OkVideoView.scaleVideo. FILL_EDGE fits the whole frame inside the parent, while
     * FILL_SCREEN covers the parent and lets the frame overflow.
     */
    int SCALE_MODE_FILL_SCREEN = 0;
    int SCALE_MODE_FILL_EDGE = 1;

    interface OnInfoListener {
        void onInfo(OkPlayer player, int what, int info);
    }

    interface OnErrorListener {
        void onError(OkPlayer player, int what, int error);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(OkPlayer player, int width, int height);
    }

    interface OnCompletionListener {
        void onCompletion(OkPlayer player);
    }

    interface OnHandleDecodedAudioDataListener {
        /**
         * 解码完成后的音频数据回调
         *
         * @param data      {@link ByteBuffer}
         * @param timeUs    该Buffer对应的时间戳
         */
        void onHandleDecodedAudioData(ByteBuffer data, long timeUs);
    }

    interface ILog {
        void log(int prior, Object tag, Object content, Throwable tr);
    }

    void start(String url);

    void stop();

    void pause();

    void resume();

    void release();

    /**
     * OkVideoView answers -1 when there is no player or the call throws.
     */
    int getDuration();

    int getCurrentPosition();

    /**
     * Position in milliseconds, the same unit as getDuration and getCurrentPosition.
     */
    void seekTo(int msec);

    boolean isPlaying();

    void setVolume(float volume);

    /**
     * set dns map
     * @param domain2IpMap domain name to ips map
     */
    void setDomain2IpMap(Map<String, List<String>> domain2IpMap);

    void setOnInfoListener(OnInfoListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnHandleDecodedAudioDataListener(OnHandleDecodedAudioDataListener listener);

    /**
     * @see OkPlayer#PLAYER_TYPE_SYSTEM
     * @see OkPlayer#PLAYER_TYPE_EXO
     */
    int getPlayerType();
}
