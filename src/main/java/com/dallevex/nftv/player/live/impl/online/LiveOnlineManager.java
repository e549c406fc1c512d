/*
 * Reports a viewer's entry to and exit from a live channel to the server, and keeps a periodic
 * heartbeat going while they watch. Channel join and leave events from the event bus, and
 * login-state changes, all pass through isOnlineEventAllowed before an in or out event is sent.
 * The server's reply to an in event carries the heartbeat interval, which scheduleHeartBeat uses
 * to arm the shared heartBeatTimer. Each heartbeat reads the room ids, presenter uid, line index
 * and fps fresh from the live-info and multi-line services. register must run first so that bus
 * events and the login binding reach this object.
 */
package com.dallevex.nftv.player.live.impl.online;

import android.util.Log;

import com.duowan.HUYA.UserEventRsp;
import com.duowan.HUYA.UserHeartBeatReq;
import com.duowan.HUYA.UserId;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.data.transporter.Transporter;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfo;
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelConstant;
import com.dallevex.nftv.player.live.api.multiline.IMultiLineModule;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.wup.wupfunction.WupFunction;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.jetbrains.annotations.NotNull;

import app.core.AppInfoHelper;
import app.core.ConfigKeys;
import app.core.EasyTimer2;
import app.core.GlobalState;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnJoinChannelSuccess;
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.duowan.HUYA.eUserOperation;

public class LiveOnlineManager {
    private static final String TAG = "LiveOnlineModule";

    /**
     * Single timer for all heartbeat paths: scheduleHeartBeat arms it and stopHeartBeatTimer stops
     * it.
     */
    public final EasyTimer2 heartBeatTimer = new EasyTimer2();
    /**
     * Set from AppInfoHelper only when the login uid is non-zero, and never cleared here.
     * sendUserOutEvent sends nothing while it is still null.
     */
    public UserId userId = null;

    /**
     * Static and volatile, so one value is shared by every instance and seen across threads. It
     * starts true and is overwritten on each join with the event's needHeartbeat flag. A join that
     * needs no heartbeat therefore blocks in and out events until the next join.
     */
    public static volatile boolean isChannelJoined = true;

    /**
     * Subscribes to the bus for join and leave events and binds to login state. The binder wraps
     * onLoginStateChanged so that any Throwable is logged to both logs and reported as false
     * instead of escaping into the login module.
     */
    public void register() {
        ArkUtils.register(this);
        ServiceCenter.getService(ILoginModule.class).bindLoginState(this, new ViewBinder<LiveOnlineManager, EventLogin.LoginState>() {
            @Override
            public boolean bindView(LiveOnlineManager viewHolder, EventLogin.LoginState loginState) {
                try {
                    return onLoginStateChanged(loginState);
                } catch (Throwable e) {
                    KLog.error(TAG, "bindLoginState fail, loginState=" + loginState, e);
                    Log.e(TAG, "bindLoginState fail, loginState=" + loginState, e);
                    return false;
                }
            }
        });
    }

    /**
     * 是否允许发送在线信息
     */
    public final boolean isOnlineEventAllowed() {
        // Both conditions must hold: the last join asked for a heartbeat, and the DLNA flag in
        // GlobalState is off. Either one alone suppresses all in and out reports.
        return isChannelJoined && !GlobalState.isDlnaEnabled();
    }

    /**
     * 按间隔定时发送心跳，间隔最小 60 秒
     *
     * @param intervalSecond 每次上报间隔 单位秒
     */
    public final void scheduleHeartBeat(int intervalSecond) {
        if (ArkValue.debuggable()) {
            KLog.debug(TAG, "sendHeartBeat: interval = %d", intervalSecond);
        }

        // Clamps the interval to at least 60 seconds, then converts it to milliseconds. For
        // example, 30 becomes 60000 ms, 0 or a negative value becomes 60000 ms, and 120 becomes
        // 120000 ms.
        int interval = intervalSecond < 60 ? 60 : intervalSecond;
        heartBeatTimer.schedule(interval * 1000, new Runnable() {
            @Override
            public void run() {
                sendHeartBeat();
            }
        });
    }

