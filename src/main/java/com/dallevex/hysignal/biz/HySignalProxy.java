/*
 * Singleton bridge between the signal client and the rest of the app: it listens for pushes and
 * link changes, keeps the client's proxy IP lists in step with the launch response, and registers
 * push groups per presenter id. Pushes are handed to a dedicated handler thread and fanned out by
 * uri to every subscribed IDispatcher. Link changes are rebroadcast as OnLinkStateChange events. A
 * link coming up, like an anonymous-login event, triggers anonymous uid registration when the user
 * is not logged in. init must run before pushes arrive, since it creates the handler that onPush
 * posts to, and bindLiveLaunchRsp binds only once per process.
 */
package com.dallevex.hysignal.biz;

import android.os.Handler;
import android.os.HandlerThread;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveProxyValue;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.base.transmit.api.IDispatcher;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.login.api.ILoginModel;
import com.duowan.biz.login.api.ILoginModule;
import com.duowan.biz.wup.api.ILiveLaunchModule;
import com.duowan.livechannel.transimit.api.JoinChannelListener;
import com.duowan.module.ServiceRepository;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.hysignalwrapper.HySignalWrapper;
import com.dallevex.hysignalwrapper.RegistResultInfo;
import com.dallevex.hysignalwrapper.RegisterPushMsgListener;
import com.dallevex.hysignalwrapper.TafDataCenter;
import com.dallevex.hysignal.jce.WSUserInfo;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 进程单例，注册为 HySignalClient 的推送监听并分发推送消息。
 */
public class HySignalProxy implements PushListener2 {

    private static final String TAG = "HySignalProxy";

    /**
     * Started when the class loads and shared by every instance; all push dispatch runs serially
     * on its looper, away from the thread that delivers the push.
     */
    private static final HandlerThread sHysignalProxyPushMsgThread = ThreadUtils.newStartHandlerThread("HysignalProxyPushMsgThread");
    /**
     * Static so the bind-once rule in bindLiveLaunchRsp holds for the whole process; read and
     * written only under the lock taken there.
     */
    private static boolean sHasBindLaunchRsp = false;

    /**
     * Set when a non-null launch response arrives; volatile so the write from the binder callback
     * is visible to other threads.
     */
    private volatile boolean mIsDoLaunchSucceed = false;
    /**
     * Every receiver here gets each push's uri and payload, in subscription order.
     */
    private List<IDispatcher> mDispatchers = new ArrayList<>();
    /**
     * Null until init runs; onPush posts every message to it.
     */
    private Handler mPushHandler;

    private static HySignalProxy sInstance;

    /**
     * Lazily created under the class lock, so concurrent first calls still build one instance.
     */
    public static synchronized HySignalProxy getInstance() {
        if (sInstance == null) {
            sInstance = new HySignalProxy();
        }

        return sInstance;
    }

    private HySignalProxy() {
        // Registers with the event bus so the @Subscribe handler below receives anonymous-login
        // events.
        ArkUtils.register(this);
    }

    /**
     * Rebuilds both IP lists from scratch; a null input yields two empty lists, which are still
     * passed on to the client.
     */
    public void updateUrlList(List<LiveProxyValue> proxyListNew) {
        ArrayList<String> tvProxys = new ArrayList<>();
        ArrayList<String> wupProxys = new ArrayList<>();

        if (proxyListNew != null) {
            for (LiveProxyValue item : proxyListNew) {
                // Type 1 entries feed tvProxys and type 5 entries wupProxys; entries of any other
                // type are ignored.
                if (item.getEProxyType() == 1) {
                    for (String sItem : item.getSProxy()) {
                        // Only port-80 entries are kept: the trailing ':80' is cut off and the
                        // rest must pass isIpAddress, so a host name, or any entry on port 8080,
                        // is dropped.
                        if (sItem.endsWith(":80")) {
                            if (NetworkUtil.isIpAddress(sItem.substring(0, sItem.length()-3))) {
                                tvProxys.add(sItem.substring(0, sItem.length()-3));
                            }
                        }
                    }
                } else if (item.getEProxyType() == 5) {
                    for (String sItem : item.getSProxy()) {
                        if (sItem.endsWith(":80")) {
                            if (NetworkUtil.isIpAddress(sItem.substring(0, sItem.length()-3))) {
                                wupProxys.add(sItem.substring(0, sItem.length()-3));
                            }
                        }
                    }
                }
            }

        }

        HySignalClient.updateIpList(tvProxys, wupProxys);
    }

    public void onNetworkChange() {
        HySignalClient.onNetworkChange();
    }

    public void init() {
        KLog.debug(TAG, "HySignalProxy init");
        // The handler must exist before the listener is added below, or an immediate push would
        // find no handler.
        mPushHandler = new Handler(sHysignalProxyPushMsgThread.getLooper());

        HySignalClient.addPushListener(this);
        // Replays the current link status so subscribers learn the initial state without waiting
        // for the next change.
        onLinkStateChange(HySignalClient.getLinkStatus());

        HysignalDynamicModule hysignalDynamicModule = new HysignalDynamicModule();
        // Applies the config already loaded, then registers the module for later config events.
        hysignalDynamicModule.onDynamicConfig(ServiceCenter.getService(IDynamicConfigModule.class).getConfig());
        ArkUtils.register(hysignalDynamicModule);
    }

