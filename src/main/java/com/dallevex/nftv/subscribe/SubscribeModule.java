/*
 * Runs subscription actions for a room through remote WUP requests: reading the subscribe state,
 * subscribing and unsubscribing. Each public method acts only while the login service reports a
 * logged-in user; otherwise nothing is sent and the callback never fires. Every request is an
 * anonymous subclass built per call and executed at once, so the module keeps no shared state.
 * Results go to the optional callback and are also posted as event objects through ArkUtils.send.
 * Subscribe errors are decoded from the raw error response so the server's message can be shown.
 */
package com.dallevex.nftv.subscribe;

import android.support.annotation.Nullable;

import com.duowan.HUYA.Activity;
import com.duowan.HUYA.ModRelationRsp;
import com.duowan.HUYA.SubscribeStatusResp;
import com.duowan.HUYA.Subscriber;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.subscribe.api.ISubscribeModule;
import com.dallevex.nftv.userinfo.api.IUserInfoModule;
import com.dallevex.nftv.util.module.AsyncCallBack;
import com.dallevex.nftv.wup.gamelive.GameLiveWupFunction;
import com.dallevex.nftv.wup.huyauserui.KiwiUserUiWupFunction;
import com.dallevex.oak.componentkit.service.AbsXService;

import org.jetbrains.annotations.NotNull;

