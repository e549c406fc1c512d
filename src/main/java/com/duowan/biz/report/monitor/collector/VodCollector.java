/*
 * Sends on-demand video playback measurements to the monitoring SDK, but only after onConfig has
 * switched reporting on. onConfig sets two pieces of shared state: the enabled flag, which every
 * report method checks first, and the no-picture wait time, which is exposed through getCheckTime.
 * Each report method builds a list of dimensions that includes the current network type. It then
 * wraps one value in a Metric, or several named values in a MetricDetail, under the "vod" or "sdk"
 * group and submits it with MonitorSDK.request. Until onConfig delivers enabled=true, every report
 * call returns without sending anything.
 */
package com.duowan.biz.report.monitor.collector;

import android.text.TextUtils;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/***
 *
 *  点播模块监控
 */
public class VodCollector implements OnStatusChangeListener{

    /**
     * Fallback wait time, used whenever the config gives a missing, zero or negative value.
     */
    private final int DEFALUT_TIME = 10000;
    /**
     * Starts false, so no report is sent before a config arrives, and a null config turns
     * reporting off again.
     */
    private boolean mEnabled;
    private long mCheckTime = DEFALUT_TIME;

    public VodCollector(){
    }

    @Override
    public void onConfig(JSONObject config) {
        // These defaults make a null config disable reporting and reset the wait time to the
        // fallback.
        boolean enabled = false;
        int time = 0;
        if (config != null) {
            enabled = config.optBoolean("enabled");
            time = config.optInt("noPictureWaitTime");
        }
        mEnabled = enabled;
        // A missing key makes optInt return 0, which setCheckTime replaces with the fallback.
        setCheckTime(time);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Always positive, because setCheckTime never stores a value of zero or below.
     */
    public long getCheckTime() {
        return mCheckTime;
    }

    private void setCheckTime(long time){
        // For example, 3000 is kept as 3000, while 0 or -5 becomes 10000.
        mCheckTime = time > 0 ? time : DEFALUT_TIME;
    }

    /**
     * This report has no empty-string check, so it is sent even when domain or vid are blank. The
     * speed is recorded in bytes per second.
     */
    public void reportVodUploadSpeed(int speed, String domain, String vid, int success, int errorCode, String playType) {
        if(!mEnabled) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("domain", domain));
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        vDimension.add(new Dimension("player_type", playType));

        Metric metric = MonitorSDK.createMetric("vod", "vod_upload_speed", speed, EUnit.EUnit_BytesPerSecond);
        metric.vDimension = vDimension;
        metric.iSuccess = success;
        metric.iRetCode = errorCode;
        MonitorSDK.request(metric);
    }

