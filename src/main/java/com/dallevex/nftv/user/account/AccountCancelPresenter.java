/*
 * Drives a WebView page that shows an account-cancellation QR code: the presenter loads the URL
 * through its view, exposes itself to the page's JavaScript, and the nested client turns page load
 * results into the view's normal or error state. The constructor installs the client and the
 * JavaScript bridge through the view, so the view's WebView must already be found when the
 * presenter is built. setUrl stores the address and loads it either at once or after a main-thread
 * delay. loadQRCode can be called again later to retry.
 */
package com.dallevex.nftv.user.account;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import java.lang.ref.WeakReference;

public class AccountCancelPresenter {


    /**
     * Held strongly here, while the nested client holds the same view only weakly.
     */
    private AccountCancelQrCodeView mView;
    //日志的tag
    public static final String TAG = "AccountCancelPresenter";

    /**
     * Kept so that loadQRCode can load the same page again on retry; it is null until setUrl runs.
     */
    private String mUrl;

    public AccountCancelPresenter(AccountCancelQrCodeView view) {
        mView = view;
        mView.setWebViewClient(new MyWebViewClient(mView));
        mView.addJavascriptInterface(this);
    }

    public void setUrl(String url, long delay){
        mUrl = url;
        if(delay > 0){
            // The view passes 600 ms, so the load is posted to the main thread; a zero or negative
            // delay loads synchronously on the calling thread.
            BaseApp.runOnMainThreadDelayed(this::loadQRCode, delay);
        }else{
            loadQRCode();
        }
    }

    public void loadQRCode() {
        // Without a network the view shows its error layout and toast, and the WebView is not
        // asked to load anything.
        if (!NetworkUtils.isNetworkAvailable()) {
            mView.showNoNetwork();
            return;
        }
        // The view switches to loading before the request; the client's onPageFinished or
        // onReceivedError later moves it to normal or error.
        mView.showLoadState();
        mView.webResume();
        mView.loadUrl(mUrl);

    }

    /** 供 js 调用，把注销所需的数据回传给页面 */

    @JavascriptInterface
    public void getAuthAppCommonData() {
        KLog.info(TAG, "JS getAuthAppCommonData");
        // JavaScript interface calls arrive on a WebView background thread, so the reply is posted
        // to the main thread, where WebView methods must run.
        BaseApp.runOnMainThread(() -> {
            // The cancel data from the login module is passed as a single-quoted string argument
            // to the page function getUdbWupData.
            String js = String.format("javascript:getUdbWupData('%s')", ServiceCenter.getService(ILoginModule.class).getAccountCancelData());
            KLog.info(TAG, "JS getAuthAppCommonData call:" + js);
            mView.loadUrl(js);
        });
    }

    @JavascriptInterface
    public void consoleLog(String log) {
        KLog.info(TAG, "printfLog:%s", log);
    }

    public void destroy() {
    }

    /**
     * Static and holding the view through a WeakReference, so the WebView's client does not keep
     * the view alive.
     */
    static class MyWebViewClient extends WebViewClient {
        private WeakReference<AccountCancelQrCodeView> mView;

        public MyWebViewClient(AccountCancelQrCodeView view) {
            super();
            mView = new WeakReference<>(view);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mView != null) {
                // The referent is gone once the view has been collected, and then the callback
                // changes nothing.
                AccountCancelQrCodeView qrCodeLoginView = mView.get();
                if (qrCodeLoginView != null) {
                    qrCodeLoginView.showErrorState();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (mView != null) {
                AccountCancelQrCodeView qrCodeLoginView = mView.get();
                if (qrCodeLoginView != null) {
                    qrCodeLoginView.showNormalState();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load; no view state is set here.
            handler.cancel();
        }
    }
}
