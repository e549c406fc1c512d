/*
 * Resolves the landing URL for an ad click from a JSON ad config and reports it through a
 * callback. queryLandingUrl parses the config and picks a route by platform. The stored landing
 * URL is returned as is, a gdt click URL is fetched over HTTP and either taken directly or parsed
 * as JSON, or the dest URL gets the device IMEI substituted. Every failure route reports null, and
 * the gdt route answers from the HTTP listener rather than before the call returns.
 */
package app.core;

import android.util.Base64;
import com.dallevex.adbusiness.util.AdStringUtil;

import android.text.TextUtils;

import com.dallevex.adbusiness.IHyAdQueryLandingUrlCallback;
import com.dallevex.adbusiness.toolbox.AdConfig;
import com.dallevex.adbusiness.toolbox.AdGdtResult;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.AdJsonUtil;

public class AdLandingUrlUtil {

    /**
     * True when ads are enabled or the action type is anything but 2. For example, action type 2
     * with ads disabled gives false, and the gdt response is then parsed as JSON instead of taken
     * as the URL.
     */
    public static boolean canUseDirectUrl(int actionType) {
        return HyAdManagerInner.isAdEnabled() || actionType != 2;
    }

    /**
     * Hands back the landing URL stored in the config with no network call. The config must be
     * non-null, and a null callback makes this a no-op.
     */
    public static void notifyConfigUrl(AdConfig config, IHyAdQueryLandingUrlCallback callback) {
        if (callback != null) {
            callback.onLandingUrlResult(config.getLandingUrl());
        }
    }

    /**
     * Lets AdUrlUtils put the ad delegate's device IMEI into the config's dest URL, then reports
     * the result synchronously.
     */
    public static void queryUrlWithImei(AdConfig config, IHyAdQueryLandingUrlCallback callback) {
        String destUrl = config.getDestUrl();
        String deviceImei = HyAdManagerInner.getAdDelegate().getDeviceImei();
        destUrl = AdUrlUtils.replaceImei(destUrl, deviceImei);
        if (callback != null) {
            callback.onLandingUrlResult(destUrl);
        }
    }

    public static void queryGdtUrl(AdConfig config, IHyAdQueryLandingUrlCallback callback) {
        final int actionType = config.getActionType();
        final String destUrl = config.getDestUrl();
        // A direct-open config, or one with no dest URL, skips the request and falls back to the
        // stored landing URL.
        if (!config.isDirectOpen() && !TextUtils.isEmpty(destUrl)) {
            final long startTime = AdLog.now();
            // All six size and touch values are filled with zero before the click URL is
            // requested.
            String fixUrl = AdUrlUtils.replaceSizeAndTouch(destUrl, 0, 0, 0, 0, 0, 0);
            // This flag is passed to the HTTP client and also decides in onSuccess whether the
            // body is the URL itself or JSON to parse, so both uses share one value.
            final boolean directUrl = canUseDirectUrl(actionType);
            AdHttpClient.sendGet(fixUrl, null, directUrl, new EmptyAdHttpListener() {
                @Override
                public void onSuccess(String queryUrl, String resultStr) {
                    AdLog.logHttpTime("clickGdt success", startTime);
                    if (!TextUtils.isEmpty(resultStr)) {
                        // In direct mode the response body itself is the landing URL.
                        if (directUrl) {
                            AdLog.info("AdQueryLandingUrlUtil", "gdt 302 url callback success" + resultStr + " click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                            if (callback != null) {
                                callback.onLandingUrlResult(resultStr);
                            }
                        } else {
                            AdGdtResult resultParser = AdJsonUtil.convertGdt(resultStr);
                            // JSON is accepted only with error code 0, a url object and a
                            // non-empty dstlink; anything else falls through to the null report
                            // below.
                            if (resultParser != null && resultParser.errorCode == 0 && resultParser.url != null) {
                                String resultUrl = config.getLandingUrl();
                                String downloadUrl = resultParser.url.dstlink;
                                if (!TextUtils.isEmpty(downloadUrl)) {
                                    // The dstlink goes through AdStringUtil decode and then encode
                                    // before it is appended to the landing URL after an ampersand,
                                    // so the landing URL is expected to already carry a query
                                    // string.
                                    downloadUrl = AdStringUtil.encode(AdStringUtil.decode(downloadUrl));
                                    resultUrl += "&downloadurl=" + downloadUrl;
                                    if (callback != null) {
                                        callback.onLandingUrlResult(resultUrl);
                                    }
                                    AdLog.info("AdQueryLandingUrlUtil", "gdt json url callback success" + resultUrl + " click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                                    // Returning here keeps the null report below from also firing.
                                    return;
                                }
                            }
                            if (callback != null) {
                                callback.onLandingUrlResult(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onLandingUrlResult(null);
                        }
                    }
                }

                @Override
                public void onError(String queryUrl, String errorStr) {
                    // Network errors are logged with the ad and view ids and reported as a null
                    // URL.
                    AdLog.logHttpTime("clickGdt error", startTime);
                    AdLog.info("AdQueryLandingUrlUtil", "gdt click url callback error" + errorStr + " click adId:" + config.getAdId() + " viewID:" + config.getViewId());
                    if (callback != null) {
                        callback.onLandingUrlResult(null);
                    }
                }
            });

        } else {
            if (callback != null) {
                callback.onLandingUrlResult(config.getLandingUrl());
            }
        }

    }

    public static void queryLandingUrl(String config, IHyAdQueryLandingUrlCallback callback) {
        // A config string that fails to parse yields null and is reported as a null URL.
        AdConfig adConfig = AdJsonUtil.translateAdConfig(config);
        if (adConfig != null) {
            String platform = adConfig.getPlatform();
            // Configs for tt, rtb or isImb need no lookup and gdt needs a request. Other platforms
            // resolve only when isDf holds and otherwise report null.
            if (TextUtils.equals(platform, "tt") || TextUtils.equals(platform, "rtb") || adConfig.isImb()) {
                notifyConfigUrl(adConfig, callback);
            } else if (TextUtils.equals(platform, "gdt")) {
                queryGdtUrl(adConfig, callback);
            } else {
                if (adConfig.isDf()) {
                    queryUrlWithImei(adConfig, callback);
                } else {
                    if (callback != null) {
                        callback.onLandingUrlResult(null);
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onLandingUrlResult(null);
            }

        }
    }

}
