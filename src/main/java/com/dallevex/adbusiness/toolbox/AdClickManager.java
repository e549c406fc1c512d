/*
 * Dispatches an ad click by platform and reports it to tracking endpoints. handleAdClick resolves
 * the config from its id through AdJsonUtil, then sends tt and rtb to the landing-url path, gdt to
 * a request that resolves the real destination, and df and imb to their own handlers; where a
 * callback is given, the caller gets an AdClickResult through IHyAdCallBack. Click reporting has
 * two halves: reportCommonClick sends GETs to the config's click urls and checks each response,
 * while reportInnerClick enqueues a ClickReq to AdTrackService through NS. Shared state lives
 * outside this class, in AdClickStateCache and the clicked-uuid list of AdExposureCacheManager.
 */
package com.dallevex.adbusiness.toolbox;

import android.util.Base64;

import android.text.TextUtils;

import com.duowan.AdTrackServer.ClickReq;
import com.duowan.AdTrackServer.TrackReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.duowan.AdTrackServer.api.AdTrackService;
import com.dallevex.adbusiness.IHyAdCallBack;
import com.dallevex.adbusiness.http.IAdHttpListener;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AdClickParams;
import app.core.AdClickResult;
import app.core.AdClickStateCache;
import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import app.core.AdEventReporter;
import app.core.AdHttpClient;
import app.core.AdLog;
import app.core.AdThreadPool;
import app.core.AdUrlUtils;
import app.core.EmptyAdHttpListener;
import app.core.PlatformUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

public class AdClickManager {

    /**
     * Runs the full two-part click report; runReportClickAsync calls it from a pool thread.
     */
    public static void reportClick(final AdConfig config) {
        reportAllClicks(config);
    }

    /**
     * Sends only the internal tracking click, using the url actually handed to the user rather
     * than config.getLandingUrl(); the GDT success paths call it with the resolved url.
     */
    public static void reportLandingClick(final AdConfig config, String landingUrl) {
        reportInnerClick(config, landingUrl);
    }

    /**
     * These four on* methods forward unchanged to the matching report* methods below; the GDT
     * response listener calls them for its separate failure cases.
     */
    public static void onGdtDestUrlEmpty(String adConfigId, final AdConfig config, String clickUrl, IHyAdCallBack callback, Object extra) {
        reportGdtDestUrlEmpty(adConfigId, config, clickUrl, callback, extra);
    }

    public static void onGdtResultError(String adConfigId, final AdConfig config, String clickUrl, AdGdtResult result, IHyAdCallBack callback, Object extra) {
        reportGdtResultError(adConfigId, config, clickUrl, result, callback, extra);
    }

    public static void onGdtJsonEmpty(String adConfigId, final AdConfig config, String clickUrl, IHyAdCallBack callback, Object extra) {
        reportGdtJsonEmpty(adConfigId, config, clickUrl, callback, extra);
    }

    public static void onGdtResponseEmpty(String adConfigId, final AdConfig config, String clickUrl, IHyAdCallBack callback, Object extra) {
        reportGdtResponseEmpty(adConfigId, config, clickUrl, callback, extra);
    }

    /**
     * Returns silently when the id does not translate to a config. Checks run in order tt, gdt,
     * rtb, then the df and imb flags; a config matching none of them gets no callback and no
     * report.
     */
    public static void handleAdClick(String adConfigId, AdClickParams clickParams, IHyAdCallBack callback, Object extra) {
        final AdConfig config = AdJsonUtil.translateAdConfig(adConfigId);
        if (config == null) {
            return;
        }

        AdLog.info("AdClickManager", "click start adId:" + config.getAdId() + "viewID:" + config.getViewId() + config.getPlatform());

        final String platform = config.getPlatform();
        if (TextUtils.equals(platform, "tt")) {
            handleTouTiaoClick(adConfigId, callback, extra, config);
        } else if (TextUtils.equals(platform, "gdt")) {
            handleGdtClick(adConfigId, config, clickParams, callback, extra);
        } else if (TextUtils.equals(platform, "rtb")) {
            // rtb reuses the TouTiao path for its callback and async report, then also fires its
            // third-party click urls.
            handleTouTiaoClick(adConfigId, callback, extra, config);
            List<String> thirdUrls = config.getThirdClick();
            if (!AdUrlUtils.empty(thirdUrls)) {
                List<String> fixedUrl = AdUrlUtils.getFixedThirdUrl(thirdUrls);
                for (String url : fixedUrl) {
                    if (TextUtils.isEmpty(url)) {
                        continue;
                    }

                    // Each third-party request carries header o set to 2 on iOS and 1 otherwise,
                    // the same encoding reportInnerClick uses for os.
                    Map<String, String> headers = new HashMap<>(1);
                    headers.put("o", PlatformUtil.isIos() ? "2" : "1");

                    // Sent with redirects off; a success is ignored and only a failure is
                    // reported, under the thirdClick tag.
                    AdHttpClient.sendGet(url, headers, false, new IAdHttpListener() {
                        @Override
                        public void onSuccess(String url, String result) {
                        }


                        @Override
                        public void onError(String url, String msg) {
                            AdManager.reportError(config.getSlotId(), url, msg, "thirdClick", config.getReportTag());
                        }
                    });
                }
            }
        } else if (config.isDf()) {
            handleDfClick(adConfigId, callback, extra, config);
        } else if (config.isImb()) {
            handleInMobiClick(adConfigId, callback, extra, config);
        }
    }

