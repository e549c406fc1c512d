/*
 * Turns app-wide events into UI actions. register() hands the singleton to ArkUtils.register, and
 * its @Subscribe handlers then act on those events. They finish activities when teenager mode is
 * entered or left and leave the app on a forced upgrade or a full exit. They reapply dynamic
 * config (color mode, upgrade checks, texture-view use, APK install permission checks), track
 * login state, and open live rooms, video rooms, the pay screen and the user center. Handlers that
 * need a screen read the current context from BaseApp.gStack and skip their work when it is not an
 * Activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.duowan.HUYA.NFTVListItem;
import com.duowan.HUYA.NFTVYouthRecItem;
import com.duowan.HUYA.VideoInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.utils.SystemInfoUtils;
import com.dallevex.nftv.common.util.PUtil;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.home.main.HomePage;
import com.dallevex.nftv.live.LiveRoomJumper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.pay.PayMiniSeriesPayActivity;
import com.dallevex.nftv.pay.api.IPayModule;
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent;
import com.dallevex.nftv.room.PlayerEnterRoomConfig;
import com.dallevex.nftv.room.RoomModule;
import com.dallevex.nftv.teenager.api.ITeenagerComponent;
import com.dallevex.nftv.teenager.api.ITeenagerUI;
import com.dallevex.nftv.ui.app.BaseActivity;
import com.dallevex.nftv.upgrade.api.INewUpgradeModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.video.impl.VideoRoomJumper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.dallevex.nftv.room.Event.ToUserCenterEvent;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.nftv.wup.util.NetConfigUtil;

public class ModuleCallUiCenter {

    /**
     * Created lazily by getInstance; the field is public and non-final, so code outside
     * getInstance can also replace it.
     */
    public static ModuleCallUiCenter instance = null;

    /**
     * Returns the cached instance, creating it only on a call that finds the field still null.
     */
    public static ModuleCallUiCenter getInstance() {
        if (instance == null) {
            instance = new ModuleCallUiCenter();
        }
        return instance;
    }

    /**
     * Runs a market version check right away only when a valid dynamic config already exists;
     * onDynamic repeats the check each time a config flag event arrives.
     */
    public void register() {
        ArkUtils.register(this);
        //配置有效时检查市场版本信息
        if (ServiceCenter.getService(IDynamicConfigModule.class).hasValidConfig()) {
            ServiceCenter.getService(INewUpgradeModule.class).checkMarketVersion();
        }
    }

    // 进入防沉迷
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void enterTeenagerModeEvent(
            ITeenagerUI.EnterTeenagerModeEvent enterTeenagerModeEvent) {
        KLog.info("ModuleCallUiCenter", "enterTeenagerModeEvent");
        // Finishes every live, non-finishing activity on the stack except those the teenager UI
        // reports as teenager activities, so the teenager screens stay. Null entries and cleared
        // weak references are skipped.
        List<WeakReference<Activity>> list = BaseApp.gStack.getActivities();
        for (WeakReference<Activity> item : list) {
            if (item != null) {
                Activity activity = item.get();
                if (activity != null && !activity.isFinishing()
                        && !ServiceCenter.getService(ITeenagerComponent.class).getUI()
                        .isTeenagerActivity(activity)) {
                    activity.finish();
                }
            }
        }
    }

    //强制升级
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitAppByForceUpgradeEvent(UpgradeManager.UpgradeStub event) {
        // Any UpgradeStub event leaves the app through AppExitHelper, without the clearing of
        // video positions that exitAppEvent does first.
        KLog.info("ModuleCallUiCenter", "exitAppByForceUpgradeEvent");
        AppExitHelper.leaveApp();
    }

    //彻底退出app
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitAppEvent(ITeenagerUI.ExitAppEvent exitAppEvent) {
        KLog.info("ModuleCallUiCenter", "exitAppEvent");
        VideoPositionManager.getInstance().clearPositions();
        AppExitHelper.leaveApp();
    }

    // 退出防沉迷模式
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void exitTeenagerModeEvent(
            ITeenagerUI.ExitTeenagerModeEvent exitTeenagerModeEvent) {
        KLog.info("ModuleCallUiCenter", "exitTeenagerModeEvent");
        // Nothing happens unless the current context is an Activity, because one is needed to
        // start the main screen.
        Context context = BaseApp.gStack.getCurrentContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            List<WeakReference<Activity>> list = BaseApp.gStack.getActivities();
            // The main screen is requested before the old activities are finished, so finishing
            // them does not empty the task before the main screen has been started.
            ActivityRouter.toMain(activity, null);
            // Iterates over a copy, so entries that leave the stack while activities finish do not
            // disturb the loop.
            for (WeakReference<Activity> item : new ArrayList<>(list)) {
                if (item != null) {
                    Activity tmp = item.get();
                    if (tmp != null && !tmp.isFinishing()) {
                        tmp.finish();
                    }
                }
            }
        }
    }

    /**
     * PostThread delivery runs this on whichever thread posted the event; the log prints true when
     * the app went to the background.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onBackGround(BaseApp.ForegroundEvent event) {
        KLog.info("ModuleCallUiCenter", "onBackGround:%s", !event.foreground);
        AppExitHelper.handleBackgroundState(event);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onDynamic(IDynamicConfigModule.BooleanFlag event) {
        // Each config flag event first refreshes system info, upgrade info and network settings
        // from dynamic config.
        SystemInfoUtils.onDynamicConfigUpdate();
        ServiceCenter.getService(INewUpgradeModule.class).initDynamicUpdateInfo();
        NetConfigUtil.updateDynamic();
        boolean needChanged;
        Context context = BaseApp.gStack.getCurrentContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }

        // updateColorConfig is told whether the current activity is HomePage; a null activity
        // counts as not HomePage. When it reports a change, only a current BaseActivity re-checks
        // its color mode right away.
        needChanged = PUtil.updateColorConfig(activity instanceof HomePage);
        KLog.info("ModuleCallUiCenter", "onDynamic, need change color mode:%s", needChanged);
        if (needChanged) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).checkColorMode();
            }
        }
        //检查市场版本信息
        ServiceCenter.getService(INewUpgradeModule.class).checkMarketVersion();

        // The texture-view flag is always passed to the live player module, but
        // AdvanceVideoPlayerManager is notified only when the flag is true.
        boolean previewTextureView = PlayerEnterRoomConfig.updatePreviewPlayerUseTextureView();
        if (previewTextureView) {
            AdvanceVideoPlayerManager.onUseTextureViewChanged();
        }
        ServiceCenter
                .getService(ILivePlayerComponent.class)
                .getLivePlayerModule().setUseTextureView(previewTextureView);

        // 更新是否检测安装更新apk的权限
        int apkInstallPermissionFlag = ServiceCenter.getService(IDynamicConfigModule.class).getInt(
                "key_check_apk_install_permission", -1);
        // -1 is the default for a missing key. Example: when the key is unset, a device that
        // DeviceUtil treats as special gets false. A value of 1 gives true, and 0 or any other
        // value gives false.
        if (apkInstallPermissionFlag == -1) {
            // 开关没有配置的时候使用此逻辑
            InstallApkUtil.setCheckInstallPermission(!DeviceUtil.isSpecialDevice());
        } else {
            InstallApkUtil.setCheckInstallPermission(apkInstallPermissionFlag == 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLiveRoomEvent(FragmentHost event) {
        KLog.info("ModuleCallUiCenter", "onLiveRoomEvent, exitRoom=%s", event.enabled);
        // Color mode is re-checked only when the event is enabled and carries a BaseActivity. The
        // event's activity reference is then set to null.
        if (event.enabled && event.activity instanceof BaseActivity) {
            KLog.info("ModuleCallUiCenter", "onLiveRoomEvent, checkColorMode");
            ((BaseActivity) event.activity).checkColorMode();
            event.activity=null;
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onLoginFail(EventLogin.LoginFail event) {
        KLog.info("ModuleCallUiCenter", "onLoginFail, reason=" + event.reason);
        // Login failure and success run on the posting thread, while logout runs on the main
        // thread. All three handlers leave the GlobalState paused flag cleared.
        GlobalState.setPaused(false);
        DlnaController.seekTo(0L, true);
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onLoginSuccess(EventLogin.LoginResultEvent event) {
        // The paused flag is read before it is reset and is logged as isLoginByOpt. When it is
        // set, local user data is synced to the server with a null argument.
        KLog.info("ModuleCallUiCenter", "onLoginSuccess, isLoginByOpt=" + GlobalState.isPaused());
        // On success, seekTo receives the logged-in uid and false. Failure and logout pass 0, and
        // only failure passes true.
        DlnaController.seekTo(event.loginInfo.uid, false);
        if (GlobalState.isPaused()) {
            final IUserInfoModule userInfoModule =
                    ServiceCenter.getService(IUserInfoModule.class);
            userInfoModule.syncLocalData2Server(null);
        }
        GlobalState.setPaused(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onLogout(EventLogin.LoginOut event) {
        KLog.info("ModuleCallUiCenter", "onLogout");
        DlnaController.seekTo(0L, false);
        GlobalState.setPaused(false);
    }

    //防沉迷模式下启动直播间或视频
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void playActionEvent(
            ITeenagerUI.PlayActionEvent liveInfoEvent) {
        KLog.info("ModuleCallUiCenter", "playActionEvent");
        NFTVYouthRecItem liveInfo = liveInfoEvent.getPlayData();
        // Content type 1 opens a live room for the item's uid and stream info with an empty trace
        // id. Every other type opens a video room, and nothing happens when the item has no
        // VideoInfo.
        if (liveInfo.iContentType == 1) {
            LiveRoomJumper.INSTANCE.toLiveRoom(liveInfo.lUid, true, liveInfo.vStreamInfo,
                    false, "");
        } else {
            VideoInfo videoInfo = liveInfo.tVideoInfo;
            if (videoInfo != null) {
                VideoRoomJumper.INSTANCE.toVideoRoom(videoInfo, null);
            }
        }
    }

    //通过链接启动直播间
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void playNextLiveEvent(ListItemHolder event) {
        KLog.info("ModuleCallUiCenter", "playNextLiveEvent");
        LiveRoomJumper.INSTANCE.handlerUrl(event.item);
    }

    //进入直播间
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void toLiveRoomEvent(NftvListItemWrapper2 event) {
        KLog.info("ModuleCallUiCenter", "toLiveRoomEvent");
        LiveRoomJumper jumper = LiveRoomJumper.INSTANCE;
        NFTVListItem item = event.item;
        // Unlike playActionEvent, this jump passes true as the fourth argument and the item's
        // report trace id. It then records the same item in RoomModule as the current play item,
        // tagged with the handler name.
        jumper.toLiveRoom(item.lUid, true, item.vStreamInfo,
                true, item.sReportTraceId);
        RoomModule.INSTANCE.setCurrentPlayItem(event.item, "toLiveRoomEvent");
    }

    //支付相关
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void toMiniSeriesPayActivityEvent(@NonNull IPayModule.ToMiniSeriesPayActivityEvent event) {
        // The pay screen starts only from a current, non-finishing activity. Otherwise the event
        // is dropped without a log entry.
        Context context = BaseApp.gStack.getCurrentContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                PayMiniSeriesPayActivity.start(activity, event.getCollectionId(), event.getVid(),
                        event.getPaymentPackageId());
            }
        }
    }


    //跳转到个人中心
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void toToUserCenterEvent(
            ToUserCenterEvent event) {
        KLog.info("ModuleCallUiCenter", "toToUserCenterEvent");
        // Uses the same guard as the pay handler: the user center opens, with true, only from a
        // current, non-finishing activity.
        Context context = BaseApp.gStack.getCurrentContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                ActivityRouter.openUserCenter(activity, true);
            }
        }
    }
}
