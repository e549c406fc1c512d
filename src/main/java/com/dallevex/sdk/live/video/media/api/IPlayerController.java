/*
 * Adds playback lifecycle, decoder switching and a single play-state listener on top of the render
 * settings of IRenderController.
 */
package com.dallevex.sdk.live.video.media.api;

public interface IPlayerController extends IRenderController {
    // 是否开启硬解码器
    void enableHardwareDecode(boolean enable);
    // 获得当前播放器流是否是播放中
    boolean isPlaying();
    // 释放资源
    void release();
    // 切换硬件解码
    void switchHardwareDecode(boolean disableLog, boolean enable);
    // 设置播放监听
    void setOnPlayStateChangedListener(IPlayListener listener);
    MediaState.PlayState getMediaPlayState();
    // 快速切换渲染模式
    void switchRenderType(int renderType);
}
