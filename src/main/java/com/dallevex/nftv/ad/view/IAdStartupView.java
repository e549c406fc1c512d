package com.dallevex.nftv.ad.view;

import android.view.View;

import com.duowan.AdxServer.Ad;

/**
 * 实现不同的样式, 切入的点
 */
public interface IAdStartupView {

    /**
     * 生命周期方法
     */
    void onResume();

    void onStop();

    void onDestroy();

    /**
     * 替换运行数据
     *
     * @param ad 广告数据
     */
    void bindAd(Ad ad);

    /**
     * 显示广告
     */
    void show();

    /**
     * 显示广告及倒计时
     *
     * @param ad 传递广告信息
     * @param second 显示的广告时间
     */
    void showAdCountdown(Ad ad, int second);

    /**
     * 隐藏广告
     */
    void dismiss();

    /**
     * 显示跳过文字
     */
    void showSkipView();

    /**
     * Sets the countdown text; the time is passed preformatted.
     */
    void showTimerText(String time);

    /**
     * 显示点击的提示
     */
    void showClickHintView();

    /**
     * 隐藏倒计时
     */
    void hideTimer();

    /**
     * 点击广告
     */
    void onAdClicked();

    /**
     * 根据具体的实现来处理不同布局
     *
     * @return 具体实现的布局信息
     */
    View getView();

    /**
     * 广告显示处理结果回调的接口
     */
    interface IResultCallback {
        void onSuccess();

        void onFailure();

        /**
         * Holds the result as one flag, apart from onSuccess and onFailure.
         */
        void onResult(boolean success);
    }
}
