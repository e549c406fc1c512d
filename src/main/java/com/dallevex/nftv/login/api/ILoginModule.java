package com.dallevex.nftv.login.api;

import com.duowan.ark.bind.ViewBinder;

/**
 * module of login
 *
 */
public interface ILoginModule {

    /**
     * 绑定登录状态
     *
     * @param object      ViewModel/ProxyV4Fragment/Activity
     * @param viewBinder  view bind
     * @param <V>         view ViewModel/ProxyV4Fragment/Activity
     */
    <V> void bindLoginState(V object, final ViewBinder<V, EventLogin.LoginState> viewBinder);

    /**
     * 绑定uid
     *
     * @param object      view ViewModel/ProxyV4Fragment/Activity
     * @param viewBinder  view bind
     * @param <V>         view data
     */
    <V> void bindUid(final V object, final ViewBinder<V, Long> viewBinder);

    /**
     * Counterpart of bindLoginState. Pass the same object that was bound.
     */
    void unBindLoginState(Object object);

    /**
     * Counterpart of bindUid. Pass the same object that was bound.
     */
    void unBindUid(Object object);

    /**
     * 当前是否登录态
     *
     * @return EventLogin.LoginState
     */
    EventLogin.LoginState getLoginState();

    /**
     * 当前uid
     *
     * @return uid
     */
    long getUid();

    /**
     * A uid separate from getUid, as exposed by the module.
     */
    long getLiveUid();

    /**
     * The last known uid, kept separately from the current one.
     */
    long getLastUid();

    String getLoginType();

    /**
     * Uid used while not logged in. clearLocalAnonymousId drops the locally stored one.
     */
    long getAnonymousUid();

    /**
     * 手机号登陆
     *
     * @param mobile mobile
     * @param code   code
     */
    void mobileLogin(final String mobile, final String code);

    /**
     * 设置guid
     *
     * @param guid guid
     */
    void setGuid(String guid);

    /**
     * 自动登录逻辑
     */
    void tryAutoLogin();

    /**
     * h5 login
     *
     * @param token h5 login token
     */
    void h5Login(String token);

    /**
     * 通过opt登录
     *
     * @param opt   opt
     * @param token token
     * @param guid  guid
     */
    void tryLoginByOpt(long opt, String token, String guid);

    /**
     * 登出
     */
    void logOut();

    /**
     * 获取默认token
     *
     * @return DefaultToken
     */
    EventLogin.DefaultToken getDefaultToken(String pn);

    /**
     * 获取手机登录的短信验证码
     *
     * @param mobile mobile
     */
    void requestVerifyCode(String mobile);

    /**
     * 是否已登录
     */
    boolean isLogin();

    void clearLocalAnonymousId();

    /**
     * 获取注销的url
     *
     * @param isFaceRealName 是否是实名认证
     * @return String 注销的url
     */
    String getAccountCancelUrl(boolean isFaceRealName, String themeId);

    /**
     * 获取用于注销的数据
     *
     * @return String 注销的数据
     */
    String getAccountCancelData();

    /**
     * Address used for the login page.
     */
    String getHuyaLoginURL();

    String getQUrlData();
}
