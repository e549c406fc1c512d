/*
 * A single shared subscriber that turns module events into UI actions on the top activity of
 * BaseApp.gStack. These actions include navigation, finishing activities when teenager mode is
 * entered or left, leaving the app, refreshing the colour mode and opening the mini-series pay
 * page. init must be called first: it registers the instance with ArkUtils so the @Subscribe
 * methods receive events, and it checks the market version when a valid dynamic config already
 * exists. All handlers run on the main thread except onBackGround, which runs on the thread that
 * posts the event.
 */
package com.dallevex.nftv.eventcenter;

import android.app.Activity;
import android.content.Context;

import com.duowan.HUYA.NFTVYouthRecItem;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import app.core.AppExitHelper;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.dlna.live.api.DLNAEvent;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.live.LiveEvent;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.pay.PayMiniSeriesPayActivity;
import com.dallevex.nftv.pay.api.IPayModule;
import com.dallevex.nftv.room.Event;
import com.dallevex.nftv.teenager.api.ITeenagerComponent;
import com.dallevex.nftv.teenager.api.ITeenagerUI;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.upgrade.api.UpgradeProperties;
import com.dallevex.nftv.utils.ActivityNavigation;
import app.core.VideoPositionManager;
import com.dallevex.nftv.wup.util.NetConfigUtil;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 需要跟界面相关的一些操作
 * 全部放这个类中
 */
public class ModuleCallUiCenter {

    private static final String TAG = "ModuleCallUiCenter";
    /**
     * Created the first time getInstance is called, then reused.
     */
    private static ModuleCallUiCenter sInstance;

    public static ModuleCallUiCenter getInstance() {
        if (sInstance == null) {
            sInstance = new ModuleCallUiCenter();
        }
        return sInstance;
    }

    private ModuleCallUiCenter() {

    }

    public void init() {
        ArkUtils.register(this);
        // With no valid config yet, this check waits; onDynamic runs it again whenever a dynamic
        // config flag event arrives.
        if (ServiceCenter.getService(IDynamicConfigModule.class).hasValidConfig()) {
            UpgradeProperties.checkMarketVersion();
        }
    }

