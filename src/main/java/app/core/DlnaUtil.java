/*
 * Runs the receiving side of screen casting. It starts a DeviceClient after an optional delay,
 * routes incoming cast actions to live or video playback, login, seeking, log upload and barrage
 * reporting, and sends login results back to the sender. All state is static and shared:
 * initStarted guards one-time setup, castManager holds the client once the device-level callback
 * builds it, and timestamps throttle plays after stops and repeated play requests. startDlna or
 * delayedStartDlna must run first; until the client exists, notifyLoginUid and refreshCastState
 * send nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.cast.TransportState;
import com.dallevex.cast.action.Action;
import com.dallevex.cast.action.DeviceInteractiveAction;
import com.dallevex.cast.action.GetTransportInfoAction;
import com.dallevex.cast.action.SeekAction;
import com.dallevex.cast.action.SetAVTransportURIAction;
import com.dallevex.cast.action.UploadLogAction;
import com.dallevex.cast.device.ActionReceiveListener;
import com.dallevex.cast.device.DeviceClient;
import com.dallevex.cast.device.DeviceConfig;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.barrage.BarrageSettingConfig;
import com.dallevex.nftv.device.DeviceLevelEntity;
import com.dallevex.nftv.device.DeviceUtil;
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper;
import com.dallevex.nftv.dlna.DLNAInvokeActivity;
import com.dallevex.nftv.dlna.IDLNAActivity;
import com.dallevex.nftv.dlna.R;
import com.dallevex.nftv.dlna.SimulateDlnaHelper;
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule;
import com.dallevex.nftv.live.room.api.IDLNALiveModule;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.report.api.IReportModule;
import com.dallevex.nftv.ui.start.IStartupActivity;

import java.util.concurrent.atomic.AtomicBoolean;
import com.duowan.base.widget.TvToast;
import com.dallevex.cast.action.StopAction;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class DlnaUtil {

    private static final String TAG = "DLNAUtil";

    /**
     * Set on the first init attempt and reset only when init throws, so repeated startDlna calls
     * build the client once unless reInit is passed.
     */
    public static final AtomicBoolean initStarted = new AtomicBoolean();
    /**
     * Assigned inside the device-level callback, not when initCastManager returns; volatile so
     * other threads see the new client.
     */
    public static volatile DeviceClient castManager;

    /**
     * Marks that the current login came from a cast login action. notifyLoginUid reads it to pick
     * the status code and always clears it afterwards.
     */
    public static boolean isLoginByDlna = false;
    /**
     * Set on the main thread when a StopAction stops the current player, then compared with
     * getStopPlayColdTime to delay the next play.
     */
    public static long lastStopTime = 0;
    /**
     * Written only by restartDlnaIfStale, so re-init spacing is measured from its own calls.
     */
    public static long lastInitTime = 0;
    /**
     * Time of the last play that passed checkPlayAllowed; used for the 2000 ms repeat-play guard.
     */
    public static long lastCastPlayTime;
    /**
     * Loaded lazily by getStopPlayColdTime; 0 means not loaded yet.
     */
    public static long stopPlayColdTime;
    //0 直播、1点播
    public static int playType = 0;

    public static void updateBarrageMode(boolean isLive, boolean isOn, int mode) {
        DlnaController.reportPlayState(isLive, isOn, mode);
    }

    /**
     * Sends action 3 with "uid|status": -1 for a failed cast login, 1 for a cast login with a
     * positive uid, 0 otherwise. For example, uid 42 after a cast login sends "42|1". A failure
     * that was not a cast login sends nothing.
     */
    public static void notifyLoginUid(long uid, boolean isLoginFailed) {
        KLog.info(TAG, "notifyLoginUid, isLoginByDlna=%s, uid=%s, fail=%s", isLoginByDlna, uid, isLoginFailed);
        if (castManager != null) {
            String data = "" + uid + "|";

            if (isLoginFailed) { //表示登录失败，不解析UID
                if (!isLoginByDlna) {
                    return;
                }
                data = data + "-1";
            } else if (isLoginByDlna && uid > 0) { //表示登录成功，解析UID
                data = data + "1";
            } else {    // 表示登录取消
                data = data + "0";
            }
            castManager.sendAction(3, data);
        }
        // Cleared even when no client exists, so a stale flag cannot affect a later login.
        isLoginByDlna = false;
    }

    public static void notifyTransportState(TransportState transportState) {
        DlnaController.setTransportState(transportState);
    }

    public static void refreshCastState() {
        if (castManager != null) {
            castManager.offline(BaseApp.gContext);
        }
    }

    /**
     * Returns the time value DeviceClient.getPlayActionTimeMillis gives for the app context, not a
     * state code.
     */
    public static long getCastStatus() {
        return DeviceClient.getPlayActionTimeMillis(BaseApp.gContext);
    }

    /**
     * @param at 是否为首页又回来了
     */
    public static void delayedStartDlna(boolean isCastAlive, boolean at) {
        // A live cast session starts at once. Otherwise, when the home-page flag is set, start
        // waits for a call with at true. The delay comes from key_dlna_delay_start_time, where 0
        // means the 3000 ms default.
        if (isCastAlive) {
            startDlna(BaseApp.gContext, false);
            return;
        }
        if (Config.getInstance(BaseApp.gContext).getBoolean("key_dlna_start_at_homepage", false)) {
            if (!at) {
                KLog.info(TAG, "startDelay, delay init at homePage");
                return;
            }
        }

        int delayStartTime = Config.getInstance(BaseApp.gContext).getInt("key_dlna_delay_start_time", 0);
        KHandlerThread.runAsync(() -> startDlna(BaseApp.gContext, false), delayStartTime == 0 ? 3000 : delayStartTime);
    }

    /**
     * The Rtd299x branch only logs and never blocks. Init happens only when
     * DlnaUtils.isDlnaEnabled, and SimulateDlnaHelper.startInit runs before the client is built.
     */
    public static void startDlna(final Application context, boolean reInit) {
        // T30的设备只打印日志，不影响初始化
        if (DeviceUtil.isRtd299xDevice()) {
            boolean isEnable = ServiceCenter.getService(IDynamicConfigModule.class).
                    getBoolean("key_t30_dlna_enable", true);
            if (isEnable) {
                KLog.error(TAG, "is isRtd299xDevice");
            }
        }

        if (DlnaUtils.isDlnaEnabled()) {
            SimulateDlnaHelper.INSTANCE.startInit(context);
            initCastManager(context, reInit);
        }
    }

    /**
     * getAndSet returns the old flag, so only the first caller passes unless reInit forces a
     * rebuild. The client is created inside the device-level callback. deviceLevelInfo becomes
     * "score|level|maxLiveBitrate|maxVideoBitrate", or empty when no level is known. The current
     * uid, or 0 if logged out, is reported right after.
     */
    public static void initCastManager(final Application context, boolean reInit) {
        try {
            if (initStarted.getAndSet(true) && !reInit) {
                return;
            }
            KLog.info(TAG, "DLNAUtil cast play, init start, force=%s", reInit);
            DeviceConfig deviceInfo = DlnaUtils.buildDeviceInfo(context);
            DeviceUtil.getDeviceLevel((DeviceLevelEntity clientDevice) -> {
                if (clientDevice != null) {
                    deviceInfo.deviceLevelInfo = clientDevice.score + "|" + clientDevice.level + "|" + clientDevice.maxLiveBitrate +
                            "|" + clientDevice.maxVideoBitrate;
                } else {
                    deviceInfo.deviceLevelInfo = "";
                }
                long uid = 0;
                if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
                    uid = ServiceCenter.getService(ILoginModule.class).getUid();
                }
                castManager = DeviceClient.getInstance(context, deviceInfo, uid, SimulateDlnaHelper.INSTANCE.getDeviceName(), SimulateDlnaHelper.INSTANCE.getClientId());
                //弹幕可以选择开关
                castManager.setActionReceiveListener(barrageOnListener);
                KLog.info(TAG, "DLNAUtil cast play, init end, force=%s", reInit);
                notifyLoginUid(uid, false);
            });
        } catch (Throwable e) {
            // Clearing both lets a later startDlna retry from scratch.
            castManager = null;
            initStarted.set(false);
            KLog.error(TAG, "DLNA init error " + e.toString());
        }
    }

    /**
     * When init never started, it starts now. Otherwise re-init runs only if 600000 ms have passed
     * since the last call here. Example: last at 0, a call at 300000 returns, a call at 600000
     * re-inits.
     */
    public static void restartDlnaIfStale() {
        long now = System.currentTimeMillis();
        if (!initStarted.get()) {
            lastInitTime = now;
            startDlna(BaseApp.gContext, true);
            return;
        }
        if (now - lastInitTime < 600000L) {
            return;
        }
        lastInitTime = now;
        startDlna(BaseApp.gContext, true);
    }

    /**
     * Returns true only when GlobalState reports DLNA disabled; otherwise false. In a live or
     * video cast activity it reports that mode's barrage state, after 500 ms when on is true and
     * immediately when false. In other activities it reports nothing.
     */
    public static boolean handleBarrageSwitch(boolean on) {
        //局部弹幕开关控制、全局回调
        if (!GlobalState.isDlnaEnabled()) {
            return true;
        }

        if (ServiceCenter.getService(IDLNALiveModule.class).currentIsDLNALiveActivity()) {

            KLog.info(TAG, "handleSubscribeAction live barrage switch callback:%s", on);

            if (on) {
                // 直播状态下，延时500ms再上报弹幕状态
                KHandlerThread.runAsync(() -> {
                    DlnaUtil.updateBarrageMode(true,
                            DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true),
                            BarrageSettingConfig.getLiveBarrageMode());
                }, 500);
            } else {
                DlnaUtil.updateBarrageMode(true,
                        DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(true),
                        BarrageSettingConfig.getLiveBarrageMode());
            }
            return false;

        } else if (ServiceCenter.getService(IDLNAVideoModule.class).currentIsDLNAVideoActivity()) {

            KLog.info(TAG, "handleSubscribeAction video barrage switch callback:%s", on);
            if (on) {
                // 点播状态下，延时500ms再上报弹幕状态
                KHandlerThread.runAsync(() -> {
                    DlnaUtil.updateBarrageMode(false,
                            DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false),
                            BarrageSettingConfig.getVideoBarrageMode());
                }, 500);
            } else {
                DlnaUtil.updateBarrageMode(false,
                        DLNAFeatureConfigHelper.INSTANCE.barrageDlnaEnable(false),
                        BarrageSettingConfig.getVideoBarrageMode());
            }

            return false;
        }

        return false;
    }

    /**
     * Both listeners set DlnaCallbackHelper local mode on play requests, then delegate.
     * DlnaUtil.mainActionListener is read when an action arrives, after class initialization has
     * assigned it, so the later-declared field can be referenced here.
     */
    public static final ActionReceiveListener barrageOnListener = (Action action) -> {
        if (action instanceof SetAVTransportURIAction) {
            DlnaCallbackHelper.setLocalMode(true);
        }
        DlnaUtil.mainActionListener.onActionReceive(action);
    };

    public static final ActionReceiveListener barrageOffListener = (Action action) -> {
        if (action instanceof SetAVTransportURIAction) {
            DlnaCallbackHelper.setLocalMode(false);
        }
        DlnaUtil.mainActionListener.onActionReceive(action);
    };

    /**
     * Play requests are handled on their own path; every other action works against the top
     * activity. A missing app context drops the action.
     */
    public static final ActionReceiveListener mainActionListener = action -> {
        if (BaseApp.gContext == null) {
            return;
        }
        if (action instanceof SetAVTransportURIAction) {
            KLog.info(TAG, "dlna action:SetAVTransportURIAction");
            // A play that arrives within the stop cold time is deferred by the rest of that time.
            // Example: cold time 2000 ms and a stop 500 ms ago give a 1500 ms delay on the main
            // thread.
            long diff = System.currentTimeMillis() - lastStopTime;
            if (diff < getStopPlayColdTime()) {
                // 距离上次停播太近，延时播放
                KLog.info(TAG, "dlna error, previous stopAction too near, delay " + diff);
                long delayTime = getStopPlayColdTime() - diff;
                KHandlerThread.runOnMainThread(() -> {
                    playDlnaUrl((SetAVTransportURIAction) action);
                }, delayTime <= 0 ? 500 : delayTime);
            } else {
                playDlnaUrl((SetAVTransportURIAction) action);
            }
        } else {
            // Only StopAction needs an IDLNAActivity on top. GetTransportInfoAction is answered
            // synchronously with the state DlnaCallbackHelper holds, and SubscribeAction is
            // matched by its name string.
            Activity curActivity = (Activity) BaseApp.gStack.getTopActivity();
            if (action instanceof StopAction) {
                KLog.info(TAG, "dlna action:StopAction");
                if (curActivity instanceof IDLNAActivity) {
                    KHandlerThread.runOnMainThread(() -> {
                        // Stamped on the main thread just before stopPlay, so the cold-time window
                        // starts when the stop actually runs.
                        lastStopTime = System.currentTimeMillis();
                        ((IDLNAActivity) curActivity).stopPlay();
                    });
                }
            } else if (action instanceof GetTransportInfoAction) {
                ((GetTransportInfoAction) action).setTransportState(DlnaCallbackHelper.transportState);
            } else if (action instanceof SeekAction) {
                KLog.info(TAG, "dlna action:SeekAction");
                long position = ((SeekAction) action).getPosition();
                ServiceCenter.getService(IDLNAVideoModule.class).seekPosition(curActivity, position);
            } else if (action instanceof UploadLogAction) {
                handleUploadLogAction((UploadLogAction) action);
            } else if (action instanceof DeviceInteractiveAction) {
                handleDeviceInteractiveAction((DeviceInteractiveAction) action);
            } else if ("SubscribeAction".equals(action.getActionName())) {
                handleSubscribeAction();
            }
        }
    };

    /**
     * Reads the positionTime query parameter. An empty url, a missing or empty parameter, or a
     * parse error gives 0. Example: "?positionTime=15000" returns 15000.
     */
    public static long getPositionTimeFromUrl(String url) {
        if (FP.empty(url)) {
            return 0;
        }
        try {
            Uri uri = Uri.parse(url);
            String positionTime = uri.getQueryParameter("positionTime");

            if (!FP.empty(positionTime)) {
                return NumberParser.parseLongOr(positionTime, 0);
            }
        } catch (Exception e) {
            KLog.error(TAG, "getPositionTimeFromUrl error: " + e.getMessage());
        }
        return 0;
    }


    /**
     * Same scheme for the videoId parameter; any failure yields 0.
     */
    public static long getVideoIdFromUrl(String url) {
        if (FP.empty(url)) {
            return 0;
        }
        try {
            Uri uri = Uri.parse(url);
            String positionTime = uri.getQueryParameter("videoId");

            if (!FP.empty(positionTime)) {
                return NumberParser.parseLongOr(positionTime, 0);
            }
        } catch (Exception e) {
            KLog.error(TAG, "getVideoIdFromUrl error: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Same scheme for the anchorId parameter.
     */
    public static long getAnchorIdFromUrl(String url) {
        if (FP.empty(url)) {
            return 0;
        }
        try {
            Uri uri = Uri.parse(url);
            String anchorId = uri.getQueryParameter("anchorId");

            if (!FP.empty(anchorId)) {
                return NumberParser.parseLongOr(anchorId, 0);
            }
        } catch (Exception e) {
            KLog.error(TAG, "getAnchorIdFromUrl error: " + e.getMessage());
        }
        return 0;
    }

    /**
     * Same scheme for the userId parameter.
     */
    public static long getUserIdFromUrl(String url) {
        if (FP.empty(url)) {
            return 0;
        }
        try {
            Uri uri = Uri.parse(url);
            String uid = uri.getQueryParameter("userId");

            if (!FP.empty(uid)) {
                return NumberParser.parseLongOr(uid, 0);
            }
        } catch (Exception e) {
            KLog.error(TAG, "getUserIdFromUrl error: " + e.getMessage());
        }
        return 0;
    }

    // 直播：uid、token、tokenType、appUA、anchorId
    // 点播: uid、videoId、positionTime
    public static void playDlnaUrl(SetAVTransportURIAction action) {
        // Values carried by the action win; a value of 0 or less falls back to the matching URL
        // query parameter.
        long curTime = System.currentTimeMillis();
        String url = action.getPlayURL();
        if (!checkPlayAllowed(url, curTime)) return;

        String metaData = action.getInArgument("CurrentURIMetaData");
        if (ServiceCenter.getService(IDLNALiveModule.class).checkIsLive(url, metaData)) {

            // Stamped only after checkPlayAllowed passes, so rejected requests do not extend the
            // 2000 ms window.
            lastCastPlayTime = curTime;

            long userId = action.getUserUid();
            if (userId <= 0) {
                userId = getUserIdFromUrl(url);
            }

            String token = action.getParamsValue("token");
            // With no token, the stored cast token is cleared. Otherwise user id, token type,
            // token and UA are stored before the live room opens.
            if (FP.empty(token)) {
                GlobalState.setDlnaToken(0, "", "", "");
            } else {
                String tokenType = action.getParamsValue("tokenType");
                String appUA = action.getParamsValue("appUA");
                GlobalState.setDlnaToken(userId, tokenType, token, appUA);
            }

            long anchorId = action.getAnchorId();
            if (anchorId <= 0) {
                anchorId = getAnchorIdFromUrl(url);
            }

            // In the foreground the module opens playback from the top activity. In the background
            // DLNAInvokeActivity is started instead, with 0 as the position for live.
            if (BaseApp.isForeGround()) {
                Activity curActivity = (Activity) BaseApp.gStack.getTopActivity();
                KLog.info(TAG, "start live activity from dlna");
                ServiceCenter.getService(IDLNALiveModule.class).startLive(curActivity, url, anchorId, userId, action.getBitrate(), true, "");
            } else {
                DLNAInvokeActivity.start(true, url, anchorId, 0, userId, action.getBitrate());
            }
        } else {
            // Stamped even when the URL turns out unsupported, so a retry within 2000 ms is also
            // rejected.
            lastCastPlayTime = curTime;

            if (ServiceCenter.getService(IDLNAVideoModule.class).checkIsVideo(url, metaData)) {

                long videoId = action.getVideoId();
                if (videoId <= 0) {
                    videoId = getVideoIdFromUrl(url);
                }

                long userId = action.getUserUid();
                if (userId <= 0) {
                    userId = getUserIdFromUrl(url);
                }

                long positionTime = action.getPositionTime();
                if (positionTime <= 0) {
                    positionTime = getPositionTimeFromUrl(url);
                }

                if (BaseApp.isForeGround()) {
                    Activity curActivity = (Activity) BaseApp.gStack.getTopActivity();
                    ServiceCenter.getService(IDLNAVideoModule.class).startVideo(curActivity, url, videoId, positionTime, userId, action.getBitrate(), true);
                } else {

                    DLNAInvokeActivity.start(false, url, videoId, positionTime, userId, action.getBitrate());
                }
            } else {
                // Unsupported URLs set STOPPED and show a toast.
                KLog.error(TAG, "not support this dlna play url");
                notifyTransportState(TransportState.STOPPED);
                TvToast.text(R.string.dlna_no_support);
            }
        }
    }

    /**
     * Checks run in order: repeat guard, startup screen, empty URL. Example: a last play at 10000
     * and a request at 11500 give 1500 < 2000, so the request is rejected without changing the
     * transport state. The other two rejections set STOPPED.
     */
    public static boolean checkPlayAllowed(String url, long curTime) {
        // 防止重复点击
        if (curTime - lastCastPlayTime < 2000) {
            KLog.error(TAG, "too frequently!!!");
            return false;
        }

        KLog.info(TAG, "DLNAUtil cast play, url:%s", url);
        // 如果是dlna触发开屏页，不播放
        if (BaseApp.gStack.getTopActivity() instanceof IStartupActivity) {
            KLog.error(TAG, "current is starting, ignore it");
            notifyTransportState(TransportState.STOPPED);
            return false;
        }

        if (FP.empty(url)) {
            KLog.error(TAG, "current dlna play url is null!!!!");
            notifyTransportState(TransportState.STOPPED);
            TvToast.text(R.string.dlna_url_null_hint);
            return false;
        }

        return true;
    }

    /**
     * The follow-up call with false runs 1000 ms later only when the first call returned true,
     * which handleBarrageSwitch does only when DLNA is disabled.
     */
    public static void handleSubscribeAction() {
        KLog.info(TAG, "handleSubscribeAction come");
        boolean sw = handleBarrageSwitch(true);
        if (sw) {
            KHandlerThread.runAsync(() -> {
                handleBarrageSwitch(false);
            }, 1000);
        }
    }

    //0是直播, 1是点播
    public static void handleDeviceInteractiveAction(DeviceInteractiveAction action) {
        // Unparseable types become 0 and are ignored, as is any type below 1.
        int type = NumberParser.parseIntOr(action.actionType(), 0);
        String content = action.actionData();
        // 登录内容含有凭据，不写入日志
        KLog.info(TAG, "handDeviceInteractiveAction:%s, %s", type, type == 3 ? "***" : content);
        if (type < 1) {
            return;
        }
        String[] data;
        if (type == 3) {   //登录，格式uid||account||password
            // Splitting on "||" turns "42||name||pw" into uid 42, account and password. Missing
            // parts read as null through SafeArrays, and an unparseable uid becomes -1.
            data = content.split("\\|\\|");
            if (FP.empty(data)) {
                return;
            }
            long uid = NumberParser.parseLongOr(SafeArrays.getString(data, 0, null), -1L);
            String account = SafeArrays.getString(data, 1, null);
            String password = SafeArrays.getString(data, 2, null);
            // Set before validation, so a bad payload is reported as a failed cast login ("0|-1")
            // rather than dropped.
            isLoginByDlna = true;
            if (uid < 0 || FP.empty(account) || FP.empty(password)) {
                notifyLoginUid(0, true);
            } else {
                // Pauses GlobalState before the login attempt; no result is sent from here.
                GlobalState.setPaused(true);
                ServiceCenter.getService(ILoginModule.class).tryLoginByOpt(uid, account, password);
            }
        } else {
            // Other types use "playType|payload", and only the second segment is forwarded. So
            // "1|abc" sends "abc" to the video module, and anything after a further "|" is
            // dropped. A negative or unparseable play type stops here.
            data = content.split("\\|");
            if (FP.empty(data)) {
                return;
            }

            int playType = NumberParser.parseIntOr(SafeArrays.getString(data, 0, null), -1);
            if (playType < 0) {
                return;
            }
            // Any non-zero value routes to the video module and is kept for getPlayType.
            DlnaUtil.playType = playType;
            if (playType == 0) {
                ServiceCenter.getService(IDLNALiveModule.class).handleInteractiveAction(type, SafeArrays.getString(data, 1, null));
            } else {
                ServiceCenter.getService(IDLNAVideoModule.class).handleInteractiveAction(type, SafeArrays.getString(data, 1, null));
            }
        }
    }

    /**
     * Content without the cast prefix gets it added and is always uploaded. Content that already
     * has it is uploaded only when key_dlna_panel_auto_log is on (default true). Debug builds show
     * a toast on the main thread, and the feedback suffix is appended last.
     */
    public static void handleUploadLogAction(UploadLogAction action) {
        KLog.info(TAG, "dlna action:UploadLogAction:%s, %s, %s", action.getUid(), action.getFeedBackType(), action.getContent());
        String content = action.getContent();
        if (content == null) {
            content = "";
        }
        if (!content.startsWith("[投屏]")) {
            content = "[投屏]" + content;
        } else {
            // 动态开关，控制投屏自动上传日志的开关
            boolean isEnid = ServiceCenter.getService(IDynamicConfigModule.class).
                    getBoolean("key_dlna_panel_auto_log", true);
            if (!isEnid) {
                KLog.info(TAG, "not allow upload log");
                if (ArkValue.debuggable()) {
                    KHandlerThread.runOnMainThread(() -> {
                        TvToast.text("收到app上传日志请求【仅在开发环境提示】," + "但是当前用户被过滤上传日志");
                    });
                }
                return;
            }
        }
        if (ArkValue.debuggable()){
            String finalContent = "收到app上传日志请求【仅在开发环境提示】" + content;
            KHandlerThread.runOnMainThread(() -> {
                TvToast.text(finalContent);
            });
        }
        // 投屏上报app端日志到云端
        content += "[来自APP反馈]";
        ServiceCenter.getService(IReportModule.class).reportLog(action.getFeedBackType(), content, action.getUid());
    }

    /**
     * Loaded once from dynamic config, with a 2000 ms default. A configured 0 is re-read on every
     * call, since 0 means not loaded.
     */
    public static long getStopPlayColdTime() {
        // 返回的是毫秒
        if (stopPlayColdTime == 0) {
            stopPlayColdTime = ServiceCenter.getService(IDynamicConfigModule.class).
                    getLong("key_dlna_stop_play_cold_time", 2000);
        }
        return stopPlayColdTime;
    }

    /**
     * Last play type from an interactive action; 0 until one arrives.
     */
    public static int getPlayType() {
        return playType;
    }
}
