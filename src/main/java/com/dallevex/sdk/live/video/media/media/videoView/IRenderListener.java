package com.dallevex.sdk.live.video.media.media.videoView;

/**
 * Callbacks from the renderer about frames on screen.
 */
public interface IRenderListener {
	
	/***
	 * 渲染只执行一次
	 * @param timeMillis 首帧时间毫秒数
	 */
	void onFirstFrameRenderEnd(long timeMillis);

	
	
	/**
	 * 视频帧带sei信息
	 * @param width 视频实际宽度
	 * @param height 视频实际高度
	 * @param timeOut 超时时间
	 */
	void onRenderFrameSei(byte[] sei,int width,int height,int timeOut,int payLoadType);
}