    /**
     * Debug-logs the ids, then delegates unchanged to sendUserEventRequest. statOpType must be
     * non-null in debuggable builds, because its value() is read for the log.
     */
    public final void sendUserEvent(long channel, long subChannel, long presenterUid,
                              eUserOperation statOpType, String extensionInfo,
                              boolean isInFloatWindow) {
        if (ArkValue.debuggable()) {
            KLog.debug(TAG, "sendOnUserEvent: channel=(%d,%d),pid=%d,op=%s)", channel, subChannel, presenterUid, statOpType.value());
        }
        this.sendUserEventRequest(channel, subChannel, presenterUid, statOpType, extensionInfo, isInFloatWindow);
    }

    /**
     * Builds the request from the state at fire time, not from the ids sent with the in event, so
     * a line or fps change shows up in the next beat.
     */
    public final void sendHeartBeat() {
        int cdnLineIndex = ServiceCenter.getService(IMultiLineModule.class).getCurrentLineIndex();
        int currentFps = ServiceCenter.getService(IMultiLineModule.class).getLiveInfo().getFps();
        WupFunction.OnlineUiWupFunction.onUserHeartBeat beat = new WupFunction.OnlineUiWupFunction.onUserHeartBeat();
        final UserHeartBeatReq req = beat.getRequest();
        // The channel's top-level id goes into lTid and the sub-channel id into lSid.
        long tid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getSid();
        long sid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getSubSid();
        req.lTid = tid;
        req.lSid = sid;
        req.bWatchVideo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isLiving();
        req.lPid = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().getPresenterUid();
        req.tId = AppInfoHelper.getUserId();
        req.iFps = currentFps;
        req.eLineType = cdnLineIndex;
        // No result handling is attached here, so a failed beat leaves the timer untouched.
        beat.execute();
    }