    /*
     * 点播 vid  play_type  success errorcode
     * 黑屏检测
     */
    public void reportVodNoPicture(boolean isNoPicture, String vid, int play_type, String url, long noPictureTime, int success, int errorCode, String playType) {
        if(!mEnabled) return;
        // Only this report and the "sdk" no-picture report add the play type and no-picture time
        // as dimensions. Both are turned into strings first.
        if(TextUtils.isEmpty(url)) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("type", String.valueOf(play_type)));
        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("time", String.valueOf(noPictureTime)));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        vDimension.add(new Dimension("player_type", playType));

        // Each report contributes either 100 or 0, so the average over many reports reads as the
        // percentage of plays with no picture.
        Metric metric = MonitorSDK.createMetric("vod", "vod_no_picture_ratio", isNoPicture ? 100.0 : 0.0, EUnit.EUnit_Percent);
        metric.vDimension = vDimension;
        metric.iSuccess = success;
        metric.iRetCode = errorCode;
        MonitorSDK.request(metric);
    }

    /**
     * 点播 vid  url  length  loadtime
     * vod加载时长检测
     */
    public void reportVodLoadTime(int loadTime, String vid, String url, int success, int errorCode, int vodLength, String playType) {
        if(!mEnabled) return;
        if(TextUtils.isEmpty(url)) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();


        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("vid", vid));
        // The raw length is sent as a size bucket rather than as a number. For example, 600000 ms
        // becomes "L".
        vDimension.add(new Dimension("length", parseVodLength(vodLength)));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        vDimension.add(new Dimension("player_type", playType));

        Metric metric = MonitorSDK.createMetric("vod", "vod_load_time", loadTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = vDimension;
        metric.iSuccess = success;
        metric.iRetCode = errorCode;
        MonitorSDK.request(metric);
    }

    /**
     * 点播 vid  url  length  loadtime
     * txvod加载时长检测
     */
    public void reportTxVodLoadTime(int loadTime, String vid, String url, int success, int errorCode, int vodLength, String playType) {
        if(!mEnabled) return;
        if(TextUtils.isEmpty(url)) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();


        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("length", parseVodLength(vodLength)));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        vDimension.add(new Dimension("player_type", playType));

        // Same dimensions and unit as reportVodLoadTime; only the metric name differs.
        Metric metric = MonitorSDK.createMetric("vod", "tx_vod_load_time", loadTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = vDimension;
        metric.iSuccess = success;
        metric.iRetCode = errorCode;
        MonitorSDK.request(metric);
    }


    /**
     * 点播 vid  url  各阶段耗时
     * vod加载时长明细
     */
    public void reportVodLoadDetailTime(String vid, String url,
                                        Map<String, Integer> details) {
        // Unlike the other reports, this one sends even when url is empty, and it adds no
        // player_type dimension.
        if (!mEnabled)
            return;
        // A null or empty map returns early, so a detail record is never sent without fields.
        if (details == null || details.size() <= 0) {
            return;
        }
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("network_type", NetworkUtil
                .getNetWorkType(BaseApp.gContext)));

        MetricDetail metriccap = MonitorSDK.createMetricDetail("vod",
                "tx_load_details_adr");

        ArrayList<Field> iFiled = new ArrayList<Field>();
        Iterator<String> it = details.keySet().iterator();
        while (it.hasNext()) {
            String s = it.next();
            // Each map entry becomes one integer field named after its key. A null value in the
            // map throws NullPointerException at intValue().
            iFiled.add(new Field(s, details.get(s).intValue()));
        }
        metriccap.vFiled = iFiled;
        metriccap.vDimension = vDimension;
        MonitorSDK.request(metriccap);
    }

    public void reportVodBadQuality(int buffer_c, double buffer_t, String vid, String url, String playType) {
        if(!mEnabled) return;
        if(TextUtils.isEmpty(url)) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        vDimension.add(new Dimension("player_type", playType));

        MetricDetail metricdetail = MonitorSDK.createMetricDetail("vod","vod_bad_quality");
        ArrayList<Field> iFiled = new ArrayList<Field>();
        // Any buffering count above zero is recorded as 100, and no buffering as 0. The buffering
        // time is passed through unchanged.
        iFiled.add(new Field("loading_c", buffer_c > 0 ? 100.0 : 0.0));
        iFiled.add(new Field("loading_t", buffer_t));
        metricdetail.vFiled = iFiled;
        metricdetail.vDimension = vDimension;
        MonitorSDK.request(metricdetail);
    }

    /*
     * sdk 点播 vid  play_type  success errorcode
     * 黑屏检测
     * 上报有成功失败
     */
    public void reportSdkNoPicture(boolean isNoPicture, String vid, int play_type, String url, long noPictureTime, int success, int errorCode) {
        if(!mEnabled) return;
        if(TextUtils.isEmpty(url)) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("type", String.valueOf(play_type)));
        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("time", String.valueOf(noPictureTime)));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));

        // Mirrors reportVodNoPicture, but under the "sdk" group and without the player_type
        // dimension.
        Metric metric = MonitorSDK.createMetric("sdk","vod_no_picture_ratio", isNoPicture ? 100.0 : 0.0, EUnit.EUnit_Percent);
        metric.vDimension = vDimension;
        metric.iSuccess = success;
        metric.iRetCode = errorCode;
        MonitorSDK.request(metric);
    }


    /**
     * 点播 vid  url  length  loadtime
     * sdk 点播 加载时长
     */
    public void reportSdkLoadTime(int loadTime, String vid, String url, int success, int errorCode, int vodLength) {
        if(!mEnabled) return;
        if(TextUtils.isEmpty(url)) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("length", parseVodLength(vodLength)));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));

        // Same metric name as the vod load-time report, but under the "sdk" group and without
        // player_type.
        Metric metric = MonitorSDK.createMetric("sdk", "vod_load_time", loadTime, EUnit.EUnit_Milliseconds);
        metric.vDimension = vDimension;
        metric.iSuccess = success;
        metric.iRetCode = errorCode;
        MonitorSDK.request(metric);
    }

    public void reportSdkBadQuality(int value, String vid, String url) {
        if(!mEnabled) return;
        if(TextUtils.isEmpty(url)) return;
        ArrayList<Dimension> vDimension = new ArrayList<Dimension>();
        vDimension.add(new Dimension("url", url));
        vDimension.add(new Dimension("vid", vid));
        vDimension.add(new Dimension("network_type", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        MetricDetail metricdetail = MonitorSDK.createMetricDetail("sdk","vod_bad_quality");
        ArrayList<Field> iFiled = new ArrayList<Field>();
        // The caller's value is sent unchanged as the only field.
        iFiled.add(new Field("value", value));
        metricdetail.vFiled = iFiled;
        metricdetail.vDimension = vDimension;
        MonitorSDK.request(metricdetail);
    }


    /**
     * Maps a length in milliseconds to a size bucket. Each test is a strict greater-than, so
     * exactly 60000 gives "S" and 60001 gives "M". The first threshold, 3000*1000 ms, is 50
     * minutes.
     */
    private String parseVodLength(int length) {
        String vodLength;

        if(length > 3000 * 1000) {
            vodLength = "XXL"; // 超大：大于50分钟
        } else if(length > 30 * 60 * 1000) {
            vodLength = "XL"; // 大：30-50分钟
        }else if(length > 5 * 60 * 1000) {
            vodLength = "L"; // 中等：5-30分钟
        }else if(length > 1 * 60 * 1000) {
            vodLength = "M"; // 小：1-5分钟
        }else{
            vodLength = "S"; // 微小：小于1分钟
        }
        return vodLength;
    }
}
