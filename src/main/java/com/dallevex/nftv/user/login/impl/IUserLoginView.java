/*
 * Driven by UserLoginPresenter, which calls showLoadState, loadBefore, webResume and then loadUrl
 * before each load, and webPause after a login result. loadUrl also carries "javascript:" calls
 * back into the page, and addJavascriptInterface receives the presenter itself.
 */
package com.dallevex.nftv.user.login.impl;

import android.webkit.WebViewClient;

/**
 * Screen states the login presenter switches between; each show method sets which of web view,
 * loading layout and error layout is visible.
 */
public interface IUserLoginView {
    void loadUrl(String url);

    void showNoNetwork();

    void showNormalState();

    void showLoginState();

    void showErrorState();

    /**
     * WebView 的状态是无网络
     */
    boolean isShouldReload();

    void showLoadState();

    /**
     * 显示加载中但是没有动画的状态
     */
    void showLoadStateWithoutAnim();

    /**
     * Called with the login page URL just before it is loaded.
     */
    void loadBefore(String url);

    /**
     * The login page has finished loading.
     */
    void loadQRCodeFinish();

    void loginFail(int code);

    void loginSuccess();

    void setWebViewClient(WebViewClient client);

    void addJavascriptInterface(Object object);

    boolean isWebViewVisible();

    void webResume();

    void webPause();
}
