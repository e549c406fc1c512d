/*
 * Sets up the app's network stack once and keeps the device guid in sync with it. On first init it
 * restores a guid from a stored launch response or the launch call's cache. It then builds a
 * HalConfigWrapper from login state, dynamic and experiment config and server addresses, creates
 * one MtpMarsTransporter and registers protocols and API implementations with NS. The guid
 * listener given to the wrapper stores each new guid, passes it to login, transmit and statistics,
 * and posts NSEvent.OnGetGuidResult. The other static methods forward to NS APIs for push, DNS,
 * user info, long-link calls and push group registration.
 */
package com.dallevex.nftv.wup.ns;

import android.content.Context;
import android.text.TextUtils;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.http.v2.wup.KiwiWupProtocol;
import com.duowan.ark.util.KLog;
import com.dallevex.hal.HalConfig;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.jce.WSUserInfo;
import com.dallevex.mobile.experiment.ExperimentManager;
import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.NSDnsApi;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;
import com.dallevex.mtp.hyns.api.NSPushControlApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.NSVerifyApi;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.mtp.hyns.hysignal.HalConfigWrapper;
import com.dallevex.mtp.hyns.hysignal.HyVerifyImpl;
import com.dallevex.mtp.hyns.volley.HttpUrlProtocol;
import com.dallevex.mtp.hyns.volley.MtpVolleyTransporter;
import com.dallevex.mtp.hyns.wup.UnipacketProtocol;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.DynamicConfigInterface;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.wup.JcePreference;
import com.dallevex.nftv.wup.WupHelper;
import app.core.ServerAddress;
import com.dallevex.nftv.wup.launch.LaunchWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.dallevex.statistics.LiveStaticsicsSdk;
import com.raldavex.collections.ListEx;
import com.solletix.LoginProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.ConfigKeys;
import app.core.NSDnsApiImpl;
import app.core.NetLinkStatusManager;

public class HyNSHelper {

    public static final String TAG = "HyNSHelper";

    private static final String CONFIG_WUP_RSP = "wup_launch_rsp";
    private static final String CONFIG_WUP_RSP_DEBUG = "wup_launch_rsp_debug";

    /**
     * Makes init run its body once per process; getAndSet lets only the first caller through, even
     * when several threads call together.
     */
    private static final AtomicBoolean sInitial = new AtomicBoolean(false);
    /**
     * In-memory current guid; null until initGuidCache or the guid listener sets it, which is why
     * getGuid maps null to an empty string.
     */
    private static final DependencyProperty<String> sGuidProperty = new DependencyProperty<>(null);
    /**
     * Persisted launch response, stored under a different key in the test environment so test and
     * production guids stay apart; its default is an empty LiveLaunchRsp, which isDefault detects.
     */
    private static final JcePreference<LiveLaunchRsp> sLaunchRsp = new JcePreference<>(new LiveLaunchRsp(), ArkValue.isTestEnv() ? CONFIG_WUP_RSP_DEBUG : CONFIG_WUP_RSP);

    /**
     * One transporter shared by the Wup, Unipacket and Kiwi protocols; written once under the
     * class lock in initMtpMarsTransporter.
     */
    private static MtpMarsTransporter sMtpMarsTransporter;

    /**
     * Checks both flags because sInitial turns true before any setup work, so it alone can be true
     * while init is still building the transporter.
     */
    public static boolean hasInit() {
        return sInitial.get() && sMtpMarsTransporter != null;
    }

    public static void init(Context context, boolean simpleConfig) {
        if (sInitial.getAndSet(true)) return;

        CacheFileHelper.deleteHttpCacheIfNeeded();

        // The guid cache is loaded first so that the wrapper receives it through setGuid and the
        // empty-guid check in initHySignal sees it; checkGuid runs last to announce a cached guid.
        initGuidCache();
        initHySignal(context, simpleConfig);
        checkGuid();
    }

    private static void initHySignal(Context context, boolean simpleConfig) {
        HalConfigWrapper wrapper = getHalConfigWrapper(context, simpleConfig);
        // The transporter and protocols are set up from the wrapper before NS.get is called below.
        initMtpMarsTransporter(wrapper);

        NS.get(NSUserInfoApi.class)
                .updateAppSrc(WupHelper.getHuYaAppSrc());
        // No cached guid (first start): the launch call gives it to the same guid listener.
        if (FP.empty(getGuid())) {
            // NetOnly skips the cached response; fromCache is ignored and the listener's own
            // checks drop an empty or unchanged guid.
            new LaunchWupFunction.doLaunch() {
                @Override
                public void onResponse(LiveLaunchRsp rsp, boolean fromCache) {
                    wrapper.getGuidListener().onGuid(rsp.sGuid);
                }
            }.execute(CacheType.NetOnly);
        }
    }