    /**
     * 绑定 LiveLaunchRsp，收到后更新长连地址，只允许绑定一次
     */
    public void bindLiveLaunchRsp() {
        // The check and set happen under the lock so only the first caller binds; any later call
        // goes to crashIfDebug and returns without binding.
        synchronized (this) {
            if (sHasBindLaunchRsp) {
                ArkUtils.crashIfDebug("has bind LiveLaunchRsp before");
                return;
            }

            sHasBindLaunchRsp = true;
        }


        ServiceRepository.instance().getService(ILiveLaunchModule.class).bindLiveLaunchRsp(this, new ViewBinder<HySignalProxy, LiveLaunchRsp>(true) {
            @Override
            public boolean bindView(HySignalProxy hySignalProxy, LiveLaunchRsp liveLaunchRsp) {
                KLog.info(TAG, "bindView liveLaunchRsp = %s", liveLaunchRsp);
                // A null response changes nothing; a non-null one marks launch success and
                // refreshes the proxy lists from its proxy list.
                if (liveLaunchRsp != null) {
                    mIsDoLaunchSucceed = true;

                    // 更新下长连IP列表
                    updateUrlList(liveLaunchRsp.getVProxyList());
                }
                return false;
            }
        });
    }

    /***
     * RegisterAnonymousUid
     * 未登录时注册匿名 uid
     */
    private void RegisterAnonymousUid(long anonymousUid) {
        WSUserInfo wsUserInfo = new WSUserInfo();
        wsUserInfo.setLUid(anonymousUid);
        // Sends the uid wrapped in WSUserInfo with retryCount 0, so a failed send is not retried;
        // the response is only logged.
        HySignalClient.newCall(new Request.Builder()
                .cmdId(1)
                .cgi("/cmdid/1")
                .channel(2)
                .retryCount(0)
                .networkStatusSensitive(true)
                .body(wsUserInfo.toByteArray())
                .build())
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(byte[] msg, int errType, int errCode) {
                        KLog.info(TAG, "RegisterAnonymousUid onResponse errType = %d, errCode = %d", errType, errCode);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onAnonymousLoginSuccess(ILoginModel.AnonymousLoginSucc event) {
        ILoginModule loginModule = ServiceCenter.getService(ILoginModule.class);
        long anonymousUid = loginModule.getAnonymousUid();
        KLog.info(TAG, "anonymousUid = %d", anonymousUid);
        // The event argument is never read, which lets onLinkStateChange call this with null;
        // registration happens only for a positive anonymous uid while not logged in.
        if (!loginModule.isLogin() && anonymousUid > 0) {
            KLog.info(TAG, "ready to goto RegisterAnonymousUid measure");
            RegisterAnonymousUid(anonymousUid);
        }
    }

    private static final String LIVE_GROUP_PREFIX = "live:";

    private static final String CHAT_GROUP_PREFIX = "chat:";

    private static final String SLIVE_GROUP_PREFIX = "slive:";

    private static final String SCHAT_GROUP_PREFIX = "schat:";


    /**
     * registerGroup 注册直播弹幕推送
     */
    public void registerGroup(long pid, String groupPassword, final JoinChannelListener joinChannelListener) {

        // A zero pid fails the join at once and registers nothing.
        if (pid == 0L) {
            KLog.error(TAG, "registerGroup pid = %s", pid);
            if (joinChannelListener != null) {
                joinChannelListener.onJoinFailed();
            }
            return;
        }

        List<String> groupIds = new ArrayList<String>();

        // Example: pid 42 with password 'abc' gives live:42, chat:42, slive:42-abc and
        // schat:42-abc; without a password, only the first two.
        groupIds.add(LIVE_GROUP_PREFIX + pid);
        groupIds.add(CHAT_GROUP_PREFIX + pid);

        if (!FP.empty(groupPassword)) {
            groupIds.add(SLIVE_GROUP_PREFIX + pid + "-" + groupPassword);
            groupIds.add(SCHAT_GROUP_PREFIX + pid + "-" + groupPassword);
        }

        HySignalWrapper.getInstance().registerGroup(groupIds, new RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(RegistResultInfo registResultInfo) {
                String groupId = registResultInfo.getGroupId();
                KLog.debug(TAG, "onRegisterSucceed groupId = %s", groupId);
                // Only results for ids starting with 'live:' reach the listener, so results for
                // the other prefixes are just logged; among those ids, one containing '-' takes
                // the password callback.
                if (groupId.startsWith(LIVE_GROUP_PREFIX) && joinChannelListener != null) {
                    if (groupId.contains("-")) {
                        joinChannelListener.onJoinPasswordSucceed();
                    } else {
                        joinChannelListener.onJoinSucceed();
                    }
                }
            }

            @Override
            public void onRegisterFailed(RegistResultInfo registResultInfo) {
                String groupId = registResultInfo.getGroupId();
                KLog.debug(TAG, "onRegisterFailed groupId = %s", groupId);
                if (groupId.startsWith(LIVE_GROUP_PREFIX) && joinChannelListener != null) {
                    if (groupId.contains("-")) {
                        joinChannelListener.onJoinPasswordFailed();
                    } else {
                        joinChannelListener.onJoinFailed();
                    }
                }
            }
        });
    }

    /***
     * 注销该主播 id 下已注册的所有分组
     */
    public void unRegisterGroup(long pid) {
        KLog.debug(TAG, "unRegisterGroup presenter id = %s", pid);
        List<String> pushGroupIdTmps = new ArrayList<>();
        List<String> pushGroupIds = new ArrayList<>();
        // Copies the registered keys first, so the loop runs over a snapshot instead of the map's
        // live key set.
        pushGroupIds.addAll(TafDataCenter.getInstance().getGroupPushRegisterMap().keySet());

        for (String groupId : pushGroupIds) {
            if (isKeyContainPid(groupId, pid)) {
                pushGroupIdTmps.add(groupId);
            }
        }

        if (pushGroupIdTmps.size() == 0) {
            KLog.debug(TAG, "unRegisterGroup groupIds size is 0");
            return;
        }
        HySignalWrapper.getInstance().unRegisterGroup(pushGroupIdTmps);
    }

    /**
     * 字符串包含Pid比较
     */
    private boolean isKeyContainPid(String groupIdKey, long currentPresenterId) {
        // Stays -1 for a key without ':', so such a key matches only pid -1.
        long keyPresenterId = -1;

        if (groupIdKey.contains(":")) {
            String tmp;
            // The pid sits between the first ':' and the first '-': both 'slive:42-abc' and
            // 'live:42' give 42.
            if (groupIdKey.contains("-")) {
                tmp = groupIdKey.substring(groupIdKey.indexOf(":") + 1, groupIdKey.indexOf("-"));
            } else {
                tmp = groupIdKey.substring(groupIdKey.indexOf(":") + 1);
            }

            keyPresenterId = Long.valueOf(tmp);
        }
        return keyPresenterId == currentPresenterId;
    }

    /**
     * Posted through ArkUtils on every link status change, carrying whether the link is up.
     */
    public static class OnLinkStateChange {
        public final boolean isConnected;

        public OnLinkStateChange(boolean isConnected) {
            this.isConnected = isConnected;
        }
    }

    @Override
    public void onLinkStateChange(final int linkStatus) {
        // 4 表示长连已建立
        boolean isConnected = linkStatus == 4;
        KLog.info(TAG, "onLinkStateChange =%b", isConnected);
        if (isConnected) {
            // Anonymous uid registration runs again whenever the link comes up, subject to the
            // same login checks.
            onAnonymousLoginSuccess(null);
        }
        ArkUtils.send(new OnLinkStateChange(isConnected));
    }

    @Override
    public void onPush(int uri, byte[] msg) {
    }

    @Override
    public void onPush(final HySignalMessage hySignalMessage) {

        // Each message is handled on the push thread in arrival order; an exception from a
        // receiver is logged and skips the remaining receivers for that message, but leaves the
        // thread running.
        mPushHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    KLog.debug(TAG, "onPush uri= %s, groupId = %s", hySignalMessage.getIUri(), hySignalMessage.getSGroupId());
                    dispatch(hySignalMessage.getIUri(), hySignalMessage.getSMsg());
                }catch (Exception e){
                    KLog.error(TAG, "onPush errorMsg=%s",e);
                }

            }
        });
    }

    /**
     * 写时复制，分发时无需加锁
     */
    public synchronized void subscribe(IDispatcher receiver) {
        // A receiver already present, by equals, is not added twice.
        if (!mDispatchers.contains(receiver)) {
            List<IDispatcher> dispatchers = new ArrayList<>(mDispatchers.size() + 1);
            dispatchers.addAll(mDispatchers);
            dispatchers.add(receiver);
            mDispatchers = dispatchers;
        }
    }

    public synchronized void unSubscribe(IDispatcher receiver) {
        // Removing an absent receiver leaves the list as is; otherwise the new list joins the
        // parts before and after the index, so [a, b, c] without b becomes [a, c].
        int index = mDispatchers.indexOf(receiver);
        List<IDispatcher> dispatchers;
        if (index != -1) {
            dispatchers = new ArrayList<>(mDispatchers.size() - 1);
            dispatchers.addAll(mDispatchers.subList(0, index));
            dispatchers.addAll(mDispatchers.subList(index + 1, mDispatchers.size()));
            mDispatchers = dispatchers;
        }
    }

    private void dispatch(int uri, byte[] msg) {
        // Reads the field once, so a concurrent subscribe or unSubscribe swaps in a new list
        // without affecting this loop.
        List<IDispatcher> receivers = mDispatchers;
        if (receivers != null) {
            for (IDispatcher receiver : receivers) {
                receiver.onTransmit(uri, msg);
            }
        }
    }
}
