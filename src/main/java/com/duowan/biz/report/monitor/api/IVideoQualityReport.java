/*
 * Declares the callbacks a video quality reporter receives during playback: session control
 * (start, pause, resume, cancel) plus hooks for render start, send abnormalities, P2P connection
 * stats, viewer and frame-loss stats, stage timings, FLV-over-HTTP status, P2P-to-FLV switches and
 * line switches.
 */
package com.duowan.biz.report.monitor.api;

import java.util.Map;

public interface IVideoQualityReport {

    void updateOriginalBitrate(int bitrate);

    void startReport(boolean isReal);

    void resumeReport();

    void pauseReport();

    void cancelReport();

    void onRenderStart();


    void onVideoSendAbnormality(int abnCount, long abnTime, long durationMs, int frameTypeCounter, int len, Map<Byte, Integer> abnRecords);

    /**
     * Delivers P2P connection counts, failure reasons and durations together with several keyed
     * stat maps and client info in one call.
     */
    void onVideoP2PStatInfo(int connTryTime, int connFailedTime, int connFailedReason, long keepConnTime, int iReConnTime, int allowReportAutoChangeTime, Map<String, Integer> statMap, Map<String, Integer> extendStatMap, Map<Integer, Long> connTimeDetail, Map<String, String> clientInfo);

    void onVideoViewerStat(long usedByteCount, Map<Integer, Integer> firstFrameInfo, String url,
                           String domain, int bitRate, int droppedFrameCount, String jsonStatInfo);

    void onVideoFrameLoss(long usedByteCount, int bitRate, int droppedFrameCount, int width, int height,
                          int lfFrameRate);

    void onVideoStageTime(int p2p, long startTime);

    /**
     * The server address arrives as raw bytes, not as a string.
     */
    void onFlvOverHttpStatus(long durationMs, int connTimeOut, int readTimeOut,
                             int isJumpUrl, byte[] serverIp, int generalError);

    void onSwitchP2pToFlvNotify(int switchCnt, int p2pErrCode, int costTime);

    void onSwitchLine(int switchCdnType, int canjumpUrl, int failReason, boolean isSuccess, boolean isSuperresoluition, String switchInfo);
}
