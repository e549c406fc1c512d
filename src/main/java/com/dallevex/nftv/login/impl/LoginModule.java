/*
 * Manages login state as a service: it drives LoginProxy, tracks who is logged in and broadcasts
 * results as EventLogin events. init, called from onStart, must run before anything else, since it
 * creates the shared LoginProperties and the message handler that tryAutoLogin registers with the
 * proxy. Once the proxy finishes initialising, attemptAutoLogin resumes the stored account or
 * falls back to anonymous login. Most login requests go through executeAction, which may arm a
 * timeout. Results come back on the login thread through mHandler and UdbEventParser into
 * onLoginSuccess and onLoginFail, and loginState, uid and autoLoginState decide what later calls
 * do.
 */
package com.dallevex.nftv.login.impl;

import android.text.TextUtils;

import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.thread.KHandlerThread;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.mtp.utils.Utils;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.ILoginModule;
import com.dallevex.nftv.login.api.LoginInfo;
import com.dallevex.nftv.login.impl.action.IUdbAction;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.sydarel.bean.ResGetTicket;
import com.sydarel.bean.ResInit;
import com.sydarel.core.AuthEvent;
import com.sydarel.core.LoginEvent;
import com.sydarel.handler.HYHandler;
import com.sydarel.handler.ProxyEventHandlerEx;
import com.sydarel.inter.IResponseCallBack;
import com.sydarel.util.HuyaCfgUtil;
import com.sydarel.util.HuyaDeveloperUtils;
import com.solletix.LoginProxy;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import app.core.LoginAction;
import com.dallevex.nftv.login.impl.action.NullAction;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import app.core.ReportUtil2;
import app.core.DeviceIdProxy;
import app.core.BindingHelper;
import app.core.AppInfoHelper;
import com.dallevex.nftv.login.impl.AnonymousEventHelper;
import app.core.AppVersionHelper;

/**
 * Implementing UdbEventParser.Callback lets parsed proxy events call this instance's login,
 * anonymous and SMS result methods directly.
 */
public class LoginModule extends AbsXService implements ILoginModule, UdbEventParser.Callback {
    /**
     * These cancel-page bases end in appid=, and the caller appends the app id. The _TEST variants
     * are used only when the build is debuggable and also in the test environment.
     */
    public static final String HY_ACCOUNT_CANCEL_URL = "https://account.tvportal.example/t/logoff_qrcode.html?type=0&appid=";
    public static final String HY_ACCOUNT_CANCEL_URL_TEST = "http://account-test.portal.example/t/logoff_qrcode.html?type=0&appid=";
    /**
     * Format templates that getAccountCancelUrl fills with the uid first, then the app id.
     */
    public static final String HY_CANCEL_ACCOUNT_CANCEL_URL = "https://account.tvportal.example/t/logoff_qrcode.html?type=1&uid=%s&appid=%s";
    public static final String HY_CANCEL_ACCOUNT_CANCEL_URL_TEST = "http://account-test.portal.example/t/logoff_qrcode.html?type=1&uid=%s&appid=%s";
    public static final String HY_QR_CODE_URL = "https://account.tvportal.example/t/qrcode.html?appid=";
    public static final String HY_QR_CODE_URL_TEST = "http://account-test.portal.example/t/qrcode.html?appid=";
    /**
     * Delay in milliseconds (20 * 1000 = 20000) that scheduleLoginTimeout waits before checking
     * whether a login is still pending.
     */
    public static final int LOGIN_TIME_OUT = 20 * 1000;

    public static final String TAG = "LoginModule";
    /**
     * default is 0 use hyaccount
     */
    public boolean mIsHuyaLoginModel;

