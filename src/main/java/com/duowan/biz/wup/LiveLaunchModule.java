/*
 * Holds the launch response (guid, client IP, proxy list) in a persisted preference and publishes
 * it to other components. On first use, ensureCacheResponse loads the response from the
 * preference, or else from the doLaunch function's cache. The constructor schedules two tasks. The
 * first runs onInit and registers for the redirect push. The second, passed 200 as a delay, calls
 * sendDoLaunch and re-sends on network changes while the guid is empty. Each response is
 * persisted, sent to the login proxy, the network test module and TafDataCenter, and set on a
 * bindable property. Redirect pushes strip stale IPs from DNS and from the cached proxy list.
 */
package com.duowan.biz.wup;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.HUYA.LiveProxyValue;
import com.duowan.HUYA.WSRedirect;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.def.Properties;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.biz.wup.api.ILiveLaunchModule;
import com.duowan.biz.wup.launch.LaunchWupFunction;
import com.duowan.kiwi.base.transmit.api.IPushService;
import com.duowan.kiwi.base.transmit.api.IPushWatcher;
import com.duowan.kiwi.base.transmit.api.ITransmitService;
import com.duowan.kiwi.base.transmit.base.NetworkTestModule;
import com.duowan.util.BindUtil;
import com.dallevex.httpdns.dns.HttpDns;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignalwrapper.TafDataCenter;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.solletix.LoginProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LiveLaunchModule extends AbsXService implements ILiveLaunchModule, IPushWatcher {

    private static final String TAG = "LiveLaunchModule";

    private static final String CONFIG_WUP_RSP = "wup_launch_rsp";
    private static final String CONFIG_WUP_RSP_DEBUG = "wup_launch_rsp_debug";

    public static final JcePreference<LiveLaunchRsp> sLaunchRsp;

    static {
        // Test and normal environments use different keys, so a response stored in one is never
        // read in the other.
        sLaunchRsp = new JcePreference<LiveLaunchRsp>(new LiveLaunchRsp(), ArkValue.isTestEnv() ? CONFIG_WUP_RSP_DEBUG : CONFIG_WUP_RSP);
    }
    /**
     * Once set, ensureCacheResponse only returns the preference value, so initCache runs at most
     * once even if it found nothing.
     */
    private static boolean sHasInitialized = false;

    /**
     * Returns "" when no response is available; the constructor's network observer uses that empty
     * value to decide whether to request again.
     */
    public static String getGuid() {
        LiveLaunchRsp rsp = ensureCacheResponse();
        if (rsp != null) {
            return rsp.getSGuid();
        }
        KLog.debug(TAG, "getGuid rsp is empty");
        return "";
    }

    private static LiveLaunchRsp ensureCacheResponse() {
        if (sHasInitialized) {
            return sLaunchRsp.get();
        } else {
            sHasInitialized = true; // 防止递归调用
            return initCache();
        }
    }

    @Nullable
    private static LiveLaunchRsp initCache() {
        // 如果还没进行过http请求，那么这个地方会从文件中加载LaunchRsp返回
        LiveLaunchRsp rsp = sLaunchRsp.get();
        // isDefault means the preference still holds the placeholder LiveLaunchRsp given at
        // construction, so the code falls back to the cached result of the doLaunch function.
        if (rsp != null && !sLaunchRsp.isDefault()) {
            KLog.info(TAG, "initCache from config");
        } else {
            rsp = (LiveLaunchRsp)new LaunchWupFunction.doLaunch().getCache().data;
            if (rsp != null) {
                // The cached value is copied into the preference, so later get calls return it
                // without reading the cache again.
                sLaunchRsp.set(rsp);
                KLog.info(TAG, "initCache from disc, rsp = %s", rsp);
            }
        }
        if (rsp != null) {
            notifyResponse(rsp);
        }
        return rsp;
    }

    /**
     * Set lazily in the first constructor task; onStop unregisters only if that task has already
     * assigned it.
     */
    private IPushService mPush;

    public LiveLaunchModule() {
        ThreadUtils.runAsyncOnCurrentThread(new Runnable() {
            @Override
            public void run() {
                onInit();
                // The push service is looked up only when needed. The uri registered below is the
                // same one onCastPush checks.
                if (mPush == null) {
                    mPush = ServiceCenter.getService(ITransmitService.class).pushService();
                }
                // WSRedirect 推送
                mPush.regCastProto(LiveLaunchModule.this, 1025305, WSRedirect.class);
            }
        });
        ThreadUtils.runAsyncOnCurrentThread(new Runnable() {
            @Override
            public void run() {
                sendDoLaunch();

                // Every network-type change triggers a new request while no guid is known, so a
                // launch that failed offline is retried when connectivity returns.
                Properties.networkType.getEntity().subscribe(new DependencyProperty.Observer<String>() {
                    @Override
                    public void onPropChange(String s) {
                        KLog.info(TAG, "network onPropChange value = %s", s);
                        // 请求未成功继续请求
                        if (FP.empty(getGuid())) {
                            sendDoLaunch();
                        }
                    }
                });
            }
        }, 200);
    }


    @Override
    public void onStop() {
        super.onStop();
        if (mPush != null) {
            mPush.unRegCastProto(this);
        }
    }

    private void onInit() {
        ensureCacheResponse();
    }

    public void sendDoLaunch() {
        // With no network nothing is sent; the network observer in the constructor is what
        // retries.
        if (ArkUtils.networkAvailable()) {
            new LaunchWupFunction.doLaunch() {
                @Override
                public void onResponse(LiveLaunchRsp liveLaunchRsp, boolean isFromCache) {
                    super.onResponse(liveLaunchRsp, isFromCache);
                    KLog.info(TAG, "doLaunch onResponse, client ip = %s sGuid = %s", liveLaunchRsp.getSClientIp(), liveLaunchRsp.getSGuid());
                    // getGuid still returns the previous guid here because the preference is
                    // updated only afterwards; the login proxy is told only when the guid changes.
                    if (!liveLaunchRsp.getSGuid().equals(getGuid())){
                        LoginProxy.getInstance().setHuyaua(liveLaunchRsp.getSGuid());
                    }

                    // The response is stored before notifyResponse, so code reacting to the
                    // property sees the same value through getGuid.
                    sLaunchRsp.set(liveLaunchRsp);
                    NetworkTestModule.getInstance().setGuid(liveLaunchRsp.getSGuid());

                    notifyResponse(liveLaunchRsp);
                }
            }.execute(CacheType.NetOnly);
        }
    }


    /**
     * A null or empty list returns at once. Otherwise the cached proxy list is edited on a
     * background task, and HySignalClient is told of a network change only when a response exists.
     */
    public void removeIps(final List<String> vRemoveIps) {
        KLog.info(TAG, "vRemoveIps =%s", vRemoveIps);
        if (FP.empty(vRemoveIps)) {
            return;
        }
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                removeIpFromPreferenceCache(vRemoveIps, sLaunchRsp);
                LiveLaunchRsp rsp = sLaunchRsp.get();
                if (rsp != null) {
                    HySignalClient.onNetworkChange();
                }
            }
        });
    }

    private static void removeIpFromPreferenceCache(List<String> removeIps, JcePreference<LiveLaunchRsp> preference) {
        LiveLaunchRsp rsp = preference.get();
        // Only a real stored response is edited, never the placeholder. The list is changed in
        // place and then set again so the change is persisted.
        if (rsp != null && !preference.isDefault()) {
            removeIpFromProxyList(rsp.getVProxyList(), removeIps);
            preference.set(rsp);
        }
    }

    /**
     * For example, a proxy of type 1 with sProxy ["a", "b"] and ipList ["b"] ends with ["a"];
     * entries of other types are left as they are.
     */
    private static void removeIpFromProxyList(List<LiveProxyValue> proxyList, List<String> ipList) {
        if (FP.empty(proxyList) || FP.empty(ipList)) {
            return;
        }
        for (LiveProxyValue value : proxyList) {
            // 只处理代理类型 1 和 5
            if (value.getEProxyType() == 1 || value.getEProxyType() == 5) {
                ArrayList<String> proxyIPList = value.getSProxy();
                if (proxyIPList != null) {
                    // The lock is taken on the list itself, so removal is serialized with any
                    // other code that synchronizes on the same list.
                    synchronized (proxyIPList) {
                        Iterator<String> iterator = proxyIPList.iterator();
                        while (iterator.hasNext()) {
                            String hostStr = iterator.next();
                            for (String remoteIp : ipList) {
                                if (hostStr != null && hostStr.equals(remoteIp)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCastPush(int uri, Object data) {
        // Other uris are ignored. The same stale IPs are removed from the DNS resolver and from
        // the cached launch response.
        if (uri == 1025305) {
            WSRedirect rsp = (WSRedirect) data;
            // 过期dns，去除当前IP
            HttpDns.getInstance().removeIps(rsp.getVRemoveIps());
            removeIps(rsp.getVRemoveIps());
        }
    }

    /**
     * Static so that initCache can publish a response before any module instance exists. It feeds
     * both the signalling layer's guid and the bindable property.
     */
    private static void notifyResponse(@NonNull final LiveLaunchRsp response) {
        // hysignal
        TafDataCenter.getInstance().setGuid(response.getSGuid());
        sLiveLaunchRspProperty.set(response);
    }



    /**
     * Starts as null, so getClientIp returns "" and bound views see null until the first response
     * is published.
     */
    private static final DependencyProperty<LiveLaunchRsp> sLiveLaunchRspProperty = new DependencyProperty<>(null);

    @Override
    public <V> void bindLiveLuanchRspProperty(V object, ViewBinder<V, LiveLaunchRsp> binder) {
        BindUtil.bindingView(object, sLiveLaunchRspProperty, binder);
    }

    @Override
    public <V> void unBindLiveLuanchRspProperty(V object) {
        BindUtil.unbinding(object, sLiveLaunchRspProperty);
    }

    @Override
    @NonNull
    public String getClientIp() {
        String ip = "";
        LiveLaunchRsp rsp = sLiveLaunchRspProperty.get();
        if (rsp != null && !TextUtils.isEmpty(rsp.sClientIp)) {
            ip = rsp.sClientIp;
        }
        return ip;
    }

}
