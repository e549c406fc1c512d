package com.dallevex.nftv.login.api;

import android.app.Activity;
import android.view.View;

/**
 * detail: 直播登录页面插件
 */
public interface ILiveLoginPageModule {

    /**
     * Receives the result of the login page created below.
     */
    interface LiveLoginCallback {
        /**
         * 登录成功  */
        void onLoginSuccess();

        /**
         * 登录取消  */
        void onCancel();
    }

    /**
     * 创建登录页面
     *
     * @param activity         上下文
     * @param qRCodeScanLoginUrl 二维码地址
     * @param liveLoginCallback  登录结果回调
     * @return 返回登录界面的view
     */
    View createLiveLoginPage(Activity activity, String qRCodeScanLoginUrl, LiveLoginCallback liveLoginCallback);
}
