/*
 * Starts the monitoring SDK, connects the app's collectors to it, and serves IMonitorCenter mostly
 * by passing each report call to one collector. onStart calls initMonitorSdk first, which sets up
 * MonitorSDK with a user-info callback and config and stat endpoints, registers the collectors and
 * the global filter, and routes SDK logging into KLog. After that, the current experiment map is
 * pushed to HyNSHelper. Separately, foreground events start and stop a timer that records the last
 * detected device suspend window in mSuspendStartTime and mResumeTime. getSuspendDuration measures
 * that window against a caller's time range.
 */
package com.dallevex.nftv.report.impl.monitor;

import android.content.Context;
import android.os.PowerManager;

import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.ILog;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.dallevex.nftv.report.api.monitor.ApiStat;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.provider.ILiveFieldProvider;
import com.dallevex.nftv.report.api.provider.IStreamFieldProvider;
import com.dallevex.nftv.report.impl.monitor.collector.ApiCollector;
import com.dallevex.oak.componentkit.service.AbsXService;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.core.AppInfoHelper;
import com.dallevex.nftv.wup.NetConstant;
import app.core.EasyTimer2;
import com.dallevex.nftv.report.impl.monitor.collector.GlobalFilter;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.dallevex.nftv.report.impl.monitor.collector.DeviceLevelCollector;
import app.core.ListSafeOps;
import app.core.MonitorStatusListener;
import app.core.ProfileReporter;
import com.dallevex.nftv.report.impl.monitor.collector.HYVideoMonitorManager;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.UpdateInstallCollector;
import com.dallevex.nftv.wup.util.NetConfigUtil;
import app.core.VideoLoadCollector;
import com.dallevex.nftv.report.impl.monitor.collector.VodCollector;

public class MonitorCenter extends AbsXService implements IMonitorCenter {
    public static final String TAG = "MonitorCenter";

    /**
     * Each collector is final and created with the service, so the objects registered in
     * initMonitorSdk are the same ones the report methods forward to.
     */
    public final VideoLoadCollector mVideoLoadCollector = new VideoLoadCollector();
    public final ApiCollector mApiCollector = new ApiCollector();
    public final VodCollector mVodCollector = new VodCollector();
    public final GlobalFilter mGlobalFilter = new GlobalFilter();
    /**
     * Used here only by reportHiicat.
     */
    public final MonitorStatusListener mCommonCollector = new MonitorStatusListener();
    public final DeviceLevelCollector mLevelCollector = new DeviceLevelCollector();
    public final UpdateInstallCollector installCollector = new UpdateInstallCollector();
    /**
     * Scheduled in onAppGround when the app goes to background and stopped when it returns to
     * foreground.
     */
    public final EasyTimer2 mUserHeartTimer = new EasyTimer2();

    /**
     * Milliseconds between suspend checks. Because MAX_SUSPEND_DURATION is twice this, the gap
     * between two checks must exceed two intervals to count as a suspend.
     */
    public static final int CHECK_SUSPEND_INTERNAL = 5 * 1000;
    public static final int MAX_SUSPEND_DURATION = 10 * 1000;

    /**
     * Counts timer runs since the last background event or the last detected suspend. Run 1 is
     * skipped and run 2 seeds mSuspendStartTime.
     */
    public int mTimerCount;

    /**
     * Wall-clock millis of the check just before the last detected gap and of the check that
     * detected it. They are written from the timer callback and read by getSuspendDuration.
     */
    public long mSuspendStartTime;
    public long mResumeTime;

    /**
     * Sends the SDK's error and debug output through KLog. It is called as the last step of
     * initMonitorSdk.
     */
    public final void initLog() {
        MonitorSDK.setLog(new ILog() {
            @Override
            public void error(String tag, String msg, Throwable throwable) {
                KLog.error(tag, msg, throwable);
            }

            @Override
            public void debug(String tag, String msg, Throwable throwable) {
                KLog.debug(tag, msg, throwable);
            }
        });
    }

