/*
 * Drives a web-page QR-code login. It loads the stored login URL into the view, takes page calls
 * through its JavaScript bridge methods, and maps login events back onto view states. The
 * constructor wires the web client, the bridge and two listeners: an event-bus subscriber and a
 * login-state binding. destroy is the only place that removes those listeners. setUrl must store
 * the URL before any load, and both failure handlers call loadQRCode again. isScannerHost records
 * that the page itself started the login, and only then does a Logining state switch the view to
 * the logging-in screen.
 */
package com.duowan.kiwitv.user.login.presenter;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.biz.userinfo.api.IUserInfoModule;
import com.duowan.kiwitv.user.login.impl.IUserLoginPresenter;
import com.duowan.kiwitv.user.login.impl.IUserLoginView;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

public class UserLoginPresenter implements IUserLoginPresenter {

    public static final String TAG = "UserLoginPresenter";
    private IUserLoginView mView;
    private String mUrl;
    /**
     * Set when the page calls invoke or HYUDBMSDKCallback, and cleared by each loadQRCode that
     * reaches the load. The logging-in screen therefore only follows a page-driven login on the
     * current page load.
     */
    private boolean isScannerHost = false;
    /**
     * Set by destroy. Only invoke checks it, and ignores bridge calls after release.
     */
    private boolean isDestroy = false;
    /**
     * Subscriber registered on the event bus in the constructor. Both handlers run on the main
     * thread because they change views.
     */
    private Object mObject = new Object() {
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginFail(EventLogin.LoginFail loinFail) {
            mView.webPause();
            mView.showNormalState();
            mView.loginFail();
            loadQRCode();
        }

        // A user-info result is taken as the login outcome. A false mResult is handled exactly
        // like a LoginFail event, including the QR-code reload.
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginSuccess(IUserInfoModule.GetUserInfoResult result) {
            if (result.mResult) {
                mView.webPause();
                mView.loginSuccess();
            } else {
                mView.webPause();
                mView.showNormalState();
                mView.loginFail();
                loadQRCode();
            }
        }
    };

    public UserLoginPresenter(IUserLoginView view) {
        mView = view;
        mView.setWebViewClient(new MyWebViewClient(mView));
        mView.addJavascriptInterface(this);
        ArkUtils.register(mObject);
        // Only the Logining state has any effect here, and it shows the logging-in screen only
        // after the page has set isScannerHost.
        ServiceCenter.getService(ILoginModule.class).bindLoginState(this, new ViewBinder<UserLoginPresenter, EventLogin.LoginState>() {
            @Override
            public boolean bindView(UserLoginPresenter viewHolder, EventLogin.LoginState newValue) {
                if (newValue == EventLogin.LoginState.Logining) {
                    if (isScannerHost) {
                        mView.showLoginState();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A positive delay posts loadQRCode to the main thread; UserLoginView's constructor passes 600
     * ms. Zero or a negative value loads at once on the calling thread.
     */
    @Override
    public void setUrl(String url, long delay) {
        mUrl = url;
        if (delay > 0) {
            BaseApp.runOnMainThreadDelayed(this::loadQRCode, delay);
        } else {
            loadQRCode();
        }
    }

    @Override
    public void loadQRCode() {
        // Already logged in: no load and no state change.
        if (ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            mView.showNoNetwork();
            return;
        }

        // Order: reset the flag, show the spinner, let the view prepare with loadBefore, resume
        // the web view (a login result pauses it), then load.
        isScannerHost = false;
        mView.showLoadState();
        mView.loadBefore(mUrl);
        mView.webResume();
        mView.loadUrl(mUrl);
    }

    @Override
    public void destroy() {
        // The flag is set first so late invoke calls are ignored; then both listeners added in the
        // constructor are dropped.
        isDestroy = true;
        ArkUtils.unregister(mObject);
        ServiceCenter.getService(ILoginModule.class).unBindLoginState(this);
    }

    /**
     * 走到这里，说明是H5登录的
     */
    @JavascriptInterface
    public void invoke(String str0, String str1, String str2, String str3) {
        // The arguments are ignored; any call only marks the login as page-driven.
        if (isDestroy) {
            return;
        }
        isScannerHost = true;
    }

    /**
     * Android 调用 JS
     */
    @JavascriptInterface
    public void HYUDBMSDKQUrlCommon() {
        KLog.info(TAG, "JS HYUDBMSDKQUrlCommon");
        // JavaScript bridge calls arrive off the main thread, so the reply is posted to it. The
        // reply runs getDevMsg in the page with the login module's QUrl data inside single quotes.
        BaseApp.runOnMainThread(() -> {
            String url = String.format("javascript:getDevMsg('%s')", ServiceCenter.getService(ILoginModule.class).getQUrlData());
            KLog.info(TAG, "JS HYUDBMSDKQUrlCommon call:" + url);
            mView.loadUrl(url);
        });
    }

    /**
     * 数据返回
     */
    @JavascriptInterface
    public void HYUDBMSDKCallback(String authData) {
        KLog.info(TAG, "JS HYUDBMSDKCallback");
        // Marks the page as the login host before h5Login, so a following Logining state shows the
        // logging-in screen.
        isScannerHost = true;
        ServiceCenter.getService(ILoginModule.class).h5Login(authData);
    }

    /**
     * 打印 JS Log
     */
    @JavascriptInterface
    public void consoleLog(String log) {
        KLog.info(TAG, "printfLog:%s", log);
    }

    /**
     * Static and holding the view weakly, so the web view's client does not keep the view
     * reachable.
     */
    static class MyWebViewClient extends WebViewClient {

        private WeakReference<IUserLoginView> mLoginView;

        public MyWebViewClient(IUserLoginView view) {
            mLoginView = new WeakReference<>(view);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Once the view has been collected, page errors are dropped.
            if (mLoginView != null) {
                final IUserLoginView loginView = mLoginView.get();
                if (loginView != null) {
                    loginView.showErrorState();
                }
            }
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only a page that finishes while the state is NoLogin reveals the web view; during or
            // after login the current screen stays.
            if (ServiceCenter.getService(ILoginModule.class).getLoginState() == EventLogin.LoginState.NoLogin && null != mLoginView) {
                IUserLoginView loginView = mLoginView.get();
                if (loginView != null) {
                    loginView.showNormalState();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels the load.
            handler.cancel();
        }
    }
}
