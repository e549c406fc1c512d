/*
 * Declares the reporting contract a monitor service implements, plus the app ID and the test and
 * production config and stat endpoints used to configure the SDK. Its methods cover web view
 * timings, API stats, VOD metrics, start and home page timings, delay and event reports, a suspend
 * query, and a nested lifecycle for timing one video load.
 */
package com.duowan.biz.report.monitor.api;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Report monitor statistics to MonitorCenter
 *
 */
public interface IMonitorCenter {
    /**
     * MonitorCenter passes the test pair or the production pair to the SDK depending on whether
     * the build is debuggable.
     */
    String APP_ID = "your-app-id";

    String CONFIG_URL_TEST = "https://config-test.acme.example";
    String ERVICE_URL_TEST = "http://stat-test.acme.example:8083";

    String CONFIG_URL = "https://config.partner.example";
    String SERVICE_URL = "https://stat.partner.example";

    /**
     * webview加载时长
     */
    void reportWebviewLoadTime(int scene, String url, int time, int retCode, String useExperiment);

    void reportLocalWebviewLoadTime(int scene, String url, int time, int retCode, String useExperiment, String bizType);

    void reportWebviewDelayTime(String url, int delayTime, String useExperiment, int retCode, int strategy, String bizType);

    void reportAppStartTime(int duration, boolean isAd);

    void reportApiStat(ApiStat apiStat);

    void reportTxApiStat(ApiStat apiStat);

    void reportApiDetail(String apiName, String apiKey, Map<String, Integer> times);

    void reportVodUploadSpeed(int downloadSize, String url, String vodRegionId, int speed, int totalSize, String sourceType);

    void reportVodNoPicture(boolean isVp9, String url, int position, String vodId, long checkTime, int lastProgress, int duration, String sourceType);

    void reportVodLoadTime(int loadType, String vodId, String url, int vp9, int code, int duration, String sourceType);

    void reportAppStartTime(int duration);

    void reportAdSplashTime(int duration);

    /**
     * 更新首页加载时长
     *
     * @param duration
     */
    void reportHomePageLoadTime(int duration);

    /**
     * report delay time and hiicats
     */
    void reportDelayHiicat(String name, double delay, int count, String extra);

    void reportHiicat(String name, String extra);

    void reportBarrageFps(float averageFps, String useExperiment);

    void reportDelayMetric(String name, double delay, int count, String extra);

    /**
     * Hooks for timing a video load from UI start through living info, stream pull, decode and
     * render, with retry, cancel and P2P-to-FLV switch events.
     */
    interface VideoLoadStat {

        int getStatus();

        boolean getFromlist();

        void cancel();

        void onUiBegin(boolean fromList);

        void onUiEnd();

        void onRetry();

        void onGetLivingInfoBegin();

        void onGetLivingInfoEnd();

        void setFromList(boolean fromList);

        void onPullStreamStart();

        void onDecodeBegin();

        void onDecodeEnd();

        void onRenderBegin();

        void onRenderEnd(long rate, int type);

        void onVideoJoinChannel();

        void onVideoStreamArrive(boolean isP2P, int width, int height, int bitrate, int fps, boolean hbType);

        void p2pToFlv();

        JsonObject getVideoLoadTimeDetail();

        void onFlvMetric(String metricName, long metricValue);
    }

    /**
     * MonitorCenter returns the object held by its video load collector.
     */
    VideoLoadStat getVideoLoadStat();

    /**
     * get Suspend Duration time between start time and end time
     * @param startTime start time
     * @param endTime end time
     */
    long getSuspendDuration(long startTime, long endTime);


    /**
     * MonitorCenter answers this with the check time held by its VOD collector.
     */
    long getVodNoPictureWaitTime();
}
