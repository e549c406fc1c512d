/*
 * Static entry points of the ad SDK. Configuration setters and the report, click and skip calls go
 * to the shared manager, passing the ad config JSON string unchanged, while the getters read
 * fields out of that string. Nothing here caches or validates the string.
 */
package app.core;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.dallevex.adbusiness.IHyAdCallBack;
import com.dallevex.adbusiness.IHyAdDelegate;
import com.dallevex.adbusiness.IHyAdLogDelegate;
import com.dallevex.adbusiness.IHyAdMonitorDelegate;
import com.dallevex.adbusiness.IHyAdQueryLandingUrlCallback;

import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

/**
 * 对外提供的接口
 *
 */

public class AdSdk {
    /**
     * 初始化广告管理器
     */
    public static void initSdk(Context application, IHyAdDelegate delegate, String aladdinUrl) {
        // Every setter and report call below forwards to HyAdManagerInner; this class keeps no
        // state of its own.
        HyAdManagerInner.init((Application) application.getApplicationContext(), delegate, aladdinUrl);
    }

    /**
     * 设置日志开关
     */
    public static void setLogLevel(int level) {
        // Example: DEBUG is 3 and VERBOSE is 2, so both turn debug output on, while INFO (4) and
        // higher levels turn it off.
        HyAdManagerInner.setDebug(level <= Log.DEBUG);
    }

    /**
     * 设置adsdk日志实现
     */
    public static void setLogDelegate(IHyAdLogDelegate logDelegate) {
        HyAdManagerInner.setLogDelegate(logDelegate);
    }

    /**
     * 设置统计获取
     */
    public static void setHyAdStatDelegate(IHyAdMonitorDelegate monitor) {
        // Unlike the other setters, this writes the manager's field directly instead of calling a
        // method.
        HyAdManagerInner.monitorDelegate = monitor;
    }

    /**
     * 设置上报地址
     */
    public static void setReportUrl(String baseUrl) {
        HyAdManagerInner.setReportUrl(baseUrl);
    }

    /**
     * 设置响应内容最大长度
     */
    public static void setMaxResponseContentLength(int max) {
        // The limit is forwarded as given; zero or negative values are not rejected here.
        HyAdManagerInner.setMaxLength(max);
    }

    /**
     * 设置设备os
     */
    public static void setDeviceOS(int os) {
        HyAdManagerInner.setOs(os);
    }

    /**
     * 设置开发者模式
     */
    public static void setTestEnv(boolean developer) {
        HyAdManagerInner.setDeveloper(developer);
    }

    /**
     * 查询落地页url
     */
    public static void queryLandingUrl(String adConfigResponse, IHyAdQueryLandingUrlCallback callback) {
        // The landing URL comes back through the callback, not as a return value.
        HyAdManagerInner.queryLandingUrl(adConfigResponse, callback);
    }

    /**
     * 广告曝光,告诉sdk可以曝光
     */
    public static void reportExposure(String adConfigResponse) {
        // The ad config string is handed over as is, and the call returns nothing to the caller.
        HyAdManagerInner.exposeAdAsync(adConfigResponse);
    }

    /**
     * 广告点击,告诉sdk可以点击
     */
    public static void clickAd(String adConfigResponse, AdClickParams adParams, IHyAdCallBack callBack, Object downLoadListener) {
        // downLoadListener is typed Object and passed on untouched together with the click
        // parameters.
        HyAdManagerInner.clickAdSafely(adConfigResponse, adParams, callBack, downLoadListener);
    }

    /**
     * 获取广告请求参数
     */
    public static String getDeviceInfo(int sid) {
        return HyAdManagerInner.buildAdQueryParams(sid);
    }

    /**
     * 获取adjson中webtitle
     */
    public static String getAdWebViewTitle(String adConfigResponse) {
        // The getters from here on read fields straight out of the ad JSON through AdJsonUtil and
        // do not go through HyAdManagerInner.
        return AdJsonUtil.getAdConfigTitle(adConfigResponse);
    }

    /**
     * 获取广告文件名
     */
    public static String getAdFileTitleName(String adConfigResponse) {
        return AdJsonUtil.getAdConfigFileName(adConfigResponse);
    }

    /**
     * 获取广告的唯一标示
     */
    public static String getAdUUID(String adConfigResponse) {
        return AdJsonUtil.getAdUUID(adConfigResponse);
    }

    /**
     * 获取广告id
     */
    public static String getAdID(String adConfigResponse) {
        return AdJsonUtil.getAdID(adConfigResponse);
    }

    /**
     * 获取广告描述
     */
    public static String getAdDesc(String adConfigResponse) {
        return AdJsonUtil.getAdDesc(adConfigResponse);
    }

    /**
     * 开始播放视频广告
     */
    public static void startVideoAd(String adConfigResponse) {
        // Start maps to conversion type 4, break to 5 and finish to 6. Only break and finish carry
        // an AdPlayReport.
        HyAdManagerInner.reportConversionType4(adConfigResponse);
    }

    /**
     * 打断播放视频广告
     */
    public static void reportBreakVideoAd(String adConfigResponse, AdPlayReport hyAdVideoParam) {
        HyAdManagerInner.reportConversionType5(adConfigResponse, hyAdVideoParam);
    }

    /**
     * 结束播放视频广告
     */
    public static void reportFinishVideoAd(String adConfigResponse, AdPlayReport hyAdVideoParam) {
        HyAdManagerInner.reportConversionType6(adConfigResponse, hyAdVideoParam);
    }

    /**
     * 视频广告转化上传
     */
    public static void reportConversionVideoAd(String adConfigResponse, AdPlayReport hyAdVideoParam) {
        // The general conversion report takes the same AdPlayReport as the break and finish
        // reports.
        HyAdManagerInner.reportConversion(adConfigResponse, hyAdVideoParam);
    }

    /**
     * 用户主动跳过广告
     */
    public static void skipAd(String adConfigResponse) {
        HyAdManagerInner.skipAd(adConfigResponse);
    }

    public static String getSdkVersion() {
        // Fixed string returned as is; it is not read from build settings.
        return "4.0.1";
    }
}
