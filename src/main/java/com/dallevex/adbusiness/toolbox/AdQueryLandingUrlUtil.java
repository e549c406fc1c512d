/*
 * Resolves the URL a clicked ad should open and hands it to an IHyAdQueryLandingUrlCallback,
 * choosing the source by the ad's origin. TT, RTB and InMobi ads use the landing URL from their
 * config, and DF ads get a URL built with the device IMEI. GDT ads may need an HTTP GET whose
 * answer arrives later on the listener. The callback may be null, each branch delivers one result,
 * and that result is null for unparsable configs, unknown origins and failed GDT queries.
 */
package com.dallevex.adbusiness.toolbox;

import android.text.TextUtils;

import com.dallevex.adbusiness.IHyAdQueryLandingUrlCallback;
import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdHttpSimpleListener;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStringUtil;

public class AdQueryLandingUrlUtil {

    private static final String TAG = "AdQueryLandingUrlUtil";

    public static void queryLandingUrl(String adConfig, IHyAdQueryLandingUrlCallback callback) {
        AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null) {
            if (callback != null) {
                callback.result(null);
            }
            return;
        }

        String adOrigin = config.getAdOrigin();
        // Checked before the gdt branch. InMobi is detected through the config rather than the
        // origin string.
        boolean isAd = TextUtils.equals(adOrigin, "tt") || TextUtils.equals(adOrigin, "rtb") || config.isInMobi();
        if (isAd) {
            queryCommonAd(config, callback);
            return;
        }

        if (TextUtils.equals(adOrigin, "gdt")) {
            queryGdt(config, callback);
        } else if (config.isDFAd()) {
            queryDF(config, callback);
        } else {
            if (callback != null) {
                callback.result(null);
            }
        }
    }

    private static void queryCommonAd(AdConfig config, IHyAdQueryLandingUrlCallback callback) {
        if (callback != null) {
            callback.result(config.getLandingUrl());
        }
    }

    /**
     * 查询URL，需要带上设备imei
     */
    private static void queryDF(AdConfig config, IHyAdQueryLandingUrlCallback callback) {
        // The URL is built from destUrl and the IMEI supplied by the host delegate, without any
        // network request.
        String url = AdRequestUtil.getDFUrl(config.getDestUrl(), HyAdManagerInner.getHyAdDelegate().getDeviceImei());
        if (callback != null) {
            callback.result(url);
        }
    }

    /**
     * 查询URL
     */
    private static void queryGdt(final AdConfig config, final IHyAdQueryLandingUrlCallback callBack) {
        final int interactionType = config.getInteractionType();
        final String searchUrl = config.getDestUrl();

        // A GDT request is made only when the ad is not of the default type and has a destUrl;
        // otherwise the config's landing URL is returned right away.
        if (!config.isDefAdType() && !TextUtils.isEmpty(searchUrl)) {
            final long startTime = AdLogUtil.getLogTime();
            String gdtQueryUrl = AdRequestUtil.getDestUrl(searchUrl, 0, 0, 0, 0, 0, 0);
            // true when the host enables redirect globally or the interaction type is anything
            // other than 2. In redirect mode the response body is itself the URL; otherwise it is
            // JSON carrying a dstlink.
            final boolean isGdtRedirect = isGdtUrlRedirect(interactionType);
            AdHttpManager.sendGet(gdtQueryUrl, null, isGdtRedirect, new AdHttpSimpleListener() {
                @Override
                public void onSuccess(String url, String respData) {
                    AdLogUtil.logTime("clickGdt success", startTime);

                    if (TextUtils.isEmpty(respData)) {
                        if (callBack != null) {
                            callBack.result(null);
                        }
                        return;
                    }

                    if (isGdtRedirect) {
                        AdLogUtil.i(TAG, "gdt 302 url callback success" + respData + " click adId:" + config.getId() + " viewID:" + config.getViewid());
                        if (callBack != null) {
                            callBack.result(respData);
                        }
                    } else {
                        AdGdtResult result = AdJsonUtil.convertGdt(respData);
                        if (result != null && result.ret == 0 && result.data != null) {
                            String landingUrl = config.getLandingUrl();
                            String dstlink = result.data.dstlink;
                            if (!TextUtils.isEmpty(dstlink)) {
                                // Decoding and then encoding dstlink puts it into a single encoded
                                // form before it is added as the downloadurl parameter. For
                                // example, landing URL L and dstlink D give L + "&downloadurl=" +
                                // the encoded D.
                                String callBackLandingUrl = landingUrl + "&downloadurl=" + AdStringUtil.encode(AdStringUtil.decode(dstlink));
                                if (callBack != null) {
                                    callBack.result(callBackLandingUrl);
                                }
                                AdLogUtil.i(TAG, "gdt json url callback success" + callBackLandingUrl + " click adId:" + config.getId() + " viewID:" + config.getViewid());
                                return;
                            }
                        }

                        // Reached for an unparsable body, a nonzero ret, missing data or an empty
                        // dstlink.
                        if (callBack != null) {
                            callBack.result(null);
                        }
                    }
                }

                @Override
                public void onError(String url, String respData) {
                    AdLogUtil.logTime("clickGdt error", startTime);

                    AdLogUtil.i(TAG, "gdt click url callback error" + respData + " click adId:" + config.getId() + " viewID:" + config.getViewid());
                    if (callBack != null) {
                        callBack.result(null);
                    }
                }
            });
        } else {
            if (callBack != null) {
                callBack.result(config.getLandingUrl());
            }
        }
    }

    private static boolean isGdtUrlRedirect(int interactionType) {
        return HyAdManagerInner.isGdtDownloadRedirect() || interactionType != 2;
    }
}
