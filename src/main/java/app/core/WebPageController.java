/*
 * Runs the web screen for account cancellation. bindViews finds the web view, loading and error
 * layouts in the activity, wires the close button and hands this controller to an
 * AccountCancelPresenter, which loads the cancel URL after 600 ms. The show methods switch between
 * three states, web page, loading and error, by toggling visibility. bindViews must run before the
 * show methods, onCloseClick and destroy, which use its views and loader without null checks; only
 * webView is checked, since destroy sets it to null.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.ui.util.ImageUtils;
import com.dallevex.nftv.ui.widget.KiwiWebView;
import com.dallevex.nftv.util.WebViewUtil;
import com.duowan.base.widget.TvToast;
import com.dallevex.nftv.user.account.AccountCancelPresenter;
import com.dallevex.oak.componentkit.service.ServiceCenter;

/**
 * 控制是否显示WebView和loading进度
 */
public class WebPageController {
    public KiwiWebView webView;
    public LinearLayout loadingLayout;
    public LinearLayout errorLayout;
    public AnimationDrawable loadingAnimation;
    public ImageView loadingIcon;
    public TextView loadingText;
    public AccountCancelPresenter loader;
    /**
     * Pauses before destroying and releases the loader, then nulls webView so later calls skip the
     * destroyed view.
     */
    public void destroy() {
        pauseWeb();
        WebViewUtil.destroy(webView);
        loader.release();
        webView = null;
    }


    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object o) {
        if(webView == null){
            return;
        }
        webView.setClickable(false);
        webView.setFocusable(false);
        webView.setSaveEnabled(false);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setBackgroundColor(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The suffix is appended to the current string, so each call adds it once more.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + ";kiwi_tv");
        // Any failure from these settings or from exposing the object is printed and ignored, so
        // the steps after it are skipped.
        try {
            webSettings.setSavePassword(false);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            if (Build.VERSION.SDK_INT >= 21) {
                // The mixed content mode constants exist only from API 21.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            webView.addJavascriptInterface(o, "AndroidJSInterfaceV2");
            webView.addJavascriptInterface(o, "tv");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void bindViews(Activity activity, boolean isBack, String pageType) {
        webView = activity.findViewById(R.id.web_view);
        errorLayout = activity.findViewById(R.id.cancel_account_error);
        loadingLayout = activity.findViewById(R.id.cancel_account_loading);
        loadingIcon = activity.findViewById(R.id.loading_icon);
        loadingText = activity.findViewById(R.id.loading_text);
        activity.findViewById(R.id.close).setOnClickListener(e -> onCloseClick());
        loadingAnimation = ImageUtils.getAnimationDrawable(R.drawable.loading);
        loader = new AccountCancelPresenter(this);
        // The URL depends on isBack and pageType, and the presenter loads it after a 600 ms delay.
        loader.loadUrlDelayed(ServiceCenter.getService(ILoginModule.class).getAccountCancelUrl(isBack, pageType), 600L);

    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void onCloseClick(){
        loader.loadAccountCancelPage();
    }

    /**
     * 设置webView的client的
     */
    public void setWebViewClient(WebViewClient callback){
        if(webView != null) {
            webView.setWebViewClient(callback);
        }
    }

    /**
     * 加载错误界面
     */
    public void showErrorLayout(){
        if(webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * loading view
     */
    public void showLoadingLayout(){
        if(webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        // Unlike the other states, loading also sets the text and starts the frame animation in
        // loadingIcon.
        loadingText.setText("加载中");
        loadingIcon.setImageDrawable(loadingAnimation);
        loadingAnimation.start();
    }

    /**
     * 网络出错了
     */
    public void showNetworkError(){
        if(webView != null) {
            webView.setVisibility(View.GONE);
        }
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // Same layout as showErrorLayout, plus a toast saying the network failed.
        TvToast.text("网络出问题了");
    }

    /**
     * 显示webView
     */
    public void showWebView(){
        if(webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public void pauseWeb(){
        WebViewUtil.webPause(webView);
    }

    public void resumeWeb(){
        WebViewUtil.webResume(webView);
    }
}
