/*
 * Reports one ad exposure from a JSON ad config string. The config is parsed, any RTB third-party
 * impression URLs are pinged, the ad's own impression URLs are requested, and a TrackReq goes to
 * the track service's impression call. Repeats are blocked by UUID through AdExposureCacheManager.
 * A UUID is cached only after an impression response that the channel check accepts, or at once
 * for direct-open ads. A call for an already cached UUID stops after event 2003. The RTB pings run
 * before that check, so they are sent again on repeats.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.duowan.AdTrackServer.TrackReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.duowan.AdTrackServer.api.AdTrackService;
import com.dallevex.adbusiness.http.IAdHttpListener;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import app.core.AdEventReporter;
import app.core.AdHttpClient;
import app.core.AdLog;
import app.core.AdUrlUtils;
import app.core.EmptyAdHttpListener;
import app.core.PlatformUtil;

public class AdExposureManager {

    /**
     * Returns silently when the string does not parse into a config, so nothing is reported,
     * counted or cached.
     */
    public static void reportExposure(String adConfig) {
        final AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null) {
            return;
        }
        // rtb 广告的第三方曝光单独上报, 不做缓存
        if (config.isRtb()) {
            List<String> impressionList = config.getThirdImpression();
            if (!AdUrlUtils.empty(impressionList)) {
                // Empty entries in the rewritten list are skipped rather than requested.
                List<String> fixedUrlList = AdUrlUtils.getFixedThirdUrl(impressionList);
                for (String impUrl : fixedUrlList) {
                    if (TextUtils.isEmpty(impUrl)) {
                        continue;
                    }
                    Map<String, String> params = new HashMap<>(1);
                    // Each ping carries one "o" parameter: "2" on the secondary platform, "1"
                    // otherwise.
                    params.put("o", PlatformUtil.isSecondaryPlatform() ? "2" : "1");
                    AdHttpClient.sendGet(impUrl, params, false, new IAdHttpListener() {
                        @Override
                        public void onSuccess(String url, String body) {
                        }

                        @Override
                        public void onError(String url, String errMsg) {
                            // Success is ignored; only failures are logged, with type
                            // "thirdImpression", and reportError drops them when the slot id or
                            // message is empty.
                            AdManager.reportError(config.getSlotId(), url, errMsg, "thirdImpression",
                                    config.getReportTag());
                        }
                    });
                }
            } else {
                AdLog.error("AdExposureManager", "thirdImpression == null");
            }
        }

        // Captured as a final local so that the response listener below can read it.
        final boolean isCareAd = config.isDf();
        // Repeat exposure: the track-service request and the impression URLs are both skipped, and
        // only event 2003 with the ad id is sent.
        if (AdExposureCacheManager.isUUIDExist(config.getUuid())) {
            AdLog.info("AdExposureManager",
                    "exposure repeat adid:" + config.getAdId() + " viewID:" + config.getViewId());
            AdEventReporter.reportEventWithData(2003, config.getAdId(), null);
            return;
        }
        // 曝光总数量埋点
        AdEventReporter.reportEvent(2000);
        AdLog.info("AdExposureManager",
                "exposure start adId:" + config.getAdId() + " viewID:" + config.getViewId() + config.getPlatform());
        List<String> urlList = config.getImpressionUrl();
        List<String> impressionLink = config.getImpressionLink();
        // DF ads rewrite their URLs with getFixedDFUrl, Imb ads with getFixedInMobiUrls, and every
        // other ad uses the list as received.
        if (isCareAd) {
            urlList = AdUrlUtils.getFixedDFUrl(urlList);
        } else if (config.isImb()) {
            urlList = AdUrlUtils.getFixedInMobiUrls(urlList);
        }
        if (!AdUrlUtils.empty(urlList)) {
            // Direct-open ads request no impression URLs; their UUID is cached at the end of this
            // method instead.
            if (!config.isDirectOpen()) {
                for (String url : urlList) {
                    AdHttpClient.sendGet(url, null, true, false, new EmptyAdHttpListener() {
                        @Override
                        public void onSuccess(String url, String body) {
                            AdLog.debug("AdExposureManager", "reqUrl:" + url + ", response:" + body);
                            // DF responses count as success (2001) without being parsed, and this
                            // branch does not cache their UUID.
                            if (isCareAd) {
                                AdEventReporter.reportEvent(2001);
                                return;
                            }
                            // An unparsable body ends handling with nothing counted and nothing
                            // cached.
                            AdResult result = AdJsonUtil.convertResponse(config.getPlatform(), body);
                            if (result == null) {
                                return;
                            }
                            // A code the channel rejects is reported as "code/message", for
                            // example "500/busy", and counted as 2002 without caching, so a later
                            // call exposes again.
                            if (!AdUrlUtils.isAdChannelValid(config.getPlatform(), result.code)) {
                                // 异常响应数据, 走曝光异常统计
                                AdManager.reportError(config.getSlotId(), url, result.code + "/" + result.message,
                                        "impressionUrl", config.getReportTag());
                                AdEventReporter.reportEvent(2002);
                            } else {
                                // Only here does a normal ad's UUID become cached, which makes
                                // later calls with the same UUID take the repeat path.
                                AdExposureCacheManager.cacheUUID(config.getUuid());
                                AdEventReporter.reportEvent(2001);
                            }
                        }

                        @Override
                        public void onError(String url, String msg) {
                            // A transport failure is reported and counted, but the UUID stays
                            // uncached, so a later call retries the exposure.
                            AdManager.reportError(config.getSlotId(), url, msg, "impressionUrl", config.getReportTag());
                            AdEventReporter.reportEventWithData(2002, msg, null);
                            AdLog.info("AdExposureManager",
                                    "exposure error adId:" + config.getAdId() + " viewID:" + config.getViewId());
                        }
                    });
                }
            }
        }

        // Runs for every non-repeat exposure, whether or not impression URLs exist. os is 2 on the
        // secondary platform and 1 otherwise, and adId carries the report tag.
        TrackReq req = new TrackReq();
        req.ua = PlatformUtil.getUserAgent();
        req.os = PlatformUtil.isSecondaryPlatform() ? 2 : 1;
        req.adId = config.getReportTag();
        req.env = PlatformUtil.getEnv();
        NS.get(AdTrackService.class).impression(req).enqueue(new NSCallback<TrackRsp>() {
            @Override
            public void onCancelled() {
                AdLog.info("AdExposureManager", "exposureAd onCancelled");
            }

            @Override
            public void onError(NSException error) {
                AdLog.info("AdExposureManager", "exposureAd onError" + error.getMessage());
            }

            @Override
            public void onResponse(NSResponse<TrackRsp> response) {
                AdLog.info("AdExposureManager", "exposureAd onResponse");
            }
        });
        // The UUID is cached right after the request is queued, without waiting for any response.
        if (config.isDirectOpen()) {
            // 直开不会走impressionLink响应 直接缓存
            AdExposureCacheManager.cacheUUID(config.getUuid());
        }
    }
}
