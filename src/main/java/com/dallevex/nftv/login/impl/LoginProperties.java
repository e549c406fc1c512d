/*
 * Holds the login service's state as observable DependencyProperty values, plus persisted
 * settings: the last login record as a JSON preference, and the auto-login flag and first-login
 * time in Config. LoginModule creates one instance in init and reads and writes these fields
 * directly.
 */
package com.dallevex.nftv.login.impl;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.preference.JsonPreference;
import com.dallevex.mtp.utils.Config;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.api.LoginInfo;

public class LoginProperties {

    /**
     * The stored record that auto-login resumes from; it is reset on logout and on a
     * Credit_Invalid failure.
     */
    public final JsonPreference<LoginInfo> loginInfoStore;
    public final DependencyProperty<Long> lastUid;
    public final DependencyProperty<String> passport;
    public final DependencyProperty<EventLogin.AutoLoginState> autoLoginState;
    public final DependencyProperty<Long> uid;
    public final DependencyProperty<Long> anonymousUid;
    public final DependencyProperty<EventLogin.LoginState> loginState;
    public final DependencyProperty<LoginInfo> loginInfo;

    public LoginProperties() {
        passport = new DependencyProperty<>("");
        autoLoginState = new DependencyProperty<>(EventLogin.AutoLoginState.NotStarted);
        // Starts at -1, while clearUid and reset set it to 0, so -1 means untouched since
        // construction.
        uid = new DependencyProperty<>(-1L);
        anonymousUid = new DependencyProperty<>(0L);
        loginState = new DependencyProperty<>(EventLogin.LoginState.NoLogin);
        loginInfo = new DependencyProperty<>(new LoginInfo(0, -1));
        loginInfoStore = new JsonPreference<LoginInfo>(null, "yyLoginInfo") {
        };
        lastUid = new DependencyProperty<>(0L);
        // Seeds lastUid from the stored record. With no record the access fails and the exception
        // is swallowed, leaving lastUid at 0.
        try {
            lastUid.set(loginInfoStore.get().uid);
        } catch (Exception e) {

        }
    }

    public static void setAutoLoginEnabled(boolean enabled) {
        Config.getInstance(BaseApp.gContext).setBoolean("key_able_auto_login", enabled);
    }

    public static boolean isAutoLoginEnabled() {
        // Defaults to true, so auto-login stays enabled until a Ui_Failed failure turns it off.
        return Config.getInstance(BaseApp.gContext).getBoolean("key_able_auto_login", true);
    }

    /**
     * 首次登录时间（毫秒时间戳）
     */
    public long getFirstLoginTime() {
        return Config.getInstance(BaseApp.gContext).getLong("key_nftv_first_login_time", 0L);
    }

    /**
     * Leaves loginInfoStore, lastUid, anonymousUid and autoLoginState untouched, so callers reset
     * those separately.
     */
    public void reset() {
        passport.reset();
        clearUid();
        loginInfo.reset();
        loginState.reset();
    }

    public void setFirstLoginTime(long time) {
        Config.getInstance(BaseApp.gContext).setLong("key_nftv_first_login_time", time);
    }

    public void clearUid() {
        uid.set(0L);
    }
}
