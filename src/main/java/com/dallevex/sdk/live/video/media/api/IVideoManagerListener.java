/*
 * Hooks a video player calls into an outside manager: connect and disconnect a VideoUri, subscribe
 * or unsubscribe through the RenderChannel that connect returns, switch decoders, report the first
 * rendered frame and forward SEI data.
 */
package com.dallevex.sdk.live.video.media.api;

import com.dallevex.sdk.live.video.deprecate.media.proxy.RenderChannel;

public interface IVideoManagerListener {
    /**
     * 驱动视频流订阅管理器订阅
     */
    void subscribeVideoIfNeed(RenderChannel channel);

    /**
     * 驱动视频流订阅管理停止订阅
     */
    void unsubscribeVideoIfNeed(RenderChannel channel);

    /**
     * 切换解码方式
     * @param hard 是否使用硬解
     * @param except 例外的视频播放
     */
    void switchDecodeWay(boolean hard, VideoUri except);

    /**
     * Receives a long identifier once the first frame has finished rendering.
     */
    void onFirstFrameRenderEnd(long videoFrameSid);

    /**
     * 连接一个视频播放流，VideoPlayer会主动调用该函数连接播放流，外部可以选择性的返回channelId，参与到订阅管理过程中
     */
    RenderChannel connect(VideoUri uri);

    /**
     * 断开一个视频播放流，VideoPlayer主动调用该函数断开播放流
     */
    void disconnect(VideoUri videoUri);

    /**
     * SEI消息转发
     *
     * @param videoId 解码侧分配的新的视频id
     */
    void onRenderFrameSei(byte[] sei, int offset, int size, int type, int videoId);
}
