/*
 * Holds a frame rate and the current YYVideoStream in one shared instance that setters update and
 * readers reach through getInstance.
 */
package com.duowan.media.media.model;

import com.duowan.media.api.IVideoInfo;
import com.dallevex.sdk.live.video.media.media.model.YYVideoStream;

public class VideoInfo implements IVideoInfo {

    /**
     * Created eagerly, so fields start at 0 and null until the setters are called.
     */
    private static final VideoInfo mVideoInfo = new VideoInfo();

    public static VideoInfo getInstance() {
        return mVideoInfo;
    }

    private int mFps;
    private YYVideoStream mVideoStream;

    @Override
    public int getFps() {
        return mFps;
    }

    public void setFps(int fps) {
        mFps = fps;
    }

    public YYVideoStream getVideoStream() {
        return mVideoStream;
    }

    public void setVideoStream(YYVideoStream stream) {
        mVideoStream = stream;
    }
}
