/*
 * Starts the NS network layer and wraps its DNS, long-link push, group registration and user-info
 * APIs in static helpers. init runs once. It restores the cached launch response to seed the guid,
 * builds an MtpConfig from login state, dynamic config and experiment maps, and creates the shared
 * MtpMarsTransporter. It then registers the protocol implementations with NS and broadcasts the
 * guid. The static fields initialized, guid, launchRsp and transporter hold the state that these
 * steps share. Most other helpers look up an API through NS.get and forward their arguments,
 * wrapping callbacks so that a null listener is ignored.
 */
package ryxq;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.http.v2.wup.KiwiWupProtocol;
import com.duowan.ark.util.KLog;
import com.dallevex.mobile.experiment.ExperimentManager;
import com.dallevex.mtp.hyns.MtpMarsTransporter;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSHttpProtocol;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.NSDnsApi;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSPushControlApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.volley.HttpUrlProtocol;
import com.dallevex.mtp.hyns.wup.UnipacketProtocol;
import com.dallevex.mtp.hyns.wup.WupProtocol;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.common.util.CacheFileHelper;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.ops.api.IExperimentResult;
import com.dallevex.nftv.transmit.api.ITransmitService;
import com.dallevex.nftv.wup.JcePreference;
import com.dallevex.nftv.wup.launch.LaunchWupFunction;
import com.dallevex.statistics.LiveStaticsicsSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class IpListLoader {
    /**
     * Set at the very start of init, before any setup work finishes, so isReady also checks that
     * the transporter exists.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * Current device guid, null until initCache or the guid listener sets it; getGuid turns null
     * into an empty string.
     */
    public static final DependencyProperty<String> guid = new DependencyProperty<>(null);
    /**
     * Persisted launch response; the key differs between test and production environments so their
     * cached values stay apart.
     */
    public static final JcePreference<LiveLaunchRsp> launchRsp = new JcePreference<>(new LiveLaunchRsp(), ArkValue.isTestEnv() ? "wup_launch_rsp_debug" : "wup_launch_rsp");
    /**
     * Written at most once, under the class lock in initTransporter; getTransporter reads it
     * without that lock.
     */
    public static MtpMarsTransporter transporter;

    public static MtpMarsTransporter getTransporter() {
        return transporter;
    }

    public static void addPushListener2(NSLongLinkApi.PushListener listener) {
        NS.get(NSLongLinkApi.class).addPushListener(listener);
    }

    /**
     * Sends nothing while the guid is null or empty, so early callers before initCache produce no
     * event.
     */
    public static void postGuidEvent() {
        String guid = getGuid();
        if (!FP.empty(guid)) {
            ArkUtils.send(new GuidEvent(guid));
        }
    }

    public static String getGuid() {
        String value = guid.get();
        return value != null ? value : "";
    }

    public static String[] resolveHost(String host, long timeout) {
        return NS.get(NSDnsApi.class).getHostByName(host, timeout, true);
    }

    /**
     * True only once init has begun and initTransporter has assigned the transporter.
     */
    public static boolean isReady() {
        return initialized.get() && transporter != null;
    }

    /**
     * Always returns a new list, never null, and drops null and empty entries; for example ["a",
     * null, "", "b"] becomes ["a", "b"].
     */
    public static ArrayList<String> filterNullElement(ArrayList<String> groups) {
        ArrayList<String> array = new ArrayList<>();
        if (groups == null || groups.size() < 1) {
            return array;
        }
        for (String group : groups) {
            if (!TextUtils.isEmpty(group)) {
                ListSafeOps.add(array, group);
            }
        }
        return array;
    }

    /**
     * Prefers the stored preference, and falls back to the disk cache of the launch call only when
     * the preference is null or still the default. A value found on disk is written back to the
     * preference. If neither source has a response, guid is left unchanged.
     */
    public static void initCache() {
        LiveLaunchRsp rsp = launchRsp.get();
        if (rsp == null || launchRsp.isDefault()) {
            rsp = (LiveLaunchRsp) new LaunchWupFunction.doLaunch().getCache().data;
            if (rsp != null) {
                launchRsp.set(rsp);
                KLog.info("HyNSHelper", "initCache from disc, rsp = %s", rsp);
            }
        } else {
            KLog.info("HyNSHelper", "initCache from config");
        }
        if (rsp != null) {
            guid.set(rsp.sGuid);
        }
    }

    public static Map<String, String[]> getDomainIpMap(ArrayList<String> domains, long timeout) {
        return NS.get(NSDnsApi.class).getHostByNames(domains, timeout, true);
    }

    /**
     * Builds the user info from the login module. When logged in it uses the current uid plus the
     * default token's value and type if one exists; otherwise it uses the last uid and sets no
     * token. A null dynamic config or experiment result is replaced with an empty map.
     */
    public static MtpConfig getHalConfigWrapper(@NonNull final Context context, boolean isDebug) {
        final File cacheDir = CacheFileHelper.getCacheDir(CacheFileHelper.CacheType.DNS);
        NSUserInfoApi.b.a builder = new NSUserInfoApi.b.a();
        boolean isLogin = ServiceCenter.getService(ILoginModule.class).isLogin();
        builder.b(isLogin);
        if(isLogin){
            builder.e(ServiceCenter.getService(ILoginModule.class).getUid());
            EventLogin.DefaultToken defaultToken = AppInfoHelper.getDefaultToken();
            if (defaultToken!=  null) {
                builder.c(defaultToken.value);
                builder.d(defaultToken.type);
            }
        }
        else {
            builder.e(ServiceCenter.getService(ILoginModule.class).getLastUid());
        }

        DynamicConfigs.IDynamicConfig dynamicConfig = ServiceCenter.getService(IDynamicConfigModule.class).getConfig();
        Map<String,String>map;
        if(dynamicConfig!=null){
            map = dynamicConfig.getMap();
        }else {
            map = new HashMap<>(0);
        }
        
        IExperimentResult result = ServiceCenter.getService(IDynamicConfigModule.class).getExperiment();


        // setGuid reads guid at build time, so initCache must run first or the config starts with
        // a null guid and relies on the listener below to receive one.
        return new MtpConfig.Builder(context)
                // a newly assigned guid is persisted and propagated to the other modules
                .setGuidListener(guidResult -> {
                    // Empty or unchanged guids are ignored, so repeated callbacks do not rewrite
                    // storage or resend events. A changed guid replaces the stored launch response
                    // with a fresh one that carries only the guid, then fans the value out to
                    // login, transmit and statistics before broadcasting it.
                    if (!FP.empty(guidResult) && !guidResult.equals(getGuid())) {
                        LiveLaunchRsp liveLaunchRsp = new LiveLaunchRsp();
                        liveLaunchRsp.setSGuid(guidResult);
                        launchRsp.set(liveLaunchRsp);
                        guid.set(guidResult);
                        ServiceCenter.getService(ILoginModule.class).setGuid(guidResult);
                        ServiceCenter.getService(ITransmitService.class).setTestGuid(guidResult);
                        LiveStaticsicsSdk.setSguid(guidResult);
                        postGuidEvent();
                    }
                })
                .setCacheDir(cacheDir.getAbsolutePath())
                .setAppSrc(AppInfoHelper.getAppKey())
                .setGuid(guid.get())
                .setUserInfo(builder.a())
                .setUserAgent(AppInfoHelper.getUserAgent())
                .setDebug(isDebug,false)
                .setFlags(false,true)
                .setDynamicConfig(map)
                .setExperimentConfig(result!=null? result.getMap() : new HashMap<>(0))
                .setWsHost(ServerAddress.getWsHostWithPort())
                .setWsApiHost(ServerAddress.getWsApiHost())
                .setBackupWsApiHost(ServerAddress.getWsApiHost())
                .setBackupWsHost(ServerAddress.getWsHostWithPort())
                .setTestIP(ServerAddress.getTestWsHost())
                .build();
    }

    /**
     * Double-checked under the class lock, so only the first config ever creates a transporter;
     * later calls with another config do nothing. The same ServerAddress hosts that the builder
     * set are applied again on the transporter config before construction.
     */
    public static void initTransporter(MtpConfig mtpConfig) {
        synchronized (IpListLoader.class) {
            if (transporter == null) {
                TransporterConfigs.TransporterConfig transporterConfig = mtpConfig.getTransporterConfig();
                transporterConfig.setWsHost(ServerAddress.getWsHostWithPort());
                transporterConfig.setWsApiHost(ServerAddress.getWsApiHost());
                transporterConfig.setBackupWsApiHost(ServerAddress.getWsApiHost());
                transporterConfig.setBackupWsHost(ServerAddress.getWsHostWithPort());
                transporterConfig.setTestIP(ServerAddress.getTestWsHost());
                transporter = new MtpMarsTransporter(mtpConfig);
                NSHttpProtocol protocol;
                protocol = new WupProtocol();
                protocol.setTransporter(transporter);
                NS.initProtocol(WupProtocol.class, protocol);
                // The registered instance is fetched back from NS to attach a URL getter that
                // always returns the ws host with port, whatever url and isTcp are.
                WupProtocol wup = NS.getProtocolImpl(WupProtocol.class);
                wup.setUrlGetter((url, isTcp) -> ServerAddress.getWsHostWithPort());
                protocol = new HttpUrlProtocol();
                // HTTP URL requests go through their own HttpUrlTransporter, not the shared
                // long-link transporter.
                protocol.setTransporter(new HttpUrlTransporter());
                NS.initProtocol(HttpUrlProtocol.class, protocol);
                protocol = new UnipacketProtocol();
                protocol.setTransporter(transporter);
                NS.initProtocol(UnipacketProtocol.class, protocol);
                UnipacketProtocol unp = NS.getProtocolImpl(UnipacketProtocol.class);
                unp.setUrlGetter((url, isTcp) -> ServerAddress.getWsHostWithPort());
                // The instance initializer calls getTransporter, which works only because the
                // field was assigned above; moving this registration earlier would hand it null.
                NS.initProtocol(KiwiWupProtocol.class, new KiwiWupProtocol() {
                    {
                        setTransporter(getTransporter());
                    }
                });
            }
        }
    }

    /**
     * getAndSet makes the body run once even under concurrent calls, but a second caller returns
     * at once while the first may still be setting up. Cache dirs are created before the config
     * reads the DNS cache dir, and initCache runs before initHySignal so the guid seed exists.
     */
    public static void init(@NonNull Context context, boolean isTest) {
        if (initialized.getAndSet(true)) {
            return;
        }
        KLog.info("HyNSHelper", "init start");
        CacheFileHelper.initCacheDirs();
        initCache();
        initHySignal(context, isTest);
        postGuidEvent();
        KLog.info("HyNSHelper", "init end");
    }

    /**
     * Creates the transporter first, then pushes the app key to the user-info API.
     */
    public static void initHySignal(@NonNull Context context, boolean isTest) {
        initTransporter(getHalConfigWrapper(context, isTest));
        NS.get(NSUserInfoApi.class).updateAppSrc(AppInfoHelper.getAppKey());
    }

    public static Call newCall2(TransportRequest request) {
        return NS.get(NSLongLinkApi.class).newCall(request);
    }

    /**
     * Each result is copied into a new NSRegisterApi.a built from result.a() and result.b() before
     * reaching the callback; a null callback drops the result.
     */
    public static void unRegisterLiveGroup2(long topMsgId, NSRegisterApi.UnRegisterPushMsgListener callback) {
        NS.get(NSRegisterApi.class).unRegisterLiveGroup(topMsgId, new NSRegisterApi.UnRegisterPushMsgListener() {
            @Override
            public void a(NSRegisterApi.a result) {
                if (callback != null) {
                    callback.a(new NSRegisterApi.a(result.a(), result.b()));
                }
            }

            @Override
            public void b(NSRegisterApi.a result) {
                if (callback != null) {
                    callback.b(new NSRegisterApi.a(result.a(), result.b()));
                }
            }
        });
    }

    /**
     * The token is cleared when logged out or when no default token exists; the token type is
     * updated only when a token is present.
     */
    public static void updateUserLogin(long lUid, boolean isLogin){
        KLog.info("HyNSHelper","==updateHuyaUid:%s, %s==", lUid, isLogin);
        NSUserInfoApi hal = NS.get(NSUserInfoApi.class);
        hal.updateIsLogin(isLogin);
        hal.updateUid(lUid);
        if (isLogin) {
            EventLogin.DefaultToken defaultToken = AppInfoHelper.getDefaultToken();
            if (defaultToken != null) {
                hal.updateToken(defaultToken.value);
                hal.updateTokenType(defaultToken.type);
            } else {
                hal.updateToken(null);
            }
        } else {
            hal.updateToken(null);
        }
    }

    /**
     * Unlike unRegisterGroup, groups are passed without filtering and results are forwarded as the
     * same objects.
     */
    public static void registerGroup(ArrayList<String> groups, NSRegisterApi.RegisterPushMsgListener callback) {
        NS.get(NSRegisterApi.class).registerGroup(groups, new NSRegisterApi.RegisterPushMsgListener() {
            @Override
            public void a(NSRegisterApi.a result) {
                if (callback != null) {
                    callback.a(result);
                }
            }

            @Override
            public void b(NSRegisterApi.a result) {
                if (callback != null) {
                    callback.b(result);
                }
            }
        });
    }

    public static void unRegisterGroup(ArrayList<String> groups, NSRegisterApi.UnRegisterPushMsgListener callback) {
        // Null and empty group names are removed before unregistering, and a null groups list
        // becomes an empty one.
        NS.get(NSRegisterApi.class).unRegisterGroup(filterNullElement(groups), new NSRegisterApi.UnRegisterPushMsgListener() {
            @Override
            public void a(NSRegisterApi.a result) {
                if (callback != null) {
                    callback.a(new NSRegisterApi.a(result.a(), result.b()));
                }
            }

            @Override
            public void b(NSRegisterApi.a result) {
                if (callback != null) {
                    callback.b(new NSRegisterApi.a(result.a(), result.b()));
                }
            }
        });
    }


    /**
     * ExperimentManager receives the map as given, even null, while the long-link API receives an
     * empty map in place of null.
     */
    public static void updateExperimentConfig(Map<String, String> map) {
        KLog.debug("HyNSHelper","==updateExperimentManager:%s====", map == null ? " is null" : map);
        ExperimentManager.f().setExperiment(map);
        NS.get(NSLongLinkApi.class).updateExperimentConfig(map == null ? new HashMap<>(0) : map);
    }

    public static void updateFrequencyConfig(Map<String, String> map) {
        NS.get(NSPushControlApi.class).updateFrequencyConfig(map);
    }

    public static void doNothing(boolean unusedFlag) {}
}