    /**
     * Checked GETs to the click urls first, then the internal tracking click carrying the config's
     * own landing url.
     */
    public static void reportAllClicks(AdConfig config) {
        reportCommonClick(config);

        reportInnerClick(config, config.getLandingUrl());
    }

    /**
     * Gives the caller the landing url as an AdClickResult, or createCode(-1, 2) when it is empty,
     * and queues the click report in both cases. With a null callback only the report runs.
     */
    public static void handleTouTiaoClick(String adConfigId, IHyAdCallBack callback, Object extra, AdConfig config) {

        String landingUrl = config.getLandingUrl();
        if (callback != null) {
            if (!TextUtils.isEmpty(landingUrl)) {
                AdClickResult adClickResult = AdClickResult.create(config.getActionType(), landingUrl, config.getSourceId(), config.getTitle(), config.getDescription());
                callback.onAdResult(adConfigId, adClickResult, extra);
            } else {
                AdLog.info("AdClickManager", "toutiao callback url is empty click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                callback.onAdResult(adConfigId, AdClickResult.createCode(-1, 2), extra);
            }
        }

        runReportClickAsync(config);
    }

    /**
     * Moves reportAllClicks off the caller's thread onto AdThreadPool; the task holds the same
     * config reference, so it reads the config as it stands when the task runs.
     */
    public static void runReportClickAsync(final AdConfig item) {
        AdThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                reportClick(item);
            }
        });
    }

    /**
     * Builds the destination by passing destUrl and the delegate's IMEI through
     * AdUrlUtils.replaceImei. Unlike the TouTiao path, an empty result sends no callback at all,
     * only an error log; the async report runs either way.
     */
    public static void handleDfClick(String adId, IHyAdCallBack callback, Object extra, AdConfig config) {
        if (config == null) {
            AdLog.error("AdClickManager", "config is null, adConfig=" + adId);
            return;
        }

        String destUrl = AdUrlUtils.replaceImei(config.getDestUrl(), HyAdManagerInner.getAdDelegate().getDeviceImei());
        if (!TextUtils.isEmpty(destUrl)) {

            if (callback != null) {
                AdClickResult adClickResult = AdClickResult.create(config.getActionType(), destUrl, config.getSourceId(), config.getTitle(), config.getDescription());
                callback.onAdResult(adId, adClickResult, extra);
            }
        } else {
            AdLog.error("AdClickManager", "destUrl is empty, adConfig=" + adId);
        }

        runReportClickAsync(config);
    }

    /**
     * Two modes. Direct-open answers at once with the landing url and sends only the internal
     * click. Otherwise it GETs destUrl with touch data substituted and reads the response: with
     * redirects allowed, the body is taken as the final url; without, it is parsed as GDT JSON
     * whose click url is appended to the landing url. Event 4001 is reported before the request,
     * then 4002 or 4003 depending on the outcome.
     */
    public static void handleGdtClick(String adConfigId, final AdConfig config, AdClickParams clickParams, IHyAdCallBack callback, Object extra) {
        final int actionType = config.getActionType();
        final String deeplink = config.getSourceId();
        final String destUrl = config.getDestUrl();
        final String uuid = config.getUuid();

        // All six values stay 0 when no clickParams are given, so replaceSizeAndTouch still
        // receives numbers; the end point is taken from paddingLeft and paddingTop.
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        int width = 0;
        int height = 0;
        if (null != clickParams) {
            startX = clickParams.left;
            startY = clickParams.top;
            endX = clickParams.paddingLeft;
            endY = clickParams.paddingTop;
            width = clickParams.width;
            height = clickParams.height;
        }

        if (config.isDirectOpen()) {
            // 直接打开模式，使用落地页

            if (!TextUtils.isEmpty(config.getLandingUrl())) {

                if (callback != null) {
                    AdClickResult adClickResult = AdClickResult.create(actionType, config.getLandingUrl(), deeplink, config.getTitle(), config.getDescription());
                    callback.onAdResult(adConfigId, adClickResult, extra);
                }

                reportInnerClick(config, config.getLandingUrl());
            } else {
                AdLog.info("AdClickManager", "gdt defaultlanding url is empty click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                if (callback != null) {
                    callback.onAdResult(adConfigId, AdClickResult.createCode(-1, 2), extra);
                }
            }
        } else {
            AdEventReporter.reportEvent(4001);
            if (!TextUtils.isEmpty(destUrl)) {
                // Taken before the request so logHttpTime can log the elapsed time in both
                // listener methods.
                final long startTime = AdLog.now();

                String fixedUrl = AdUrlUtils.replaceSizeAndTouch(destUrl, startX, startY, endX, endY, width, height);

                final boolean redirect = isRedirectAllowed(actionType);
                AdHttpClient.sendGet(fixedUrl, null, redirect, new EmptyAdHttpListener() {
                    @Override
                    public void onSuccess(String url, String result) {
                        AdLog.logHttpTime("clickGdt success", startTime);
                        if (!TextUtils.isEmpty(result)) {

                            // In redirect mode the response body itself is the landing url for
                            // both the callback and the tracking click, which is why an empty body
                            // is handled as a failure above.
                            if (redirect) {
                                AdLog.info("AdClickManager", "gdt 302 url callback success" + result + " click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                                if (callback != null) {
                                    AdClickResult adClickResult = AdClickResult.create(actionType, result, deeplink, config.getTitle(), config.getDescription());
                                    callback.onAdResult(adConfigId, adClickResult, extra);
                                }

                                reportLandingClick(config, result);

                                AdEventReporter.reportEvent(4002);
                            } else {
                                // Without redirects the body must parse as GDT JSON, and only
                                // errorCode 0 goes on to read the url.
                                AdGdtResult gdtResult = AdJsonUtil.convertGdt(result);
                                if (gdtResult != null) {
                                    if (gdtResult.errorCode == 0) {
                                        AdGdtUrl gdtUrl = gdtResult.url;
                                        if (gdtUrl != null) {
                                            // The backup url is stored under the ad's uuid before
                                            // the click url is checked, so it stays recorded even
                                            // when the next step fails.
                                            AdClickStateCache.recordClick(uuid, gdtUrl.backupUrl);

                                            String landingUrl = config.getLandingUrl();
                                            String dsturl = gdtUrl.clickUrl;
                                            if (!TextUtils.isEmpty(dsturl)) {
                                                // The click url is Base64-encoded without line
                                                // wraps, passed through AdStringUtil.encode and
                                                // appended as a downloadurl parameter; for example,
                                                // click url b encodes to Yg==, which then goes
                                                // through AdStringUtil.encode and is appended after
                                                // &downloadurl=.
                                                landingUrl += "&downloadurl=" + AdStringUtil.encode(Base64.encodeToString(dsturl.getBytes(), Base64.NO_WRAP));

                                                if (callback != null) {
                                                    AdClickResult adClickResult = AdClickResult.create(actionType, landingUrl, deeplink, config.getTitle(), config.getDescription());
                                                    callback.onAdResult(adConfigId, adClickResult, extra);
                                                }

                                                reportLandingClick(config, landingUrl);

                                                AdEventReporter.reportEvent(4002);
                                                AdLog.info("AdClickManager", "gdt json url callback success" + landingUrl + " click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                                            } else {
                                                // Passes the url the listener received, so the error
                                                // report names the request that produced the bad
                                                // response.
                                                onGdtDestUrlEmpty(adConfigId, config, url, callback, extra);
                                            }
                                        }
                                    } else {
                                        onGdtResultError(adConfigId, config, url, gdtResult, callback, extra);
                                    }
                                } else {
                                    onGdtJsonEmpty(adConfigId, config, url, callback, extra);
                                }
                            }
                        } else {
                            onGdtResponseEmpty(adConfigId, config, url, callback, extra);
                        }
                    }

                    // Network failure: the caller gets createCode(-1, 2), event 4003 is reported,
                    // and the error is sent under the destUrl tag.
                    @Override
                    public void onError(String url, String msg) {
                        AdLog.logHttpTime("clickGdt error", startTime);
                        AdLog.info("AdClickManager", "gdt click url callback error" + msg + " click adId:" + config.getAdId() + " viewID:" + config.getViewId());

                        if (callback != null) {
                            callback.onAdResult(adConfigId, AdClickResult.createCode(-1, 2), extra);
                        }
                        AdEventReporter.reportEvent(4003);
                        AdManager.reportError(config.getSlotId(), url, msg, "destUrl", config.getReportTag());
                    }
                });
            } else {
                AdLog.info("AdClickManager", "gdt dest url is empty click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                if (callback != null) {
                    callback.onAdResult(adConfigId, AdClickResult.createCode(-1, 2), extra);
                }
                AdEventReporter.reportEvent(4003);
            }
        }
    }

    /**
     * Same shape as handleDfClick but uses landingUrl unchanged: no callback when it is empty, and
     * the async report is queued either way.
     */
    public static void handleInMobiClick(String adId, IHyAdCallBack callback, Object extra, AdConfig config) {
        if (config == null) {
            AdLog.error("AdClickManager", "clickInMobi, config is null, adConfig=" + adId);
            return;
        }

        String landingUrl = config.getLandingUrl();
        if (!TextUtils.isEmpty(landingUrl)) {

            if (callback != null) {
                AdClickResult adClickResult = AdClickResult.create(config.getActionType(), landingUrl, config.getSourceId(), config.getTitle(), config.getDescription());
                callback.onAdResult(adId, adClickResult, extra);
            }
        } else {
            AdLog.error("AdClickManager", "clickInMobi, landingUrl is empty, adConfig=" + adId);
        }

        runReportClickAsync(config);
    }

    /**
     * Same failure sequence as the other GDT report methods (failure callback, event 4003, error
     * report), but the message is errorCode/message from the response; errorCode 5 with message x
     * gives "5/x". gdtResult must be non-null because it is dereferenced.
     */
    public static void reportGdtResultError(String adId, AdConfig config, String clickUrl, AdGdtResult gdtResult, IHyAdCallBack callback, Object extra) {
        if (callback != null) {
            callback.onAdResult(adId, AdClickResult.createCode(-1, 2), extra);
        }
        AdEventReporter.reportEvent(4003);
        AdLog.info("AdClickManager", "gdt click url callback error" + gdtResult.errorCode + gdtResult.message + " click adId:" + config.getAdId() + " viewID:" + config.getViewId());
        AdManager.reportError(config.getSlotId(), clickUrl, gdtResult.errorCode + "/" + gdtResult.message, "", config.getReportTag());
    }

    /**
     * Called when the JSON parsed with errorCode 0 but carried no click url.
     */
    public static void reportGdtDestUrlEmpty(String adId, AdConfig config, String clickUrl, IHyAdCallBack callback, Object extra) {
        if (callback != null) {
            callback.onAdResult(adId, AdClickResult.createCode(-1, 2), extra);
        }

        AdEventReporter.reportEvent(4003);
        AdManager.reportError(config.getSlotId(), clickUrl, "gdt click url callback error dsturl is empty", "", config.getReportTag());
        AdLog.info("AdClickManager", "gdt click url callback error dsturl is empty click adId:" + config.getAdId() + " viewID:" + config.getViewId());
    }

    /**
     * Called when the GDT request succeeded but returned an empty body.
     */
    public static void reportGdtResponseEmpty(String adId, AdConfig config, String clickUrl, IHyAdCallBack callback, Object extra) {
        if (callback != null) {
            callback.onAdResult(adId, AdClickResult.createCode(-1, 2), extra);
        }

        AdEventReporter.reportEvent(4003);
        AdManager.reportError(config.getSlotId(), clickUrl, "gdt click url callbak error response is empty", "", config.getReportTag());
        AdLog.info("AdClickManager", "gdt click url callback error response is empty click adId:" + config.getAdId() + " viewID:" + config.getViewId());
    }

    /**
     * Called when a non-empty body could not be parsed into an AdGdtResult.
     */
    public static void reportGdtJsonEmpty(String adId, AdConfig config, String clickUrl, IHyAdCallBack callback, Object extra) {
        if (callback != null) {
            callback.onAdResult(adId, AdClickResult.createCode(-1, 2), extra);
        }

        AdEventReporter.reportEvent(4003);
        AdManager.reportError(config.getSlotId(), clickUrl, "gdt click url callback error json result is empty", "", config.getReportTag());
        AdLog.info("AdClickManager", "gdt click url callback error json result is empty click adId:" + config.getAdId() + " viewID:" + config.getViewId());
    }

    /**
     * False only when ads are not enabled and actionType is 2. Disabled with actionType 2 gives
     * false, so the JSON branch runs; disabled with 1 gives true; enabled gives true for any
     * actionType.
     */
    public static boolean isRedirectAllowed(int actionType) {
        return HyAdManagerInner.isAdEnabled() || actionType != 2;
    }

    /**
     * Builds a TrackReq from the platform UA, os (2 on iOS, 1 otherwise), the config's reportTag
     * as adId and the env, wraps it with the given url and enqueues it through the NS-provided
     * AdTrackService. The outcome is only logged, never retried or passed back.
     */
    public static void reportInnerClick(AdConfig config, String link) {
        TrackReq req = new TrackReq();
        req.ua = PlatformUtil.getUserAgent();
        req.os = PlatformUtil.isIos() ? 2 : 1;
        req.adId = config.getReportTag();
        req.env = PlatformUtil.getEnv();

        ClickReq clickReq = new ClickReq();
        clickReq.track = req;
        clickReq.landingUrl = link;

        AdTrackService clickService = NS.get(AdTrackService.class);
        clickService.click(clickReq).enqueue(new NSCallback<TrackRsp>() {
            @Override
            public void onCancelled() {
                AdLog.info("AdClickManager", "reportInnerClick onCancelled");
            }

            @Override
            public void onError(NSException throwable) {
                AdLog.info("AdClickManager", "reportInnerClick onError" + throwable.getMessage());
            }

            @Override
            public void onResponse(NSResponse<TrackRsp> response) {
                AdLog.info("AdClickManager", "reportInnerClick onResponse");
            }
        });
    }

    /**
     * A null config logs and returns. InMobi clicks are deduplicated by uuid in the clicked list:
     * a cached uuid skips the whole report, and the uuid is cached only after a response passes
     * the channel check, so a failed report can be sent again by a later click.
     */
    public static void reportCommonClick(final AdConfig config) {
        if (config == null) {
            AdLog.error("AdClickManager", "config is null");
            return;
        }

        final boolean isInMobi = config.isImb();

        if (isInMobi) {//推广去重
            if (AdExposureCacheManager.isUUIDExist(config.getUuid(), true)) {
                AdLog.debug("AdClickManager", "is reported InMobi ad");
                return;
            }
        }

        final String platform = config.getPlatform();
        List<String> clickUrls = config.getClickUrl();
        final String slotId = config.getSlotId();

        final boolean isDf = config.isDf();
        // df and imb click urls are rewritten by their AdUrlUtils helpers before sending; other
        // platforms send them as configured.
        if (isDf) {
            clickUrls = AdUrlUtils.getFixedDFUrl(clickUrls);
        } else if (isInMobi) {
            clickUrls = AdUrlUtils.getFixedInMobiUrls(clickUrls);
        }

        // Direct-open configs send nothing here. Event 4001 is reported once for the batch, while
        // 4002 or 4003 follows once for each url's response.
        if (!AdUrlUtils.empty(clickUrls) && !config.isDirectOpen()) {
            AdEventReporter.reportEvent(4001);
            for (String clickUrl : clickUrls) {
                // Each url gets its own start time so the logged duration belongs to that request.
                final long startTime = AdLog.now();
                AdHttpClient.sendGet(clickUrl, null, false, new EmptyAdHttpListener() {
                    @Override
                    public void onSuccess(String url, String result) {
                        AdLog.logHttpTime("click clickCommonAd TouTiao success", startTime);
                        // df responses are not parsed, so any successful HTTP reply counts as a
                        // success.
                        if (isDf) {
                            // DF 的点击上报不解析返回值
                            AdEventReporter.reportEvent(4002);
                            return;
                        }

                        // The response is parsed by platform; an unparseable body is reported as
                        // event 4003 but sends no error report.
                        AdResult adResult = AdJsonUtil.convertResponse(platform, result);
                        if (adResult == null) {
                            AdEventReporter.reportEvent(4003);
                            return;
                        }

                        // A code the platform does not accept is reported as an error with
                        // code/message and the clickUrl tag.
                        if (!AdUrlUtils.isAdChannelValid(platform, adResult.code)) {
                            AdEventReporter.reportEvent(4003);
                            AdManager.reportError(slotId, url, adResult.code + "/" + adResult.message, "clickUrl", config.getReportTag());
                        } else {
                            if (isInMobi) {//推广去重
                                AdExposureCacheManager.cacheUUID(config.getUuid(), true);
                            }

                            AdEventReporter.reportEvent(4002);
                        }
                    }

                    @Override
                    public void onError(String url, String msg) {
                        AdLog.logHttpTime("click clickCommonAd TouTiao error", startTime);
                        AdEventReporter.reportEvent(4003);
                        AdManager.reportError(slotId, url, msg, "clickUrl", config.getReportTag());
                    }
                });
            }
        }
    }
}
