/*
 * Resolves video host names to IP addresses through HyNSHelper for the video player. One shared
 * instance is set up once by init. Init fetches the video web domain list with a cache-first WUP
 * request, appends the caller's extra domains, and asks HyNSHelper to resolve the list when
 * "hyadr_vod_use_httpdns" is on. getIpsSync then returns null before init, the input itself for
 * dotted IPv4 text, an empty array for null, and otherwise HyNSHelper's answer.
 */
package com.dallevex.nftv.videoplayer.dns;

import android.support.annotation.NonNull;

import com.dallevex.nftv.protocol.GetVideoWebDomainReq;
import com.dallevex.nftv.protocol.GetVideoWebDomainRsp;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.videoinfo.VideoInfoWupFunction;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.ns.HyNSHelper;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.raldavex.collections.ListEx;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VodHttpDns {
    public static final String TAG = "VodHttpDns";
    private static VodHttpDns sInstance;
    private static final Pattern PATTERN_IS_IP_ADDRESS
            = Pattern.compile("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
    /**
     * This flag is set as soon as the domain request is issued, not when its answer arrives.
     */
    private static boolean sIsInitialized = false;

    private ArrayList<String> mDomainNames = new ArrayList<>();

    private VodHttpDns() {
    }

    public static synchronized VodHttpDns getInstance() {
        if (sInstance == null) {
            sInstance = new VodHttpDns();
        }
        return sInstance;
    }

    /**
     * Runs once per process, and later calls return at once even with other extra domains. Being
     * synchronized stops two first calls from both starting the request.
     */
    public synchronized void init(@NonNull ArrayList<String> extraDomainList) {

        if (sIsInitialized) {
            return;
        }

        getVideoWebDomainNames(extraDomainList);

        sIsInitialized = true;
    }

    private void getVideoWebDomainNames(@NonNull ArrayList<String> extraDomainList) {
        // When a domain list is already held, the request is skipped and that list is resolved
        // directly.
        if (FP.empty(mDomainNames)) {
            new VideoInfoWupFunction.GetVideoWebDomainNames(new GetVideoWebDomainReq()) {
                @Override
                public void onResponse(GetVideoWebDomainRsp response, boolean isFromCache) {
                    super.onResponse(response, isFromCache);

                    if (response != null) {
                        // The server's list replaces the held one, and extra domains are appended
                        // only when it is non-null.
                        mDomainNames = response.domains;
                        if (mDomainNames != null)
                            ListEx.addAll(mDomainNames,extraDomainList);

                        updateDnsRegularly();
                    }

                }

                @Override
                public void onError(DataException exception, boolean isFromCache) {
                    super.onError(exception, isFromCache);

                    // With no domains cached or fetched, there is nothing to resolve.
                    if (FP.empty(mDomainNames)) {
                        return;
                    }

                    updateDnsRegularly();
                }
            }.execute(CacheType.CacheFirst);
        } else {
            updateDnsRegularly();
        }
    }

    private void updateDnsRegularly() {
        getDomainIpMap();
    }

    private void getDomainIpMap() {
        boolean useHttpDns = ServiceCenter.getService(IDynamicConfigModule.class).getBoolean("hyadr_vod_use_httpdns", true);
        KLog.info(TAG, "useHttpDns = " + useHttpDns);

        // The default is true, so a missing config value keeps HTTP DNS on.
        if(!useHttpDns) return;

        if(!FP.empty(mDomainNames))
            HyNSHelper.getDomainIpMap(mDomainNames, 0L);
        else KLog.info(TAG,"getDomainIpMap ignore because domainNames empty");
    }


    public String[] getIpsSync(String domainName) {
        if (!sIsInitialized) {
            return null;
        }

        KLog.debug(TAG, "getIpsSync domainName = %s", domainName);

        if (isIpAddress(domainName)) {
            return new String[]{domainName};
        }

        if (domainName == null) {
            return new String[]{};
        }

        return HyNSHelper.getIpsSync(domainName, 0L);
    }

    private boolean isIpAddress(String address) {
        if (address == null) {
            return false;
        }

        Matcher matcher = PATTERN_IS_IP_ADDRESS.matcher(address);
        return matcher.matches();
    }
}
