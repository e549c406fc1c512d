/*
 * Static entry point and shared state for the ad SDK. The host calls init, which stores the
 * Application and channel and wraps the host delegate in an AdDelegateAdapter; other methods read
 * these back through getApplication and getAdDelegate. Query parameters are built as nested JSON
 * from delegate and PlatformUtil values. Exposures go to AdExposureManager, clicks to
 * AdClickManager, video conversions to AdConversionManager and close events to the track service.
 * Async variants run the same call on AdThreadPool. Settings live in public static fields with no
 * locking, and buildAdQueryJson returns null until init has supplied a delegate.
 */
package com.dallevex.adbusiness.toolbox;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.AdTrackServer.TrackReq;
import com.duowan.AdTrackServer.TrackRsp;
import com.duowan.AdTrackServer.api.AdTrackService;
import com.dallevex.adbusiness.IHyAdCallBack;
import com.dallevex.adbusiness.IHyAdDelegate;
import com.dallevex.adbusiness.IHyAdLogDelegate;
import com.dallevex.adbusiness.IHyAdMonitorDelegate;
import com.dallevex.adbusiness.IHyAdQueryLandingUrlCallback;
import com.dallevex.adbusiness.toolbox.video.AdConversionManager;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.NSCallback;
import com.dallevex.mtp.hyns.NSException;
import com.dallevex.mtp.hyns.NSResponse;

import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import app.core.AdClickParams;
import app.core.AdClickResult;
import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import app.core.AdDelegateAdapter;
import app.core.AdHttpClient;
import app.core.AdLandingUrlUtil;
import app.core.AdLog;
import app.core.AdPlayReport;
import app.core.AdSdk;
import app.core.AdThreadPool;
import app.core.AdUrlUtils;
import app.core.PlatformUtil;
import app.core.PointMetrics;

public class HyAdManagerInner {

    public static Application application;
    /**
     * Written into the device JSON as "os"; stays 2 unless setOs changes it.
     */
    public static int os = 2;
    /**
     * Holds the adapter-wrapped host delegate; null until setDelegate or init runs.
     */
    public static IAdDelegate delegate;
    public static IHyAdMonitorDelegate monitorDelegate;
    public static IHyAdLogDelegate logDelegate;
    public static boolean adEnabled = true;
    public static boolean paused = false;
    public static boolean debug = false;
    /**
     * Channel the host passed to init; PlatformUtil hands it to the ad queries.
     */
    public static String channelId = "";
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * fixme 日志相关
     *
     * @param log 日志对象
     */
    public static void reportEvent(String log) {

    }

    /**
     * setMaxLength replaces this with a value in bytes, for example 4 becomes 4096; getMaxLength
     * returns it.
     */
    public static int maxLength = 100;

    private static final Random random = new Random();

    // SDK对外提供的API

    /**
     * @param context      Application context
     * @param hyAdDelegate 外部需要实现的接口
     * @param channelId    渠道号
     */
    public static void init(Application context, IHyAdDelegate hyAdDelegate,
                            String channelId) {
        // The application and channel are stored before the delegate check, so a null delegate
        // leaves them set and then throws. An empty or null channelId keeps the previous value.
        application = context;
        if (!TextUtils.isEmpty(channelId)) {
            HyAdManagerInner.channelId = channelId;
        }
        if (hyAdDelegate == null) {
            Log.e("HyAdManagerInner", "hyAdDelegate can not be null!!!!");
            throw new NullPointerException("hyAdDelegate can not be null!!!!");
        }
        // The delegate is wrapped and stored before the host's initHySignal runs.
        setDelegate(hyAdDelegate);
        hyAdDelegate.initHySignal();
    }

    /**
     * 是否开启广告 全局开关
     *
     * @return bool
     */
    public static boolean isAdEnabled() {
        return adEnabled;
    }

    /**
     * 平台方可以通过这个字段设置查询参数中的 os 值
     *
     * @param os
     */
    public static void setOs(int os) {
        HyAdManagerInner.os = os;
    }

