/*
 * Routes auth events from the login proxy by their runtime type: login results go to
 * LoginEventHelper and anonymous results go to AnonymousEventHelper. Both report through the
 * Callback that LoginModule implements. Any other event type is only logged and dropped.
 */
package com.duowan.biz.login;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.base.login.event.EventLogin;
import com.solletix.proxydata.AuthEvent;

public class UdbEventParser {
    private static final String TAG = "Login_UdbEventParser";

    /**
     * Receives the parsed outcomes; each call arrives on the thread that invoked onEvent, which is
     * the login handler thread for LoginModule.
     */
    public interface Callback {
        void onLoginSuccess(long uid, String passport, boolean isNewUser, String description);

        void onLoginFail(EventLogin.LoginFail.Reason reason, String description, int errCode);

        void onAnonymousLoginSuccess(String uid);

        void onAnonymousLoginFail(int errCode);

        void onThirdPartyInfo(AuthEvent.ThirdPartyInfo info);
    }

    public static void onEvent(AuthEvent.AuthBaseEvent authBaseEvent, Callback callback) {
        KLog.debug(TAG, "AuthBaseEvent: " + authBaseEvent);

        if (authBaseEvent instanceof AuthEvent.LoginEvent) {
            LoginEventHelper.parseEvent((AuthEvent.LoginEvent) authBaseEvent, callback);
        } else if (authBaseEvent instanceof AuthEvent.AnonymousEvent) {
            AnonymousEventHelper.parseEvent((AuthEvent.AnonymousEvent) authBaseEvent, callback);
        }
    }
}