    /**
     * Runs on its own "loginThread" looper. It is created in init and registered with the proxy in
     * tryAutoLogin, so proxy results arrive on that thread.
     */
    public HYHandler mHandler;
    /**
     * Created in init, so it is null until onStart has run, and nearly every method dereferences
     * it.
     */
    public LoginProperties mLoginProperties;
    /**
     * Cache for getLiveUid's last-resort uid. 0 means not fetched yet, and clearLocalAnonymousId
     * sets it back to 0 so the next call fetches again.
     */
    public long mLocalAnonymousUid = 0;
    /**
     * True when the latest successful login was an auto-login, meaning autoLoginState was Trying
     * when the success arrived.
     */
    public boolean mAutoLogin = false;

    public static void handleKickOff(LoginModule module, EventLogin.LoginOut.Reason reason, String des) {
        module.onKickOff(reason, des);
    }

    /**
     * Target of the initAsync response in tryAutoLogin, so auto-login starts only once the proxy
     * is ready.
     */
    public static void onProxyInitialized(LoginModule module) {
        module.attemptAutoLogin();
    }

    @Override
    public <V> void bindLoginState(V v, ViewBinder<V, EventLogin.LoginState> binder) {
        BindingHelper.bindingView(v, mLoginProperties.loginState, binder);
    }

    @Override
    public <V> void bindUid(V v, ViewBinder<V, Long> binder) {
        BindingHelper.bindingView(v, mLoginProperties.uid, binder);
    }

    public final void attemptAutoLogin() {

        // Only the NotStarted state proceeds, so Trying or Done blocks repeat attempts from later
        // network events or proxy callbacks.
        if (mLoginProperties.autoLoginState.get() != EventLogin.AutoLoginState.NotStarted) {
            return;
        }

        LoginInfo loginInfo = mLoginProperties.loginInfoStore.get();
        // With no stored record it falls back to anonymous login, and autoLoginState stays
        // NotStarted, so every later call repeats this branch.
        if (loginInfo == null) {
            KLog.info(TAG, "[tryAutoLogin] false, login record is null");
            mLoginProperties.clearUid();
            LoginProxy.getInstance().loginHyAnonymouse();
            return;
        }

        // A stored uid of 0 or less, or auto-login switched off after a Ui_Failed failure, ends
        // auto-login by marking it Done.
        if (loginInfo.uid <= 0 || !LoginProperties.isAutoLoginEnabled()) {
            mLoginProperties.clearUid();
            LoginProxy.getInstance().loginHyAnonymouse();
            KLog.info(TAG, "[tryAutoLogin] false, login uid:%s", loginInfo.uid);
            mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Done);
            return;
        }

        // When offline it returns without changing state, so onNetworkAvailable retries once the
        // network is back.
        if (!ArkUtils.networkAvailable()) {
            KLog.info(TAG, "[tryAutoLogin] network is not available");
            return;
        }