    /**
     * Logged in, the user info gets the uid and, if present, the token and its type; logged out,
     * it gets the last uid and no token. A missing config or experiment result becomes an empty
     * map.
     */
    private static HalConfigWrapper getHalConfigWrapper(Context context, boolean simpleConfig) {
        File file = CacheFileHelper.getTypeDir(CacheFileHelper.CacheType.DNS);
        NSUserInfoApi.NSUserInfo.Builder builder = new NSUserInfoApi.NSUserInfo.Builder();
        boolean isLogin = ServiceCenter.getService(ILoginModule.class).isLogin();
        builder.setLogin(isLogin);
        if (isLogin) {
            builder.setUid(ServiceCenter.getService(ILoginModule.class).getUid());

            EventLogin.DefaultToken udb = WupHelper.getUdbToken();
            if (udb != null) {
                builder.setToken(udb.value);
                builder.setTokenType(udb.type);
            }
        } else {
            builder.setUid(ServiceCenter.getService(ILoginModule.class).getLastUid());
        }
        ConfigKeys.ConfigReader configResult = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
        Map<String, String> dynamicConfig = null == configResult ? new HashMap<>(0) : configResult.getMap();
        IExperimentResult experimentResult = ServiceCenter.getService(IDynamicConfigModule.class).getExperiment();
        Map<String, String> experimentConfig = experimentResult == null ? new HashMap<>(0) : experimentResult.getMap();
        return new HalConfigWrapper.Builder(context)
                .setGuidListener(guid -> {
                    if (!FP.empty(guid) && !guid.equals(getGuid())) {
                        LiveLaunchRsp rsp = new LiveLaunchRsp();
                        rsp.setSGuid(guid);
                        sLaunchRsp.set(rsp);
                        sGuidProperty.set(guid);
                        LoginProxy.getInstance().setGuid(guid);
                        ServiceCenter.getService(ITransmitService.class).setTestGuid(guid);
                        LiveStaticsicsSdk.setSguid(guid);
                        // Runs after the property is set, so the posted event carries the new
                        // guid.
                        checkGuid();
                    }
                })
                .setCacheDir(file.getAbsolutePath())
                .setAppSrc(WupHelper.getHuYaAppSrc())
                .setGuid(sGuidProperty.get())
                .setUserInfo(builder.build())
                .setUa(WupHelper.getHuYaUA())

                .setSimpleConfig(simpleConfig, false)
                .isNeedVerifyToken(false, true)
                .setDynamicConfig(dynamicConfig)
                .setExperimentConfig(experimentConfig)
                .setShortLinkHost(ServerAddress.getWsHostWithPort())
                .setLongLinkHost(ServerAddress.getWsApiHost())
                .setQuicLinkHost(ServerAddress.getWsApiHost())
                .setUserCustomHttpDnsHost(ServerAddress.getWsHostWithPort())
                .setTestIP(ServerAddress.getTestWsHost())
                .build();
    }

    /**
     * The lock plus the null check create the transporter at most once; the host values are
     * written into the wrapper's HalConfig builder before the transporter is constructed from the
     * wrapper.
     */
    private synchronized static void initMtpMarsTransporter(HalConfigWrapper halConfigWrapper) {
        // 初始化 MtpMarsTransporter
        if (sMtpMarsTransporter != null) {
            return;
        }

        // The hosts set here repeat those given to the wrapper builder; both copies read the same
        // ServerAddress getters.
        HalConfig.Builder config = halConfigWrapper.getHalConfig();
        config.setShortLinkHost(ServerAddress.getWsHostWithPort());
        config.setLongLinkHost(ServerAddress.getWsApiHost());
        config.setQuicLinkHost(ServerAddress.getWsApiHost());
        config.setUserCustomHttpDNSHost(ServerAddress.getWsHostWithPort());
        config.setTestIP(ServerAddress.getTestWsHost());

        // Built only after the hosts above are set, since it takes the wrapper that holds that
        // builder.
        sMtpMarsTransporter = new MtpMarsTransporter(halConfigWrapper);

        // 初始化 WupProtocol
        WupProtocol wupProtocol = new WupProtocol();
        wupProtocol.setTransporter(sMtpMarsTransporter);
        NS.initProtocol(WupProtocol.class, wupProtocol);
        // Every function name and id resolves to the same URL; the lambda calls
        // ServerAddress.getWsUrl each time a URL is needed, not once at setup.
        NS.getProtocolImpl(WupProtocol.class).setUrlGetter((funcName, funcId) -> ServerAddress.getWsUrl());

        // 初始化 HttpUrlProtocol
        HttpUrlProtocol httpUrlProtocol = new HttpUrlProtocol();
        // HTTP requests use their own Volley transporter rather than the shared one.
        httpUrlProtocol.setTransporter(new MtpVolleyTransporter());
        NS.initProtocol(HttpUrlProtocol.class, httpUrlProtocol);

        // 初始化 UnipacketProtocol
        UnipacketProtocol unipacketProtocol = new UnipacketProtocol();
        unipacketProtocol.setTransporter(sMtpMarsTransporter);
        NS.initProtocol(UnipacketProtocol.class, unipacketProtocol);
        NS.getProtocolImpl(UnipacketProtocol.class).setUrlGetter((funcName, funcId) -> ServerAddress.getWsUrl());

        // 初始化 KiwiWupProtocol
        NS.initProtocol(KiwiWupProtocol.class, new KiwiWupProtocol(){{
            // Instance initializer of an anonymous subclass, so the transporter is set before the
            // object reaches initProtocol.
            setTransporter(sMtpMarsTransporter);
        }});

        // The APIs served by implementations rather than by a protocol.
        NS.initProtocol(NSNetUtilApi.class, new NetLinkStatusManager());
        NS.initProtocol(NSDnsApi.class, new NSDnsApiImpl());
        NS.initProtocol(NSVerifyApi.class, new HyVerifyImpl());

    }