    @Override
    public long getSuspendDuration(long startTime, long endTime) {
        // A suspend counts only if its recorded window is well formed and lies strictly inside the
        // caller's range. For example, start 100000, resume 130000 and range 90000..140000 give
        // 30000, but a range ending at 130000 gives 0 because the bounds are exclusive. Before any
        // suspend is detected both fields are 0, so the result is 0.
        long suspendDuration;
        if (mSuspendStartTime < mResumeTime &&
                mSuspendStartTime > startTime &&
                mResumeTime < endTime)
            suspendDuration = mResumeTime - mSuspendStartTime;
        else
            suspendDuration = 0L;

        KLog.debug(TAG, "suspendDuration = %d", suspendDuration);
        return suspendDuration;
    }

    @Override
    public VideoLoadStat getVideoLoadStat() {
        return mVideoLoadCollector.currentStats();
    }

    @Override
    public long getVodNoPictureWaitTime() {
        return mVodCollector.getCheckTime();
    }

    public final void initMonitorSdk() {
        boolean testEnv = ArkValue.isTestEnv();
        // The SDK calls this callback whenever it needs the user, and each call reads the current
        // user id from AppInfoHelper.
        UserInfoProvider userInfoProvider = () -> {
            UserId userId = AppInfoHelper.getUserId();
            String appVersion = userId.sHuYaUA;
            // In the test environment, the platform token inside the UA string is replaced by its
            // test counterpart before being reported.
            if (testEnv) {
                appVersion = appVersion.replace(NetConstant.getPlatform(), NetConstant.getPlatformTest());
            }
            // Only uid, guid, token and the adjusted UA are carried over. The remaining
            // constructor arguments are empty strings and zero.
            return new UserId(userId.lUid, userId.sGuid, userId.sToken, appVersion, "", 0, "");
        };
        // One flag picks the scheme for both the config endpoint and the stat endpoint.
        boolean isHttps = NetConfigUtil.monitorReplaceToHttpsIfNeed();
        MonitorSDK.InitConfig initConfig = new MonitorSDK.InitConfig(
                BaseApp.gContext,
                "huya",
                isHttps ? "https://config.monitor.example" : "http://config.monitor.example",
                isHttps ? "https://stat.monitor.example" : "http://stat.monitor.example",
                userInfoProvider
        );
        // Set on the config before MonitorSDK.init so the SDK reads it during initialisation.
        initConfig.memCacheEnabled = false;
        MonitorSDK.init(initConfig);

        // Collectors are registered only after MonitorSDK.init. mGlobalFilter is passed both to
        // addListener and to addFilter below.
        MonitorSDK.addListener("videoLoadCollector", mVideoLoadCollector);
        MonitorSDK.addListener("apiCollector", mApiCollector);
        MonitorSDK.addListener("vodCollector", mVodCollector);
        MonitorSDK.addListener("globalFilter", mGlobalFilter);
        MonitorSDK.addListener("hysignalCollector", ProfileReporter.getInstance());
        MonitorSDK.addListener("deviceLevelCollector", mLevelCollector);
        MonitorSDK.addListener("updateInstallCollector", installCollector);
        MonitorSDK.addFilter(mGlobalFilter);

        initLog();
    }

