/*
 * Render-side controls for a player: scale, rotation, offset, render and scale type,
 * start/stop/pause/resume, externally driven frame consumption and frame capture.
 */
package com.dallevex.sdk.live.video.media.api;

public interface IRenderController {
    // 设置缩放
    void setScale(float scale);
    // 设置X轴 Y轴 Z轴旋转
    void setRotate(float x, float y, float z);
    // 设置视频偏移
    void setVideoOffset(int x, int y, int width, int height);
    // 设置视频播放的旋转角度
    void setVideoRotate(float rotate);
    // 设置渲染类型
    void setRenderType(int type);
    void setVideoStyle(long style);
    /**
     * Takes the same ScaleType that MediaStrategy.IMediaStrategy.scaleType() returns.
     */
    void setVideoScaleType(IVideoPlayer.ScaleType type);
    void setUseAsteroid(boolean use);
    void start();
    void stop();
    void pause();
    void resume();
    // 无可视界面下是否需要进行内部消费
    boolean needConsumeFrame();
    // 由外部驱动，消费一帧解码数据（使用过程中，需要首先调用needConsumeFrame）
    void consumeFrame();
    // 设置左右屏播放
    void setUseDoubleScreen(boolean doubleScreen);
    // 截屏
    void captureFrame(final int width, final int height, final IVideoPlayer.CaptureFrameCallback callback);
}
