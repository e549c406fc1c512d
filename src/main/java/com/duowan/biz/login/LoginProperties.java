/*
 * Holds the login state shared through LoginModule as observable DependencyProperty values, plus
 * the saved auto-login record kept in a JsonPreference under the key yyLoginInfo. reset clears
 * only the per-session values; the module resets autoLoginState, anonymousLoginUid and the saved
 * record separately, and nothing clears mLastUid.
 */
package com.duowan.biz.login;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.preference.JsonPreference;
import com.duowan.kiwi.base.login.data.LoginInfo;
import com.duowan.kiwi.base.login.event.EventLogin;

public class LoginProperties {

    final DependencyProperty<String> passport = new DependencyProperty<>("");
    final DependencyProperty<EventLogin.AutoLoginState> autoLoginState = new DependencyProperty<>(
            EventLogin.AutoLoginState.NotStarted);

    /**
     * -1 means no logged-in account, and getLastUid can return it after reset.
     */
    final DependencyProperty<Long> uid = new DependencyProperty<>(-1L);
    final DependencyProperty<Long> anonymousLoginUid = new DependencyProperty<>(0L);
    final DependencyProperty<EventLogin.LoginState> loginState = new DependencyProperty<>(EventLogin.LoginState.NoLogin);
    final DependencyProperty<LoginInfo> loginInfo = new DependencyProperty<>(
            new LoginInfo(0, -1));


    private static final String MarkAutoLoginInfo = "yyLoginInfo";
    final JsonPreference<LoginInfo> autoLoginInfo = new JsonPreference<LoginInfo>(
            null, MarkAutoLoginInfo) {
    };

    public LoginProperties() {
    }


    final DependencyProperty<Long> mLastUid = new DependencyProperty<>(0L);
    {
        // Instance initializers run in textual order, so autoLoginInfo already exists here. If
        // reading the record fails, for example when none is saved, the exception is swallowed and
        // mLastUid stays 0.
        try{
            mLastUid.set(autoLoginInfo.get().uid);
        }catch (Exception e){

        }
    }


    void reset() {
        passport.reset();
        uid.reset();
        loginInfo.reset();
        loginState.reset();
    }
}
