/*
 * Sends video-on-demand playback quality reports to the monitor SDK. Nothing is sent until
 * onConfig receives JSON with "enabled" true, because the mEnabled flag starts false. Each report
 * method checks that flag and one required string, then builds a list of Dimension tags (usually
 * with network type and the ReportRef ref). It then wraps them in either a Metric (one value with
 * a unit, plus success and return code) or a MetricDetail (named Fields) and passes it to
 * MonitorSDK.request. The same config also sets the no-picture wait time that getCheckTime
 * returns.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.report.impl.ReportRef;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Implements OnStatusChangeListener, so config and start/stop callbacks arrive through it; only
 * onConfig changes state.
 */
public class VodCollector implements OnStatusChangeListener {

    private static final String TAG = "VodCollector";
    /**
     * Starts false and is overwritten on every onConfig call, so a later config with null data or
     * no "enabled" key turns reporting off again.
     */
    private boolean mEnabled;
    /**
     * 10000, that is 10 seconds in milliseconds, used whenever the configured wait time is missing
     * or not positive.
     */
    private final int DEFAULT_TIME = 1000 * 10;//默认10秒，如果没有初始化好默认限定的校验时间
    private long mCheckTime = DEFAULT_TIME;
    
    
    @Override
    public void onConfig(JSONObject data) {
        // These defaults mean that null data disables reporting and leaves the wait time at
        // DEFAULT_TIME.
        int time = 0;
        boolean enabled = false;
        if (data != null) {
            enabled = data.optBoolean("enabled");
            // optInt yields 0 when the key is absent or not numeric, and setCheckTime then maps 0
            // to the default.
            time = data.optInt("noPictureWaitTime");
        }
        mEnabled = enabled;
        setCheckTime(time);
        KLog.info(TAG, "===onConfig:%s, %s=====", enabled, time);
    }

    /**
     * No work on start; reporting depends only on mEnabled from onConfig.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Holds the value last set through onConfig, in the same units as noPictureWaitTime, or 10000
     * before any config.
     */
    public long getCheckTime() {
        return mCheckTime;
    }

    private void setCheckTime(long checkTime) {
        // Non-positive input falls back to the default: 0 or -5 gives 10000, while 3000 stays
        // 3000.
        mCheckTime = (checkTime <= 0) ? DEFAULT_TIME : checkTime;
    }

