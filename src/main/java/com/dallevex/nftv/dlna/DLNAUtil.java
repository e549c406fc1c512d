/*
 * Starts the DLNA cast receiver (DeviceClient) after config checks, throttling and delays.
 * Incoming cast actions go through mReceiveListener to the live and video modules, and transport
 * state, barrage and bitrate changes are reported back. The static state shared by all methods is
 * mDeviceClient, sTransportState, sInit and the timestamps. The order is start, then init, then
 * the getDeviceLevel callback, which creates the client and attaches the listener. Every notify
 * method does nothing until that callback has run. Activity hooks map onCreate, onResume and
 * onDestroy to TRANSITIONING, PLAYING and STOPPED.
 */
package com.dallevex.nftv.dlna;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.DeviceInteractiveAction;
import com.dallevex.cast.action.GetTransportInfoAction;
import com.dallevex.cast.action.SeekAction;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.cast.action.StopAction;
import com.dallevex.cast.action.UploadLogAction;
import com.dallevex.cast.device.ActionReceiveListener;
import com.dallevex.cast.device.DeviceClient;
import com.dallevex.cast.device.DeviceConfig;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.common.GlobalVariable;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.dlna.confg.DLNAConfigHelper;
import com.dallevex.nftv.dlna.live.api.IDLNALiveModule;
import com.dallevex.nftv.dlna.menu.data.MenuRepository;
import com.dallevex.nftv.dlna.module.GameIDConverter;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.ui.start.IStartupActivity;
import com.duowan.base.widget.TvToast;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.router.Router;
import com.raldavex.collections.ArrayEx;
import com.raldavex.number.NumberEx;

import java.util.concurrent.atomic.AtomicBoolean;

public class DLNAUtil {
    public static final String TAG = "DLNAUtil";

    /**
     * Null until the device-level callback in init has run; every notify method checks it first
     * and returns early when it is null.
     */
    private static volatile DeviceClient mDeviceClient;

    /**
     * Holds the last state sent to the client. Changes are sent only when the state differs, and
     * GetTransportInfoAction is answered from this value.
     */
    private static TransportState sTransportState = TransportState.NO_MEDIA_PRESENT;
    /**
     * Set on the first init attempt and cleared only when init throws, so a failed init can be
     * retried.
     */
    private static AtomicBoolean sInit = new AtomicBoolean();
    /**
     * Time of the last accepted play request; canPlay rejects any new request within DURING_TIME
     * (2000 ms) of it.
     */
    private static long mLastSetUriTime;
    private final static int DURING_TIME = 2000;

    public static long getDLNAPlayActionTimeMillis() {
        return DeviceClient.getPlayActionTimeMillis(BaseApp.gContext);
    }

    /**
     * directStart starts at once. Otherwise, if the start-at-homepage flag is set and this is not
     * a re-init, nothing starts here. In the remaining case start runs asynchronously after the
     * configured delay, where a delay of 0 means 3000 ms.
     */
    public static void startDelay(boolean directStart, boolean reInit) {
        if (directStart) {
            start(BaseApp.gContext, false);
            return;
        }

        if (Config.getInstance(BaseApp.gContext).getBoolean("key_dlna_start_at_homepage", false) && !reInit) {
            KLog.info(TAG, "startDelay, delay init at homePage");
            return;
        }

        int delay = Config.getInstance(BaseApp.gContext).getInt("key_dlna_delay_start_time", 0);
        KHandlerThread.runAsync(() -> {
            start(BaseApp.gContext, false);
        }, delay == 0 ? 3 * 1000 : delay);
    }

    private static long sLastStartTime = 0L;
    public static final String DLNA_TO_START_PATH = "dlna2start";
    static final String ROUTER_URI = "smtv://dallevex.com/" + DLNA_TO_START_PATH;