    /**
     * 业务查询广告前需要从外部读取到一系列的参数,传给广告sdk
     * 返回完整的json字符串
     *
     * @return 查询参数json字符串
     */
    public static String buildAdQueryParams(int orientation) {
        // Returns "" both when no delegate is set and when building or serializing fails, so
        // callers cannot tell the two apart.
        try {
            JSONObject jsonObject = buildAdQueryJson(orientation);
            if (jsonObject != null) {
                return jsonObject.toString();
            }
        } catch (Exception e) {
            AdLog.info("HyAdManagerInner", "getAdQueryParams error" + e.toString());
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Produces {network, device, geo when known, sdkVersion}. It returns null when no delegate is
     * set or when any put throws, and discards any partly filled data.
     */
    public static JSONObject buildAdQueryJson(int orientation) {
        IAdDelegate delegate = getAdDelegate();
        if (delegate == null) {
            AdLog.info("HyAdManagerInner", "getAdQueryJsonObject delegate is null");
            return null;
        }
        JSONObject json = new JSONObject();
        JSONObject jsonNetwork = new JSONObject();
        JSONObject jsonDevice = new JSONObject();
        JSONObject jsonGeo = new JSONObject();
        try {
            // network
            jsonNetwork.put("ip", "");
            jsonNetwork.put("ipv6", "");
            jsonNetwork.put("net", delegate.getNetworkType());
            jsonNetwork.put("carrier", PlatformUtil.getCarrier(getApplication()));
            jsonNetwork.put("ssid", delegate.getSSid());
            jsonNetwork.put("mac", delegate.getMacAddress());

            // device
            jsonDevice.put("imei", delegate.getDeviceImei());
            jsonDevice.put("androidId", delegate.getAndroidId());
            jsonDevice.put("oaid", delegate.getOaid());
            jsonDevice.put("ua", PlatformUtil.getUserAgent());
            // deviceType is fixed at 1 here rather than read from the delegate.
            jsonDevice.put("deviceType", 1);
            jsonDevice.put("os", os);
            jsonDevice.put("osv", delegate.getOsVersion());
            // vendor/model/lan/dvw/dpi/orientation/imsi
            jsonDevice.put("vendor", delegate.getDeviceVendor());
            jsonDevice.put("model", delegate.getDeviceModel());
            jsonDevice.put("lan", delegate.getLanguage());
            jsonDevice.put("dvw", delegate.getScreenWidth());
            jsonDevice.put("dvh", delegate.getScreenHeight());
            jsonDevice.put("dpi", PlatformUtil.getDpi(getApplication()));
            // fixme 横竖屏字段
            jsonDevice.put("orientation", orientation);
            jsonDevice.put("imsi", delegate.getDeviceImsi());
            jsonDevice.put("root", delegate.getRootStatus());
            jsonDevice.put("buildSerial", delegate.getBuildSerial());
            jsonDevice.put("rom", delegate.getRomName());
            jsonDevice.put("cpuAbi", delegate.getCpuAbi());
            PointMetrics localGpsInfo = delegate.getLocalGpsInfo();
            // geo is added only when GPS info exists. lat uses getSecond and lng uses getFirst,
            // each scaled by 1e6 and truncated toward zero; for example -121.4737011 gives
            // -121473701.
            if (localGpsInfo != null) {
                jsonGeo.put("lat", (long) (localGpsInfo.getSecond() * 1e6));
                jsonGeo.put("lng", (long) (localGpsInfo.getFirst() * 1e6));
                jsonGeo.put("accuracy", localGpsInfo.getThird());
                json.put("geo", jsonGeo);
            }

            // 加入到json 数据中
            json.put("network", jsonNetwork);
            json.put("device", jsonDevice);

            json.put("sdkVersion", AdSdk.getSdkVersion());
        } catch (Exception e) {
            AdLog.info("HyAdManagerInner", "getAdQueryJsonObject error" + e.toString());
            e.printStackTrace();
            json = null;
        }
        return json;
    }

    /**
     * Logs when the delegate is missing but still returns null, so callers must check.
     */
    public static IAdDelegate getAdDelegate() {
        if (delegate == null) {
            Log.e("HyAdManagerInner", "host delegate is null, please check init method");
        }
        return delegate;
    }

    /**
     * 返回sdk配置的最大日志大小
     *
     * @return 最大日志大小
     */
    public static int getMaxLength() {
        return maxLength;
    }

    /**
     * 返回application
     *
     * @return application
     */
    public static Application getApplication() {
        // Logs when init has not stored an application but still returns null.
        if (application == null) {
            Log.e("HyAdManagerInner", "sdk application is null, please check init method");
        }
        return application;
    }

    /**
     * 是否暂停
     *
     * @return 是否暂停
     */
    public static boolean isPaused() {
        return paused;
    }

    /**
     * 是否debug模式
     *
     * @return 是否debug模式
     */
    public static boolean isDebug() {
        return debug;
    }

    public static void queryLandingUrl(String adData, IHyAdQueryLandingUrlCallback landingUrlCallback) {
        // Hands the ad data and callback straight to AdLandingUrlUtil.
        AdLandingUrlUtil.queryLandingUrl(adData, landingUrlCallback);
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Base address of the ad report server, set by the host; read by AdStringUtil.
     */
    public static String reportUrl;
    public static boolean developer = false;
    /**
     * Host app name; AdStringUtil picks the report domain by it. Empty until the host sets it.
     */
    public static String appName = "";

    public static String getAppName() {
        return appName;
    }

    public static void setReportUrl(String url) {
        reportUrl = url;
    }

    public static String getReportUrl() {
        return reportUrl;
    }

    public static void setDeveloper(boolean isDeveloper) {
        developer = isDeveloper;
    }

    public static boolean isIsDeveloper() {
        return developer;
    }

    /**
     * Does nothing for an empty list. Each non-empty URL is POSTed with the map that
     * AdUrlUtils.getParamsMap returns for it.
     */
    public static void reportUrl(List<String> urlList) {
        if (!AdUrlUtils.empty(urlList)) {
            for (String url : urlList) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                Map<String, String> paramsMap = AdUrlUtils.getParamsMap(url, null);
                AdHttpClient.sendPost(url, paramsMap);
            }
        }
    }

    /**
     * Each call replaces the stored adapter with a new one around the given host delegate; unlike
     * init, it does not check for null.
     */
    public static void setDelegate(IHyAdDelegate delegate) {
        HyAdManagerInner.delegate = new AdDelegateAdapter(delegate);
    }

    public static IHyAdMonitorDelegate getMonitorDelegate() {
        return monitorDelegate;
    }

    public static IHyAdLogDelegate getLogDelegate() {
        return logDelegate;
    }

    public static void setLogDelegate(IHyAdLogDelegate delegate) {
        logDelegate = delegate;
    }

    /**
     * An empty string or an unparsable config is logged and dropped. Otherwise a TrackReq with the
     * same fields as an exposure goes to the track service's close call.
     */
    public static void skipAd(String adConfig) {
        if (TextUtils.isEmpty(adConfig)) {
            AdLog.error("HyAdManagerInner", "adConfig is null");
            return;
        }
        AdConfig config = AdJsonUtil.translateAdConfig(adConfig);
        if (config == null) {
            AdLog.error("HyAdManagerInner", "config == null");
            return;
        }
        AdLog.info("HyAdManagerInner",
                "skipAd start adId:" + config.getAdId() + " viewID:" + config.getViewId() + config.getPlatform());
        TrackReq req = new TrackReq();
        req.ua = PlatformUtil.getUserAgent();
        req.os = PlatformUtil.isSecondaryPlatform() ? 2 : 1;
        req.adId = config.getReportTag();
        req.env = PlatformUtil.getEnv();
        NS.get(AdTrackService.class).close(req).enqueue(new NSCallback<TrackRsp>() {
            @Override
            public void onResponse(NSResponse<TrackRsp> nsResponse) {
                AdLog.info("HyAdManagerInner", "skipAd onResponse");
            }

            @Override
            public void onError(NSException e) {
                AdLog.info("HyAdManagerInner", "skipAd onError" + e.getMessage());
            }

            @Override
            public void onCancelled() {
                AdLog.info("HyAdManagerInner", "skipAd onCancelled");
            }
        });
    }

    /**
     * Negative values are ignored and 0 is accepted. The KB value is multiplied by 1024, so 4
     * becomes 4096, and inputs of 2097152 or more wrap past Integer.MAX_VALUE.
     */
    public static void setMaxLength(int maxLengthInKB) {
        AdLog.info("HyAdManagerInner", "maxLengthInKB = " + maxLengthInKB);
        if (maxLengthInKB < 0) {
            return;
        }
        maxLength = maxLengthInKB * 1024;
    }

    /**
     * Dsp监播数据转换上报.
     *
     * @param dspConfig 监播数据
     */
    public static void reportConversionType4(final String dspConfig) {
        // Runs on the SDK thread pool with event type 4 and no play report.
        AdThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConversionManager.reportVideoEvent(dspConfig, 4, null);
            }
        });
    }

    /**
     * 视频事件上报 (类型 5)
     *
     * @param dspConfig  监播数据
     * @param playReport 播放器上报的数据
     */
    public static void reportConversionType5(final String dspConfig, AdPlayReport playReport) {
        // Runs on the thread pool with event type 5 and the player's report.
        AdThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConversionManager.reportVideoEvent(dspConfig, 5, playReport);
            }
        });
    }

    public static void reportConversionType6(final String dspConfig, AdPlayReport playReport) {
        // Runs on the thread pool with event type 6 and the player's report.
        AdThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdConversionManager.reportVideoEvent(dspConfig, 6, playReport);
            }
        });
    }

    /**
     * 上报dsp源上报的各种行为数据
     *
     * @param dspConfig  广告位配置
     * @param playReport 播放器上报的一系列的数据
     */
    public static void reportConversion(final String dspConfig, AdPlayReport playReport) {
        // Unlike the typed variants above, this runs on the caller's thread.
        AdConversionManager.reportConversion(dspConfig, playReport);

    }

    /**
     * 异步曝光
     *
     * @param adConfig SDK下发的广告配置
     */
    public static void exposeAdAsync(final String adConfig) {
        // Queues the same work that exposeAd does onto the SDK thread pool.
        AdThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                exposeAd(adConfig);
            }
        });
    }

    /**
     * 同步曝光
     *
     * @param adConfig SDK下发的广告配置
     */
    public static void exposeAd(String adConfig) {
        // Runs the whole exposure flow on the caller's thread through exposeAdNow.
        exposeAdNow(adConfig);
    }

    public static void exposeAdNow(String adConfig) {
        AdExposureManager.reportExposure(adConfig);
    }

    /**
     * 点击相关
     * 异步点击
     */
    public static void clickAdSafely(final String adData, final AdClickParams params,
                                     final IHyAdCallBack callBack, final Object tag) {
        // When the SDK is not ready, no click is handled. A non-null callback gets a result with
        // code -1 and flags 1 at once, on the calling thread; with a null callback the click is
        // dropped silently.
        if (PlatformUtil.isSdkReady()) {
            AdThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    clickAd(adData, params, callBack, tag);
                }
            });
        } else {
            if (callBack != null) {
                AdClickResult result = new AdClickResult();
                result.withCode(-1);
                result.setFlags(1);
                callBack.onAdResult(adData, result, tag);
            }
        }

    }

    // 同步点击
    public static void clickAd(final String adData, final AdClickParams params, final IHyAdCallBack callBack,
                               final Object tag) {
        // Runs on the caller's thread; clickAdSafely wraps this call for the thread pool.
        dispatchClick(adData, params, callBack, tag);
    }

    public static void dispatchClick(final String adData, final AdClickParams params,
                                     final IHyAdCallBack callBack, final Object tag) {
        AdClickManager.handleAdClick(adData, params, callBack, tag);
    }
}
