/*
 * Acts as the app's monitoring service: on start it configures the monitor SDK with test or
 * production endpoints, chosen by the debuggable flag, together with a user-info provider, a set
 * of collectors registered as listeners and a global filter. Most report methods pass their
 * arguments straight to the matching collector for API, VOD, web view or common reports, while the
 * performance timings become millisecond metrics sent through the SDK. Event subscriptions pass
 * the dynamic config experiment value to ExperimentManager and start or stop a background timer
 * that detects long gaps between ticks as suspends. getSuspendDuration reads the suspend window
 * that this timer records in shared fields.
 */
package com.duowan.biz.report.monitor;

import android.content.Context;
import android.os.PowerManager;

import com.duowan.EasyTimer;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.report.monitor.api.ApiStat;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.duowan.biz.report.monitor.collector.ApiCollector;
import com.duowan.biz.report.monitor.collector.CommonCollector;
import com.duowan.biz.report.monitor.collector.GlobalFilter;
import com.duowan.biz.report.monitor.collector.PowerCollector;
import com.duowan.biz.report.monitor.collector.VideoLoadColloctor;
import com.duowan.biz.report.monitor.collector.VodCollector;
import com.duowan.biz.report.monitor.collector.WebViewCollector;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.EUnit;
import com.duowan.HUYA.UserId;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Map;

/**
 * Report monitor statistics to MonitorCenter
 *
 */
public class MonitorCenter extends AbsXService implements IMonitorCenter {

    private static final String TAG = "MonitorCenter";

    /**
     * A gap between two timer ticks longer than this is treated as a suspend
     */
    private static final int MAX_SUSPEND_DURATION = 10 * 1000;

    /**
     * 检测暂停时长间隔
     */
    private static final int CHECK_SUSPEND_INTERNAL = 5 * 1000;

    /**
     * Each collector owns one reporting area. Five of them are registered with the SDK in
     * initMonitorSDK, while mVideoLoadCollector and mCommonCollector are reached only through the
     * direct calls below.
     */
    private final ApiCollector mApiCollector = new ApiCollector();
    private final PowerCollector mPowerCollector = new PowerCollector();
    private final VideoLoadColloctor mVideoLoadCollector = new VideoLoadColloctor();
    private final VodCollector mVodCollector = new VodCollector();
    private final WebViewCollector mWebViewCollector = new WebViewCollector();
    private final GlobalFilter mGlobalFilter = new GlobalFilter();
    private final CommonCollector mCommonCollector = new CommonCollector();

    /**
     * These hold the last tick before a detected gap and the first tick after it. Both start at 0,
     * so no suspend is reported until a gap has been seen.
     */
    private long mSuspendStartTime;
    private long mResumeTime;

    private final EasyTimer mUserHeartTimer = new EasyTimer();
    /**
     * Counts timer ticks since the app last went to background or since the last detected gap, and
     * decides whether a tick is skipped, sets the baseline or is compared against it.
     */
    private int mTimerCount;

    @Override
    public void onStart() {
        super.onStart();
        initMonitorSDK();
    }

    private void initMonitorSDK() {
        // This flag selects both the endpoint pair and the user-agent suffix, so a debuggable
        // build reports to the test stat service.
        final boolean test = ArkValue.debuggable();

        // Each call reads the current user from WupHelper, so the values follow later logins
        // instead of being captured once at init.
        UserInfoProvider userInfoProvider = new UserInfoProvider() {
            @Override
            public UserId getUserId() {
                com.duowan.HUYA.UserId userId = WupHelper.getUserId();
                String ua = userId.sHuYaUA;
                if (test) {
                    // String.replace leaves an agent without the marker unchanged.
                    ua = ua.replace("acme_tv", "acme_tv_test");
                }
                // A new UserId is built instead of editing the helper's object, so the altered
                // agent does not leak back into it.
                return new UserId(userId.lUid, userId.sGuid, userId.sToken, ua);
            }
        };

        MonitorSDK.MonitorConfig config;
        if (test) {
            config = new MonitorSDK.MonitorConfig(BaseApp.gContext, APP_ID,
                    CONFIG_URL_TEST, ERVICE_URL_TEST, userInfoProvider);
        } else {
            config = new MonitorSDK.MonitorConfig(BaseApp.gContext, APP_ID,
                    CONFIG_URL, SERVICE_URL, userInfoProvider);
        }

        MonitorSDK.init(config);

        // mGlobalFilter is added both as a listener and, below, as the SDK filter.
        MonitorSDK.addListener("powerCollector", mPowerCollector);
        MonitorSDK.addListener("apiCollector", mApiCollector);
        MonitorSDK.addListener("vodCollector", mVodCollector);
        MonitorSDK.addListener("globalFilter", mGlobalFilter);
        MonitorSDK.addListener("webViewCollector", mWebViewCollector);
        MonitorSDK.addFilter(mGlobalFilter);
    }

    @Override
    public long getVodNoPictureWaitTime() {
        // Returns whatever check time the VOD collector currently holds.
        return mVodCollector.getCheckTime();
    }

    @Override
    public VideoLoadStat getVideoLoadStat() {
        return mVideoLoadCollector.get();
    }

    @Override
    public void reportAppStartTime(int time, boolean isColdStart) {

    }

    @Override
    public void reportApiStat(ApiStat stat) {
        mApiCollector.reportApiStat(stat);
    }

    @Override
    public void reportApiDetail(String apiName, String funcName, Map<String, Integer> times) {
        mApiCollector.reportApiDetail(apiName, funcName, times);
    }

    @Override
    public void reportTxApiStat(ApiStat stat) {
        mApiCollector.reportTxApiStat(stat);
    }

