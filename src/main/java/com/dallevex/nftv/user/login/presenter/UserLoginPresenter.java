/*
 * Lives from its constructor to destroy. The constructor installs a web view client and the
 * presenter itself as the page's script interface, registers LoginEvents on the ArkUtils bus and
 * binds to the login state; destroy undoes the last two and stops further loads. The page calls
 * the @JavascriptInterface methods, and a failed login restarts the flow through loadQRCode.
 * isScannerHost is cleared before each load and set by the page's calls, and it decides whether a
 * Logining state switches the screen.
 */
package com.dallevex.nftv.user.login.presenter;

import android.net.http.SslError;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.user.login.impl.IUserLoginPresenter;
import com.dallevex.nftv.user.login.impl.IUserLoginView;
import com.dallevex.oak.componentkit.service.ServiceCenter;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.lang.ref.WeakReference;

/**
 * Loads the QR-code login page into the view, answers the page's script calls (the page hands the
 * scanned login to the login module through HYUDBMSDKCallback) and follows the login result.
 */
public class UserLoginPresenter implements IUserLoginPresenter {

    public static final String TAG = "UserLoginPresenter";
    private final IUserLoginView mView;
    private String mUrl;
    /** set once the page has called back; only then does a Logining state show the login screen */
    private boolean isScannerHost = false;
    /**
     * Once this is set, loadQRCode and invoke return at once, which also stops loads that setUrl
     * queued with a delay.
     */
    private boolean isDestroy = false;

    /** The login events' subscriber; public, so the event bus may call it. */
    public class LoginEvents {
        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginFail(EventLogin.LoginFail loginFail) {
            mView.webPause();
            mView.showNormalState();
            mView.loginFail(loginFail.errorCode);
            // A new page is loaded straight away, so a fresh code follows a failure; loadQRCode
            // itself returns early if the presenter was destroyed or a login already went through.
            loadQRCode();
        }

        @Subscribe(threadMode = ThreadMode.MainThread)
        public void onLoginSuccess(EventLogin.LoginResultEvent event) {
            mView.webPause();
            mView.loginSuccess();
        }
    }

    /**
     * A separate subscriber object, so destroy unregisters exactly the object that was registered.
     */
    private final Object mObject = new LoginEvents();

    public UserLoginPresenter(IUserLoginView view) {
        mView = view;
        mView.setWebViewClient(new MyWebViewClient(mView));
        mView.addJavascriptInterface(this);
        ArkUtils.register(mObject);
        ServiceCenter.getService(ILoginModule.class).bindLoginState(this, new ViewBinder<UserLoginPresenter, EventLogin.LoginState>() {
            @Override
            public boolean bindView(UserLoginPresenter viewHolder, EventLogin.LoginState newValue) {
                // Any other state leaves the screen as it is.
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

    @Override
    public void setUrl(String url, long delay) {
        // The url is stored before anything runs, so a delayed load reads the latest url when it
        // fires, not the one given when it was queued.
        mUrl = url;
        if (delay > 0) {
            // Each call with a delay queues its own load; the isDestroy check in loadQRCode makes
            // queued ones return early after destroy.
            BaseApp.runOnMainThreadDelayed(this::loadQRCode, delay);
        } else {
            loadQRCode();
        }
    }

    @Override
    public void loadQRCode() {
        // Nothing loads once the presenter is destroyed or a user is already logged in.
        if (isDestroy || ServiceCenter.getService(ILoginModule.class).isLogin()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // With no network, the web view is not touched and no load is tried; the view shows
            // its no-network state instead.
            mView.showNoNetwork();
            return;
        }
        // A new page must call back again before a Logining state may show the login screen.
        isScannerHost = false;
        mView.showLoadState();
        mView.loadBefore(mUrl);
        // Resumed before loadUrl, since both login events pause the web view and a failed login is
        // followed by this reload.
        mView.webResume();
        mView.loadUrl(mUrl);
    }

    @Override
    public void destroy() {
        isDestroy = true;
        ArkUtils.unregister(mObject);
        ServiceCenter.getService(ILoginModule.class).unBindLoginState(this);
    }

    @JavascriptInterface
    public void invoke(String str0, String str1, String str2, String str3) {
        if (isDestroy) {
            return;
        }
        // Any call through invoke counts as the page having called back.
        isScannerHost = true;
    }

    /** the page asks for the device data its QR code carries */
    @JavascriptInterface
    public void HYUDBMSDKQUrlCommon() {
        KLog.info(TAG, "JS HYUDBMSDKQUrlCommon");
        // Script interface methods run on a WebView background thread, so the answer is posted to
        // the main thread, where WebView calls must run. The data goes inside single quotes; for
        // example, "abc" becomes javascript:getDevMsg('abc').
        BaseApp.runOnMainThread(() -> mView.loadUrl(String.format("javascript:getDevMsg('%s')",
                ServiceCenter.getService(ILoginModule.class).getQUrlData())));
    }

    /** the page hands over the login it received from the phone that scanned the code */
    @JavascriptInterface
    public void HYUDBMSDKCallback(String authData) {
        KLog.info(TAG, "JS HYUDBMSDKCallback");
        // Set before h5Login, so a Logining state reported during or after that call already finds
        // the flag.
        isScannerHost = true;
        ServiceCenter.getService(ILoginModule.class).h5Login(authData);
    }

    @JavascriptInterface
    public void consoleLog(String log) {
        KLog.info(TAG, "printfLog:%s", log);
    }

    static class MyWebViewClient extends WebViewClient {

        /**
         * A weak reference, so the client, which the web view keeps, does not keep the view alive;
         * each callback skips its work once the view is gone.
         */
        private final WeakReference<IUserLoginView> mLoginView;

        MyWebViewClient(IUserLoginView view) {
            mLoginView = new WeakReference<>(view);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            IUserLoginView loginView = mLoginView.get();
            if (loginView != null) {
                loginView.showErrorState();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            IUserLoginView loginView = mLoginView.get();
            // The page is reported ready only while nobody is logged in, so a page that finishes
            // during or after a login leaves the screen unchanged.
            if (loginView != null && ServiceCenter.getService(ILoginModule.class).getLoginState() == EventLogin.LoginState.NoLogin) {
                loginView.loadQRCodeFinish();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any SSL error cancels that load instead of going on with it.
            handler.cancel();
        }
    }
}