    /**
     * The Rtd299x check only logs; whether init runs depends on DLNAConfigHelper.enableDLNA alone.
     */
    private static void start(Application app, boolean byUser) {
        if (DeviceUtil.isRtd299xDevice() && ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_t30_dlna_enable", true)) {
            KLog.error(TAG, "is isRtd299xDevice");
        }
        if (DLNAConfigHelper.enableDLNA()) {
            init(app, byUser);
        }
    }

    /**
     * 会限制频率启动DLNA
     */
    public static void startByUserIfNeed() {
        // The first call always starts. After that, a call within 600,000 ms (10 minutes) of the
        // last start is ignored: a call 5 minutes later does nothing, while one 11 minutes later
        // restarts with byUser=true, which gets past init's guard.
        long now = System.currentTimeMillis();
        if (!sInit.get()) {
            sLastStartTime = now;
            start(BaseApp.gContext, true);
            return;
        }

        if (now - sLastStartTime < 600 * 1000) {
            return;
        }

        sLastStartTime = now;
        start(BaseApp.gContext, true);
    }

    public static void offline() {
        if(mDeviceClient != null) {
            mDeviceClient.offline(BaseApp.gContext);
        }
    }

    /**
     * Treats exactly one activity on the stack as the app having been opened by a cast.
     */
    private static boolean appInvokeByDLNA() {
        return FP.size(BaseApp.gStack.getActivities()) == 1;
    }

    private static void init(Application app, boolean byUser) {
        try {
            // getAndSet marks the client as initialised before the work starts. Later non-user
            // calls return here, while a user call rebuilds and replaces the client.
            if (sInit.getAndSet(true) && !byUser) {
                return;
            }
            KLog.info(TAG, "DLNAUtil cast play, init start, force=%s", byUser);
            DeviceConfig config = DLNAConfigHelper.getDeviceConfig(app);

            // The client is created only inside this callback, with level info formatted as
            // "score|level|maxLiveBitrate|maxVideoBitrate", or "" when entity is null.
            DeviceUtil.getDeviceLevel(entity -> {
                if(entity != null){
                    config.deviceLevelInfo = entity.score +"|"+entity.level+"|"+entity.maxLiveBitrate+"|"+entity.maxVideoBitrate;
                }else{
                    config.deviceLevelInfo = "";
                }
                mDeviceClient = DeviceClient.getInstance(app, config);
                mDeviceClient.setActionReceiveListener(mReceiveListener);
                KLog.info(TAG, "DLNAUtil cast play, init end, force=%s", byUser);
            });
        } catch (Throwable t) {
            // Resets both fields so that a later start can try again.
            mDeviceClient = null;
            sInit.set(false);
            KLog.error(TAG, "DLNA init error " + t.toString());
        }
    }

    /**
     * 收到弹幕开关订阅请求，若当前不是DLNA模式，则1秒后再回调一次
     */
    private static void handleSubscribeAction() {
        KLog.info(TAG, "handleSubscribeAction come");
        // A true result means the app was not yet in DLNA mode, so one retry runs after 1 s. The
        // retry's result is ignored, so there is never more than one retry.
        boolean notifyCallback = callbackSubscribeAction(true);
        if (notifyCallback) {
            KHandlerThread.runAsync(() -> callbackSubscribeAction(false), 1000L);
        }
    }