    //////////////////////////////vod///////////////////////
    @Override
    public void reportVodUploadSpeed(int downloadSize, String url, String vodRegionId, int speed, int totalSize, String sourceType) {
        mVodCollector.reportVodUploadSpeed(downloadSize, url, vodRegionId, speed, totalSize, sourceType);
    }

    @Override
    public void reportVodNoPicture(boolean isVp9, String url, int position, String vodId, long checkTime, int lastProgress, int duration, String sourceType) {
        mVodCollector.reportVodNoPicture(isVp9, url, position, vodId, checkTime, lastProgress, duration, sourceType);
    }

    @Override
    public void reportVodLoadTime(int loadType, String vodId, String url, int vp9, int code, int duration, String sourceType) {
        mVodCollector.reportVodLoadTime(loadType, vodId, url, vp9, code, duration, sourceType);
    }

    @Override
    public void reportAppStartTime(int time) {
        // The three performance timings skip the collectors: each is built as a metric in the
        // performance group under its own name, with milliseconds as the unit, and sent
        // immediately.
        MonitorSDK.request(MonitorSDK.createMetric("performance", "app_start_time", time, EUnit.EUnit_Milliseconds));
    }

    @Override
    public void reportAdSplashTime(int time) {
        MonitorSDK.request(MonitorSDK.createMetric("performance", "app_start_ad_time", time, EUnit.EUnit_Milliseconds));
    }

    @Override
    public void reportHomePageLoadTime(int time) {
        MonitorSDK.request(MonitorSDK.createMetric("performance", "home_page_load_time", time, EUnit.EUnit_Milliseconds));
    }

    @Override
    public void reportWebviewLoadTime(int urlCode, String urlString, int activityId, int type, String extID) {
        mWebViewCollector.reportWebviewLoadTime(urlCode, urlString, activityId, type, extID);
    }

    @Override
    public void reportLocalWebviewLoadTime(int urlCode, String urlString, int activityId, int type, String extID, String bizType) {
        mWebViewCollector.reportLocalWebviewLoadTime(urlCode, urlString, activityId, type, extID, bizType);
    }

    @Override
    public void reportWebviewDelayTime(String urlString, int activityId, String extID, int type, int delay, String bizType) {
        mWebViewCollector.reportWebviewDelayTime(urlString, activityId, extID, type, delay, bizType);
    }

    @Subscribe
    public void onDynamicConfig(DynamicConfigInterface.DynamicConfigResult result) {
        // A null result is ignored and the current experiment setting is kept.
        if (result == null) {
            return;
        }
        final String value = result.get("experiment");
        ExperimentManager.getInstance().setExperiment(value);
    }

    @Override
    public void reportDelayHiicat(String name, double delay, int count, String extra) {
        mCommonCollector.reportDelayHiicat(name, delay, count, extra);
    }

    @Override
    public void reportHiicat(String name, String extra) {
        mCommonCollector.reportHiicat(name, extra);
    }

    @Override
    public void reportBarrageFps(float averageFps, String useExperiment) {
        mCommonCollector.reportBarrageMetric(averageFps, useExperiment);
    }

    @Override
    public void reportDelayMetric(String name, double delay, int count, String extra) {
        mCommonCollector.reportDelayMetric(name, delay, count, extra);
    }

    @Override
    public long getSuspendDuration(long startTime, long endTime) {
        long suspendDuration = 0;
        // A suspend counts only when a full window was recorded (start before resume) and lies
        // strictly inside the queried range. For example, suspend 100000 and resume 140000 give
        // 40000 for a query from 90000 to 150000, but 0 for a query from 110000 to 150000.
        if (mSuspendStartTime < mResumeTime && mSuspendStartTime > startTime && mResumeTime < endTime) {
            suspendDuration = mResumeTime - mSuspendStartTime;
        }
        KLog.debug(TAG, "suspendDuration = %d", suspendDuration);
        return suspendDuration;
    }

    /**
     * Runs on a background thread, so the power service lookup and timer changes stay off the
     * posting thread.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAppGround(BaseApp.AppForeGround appForeGround) {
        PowerManager pm = (PowerManager) BaseApp.gContext.getSystemService(Context.POWER_SERVICE);
        // The screen state is only logged and does not affect the timer.
        final boolean isScreenOn = pm.isScreenOn();
        KLog.info(TAG, "onAppGround = %b, isScreenOn = %b", appForeGround.mIsForeGround, isScreenOn);
        //the suspend check timer only runs while the app is in background
        if (appForeGround.mIsForeGround) {
            // Stopping the timer leaves the last recorded window in place for getSuspendDuration.
            mUserHeartTimer.stop();
        } else {
            // Resetting the count makes the first tick after each switch to background be skipped
            // again.
            mTimerCount = 0;
            mUserHeartTimer.resetAndStart(CHECK_SUSPEND_INTERNAL, new Runnable() {
                @Override
                public void run() {
                    KLog.debug(TAG, "update suspend time");
                    mTimerCount++;
                    // The first tick is skipped, and the second sets the baseline time.
                    if (mTimerCount == 1) {
                        return;
                    }
                    long now = System.currentTimeMillis();
                    if (mTimerCount == 2) {
                        mSuspendStartTime = now;
                    }

                    // A normal 5 s tick keeps the gap under 10 s and just moves the baseline
                    // forward. A late tick, such as 40 s after a baseline of 100000, stores 140000
                    // as the resume time and resets the count. Two ticks later the baseline is set
                    // past the resume time, so the pair no longer matches in getSuspendDuration.
                    if (now - mSuspendStartTime > MAX_SUSPEND_DURATION) {
                        mResumeTime = now;
                        mTimerCount = 0;
                    } else {
                        mSuspendStartTime = now;
                    }
                }
            });
        }
    }

}
