/*
 * Translates a login result event from the auth proxy into UdbEventParser.Callback calls.
 * Third-party profile data, when present, is forwarded first. Then uiAction picks the branch: zero
 * goes to onLoginSuccess with the uid parsed as a long, and anything else goes to onLoginFail,
 * tagged as a UDB auth failure.
 */
package com.duowan.biz.login;

import android.support.annotation.NonNull;

import com.duowan.ark.util.DecimalUtils;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.base.login.event.EventLogin;
import com.solletix.proxydata.AuthEvent;

public class LoginEventHelper {
    private static final String TAG = "Login_LoginEventHelper";

    public static void parseEvent(@NonNull AuthEvent.LoginEvent event, @NonNull UdbEventParser.Callback callback) {
        KLog.info(TAG, "[parseEvent], loginResult: %d, uid: %s, des: %s", event.uiAction, event.uid,
                  event.description);

        // Third-party info is passed on before the success or failure call, so a callback sees the
        // profile before the login outcome.
        if (event.thirdPartyInfo != null) {
            KLog.debug(TAG, "[parseEvent], thirdPartyInfo:ThirdPartyInfo{" +
                    "uid='" + event.uid + '\'' +
                    ", nickname='" + event.thirdPartyInfo.nickname + '\'' +
                    ", imageUrl='" + event.thirdPartyInfo.imageUrl + '\'' +
                    ", gender='" + event.thirdPartyInfo.gender + '\'' +
                    '}');
             callback.onThirdPartyInfo(event.thirdPartyInfo);
        }

        if (event.uiAction != 0) {
            onLoginFail(event, callback);
        } else {
            onLoginSuccess(event, callback);
        }
    }

    private static void onLoginSuccess(AuthEvent.LoginEvent event, UdbEventParser.Callback callback) {
        // A uid that does not parse becomes 0, and LoginModule.onLoginSuccess treats 0 as a reason
        // to log out.
        callback.onLoginSuccess(DecimalUtils.safelyParseLong(event.getUid(), 0), event.passport,
                                event.isNewUser, event.description);
    }

    private static void onLoginFail(AuthEvent.LoginEvent event, UdbEventParser.Callback callback) {
        KLog.info(TAG, "[onLoginFail], %s, (%d)", event.description, event.errCode);
        callback.onLoginFail(EventLogin.LoginFail.Reason.UdbAuthFail, event.description, event.errCode);
    }
}
