/*
 * Records timestamps of named startup milestones in the UI process and turns them into one
 * app-start duration report. addStartPath keys each milestone by its path parts joined with '/',
 * and the first milestone becomes the start time. On a foreground launch, the HomePage
 * onWindowFocusChanged milestone calls onAppStartFinish, which freezes collection and runs
 * reportAppStart on a background thread. reportAppStart checks the gating flags and process, sends
 * the duration with the ad and hotfix flags to IMonitorCenter, then passes the milestone map as
 * JSON to HiicatHelper and clears it. Channel-page timing is separate: channelPageStart stamps a
 * time and channelPageDisplayed logs the elapsed milliseconds.
 */
package com.dallevex.nftv.report.impl.monitor.util;

import android.util.Log;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.Constant;
import com.duowan.ark.util.KLog;
import com.google.gson.Gson;
import com.dallevex.mtp.utils.ThreadUtils;
import com.dallevex.nftv.report.api.monitor.IMonitorCenter;
import com.dallevex.nftv.report.api.tool.IDisplayTimeHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ArrayEx;
import com.raldavex.collections.MapEx;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DisplayTimeHelper implements IDisplayTimeHelper {
    /**
     * KLog format with a single %s that receives the step label or the message.
     */
    private static final String LOGS = " MonitorCenterV1 timing_%s ";
    private static final String TAG = "DisplayedTime";

    /**
     * Set by the first addStartPath call in the UI process while still zero or below, and set back
     * to 0 after a report is sent.
     */
    private volatile long mAppStartTime;
    private volatile long mAppStartFinish;
    /**
     * Static, so it is shared at class level; it lets the HomePage completion path run once, and
     * no shown code resets it.
     */
    private volatile static boolean mIsAppStartTimeReported = false;//是否已经上传过了
    private boolean mIsForegroundLaunch = false;    //是否是前台启动的app，false：后台
    /**
     * Example: start at 1000 ms and StartupActivity focus at 1800 ms gives 800.
     */
    private volatile int mStartActivityCostTime = 0;   //从启动Application 到 StartupActivity 的 onWindowFocusChanged.
    /**
     * A concurrent map, because reportAppStart reads and clears it on a background thread while
     * addStartPath writes from the caller's thread.
     */
    private Map<String, Long> mStartPath;
    private volatile boolean mIsStartFinish = false;//当前应用启动整体流程是否走完
    private volatile boolean mNotCareStartTime = false;//是否不关心当前应用启动时长的上传
    private volatile boolean mHasAd = false;//有是否展示广告
    private volatile boolean mHasHotFix =false;
    private boolean isEnterChannelPage;
    private long mChannelPageStartTime;


    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final DisplayTimeHelper ourInstance = new DisplayTimeHelper();

    public static DisplayTimeHelper getInstance() {
        return ourInstance;
    }

    private DisplayTimeHelper() {
        mStartPath = new ConcurrentHashMap<>();
    }


    @Override
    public void appStart() {
        // 1: UI process
        if (Constant.getProcessType() == 1) {
            KLog.info("DisplayedTime", LOGS, "appStart");
        }

    }

    @Override
    public void addStartPath(String... path) {
        addStartPath(System.currentTimeMillis(), path);
    }

    @Override
    public void addStartPath(long time, String... path) {
        long currentTime = time;
        // 1: UI process
        if (Constant.getProcessType() == 1) {
            // Once the start is finished, later milestones are ignored, so the map and times stay
            // fixed until reported.
            if (!mIsStartFinish) {
                logIfNeed(path);
                if (mAppStartTime <= 0) {
                    mAppStartTime = currentTime;
                }
                // Example: ("onWindowFocusChanged", "HomePage") gives the key
                // "onWindowFocusChanged/HomePage"; a repeated key overwrites the earlier
                // timestamp.
                StringBuilder key = new StringBuilder();
                for (int i = 0; i < path.length; ++i) {
                    key.append(ArrayEx.get(path, i, ""));
                    if (i < path.length - 1) {
                        key.append('/');
                    }
                }
                MapEx.put(mStartPath, key.toString(), currentTime);
                // Costs are computed only for foreground launches, so a background launch never
                // finishes through this path.
                if (path.length >= 2
                        && mIsForegroundLaunch
                        && "onWindowFocusChanged".equals(ArrayEx.get(path, 0, ""))) {
                    if ("StartupActivity".equals(ArrayEx.get(path, 1, ""))) {
                        mStartActivityCostTime = (int) (currentTime - mAppStartTime);
                        KLog.info("DisplayedTime", LOGS, "mStartActivityCostTime:" + mStartActivityCostTime);
                    } else if ("HomePage".equals(ArrayEx.get(path, 1, ""))) {
                        //防止意外情况重复调用的bug.
                        //正常情况下，这一步是 最后被调用的
                        if(!mIsAppStartTimeReported) {
                            // The flag is set before the finish call, so any later HomePage event
                            // takes the else branch.
                            mIsAppStartTimeReported = true;
                            onAppStartFinish(currentTime);
                        }else{
                            // A second HomePage completion goes to ArkUtils.crashIfDebug instead
                            // of reporting again.
                            ArkUtils.crashIfDebug("WTF! duplicate report app startTime! -- pls report to lintao");
                        }
                    }
                }
            }
        }

    }

    @Override
    public void channelPageStart(){
        isEnterChannelPage =true;
        mChannelPageStartTime = System.currentTimeMillis();
        KLog.info("DisplayedTime", LOGS, "channelpageStart");
    }

    /**
     * 当前app启动已完成
     * 可以认为是 最后一个页面 HomePage : onWindowFocusChanged 时
     */
    @Override
    public void onAppStartFinish(long time) {
        if(mIsStartFinish) {//防止重复调用
            return;
        }

        mIsStartFinish = true;
        mAppStartFinish = time;

        // The report runs via ThreadUtils.runAsync, not on the caller's thread; the fields it
        // reads are volatile.
        ThreadUtils.runAsync(this::reportAppStart);
    }

    @Override
    public void channelPageDisplayed(){
        if(!isEnterChannelPage){
            return;
        }
        // Clearing the flag means only the first display after each channelPageStart is logged.
        isEnterChannelPage = false;
        KLog.info("DisplayedTime", LOGS, "videoLoadTime:"+(System.currentTimeMillis()-mChannelPageStartTime));
    }

    @Override
    public void reportAppStart() {
        String logInfo = "reportAppStart:usefulAppStartInfo:%s, time:%s [%s, %s]";

        boolean usefulAppStartInfo = isUsefulAppStartInfo();
        // The summary is logged even when the report is rejected below.
        logInfo = String.format(logInfo, usefulAppStartInfo,mAppStartFinish - mAppStartTime, mAppStartTime,mAppStartFinish);
        KLog.info(TAG,"real reportAppStart: "+String.format(LOGS,logInfo));

        if(!usefulAppStartInfo) {
            return;
        }

        // Duration example: start 1000 ms and finish 4500 ms gives 3500 ms.
        ServiceCenter.getService(IMonitorCenter.class)
                .reportAppStartTime((int) (mAppStartFinish - mAppStartTime), mStartActivityCostTime,mHasAd,mHasHotFix, VersionHelper.readHotFitVersion());

        KLog.info(TAG, LOGS, "appTime:" + (int) (mAppStartFinish - mAppStartTime));
        // Times are reset only after a successful send.
        mAppStartFinish = 0;
        mAppStartTime = 0;
        mStartActivityCostTime = 1;

        Gson gson = new Gson();
        // Example JSON: {"onWindowFocusChanged/HomePage":4500}.
        String appstart = gson.toJson(mStartPath);
        HiicatHelper.hiddoReport("AppStart", appstart);

        KLog.info(TAG, "appStart:" + appstart);
        // The map is cleared only on the reporting path; a rejected report leaves the map as it
        // was.
        MapEx.clear(mStartPath);
    }
    /**
     * Runs the checks in order; the first that fails logs its reason and returns false.
     */
    private boolean isUsefulAppStartInfo() {
        boolean usefulAppStartInfo = true;
        if(!mIsStartFinish) {
            usefulAppStartInfo = false;
            KLog.info(TAG,"do Not report appStartTime cause : not normal start");
            return usefulAppStartInfo;
        }
        if(mNotCareStartTime) {
            //有权限申请，阻塞当前页面，启动流程受影响
            usefulAppStartInfo = false;
            KLog.info(TAG,"do Not report appStartTime cause : has request permission");
            return usefulAppStartInfo;
        }

        //有子进程拉起当前application, 防止启动流程埋点异常
        if(!Constant.curIsMainProcess()) {
            usefulAppStartInfo = false;
            KLog.info(TAG,"WTF! subProcess should NOT report app startTime!");
            return usefulAppStartInfo;
        }

        // Only negative values are rejected here; zero passes.
        if(mAppStartTime<0||mAppStartFinish<0) {
            KLog.info(TAG, "do Not report appStartTime cause : WTF: mAppStartTime or mAppStartFinish < 0");
            usefulAppStartInfo = false;
            return usefulAppStartInfo;
        }

        return usefulAppStartInfo;
    }


    private void logIfNeed(String... path) {
        // Logs the raw path parts to Android Log only in debuggable builds.
        if (ArkValue.debuggable()) {
            StringBuilder log = new StringBuilder();
            for (String pathItem : path) {
                log.append(pathItem);
                log.append(' ');
            }
            Log.d(TAG, log.toString());
        }
    }

    @Override
    public void setIsForegroundLaunch(boolean isForegroundLaunch) {
        mIsForegroundLaunch = isForegroundLaunch;
    }

    @Override
    public void setHasHotfix(boolean has) { mHasHotFix = has; }

    @Override
    public void notCareAppStartTime() {
        // No shown code clears this flag, so every later report is rejected.
        mNotCareStartTime = true;
    }

    @Override
    public void hasAd() {
        // Only forwarded with the report; it does not block sending.
        mHasAd = true;
    }
}
