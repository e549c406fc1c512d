/*
 * Abstract base for a login screen that shows a page in a KiwiWebView and switches between the web
 * view, a loading layout and an error layout as a UserLoginPresenter drives it. Subclasses supply
 * the layouts, tip text, animation view and login URL. The constructor calls those abstract
 * getters before the presenter exists, so an implementation must not rely on its own instance
 * fields being initialised yet. The web view can be null, and is set to null by destroyView, so
 * every access to it is guarded. The layout and animation fields are used without checks and must
 * be non-null.
 */
package app.core;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.dallevex.nftv.ui.widget.LottieAnimationStateView;
import com.dallevex.nftv.user.login.impl.IUserLoginPresenter;
import com.dallevex.nftv.user.login.impl.IUserLoginView;
import com.dallevex.nftv.user.login.presenter.UserLoginPresenter;
import com.dallevex.nftv.util.WebViewUtil;
import com.duowan.base.widget.TvToast;

public abstract class BaseLoginView implements IUserLoginView {

    public KiwiWebView webView;
    public IUserLoginPresenter presenter;
    public LinearLayout loadLayout;
    public LinearLayout errorLayout;
    public TextView loadTip;
    public LottieAnimationStateView loadAnimation;


    public BaseLoginView(KiwiWebView webView) {
        this(webView, true);
    }

    public BaseLoginView(KiwiWebView webView, boolean clearCookie) {
        this.webView = webView;
        errorLayout = getErrorLayout();
        loadLayout = getLoadLayout();
        loadAnimation = getLoadImg();
        loadTip = getLoadTip();
        // The presenter receives this view before it is asked to load the login URL, so it can
        // call back into the methods below right away.
        presenter = new UserLoginPresenter(this);
        presenter.setLoadUrl(getLoginUrl(), 600L);
    }

    @Override
    public void showLoadingView() {
        if(webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadTip.setText(2131755356);
        loadAnimation.playAnimation();
    }

    @Override
    public void hideLoading() {
        // Hiding pauses the web view through WebViewUtil rather than changing any visibility;
        // showContent resumes it again.
        WebViewUtil.webPause(webView);
    }

    @Override
    public void showNoNetwork() {
        if(webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        TvToast.text("网络出问题了");
    }

    @Override
    public void showLoggingIn() {
        if(webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loadTip.setText("登录中，请稍候");
        loadAnimation.playAnimation();
    }

    @Override
    public void onQrCodeLoaded() {
        // Moves to the web-view state on the main thread after a 200 delay once the QR code has
        // loaded. Any exception thrown while switching is logged instead of escaping the posted
        // task.
        BaseApp.runOnMainThreadDelayed(() -> {
            try {
                showFailView();
            } catch (Throwable e) {
                KLog.error("UserLoginView", "loadQRCodeFinish, showNormalState fail:%s", e);
            }
        }, 200);
    }

    @Override
    public void showLoginSuccess() {
        // Ends with the web view hidden, the animation cancelled and the error layout visible.
        // This is the same visible layout as showNoNetwork, but without the toast.
        if(webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadAnimation.cancelAnimation();
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailView() {
        // Reveals the web page and hides both overlays; onQrCodeLoaded also routes here.
        if(webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        loadAnimation.cancelAnimation();
        loadLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        WebViewUtil.webResume(webView);
    }

    public abstract void onPageReady();

    @Override
    public void showError(int msgId) {

    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if(webView != null) {
            webView.setWebViewClient(client);
        }
    }


    /**
     * Sets up the web view for transparent, non-focusable display, then enables scripts and
     * registers the object. The settings calls and the registration share one try block, so a
     * failure in any of them skips the remaining steps and only prints the stack trace.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object) {
        if (webView == null) {
            return;
        }
        webView.setClickable(false);
        webView.setFocusable(false);
        webView.setSaveEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(Color.TRANSPARENT); // 透明背景
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        String userAgent = settings.getUserAgentString();// 后面拼自定义标识
        // Appends ";kiwi_tv" to the default user agent so pages can recognise requests from this
        // client.
        settings.setUserAgentString(userAgent + ";kiwi_tv");
        try {
            settings.setSavePassword(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // setMixedContentMode exists only from Lollipop onward.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // The same object is exposed under two names, so page scripts reach the same methods
            // through either name.
            webView.addJavascriptInterface(object, "AndroidJSInterfaceV2");
            webView.addJavascriptInterface(object, "tv");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void evaluateJs(String jsFunction) {
        if(webView != null) {
            webView.loadUrl(jsFunction);
        }
    }

    /**
     * Destroys the presenter first, then the web view. Nulling the field turns later guarded
     * web-view calls into no-ops.
     */
    public void destroyView() {
        presenter.destroy();
        WebViewUtil.destroy(webView);
        webView = null;
    }

    /**
     * Asks the presenter to load the login page again.
     */
    public void resumePresenter(){
        presenter.loadLoginPage();
    }

    @NonNull
    public abstract LinearLayout getErrorLayout();

    @NonNull
    public abstract LottieAnimationStateView getLoadImg();

    @NonNull
    public abstract LinearLayout getLoadLayout();

    @NonNull
    public abstract TextView getLoadTip();

    public abstract String getLoginUrl();
}
