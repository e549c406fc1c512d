/*
 * Extends the base line data with the CDN fields of a stream entry: presenter uid, FLV anti-code,
 * URL suffix and the FLV and P2P IP lists. getCdnUrl picks the P2P or FLV URL and, for FLV only,
 * may swap its host for a mapped host that HyNSHelper can resolve. getIPListByUrl then narrows the
 * stored IP list for a URL against HyNSHelper's answer. Both parse through getURL and keep the
 * input unchanged when parsing fails.
 */
package com.duowan.multiline.data;

import android.support.annotation.Nullable;

import com.duowan.HUYA.StreamInfo;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.dallevex.nftv.wup.ns.HyNSHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * CDN线路数据
 */
public class CDNLineData extends LineData {
    private long mPresenterUid = 0;
    private String mSuffix = "";
    private String mFlvAntiCode = "";
    private List<String> mFlvIPList;
    private List<String> mP2PIPList;

    @Override
    public void clearData() {
        super.clearData();
        mPresenterUid = 0;
        mSuffix = "";
        mFlvAntiCode = "";
        mFlvIPList = null;
        mP2PIPList = null;
    }

    /**
     * Base fields are filled first; the five CDN fields then come straight from the same
     * StreamInfo.
     */
    @Override
    public void initData(StreamInfo oneStreamInfo, List<MultiLineEvent.BitrateInfo> bitrateInfos, int defaultBitRate) {
        super.initData(oneStreamInfo, bitrateInfos, defaultBitRate);
        mPresenterUid = oneStreamInfo.getLPresenterUid();
        mFlvAntiCode = oneStreamInfo.getSFlvAntiCode();
        mSuffix = oneStreamInfo.getSFlvUrlSuffix();
        mFlvIPList = oneStreamInfo.getVFlvIPList();
        mP2PIPList = oneStreamInfo.getVP2pIPList();
    }

    public long getPresenterUid() {
        return mPresenterUid;
    }

    public String getFlvAntiCode() {
        return mFlvAntiCode;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public List<String> getFlvIPList() {
        return mFlvIPList;
    }

    public List<String> getP2PIPList() {
        return mP2PIPList;
    }

    public String getCdnUrl(boolean isP2pFlow, boolean isUrlDomainMatcherOpen) {
        String url = isP2pFlow ? getP2pUrl() : getFlvUrl();

        URL myurl = getURL(url);

        // 仅flv流且开启域名映射时，替换为可解析的映射域名
        if (myurl != null && !FP.empty(myurl.getHost()) && !isP2pFlow && isUrlDomainMatcherOpen) {
            String host = myurl.getHost();
            Map<String, String> urlDomainMatcher = MultiLineConfig.getInstance().getDomainMatcher();
            if (!FP.empty(urlDomainMatcher) && !FP.empty(urlDomainMatcher.get(host))) {
                String matcherHost = urlDomainMatcher.get(host);
                // TimeUnit.SECONDS.toSeconds(0) is just 0; the mapped host is used only when this
                // lookup returns addresses, otherwise the original host stays.
                if (!FP.empty(HyNSHelper.getIpsSync(matcherHost, TimeUnit.SECONDS.toSeconds(0)))) {
                    // String.replace swaps every occurrence of the host text, e.g. host a.cdn
                    // mapped to b.cdn yields the same URL with b.cdn in each place a.cdn appeared.
                    url = url.replace(host, matcherHost);
                } else {
                    KLog.info(TAG, "getCdnUrl no ipList matcherHost=%s", matcherHost);
                }
            }
        }

        KLog.info(TAG, "getCdnUrl isP2p=%b, needDomainMatcher=%b, url=%s", isP2pFlow, isUrlDomainMatcherOpen, url);
        return url;
    }

    /**
     * Starts from the stored list for the flow type; when the host resolves through HyNSHelper, it
     * keeps only the stored IPs the lookup also returned, and if none are shared it returns the
     * lookup's list instead. For example, stored [A, B, C] with lookup [B, D] gives [B], and
     * stored [A] with lookup [D] gives [D]. With an unparsable URL or an empty lookup, the stored
     * list itself is returned.
     */
    public List<String> getIPListByUrl(String url, boolean isP2pFlow) {
        List<String> ipList = isP2pFlow ? mP2PIPList : mFlvIPList;
        URL urlT = getURL(url);
        if (urlT != null && !FP.empty(urlT.getHost())) {
            String host = urlT.getHost();
            String[] httpdnsIps = HyNSHelper.getIpsSync(host, TimeUnit.SECONDS.toSeconds(0));
            if (!FP.empty(httpdnsIps)) {
                List<String> newIpList = Arrays.asList(httpdnsIps);
                // retainAll works on a copy, so the list stored in this object stays whole.
                ipList = new ArrayList<>(ipList);
                ipList.retainAll(newIpList);
                if (FP.empty(ipList)) {
                    ipList = newIpList;
                    KLog.info(TAG, "getIPListByUrl use httpdns response");
                }
            }
        }

        KLog.info(TAG, "getIPListByUrl isP2p=%b, url=%s", isP2pFlow, url);
        return ipList;
    }

    /**
     * Returns null on a malformed URL after logging it, so callers must null-check.
     */
    @Nullable
    private URL getURL(String url) {
        URL urlt = null;

        try {
            urlt = new URL(url);
        } catch (MalformedURLException e) {
            KLog.error(TAG, "getURL error ", e);
        }

        return urlt;
    }
}
