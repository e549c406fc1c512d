/*
 * Callback contract an implementer supplies to receive playback events, errors, statistics and
 * decoded audio and video from an HYLivePlayer. Some callbacks pass the HYLivePlayer that raised
 * them, so one listener can serve several players, while others carry only stream or player ids,
 * or nothing that names a source. Every method is abstract, so an implementation must provide all
 * of them, including both onNoVideoInfo overloads.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMessage;

import java.util.List;
import java.util.Map;

public interface IHYLivePlayerListener {
	void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType evt);

	void onError(HYLivePlayer player, HYConstant.LivePlayerError error);

	/**
	 * Unlike most callbacks here, this one names its source by url rather than by player or stream
	 * id.
	 */
	void onStatistic(String url, String[] liveStatisticsKeys, String[] liveStatisticsValues);

	/**
	 * 播放器播放状态变化接口
	 */
	void onPlayStatus(HYLivePlayer player, int iStatus);

	/**
	 * 无音视频信息回调
	 */
	void onNoVideoInfo(int iNoVideoInfoStatus);

	/**
	 * 无音视频信息回调
	 */
	void onNoVideoInfo(int iNoVideoInfoType, int iNoVideoInfoStatus);

	/**
	 * 码率回调
	 */
	void onCdnRate(int rate, int iCdnType, int cdnRate, int audioLevel);

	/**
	 * 播放器video解码后回调接口
	 */
	void onDecodedVideoData(HYConstant.HYDecodedVideoData data);

	/**
	 * 播放器audio解码后回调接口
	 */
	void onDecodedAudioData(int sampleRate, int channelNumber, int sampleBit,
                            byte[] data);

	/**
	 * 视频编码格式回调
	 */
	void onVideoCodeType(int iVideoCodeType);

	//回调直播流切换结果

	void onSwitchStreamResult(HYLivePlayer player, boolean isAutoSwitch, YCMessage.SwitchStreamResult.ErrorCode result, boolean isSwiching, int newStreamId);
	//墙回调
	void onSetVpListResult(int ret, String vplist);

	/**
	 * 混音器实时音量回调
	 */
	void onMixAudioVolume(Map<Long, Integer> vlist);

	/**
	 * 视频元信息通知
	 */
	void onVideoMetaInfoNotify(int videoWIdth, int videoHeight);

	/**
	 * 视频链路帧率通知
	 */
	void onVideoLinkInfoNotify(int streamId, int iFrame);

	/**
	 * 视频阶段用时通知
	 */

	void onVideoStageTime(int dwId, long dwTime);

	/**
	 * 视频解码慢通知
	 *
	 */
	void onVideoDecodeSlowNotify(int streamId, int playerId, int width, int height, int consumeTime);

	/**
	 * 视频丢帧通知
	 * 
	 */
	void onVideoFrameLossNotify(int streamId, int totalLossNum, int beginTime, int width, int height, int framesSize);

	/**
	 * 视频观看统计回调
	 */
	void onVideoViewerStat(long ownerId, Map<Integer, Integer> unKnown, Map<Long, YCMessage.StreamStatInfo> streamStatistics, String playSdkVersion,
                           String playUserData, int dataLosePct, int audioRecvBytes, String fieldName);

	/**
	 * 视频传输时间通知
	 */
	void onTransTimeInfo(int streamId, Map<Integer, Integer> unknow);

	/**
	 * 自动切流开始回调
	 */
	void onStartAutoStreamSwitch(HYLivePlayer player, int newStreamId, int oldPlayerId);

	/**
	 * 视频异常上报
	 */

	void onVideoSendAbnormality(int errorCode, long phaseValue, long playLogData, int playerId, int freeze, Map<Byte, Integer> unknown, Map<Byte, String> videoSendAbnormalityReports);

	/**
	 * Carries no player reference, so with several players a listener cannot tell from this call
	 * alone which one reported it.
	 */
	void onBadQualityReason(int iBadQualityReason);
	/**
	 * The many counters arrive as loose parameters and maps rather than one object, so any new
	 * figure changes this signature and every implementation.
	 */
	void onVideoP2PStatInfo(int streamNumber, int p2pSlowDownReason, int p2pIntStatistics, long p2pUploadBytesCurrentTime, int p2pDownloadBytes, int p2pUploadBytes, int p2pIntUploadBytes, Map<String, Integer> p2pStringUploadBytes, Map<String, Integer> p2pUploadBytes1, Map<Integer, Long> p2pUploadBytes2, Map<String, String> p2pUploadBytes3);

	/**
	 * 单个流延时数据上报回调
	 * @param streamDelayStaticsList 单个流延时数据
	 */
	void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> streamDelayStaticsList);
	/**
	 * 多个流的总延时数据上报回调
	 */
	void onHYStreamTotalDelayReport(int totalDelay);


	/**
	 * Reports the HTTP response code and body of an FLV-over-HTTP request together with the player
	 * id it belongs to.
	 */
	void onFlvOverHttpStatus(int state, int httpRespCode, int playerId, int medianBytes, byte[] body, int bodySize);
	void onRecorderStatus(int handle, int statusCode, int value, String reason);
	/**
	 * Shares the int handle with onRecorderStatus, which lets a listener match status reports to
	 * the file delivered for the same recording.
	 */
	void onRecorderRecord(int handle, String filePath, int duration);

	/**
	 * Like onVoiceRenderVolume below, this is keyed by an id rather than by a player object.
	 */
	void onAudioRenderVolume(long vid, int dwSampleRate);

	void onVoiceRenderVolume(long sid, int dwSampleRate);
}