        KLog.info(TAG, "[tryAutoLogin] start auto login, loginInfo.uid=" + loginInfo.uid);
        // Trying is set before the login starts: onLoginSuccess reads it to set mAutoLogin, and
        // onLoginFail reads it to decide whether a retry stays possible.
        mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Trying);
        loginWithUid(loginInfo.uid);
    }

    @Override
    public void clearLocalAnonymousId() {
        mLocalAnonymousUid = 0;
    }

    /**
     * Marks the state Logining with a TYPE_HY record before acting, which is the condition the
     * timeout in scheduleLoginTimeout checks.
     */
    public final void loginWithUid(long uid) {

        LoginInfo loginInfo = new LoginInfo(uid, LoginInfo.LoginType.TYPE_HY.value);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);

        IUdbAction action = IUdbAction.Creator.createByUid(uid);
        executeAction(action);
    }

    public final void onKickOff(EventLogin.LoginOut.Reason reason, String des) {
        KLog.info(TAG, "[onKickOff], reason=%s, des=%s", reason.name(), des);
        // Acts only while logged in, so repeated kick-off messages broadcast LoginOut only once.
        if (!isLogin()) {
            KLog.info(TAG, "[onKickOff], no login, return");
            return;
        }
        // Clears passport, uid, loginInfo and loginState but leaves loginInfoStore alone, so the
        // stored record survives a kick-off.
        mLoginProperties.reset();
        ArkUtils.send(new EventLogin.LoginOut(reason, des));
        ReportUtil2.reportEventWithProperty("status/login", "state", "未登录");
    }

    /**
     * Online, a NullAction is reported as a failure and never executed; any other action runs
     * and may get a timeout. Offline, only valid actions run; an invalid LoginAction fails with
     * NoNetwork and any other invalid action is only logged.
     */
    public final void executeAction(IUdbAction action) {
        if (NetworkUtils.isNetworkAvailable()) {
            if (action instanceof NullAction) {
                onLoginFail(EventLogin.LoginFail.Reason.Unknown, ((NullAction) action).getDes(), -1);
                return;
            } else {
                action.execute();
                // The timeout is armed only on the online path; an action executed offline runs
                // without one.
                scheduleLoginTimeout(action);
            }

        } else if (action.isValid()) {
            action.execute();
        } else {
            if (action instanceof LoginAction) {
                onLoginFail(EventLogin.LoginFail.Reason.NoNetwork, "网络连接失败", -1);
            } else {
                KLog.error(TAG, "action " + action + "failed, no network");
            }
        }
    }

    @Override
    public String getAccountCancelData() {
        // Any Throwable from the proxy is logged and turned into an empty string.
        try {
            return LoginProxy.getInstance().getH5InfoEx();
        } catch (Throwable throwable) {
            KLog.error(TAG, "getAccountCancelData error!", throwable);
        }
        return "";
    }

    @Override
    public String getAccountCancelUrl(boolean isCancel, String uid) {
        String appId = HuyaDeveloperUtils.getInstance().getAppId();
        // Test URLs need both a debuggable build and the test environment; either one alone gives
        // the production URL.
        boolean isTest = ArkValue.debuggable() && ArkValue.isTestEnv();
        // When isCancel is true, only the app id is appended to the type=0 page. When false, the
        // uid and app id are filled into the type=1 template.
        if (isCancel) {
            return (isTest ? HY_ACCOUNT_CANCEL_URL_TEST : HY_ACCOUNT_CANCEL_URL) + appId;
        }
        return String.format(isTest ? HY_CANCEL_ACCOUNT_CANCEL_URL_TEST : HY_CANCEL_ACCOUNT_CANCEL_URL, uid, appId);
    }

    @Override
    public long getAnonymousUid() {
        return mLoginProperties.anonymousUid.get();
    }

    @Override
    public EventLogin.DefaultToken getDefaultToken(String xxxUserAgent) {
        // Asks the proxy at most twice. If both answers are null, it returns a token with type 0,
        // uid 0 and an empty string, so callers never get null.
        ResGetTicket ticket = LoginProxy.getInstance().getDefaultToken();
        if (ticket == null) {
            ticket = LoginProxy.getInstance().getDefaultToken();
        }
        if (ticket != null) {
            return new EventLogin.DefaultToken(ticket.getTokenType(), ticket.getUid(), ticket.getToken());
        } else {
            //获取默认token失败后降级为空
            KLog.error(TAG, "getDefaultToken error ,return empty token");
            return new EventLogin.DefaultToken(0, 0L, "");
        }

    }

    public long getFirstLoginTime() {
        return mLoginProperties.getFirstLoginTime();
    }

    @Override
    public String getHuyaLoginURL() {
        String appId = HuyaDeveloperUtils.getInstance().getAppId();
        boolean isTest = ArkValue.debuggable() && ArkValue.isTestEnv();
        String loginUrl = (isTest ? HY_QR_CODE_URL_TEST : HY_QR_CODE_URL);
        return loginUrl + appId;
    }

    @Override
    public long getLastUid() {
        // Prefers the stored record's uid. Without a record it uses the live uid, which is -1
        // before any clear and 0 after clearUid.
        if (mLoginProperties.loginInfoStore.get() != null) {
            return mLoginProperties.loginInfoStore.get().uid;
        } else {
            return getUid();
        }
    }

    public DependencyProperty.Entity<Long> getLastUidEntity() {
        return mLoginProperties.lastUid.getEntity();
    }

    @Override
    public long getLiveUid() {
        // Tries the logged-in uid, or else the anonymous uid, then the last uid, then a cached
        // local anonymous id. For example, when not logged in, with anonymousUid 0 and no stored
        // record, getLastUid gives 0 or -1, so the local id is used.
        long liveUid = isLogin() ? getUid() : getAnonymousUid();
        if (liveUid <= 0) {
            // Looks up the registered ILoginModule through ServiceCenter rather than calling
            // getLastUid on this instance.
            liveUid = ServiceCenter.getService(ILoginModule.class).getLastUid();
        }

        if (liveUid <= 0) {
            // Fetched once and cached; later calls reuse it until clearLocalAnonymousId runs.
            if (mLocalAnonymousUid <= 0) {
                mLocalAnonymousUid = AnonymousEventHelper.getLocalAnonymousUid();
                KLog.info(TAG, "==mLocalAnonymousUid:%s", mLocalAnonymousUid);
            }
            liveUid = mLocalAnonymousUid;
        }
        return liveUid;
    }

    public LoginInfo getLoginInfo() {
        return mLoginProperties.loginInfo.get();
    }

    @Override
    public EventLogin.LoginState getLoginState() {
        return mLoginProperties.loginState.get();
    }

    @Override
    public String getLoginType() {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo != null) {
            if (loginInfo.login_type == LoginInfo.LoginType.TYPE_MOBILE.value) {
            }
        }
        return "own";
    }

    @Override
    public String getQUrlData() {
        return LoginProxy.getInstance().getQUrlData(0L, "", "");
    }

    @Override
    public long getUid() {
        return mLoginProperties.uid.get();
    }

    /**
     * Covers users who were already logged in before first-login time was tracked: it records the
     * current time only for a positive uid and only while no time is stored, where 0 means none.
     */
    public final void recordFirstLoginTimeForUpgrade(long uid) {
        if (uid <= 0) {
            // Not logged in yet / anonymous session — nothing to record
            return;
        }
        long current = mLoginProperties.getFirstLoginTime();
        if (current > 0) {
            return;
        }
        // Upgrading from a logged-in version: we don't know the original
        // login moment, so treat the upgrade moment as "first logged in"
        long now = System.currentTimeMillis();
        mLoginProperties.setFirstLoginTime(now);
        KLog.info(TAG, "[recordFirstLoginTimeForUpgrade] upgrade from logged-in version, firstLoginTime=%d", now);
    }

    @Override
    public void h5Login(String token) {
        // Refused unless the state is NoLogin, so an h5 login cannot start while another login is
        // Logining or a user is logged in.
        if (getLoginState() != EventLogin.LoginState.NoLogin) {
            KLog.error(TAG, "[h5Login] is in logging!");
            return;
        }

        // The uid stays 0 until onLoginSuccess copies in the real one from the result.
        LoginInfo loginInfo = new LoginInfo(0, LoginInfo.LoginType.TYPE_HY.value);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);

        IUdbAction action = IUdbAction.Creator.createByAccount(token);
        executeAction(action);
    }

    @Override
    public void logOut() {
        // The stored record is cleared first, so attemptAutoLogin takes the anonymous branch on
        // the next start.
        mLoginProperties.loginInfoStore.reset();
        mLoginProperties.reset();
        IUdbAction action = IUdbAction.Creator.createDefault();
        executeAction(action);
        // LoginOut is broadcast after local state is cleared, so listeners already see the
        // logged-out properties.
        ArkUtils.send(new EventLogin.LoginOut(EventLogin.LoginOut.Reason.Normal, null));
        ReportUtil2.reportEventWithProperty("status/login", "state", "未登录");
    }

    @Override
    public void mobileLogin(String phone, String token) {
        // Unlike the other logins, this calls the proxy directly, so it has no NoLogin guard and
        // no timeout.
        LoginInfo loginInfo = new LoginInfo(0, LoginInfo.LoginType.TYPE_MOBILE.value);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);
        LoginProxy.getInstance().loginPhoneSms(phone, token, false);
    }

    @Override
    public void onAnonymousLoginFail(int code) {
        // An anonymous failure clears only anonymousUid; the account login state is untouched.
        mLoginProperties.anonymousUid.reset();
    }

    @Override
    public void onAnonymousLoginSuccess(String id) {
        // A non-numeric id parses to 0 through safelyParseLong, but the raw string is still
        // broadcast in AccountEvent.
        mLoginProperties.anonymousUid.set(DecimalUtils.safelyParseLong(id, 0));
        ArkUtils.send(new EventLogin.AccountEvent(id));
    }

    @Override
    public void onLoginFail(EventLogin.LoginFail.Reason reason, String des, int code) {
        KLog.info(TAG, "[onLoginFail], reason:%s, errorCode:%s, des:%s, isAuto:%b",
                reason.toString(), code, des, mLoginProperties.autoLoginState.get() == EventLogin.AutoLoginState.Trying);
        // Credit_Invalid drops the stored record so the next start does not retry it. Ui_Failed
        // instead turns off auto-login through the persisted config flag.
        if (reason == EventLogin.LoginFail.Reason.Credit_Invalid) {
            //账号信息失效就不自动登录了
            mLoginProperties.loginInfoStore.reset();
        } else if (reason == EventLogin.LoginFail.Reason.Ui_Failed) {
            LoginProperties.setAutoLoginEnabled(false);
        }

        EventLogin.LoginFail loginFail = new EventLogin.LoginFail(reason, des, code);
        // The timestamp field is filled with getLastUid(), read before reset() clears the live uid
        // that serves as its fallback.
        loginFail.timestamp = getLastUid();
        ArkUtils.send(loginFail);
        mLoginProperties.reset();
        // A NoNetwork failure during auto-login resets autoLoginState instead of marking it Done,
        // so attemptAutoLogin's guard does not block a retry when the network returns. Every other
        // failure ends auto-login.
        if (reason == EventLogin.LoginFail.Reason.NoNetwork && mLoginProperties.autoLoginState.get() == EventLogin.AutoLoginState.Trying) {
            mLoginProperties.autoLoginState.reset();
        } else {
            mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Done);
        }
    }

    @Override
    public void onLoginSuccess(long uid, String passport, boolean isFirstLogin, String nickName) {
        KLog.info(TAG, "[onLoginSuccess], uid:%d, passport:%s, isNew:%b, des:%s", uid, passport, isFirstLogin, nickName);

        // A uid of 0 counts as no account, so logOut clears everything and broadcasts LoginOut
        // instead of a success.
        if (uid == 0) {
            KLog.info(TAG, "[onLoginSuccess],go log out cause uid is %s", uid);
            logOut();
            return;
        }

        LoginInfo loginInfo = mLoginProperties.loginInfo.get();
        // If the result uid differs from the pending record, for example after h5Login or
        // passportLogin started with uid 0, a cloneNew() copy gets the real uid rather than
        // editing the object held in loginInfo.
        if (loginInfo.uid != uid)
        {
            loginInfo = loginInfo.cloneNew();
            loginInfo.uid = uid;
            KLog.info(TAG, "update autoLoginInfo:" + loginInfo);
        }

        //设置了允许自动登录
        LoginProperties.setAutoLoginEnabled(true);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.uid.set(uid);
        mLoginProperties.lastUid.set(uid);
        // The anonymous uid is dropped on success, so getLiveUid resolves to the real uid.
        mLoginProperties.anonymousUid.reset();
        mLoginProperties.passport.set(passport);
        mLoginProperties.loginState.set(EventLogin.LoginState.LoggedIn);
        // Must be read before autoLoginState is set to Done below, or every success would look
        // manual.
        mAutoLogin = mLoginProperties.autoLoginState.get() == EventLogin.AutoLoginState.Trying;

        // Record first-login moment if not yet recorded
        if (mLoginProperties.getFirstLoginTime() <= 0) {
            long now = System.currentTimeMillis();
            mLoginProperties.setFirstLoginTime(now);
            KLog.info(TAG, "[onLoginSuccess] record first login time=%d, autoLogin=%b", now, mAutoLogin);
        }

        KLog.info(TAG, "[onLoginSuccess] login success, autoLogin=%b", mAutoLogin);
        // This stored record is what attemptAutoLogin resumes from on a later start.
        mLoginProperties.loginInfoStore.set(loginInfo);
        mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Done);

        // Broadcast last, after every property is set, so listeners read a consistent logged-in
        // state.
        ArkUtils.send(new EventLogin.LoginResultEvent(mAutoLogin, loginInfo));
        ReportUtil2.reportEventWithProperty("status/login", "state", "已登录");
    }

    /**
     * The event bus delivers this on a background thread. Only a change to true triggers an
     * attempt, and attemptAutoLogin's NotStarted guard stops it repeating.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> evt) {
        KLog.info(TAG, "on network available change, current %b", evt.newValue);

        if (evt.newValue == true) {
            attemptAutoLogin();
        }
    }

    @Override
    public void onSendSmsFail(String token) {
        ArkUtils.send(new EventLogin.TokenEvent(token));
    }

    @Override
    public void onSendSmsSuccess() {
        ArkUtils.send(new EventLogin.LogoutEvent());
    }

    @Override public void onStart() {
        super.onStart();
        init();
    }

    @Override
    public void onThirdPartyInfo(AuthEvent.ThirdPartyInfo thirdPartyInfo) {
    }

    public void passportLogin(String acc, String pwd) {

        // An empty account or password fails at once with its own reason, without ever entering
        // Logining.
        if (TextUtils.isEmpty(acc)) {
            onLoginFail(EventLogin.LoginFail.Reason.NullAccount, "账号为空", -1);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            onLoginFail(EventLogin.LoginFail.Reason.NullPassword, "密码为空", -1);
            return;
        }

        LoginInfo loginInfo = new LoginInfo(0, LoginInfo.LoginType.TYPE_PASSPORT.value);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);

        // The password goes through Utils.getHashIfPassIsPlainText before it reaches the action.
        IUdbAction action = IUdbAction.Creator.createByCredentials(acc, Utils.getHashIfPassIsPlainText(pwd));

        executeAction(action);
    }

    @Override
    public void requestVerifyCode(String phoneNumber) {
        LoginProxy.getInstance().sendLoginPhoneSms(phoneNumber);
    }

    @Override
    public void setGuid(String guid) {
        // Gives the same guid to both the login proxy and DeviceIdProxy.
        LoginProxy.getInstance().setGuid(guid);
        DeviceIdProxy.getInstance().setAppInfo(HuyaCfgUtil.getAppId(BaseApp.gContext), guid, AppVersionHelper.getAppVersion(BaseApp.gContext));
    }

    @Override
    public void tryAutoLogin() {
        // Record upgrade-path first-login time if we already have an uid (old version logged-in user)
        recordFirstLoginTimeForUpgrade(getLastUid());

        IDynamicConfigModule module = ServiceCenter.getService(IDynamicConfigModule.class);
        // A dynamic-config value of 0, which is also the default when the key is missing, sets
        // mIsHuyaLoginModel to true; any other value sets it to false.
        mIsHuyaLoginModel = module.getInt("huya_login_model", 0) == 0;
        LoginProxy.getInstance().setDeveloper(ArkValue.isTestEnv());
        LoginProxy.getInstance().setBusinessType(LoginProxy.BusinessType.Yst);
        LoginProxy.getInstance().setDomainName("tvportal.example");
        // Registers the handler built in init, which is null until init has run.
        LoginProxy.getInstance().addHandler(mHandler);
        LoginProxy.getInstance().setHuyaua(AppInfoHelper.getUserAgent());
        LoginProxy.getInstance().setGuid(AppInfoHelper.getDeviceId());
        // The initAsync response triggers attemptAutoLogin through onProxyInitialized, so
        // auto-login waits for the proxy to be ready.
        LoginProxy.getInstance().initAsync(BaseApp.gContext, null, null, new IResponseCallBack<ResInit>(null) {
            @Override
            public void onResponse(ResInit resInit) {
                onProxyInitialized(LoginModule.this);
            }
        });
        DeviceIdProxy.getInstance().setAppInfo(HuyaCfgUtil.getAppId(BaseApp.gContext), AppInfoHelper.getDeviceId(), AppVersionHelper.getAppVersion(BaseApp.gContext));
    }

    @Override
    public void tryLoginByOpt(long uid, String otpSign, String otpCode) {
        LoginProxy.getInstance().loginWithOtpSign(uid, otpSign, otpCode, HuyaCfgUtil.getAppId(BaseApp.gContext));
    }

    @Override
    public void unBindLoginState(Object object) {
        BindingHelper.unbinding(object, mLoginProperties.loginState);
    }

    @Override
    public void unBindUid(Object object) {
        BindingHelper.unbinding(object, mLoginProperties.uid);
    }

    public final void init() {

        mLoginProperties = new LoginProperties();
        // Each init call starts a new handler thread named loginThread, and its looper delivers
        // proxy messages to the annotated methods below.
        mHandler = new HYHandler(KHandlerThread.newStartHandlerThread("loginThread").getLooper()) {

            @HYHandler.MessageHandler(message = 110004)
            public void onAuthRes(LoginEvent.LoginResNGEvent event) {
                // Only ProxyLoginResNGEvent carries the inner auth event, so other types are
                // ignored. The parsed result calls back into this module on the login thread.
                if (!(event instanceof ProxyEventHandlerEx.ProxyLoginResNGEvent)) {
                    return;
                }
                UdbEventParser.dispatchEvent(
                        ((ProxyEventHandlerEx.ProxyLoginResNGEvent) event).event,
                        LoginModule.this);
            }

            @HYHandler.MessageHandler(message = 10019)
            public void onKickOffRes(LoginEvent.ETLoginKickoff event) {
                String des = new String(event.strReason);
                KLog.info(TAG, "[onKickOff], uReason=%d, des=%s", event.uReason, des);
                // Builds a readable reason from the event and treats it as a KickOff logout, which
                // does nothing unless a user is logged in.
                handleKickOff(LoginModule.this, EventLogin.LoginOut.Reason.KickOff, des);
            }
        };
    }

    /**
     * 20s没响应，认为登录失败或者UI没有登录成功的回调，请重新设置新的Action
     */
    public final void scheduleLoginTimeout(final IUdbAction action) {
        // Only LoginAction instances get a timeout; no check is scheduled for other actions.
        if (action instanceof LoginAction) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    EventLogin.LoginFail.Reason fail = EventLogin.LoginFail.Reason.Unknown;
                    // Runs on the main thread after 20000 ms. If the state is still Logining, it
                    // reports an Unknown failure with a timeout message and then executes the
                    // default action.
                    if (getLoginState() == EventLogin.LoginState.Logining) {
                        KLog.error(TAG, "[setDefaultTimeout] login time out !");
                        onLoginFail(fail, "登录超时", -1);
                        executeAction(IUdbAction.Creator.createDefault());
                    }
                }
            }, LOGIN_TIME_OUT);
        }
    }

    @Override
    public boolean isLogin() {
        return mLoginProperties.loginState.get() == EventLogin.LoginState.LoggedIn;
    }

    public boolean isAutoLogin() {
        return mAutoLogin;
    }

    public boolean isHuyaLogin() {
        return mIsHuyaLoginModel;
    }
}
