/*
 * Declares the login contract: the login URLs, the current login state, user info and uid, and
 * login by passport, mobile code, H5 qurl or WeChat code, plus logout and auto login. The bind and
 * unbind pairs attach views to changes in login state and uid, and unbinding takes the same view
 * object that was bound.
 */
package com.duowan.kiwi.base.login.api;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.bind.ViewBinder;
import com.duowan.kiwi.base.login.data.LoginInfo;
import com.duowan.kiwi.base.login.event.EventLogin;

/**
 * Login Module API
 */
public interface ILoginModule {

    int USE_HUYA_LOGIN = 0;

    String getHuyaLoginURL();

    String getQUrlData();

    /**
     * @return 微信登录URL
     */
    String getWeixinLoginURL();

    boolean isLogin();

    boolean isHuyaLogin();

    LoginInfo getLoginInfo();

    /**
     * 所有的uid都从这里拿
     */
    long getUid();

    /**
     * Exposes the last uid as a dependency-property entity rather than a plain value.
     */
    DependencyProperty.Entity<Long> getLastUidEntity();

    void logOut();

    EventLogin.UdbToken getDefaultToken(String from);

    void passportLogin(String username, String password);

    void requestVerifyCode(String mobile);

    void mobileLogin(String mobile, String verifyCode);

    void h5Login(String qurl);

    void weChatLogin(String code);

    long getAnonymousUid();

    long getLastUid();

    EventLogin.LoginState getLoginState();

    void tryAutoLogin();

    <V> void bindLoginState(final V view, final ViewBinder<V, EventLogin.LoginState> viewBinder);
    void unBindLoginState(Object view);

    <V> void bindUid(final V view, final ViewBinder<V, Long> viewBinder);
    void unBindUid(Object view);
}
