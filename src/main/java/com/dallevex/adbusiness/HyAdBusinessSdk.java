/*
 * Gives the host app a static facade over the ad SDK and holds no state of its own. Apart from
 * getSdkVersion, every method forwards its arguments to HyAdManagerInner or AdJsonUtil, and
 * returns that call's result where there is one. Reporting calls pass the raw adConfigResponse
 * string together with a param object (HyAdParams, HyAdAnchorOrderParam or HyAdVideoParam). The ad
 * getters parse fields straight out of that same string.
 */
package com.dallevex.adbusiness;

import android.app.Application;

import com.dallevex.adbusiness.toolbox.AdJsonUtil;
import com.dallevex.adbusiness.toolbox.HyAdManagerInner;

/**
 * 对外提供的接口
 *
 */

public class HyAdBusinessSdk {
    /**
     * 初始化广告管理器
     */
    public static void init(Application application, IHyAdDelegate delegate, String aladdinUrl) {
        // Arguments pass through unchanged. This class does no null or range checking on any call.
        HyAdManagerInner.init(application, delegate, aladdinUrl);
    }

    /**
     * 设置日志开关
     */
    public static void setLogcatDebugEnable(boolean enable) {
        HyAdManagerInner.setLogcatDebugEnable(enable);
    }

    /**
     * 设置adsdk日志实现
     */
    public static void setHyAdLogDelegate(IHyAdLogDelegate logDelegate) {
        HyAdManagerInner.setHyAdLogDelegate(logDelegate);
    }

    /**
     * 设置统计获取
     */
    public static void setHyAdStatDelegate(IHyAdMonitorDelegate monitor) {
        HyAdManagerInner.setHyAdStatDelegate(monitor);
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
        HyAdManagerInner.setMaxResponseContentLength(max);
    }

    /**
     * 设置设备os
     */
    public static void setDeviceOS(int os) {
        HyAdManagerInner.setDeviceOS(os);
    }

    /**
     * 设置开发者模式
     */
    public static void setDeveloper(boolean developer) {
        HyAdManagerInner.setDeveloper(developer);
    }

    /**
     * 查询落地页url
     */
    public static void queryLandingUrl(String adConfigResponse, IHyAdQueryLandingUrlCallback callback) {
        // The result arrives through the callback rather than as a return value.
        HyAdManagerInner.queryLandingUrl(adConfigResponse, callback);
    }

    /**
     * 广告曝光,告诉sdk可以曝光
     */
    public static void exposureAd(String adConfigResponse) {
        HyAdManagerInner.exposureAd(adConfigResponse);
    }

    /**
     * 广告点击,告诉sdk可以点击
     */
    public static void clickAd(String adConfigResponse, HyAdParams adParams, IHyAdCallBack callBack, Object downLoadListener) {
        // downLoadListener is typed as Object and forwarded as-is, so this layer does not enforce
        // its type.
        HyAdManagerInner.clickAd(adConfigResponse, adParams, callBack, downLoadListener);
    }

    /**
     * 开始下载安装包
     */
    public static void startDownLoad(String outParams, boolean manual) {
        // The manual flag becomes an int: true gives 1 and false gives 2. For example,
        // startDownLoad(p, false) forwards 2. completeDownLoad and completeInstallApk use the same
        // mapping, so all three must be kept consistent if it changes.
        HyAdManagerInner.startDownLoad(outParams, manual ? 1 : 2);
    }

    /**
     * 下载安装包成功
     */
    public static void completeDownLoad(String outParams, boolean manual) {
        HyAdManagerInner.completeDownLoad(outParams, manual ? 1 : 2);
    }

    /**
     * 安装成功
     */
    public static void completeInstallApk(String outParams, boolean manual) {
        HyAdManagerInner.completeInstallApk(outParams, manual ? 1 : 2);
    }

    /**
     * 获取广告请求参数
     */
    public static String getAdQueryParams(int sid) {
        // Returns whatever HyAdManagerInner builds for this sid, unchanged.
        return HyAdManagerInner.getAdQueryParams(sid);
    }

    /**
     * 获取adjson中webtitle
     */
    public static String getAdWebViewTitle(String adConfigResponse) {
        // This getter and the four after it read from adConfigResponse through AdJsonUtil instead
        // of the manager.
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
     * 广告反馈
     */
    public static void adFeedBack(int type, int reason) {
        // type and reason are forwarded as raw ints, and this class defines no constants for them.
        HyAdManagerInner.adFeedBack(type, reason);
    }

    /**
     * 锚点(挂件)曝光上报
     */
    public static void anchorOrderShow(String adConfigResponse, HyAdAnchorOrderParam hyAdAnchorOrderParam) {
        // Takes an object built by one of the HyAdAnchorOrderParam factories. The show, click,
        // close and conversion calls each take the same pair of arguments.
        HyAdManagerInner.anchorOrderShow(adConfigResponse, hyAdAnchorOrderParam);
    }

    /**
     * 锚点(挂件)点击上报
     */
    public static void anchorOrderClick(String adConfigResponse, HyAdAnchorOrderParam hyAdAnchorOrderParam) {
        HyAdManagerInner.anchorOrderClick(adConfigResponse, hyAdAnchorOrderParam);
    }

    /**
     * 锚点(挂件)关闭上报
     */
    public static void anchorOrderClose(String adConfigResponse, HyAdAnchorOrderParam hyAdAnchorOrderParam) {
        HyAdManagerInner.anchorOrderClose(adConfigResponse, hyAdAnchorOrderParam);
    }

    /**
     * 锚点(挂件)转化上报
     */
    public static void anchorOrderConversion(String adConfigResponse, HyAdAnchorOrderParam hyAdAnchorOrderParam) {
        HyAdManagerInner.anchorOrderConversion(adConfigResponse, hyAdAnchorOrderParam);
    }

    /**
     * 开始播放视频广告
     */
    public static void startPlayVideoAd(String adConfigResponse) {
        HyAdManagerInner.startPlayVideoAd(adConfigResponse);
    }

    /**
     * 打断播放视频广告
     */
    public static void breakPlayVideoAd(String adConfigResponse, HyAdVideoParam hyAdVideoParam) {
        // Break, finish and conversion take a HyAdVideoParam, while start and skip take only the
        // response string.
        HyAdManagerInner.breakPlayVideoAd(adConfigResponse, hyAdVideoParam);
    }

    /**
     * 结束播放视频广告
     */
    public static void finishPlayVideoAd(String adConfigResponse, HyAdVideoParam hyAdVideoParam) {
        HyAdManagerInner.finishPlayVideoAd(adConfigResponse, hyAdVideoParam);
    }

    /**
     * 视频广告转化上传
     */
    public static void conversionVideoAd(String adConfigResponse, HyAdVideoParam hyAdVideoParam) {
        HyAdManagerInner.conversionVideoAd(adConfigResponse, hyAdVideoParam);
    }

    /**
     * 用户主动跳过广告
     */
    public static void skipAd(String adConfigResponse) {
        HyAdManagerInner.skipAd(adConfigResponse);
    }

    /**
     * 获取第三方监测上报地址
     */
    public static String getThirdReportUrl(final int sid, final String adConfigResponse) {
        return HyAdManagerInner.getThirdReportUrl(sid, adConfigResponse);
    }

    /**
     * 宝箱广告曝光上报
     */
    public static void exposureTreasureAd(final String adConfigResponse) {
        HyAdManagerInner.exposureTreasureAd(adConfigResponse);
    }

    public static String getSdkVersion() {
        // The version is a string literal returned as-is, so it must be edited by hand on each
        // release.
        return "4.0.1";
    }
}
