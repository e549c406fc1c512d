/*
 * Sets up the network layer once per process. It restores a cached guid from a stored launch
 * response, builds a config wrapper from login state, dynamic config, experiments and server
 * hosts, creates the shared MtpMarsTransporter, and registers the Wup, HttpUrl, Unipacket and
 * KiwiWup protocols on NS. The guid lives in sGuidProperty and is loaded before the config is
 * built, so the wrapper starts with it. Later guids delivered through the wrapper's listener
 * overwrite the cache and are broadcast as NSEvent.OnGetGuidResult. The other static methods
 * forward to NS APIs without checking hasInit.
 */
package com.dallevex.ns;

import android.content.Context;

import androidx.annotation.NonNull;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.http.v2.wup.KiwiWupProtocol;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.FileUtils;
import com.duowan.biz.wup.JcePreference;
import com.duowan.biz.wup.WupHelper;
import app.core.ServerAddress;
import com.duowan.biz.wup.launch.LaunchWupFunction;
import com.duowan.kiwi.base.transmit.base.NetworkTestModule;
import com.dallevex.hal.HalConfig;
import com.dallevex.hysignal.biz.HySignalPushManager;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalError;
import com.dallevex.hysignal.jce.WSUserInfo;
import com.dallevex.mobile.experiment.ExperimentManager;
import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.NSDnsApi;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSPushControlApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.mtp.hyns.hysignal.HalConfigWrapper;
import com.dallevex.mtp.hyns.volley.HttpUrlProtocol;
import com.dallevex.mtp.hyns.volley.MtpVolleyTransporter;
import com.dallevex.mtp.hyns.wup.UnipacketProtocol;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.solletix.LoginProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HyNSHelper {

    public static final String TAG = "HyNSHelper";
    private static final String CONFIG_WUP_RSP = "wup_launch_rsp";
    private static final String CONFIG_WUP_RSP_DEBUG = "wup_launch_rsp_debug";
    /**
     * Set by the first init call, so every later call returns at once, even while the first one is
     * still running.
     */
    private static final AtomicBoolean sInitial = new AtomicBoolean(false);
    /**
     * Holds the current guid. It starts as null, which getGuid turns into an empty string.
     */
    private static final DependencyProperty<String> sGuidProperty = new DependencyProperty<>(null);
    /**
     * Persisted last launch response whose sGuid is the cached guid. Test environments read and
     * write a separate preference key.
     */
    private static final JcePreference<LiveLaunchRsp> sLaunchRsp = new JcePreference<>(new LiveLaunchRsp(), ArkValue.isTestEnv() ? CONFIG_WUP_RSP_DEBUG : CONFIG_WUP_RSP);

    /**
     * Shared by the Wup, Unipacket and KiwiWup protocols, and created at most once in
     * initMtpMarsTransporter.
     */
    private static MtpMarsTransporter sMtpMarsTransporter;

    /**
     * Needs both the flag and the transporter, because during init the flag is already true while
     * the transporter may still be null.
     */
    public static boolean hasInit() {
        return sInitial.get() && sMtpMarsTransporter != null;
    }

    /**
     * The guid cache must be loaded first, because getHalConfigWrapper hands sGuidProperty to the
     * builder. checkGuid then announces any guid that was already known from the cache.
     */
    public static void init(@NonNull final Context context, boolean simpleConfig) {
        if (sInitial.getAndSet(true)) {
            return;
        }
        initGuidCache();
        initHySignal(context, simpleConfig);
        checkGuid();
    }

    /**
     * The push manager is started and the app source pushed to the user-info API only after the
     * transporter and protocols have been registered on NS.
     */
    private static void initHySignal(@NonNull final Context context, boolean simpleConfig) {
        HalConfigWrapper halConfigWrapper = getHalConfigWrapper(context, simpleConfig);
        initMtpMarsTransporter(halConfigWrapper);
        // 注册 PushManager
        HySignalPushManager.getInstance().init();
        // 更新 appSrc
        NS.get(NSUserInfoApi.class).updateAppSrc(WupHelper.getHuYaAppSrc());

    }

    /**
     * Login state decides the user info. A logged-in user sends uid plus token and token type when
     * a udb token exists. Otherwise the last uid is sent with no token. Missing dynamic config or
     * experiment results become empty maps, so the builder never receives null for them.
     */
    @NonNull
    private static HalConfigWrapper getHalConfigWrapper(@NonNull Context context, boolean simpleConfig) {
        File cacheDir = FileUtils.getCacheDir(context, "HttpDnsCache");

        NSUserInfoApi.NSUserInfo.Builder userInfoBuilder = new NSUserInfoApi.NSUserInfo.Builder();
        boolean isLogined = ServiceCenter.getService(ILoginModule.class).isLogin();
        userInfoBuilder.setLogin(isLogined);
        if (isLogined) {
            userInfoBuilder.setUid(ServiceCenter.getService(ILoginModule.class).getUid());
            EventLogin.UdbToken udbToken = WupHelper.getUdbToken();
            if (udbToken != null) {
                userInfoBuilder.setToken(udbToken.token);
                userInfoBuilder.setTokenType(udbToken.tokenType);
            }
        } else {
            userInfoBuilder.setUid(ServiceCenter.getService(ILoginModule.class).getLastUid());
        }

        DynamicConfigInterface.DynamicConfigResult dcResult = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
        Map dcMap = dcResult != null ? dcResult.getMap() : new HashMap(0);
        IExperimentResult experimentResult = ServiceCenter.getService(IDynamicConfigModule.class).getExperiment();

        HalConfigWrapper.Builder builder = new HalConfigWrapper.Builder(context)
                .setGuidListener(new HalConfigWrapper.GuidListener() {
                    @Override
                    public void onGuid(String guid) {
                        // Empty guids and repeats of the current guid are dropped, so the cache
                        // write, the propagation and the event happen only when the guid actually
                        // changes.
                        if (FP.empty(guid) || guid.equals(getGuid())) {
                            return;
                        }

                        // A fresh response carrying only sGuid replaces the stored one, so other
                        // fields of an earlier launch response are not kept in the preference.
                        LiveLaunchRsp rsp = new LiveLaunchRsp();
                        rsp.setSGuid(guid);
                        sLaunchRsp.set(rsp);

                        // The new guid goes to the property first, so getGuid and the checkGuid
                        // call below both see it. It is then copied to the login proxy and the
                        // network test module.
                        sGuidProperty.set(guid);
                        LoginProxy.getInstance().setGuid(guid);
                        NetworkTestModule.getInstance().setGuid(guid);

                        checkGuid();
                    }
                })
                .setCacheDir(cacheDir.getAbsolutePath())
                .setAppSrc(WupHelper.getHuYaAppSrc())
                .setGuid(sGuidProperty.get())
                .setUserInfo(userInfoBuilder.build())
                .setUa(WupHelper.getHuYaUA())
                .setSimpleConfig(simpleConfig, false)
                .isNeedVerifyToken(false, true)
                .setDynamicConfig(dcMap)
                .setExperimentConfig(experimentResult != null ? experimentResult.getMap() : new HashMap(0))
                .setShortLinkHost(ServerAddress.getWsHostWithPort())
                .setLongLinkHost(ServerAddress.getWsApiHost())
                .setQuicLinkHost(ServerAddress.getWsApiHost())
                .setUserCustomHttpDnsHost(ServerAddress.getWsHostWithPort())
                .setTestIP(ServerAddress.getTestWsHost());
        HalConfigWrapper halConfigWrapper = builder.build();
        return halConfigWrapper;
    }

    /**
     * Synchronized together with the null check, so concurrent or repeated calls build only one
     * transporter and register the protocols once.
     */
    private static synchronized void initMtpMarsTransporter(HalConfigWrapper halConfigWrapper) {
        if (sMtpMarsTransporter != null) {
            return;
        }

        // The hosts are set again on the builder the wrapper holds, keeping them equal to the
        // current ServerAddress values when the transporter is built.
        HalConfig.Builder halConfigBuilder = halConfigWrapper.getHalConfig();
        halConfigBuilder.setShortLinkHost(ServerAddress.getWsHostWithPort());
        halConfigBuilder.setLongLinkHost(ServerAddress.getWsApiHost());
        halConfigBuilder.setQuicLinkHost(ServerAddress.getWsApiHost());
        halConfigBuilder.setUserCustomHttpDNSHost(ServerAddress.getWsHostWithPort());
        halConfigBuilder.setTestIP(ServerAddress.getTestWsHost());

        sMtpMarsTransporter = new MtpMarsTransporter(halConfigWrapper);

        // Wup and Unipacket both use the shared transporter and take their URL from
        // ServerAddress.getWsUrl.
        WupProtocol wupProtocol = new WupProtocol();
        wupProtocol.setTransporter(sMtpMarsTransporter);
        NS.initProtocol(WupProtocol.class, wupProtocol);
        // The URL is looked up for each request, so a later host change in ServerAddress applies without
        // registering the protocol again.
        NS.getProtocolImpl(WupProtocol.class).setUrlGetter((request, param) -> ServerAddress.getWsUrl());

        // The only protocol here with its own transporter: a Volley one instead of
        // sMtpMarsTransporter, and no URL getter is set.
        HttpUrlProtocol httpUrlProtocol = new HttpUrlProtocol();
        httpUrlProtocol.setTransporter(new MtpVolleyTransporter());
        NS.initProtocol(HttpUrlProtocol.class, httpUrlProtocol);

        UnipacketProtocol unipacketProtocol = new UnipacketProtocol();
        unipacketProtocol.setTransporter(sMtpMarsTransporter);
        NS.initProtocol(UnipacketProtocol.class, unipacketProtocol);
        NS.getProtocolImpl(UnipacketProtocol.class).setUrlGetter((request, param) -> ServerAddress.getWsUrl());

        // The instance initializer attaches the shared transporter before the anonymous protocol
        // is registered.
        NS.initProtocol(KiwiWupProtocol.class, new KiwiWupProtocol() {
            {
                setTransporter(sMtpMarsTransporter);
            }
        });

    }

    /**
     * Posts on the Ark event bus only for a non-empty guid, so listeners never receive an empty
     * one.
     */
    private static void checkGuid() {
        String guid = getGuid();
        if (!FP.empty(guid)) {
            ArkUtils.send(new NSEvent.OnGetGuidResult(guid));
        }
    }

    /**
     * Uses the stored preference unless it still holds its default value. Otherwise it falls back
     * to the launch function's cached data and copies it into the preference. With neither
     * available, sGuidProperty stays null and getGuid returns an empty string.
     */
    private static void initGuidCache() {
        LiveLaunchRsp cache = sLaunchRsp.get();
        if (cache != null && !sLaunchRsp.isDefault()) {
            KLog.info(TAG, "initCache from config");
        } else {
            cache = new LaunchWupFunction.doLaunch().getCache().data;
            if (cache != null) {
                sLaunchRsp.set(cache);
                KLog.info(TAG, "initCache from disc, rsp = %s", cache);
            }
        }
        if (cache != null) {
            sGuidProperty.set(cache.sGuid);
        }
    }

    /**
     * Never returns null: an unknown guid comes back as an empty string.
     */
    public static String getGuid() {
        String guid = sGuidProperty.get();
        return guid == null ? "" : guid;
    }

    public static void addPushListener(NSLongLinkApi.PushListener pushListener) {
        NSLongLinkApi longLinkApi = NS.get(NSLongLinkApi.class);
        longLinkApi.addPushListener(pushListener);
    }

    public static void updateFrequencyConfig(Map<String, String> frequencyConfig) {
        NSPushControlApi pushControlApi = NS.get(NSPushControlApi.class);
        pushControlApi.updateFrequencyConfig(frequencyConfig);
    }

    /**
     * A null map is handed to ExperimentManager unchanged but replaced by an empty map for the
     * long-link API.
     */
    public static void updateExperimentConfig(Map<String, String> experiment) {
        KLog.debug(TAG, "==updateExperimentManager:%s====", experiment == null ? " is null" : experiment);
        ExperimentManager.getInstance().setExperiment(experiment);
        NSLongLinkApi longLinkApi = NS.get(NSLongLinkApi.class);
        longLinkApi.updateExperimentConfig(experiment == null ? new HashMap<>(0) : experiment);
    }

    /**
     * When logged in, the token and token type come from the current udb token, or the token is
     * cleared if there is none. When logged out, the token is cleared and the given uid is
     * registered as anonymous through the signal client. Clearing the token leaves the token type
     * as it was.
     */
    public static void updateHuyaUid(long uid, boolean isLogin) {
        KLog.info(TAG, "==updateHuyaUid:%s, %s==", uid, isLogin);
        NSUserInfoApi userInfoApi = NS.get(NSUserInfoApi.class);
        userInfoApi.updateIsLogin(isLogin);
        userInfoApi.updateUid(uid);
        if (isLogin) {
            EventLogin.UdbToken udbToken = WupHelper.getUdbToken();
            if (udbToken != null) {
                userInfoApi.updateToken(udbToken.token);
                userInfoApi.updateTokenType(udbToken.tokenType);
            } else {
                userInfoApi.updateToken(null);
            }
        } else {
            userInfoApi.updateToken(null);
            registerAnonymousUid(uid);
        }
    }

    /**
     * Resolves one host through the NS DNS API with the caller's timeout. The third argument is
     * always passed as true.
     */
    public static String[] getIpsSync(String host, long overtime) {
        NSDnsApi MyDnsApi = NS.get(NSDnsApi.class);
        return MyDnsApi.getHostByName(host, overtime, true);
    }

    /**
     * Batch form of getIpsSync: each domain in the list maps to its resolved addresses, under the
     * same timeout and flag.
     */
    public static Map<String, String[]> getDomainIpMap(ArrayList<String> domainList, long overtime) {
        NSDnsApi MyDnsApi = NS.get(NSDnsApi.class);
        return MyDnsApi.getHostByNames(domainList, overtime, true);
    }

    public static Call newCall(Request request) {
        NSLongLinkApi longLinkApi = NS.get(NSLongLinkApi.class);
        return longLinkApi.newCall(request);
    }

    /**
     * Wraps the caller's listener so a null listener is accepted. Results are forwarded unchanged.
     */
    public static void registerGroup(ArrayList<String> groupList, final NSRegisterApi.RegisterPushMsgListener listener) {
        NSRegisterApi registerApi = NS.get(NSRegisterApi.class);
        registerApi.registerGroup(groupList, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void onRegisterSucceed(NSRegisterApi.RegistResultInfo info) {
                if (listener != null) {
                    listener.onRegisterSucceed(info);
                }
            }

            @Override
            public void onRegisterFailed(NSRegisterApi.RegistResultInfo info) {
                if (listener != null) {
                    listener.onRegisterFailed(info);
                }
            }
        });
    }

    /**
     * Like registerGroup, except each result is copied into a new RegistResultInfo that carries
     * only the group id and status before it reaches the listener.
     */
    public static void unRegisterLiveGroup(long liveId, final NSRegisterApi.UnRegisterPushMsgListener listener) {
        NSRegisterApi api = NS.get(NSRegisterApi.class);
        api.unRegisterLiveGroup(liveId, new NSRegisterApi.UnRegisterPushMsgListener() {
            @Override
            public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo registResultInfo) {
                if (listener != null) {
                    listener.onUnRegisterSucceed(new NSRegisterApi.RegistResultInfo(registResultInfo.getGroupId(), registResultInfo.getStatus()));
                }
            }

            @Override
            public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo registResultInfo) {
                if (listener != null) {
                    listener.onUnRegisterFailed(new NSRegisterApi.RegistResultInfo(registResultInfo.getGroupId(), registResultInfo.getStatus()));
                }
            }
        });
    }

    /**
     * Disconnects do nothing. The uid comes from the login module's anonymous uid, whereas
     * updateHuyaUid registers whatever uid it is given.
     */
    public static void onLinkStateChange(boolean connected) {
        // 连接建立且未登录时，注册匿名 uid
        if (connected && !ServiceCenter.getService(ILoginModule.class).isLogin()) {
            registerAnonymousUid(ServiceCenter.getService(ILoginModule.class).getAnonymousUid());
        }
    }

    /**
     * Sends the uid as a serialized WSUserInfo in a single attempt with retryCount 0. The callback
     * only logs data and error, so a failed registration is neither retried nor reported to
     * callers.
     */
    private static void registerAnonymousUid(long uid) {
        WSUserInfo userInfo = new WSUserInfo();
        userInfo.setLUid(uid);
        com.dallevex.hysignal.core.Request request = new com.dallevex.hysignal.core.Request.Builder()
                .cmdId(1)
                .cgi("/cmdid/1")
                .channel(2)
                .retryCount(0)
                .body(userInfo.toByteArray())
                .networkStatusSensitive(true)
                .build();
        HySignalClient.getInstance().newCall(request).enqueue(new HySignalClient.HySignalCallback() {
            @Override
            public void onResponse(byte[] data, HySignalError error) {
                KLog.info(TAG, "RegisterAnonymousUid onResponse data = %s, error:%s", data, error);
            }
        });
    }
}
