/*
 * Abstract base for a screen that shows a login page in a web view, alongside a loading layout and
 * an error layout that subclasses supply. The constructor reads those views through the abstract
 * getters, then creates the presenter. The presenter configures the web view and schedules the
 * first load 600 ms later. Each show method makes one of the web view, loading layout or error
 * layout visible. reload asks the presenter to load again. destroy releases the presenter and web
 * view, and nulls mWebView so later web-view calls are skipped.
 */
package com.duowan.kiwitv.user.login.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.base.utils.ImageUtils;
import com.duowan.base.widget.KiwiWebView;
import com.duowan.base.widget.TvToast;
import com.duowan.kiwitv.user.login.impl.IUserLoginPresenter;
import com.duowan.kiwitv.user.login.impl.IUserLoginView;
import com.duowan.kiwitv.user.login.presenter.UserLoginPresenter;
import com.dallevex.nftv.R;
import com.dallevex.nftv.ad.impl.util.WebViewUtil;

public abstract class UserLoginView implements IUserLoginView {

    private IUserLoginPresenter mPresenter;

    private KiwiWebView mWebView;
    private AnimationDrawable mAnim;
    private LinearLayout mLoadLayout;
    private ImageView mLoadImg;
    private TextView mLoadTip;
    private LinearLayout mErrorLayout;

    /**
     * Defaults to building the loading animation through ImageUtils.
     */
    public UserLoginView(KiwiWebView webView) {
        this(webView, true);
    }

    public UserLoginView(KiwiWebView webView, boolean isPreferGif) {
        mWebView = webView;
        // These abstract getters run inside this constructor, before any subclass field
        // initializers have run.
        mErrorLayout = getErrorLayout();
        mLoadLayout = getLoadLayout();
        mLoadImg = getLoadImg();
        mLoadTip = getLoadTip();
        // Both branches use the same drawable resource; isPreferGif only picks whether ImageUtils
        // or the app resources build it.
        mAnim = isPreferGif ? ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim) :
                (AnimationDrawable) BaseApp.gContext.getResources().getDrawable(R.drawable.huya_arrow_loading_anim);
        // The presenter installs the web client and JS bridge on mWebView in its constructor, so
        // mWebView must be assigned first.
        mPresenter = new UserLoginPresenter(this);
        mPresenter.setUrl(getOriginUrl(), 600);
    }

    /**
     * 原始的Url
     */
    public abstract String getOriginUrl();

    @Override
    public void webResume() {
        WebViewUtil.webResume(mWebView);
    }

    @Override
    public void webPause() {
        WebViewUtil.webPause(mWebView);
    }

    @Override
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * @return warning shall not be null
     */
    @NonNull
    public abstract LinearLayout getErrorLayout();

    /**
     * @return warning shall not be null
     */
    @NonNull
    public abstract LinearLayout getLoadLayout();

    /**
     * @return warning shall not be null
     */
    @NonNull
    public abstract ImageView getLoadImg();

    /**
     * @return warning shall not be null
     */
    @NonNull
    public abstract TextView getLoadTip();

    @Override
    public void showNoNetwork() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        // Same layout as showErrorState, plus a toast.
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        TvToast.text("网络出问题了");
    }

    @Override
    public void showNormalState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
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
        mLoadTip.setText("登录中，请稍候");
        mLoadImg.setImageDrawable(mAnim);
        mAnim.start();
    }

    @Override
    public void showErrorState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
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
        mLoadTip.setText("加载中");
        mLoadImg.setImageDrawable(mAnim);
        mAnim.start();
    }

    @Override
    public void showLoadStateWithoutAnim() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadTip.setText("加载中");
        mLoadImg.setImageDrawable(mAnim);
    }

    @Override
    public void loginFail() {
        TvToast.text("登录失败");
    }

    @Override
    public abstract void loginSuccess();

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (mWebView != null) {
            mWebView.setWebViewClient(client);
        }
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object) {
        if (mWebView == null) {
            return;
        }
        // Besides registering the bridge, this configures the web view: not clickable or
        // focusable, software layer, transparent background, no scrollbars, no cache, and
        // ";kiwi_tv" appended to the user agent.
        mWebView.setClickable(false);
        mWebView.setFocusable(false);
        mWebView.setSaveEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setBackgroundColor(0x00000000);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";kiwi_tv");
        // A failure while enabling JavaScript or registering the bridge is only printed. In that
        // case the page runs without the bridge.
        try {
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            // The same object is exposed to page script under two names.
            mWebView.addJavascriptInterface(object, "AndroidJSInterfaceV2");
            mWebView.addJavascriptInterface(object, "tv");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public boolean isWebViewVisible() {
        return mWebView != null && mWebView.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean isShouldReload() {
        return mErrorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Goes through loadQRCode, so it does nothing when already logged in and shows no-network when
     * offline.
     */
    public void reload() {
        mPresenter.loadQRCode();
    }

    public void destroy() {
        mPresenter.destroy();
        WebViewUtil.destroy(mWebView);
        // After this, loadUrl, setWebViewClient and the visibility changes skip the web view; the
        // layouts are still updated.
        mWebView = null;
    }

    public abstract void pause();

}
