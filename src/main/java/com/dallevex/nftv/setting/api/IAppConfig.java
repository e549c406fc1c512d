/*
 * Declares the global app configuration: feedback contact, subscribe and cast-guide feature
 * switches with their values, the recommend switch, a re-fetch request and lookup of single config
 * entries by name.
 */
package com.dallevex.nftv.setting.api;

import androidx.annotation.Nullable;

public interface IAppConfig {

    /**
     * 反馈页面的QQ
     *
     * @return QQ号码
     */
    String getFeedbackQQ();

    /**
     * 是否支持订阅功能
     *
     * @return true支持订阅，false关闭订阅
     */
    boolean subscribeFeatureEnable();

    String subscribeFeatureValue();

    /**
     * 重新拉取全局配置
     */
    void requestAppConfig();

    void setRecommendSwitch(boolean isOpen);

    boolean isRecommendSwitchOpen();

    /**
     * 是否支持在线投屏教程功能
     *
     * @return true支持，false关闭
     */
    boolean dlnaGuideFeatureEnable();

    String dlnaGuideFeatureValue();

    /**
     * The lookup result may be null, so callers must check it before use.
     */
    @Nullable
    String getAppConfig(String configName);
}