    /**
     * Runs on a background thread for each foreground change. The screen state is only logged.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAppGround(BaseApp.ForegroundEvent event) {
        PowerManager pm = (PowerManager) BaseApp.gContext.getSystemService(Context.POWER_SERVICE);
        boolean isScreenON = pm.isScreenOn();
        KLog.info(TAG, "onAppGround = %b, isScreenOn = %b", event.foreground, isScreenON);
        if (!event.foreground) {
            // Resetting the count on every background transition means the first run after it is
            // ignored and the second run starts a fresh suspend window.
            mTimerCount = 0;
            mUserHeartTimer.schedule(CHECK_SUSPEND_INTERNAL, new Runnable() {
                @Override
                public void run() {
                    KLog.debug(TAG, "update suspend time");
                    mTimerCount++;
                    if (mTimerCount == 1)
                        return;
                    long currentTime = System.currentTimeMillis();
                    if (mTimerCount == 2)
                        mSuspendStartTime = currentTime;
                    // At regular 5 s runs the gap stays near 5000, below 10000, so the start just
                    // moves forward each run. If runs land at 100000 and then 130000 because the
                    // device slept, the 30000 gap is too long: resume becomes 130000, start stays
                    // 100000, and the count restarts.
                    if (currentTime - mSuspendStartTime > MAX_SUSPEND_DURATION) {
                        mResumeTime = currentTime;
                        mTimerCount = 0;
                    } else {
                        mSuspendStartTime = currentTime;
                    }
                }
            });
        } else {
            // Returning to foreground stops the checks. The last recorded window stays in the
            // fields for getSuspendDuration.
            mUserHeartTimer.stop();
        }
    }

    @Override
    public void onStart() {
        // The SDK is initialised before the experiment config is read and before the base class
        // start runs.
        initMonitorSdk();
        IDynamicConfigModule dynamicConfigModule = ServiceCenter.getService(IDynamicConfigModule.class);
        IExperimentResult experiment = dynamicConfigModule.getExperiment();
        // With no experiment an empty map is passed, so HyNSHelper always receives a non-null map.
        if (null != experiment) {
            HyNSHelper.updateExperimentConfig(experiment.getMap());
        } else {
            HyNSHelper.updateExperimentConfig(new HashMap<>(0));
        }
        super.onStart();
    }

    @Override
    public void registerVideoLoadStat(VideoLoadStat stat) {
        // Registration goes to HYVideoMonitorManager, not to mVideoLoadCollector, which backs
        // getVideoLoadStat.
        HYVideoMonitorManager.getInstance().registerVideoLoadStat(stat);
    }

    @Override
    public void reportApiDetail(String path, String policyType, Map<String, Integer> dictionary) {
        mApiCollector.reportApiDetail(path, policyType, dictionary);
    }

    @Override
    public void reportApkInstallUpdate(String apkName, String version, String method, int installResult, int updateResult) {
        installCollector.reportInstall(apkName, version, method, installResult, updateResult);
    }


    @Override
    public void reportAppStartTime(int launchMode, int startTime, boolean ad, boolean hasHotFix, String hotFixVersion) {
        // Booleans become "1" or "0" dimension values, and hot_fix_version is added only when the
        // version is non-empty. For example, ad=true, hasHotFix=false and no version send just
        // ad=1 and has_hot_fix=0.
        ArrayList<Dimension> dimensions = new ArrayList<>();
        ListSafeOps.add(dimensions, new Dimension("ad", String.valueOf(ad ? 1 : 0)));
        ListSafeOps.add(dimensions, new Dimension("has_hot_fix", String.valueOf(hasHotFix ? 1 : 0)));
        if (!FP.empty(hotFixVersion)) {
            ListSafeOps.add(dimensions, new Dimension("hot_fix_version", hotFixVersion));
        }

        MetricDetail metricDetail = MonitorSDK.createMetricDetail("performance", "app_start_time");
        ArrayList<Field> fields = new ArrayList<>();
        // The metric carries two fields: the start time under appstarttime and the launch mode
        // under value.
        Field field = new Field();
        field.sName = "appstarttime";
        field.fValue = startTime;
        fields.add(field);
        field = new Field();
        field.sName = "value";
        field.fValue = launchMode;
        fields.add(field);
        metricDetail.vDimension = dimensions;
        metricDetail.vFiled = fields;
        MonitorSDK.request(metricDetail);
    }

    @Override
    public void reportDeviceInfo() {
        mLevelCollector.reportDeviceInfo();
    }

    @Override
    public void reportHiicat(String eventId, String label) {
        mCommonCollector.reportEvent(eventId, label);
    }

    @Override
    public void reportTxApiStat(ApiStat apiStat) {
        // The collector decides whether to report the stat and then hands it to IApiStatManager
        // for recycling, so callers must not use apiStat after this call.
        mApiCollector.collectApiStat(apiStat);
    }

    @Override
    public void reportTxVodLoadStatTime(long startTime, String userIp, String playKey, boolean isBackUpline, String cdnType, long downUriTime, long analysisDomainsTime, long proxyTime, long decProDataBufTime, long firstFrameTime, long timeBeforePlay, long timestampBetweenUriAndDns) {
        // The VOD report methods from here on pass their arguments unchanged to mVodCollector. The
        // Sdk-named variants go to its separate reportSdk methods.
        mVodCollector.reportTxVodLoadStatTime(startTime, userIp, playKey, isBackUpline, cdnType, downUriTime, analysisDomainsTime, proxyTime, decProDataBufTime, firstFrameTime, timeBeforePlay, timestampBetweenUriAndDns);
    }

    @Override
    public void reportTxVodLoadTime(int vodErrorCode, String uri, String cdnIp, int videoIndex, int playState, int vodLoadTimes, String userIp, boolean isBackUpline, boolean isRoute) {
        mVodCollector.reportTxVodLoadTime(vodErrorCode, uri, cdnIp, videoIndex, playState, vodLoadTimes, userIp, isBackUpline, isRoute);
    }

    @Override
    public void reportVodBadQuality(int vodBadQuality, double showTime, String uri, String cdnIp, String userIp) {
        mVodCollector.reportVodBadQuality(vodBadQuality, showTime, uri, cdnIp, userIp);
    }

    public void reportVodLoadDetailTime(String uri, String cdnIp, String downInfo, String errType, Map<String, Integer> stat, String playKey, String self_info) {
        mVodCollector.reportVodLoadDetailTime(uri, cdnIp, downInfo, errType, stat, playKey, self_info);
    }

    @Override
    public void reportVodLoadTime(int vodErrorCode, String uri, String cdnIp, int videoIndex, int time, int downLoadTimes, String userIp) {
        mVodCollector.reportVodLoadTime(vodErrorCode, uri, cdnIp, videoIndex, time, downLoadTimes, userIp);
    }

    @Override
    public void reportVodNoPicture(boolean isFirst, String uri, int bps, String cdnIp, long time, int codec, int bOpenP2P, String userIp) {
        mVodCollector.reportVodNoPicture(isFirst, uri, bps, cdnIp, time, codec, bOpenP2P, userIp);
    }

    @Override
    public void reportVodPlayError(String uri, int bps, String cdnIp, long pos, long time, String userIp) {
        mVodCollector.reportVodPlayError(uri, bps, cdnIp, pos, time, userIp);
    }

    @Override
    public void reportVodSdkBadQuality(int vodBadQuality, String uri, String cdnIp) {
        mVodCollector.reportSdkBadQuality(vodBadQuality, uri, cdnIp);
    }

    @Override
    public void reportVodSdkLoadTime(int vodErrorCode, String uri, String cdnIp, int videoIndex, int time, int downLoadTimes) {
        mVodCollector.reportSdkLoadTime(vodErrorCode, uri, cdnIp, videoIndex, time, downLoadTimes);
    }

    @Override
    public void reportVodSdkNoPicture(boolean isFirst, String uri, int bps, String cdnIp, long time, int codec, int bOpenP2P) {
        mVodCollector.reportSdkNoPicture(isFirst, uri, bps, cdnIp, time, codec, bOpenP2P);
    }

    @Override
    public void setLiveFieldProvider(ILiveFieldProvider provider) {
        // The live field provider goes to the global filter, while the stream field provider below
        // goes to the video load collector.
        mGlobalFilter.setLiveFieldProvider(provider);
    }

    @Override
    public void setStreamFieldProvider(IStreamFieldProvider provider) {
        mVideoLoadCollector.setStreamFieldProvider(provider);
    }
}