    /**
     * Posts the event only for a non-empty guid; called at the end of init and by the guid
     * listener after a change.
     */
    private static void checkGuid() {
        String guid = getGuid();
        if (!FP.empty(guid)) {
            ArkUtils.send(new NSEvent.OnGetGuidResult(guid));
        }
    }

    /**
     * Reads the stored response first; only when it is missing or still the default does it fall
     * back to the launch call's cache, copying that into the preference so later starts find it
     * there.
     */
    private static void initGuidCache() {
        LiveLaunchRsp rsp = sLaunchRsp.get();
        if (rsp == null || sLaunchRsp.isDefault()) {
            // data is null when the launch call has no cached response, leaving the guid unset.
            rsp = new LaunchWupFunction.doLaunch().getCache().data;
            if (rsp != null) {
                sLaunchRsp.set(rsp);
                KLog.info(TAG, "initCache from disc, rsp = %s", rsp);
            }
        } else {
            KLog.info(TAG, "initCache from config");
        }
        if (rsp != null) {
            // sGuid itself may be empty or null; getGuid and checkGuid cope with both.
            sGuidProperty.set(rsp.sGuid);
        }
    }

    /**
     * Never returns null, so callers can compare with equals or test emptiness directly.
     */
    public static String getGuid() {
        String guid = sGuidProperty.get();
        return guid == null ? "" : guid;
    }

    public static void onLinkStateChange(boolean connected) {
    }

    public static void addPushListener(NSLongLinkApi.PushListener pushListener) {
        NS.get(NSLongLinkApi.class)
                .addPushListener(pushListener);
    }

    public static void updateFrequencyConfig(Map<String, String> frequencyConfig) {
        NS.get(NSPushControlApi.class)
                .updateFrequencyConfig(frequencyConfig);
    }

    public static void updateExperimentConfig(Map<String, String> experimentConfig) {
        // Logs " is null" for a null map instead of the map contents.
        KLog.debug(TAG, "==updateExperimentManager:%s====", experimentConfig == null ? " is null" : experimentConfig);
        ExperimentManager.getDefault().setExperiment(experimentConfig);
        // ExperimentManager gets the argument as given, null included, while the long link always
        // gets a map, empty when the argument is null.
        NS.get(NSLongLinkApi.class)
                .updateExperimentConfig(null == experimentConfig ? new HashMap<>(0) : experimentConfig);
    }

    /**
     * Login flag and uid are updated first; the token is set from the stored token when logged in,
     * and cleared with null otherwise or when no token exists, in which case the token type is
     * left unchanged.
     */
    public static void updateHuyaUid(long uid, boolean isLogin) {
        KLog.info(TAG, "==updateHuyaUid:%s, %s==", uid, isLogin);
        NSUserInfoApi userInfoApi = NS.get(NSUserInfoApi.class);

        userInfoApi.updateIsLogin(isLogin);
        userInfoApi.updateUid(uid);

        if (isLogin) {
            EventLogin.DefaultToken udb = WupHelper.getUdbToken();
            if (udb != null) {
                userInfoApi.updateToken(udb.value);
                userInfoApi.updateTokenType(udb.type);
            } else {
                userInfoApi.updateToken(null);
            }
        } else {
            userInfoApi.updateToken(null);
        }
    }

    /**
     * Resolves one domain through the DNS API implementation registered at init, passing the
     * timeout through unchanged.
     */
    public static String[] getIpsSync(String domain, long timeout) {
        return NS.get(NSDnsApi.class)
                .getHostByName(domain, timeout, true);
    }

