/*
 * Binds the account-cancel QR code screen of an Activity. It looks up the WebView and the loading
 * and error layouts, builds the presenter that drives them, and offers the state methods that the
 * presenter and its WebView client call. initView must run first, because every other method
 * relies on the views and presenter it sets. The WebView is null-checked throughout because
 * destroy clears it, but the layouts and the presenter are not. Each show method leaves exactly
 * one of the WebView, the loading layout and the error layout visible, and tapping the container
 * reloads through the presenter.
 */
package com.dallevex.nftv.user.account;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.R;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.util.WebViewUtil;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class AccountCancelQrCodeView {

    private static final String TAG = AccountCancelQrCodeView.class.getSimpleName();
    /**
     * Set to null by destroy; after that, loadUrl, setWebViewClient and addJavascriptInterface do
     * nothing.
     */
    private KiwiWebView mWebView;
    private AnimationDrawable mAnim;
    private LinearLayout mErrorLayout;
    private LinearLayout mLoadLayout;
    private ImageView mLoadImg;
    private TextView mLoadTip;
    private AccountCancelPresenter mPresenter;

    /**
     *
     *
     * @param activity
     * @param isTestCancel    是否测试 true 测试地址   正式 false
     * @param cancelSource 注销原因
     *
     */
    public void initView(Activity activity, boolean isTestCancel, String cancelSource) {
        mWebView = activity.findViewById(R.id.kww_qrcode);
        mErrorLayout = activity.findViewById(R.id.ll_account_qrcode_error);
        mLoadLayout = activity.findViewById(R.id.ll_account_qrcode_load);
        mLoadImg = activity.findViewById(R.id.lasv_account_qrcode_load_iv);
        mLoadTip = activity.findViewById(R.id.tv_account_qrcode_load_text);
        activity.findViewById(R.id.ll_account_qrcode_container).setOnClickListener(v -> reload());
        // One drawable is created here and reused by every call to showLoadState.
        mAnim = ImageUtils.getAnimationDrawable(R.drawable.huya_arrow_loading_anim);
        // Built only after the views are found, since its constructor installs the client and
        // bridge on the WebView through this view.
        mPresenter = new AccountCancelPresenter(this);

        // The 600 ms delay makes setUrl post loadQRCode to the main thread instead of loading
        // during initView.
        mPresenter.setUrl(ServiceCenter.getService(ILoginModule.class).getAccountCancelUrl(isTestCancel,cancelSource),600L);

    }

    public void webResume() {
        WebViewUtil.webResume(mWebView);
    }

    public void webPause() {
        WebViewUtil.webPause(mWebView);
    }

    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public void showNoNetwork() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
        TvToast.text("网络出问题了");
    }

    public void showNormalState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.VISIBLE);
        }
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
    }


    public void showErrorState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.VISIBLE);
    }

    public void showLoadState() {
        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
        }
        mLoadLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadTip.setText("加载中");
        // The drawable is attached to the ImageView before start is called, so the running
        // animation is the one on screen.
        mLoadImg.setImageDrawable(mAnim);
        mAnim.start();
    }

    public void setWebViewClient(WebViewClient client) {
        if (mWebView != null) {
            mWebView.setWebViewClient(client);
        }
    }

    /**
     * Besides registering the object, it sets up the WebView for a page that cannot be clicked or
     * focused, has a transparent background, uses software rendering and no cache, and shows no
     * zoom controls or scroll bars.
     */
    public void addJavascriptInterface(Object object) {
        if (mWebView == null) {
            return;
        }
        mWebView.setClickable(false);
        mWebView.setFocusable(false);
        mWebView.setSaveEnabled(false);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = mWebView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Appends a fixed suffix to the default user agent instead of replacing it.
        settings.setUserAgentString(settings.getUserAgentString() + ";kiwi_tv");
        // A Throwable from any step is printed and swallowed, and it skips the steps after it,
        // including the interface registration.
        try {
            settings.setSavePassword(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Pages on secure addresses may not load plain-http resources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // The same object is registered under two global names, so page scripts can reach it
            // by either one.
            mWebView.addJavascriptInterface(object, "AndroidJSInterfaceV2");
            mWebView.addJavascriptInterface(object, "tv");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        mPresenter.loadQRCode();
    }

    /**
     * The WebView is paused and destroyed while the field still refers to it; only then is the
     * reference cleared.
     */
    public void destroy() {
        webPause();
        WebViewUtil.destroy(mWebView);
        mPresenter.destroy();
        mWebView = null;
    }
}