    /**
     * 强制升级APP
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitAppByForceUpgradeEvent(UpgradeProperties.ExitAppByForceUpgradeEvent event) {
        KLog.info(TAG, "exitAppByForceUpgradeEvent");
        AppExitHelper.leaveApp();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void backToHomePageEvent(DLNAEvent.BackToHomePageEvent event) {
        KLog.info(TAG, "backToHomePageEvent");
        // The top entry may be null or not an Activity. The instanceof test rejects both, and
        // nothing happens in either case.
        Context currentActivity = BaseApp.gStack.getTopActivity();
        //回到主页
        if (currentActivity instanceof Activity){
            // 处在青少年模式需要特殊处理
            if (ServiceCenter.getService(ITeenagerComponent.class).getModule().isTeenagerMode()){
                // In teenager mode the teenager entry is reopened instead of the main page. In
                // both branches the current activity is finished after the next one is started.
                ServiceCenter.getService(ITeenagerComponent.class).getModule().enterTeenagerMode((Activity) currentActivity,false);
            }else {
                ActivityNavigation.toMain((Activity) currentActivity,null);
            }
            ((Activity) currentActivity).finish();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitTeenagerModeEvent(ITeenagerUI.ExitTeenagerModeEvent event) {
        KLog.info(TAG, "exitTeenagerModeEvent");
        Context activity = BaseApp.gStack.getTopActivity();
        if (activity instanceof Activity) {
            Activity topActivity = (Activity) activity;
            List<WeakReference<Activity>> activities = BaseApp.gStack.getActivities();
            // Main is started first, and then every activity in the stack that is still alive and
            // not finishing is finished, the top one included. The loop walks a copy, so it is not
            // affected if the stack list changes while activities finish.
            ActivityNavigation.toMain(topActivity, null);
            for (WeakReference<Activity> activityWeakReference : new ArrayList<>(activities)) {
                if (activityWeakReference != null) {
                    Activity aty = activityWeakReference.get();
                    if (aty != null && !aty.isFinishing()) {
                        aty.finish();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void enterTeenagerModeEvent(ITeenagerUI.EnterTeenagerModeEvent event) {
        KLog.info(TAG, "enterTeenagerModeEvent");
        List<WeakReference<Activity>> activities = BaseApp.gStack.getActivities();
        // Finishes every live activity that is not a teenager activity. Unlike the exit handler,
        // it walks the stack list itself rather than a copy.
        for (WeakReference<Activity> activityWeakReference : activities) {
            if (activityWeakReference != null) {
                Activity a = activityWeakReference.get();
                if (a != null && !a.isFinishing() && !ServiceCenter.getService(ITeenagerComponent.class).getUI().isTeenagerActivity(a)) {
                    a.finish();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitAppEvent(ITeenagerUI.ExitAppEvent event) {
        KLog.info(TAG, "exitAppEvent");
        // Saved playback positions are cleared before the app is left.
        VideoPositionManager.getInstance().clearPositions();
        AppExitHelper.leaveApp();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void playActionEvent(ITeenagerUI.PlayActionEvent event) {
        KLog.info(TAG, "playActionEvent");
        NFTVYouthRecItem playData = event.getPlayData();

        // 1: 直播内容
        if (playData.iContentType == 1) {
            // Live content opens the live room with false and an empty trace id. Other content
            // opens the video room only when tVideoInfo is present; otherwise the event is
            // ignored.
            ActivityNavigation.toLiveRoom(playData.lUid, true, playData.vStreamInfo, false, "");
        } else if (playData.tVideoInfo != null){
            ActivityNavigation.toVideoRoom(playData.tVideoInfo);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void playNextLiveEvent(Event.PlayNextLiveEvent event) {
        KLog.info(TAG, "playNextLiveEvent");
        ActivityNavigation.handlerUrl(event.item);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void toLiveRoomEvent(Event.ToLiveRoomEvent event) {
        KLog.info(TAG, "toLiveRoomEvent");
        // Unlike playActionEvent, this passes true and the item's report trace id.
        ActivityNavigation.toLiveRoom(event.item.lUid, true, event.item.vStreamInfo, true, event.item.sReportTraceId);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void toToUserCenterEvent(Event.ToUserCenterEvent event) {
        KLog.info(TAG, "toToUserCenterEvent");
        Context currentActivity = BaseApp.gStack.getTopActivity();
        // A finishing or missing top activity is skipped, so no user center is opened from it.
        if (currentActivity instanceof Activity && !((Activity) currentActivity).isFinishing()) {
            ActivityNavigation.toUserCenterActivity((Activity) currentActivity, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDynamic(IDynamicConfigModule.BooleanFlag event) {
        // Network settings are refreshed before the colour config is read.
        NetConfigUtil.updateDynamic();
        Context currentActivity = BaseApp.gStack.getTopActivity();

        Activity activity = null;
        if (currentActivity instanceof Activity) {
            activity = (Activity) currentActivity;
        }

        // The colour config is told whether the top activity is HomePage; a null activity counts
        // as false. Only a BaseActivity can recheck its colour mode, and only when the config
        // reports a change.
        boolean needChangeColorMode = PUtil.updateColorConfig(activity instanceof HomePage);
        KLog.info(TAG, "onDynamic, need change color mode:%s", needChangeColorMode);
        if (needChangeColorMode && activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkColorMode();
        }
        UpgradeProperties.checkMarketVersion();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveRoomEvent(LiveEvent.LiveRoomEvent event) {
        KLog.info(TAG, "onLiveRoomEvent, exitRoom=%s", event.exitRoom);
        if (event.exitRoom && event.activity instanceof  BaseActivity) {
            KLog.info(TAG, "onLiveRoomEvent, checkColorMode");
            ((BaseActivity) event.activity).checkColorMode();
            // Clears the event's activity reference after the check, so the event no longer holds
            // that activity.
            event.activity = null;
        }
    }


    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onBackGround(BaseApp.ForegroundEvent appForeGround) {
        // Logs true when the app has gone to the background, because the event's foreground flag
        // is inverted here.
        KLog.info(TAG, "onBackGround:%s", !appForeGround.foreground);
        AppExitHelper.handleBackgroundState(appForeGround);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void toMiniSeriesPayActivityEvent(IPayModule.ToMiniSeriesPayActivityEvent event) {
        Context context = BaseApp.gStack.getTopActivity();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            // The pay page opens only from a top activity that is alive and not finishing, and it
            // receives the collection, video and payment package ids from the event.
            PayMiniSeriesPayActivity.start((Activity) context, event.getCollectionId(), event.getVid(), event.getPaymentPackageId());
        }
    }
}