    /**
     * Batch form of getIpsSync, returning a map from each domain to its addresses.
     */
    public static Map<String, String[]> getDomainIpMap(ArrayList<String> domainList, long timeout) {
        return NS.get(NSDnsApi.class)
                .getHostByNames(domainList, timeout, true);
    }

    public static Call newCall(Request request) {
        return NS.get(NSLongLinkApi.class)
                .newCall(request);
    }

    /**
     * 注册推送分组
     */
    public static void registerGroup(ArrayList<String> subGroupIdList, NSRegisterApi.RegisterPushMsgListener listener) {
        // The wrapper listener lets callers pass null; results reach a non-null listener
        // unchanged.
        NS.get(NSRegisterApi.class)
                .registerGroup(subGroupIdList, new NSRegisterApi.RegisterPushMsgListener() {
                    @Override
                    public void onRegisterSucceed(NSRegisterApi.RegistResultInfo resultInfo) {
                        if (listener != null) {
                            listener.onRegisterSucceed(resultInfo);
                        }
                    }

                    @Override
                    public void onRegisterFailed(NSRegisterApi.RegistResultInfo resultInfo) {
                        if (listener != null) {
                            listener.onRegisterFailed(resultInfo);
                        }
                    }
                });
    }

    /**
     * 取消注册推送分组(支持批量操作)
     */
    public static void unRegisterGroup(ArrayList<String> unRegisterGroupIdList, NSRegisterApi.UnRegisterPushMsgListener listener) {
        // Null and empty ids are removed before the request; each result reaches the caller as a
        // new RegistResultInfo that copies only the group id and status.
        NS.get(NSRegisterApi.class)
                .unRegisterGroup(filterNullElement(unRegisterGroupIdList), new NSRegisterApi.UnRegisterPushMsgListener() {
                    @Override
                    public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo resultInfo) {
                        if (listener != null) {
                            listener.onUnRegisterSucceed(new NSRegisterApi.RegistResultInfo(resultInfo.getGroupId(), resultInfo.getStatus()));
                        }
                    }

                    @Override
                    public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo resultInfo) {
                        if (listener != null) {
                            listener.onUnRegisterFailed(new NSRegisterApi.RegistResultInfo(resultInfo.getGroupId(), resultInfo.getStatus()));
                        }
                    }
                });
    }

    /**
     * 过滤元素为空的数据
     * @param srcList 源数据
     * @return 新数据
     */
    private static ArrayList<String> filterNullElement(ArrayList<String> srcList) {
        // Always returns a new list, never null: ["a", null, "", "b"] becomes ["a", "b"], and a
        // null or empty source gives an empty list.
        ArrayList<String> resultList = new ArrayList<>();
        if (srcList == null || srcList.size() < 1) {
            return resultList;
        }
        for (String string : srcList) {
            if (!TextUtils.isEmpty(string)) {
                ListEx.add(resultList, string);
            }
        }
        return resultList;
    }

    /**
     * 取消注册直播间
     */
    public static void unRegisterLiveGroup(long subSid, NSRegisterApi.UnRegisterPushMsgListener listener) {
        // Same pattern as unRegisterGroup, keyed by the sub channel id instead of a list of group
        // ids.
        NS.get(NSRegisterApi.class)
                .unRegisterLiveGroup(subSid, new NSRegisterApi.UnRegisterPushMsgListener() {
                    @Override
                    public void onUnRegisterSucceed(NSRegisterApi.RegistResultInfo resultInfo) {
                        if (listener != null) {
                            listener.onUnRegisterSucceed(new NSRegisterApi.RegistResultInfo(resultInfo.getGroupId(), resultInfo.getStatus()));
                        }
                    }

                    @Override
                    public void onUnRegisterFailed(NSRegisterApi.RegistResultInfo resultInfo) {
                        if (listener != null) {
                            listener.onUnRegisterFailed(new NSRegisterApi.RegistResultInfo(resultInfo.getGroupId(), resultInfo.getStatus()));
                        }
                    }
        });
    }

    /**
     * Sends the uid, serialized as WSUserInfo, as one request through HySignalClient; the reply or
     * error is only logged.
     */
    private static void registerAnonymousUid(long uid) {
        WSUserInfo info = new WSUserInfo();
        info.setLUid(uid);

        // retryCount 0 limits the request to a single attempt.
        Request request = new Request.Builder()
                .cmdId(1)
                .cgi("/cmdid/1")
                .channel(2)
                .retryCount(0)
                .body(info.toByteArray())
                .networkStatusSensitive(true)
                .build();

        HySignalClient
                .getInstance()
                .newCall(request)
                .enqueue((data, error) -> KLog.info(TAG, "RegisterAnonymousUid onResponse data = %s, error:%s", data, error));
    }
}
