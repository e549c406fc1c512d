/*
 * Two callbacks that mark the start and end of video rendering.
 */
package com.dallevex.nftv.previewplayer;

/**
 * 视频渲染状态监听
 */
public interface IPlayerRenderStatus {

    void onRenderStart();

    void onRenderEnd();
}
