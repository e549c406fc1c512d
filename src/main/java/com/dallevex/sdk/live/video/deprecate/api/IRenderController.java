/*
 * Declares the controls an older render view exposes: picture placement (scale, 3D rotation,
 * offset, video rotation, scale type), render type and style, the start, stop, pause and resume
 * lifecycle, a check-then-consume pair for pending frames, and capture of a frame at a requested
 * size delivered through a callback.
 */
package com.dallevex.sdk.live.video.deprecate.api;

/** Render controls of the older render views (the scale types and capture callback of this copy's IVideoPlayer). */
public interface IRenderController {
    void setScale(float scale);

    void setRotate(float x, float y, float z);

    void setVideoOffset(int x, int y, int width, int height);

    void setVideoRotate(float rotate);

    void setRenderType(int type);

    void setVideoStyle(long style);

    void setVideoScaleType(IVideoPlayer.ScaleType type);

    void setUseAsteroid(boolean use);

    void start();

    void stop();

    void pause();

    void resume();

    boolean needConsumeFrame();

    void consumeFrame();

    void setUseDoubleScreen(boolean doubleScreen);

    void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback callback);
}
