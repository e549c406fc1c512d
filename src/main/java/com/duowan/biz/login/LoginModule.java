/*
 * Runs the login state machine on top of the login proxy. Each entry point (credit auto-login,
 * passport, mobile SMS, WeChat code, h5) records a LoginInfo, sets the state to Logining and hands
 * an IUdbAction to realAuth, which executes it and arms a timeout. Results come back on the
 * loginThread handler as proxy events, pass through UdbEventParser and land in onLoginSuccess or
 * onLoginFail. Those update the shared LoginProperties and broadcast EventLogin events. onStart
 * must run first, because it initializes the proxy and registers the handler before attempting
 * auto-login.
 */
package com.duowan.biz.login;

import android.text.TextUtils;

import com.duowan.TvBase;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.ark.util.ThreadUtils;
import com.duowan.ark.util.Utils;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.login.request.IUdbAction;
import com.duowan.biz.login.request.impl.LoginAction;
import com.duowan.biz.login.request.impl.NullAction;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.kiwi.base.login.api.ILoginModule;
import com.duowan.kiwi.base.login.data.LoginInfo;
import com.duowan.kiwi.base.login.event.EventLogin;
import com.duowan.util.BindUtil;
import com.dallevex.oak.componentkit.service.AbsXService;
import com.dallevex.oak.componentkit.service.ServiceCenter;
import com.sydarel.HuyaAuth;
import com.sydarel.bean.ResGetTicket;
import com.solletix.HYHandler;
import com.solletix.LoginEvent;
import com.solletix.LoginProxy;
import com.solletix.ProxyEventHandlerEx;
import com.solletix.proxydata.AuthEvent;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class LoginModule extends AbsXService implements ILoginModule, UdbEventParser.Callback {
    private static final String TAG = "LoginModule";

    private static final String HY_QR_CODE_URL = "https://qrcode.example/t/qrcode.html?appid=";
    private static final String HY_QR_CODE_URL_TEST = "http://qrcode-test.example/t/qrcode.html?appid=";
    private static final String WX_GET_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private static final String WX_QR_BASE_URL = "https://open.weixin.qq.com/connect/qrconnect";
    private static final String WX_QR_CSS_URL = "https%3A%2F%2Fstatic.example%2F2016TVCode%2Findex_2.css";
    private static final String WX_QR_DEDIRECT_URL = "https%3A%2F%2Fstatic.example%2F2016TVCode%2Findex.html";
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String WX_SECRET = "YOUR_WECHAT_APP_SECRET";
    /**
     * Alphabet for getState; each of the 32 state characters is drawn from these 16.
     */
    private static final String MD5_STR = "abcdef0123456789";

    /**
     * Milliseconds a login action may stay in Logining before setDefaultTimeout fails it: 20 *
     * 1000 = 20000.
     */
    private static final int LOGIN_TIME_OUT = 20 * 1000;
    /**
     * Set on the login thread in onStart from the dynamic config huya_login_model; it is true when
     * the value is 0, which is also the fallback passed to getInt.
     */
    private boolean mIsHuyaLoginModel;

    /**
     * Single store of login state shared by every method here; bound views observe its properties.
     */
    private final LoginProperties mLoginProperties = new LoginProperties();

    /**
     * Handler on a dedicated started thread named loginThread, so its annotated message methods
     * and the posted startup code run on that looper's thread, while the timeout check runs on the
     * main thread.
     */
    private final HYHandler mHandler = new HYHandler(
            ThreadUtils.newStartHandlerThread("loginThread").getLooper()) {
        // Message 10019 carries a kick-off; the reason bytes are decoded with the platform default
        // charset, and every kick-off is reported as UnKnow.
        @HYHandler.MessageHandler(message = 10019)
        public void onKickOffRes(LoginEvent.ETLoginKickoff kickoff) {
            String desc = new String(kickoff.strReason);
            KLog.info(TAG, "[onKickOff], uReason=%d, des=%s", kickoff.uReason, desc);
            onKickOff(EventLogin.LoginOut.Reason.UnKnow, desc);
        }

        @HYHandler.MessageHandler(message = 110004)
        public void onAuthRes(LoginEvent.LoginResNGEvent event) {
            // Only proxy-wrapped results carry the AuthBaseEvent that UdbEventParser needs; other
            // LoginResNGEvent instances are ignored.
            if (!(event instanceof ProxyEventHandlerEx.ProxyLoginResNGEvent)) {
                return;
            }

            ProxyEventHandlerEx.ProxyLoginResNGEvent loginEvent = (ProxyEventHandlerEx.ProxyLoginResNGEvent)event;
            UdbEventParser.onEvent(loginEvent.event, LoginModule.this);
        }
    };

    /**
     * When connectivity returns, auto-login gets another try. tryAutoLogin ignores the call unless
     * the state is NotStarted, which onLoginFail restores after a NoNetwork failure during
     * auto-login.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> event) {
        KLog.info(TAG, "on network available change, current %b", event.newValue);
        if (event.newValue) {
            tryAutoLogin();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Setup is posted to the login thread so proxy initialization and handler registration
        // happen there. The handler is added before tryAutoLogin so that its result is received.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mIsHuyaLoginModel = ServiceCenter.getService(IDynamicConfigModule.class).getInt("huya_login_model", 0) == 0;
                LoginProxy.getInstance().setDeveloper(ArkValue.isTestEnv());
                LoginProxy.getInstance().init(BaseApp.gContext, "");
                LoginProxy.getInstance().addHandler(mHandler);
                LoginProxy.getInstance().setHuyaua(WupHelper.getHuYaUA());
                LoginProxy.getInstance().setGuid(WupHelper.getGuid());
                tryAutoLogin();
            }
        });
    }

    @Override
    public void tryAutoLogin() {
        // Guards against repeat attempts: only NotStarted proceeds, so Trying or Done return at
        // once.
        if (mLoginProperties.autoLoginState.get() != EventLogin.AutoLoginState.NotStarted) {
            return;
        }
        LoginInfo loginInfo = mLoginProperties.autoLoginInfo.get();
        if (loginInfo == null) {
            KLog.info(TAG, "[tryAutoLogin] false, login record is null");
            return;
        }
        // Credit login needs a stored positive uid; a record with uid 0 or less marks auto-login
        // Done without trying, so later calls do nothing.
        if (loginInfo.uid > 0) {
            // Without network the state stays NotStarted, which lets onNetworkAvailable retry
            // later.
            if (!ArkUtils.networkAvailable()) {
                KLog.info(TAG, "[tryAutoLogin] network is not available");
                return;
            }
            KLog.info(TAG, "[tryAutoLogin] start auto login");
            // Trying marks the attempt as automatic. onLoginSuccess reads it to flag the
            // LoginSuccess event, and onLoginFail reads it to decide whether a retry is allowed.
            mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Trying);
            creaditLogin(loginInfo.uid);
        } else {
            KLog.info(TAG, "[tryAutoLogin] false, login uid:%s", loginInfo.uid);
            mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Done);
        }
    }

    private void creaditLogin(long uid) {
        // Credit login reuses the stored uid and records the attempt as TYPE_HY.
        LoginInfo loginInfo = new LoginInfo(uid, LoginInfo.LoginType.TYPE_HY.value);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);
        realAuth(IUdbAction.Creator.creditLogin(uid));
    }

    /**
     * Called after WeChat returns a token; weChatLogin has already set loginInfo and the Logining
     * state.
     */
    private void thirdLogin(LoginInfo.LoginType type, String accessToken, String openId) {
        realAuth(IUdbAction.Creator.thirdLogin(type, accessToken, openId));
    }

    @Override
    public void requestVerifyCode(String phone) {
        // Only requests the SMS; no login state changes until mobileLogin.
        LoginProxy.getInstance().sendLoginPhoneSms(phone);
    }

    @Override
    public void mobileLogin(String phone, String code) {
        // The uid starts as 0 and is filled in by onLoginSuccess. This path calls the proxy
        // directly rather than realAuth, so it gets neither the network check nor the timeout.
        LoginInfo loginInfo = new LoginInfo(0, LoginInfo.LoginType.TYPE_MOBILE.value);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);
        LoginProxy.getInstance().loginPhoneSms(phone, code);
    }

    @Override
    public void passportLogin(String passport, String password) {
        // Empty inputs fail at once with error code -1, before the state is ever set to Logining.
        if (TextUtils.isEmpty(passport)) {
            onLoginFail(EventLogin.LoginFail.Reason.NullAccount, "账号为空", -1);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            onLoginFail(EventLogin.LoginFail.Reason.NullPassword, "密码为空", -1);
            return;
        }
        LoginInfo loginInfo = new LoginInfo(0, LoginInfo.LoginType.TYPE_PASSPORT.value);
        mLoginProperties.loginInfo.set(loginInfo);
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);
        // The password passes through Utils.getHashIfPassIsPlainText before it is handed to the
        // action.
        realAuth(IUdbAction.Creator
                .passpostLogin(passport, Utils.getHashIfPassIsPlainText(password)));
    }

    /**
     * 通过 code 拿access_token和openId，通过access_token和openId登录
     */
    @Override
    public void weChatLogin(String securityCode) {
        // The state is set before the token request, so getLoginState reports Logining while the
        // HTTP call is in flight.
        mLoginProperties.loginInfo
                .set(new LoginInfo(0, LoginInfo.LoginType.TYPE_WE_CHAT.value));
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);
        // Exchanges the authorization code for access_token and openid at the WeChat OAuth
        // endpoint; the format fills in base URL, appid, secret and code, in that order.
        String url = "%s?appid=%s&secret=%s&code=%s&grant_type=authorization_code";
        url = String.format(
                url,
                WX_GET_ACCESS_TOKEN_URL,
                WX_APP_ID, WX_SECRET, securityCode
        );
        Request request = new Request.Builder().url(url).build();
        // The call is asynchronous, and OkHttp runs both callbacks on its own dispatcher thread,
        // not on the login thread.
        TvBase.getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.error(TAG, "[weChatLogin] third auth fail!! " + e);
                onLoginFail(EventLogin.LoginFail.Reason.ThirdAuthFail, "第三方登录失败", -1);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A body without access_token or openid makes getString throw, so any
                    // malformed or error response lands in the catch as ThirdAuthFail.
                    String json = response.body().string();
                    JSONObject object = new JSONObject(json);
                    String accessToken = object.getString("access_token");
                    String openid = object.getString("openid");
                    thirdLogin(LoginInfo.LoginType.TYPE_WE_CHAT, accessToken, openid);
                } catch (Exception e) {
                    KLog.error(TAG, "[weChatLogin] third auth fail!! " + e);
                    onLoginFail(EventLogin.LoginFail.Reason.ThirdAuthFail, "第三方登录失败", -1);
                }
            }
        });
    }

    @Override
    public void h5Login(String username) {
        // Refuses to start unless the state is NoLogin, so an attempt in progress or an existing
        // login blocks it.
        if (getLoginState() != EventLogin.LoginState.NoLogin) {
            KLog.error(TAG, "[h5Login] is in logging!");
            return;
        }
        mLoginProperties.loginInfo.set(new LoginInfo(0, LoginInfo.LoginType.TYPE_HY.value));
        mLoginProperties.loginState.set(EventLogin.LoginState.Logining);
        realAuth(IUdbAction.Creator.h5Login(username));
    }

    @Override
    public void logOut() {
        // The saved auto-login record is cleared first, so the next start has nothing to
        // auto-login with. In-memory state is then reset before the logout action runs and
        // LoginOut is broadcast.
        mLoginProperties.autoLoginInfo.reset();
        mLoginProperties.reset();
        realAuth(IUdbAction.Creator.logout());
        ArkUtils.send(new EventLogin.LoginOut(EventLogin.LoginOut.Reason.Normal, null));
    }

    private void realAuth(IUdbAction action) {
        // With network, a NullAction becomes a failure carrying its description; any other action
        // executes and gets a login timeout.
        if (NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            if (action instanceof NullAction) {
                onLoginFail(EventLogin.LoginFail.Reason.Unknown, ((NullAction) action).getDes(), -1);
                return;
            }
            action.execute();
            setDefaultTimeout(action);
            return;
        }

        // Without network, actions that report continueNetBroken still execute, with no timeout.
        // Otherwise login actions fail with NoNetwork, which lets onLoginFail allow an auto-login
        // retry, and other actions are only logged.
        if (action.continueNetBroken()) {
            action.execute();
            return;
        }

        if (action instanceof LoginAction) {
            onLoginFail(EventLogin.LoginFail.Reason.NoNetwork, "网络连接失败", -1);
        } else {
            KLog.error(TAG, "action " + action + "failed, no network");
        }
    }

    private void setDefaultTimeout(IUdbAction action) {
        // Only LoginAction gets a timeout. After 20000 ms on the main thread, if the state is
        // still Logining, the attempt is failed and a logout action is sent.
        if (action instanceof LoginAction) {
            BaseApp.runOnMainThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getLoginState() == EventLogin.LoginState.Logining) {
                        KLog.error(TAG, "[setDefaultTimeout] login time out !");
                        onLoginFail(EventLogin.LoginFail.Reason.Unknown, "登录超时", -1);
                        realAuth(IUdbAction.Creator.logout());
                    }
                }
            }, LOGIN_TIME_OUT);
        }
    }

    @Override
    public void onLoginSuccess(long uid, String passport, boolean isNewUser, String description) {
        KLog.info(TAG, "[onLoginSuccess], uid:%d, passport:%s, isNew:%b, des:%s",
                  uid, passport, isNewUser, description);
        // A success with uid 0, for example an unparsable uid from LoginEventHelper, is treated as
        // invalid and becomes a full logOut that also clears the saved record.
        if (uid == 0) {
            KLog.info(TAG, "[onLoginSuccess],go log out cause uid is %s", uid);
            logOut();
            return;
        }

        // The LoginInfo set by the entry point is updated in place with the real uid, and the same
        // object is then saved as the auto-login record.
        LoginInfo info = mLoginProperties.loginInfo.get();
        info.uid = uid;
        mLoginProperties.uid.set(uid);
        mLoginProperties.mLastUid.set(uid);
        // Logging in with an account discards any anonymous uid.
        mLoginProperties.anonymousLoginUid.reset();
        mLoginProperties.passport.set(passport);
        mLoginProperties.loginState.set(EventLogin.LoginState.LoggedIn);
        // Read before autoLoginState becomes Done, so the event tells whether this success came
        // from tryAutoLogin.
        boolean isAutoLogin = (mLoginProperties.autoLoginState.get() == EventLogin.AutoLoginState.Trying);
        KLog.info(TAG, "[onLoginSuccess] login success, autoLogin=%b", isAutoLogin);
        mLoginProperties.autoLoginInfo.set(info);
        mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Done);
        ArkUtils.send(new EventLogin.LoginSuccess(isAutoLogin, info));
    }

    @Override
    public void onLoginFail(EventLogin.LoginFail.Reason reason, String description, int errCode) {
        KLog.info(TAG, "[onLoginFail], reason:%s, des:%s, isAuto:%b",
                  reason.toString(), description,
                  mLoginProperties.autoLoginState.get() == EventLogin.AutoLoginState.Trying);
        // The failure event is sent before reset. reset leaves autoLoginState and the saved record
        // untouched, and the branch below sets the auto-login state.
        ArkUtils.send(new EventLogin.LoginFail(reason, description, errCode));
        mLoginProperties.reset();

        //如果自动登录由于网络原因失败，那么有网络的时候还需要再尝试登录
        if (reason == EventLogin.LoginFail.Reason.NoNetwork
                && mLoginProperties.autoLoginState.get() == EventLogin.AutoLoginState.Trying) {
            mLoginProperties.autoLoginState.reset();
        } else {
            // Any other failure, including a failed manual login, ends auto-login for this run.
            mLoginProperties.autoLoginState.set(EventLogin.AutoLoginState.Done);
        }
    }

    @Override
    public void onAnonymousLoginSuccess(String uid) {
        // An unparsable uid is stored as 0, the same value reset gives.
        mLoginProperties.anonymousLoginUid.set(DecimalUtils.safelyParseLong(uid, 0));
        ArkUtils.send(new EventLogin.AnonymousLoginSucc());
    }

    @Override
    public void onAnonymousLoginFail(int errCode) {
        mLoginProperties.anonymousLoginUid.reset();
    }

    @Override
    public void onThirdPartyInfo(AuthEvent.ThirdPartyInfo info) {
    }

    private void onKickOff(EventLogin.LoginOut.Reason reason, String description) {
        KLog.info(TAG, "[onKickOff], reason=%s, des=%s", reason.name(), description);
        // Kick-offs are ignored unless the state is LoggedIn, so an attempt still in Logining is
        // not interrupted here.
        if (!isLogin()) {
            KLog.info(TAG, "[onKickOff], no login, return");
            return;
        }
        mLoginProperties.reset();
        ArkUtils.send(new EventLogin.LoginOut(reason, description));
    }

    @Override
    public String getHuyaLoginURL() {
        // The test page is used only when the build is debuggable and the test environment is on;
        // both must hold.
        if (ArkValue.debuggable() && ArkValue.isTestEnv()){
            return HY_QR_CODE_URL_TEST + HuyaAuth.getInstance().mAppId;
        } else {
            return HY_QR_CODE_URL + HuyaAuth.getInstance().mAppId;
        }
    }

    @Override
    public String getWeixinLoginURL() {
        // The redirect and CSS constants are already percent-encoded, and a fresh random state is
        // appended on every call.
        String baseUrl = WX_QR_BASE_URL +
                "?appid=" + WX_APP_ID + "&redirect_uri=" +
                WX_QR_DEDIRECT_URL +
                "%3flogintype%3dweixin" +
                "&response_type=code" +
                "&scope=snsapi_login&state=" +
                getState() +
                "&style=white&href=" +
                WX_QR_CSS_URL;
        return baseUrl;
    }

    private String getState() {
        // SecureRandom makes 32 picks from the 16 characters of MD5_STR, giving a new 32-character
        // value each time.
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; ++i) {
            sb.append(MD5_STR.charAt(random.nextInt(MD5_STR.length())));
        }
        return sb.toString();
    }

    @Override
    public boolean isLogin() {
        return mLoginProperties.loginState.get() == EventLogin.LoginState.LoggedIn;
    }

    @Override
    public long getUid() {
        return mLoginProperties.uid.get();
    }

    @Override
    public long getLastUid() {
        // Prefers the saved record's uid, which persists across restarts; otherwise it falls back
        // to the in-memory uid, which is -1 after reset.
        if (mLoginProperties.autoLoginInfo.get() != null) {
            return mLoginProperties.autoLoginInfo.get().uid;
        } else {
            return mLoginProperties.uid.get();
        }
    }

    @Override
    public EventLogin.UdbToken getDefaultToken(String appId) {
        // Retries once if the proxy returns null; if both calls return null, an empty token with
        // type 0 and uid 0 is returned instead of null.
        ResGetTicket resGetTicket = LoginProxy.getInstance().getDefaultToken(appId);
        if (null == resGetTicket){
            resGetTicket = LoginProxy.getInstance().getDefaultToken(appId);
        }

        if (null == resGetTicket) {
            KLog.error(TAG, "getDefaultToken error ,return empty token");
            return new EventLogin.UdbToken(0, 0, "");
        } else {
            return new EventLogin.UdbToken(resGetTicket.getTokenType(), resGetTicket.getUid(),
                                resGetTicket.getToken());
        }
    }

    @Override
    public long getAnonymousUid() {
        return mLoginProperties.anonymousLoginUid.get();
    }

    @Override
    public String getQUrlData() {
        return LoginProxy.getInstance().getQUrlData(0, "", "");
    }

    @Override
    public EventLogin.LoginState getLoginState() {
        return mLoginProperties.loginState.get();
    }

    @Override
    public LoginInfo getLoginInfo() {
        return mLoginProperties.loginInfo.get();
    }

    @Override
    public <V> void bindLoginState(V object, ViewBinder<V, EventLogin.LoginState> tViewBinder) {
        // The bound view is updated whenever loginState changes, until unBindLoginState is called
        // for the same object.
        BindUtil.bindingView(object, mLoginProperties.loginState, tViewBinder);
    }

    @Override
    public void unBindLoginState(Object object) {
        BindUtil.unbinding(object, mLoginProperties.loginState);

    }

    @Override
    public <V> void bindUid(V object, ViewBinder<V, Long> viewBinder) {
        BindUtil.bindingView(object, mLoginProperties.uid, viewBinder);

    }

    @Override
    public void unBindUid(Object object) {
        BindUtil.unbinding(object, mLoginProperties.uid);
    }

    @Override
    public boolean isHuyaLogin() {
        return mIsHuyaLoginModel;
    }

    @Override
    public DependencyProperty.Entity<Long> getLastUidEntity() {
        // mLastUid is seeded from the saved record when LoginProperties is built and updated on
        // each login success; reset and logOut never clear it.
        return mLoginProperties.mLastUid.getEntity();
    }
}
