/*
 * Reports an ad download state change in two independent ways: an HTTP GET to every non-empty
 * conversion URL in the ad config, and a conversion request sent through the NS AdTrackService.
 * For TT ads the GET query carries an event_type derived from the state plus device fields taken
 * from the delegate. For GDT ads each URL is first rewritten from the state and a callback value.
 * Each GET outcome is counted as a status code chosen by state and success, and GET failures are
 * also sent to the config's report link, while the NS call only logs its outcome.
 */
package com.dallevex.adbusiness.toolbox.download;

import android.text.TextUtils;

import com.duowan.AdTrackServer.ConversionReq;
import com.duowan.AdTrackServer.TrackReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.duowan.AdTrackServer.api.AdTrackService;
import com.dallevex.adbusiness.http.AdHttpManager;
import com.dallevex.adbusiness.http.AdHttpSimpleListener;
import com.dallevex.adbusiness.http.AdRequestUtil;
import com.dallevex.adbusiness.toolbox.AdConfig;
import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import com.dallevex.adbusiness.toolbox.AdManager;
import com.dallevex.adbusiness.toolbox.AdResult;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;
import com.dallevex.adbusiness.toolbox.IAdDelegate;
import app.core.PlatformUtil;
import com.dallevex.adbusiness.util.AdLogUtil;
import com.dallevex.adbusiness.util.AdStatsUtil;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadHttpManager {
    private static final String TAG = "DownloadHttpManager";

    public static void reportDownloadState(final AdConfig config, final int state, final int id) {
        // Passes a null callback value, so GDT conversion URLs are used unchanged because
        // getGDTRealUrl returns the url as is when its callback is empty.
        reportDownloadState(config, state, id, null);
    }

    public static void reportDownloadState(final AdConfig config, final int state, final int id, String gdtURL) {
        IAdDelegate delegate = HyAdManagerInner.getHyAdDelegate();
        // Stays empty for non-TT ads; the same map instance is passed to every GET in the loop
        // below.
        HashMap<String, String> reportParams = new HashMap<>();
        if (config.isTTAd()) {
            addStateParams(reportParams, state);
            addGlobalParams(reportParams, delegate, config);
        }
        List<String> urlList = config.getConversionUrl();
        config.getConversionLink();

        // GETs are skipped when the list is empty or the config is the default ad type, but the NS
        // conversion request below is still sent.
        if (!AdRequestUtil.empty(urlList) && !config.isDefAdType()) {
            for (String url : urlList) {
                if (TextUtils.isEmpty(url)) continue;
                // Captured per URL so each callback logs the elapsed time of its own request.
                final long startTime = AdLogUtil.getLogTime();
                if (config.isGDTAd()){
                    // The rewritten url is what gets requested; the callbacks use the url
                    // parameter they are handed rather than this loop variable.
                    url = getGDTRealUrl(state,gdtURL,url);
                }
                AdHttpManager.sendGet(url, reportParams, false, new AdHttpSimpleListener() {
                    @Override
                    public void onSuccess(String url, String response) {
                        AdLogUtil.logTime("reportDownloadState success state = " + state + " -- config.isTTAd() = " + config.isTTAd(), startTime);
                        AdResult result = AdJsonUtil.convertResponse(config.getAdOrigin(), response);
                        // An unparseable response ends here, so no status code and no error report
                        // are recorded for this URL.
                        if (result == null) return;
                        // A parsed but unsuccessful code is reported as "code/msg" under
                        // "conversionUrl" and counted as a failure, e.g. state 2 records 3004.
                        if (!AdRequestUtil.isSuccessCode(config.getAdOrigin(), result.code)) {
                            AdLogUtil.i(TAG, "id = " + config.getId() + "  view id = " + config.getViewid() + " state = " + state);
                            AdManager.reportError(config.getReportLink(), url, result.code + "/" + result.msg, "conversionUrl", config.getE());
                            AdStatsUtil.onStatus(getStateParams(state, false));
                        }else {
                            AdStatsUtil.onStatus(getStateParams(state, true));
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        // Transport errors take the same path as unsuccessful codes: report, log,
                        // then a failure status for this state.
                        AdManager.reportError(config.getReportLink(), url, error, "conversionUrl", config.getE());
                        AdLogUtil.i(TAG, "id = " + config.getId() + "  view id = " + config.getViewid() + " state = " + state);
                        AdStatsUtil.onStatus(getStateParams(state, false));
                        AdLogUtil.logTime("reportDownloadState onError state = " + state + " -- config.isTTAd() = " + config.isTTAd(), startTime);
                    }
                });
            }
        }
        final TrackReq req = new TrackReq();
        req.ua = PlatformUtil.getUserAgent();
        // Platform flag is 2 on the secondary platform and 1 otherwise.
        req.o = PlatformUtil.isSecondaryPlatform() ? 2 : 1;
        req.e = config.getE();
        req.env = PlatformUtil.getEnv();
        final ConversionReq conversionReq = new ConversionReq();
        conversionReq.track = req;
        // The raw state and id are sent as is, without the event_type mapping used for the TT
        // query.
        conversionReq.event = state;
        conversionReq.f = id;
        // Sent asynchronously on every call regardless of GET results; none of the callbacks
        // retries or changes any state.
        NS.get(AdTrackService.class)
                .conversion(conversionReq).enqueue(new NSCallback<TrackRsp>() {
                    @Override
                    public void onResponse(NSResponse<TrackRsp> response) {
                        AdLogUtil.i(TAG, "reportDownloadState onResponse");
                    }

                    @Override
                    public void onError(NSException e) {
                        AdLogUtil.i(TAG, "reportDownloadState onError" + e.getMessage());
                    }

                    @Override
                    public void onCancelled() {
                        AdLogUtil.i(TAG, "reportDownloadState onCancelled");
                    }
                });

    }

    /**
     * gdt的下载上报地址
     * @param state
     * @param cb 为空时直接使用原url
     * @return
     */
    private static String getGDTRealUrl(int state,String cb,String url){
        // No callback value means the url is returned unchanged.
        if(TextUtils.isEmpty(cb)) return url;
        int ex = 0;
        // State 2 maps to 7, state 3 to 6, and any other state to 5; e.g. state 1 passes 5 and cb
        // to getGDTUrl.
        if(state == 2){
            ex = 7;
        }else if(state == 3){
            ex = 6;
        }else {
            ex = 5;
        }
        return AdRequestUtil.getGDTUrl(url,ex,cb);
    }

    private static void addStateParams(Map<String, String> requestMap, int state) {
        if (requestMap == null) return;
        // States 2 and 3 are kept, and any other value, e.g. 0 or 4, is sent as event_type 1.
        requestMap.put("event_type", "" + (state == 2 ? 2 :
                (state == 3 ? 3 : 1)));
    }

    public static void addGlobalParams(Map<String, String> requestMap, IAdDelegate delegate, AdConfig config) {
        // A null delegate leaves the map untouched, so a TT request then carries only event_type;
        // with a non-null delegate, requestMap must not be null because it is written without a
        // check.
        if (delegate == null) return;
        String appversion = delegate.getAppVersion();
        String osversion = delegate.getOsVersion();
        String mac = delegate.getMacAddress();
        int width = delegate.getScreenWidth();
        int height = delegate.getScreenHeight();
        String imei = delegate.getDeviceImei();
        String openudid = delegate.getAndroidId();
        int nt = PlatformUtil.getNetworkType(HyAdManagerInner.getsApplication());
        String display_density = delegate.getDisplayDensity();
        // A null config yields an empty extra value instead of skipping the key.
        String extra =  config !=null ? config.getExt() : "";
        int os_api = delegate.getOsApi();
        String sim_op = delegate.getSimOp();
        int root = PlatformUtil.getRootStatus();
        String manufacturer = delegate.getManufacturer();
        String device_model = delegate.getDeviceModel();
        String language = delegate.getDeviceLanguage();
        String build_serial = delegate.getBuildSerial();
        String rom = delegate.getRom();
        String cpu_abi = delegate.getCpuAbi();

        // Values go in as returned by the delegate; numeric ones are turned into text by
        // concatenation, e.g. width 1080 becomes "1080".
        requestMap.put("app_version", appversion);
        requestMap.put("os_version", osversion);
        requestMap.put("mac", mac);
        requestMap.put("width", "" + width);
        requestMap.put("height", "" + height);
        requestMap.put("imei", imei);
        requestMap.put("openudid", openudid);
        requestMap.put("nt", "" + nt);
        requestMap.put("display_density", display_density);
        requestMap.put("extra", extra);
        requestMap.put("os_api", "" + os_api);
        requestMap.put("sim_op", sim_op);
        requestMap.put("root", "" + root);
        requestMap.put("manufacturer", manufacturer);
        requestMap.put("device_model", device_model);
        requestMap.put("language", language);
        requestMap.put("build_serial", build_serial);
        requestMap.put("rom", rom);
        requestMap.put("cpu_abi", cpu_abi);
    }

    private static int getStateParams(int state, boolean success) {
        // 3001 3002 其他状态的成功和失败
        // 3003 3004 state为2时的成功和失败
        // 3005 3006 state为3时的成功和失败
        int status = success ? 3001 : 3002;
        // The state decides over the default pair: state 3 with failure gives 3006, state 2 with
        // success gives 3003, and state 1 with success keeps 3001.
        status = state == 2 ? (success ? 3003 : 3004) :
                state == 3 ? (success ? 3005 : 3006) : status;
        return status;
    }
}
