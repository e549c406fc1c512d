/*
 * Collects startup timing marks in the process whose ProcessUtils type is 1 and reports one
 * app-start duration. recordTiming stores each mark in timingMap under its slash-joined arguments
 * and takes the first mark's time as the start. When startup tracking is enabled, a HomePage focus
 * mark calls reportAppStart, which sets reportScheduled, stores the finish time and runs
 * doReportAppStart on a background thread. That method checks isAppStartReportable, sends the
 * duration, then uploads timingMap as JSON and clears it. A separate pair of methods logs
 * channel-page video load time.
 */
package app.core;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.tool.IDisplayTimeHelper;
import com.dallevex.nftv.report.impl.monitor.util.VersionHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DisplayedTimeReporter implements IDisplayTimeHelper {

    /**
     * Gates the StartupActivity and HomePage handling in recordTiming, and stays off until
     * setStartupTrackingEnabled(true) is called.
     */
    public boolean startupTrackingEnabled = false;

    public static final DisplayedTimeReporter INSTANCE = new DisplayedTimeReporter();
    private static final String TAG = "DisplayedTime";
    private static final String MONITOR = " MonitorCenterV1 timing_%s ";

    /**
     * Static guard so that the HomePage mark triggers at most one reportAppStart call; a second
     * HomePage mark reaches crashIfDebug instead.
     */
    public static volatile boolean hasReportedAppStart = false;

    public volatile long appStartFinish;
    public volatile long appStartTime; // 第一个记录的埋点时间
    public volatile boolean permissionRequested = false;// 获取系统权限 ，权限弹窗不先上报，判断是否请求过权限
    /**
     * Set once by reportAppStart and never cleared here, so after that recordTiming ignores every
     * later mark and reportAppStart returns at once.
     */
    public volatile boolean reportScheduled = false;
    public volatile boolean resumedFlag = false;
    public volatile int startActivityCostTime = 0;// 启动页面 耗时
    public volatile boolean launchFlag = false;

    /**
     * Written by recordTiming and read, then cleared, by doReportAppStart on a background thread;
     * a ConcurrentHashMap allows both.
     */
    @NotNull
    public Map<String, Long> timingMap = new ConcurrentHashMap<>();

    public static DisplayedTimeReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing outside process type 1 or once a report is scheduled. Example: args
     * ("onWindowFocusChanged", "HomePage") store timeMs under "onWindowFocusChanged/HomePage";
     * with appStartTime 1000 and timeMs 3500, reportAppStart(3500) later yields a duration of
     * 2500.
     */
    public void recordTiming(long timeMs, String... args) {
        if (ProcessUtils.getProcessType() != 1||reportScheduled) {
            return;
        }
        logDebugArgs(args);
        // Only the first mark sets the start, because every later mark sees a positive value.
        if (appStartTime <= 0) {
            appStartTime = timeMs; // app 启动的最开始时机
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            sb.append(ArrayHelper.getString(args, i, ""));
            if (i < args.length - 1) {
                sb.append("/");
            }
        }
        String s = sb.toString();
        ArkCollection.put(timingMap, s, timeMs);

        // Both the event name and the page name must be present before the startup cases are
        // checked.
        if (args.length >= 2 ) {
            if(startupTrackingEnabled && ("onWindowFocusChanged".equals(ArrayHelper.getString(args, 0, "")))) {
                { //AppStartUp
                    if ("StartupActivity".equals(ArrayHelper.getString(args, 1, ""))) {// 启动Activity获得焦点的时机
                        // Milliseconds from the first mark to the startup screen gaining focus,
                        // narrowed to int.
                        startActivityCostTime = (int) (timeMs - appStartTime);
                        KLog.info(TAG, MONITOR, "mStartActivityCostTime:" + startActivityCostTime);
                    } else if ("HomePage".equals(ArrayHelper.getString(args, 1, ""))) {//大厅创建的时机
                        if (!hasReportedAppStart) {
                            hasReportedAppStart = true;
                            reportAppStart(timeMs);
                        } else {
                            ArkUtils.crashIfDebug("WTF! duplicate report app startTime! -- pls report to jdoe");
                        }
                    }
                }
            }
        }
    }

    public void recordTimingNow(String... args) {
        recordTiming(System.currentTimeMillis(), args);
    }

    public void logAppStart() {
        if (ProcessUtils.getProcessType() != 1) {
            return;
        }
        KLog.info(TAG, MONITOR, "appStart");
    }

    public long videoLoadStartTime;
    public boolean videoLoading;

    /**
     * Logs only once per logChannelPageStart call, because it clears videoLoading before logging.
     */
    public void logVideoLoadEnd() {
        if (!videoLoading) return;
        videoLoading = false;
        KLog.info(TAG, MONITOR, "videoLoadTime:" + (System.currentTimeMillis() - videoLoadStartTime));

    }

    public void logChannelPageStart() {
        videoLoading = true;
        videoLoadStartTime = System.currentTimeMillis();
        KLog.info(TAG, MONITOR, "channelpageStart");

    }


    public void markResumed() {
        resumedFlag = true;
    }

    /**
     * Rejects the report when none was scheduled, when a permission request happened, outside the
     * main process, or when either timestamp is negative, logging the reason each time.
     */
    public final boolean isAppStartReportable() {
        if (!reportScheduled) {
            KLog.info(TAG, "do Not report appStartTime cause : not normal start");
            return false;
        } else if (permissionRequested) {// 权限弹窗不先上报
            KLog.info(TAG, "do Not report appStartTime cause : has request permission");
            return false;
        } else if (!ProcessUtils.isMainProcess()) {
            KLog.info(TAG, "WTF! subProcess should NOT report app startTime!");
            return false;
        }

        if (appStartTime < 0 || appStartFinish < 0) {
            KLog.info(TAG, "do Not report appStartTime cause : WTF: mAppStartTime or mAppStartFinish < 0");
            return false;
        }
        return true;
    }

    public final void logDebugArgs(String... args) {
        if (ArkValue.debuggable()) {
            StringBuilder builder = new StringBuilder();
            for (String arg : args) {
                builder.append(arg).append(' ');
            }
        }
    }

    public void markPermissionRequested() {
        permissionRequested = true;
    }

    /**
     * Runs at most once: the flag is set before the async hand-off, so a second call returns
     * early.
     */
    public void reportAppStart(final long finishTime) {
        if (reportScheduled) {
            return;
        }
        reportScheduled = true;
        appStartFinish = finishTime;
        ThreadUtils.runAsync(this::doReportAppStart);
    }

    public final void doReportAppStart() {

        boolean usefulAppStartInfo = isAppStartReportable();
        KLog.info(TAG, "real reportAppStart: " + String.format(MONITOR,
                String.format("reportAppStart:usefulAppStartInfo:%s, time:%s [%s, %s]", usefulAppStartInfo, appStartFinish - appStartTime, appStartTime, appStartFinish)));
        if (!usefulAppStartInfo) {
            return;
        }

        IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
        // Duration sent to the monitor center; for example, start 1000 and finish 3500 give 2500.
        int finishTime = (int) (appStartFinish - appStartTime);

        monitorCenter.reportAppStartTime(finishTime, startActivityCostTime, resumedFlag, launchFlag, VersionHelper.readHotFitVersion());
        KLog.info(TAG, MONITOR, "appTime:" + finishTime);

        // The timestamps are reset after reporting, and the marks are then uploaded as JSON and
        // the map cleared.
        appStartFinish = 0;
        appStartTime = 0;
        startActivityCostTime = 1;

        StringBuilder sb = new StringBuilder();
        Gson gson = new Gson();
        sb.append(gson.toJson(timingMap));

        StatsReporter.reportMonitor("AppStart", sb.toString());
        KLog.info(TAG, "appStart:" + sb.toString());
        ArkCollection.clear(timingMap);
    }

    public void setLaunchFlag(boolean launchFlag) {
        this.launchFlag = launchFlag;
    }

    public void setStartupTrackingEnabled(boolean enabled) {
        startupTrackingEnabled = enabled;
    }
}
