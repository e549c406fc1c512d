/*
 * Routes auth events from the login proxy to type-specific helpers, which report results through
 * the Callback that LoginModule implements. Login, anonymous and SMS events each go to their own
 * helper. Every event is logged at debug level, and any other type is dropped.
 */
package com.dallevex.nftv.login.impl;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.login.api.EventLogin;
import com.sydarel.core.AuthEvent;

import com.dallevex.nftv.login.impl.AnonymousEventHelper;
import app.core.LoginEventHelper;
import app.core.SmsEventHelper;

public class UdbEventParser {
    private static final String TAG = "Login_UdbEventParser";
    public static void dispatchEvent(AuthEvent.AuthBaseEvent ui, Callback callback) {
        KLog.debug(TAG, "AuthBaseEvent: " + ui);
        if (ui instanceof AuthEvent.LoginEvent) {
            LoginEventHelper.parseEvent((AuthEvent.LoginEvent) ui, callback);
        } else if (ui instanceof AuthEvent.AnonymousEvent) {
            AnonymousEventHelper.parseEvent((AuthEvent.AnonymousEvent) ui, callback);
        } else if (ui instanceof AuthEvent.SendSmsEvent) {
            SmsEventHelper.parseEvent((AuthEvent.SendSmsEvent) ui, callback);
        }
    }

    /**
     * Result sink for the helpers; each method stands for one outcome of a login, an anonymous
     * login or an SMS request.
     */
    public interface Callback {

        void onThirdPartyInfo(AuthEvent.ThirdPartyInfo info);

        void onLoginSuccess(long uid, String passport,boolean isFirstLogin, String nickName);

        void onLoginFail(EventLogin.LoginFail.Reason reason, String message, int errCode);

        void onAnonymousLoginSuccess(String account);

        void onAnonymousLoginFail(int errCode);

        void onSendSmsSuccess();

        void onSendSmsFail(String failMsg);
    }
}