    /**
     * Reports one no-picture sample under category "vod", encoding the boolean as 100.0 or 0.0
     * with a percent unit.
     */
    public void reportVodNoPicture(boolean isNoPicture, String vid, int playerState, String url, long startTime, int iSuccess, int iRetCode, String playerType) {
        // Logs before the enabled check, so calls show in the debug log even while reporting is
        // off.
        KLog.debug(TAG, "reportVodNoPicture mEnabled=[%s],value=[%s],success=[%s],vid=[%s],playerType=[%s],url=[%s]"
        , mEnabled, isNoPicture, iSuccess, vid, playerType, url);
        if (!mEnabled) {
            return;
        }
        // A null or empty url drops the report entirely.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("type", String.valueOf(playerState)));
        ListEx.add(vDimension, new Dimension("url", url));
        ListEx.add(vDimension, new Dimension("time", String.valueOf(startTime)));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        ListEx.add(vDimension, new Dimension("player_type", playerType));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));
        // Appends device-level dimensions into the same list before it is attached to the metric.
        DeviceLevelCollector.addDeviceLevelInfo(vDimension);

        // The value is a percent sample: true gives 100.0 and false gives 0.0.
        Metric metric = MonitorSDK.createMetric("vod", "vod_no_picture_ratio", isNoPicture ? 100.0 : 0.0, EUnit.EUnit_Percent);
        metric.vDimension = vDimension;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;
        MonitorSDK.request(metric);
    }

    /**
     * Reports first load time as milliseconds under "vod", tagged with a length bucket but without
     * device-level dimensions.
     */
    public void reportVodLoadTime(int loadTime, String vid, String url, int iSuccess, int iRetCode, int videoLength, String playerType) {
        if (!mEnabled) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("url", url));
        ListEx.add(vDimension, new Dimension("vid", vid));
        // Turns the raw length into a size label through parseVodLength, so reports group by
        // bucket instead of exact length.
        ListEx.add(vDimension, new Dimension("length", parseVodLength(videoLength)));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        ListEx.add(vDimension, new Dimension("player_type", playerType));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));

        Metric metric = MonitorSDK.createMetric("vod", "vod_load_time", loadTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = vDimension;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;
        MonitorSDK.request(metric);
    }

    /**
     * tx点播:每次视频fomplete后统计，一个首播返回一次
     * @param openLoadTime
     * @param vid
     * @param vtype
     * @param iSuccess
     * @param iRetCode
     * @param videoLength
     * @param playerType
     * @param fromList
     * @param hasPreviewPlayer
     */
    public void reportTxVodLoadTime(int openLoadTime, String vid, String vtype, int iSuccess, int iRetCode,
                                             int videoLength, String playerType, boolean fromList, boolean hasPreviewPlayer) {
        if (!mEnabled) {
            return;
        }
        // Here vtype is the required string, and it is reported under the dimension name "url".
        if (TextUtils.isEmpty(vtype)) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("url", vtype));
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("length", parseVodLength(videoLength)));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        ListEx.add(vDimension, new Dimension("player_type", playerType));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));
        // Booleans are sent as "1" or "0" because Dimension values are strings.
        ListEx.add(vDimension, new Dimension("fromList", fromList ? "1" : "0"));
        ListEx.add(vDimension, new Dimension("previewPlayer", hasPreviewPlayer ? "1" : "0"));

        // Uses the open load time as the metric value, under the name tx_vod_load_time.
        Metric metric = MonitorSDK.createMetric("vod", "tx_vod_load_time", openLoadTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = vDimension;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;
        MonitorSDK.request(metric);
        // Logs only after the request is made, so disabled or vtype-less calls leave no log line.
        KLog.debug(TAG,"tx_vod_load_time:"+openLoadTime);
    }

    /**
     * tx点播:每次视频播放完成后统计一次，一个首播返回一次
     * @param loadTime
     * @param vid
     * @param playUrl
     * @param netSpeed
     * @param firstTs
     * @param clickToCreate
     * @param createToSend
     * @param sendToStart
     * @param startToReady
     * @param readyToBuffering
     * @param bufferingToPlaying
     * @param playingToRender
     */
    public void reportTxVodLoadStatTime(long loadTime, String vid, String playUrl, boolean netSpeed, String firstTs,
                                        long clickToCreate, long createToSend, long sendToStart, long startToReady,
                                        long readyToBuffering, long bufferingToPlaying, long playingToRender) {
        if (!mEnabled) {
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        // Uses a MetricDetail instead of a Metric, so there is no unit, iSuccess or iRetCode, and
        // the load time goes in as a Field.
        MetricDetail detail = MonitorSDK.createMetricDetail("vod", "tx_load_stat_time");

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("url", playUrl));
        ListEx.add(vDimension, new Dimension("vid", vid));
        // The netSpeed flag is reported under the dimension name "iplist".
        ListEx.add(vDimension, new Dimension("iplist", netSpeed ? "1" : "0"));
        ListEx.add(vDimension, new Dimension("firstTs", firstTs));
        // Each stage duration is stored as a string dimension, not as a numeric field, so only
        // loadTime is a measured value.
        ListEx.add(vDimension, new Dimension("clickToCreate", String.valueOf(clickToCreate)));
        ListEx.add(vDimension, new Dimension("createToSend", String.valueOf(createToSend)));
        ListEx.add(vDimension, new Dimension("sendToStart", String.valueOf(sendToStart)));
        ListEx.add(vDimension, new Dimension("startToReady", String.valueOf(startToReady)));
        ListEx.add(vDimension, new Dimension("readyToBuffering", String.valueOf(readyToBuffering)));
        ListEx.add(vDimension, new Dimension("bufferingToPlaying", String.valueOf(bufferingToPlaying)));
        ListEx.add(vDimension, new Dimension("playingToRender", String.valueOf(playingToRender)));
        detail.vDimension = vDimension;

        ArrayList<Field> vFields = new ArrayList<>();
        // The total load time becomes the single numeric field, named "value".
        ListEx.add(vFields , new Field("value", loadTime));
        detail.vFiled = vFields ;

        MonitorSDK.request(detail);
        KLog.debug(TAG, "reportTxVodLoadStatTime ： " + detail);
    }

    public void reportVodLoadDetailTime(String vid, String vtype, String vodRate, String vodTime, Map<String, Integer> detailInfo, String memoryPlay, String selfAdaptation) {
        if (!mEnabled) {
            return;
        }
        // A null or empty detail map sends nothing, so a report always carries at least one field.
        if (detailInfo == null || detailInfo.size() <= 0) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("url", vtype));
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));
        // String concatenation turns a null vodRate or vodTime into the text "null" rather than a
        // null dimension value.
        ListEx.add(vDimension, new Dimension("vod_rate", "" + vodRate));
        ListEx.add(vDimension, new Dimension("vod_time", "" + vodTime));
        ListEx.add(vDimension, new Dimension("memoryPlay", memoryPlay));
        ListEx.add(vDimension, new Dimension("selfAdaptation", selfAdaptation));

        MetricDetail detail = MonitorSDK.createMetricDetail("vod", "tx_load_details_adr");

        ArrayList<Field> vFields = new ArrayList<>();
        Set<String> key = MapEx.keySet(detailInfo);
        if (key != null) {
            // Each map entry becomes one Field named by its key with the entry's int value, so the
            // field set follows whatever keys the caller supplies.
            for (String k : key) {
                ListEx.add(vFields, new Field(k, MapEx.get(detailInfo, k, null).intValue()));
            }
        }

        detail.vFiled = vFields;
        detail.vDimension = vDimension;
        MonitorSDK.request(detail);
    }

    /**
     * Reports stalls under "vod" as two fields: whether any stall happened, and the stall time
     * unchanged.
     */
    public void reportVodBadQuality(int loading_c, double loading_t, String vid, String vtype, String playerType) {
        if (!mEnabled) {
            return;
        }
        if (TextUtils.isEmpty(vtype)) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("url", vtype));
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        ListEx.add(vDimension, new Dimension("player_type", playerType));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));
        DeviceLevelCollector.addDeviceLevelInfo(vDimension);

        MetricDetail detail = MonitorSDK.createMetricDetail("vod", "vod_bad_quality");

        ArrayList<Field> vFields = new ArrayList<>();
        // The count is reduced to a flag: loading_c 3 gives 100.0 and 0 or a negative count gives
        // 0.0, so the exact count is not sent.
        ListEx.add(vFields, new Field("loading_c", loading_c > 0 ? 100.0 : 0.0));
        ListEx.add(vFields, new Field("loading_t", loading_t));
        detail.vFiled = vFields;
        detail.vDimension = vDimension;

        MonitorSDK.request(detail);
    }
    
    
    /**
     * SDK 无画面
     * @param isNoPicture
     * @param vid
     * @param playerState
     * @param url
     * @param startTime
     * @param iSuccess
     * @param iRetCode
     */
    public void reportSdkNoPicture(boolean isNoPicture, String vid, int playerState, String url, long startTime,
                                   int iSuccess, int iRetCode) {
        // Same shape as reportVodNoPicture but under category "sdk" and without a player_type
        // dimension.
        if (!mEnabled) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("type", String.valueOf(playerState)));
        ListEx.add(vDimension, new Dimension("url", url));
        ListEx.add(vDimension, new Dimension("time", String.valueOf(startTime)));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        DeviceLevelCollector.addDeviceLevelInfo(vDimension);

        // Category "sdk" separates these samples from the "vod" ones, although the metric name is
        // the same.
        Metric metric = MonitorSDK.createMetric("sdk", "vod_no_picture_ratio", isNoPicture ? 100.0 : 0.0, EUnit.EUnit_Percent);
        metric.vDimension = vDimension;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;
        MonitorSDK.request(metric);
    }


    /**
     * Sdk 点播，首次加载耗时
     * @param loadTime
     * @param vid
     * @param playUrl
     * @param iSuccess
     * @param iRetCode
     * @param videoLength
     */
    public void reportSdkLoadTime(int loadTime, String vid, String playUrl, int iSuccess, int iRetCode, int videoLength) {
        // Same shape as reportVodLoadTime but under category "sdk", with no player_type and no
        // device-level dimensions.
        if (!mEnabled) {
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("url", playUrl));
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("length", parseVodLength(videoLength)));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));

        Metric metric = MonitorSDK.createMetric("sdk", "vod_load_time", loadTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = vDimension;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;
        MonitorSDK.request(metric);
    }

    /**
     * Unlike reportVodBadQuality, the raw loadCount is sent as the field value rather than being
     * reduced to 100 or 0.
     */
    public void reportSdkBadQuality(int loadCount, String vid, String playUrl) {
        if (!mEnabled) {
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("url", playUrl));
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));
        DeviceLevelCollector.addDeviceLevelInfo(vDimension);

        MetricDetail detail = MonitorSDK.createMetricDetail("sdk", "vod_bad_quality");

        ArrayList<Field> vFields = new ArrayList<>();
        ListEx.add(vFields , new Field("value", loadCount));
        detail.vFiled = vFields ;
        detail.vDimension = vDimension;
        MonitorSDK.request(detail);
    }

    /**
     * Each call records one error occurrence; the error and status codes travel as dimensions, and
     * iSuccess and iRetCode are left unset.
     */
    public void reportVodPlayError(String vid, int playerState, String playUrl, long errorCode, long statusCode, String playerType) {
        if (!mEnabled) {
            return;
        }
        if (TextUtils.isEmpty(playUrl)) {
            return;
        }
        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("vid", vid));
        ListEx.add(vDimension, new Dimension("type", String.valueOf(playerState)));
        ListEx.add(vDimension, new Dimension("url", playUrl));
        ListEx.add(vDimension, new Dimension("errorCode", String.valueOf(errorCode)));
        // The dimension key is spelled "stausCode"; any consumer must match this exact key.
        ListEx.add(vDimension, new Dimension("stausCode", String.valueOf(statusCode)));
        ListEx.add(vDimension, new Dimension("network_type", NetworkUtils.getNetWorkType()));
        ListEx.add(vDimension, new Dimension("player_type", playerType));
        ListEx.add(vDimension, new Dimension("ref", ReportRef.getInstance().getRef()));

        // The value is always 100.0 percent, so each report counts as one error event.
        Metric metric = MonitorSDK.createMetric("vod", "vod.vod_play_error", 100.0, EUnit.EUnit_Percent);
        metric.vDimension = vDimension;
        MonitorSDK.request(metric);
    }

    /**
     * Buckets by strict greater-than thresholds: above 3000000 is "XXL", above 1800000 "XL", above
     * 300000 "L", above 60000 "M", and anything else, including 0 or negative, is "S". A boundary
     * value falls into the lower bucket, so exactly 1800000 gives "L".
     */
    private String parseVodLength(int length) {
        String vodLength;
        if (length > 3000000) {
            vodLength = "XXL";
        } else if (length > 1800000) {
            vodLength = "XL";
        } else if (length > 300000) {
            vodLength = "L";
        } else if (length > 60000) {
            vodLength = "M";
        } else {
            vodLength = "S";
        }
        return vodLength;
    }

}
