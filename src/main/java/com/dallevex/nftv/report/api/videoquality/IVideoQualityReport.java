/*
 * Declares the video quality reporter. It has a start, pause, resume and cancel control set, plus
 * callbacks for stage times, send abnormalities, line switches, P2P-to-FLV fallbacks,
 * FLV-over-HTTP status and render start. The same two provider setters as IMonitorCenter give it
 * stream and presenter fields.
 */
package com.dallevex.nftv.report.api.videoquality;

import com.dallevex.nftv.report.api.provider.ILiveFieldProvider;
import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;

import app.core.VideoSendAbnormalityInfo;
import app.core.VideoStageTimeInfo;
import app.core.VideoViewerStatInfo;

public interface IVideoQualityReport {

    /**
     * 视频质量上报开启
     */
    void startReport();

    /**
     * 不需要统计的时候暂停
     */
    void pauseReport();


    /**
     * Counterpart of pauseReport; the interface does not say what resume does before start has
     * been called.
     */
    void resumeReport();


    void cancelReport();

    /**
     * 主播视频发送阶段耗时
     */
    void onVideoStageTime(VideoStageTimeInfo videoStageTimeInfo);

    /**
     * 主播视频发送异常
     */
    void onVideoSendAbnormality(VideoSendAbnormalityInfo videoSendAbnormalityInfo);

    /**
     * 切换线路
     */
    void onSwitchLine(int freezeTimes, int freezeTotalTime, int averageLag, boolean displayModel,
            boolean system64, String extraInfo);

    /**
     * p2p切flv通知
     */
    void onSwitchP2pToFlvNotify(int retryTimes, int rtt, int packetNotify);

    /**
     * 上报Flv over http的状态
     */
    void onFlvOverHttpStatus(String jsonStatus);

    /**
     * 上报观看质量
     */
    void reportVideoQuality(VideoViewerStatInfo viewerStatInfo);

    /**
     * 开始渲染
     */
    void onRenderStart(long successTime);

    /**
     * Takes the same provider types as the setters in IMonitorCenter.
     */
    void setLiveFieldProvider(ILiveFieldProvider liveFieldProvider);

    void setStreamFieldProvider(IStreamFieldProvider streamFieldProvider);

    long getStartTime();

    void updateOriginalBitrate(int bitrate);
}
