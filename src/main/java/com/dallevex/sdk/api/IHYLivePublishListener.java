/*
 * Callback contract for a live publisher, reporting capture volume, publish and link status,
 * encoded audio and video output, encoder failures and clarity changes. RTMP connection outcomes
 * arrive as the PublishStatus enum, while the other status callbacks use plain ints. Every method
 * is abstract, so an implementation must provide all of them.
 */
package com.dallevex.sdk.api;

import java.util.Map;

public interface IHYLivePublishListener {

	/**
	 * Passed to onRtmpPublishStatus; it covers both connection results and ongoing network
	 * quality, so that one callback reports either kind.
	 */
	enum PublishStatus {
		kConnectSuccess,
		kBadUrl,
		kConnectError,
		kInvalidStream,
		kWaitTimeout,
		kSendError,
		kNetStateGood,
		kNetStateBad
	}

	/**
	 * 音频采集音量回调
	 */
	void onAudioCaptureVolume(int volume);

	/**
	 * 音频发布状态
	 */
	void onAudioPublishStatus(int publishStatus);

	/**
	 * 编码完成的视频数据
	 */
	void onEncodedVideoData(int clarity, long streamId,long chunkId, int chunkLength, byte[] pData);

	/**
	 * 当前视频码率回调
	 */
	void onVideoBitrateChange(int rate);

	/**
	 * Audio hardware publish status change
	 */
	void onAudioPublishReady(int status);

	/**
	 * video hardware publish status change
	 */
	void onVideoPublishReady(int status);

	void onVideoRequireAnIFrame();

	/**
	 * video sending error
	 */
	void onVideoLinkError();

	/**
	 * 设置墙回调
	 */
	void onSetVpListResult(int ret);

	/**
	 * 编码完成的音频数据
	 */
	void onEncodedAudioData(int size, long timeStamp, byte[] data);

	/**
	 * 视频链路信息通知
	 */
	void onVideoLinkInfoNotify(int clinkType, int clinkInfo);

	void onUploadTestReport(int clientIp);

	/**
	 * 视频编码错误
	 */
	void onEncodeVideoError();

	/**
	 * Live publish encoder exception notify
	 */
	void onEncoderException(String message);

	/**
	 * 上传流量回调
	 */
	void onUploadFlow(int bitrate);
	
	/**
	 * 云剪辑任务返回
	 */
	void onCloudStreamTaskRes(String taskId,int realVod,int code,Map<String,String> resultData);
	
	/**
	 * 推流状态回调
	 */
	void onRtmpPublishStatus(IHYLivePublishListener.PublishStatus qualityLevel);
	
    void onExternalDevicePlug();
	void onClarityConfigChange(int oldClarity, int newClarity);
	void onVideoPublishStatus(int flag);
	void onRtmpNeedReconnection();
}