import app.core.ActivityUtils;
import app.core.AppInfoHelper;
import app.core.ReportUtil2;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class SubscribeModule extends AbsXService implements ISubscribeModule {

    public static final String TAG = "SubscribeModule";

    /**
     * Returns null when the error or its response body is missing. Otherwise it decodes the
     * response bytes into a new ModRelationRsp and returns whatever the parse yields.
     */
    @Nullable
    private ModRelationRsp checkErrorAndGetRsp(WupError error) {
        if(error != null && error.mResponse!=null){
            ModRelationRsp rsp=new ModRelationRsp();
            return AppInfoHelper.parseJce(error.mResponse.toByteArray(),rsp);
        }else{
            KLog.warn(TAG, "checkErrorAndGetRsp error invalid: %s", error);
            return null;
        }
    }

    private void updateSubscribeState(final long roomId, @Nullable final AsyncCallBack<SubscribeState> callback) {
        KLog.debug(TAG, "updateSubscribeState " + roomId);
        Subscriber subscriber = new Subscriber();
        // The subscriber is keyed by the logged-in uid and the activity by the room id, both as
        // decimal strings; the numeric types are sent as they stand.
        subscriber.iType = 1;
        subscriber.sKey = String.valueOf(ServiceCenter.getService(ILoginModule.class).getUid());
        Activity activity = new Activity();
        activity.iType = 2;
        activity.sKey = String.valueOf(roomId);

        new GameLiveWupFunction.getSubscribeStatus(subscriber, activity) {
            @Override
            public void onResponse(SubscribeStatusResp response, boolean fromCache) {
                super.onResponse(response, fromCache);
                if (callback != null) {
                    // Only iStatus == 1 counts as subscribed; any other value gives false. The int
                    // count is widened to long inside SubscribeState.
                    SubscribeState subscribeState = new SubscribeState(
                            roomId,
                            (response.iStatus == 1),
                            true,
                            response.iSubscribedCount);
                    callback.onResponse(subscribeState, fromCache);
                }
                // The state event is posted whether or not a callback was given, so listeners stay
                // in sync even for callback-less calls.
                IUserInfoModule.SubscribeParams subscribeParams = new IUserInfoModule.SubscribeParams(roomId, true,
                        (response.iStatus == 1));
                ArkUtils.send(subscribeParams);
            }

            @Override
            public void onError(DataException error, boolean fromCache) {
                super.onError(error, fromCache);
                if (callback != null) {
                    // Error code 0 marks a failed status query; unsubscribe failures use 1.
                    callback.onError(0, error.toString(), fromCache);
                }
                // On failure the event carries false for both flags, so listeners cannot tell "not
                // subscribed" apart from "unknown".
                IUserInfoModule.SubscribeParams subscribeParams = new IUserInfoModule.SubscribeParams(roomId, false, false);
                ArkUtils.send(subscribeParams);
            }
        }.execute(CacheType.NetOnly);
    }

    @Override
    public void getSubscribeState(long roomId, boolean forceRefresh, AsyncCallBack<SubscribeState> back) {
        // forceRefresh is not used: every logged-in call goes to the network (NetOnly), and a
        // logged-out call returns with no callback.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            updateSubscribeState(roomId, back);
        }
    }

    @Override
    public void subscribeTo(final long roomId, @Nullable final AsyncCallBack<IUserInfoModule.SubscribeInfo> callback) {
        KLog.info(TAG, "subscribe " + roomId);
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.addSubscribe(roomId) {
                @NotNull
                private IUserInfoModule.SubscribeInfo getErrorSubscribeEvent(ModRelationRsp rsp) {
                    // A server message that starts with the quota-full prefix is replaced by the
                    // full quota-full text; any other message is passed through unchanged.
                    return rsp.sMessage.startsWith("您的订阅数量已满，请提升用户等级")
                            ? new IUserInfoModule.SubscribeInfo(roomId, false, "您的订阅数量已满，请提升用户等级才可继续订阅")
                            : new IUserInfoModule.SubscribeInfo(roomId, false, rsp.sMessage);
                }

                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    ReportUtil2.reportEventWithArg("success/subscription", "已登录订阅");
                    // The success event is posted before the callback runs, so listeners see it
                    // first.
                    IUserInfoModule.SubscribeInfo subscribeInfo = new IUserInfoModule.SubscribeInfo(roomId, true, "");
                    ArkUtils.send(subscribeInfo);
                    if (callback != null) {
                        callback.onResponse(subscribeInfo, fromCache);
                    }
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    WupError wupError = ActivityUtils.getWupError(error);
                    ModRelationRsp rsp = checkErrorAndGetRsp(wupError);
                    // On this path only the failure event is posted and the callback is not
                    // invoked.
                    if (rsp == null) {
                        KLog.warn(TAG, "subscribe-onError rsp is null");
                        ArkUtils.send(new IUserInfoModule.SubscribeInfo(roomId, false, ""));
                        return;
                    }
                    if (callback != null) {
                        // A decoded error reaches the callback through onResponse as a
                        // SubscribeInfo marked unsuccessful, not through onError, and no event is
                        // posted on this path.
                        callback.onResponse(getErrorSubscribeEvent(rsp), fromCache);
                    }
                }
            }.execute();
        }
    }

    @Override
    public void unSubscribeTo(final long roomId, @Nullable final AsyncCallBack<IUserInfoModule.WatchHistoryId> callback) {
        KLog.debug(TAG, "unSubscribe " + roomId);
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            new KiwiUserUiWupFunction.delSubscribe(roomId) {
                @Override
                public void onResponse(ModRelationRsp response, boolean fromCache) {
                    super.onResponse(response, fromCache);
                    // Unsubscribe results travel as WatchHistoryId(roomId, success) both to
                    // listeners and to the callback.
                    IUserInfoModule.WatchHistoryId watchHistoryId = new IUserInfoModule.WatchHistoryId(roomId, true);
                    ArkUtils.send(watchHistoryId);
                    if (callback != null) {
                        callback.onResponse(watchHistoryId, fromCache);
                    }
                }

                @Override
                public void onError(DataException error, boolean fromCache) {
                    super.onError(error, fromCache);
                    ArkUtils.send(new IUserInfoModule.WatchHistoryId(roomId, false));
                    if (callback != null) {
                        // Failure is reported with code 1 and an empty message after the failure
                        // event is posted.
                        callback.onError(1, "", fromCache);
                    }
                }
            }.execute();
        }
    }
}
