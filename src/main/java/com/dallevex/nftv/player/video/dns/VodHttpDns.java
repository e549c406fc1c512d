/*
 * Singleton that keeps a list of video domain names, refreshes their domain-to-IP mapping through
 * HyNSHelper on a timer, and answers synchronous IP lookups. init runs the setup once: it fetches
 * domain names with a cache-first request, appends the domains passed in, and starts a timer that
 * refreshes the mapping at once and then every mUpdateDelayTime seconds. getIpsSync returns null
 * until init has run, returns IP literals as they are, and asks HyNSHelper for anything else.
 */
package com.dallevex.nftv.player.video.dns;

import com.dallevex.nftv.protocol.GetVideoWebDomainReq;
import com.dallevex.nftv.protocol.GetVideoWebDomainRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.nftv.wup.ns.HyNSHelper;
import com.dallevex.nftv.wup.videoinfo.VideoInfoWupFunction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class VodHttpDns {

    public static final String TAG = "VodHttpDns";
    /**
     * Used with matches, so the whole string must be four dot-separated groups of one to three
     * digits. Only the shape is checked, not the value range.
     */
    private static final Pattern PATTERN_IS_IP_ADDRESS = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
    //失效时间
    private static final long DEFAULT_EXPIRED_TIME = 150;
    private static VodHttpDns sInstance;
    /**
     * Static, so it is shared by the single instance and set as soon as init issues the request,
     * not when the request succeeds.
     */
    private static boolean sIsInitialized = false;
    private ArrayList<String> mDomainNames = new ArrayList<>();
    /**
     * In seconds, since the timer multiplies it by 1000. It is read once when the singleton is
     * built.
     */
    private volatile long mUpdateDelayTime = ServiceCenter.getService(IDynamicConfigModule.class).getLong("key_vod_domain_expired", DEFAULT_EXPIRED_TIME);
    private Timer mTimer;

    private VodHttpDns() {
        // Timer.schedule rejects a period of zero or less, so a non-positive config value falls
        // back to 150.
        if (mUpdateDelayTime <= 0) {
            mUpdateDelayTime = DEFAULT_EXPIRED_TIME;
        }
    }

    public static synchronized VodHttpDns getInstance() {
        if (sInstance == null) {
            sInstance = new VodHttpDns();
        }
        return sInstance;
    }

    public synchronized void init(ArrayList<String> liveVodDomain) {
        // Only the first call fetches; later calls are ignored, together with the lists they pass.
        if (!sIsInitialized) {
            getVideoWebDomainNames(liveVodDomain);
            sIsInitialized = true;
        }
    }

    private void getVideoWebDomainNames(final ArrayList<String> dynamicDomainList) {
        if (FP.empty(mDomainNames)) {
            VideoInfoWupFunction.GetVideoWebDomainNames function = new VideoInfoWupFunction.GetVideoWebDomainNames(new GetVideoWebDomainReq()) {
                @Override
                public void onResponse(GetVideoWebDomainRsp rsp, boolean isFromCache) {
                    super.onResponse(rsp, isFromCache);
                    if (rsp != null) {
                        // The server list replaces the current one. If rsp.domains is null, the
                        // extra domains are not added, but the timer still starts and each tick
                        // skips the lookup.
                        mDomainNames = rsp.domains;
                        if (mDomainNames != null) {
                            ListEx.addAll(mDomainNames, dynamicDomainList);
                        }
                        scheduleUpdateDns(true);
                    }
                }

                @Override
                public void onError(DataException e, boolean isFromCache) {
                    super.onError(e, isFromCache);
                    //只在mDomainNames不为空的情况下更新DNS,避免出现空域名获取到ip的情况
                    if (!FP.empty(mDomainNames)) {
                        scheduleUpdateDns(true);
                    }
                }
            };
            // With CacheFirst, onResponse can run for a cached answer, and cached and fresh
            // answers are handled the same way.
            function.execute(CacheType.CacheFirst);
        } else {
            scheduleUpdateDns(true);
        }
    }

    private void scheduleUpdateDns(boolean immediately) {
        mTimer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                getDomainIpMap();
            }
        };
        // With immediately true, the first run is at delay 0 and then every mUpdateDelayTime *
        // 1000 ms, for example 150 seconds gives a 150000 ms period.
        mTimer.schedule(timerTask, immediately ? 0 : mUpdateDelayTime * 1000, mUpdateDelayTime * 1000);
    }

    private void getDomainIpMap() {
        // The flag is read on every tick and defaults to true, so turning it off stops lookups
        // without stopping the timer.
        boolean useHttpDns = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("hyadr_vod_use_httpdns", true);
        KLog.info(TAG, "useHttpDns = " + useHttpDns);
        if (!useHttpDns) {
            return;
        }
        if (!FP.empty(mDomainNames)) {
            HyNSHelper.getDomainIpMap(mDomainNames, 0);
        } else {
            KLog.info(TAG, "getDomainIpMap ignore because domainNames empty");
        }
    }

    public String[] getIpsSync(String domainName) {
        // Before init this returns null, not an empty array.
        if (!sIsInitialized) {
            return null;
        }
        KLog.debug(TAG, "getIpsSync domainName = %s", domainName);
        if (isIpAddress(domainName)) {
            return new String[]{domainName};
        } else if (domainName == null) {
            return new String[0];
        } else {
            return HyNSHelper.getIpsSync(domainName, 0);
        }
    }

    private boolean isIpAddress(String host) {
        if (host == null) {
            return false;
        }
        return (PATTERN_IS_IP_ADDRESS.matcher(host).matches());
    }
}
