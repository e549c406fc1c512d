/*
 * Declares what a video playback quality reporter must accept. Lifecycle calls start reporting,
 * with an option to force it, then pause, resume or cancel it. Playback code calls the other
 * methods to pass in raw measurements, such as stage timestamps, flv-over-http status, frame loss
 * counts, viewer speed samples, send errors, p2p cache and download statistics, p2p-to-flv and
 * line switches, and bitrate updates.
 */
package com.dallevex.nftv.report.api.monitor;

import java.util.Map;

/**
 * Nothing here fixes threads, call order, units or valid ranges for the arguments. Stage codes,
 * line ids and map keys get their meaning from the implementation and its callers.
 */
public interface IVideoQualityReport {

    /**
     * 初始化上报
     * @param force 是否强制上报
     */
    void startReport(boolean force);

    /**
     * 上报各个阶段耗时
     * @param stage 阶段
     * @param time 当前时间戳
     */
    void onVideoStageTime(int stage, long time);

    /**
     * 上报flv over http状态
     */
    void onFlvOverHttpStatus(long beginTime, int status, int retry, int netType, byte[] loginRsp, int rspLen);

    /**
     * 视频丢帧上报
     */
    void onVideoFrameLoss(long uid, int losstimes, int reqFrames, int recvFrames, int reqThouands, int recvThousands);

    /**
     * 上报播放效果数据
     */
    void onVideoViewerStat(long anchorId, Map<Integer, Integer> instantSpeed, String rid, String viewId,
                           int status, int bitRate, String cdnType);
    /**
     * 上报渲染开始
     */
    void onRenderStart();

    /**
     * 上报视频发送异常
     */
    void onVideoSendAbnormality(int uid, long subscribeId, long sessionId, int oldLine, int CodeRate, Map<Byte, Integer> identity);

    /**
     * 上报p2p统计信息
     */
    void onVideoP2PStatInfo(int anchorUid, int codeRate, int playType, long curTime, int fcn, int p2pTimes, Map<String, Integer> cacheData,
                            Map<String, Integer> downloadData, Map<Integer, Long> extraData, Map<String, String> httpHostData);

    /**
     * 上报p2p切换到flv
     */
    void onSwitchP2pToFlvNotify(int anchorUid, int decodeErr, int VideoFrameRate);

    /**
     * 上报线路切换信息
     */
    void onSwitchLine(int oldline, int curLine, int bitrate, boolean decode, boolean manual, String switchReason);

    /**
     * 暂停监控
     */
    void pauseReport();

    /**
     * 恢复监控
     */
    void resumeReport();

    /**
     * 取消监控
     */
    void cancelReport();

    /**
     * 更新主播原始码率
     */
    void updateOriginalBitrate(int anchorOriginalbitrate);

}
