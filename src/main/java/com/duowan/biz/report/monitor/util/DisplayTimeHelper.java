/*
 * Process-wide singleton that measures app start and homepage display times. addStartPath records
 * each named startup step with an elapsed-realtime stamp and reacts to window-focus events. When
 * the homepage gains focus, startFinish runs reportAppStart on a background thread. The start
 * duration is reported only if enterSplash was also called; the recorded path is then sent as JSON
 * through HiicatHelper. Homepage load time runs from homepageStart until the sixth image shows, or
 * until the banner shows once all images have been counted. The instance listens for foreground
 * events, and going to the background cancels a pending homepage measurement.
 */
package com.duowan.biz.report.monitor.util;

import android.os.SystemClock;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.app.Constant;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.report.monitor.api.IMonitorCenter;
import com.google.gson.Gson;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DisplayTimeHelper {

    private static final DisplayTimeHelper ourInstance = new DisplayTimeHelper();

    private static final String TAG = "DisplayedTime";
    private static final String LOGS = " MonitorCenterV1 timing_%s ";
    private long mAppStartTime;
    private long mAppAdStartTime;
    private boolean mIsEnterSplash;

    private long mHomepageStartTime;

    private boolean isEnterChannelPage;

    /**
     * Counts down once per image shown. It is never reset here, so the image-driven trigger fires
     * at most once.
     */
    private int mHomePageImageDisplayCount = 6;
    private boolean mHomePageBannerIsShow = false;

    private boolean mIsStartFinish = false;

    private long mAppStartFinish;

    private boolean mHasAd = false;

    /**
     * Keys are step names joined by "/", and values are elapsedRealtime stamps. The map is
     * synchronized because it is written on the caller's thread and serialized and cleared on the
     * background thread started by startFinish.
     */
    private Map<String, Long> mStartPath = Collections.synchronizedMap(new HashMap<String, Long>());



    private DisplayTimeHelper() {
        // Registration lets onAppGround receive foreground and background events.
        ArkUtils.register(this);
    }

    public static DisplayTimeHelper getInstance() {
        return ourInstance;
    }

    public void appStart(){
        // only the main process (type 1) records timing
        if (Constant.processType == 1) {
            KLog.info(TAG,LOGS, "appStart");
        }
    }

    public void addStartPath(String... ps){
        StringBuilder sb = new StringBuilder();
        for (String e : ps) {
            // The log line is built in every process, before the main-process check below.
            sb.append(e+"-");
        }
        KLog.info("StartPath:"+sb.toString());
        if (Constant.processType != 1) {
            return;
        }

        // Only the first step after a reset sets the start time. It is cleared again by
        // resetAppStartTime or after a successful report.
        if(mAppStartTime<=0){
            mAppStartTime = System.currentTimeMillis();
        }

        if(mStartPath!=null){
            StringBuilder builder = new StringBuilder();
            for(int i = 0; i < ps.length; i++){
                builder.append(ps[i]);
                if (i<ps.length-1) {
                    builder.append("/");
                }
            }
            // Recording the same path twice overwrites the earlier stamp.
            mStartPath.put(builder.toString(), SystemClock.elapsedRealtime());
        }
        // A window-focus event on the homepage ends the start sequence. Focus on the ad splash
        // marks that an ad was shown and starts its timing for adSplashFinish. Focus on any other
        // screen clears the splash flag, so no start time is reported.
        if(ps.length>=2 && "onWindowFocusChanged".equals(ps[0])){
            if("AdSplashActivity".equals(ps[1])){
                mHasAd = true;
                mAppAdStartTime = System.currentTimeMillis();
            }else if("Homepage".equals(ps[1])){
                startFinish();
            }else{
                mIsEnterSplash = false;
            }
        }
    }

    public void resetAppStartTime(){
        mAppStartTime = 0;
    }

    public void enterSplash(){
        mIsEnterSplash = true;
    }

    public void homepageStart(){
        KLog.info(TAG,LOGS, "homepageStart");
        mHomepageStartTime = System.currentTimeMillis();
        ArkUtils.register(this);
    }

    public void channelPageStart(){
        isEnterChannelPage = true;
        KLog.info(TAG,LOGS, "channelpageStart");
    }

    public void startFinish(){

        KLog.info(TAG,LOGS, "startFinish");
        mIsStartFinish = true;
        mAppStartFinish = System.currentTimeMillis();
        // Gson serialization and the reports run off the caller's thread.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                reportAppStart();
            }
        });
    }

    public void adSplashFinish() {
        // Only reports when no app start time is pending and an ad focus was recorded. For
        // example, ad focus at T and this call at T+3000 reports 3000. Clearing the stamp
        // afterwards means repeated calls report once.
        if(mAppStartTime==0 && mAppAdStartTime>0){
            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            int time = (int)(System.currentTimeMillis()-mAppAdStartTime);
            monitorCenter.reportAdSplashTime(time);
            KLog.info(TAG,LOGS, "adSplashFinish:"+time);
            mAppAdStartTime = 0;
        }

    }

    public void channelPageDisplayed(){
        if(!isEnterChannelPage)
            return;
        isEnterChannelPage = false;
        KLog.info(TAG,LOGS, "channelpageDisplayed");

    }

    public void reportAppStart(){
        KLog.info(TAG,LOGS, "reportAppStart");
        // Both enterSplash and startFinish must have happened, so a launch that never passed the
        // splash reports nothing.
        if(!mIsEnterSplash || !mIsStartFinish){
            return;
        }
        mIsEnterSplash = false;
        if(mAppStartTime > 0 && mAppStartFinish >0){
            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            // For example, a first step at 1000 and a finish at 3500 report 2500 ms, together with
            // whether an ad was shown.
            int time = (int)(mAppStartFinish-mAppStartTime);
            monitorCenter.reportAppStartTime(time, mHasAd);
            KLog.info(TAG,LOGS, "appTime:"+time);
            mAppStartFinish = 0;
            mAppStartTime = 0;
        }
        mIsEnterSplash = false;

        if(mIsStartFinish && mStartPath.size()>0){
            Gson gson = new Gson();
            String jsonStr;
            // Holding the map's own lock makes serialize-then-clear a single step, so a step added
            // concurrently is kept for the next report instead of being lost.
            synchronized (mStartPath) {
                jsonStr = gson.toJson(mStartPath);
                mStartPath.clear();
            }
            HiicatHelper.hiddoReport("AppStart", jsonStr);
            KLog.info(TAG,"appStart:"+jsonStr);
            mIsEnterSplash = false;
        }
    }

    public void HomePageDisplayed(){
        KLog.info(TAG,LOGS, "homepageDisplayed");
        ArkUtils.unregister(this);
        // Zero means homepageStart was not called, the time was already reported, or the app went
        // to the background.
        if(mHomepageStartTime>0){
            IMonitorCenter monitorCenter = ServiceCenter.getService(IMonitorCenter.class);
            int time = (int)(System.currentTimeMillis()-mHomepageStartTime);
            monitorCenter.reportHomePageLoadTime(time);
            KLog.info(TAG,LOGS, "homepageTime:"+time);
            mHomepageStartTime = 0;
        }

    }

    public void homePageImageShow(){
        if(mHomePageImageDisplayCount<=0){
            return;
        }
        mHomePageImageDisplayCount--;

        KLog.info(TAG,"ImageCount:"+mHomePageImageDisplayCount);
        if(mHomePageImageDisplayCount==0){
            HomePageDisplayed();
        }
    }


    public void homePageBannerShow(){
        if(mHomePageBannerIsShow){
            return;
        }
        KLog.info(TAG,"homePageBannerShow");
        mHomePageBannerIsShow = true;
        // The banner completes the homepage only if all six images have already been counted.
        if(mHomePageImageDisplayCount==0){
            HomePageDisplayed();
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onAppGround(BaseApp.AppForeGround foreGround){
        // Going to the background drops the homepage start, so a load that spans time in the
        // background is not reported.
        if(!foreGround.mIsForeGround){
            mHomepageStartTime = 0;
            return;
        }
    }
}