    /**
     * 发送用户进出频道事件
     */
    public final void sendUserEventRequest(final long channel, final long subChannel,
                                     final long presenterUid, final eUserOperation op,
                                     final String extensionInfo, final boolean isInFloatWindow) {
        new WupFunction.OnlineUiWupFunction.onUserEvent(channel, subChannel, presenterUid, op, extensionInfo, isInFloatWindow) {

            @Override
            public void onResponse(UserEventRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                if (ArkValue.debuggable()) {
                    KLog.debug(TAG, "sendHeartBeat: response = %s", response);
                }

                // An out event stops the timer whatever the response. Any other op re-arms it with
                // the server interval only when a response object arrives; a null response leaves
                // the timer as it was.
                if (op == eUserOperation.USER_OUT) {
                    stopHeartBeatTimer();
                } else if (response != null) {
                    scheduleHeartBeat(response.iUserHeartBeatInterval);
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                super.onError(e, transporter);
                boolean isInChannel = ServiceCenter.getService(ILiveInfoModule.class).isInChannel();
                KLog.error(TAG, "sendUserEvent onError, inChannel = %b", isInChannel);
                // Only network-class failures change the timer. Other DataExceptions are just
                // logged. Both branches check the live channel state at failure time, not at send
                // time.
                if (e instanceof DataNetworkException) {
                    if (op == eUserOperation.USER_IN && isInChannel) {
                        scheduleHeartBeat(60);//进入频道事件网络失败，按默认间隔重试
                    }
                    if (op == eUserOperation.USER_OUT && !isInChannel) {//已离开频道，清掉定时器
                        stopHeartBeatTimer();
                    }
                }

            }
        }.execute();
    }


    /**
     * Always returns false to the binder. The Logining state returns early. Otherwise a non-zero
     * uid first caches userId, and then the config switch decides whether to re-report. With uid
     * 0, NoLogin and JOIN_SUCCESS, an out event is tried. With a non-zero uid it tries an in
     * event.
     */
    public final boolean onLoginStateChanged(EventLogin.LoginState loginState) {
        long uid = ServiceCenter.getService(ILoginModule.class).getUid();
        KLog.info(TAG, "onLoginUidChangedJoinChannel uid=%d", uid);
        if (loginState == EventLogin.LoginState.Logining) { //登录态流程，不用上报
            KLog.info(TAG, "loginState == Logining, return");
            return false;
        }

        if (uid != 0) {
            userId = AppInfoHelper.getUserId();
        }

        // The switch defaults to true when the key is absent, so re-reporting on a uid change is
        // on unless configured off.
        if (ServiceCenter.getService(IDynamicConfigModule.class).getBoolean(ConfigKeys.reenterWhenUidChangedKey, true)) {
            if (uid == 0) { //无uid,退出频道操作
                if (loginState == EventLogin.LoginState.NoLogin
                        && ServiceCenter.getService(ILiveInfoModule.class).getChannelStatus() == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS) {
                    sendUserOutEventIfAllowed();
                }
            } else {
                //已登录，重新发送进入频道事件
                if (ServiceCenter.getService(ITransmitService.class).pushService().getState() != 0) {
                    if (ServiceCenter.getService(ILiveInfoModule.class).getChannelStatus() == LiveChannelConstant.ChannelStatus.JOIN_SUCCESS) {
                        sendUserInEventIfAllowed();
                    }
                }
            }
        }
        return false;
    }

    public final void sendUserInEvent() {
        ServiceCenter.instance();
        ILiveInfoModule service1 = ServiceCenter.getService(ILiveInfoModule.class);
        ILiveInfo liveInfo = service1.getLiveInfo();
        // No in event is sent while getLiveTicket returns null. The ids come from the current live
        // info.
        if (service1.getLiveTicket() != null) {
            sendUserEvent(liveInfo.getSid(),liveInfo.getSubSid(), liveInfo.getPresenterUid(), eUserOperation.USER_IN, "", liveInfo.isLiving());
        }
    }

    public final void sendUserInEventIfAllowed() {
        boolean isAllowed = isOnlineEventAllowed();
        KLog.info(TAG, "sendUserIntEventEntrance:%s, %s", isChannelJoined, isAllowed);
        if (isAllowed) {
            sendUserInEvent();
        }
    }

    /**
     * Uses the cached userId and the current live info. Unlike sendUserEventRequest, a response
     * here re-arms the heartbeat with the server interval instead of stopping it, and an error is
     * only logged.
     */
    public final void sendUserOutEvent() {
        if (userId == null) {
            return;
        }
        final ILiveInfo liveInfo = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo();

        new WupFunction.OnlineUiWupFunction.onUserEvent(userId, liveInfo.getSid(), liveInfo.getSubSid(), liveInfo.getPresenterUid(), eUserOperation.USER_OUT, "", liveInfo.isLiving()) {
            @Override
            public void onResponse(UserEventRsp response, boolean isFromCache) {
                super.onResponse(response, isFromCache);
                if (ArkValue.debuggable()) {
                    KLog.debug(TAG, "sendHeartBeat: response = %s", response);
                }

                if (response != null) {
                    scheduleHeartBeat(response.iUserHeartBeatInterval);
                }
            }

            @Override
            public void onError(DataException e, Transporter<?, ?> transporter) {
                super.onError(e, transporter);
                boolean isInChannel = ServiceCenter.getService(ILiveInfoModule.class).isInChannel();
                KLog.error(TAG, "sendUserOutEvent onError, inChannel = %b", isInChannel);
            }
        }.execute();
    }

    public final void sendUserOutEventIfAllowed() {
        boolean isAllowed = isOnlineEventAllowed();
        KLog.info(TAG, "sendUserOutEventEntrance:%s, %s", isChannelJoined, isAllowed);
        if (isAllowed) {
            sendUserOutEvent();
        }
    }

    /**
     * Delivered on the posting thread. The flag is updated before the check, so this join's
     * needHeartbeat decides whether the in event goes out.
     */
    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onJoinChannel(OnJoinChannelSuccess event) {
        isChannelJoined = event.needHeartbeat;
        sendUserInEventIfAllowed();
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onLeaveChannel(@NotNull OnLeaveChannel event) {
        // Uses the ids carried in the event rather than the current live info, with null extension
        // info. It goes through sendUserEventRequest, so its response stops the timer. Unlike
        // sendUserOutEvent, it does not need userId.
        boolean isAllowed = isOnlineEventAllowed();
        KLog.info(TAG, "onLeaveChannel:%s, %s", isChannelJoined, isAllowed);
        if (isAllowed) {
            ILiveInfoModule service = ServiceCenter.getService(ILiveInfoModule.class);
            ILiveInfo liveInfo = service.getLiveInfo();
            sendUserEvent(event.sid,event.subSid, event.presenterUid, eUserOperation.USER_OUT, null, liveInfo.isLiving());
        }
    }

    public final void stopHeartBeatTimer() {
        heartBeatTimer.stop();
    }
}
