/*
 * Defines a login-related action that callers run with execute(), plus a continueNetBroken() flag
 * whose value each implementation fixes. The nested Creator factory picks the concrete action:
 * credential, third-party, H5 and password logins become LoginAction subclasses, and logout
 * becomes LogOutAction.
 */
package com.duowan.biz.login.request;

import com.duowan.ark.util.KLog;
import com.duowan.biz.login.request.impl.LogOutAction;
import com.duowan.biz.login.request.impl.LoginAction;
import com.duowan.biz.login.request.impl.NullAction;
import com.duowan.kiwi.base.login.data.LoginInfo;

/**
 * a series actions related with login
 *
 */
public interface IUdbAction {

    void execute();

    boolean continueNetBroken();

    class Creator {

        public static IUdbAction creditLogin(long uid) {
            // A uid of 0 or below, e.g. -1, never reaches LoginAction.Credit; it yields a
            // NullAction, which attempts no login.
            if(uid > 0) {
                return new LoginAction.Credit(uid);
            } else {
                KLog.debug("IUdbAction_Creator", "[login] unsupported login: " + uid);
                return new NullAction("登录失败");
            }
        }

        public static IUdbAction thirdLogin(LoginInfo.LoginType thirdType, String accessToken, String openId) {
            return new LoginAction.Third(thirdType, accessToken, openId);
        }

        public static IUdbAction h5Login(String loginData) {
            return new LoginAction.H5(loginData);
        }

        public static IUdbAction passpostLogin(String account, String password) {
            return new LoginAction.Password(account, password);
        }

        public static IUdbAction logout() {
            return new LogOutAction();
        }

    }
}
