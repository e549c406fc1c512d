/*
 * Runs a login page inside a supplied web view and switches the screen between that page, a
 * loading pane and an error pane. A subclass supplies the panes, the loading animation view, the
 * tip text view and the starting URL. UserLoginPresenter receives this object and reaches the
 * screen only through the interface methods: loadUrl, the show methods, web view client and script
 * bridge setup. After destroy the web view reference is null, so calls that touch only the web
 * view do nothing, while calls that also touch the panes still run.
 */
package com.dallevex.nftv.user.login.view;

import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.user.login.impl.IUserLoginPresenter;
import com.dallevex.nftv.user.login.impl.IUserLoginView;
import com.dallevex.nftv.user.login.presenter.UserLoginPresenter;
import com.dallevex.nftv.util.WebViewUtil;

public abstract class UserLoginView implements IUserLoginView {

    private KiwiWebView mWebView;
    private IUserLoginPresenter mPresenter;
    private LinearLayout mErrorLayout;
    private LinearLayout mLoadLayout;
    private LottieAnimationStateView mLoadImg;
    private TextView mLoadTip;

    public UserLoginView(KiwiWebView webView) {
        this(webView, true);
    }

    /**
     * Order matters: initView calls the abstract getters while this superclass constructor is
     * still running, so a subclass getter must not depend on its own instance fields, which are
     * not assigned yet. The panes are cached before the presenter is created, and the presenter is
     * then given the origin URL and the 600 value as passed.
     */
    public UserLoginView(KiwiWebView webView, boolean loadQRCode) {
        initView(webView);
        mPresenter = new UserLoginPresenter(this);
        mPresenter.setUrl(getOriginUrl(), 600L);
    }

    private void initView(KiwiWebView webView) {
        mWebView = webView;
        mErrorLayout = getErrorLayout();
        mLoadLayout = getLoadLayout();
        mLoadImg = getLoadImg();
        mLoadTip = getLoadTip();
    }

    public abstract LinearLayout getErrorLayout();

    public abstract LinearLayout getLoadLayout();

    public abstract LottieAnimationStateView getLoadImg();

    public abstract TextView getLoadTip();

    public abstract String getOriginUrl();

    @Override
    public abstract void loginSuccess();

    @Override
    public void webResume() {
        WebViewUtil.webResume(mWebView);
    }

    public abstract void pause();

    @Override
    public void webPause() {
        WebViewUtil.webPause(mWebView);
    }

    public void reload() {
        mPresenter.loadQRCode();
    }

    /**
     * The presenter is destroyed before the web view, and the reference is cleared so the null
     * checks below turn later web view calls into no-ops.
     */
    public void destroy() {
        mPresenter.destroy();
        WebViewUtil.destroy(mWebView);
        mWebView = null;
    }

    @Override
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void loginFail(int code) {

    }

    /**
     * Each show method leaves one of the three areas visible: the web view only in the normal
     * state, the loading pane in the login and load states, and the error pane here and in
     * showErrorState.
     */
    @Override
    public void showNoNetwork() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        TvToast.text("网络出问题了");
    }

    @Override
    public void showNormalState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        // Stopping the animation here and in showErrorState keeps it from running while the
        // loading pane is hidden.
        mLoadImg.cancelAnimation();
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoginState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        // The login state reuses the loading pane and only changes the tip text.
        mLoadTip.setText("登录中，请稍候");
        mLoadImg.playAnimation();
    }

    @Override
    public void showErrorState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadImg.cancelAnimation();
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadTip.setText(R.string.qrcode_loading);
        mLoadImg.playAnimation();
    }

    @Override
    public void showLoadStateWithoutAnim() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadTip.setText(R.string.qrcode_loading);
        mLoadImg.playAnimation();
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (mWebView != null) {
            mWebView.setWebViewClient(client);
        }
    }

    /**
     * The web view and settings are configured first, and the bridge is registered last. Any
     * Throwable inside the try block is printed and swallowed, so a failure there skips the
     * remaining steps, including registering the bridge.
     */
    @Override
    public void addJavascriptInterface(Object impl) {
        if (mWebView == null) {
            return;
        }
        mWebView.setClickable(false);
        mWebView.setFocusable(false);
        mWebView.setSaveEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setBackgroundColor(0x00);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        final WebSettings webSetting = mWebView.getSettings();
        webSetting.setDisplayZoomControls(false);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setUserAgentString(webSetting.getUserAgentString() + ";" + "kiwi_tv");
        try {
            webSetting.setSavePassword(false);
            webSetting.setJavaScriptEnabled(true);
            webSetting.setDomStorageEnabled(true);
            // setMixedContentMode exists only from API 21, so it is skipped on older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The same object is registered under two names, so page script can reach it through
            // either one.
            mWebView.addJavascriptInterface(impl, "AndroidJSInterfaceV2");
            mWebView.addJavascriptInterface(impl, "tv");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isWebViewVisible() {
        // This is false once destroy has cleared the web view.
        return mWebView != null && mWebView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShouldReload() {
        // The error pane is visible only after showNoNetwork or showErrorState, and this check
        // reads that as the need to reload.
        return mErrorLayout.getVisibility() == View.VISIBLE;
    }

    @Override
    public void loadQRCodeFinish() {
        // The switch to the normal state is posted to the main thread after a 200 delay rather
        // than made straight away.
        BaseApp.runOnMainThreadDelayed(this::showNormalState, 200L);
    }
}