    /**
     * In DLNA mode, sends the barrage state of whichever DLNA activity, live or video, is on top.
     * The first call sends after 500 ms and the retry sends at once. It returns false in DLNA mode
     * even when neither activity is on top.
     */
    private static boolean callbackSubscribeAction(boolean isFirst) {
        if (GlobalVariable.isDLNAMode()) {
            if (ServiceCenter.getService(IDLNALiveModule.class).currentIsDLNALiveActivity()) {

                KLog.info(TAG, "handleSubscribeAction live barrage switch callback:%s", isFirst);
                if (isFirst) {
                    KHandlerThread.runAsync(() -> notifyBarrageSwitch(true, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true), BarrageSettingConfig.barrageModeIsOpen()), 500L);
                } else {
                    notifyBarrageSwitch(true, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true), BarrageSettingConfig.barrageModeIsOpen());
                }
            } else if (ServiceCenter.getService(IDLNAVideoModule.class).currentIsDLNAVideoActivity()) {
                KLog.info(TAG, "handleSubscribeAction video barrage switch callback:%s", isFirst);
                if (isFirst) {
                    KHandlerThread.runAsync(() -> notifyBarrageSwitch(false, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false), BarrageSettingConfig.videoBarrageModeIsOpen()), 500L);
                } else {
                    notifyBarrageSwitch(false, DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false), BarrageSettingConfig.videoBarrageModeIsOpen());
                }
            }
            return false;
        }
        return true;
    }

    private static void handDeviceInteractiveAction(DeviceInteractiveAction deviceAction) {

        // A non-numeric type parses to 0, and every type below 1 is dropped.
        int actionType = NumberEx.parseInt(deviceAction.actionType(), 0);
        String actionData = deviceAction.actionData();
        KLog.info(TAG, "handDeviceInteractiveAction:%s, %s", actionType, actionData);
        if (actionType < 1) {
            return;
        }

        // actionData is "videoType|payload": "0|x" sends x to the live module and "1|x" to the
        // video module. A non-numeric first field parses to -1 and is dropped, and a missing
        // second field passes null.
        String[] datas = actionData.split("\\|");
        if (FP.empty(datas)) {
            return;
        }
        int videoType = NumberEx.parseInt(ArrayEx.get(datas, 0, null), -1);
        if (videoType < 0) {
            return;
        }

        if (videoType == 0) {
            // 直播
            ServiceCenter.getService(IDLNALiveModule.class).handleInteractiveAction(actionType, ArrayEx.get(datas, 1, null));
        } else {
            // 点播
            ServiceCenter.getService(IDLNAVideoModule.class).handleInteractiveAction(actionType, ArrayEx.get(datas, 1, null));
        }
    }

    private static void handleUploadAction(UploadLogAction logAction) {
        KLog.info(TAG, "dlna action:UploadLogAction:%s, %s, %s", logAction.getUid(), logAction.getFeedBackType(), logAction.getContent());
        String prefixReminder = "[投屏]";
        String desc = logAction.getContent();
        if (desc == null) {
            desc = "";
        }
        // Content without the cast prefix is prefixed and always uploaded. Content that already
        // has the prefix is uploaded only if key_dlna_panel_auto_log allows it, and that key
        // defaults to true.
        if (!desc.startsWith(prefixReminder)) {
            desc = prefixReminder + desc;
        } else {
            boolean allow = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("key_dlna_panel_auto_log", true);
            if (!allow) {
                KLog.info(TAG, "not allow upload log");
                if (ArkValue.debuggable()){
                    KHandlerThread.runOnMainThread(()-> TvToast.text("收到app上传日志请求【仅在开发环境提示】,但是当前用户被过滤上传日志"));
                }
                return;
            }
        }
        // Debug builds also show a toast on the main thread; the upload itself does not depend on
        // it.
        if (ArkValue.debuggable()){
            String finalDesc = "收到app上传日志请求【仅在开发环境提示】" + desc;
            KHandlerThread.runOnMainThread(()-> TvToast.text(finalDesc));
        }
        String content = desc + "[来自APP反馈]";
        ServiceCenter.getService(IReportModule.class).reportLog(logAction.getFeedBackType(), content, logAction.getUid());
    }

    /**
     * Checks live first, then video using CurrentURIMetaData. If neither matches, it reports
     * STOPPED and shows a toast.
     */
    private static void dealStartPlay(SetAVTransportURIAction uriAction) {

        long now = System.currentTimeMillis();

        String playUrl = uriAction.getPlayURL();
        if (!canPlay(playUrl, now)) {
            return;
        }

        boolean isLive = ServiceCenter.getService(IDLNALiveModule.class).checkIsLive(playUrl);
        Activity top;
        if (isLive) {
            MenuRepository.getInstance().setCurrentGameId(GameIDConverter.getGameId(uriAction.getGameId(), true));
            long anchorId = uriAction.getAnchorId();
            MenuRepository.getInstance().setCurrentPresenterId(anchorId);
            // The throttle timestamp moves only after canPlay passes, so rejected requests do not
            // restart the 2 s window.
            mLastSetUriTime = now;

            long tokenUid = uriAction.getUserUid();
            String token = uriAction.getParamsValue("token");
            // An empty token clears the stored DLNA token to zero and empty strings rather than
            // keeping the previous one.
            if (FP.empty(token)) {
                GlobalVariable.setDLNAToken(0, "", "", "");
            } else {
                GlobalVariable.setDLNAToken(tokenUid, uriAction.getParamsValue("tokenType"), token, uriAction.getParamsValue("appUA"));
            }

            // In the foreground the module starts playback from the top activity; in the
            // background DLNAInvokeActivity is launched instead.
            if (BaseApp.isForeGround()) {
                top = (Activity) BaseApp.gStack.getTopActivity();
                KLog.info(TAG, "start live activity from dlna");
                ServiceCenter.getService(IDLNALiveModule.class).startLive(top, playUrl, uriAction.getAnchorId(),
                        tokenUid, uriAction.getBitrate(), true, "");
            } else {
                DLNAInvokeActivity.start(true, playUrl, uriAction.getAnchorId(), 0,
                        tokenUid, uriAction.getBitrate());
            }
        } else {
            // Set before the video check, so an unsupported URL still counts toward the 2 s
            // window.
            mLastSetUriTime = now;
            boolean isVideo = ServiceCenter.getService(IDLNAVideoModule.class).checkIsVideo(playUrl, uriAction.getInArgument("CurrentURIMetaData"));
            if (isVideo) {
                MenuRepository.getInstance().setCurrentGameId(GameIDConverter.getGameId(uriAction.getGameId(), false));
                long anchorId = uriAction.getAnchorId();
                MenuRepository.getInstance().setCurrentPresenterId(anchorId);
                if (BaseApp.isForeGround()) {
                    top = (Activity) BaseApp.gStack.getTopActivity();
                    ServiceCenter.getService(IDLNAVideoModule.class).startVideo(top, playUrl, uriAction.getVideoId(),
                            uriAction.getPositionTime(), uriAction.getUserUid(), uriAction.getBitrate(), true);
                } else {
                    DLNAInvokeActivity.start(false, playUrl, uriAction.getVideoId(),
                            uriAction.getPositionTime(), uriAction.getUserUid(), uriAction.getBitrate());
                }
            } else {
                KLog.error(TAG, "not support this dlna play url");
                notifyTransportStateChange(TransportState.STOPPED);
                TvToast.text(R.string.dlna_no_support);
            }
        }
    }

    private static boolean canPlay(String playUrl, long now) {
        // Example: a request 1500 ms after the last accepted one is rejected here. This is the
        // only rejection that does not report STOPPED.
        if (now - mLastSetUriTime < DURING_TIME) {
            KLog.error(TAG, "too frequently!!!");
            return false;
        }

        KLog.info(TAG, "DLNAUtil cast play, url:%s", playUrl);


        Activity top = (Activity) BaseApp.gStack.getTopActivity();
        // A request that arrives while the startup activity is on top is refused and reported as
        // STOPPED.
        if (top instanceof IStartupActivity) {
            KLog.error(TAG, "current is starting, ignore it");
            notifyTransportStateChange(TransportState.STOPPED);
            return false;
        }

        if (FP.empty(playUrl)) {
            KLog.error(TAG, "current dlna play url is null!!!!");
            notifyTransportStateChange(TransportState.STOPPED);
            TvToast.text(R.string.dlna_url_null_hint);
            return false;
        }

        return true;
    }

    private static void notifyTransportStateChange(TransportState state) {
        if (mDeviceClient == null) {
            return;
        }

        // A state is stored only while a client exists, and duplicates are dropped, so two
        // onResume calls in a row send PLAYING once.
        if (state == null) {
            return;
        }

        if (sTransportState != state) {
            sTransportState = state;
            KLog.info(TAG, "notifyTransportStateChange:%s", state);
            mDeviceClient.notifyTransportStateChange(state);
        }
    }

    /**
     * @param isLivePlay 是否是直播,true:直播,false:点播
     * @param allow      是否支持DLNA投屏使用弹幕功能
     * @param open       弹幕是否打开
     */
    public static void notifyBarrageSwitch(boolean isLivePlay, boolean allow, boolean open) {
        if (mDeviceClient == null) {
            return;
        }

        // The format is "allow|type|open" with type 0 for live and 1 for video; for example, live,
        // allowed and closed gives "1|0|0". It is sent as device action 1.
        String state = (allow ? "1" : "0") + "|"
                + (isLivePlay ? "0" : "1") + "|"
                + (!open ? "0" : "1");
        KLog.info(TAG, "notifyBarrageSwitch:%s", state);
        mDeviceClient.deviceAction(1, state);
    }

    public static void notifyBitrate(boolean isLivePlay, int bitrate) {
        if (mDeviceClient == null) {
            return;
        }

        // For example, video at bitrate 1080 gives "1|1080", sent as device action 2.
        String data = (isLivePlay ? "0" : "1") + "|" + bitrate;
        KLog.info(TAG, "notifyBitrate:%s", data);
        mDeviceClient.deviceAction(2, data);
    }

    public static void onCreate() {
        notifyTransportStateChange(TransportState.TRANSITIONING);
    }

    public static void onDestroy() {
        // When another DLNA activity is already on top, STOPPED is not reported, so replacing one
        // DLNA player with another does not stop the session.
        if (BaseApp.gStack.getTopActivity() instanceof IDLNAActivity) {
            KLog.error(TAG, "current is dlna playing, ignore it");
            return;
        }
        notifyTransportStateChange(TransportState.STOPPED);
    }

    public static void onResume() {
        notifyTransportStateChange(TransportState.PLAYING);
    }

    public static void stopPlay(Activity activity) {
        // When only one activity remains, routes to the dlna2start path before finishing the
        // activity.
        startToMainIfNeed();

        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void startToMainIfNeed() {
        if (appInvokeByDLNA()) {
            Router.instance().send(Uri.parse(ROUTER_URI));
        }
    }

    /**
     * Play requests go to dealStartPlay. Other actions use the top activity: Stop reaches only an
     * IDLNAActivity, and on the main thread. Transport queries are answered from sTransportState,
     * Seek goes to the video module, and a subscription is recognised by its action name.
     */
    private final static ActionReceiveListener mReceiveListener = action -> {
        if (BaseApp.gContext == null) {
            return;
        }

        if (action instanceof SetAVTransportURIAction) {
            KLog.info(TAG, "dlna action:SetAVTransportURIAction");
            dealStartPlay((SetAVTransportURIAction) action);
        } else {
            Activity curActivity = (Activity) BaseApp.gStack.getTopActivity();

            if (action instanceof StopAction) {
                KLog.info(TAG, "dlna action:StopAction");
                if (curActivity instanceof IDLNAActivity) {
                    KHandlerThread.runOnMainThread(()-> ((IDLNAActivity) curActivity).stopPlay());
                }
            } else if (action instanceof GetTransportInfoAction) {
                ((GetTransportInfoAction) action).setTransportState(sTransportState);
            } else if (action instanceof SeekAction) {
                KLog.info(TAG, "dlna action:SeekAction");
                long duration = ((SeekAction) action).getPosition();
                ServiceCenter.getService(IDLNAVideoModule.class).seekPosition(curActivity, duration);
            } else if (action instanceof UploadLogAction) {
                handleUploadAction((UploadLogAction) action);
            } else if (action instanceof DeviceInteractiveAction) {
                handDeviceInteractiveAction((DeviceInteractiveAction) action);
            } else if ("SubscribeAction".equals(action.getActionName())){
                handleSubscribeAction();
            }
        }
    };

}
