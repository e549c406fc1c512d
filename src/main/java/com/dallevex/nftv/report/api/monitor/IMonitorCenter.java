/*
 * Declares the monitoring service for live stream loads. It reports load results, stage timings,
 * missing-picture and poor-quality events, and app start, install and API statistics. It also
 * holds one registered VideoLoadStat, a per-load tracker that callers feed with stage marks and
 * with buffer, stall and seek durations. Two provider setters give the implementation access to
 * stream fields and the presenter uid. Only signatures are declared here, so any call order or
 * threading rule comes from the implementing class.
 */
package com.dallevex.nftv.report.api.monitor;

import com.dallevex.nftv.report.api.provider.ILiveFieldProvider;
import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;

import java.util.Map;

public interface IMonitorCenter {


    /**
     * Stores the tracker that getVideoLoadStat returns; the interface does not say whether a
     * second call replaces the first.
     */
    void registerVideoLoadStat(VideoLoadStat videoPlayerLoadStat);

    VideoLoadStat getVideoLoadStat();

    /**
     * 直播拉流结果统计
     */
    void reportTxVodLoadTime(int level, String presenterUid, String streamId, int reason,
            int type, int code, String srcIp, boolean ret, boolean isHardwareDecode);

    /**
     * 直播拉流阶段耗时
     */
    void reportTxVodLoadStatTime(long id, String presenterUid, String streamId, boolean isHardwareDecode,
            String ip, long time, long delayTime, long videoSrTime, long firstPic, long streamOpen,
            long streamInfoTime, long avformatOpen);

    /**
     * 直播视频无画面
     */
    void reportVodNoPicture(boolean isHardwareDecode, String presenterUid, int endReason, String streamId,
            long time, int direction, int type, String ip);

    /**
     * 直播视频劣质
     */
    void reportVodBadQuality(int level, double rate, String presenterUid, String streamId, String ip);

    /**
     * 视频播放结束上报
     */
    void reportVodPlayError(String presenterUid, int endReason, String streamId, long elapsedTime,
            long elapsedSuccessTime, String ip);

    /**
     * Same core parameters as reportVodSdkLoadTime plus a source ip; the result is an int code,
     * whereas reportTxVodLoadTime takes a boolean ret and a separate code.
     */
    void reportVodLoadTime(int level, String presenterUid, String streamId, int resultCode,
        int reason, int type, String ip);

    /**
     * 直播拉流结果统计(SDK口径)
     */
    void reportVodSdkLoadTime(int level, String presenterUid, String streamId, int resultCode,
        int reason, int type);

    /**
     * 直播视频无画面(SDK口径)
     */
    void reportVodSdkNoPicture(boolean mode, String presenterUid, int endReason, String streamId,
        long requestId, int reportType, int cdnType);

    /**
     * A quality report without the rate and ip that reportVodBadQuality carries.
     */
    void reportVodSdkBadQuality(int level, String presenterUid, String streamId);

    long getVodNoPictureWaitTime();

    public long getSuspendDuration(long stay, long maxTime);

    void reportDeviceInfo();

    void reportAppStartTime(int accessId, int icType, boolean isBackDesk, boolean bIsFirst,
            String reason);

    void reportApkInstallUpdate(String accessId, String secodAccess, String logCont,
            int reason, int type);

    void reportHiicat(String module, String extra);

    void reportApiDetail(String api, String reqInfo, Map<String, Integer> params);

    /**
     * Takes an ApiStat, the same type that IApiStatManager hands out through create() and takes
     * back through recycle().
     */
    void reportTxApiStat(ApiStat stat);

    /**
     * The stream provider supplies playing state, CDN and stream names, URL, bitrate and the P2P
     * and FLV switches on request, and the live provider supplies the presenter uid.
     */
    void setStreamFieldProvider(IStreamFieldProvider streamFieldProvider);

    void setLiveFieldProvider(ILiveFieldProvider liveFieldProvider);

    /**
     * A tracker for one load. Every method is abstract except the live room stage hooks at the
     * end, which have empty default bodies.
     */
    public static interface VideoLoadStat {

        /**
         * 直播拉流开始
         */
        void startLoad();

        /**
         * 记录拉流阶段的耗时
         */
        void recordUrlTime(String subId, long costTime);

        /**
         * The failure outcome is its own boolean, separate from the error type and code strings
         * and the int reason.
         */
        void markLoadError(boolean isP2p, String errorType, String errorCode, int reason,
                boolean failed);

        /**
         * 直播拉流结果
         */
        void markLoadResult(boolean failed, int reason, int type, boolean isP2p);

        /**
         * Takes no timing; onRenderStart below carries the render time, frame index and codec flag
         * instead.
         */
        void markFirstFrame();

        void onStopped();

        void markLoadComplete();

        void cancel();

        /**
         * isFinished and isCanceled are separate queries, so a caller can tell a cancel apart from
         * a finish.
         */
        boolean isFinished();

        boolean isCanceled();

        /**
         * Buffer, stall and seek times share one signature: a duration, a type code and whether
         * hardware decoding was on.
         */
        void addBufferTime(long duration, int type, boolean hardwareDecode);

        void addStallTime(long duration, int type, boolean hardwareDecode);

        void addSeekTime(long duration, int type, boolean hardwareDecode);

        /**
         * Setters for url, P2P, decoder and resolution that take no timing value.
         */
        void setUrl(String url);

        void setP2p(boolean isP2p);

        void setHardDecode(boolean isHardDecode);

        void setResolution(int width, int height);

        /**
         * Returns the status as an int whose values are defined by the implementation.
         */
        int getStatus();

        void onPullStreamStart();

        /**
         * Carries the decoder, line index, code rate and P2P flag, which overlaps with
         * setHardDecode and setP2p.
         */
        void onVideoStreamArrive(boolean isHardDecode, int lineIndex, int codeRate, boolean isP2P);

        void onVideoStreamStart();

        void onRenderStart(long renderTime, int frameIdx, boolean isH265);

        // Live room load stages; a tracker that does not time one of them leaves it empty.
        default void onStreamLineSelect(int lineIndex, int codeRate) {
        }

        /**
         * These hooks share the empty default body, so a caller may invoke them on any tracker
         * without checking its type.
         */
        default void setFromList(boolean fromList) {
        }

        default void onUiBegin(boolean fromLivingVideo, String fromType, String fromId, int cacheStatus, boolean p2p) {
        }

        /**
         * The begin and end calls take the same three arguments, so an implementation can match an
         * end to its begin by presenter and flvId.
         */
        default void onGetLivingInfoBegin(long presenterUid, int flvId, boolean hardDecode) {
        }

        default void onGetLivingInfoEnd(long presenterUid, int flvId, boolean hardDecode) {
        }

        default void onVideoJoinChannel() {
        }

        default void setPresenterInfo(long presenterUid, int gameId, boolean mobileLiveRoom) {
        }

        default void onFlvMetric(String stage, long weight) {
        }

        default void onUiEnd(boolean isLoadEnd) {
        }
    }
}
