/*
 * Maps a login event onto callback calls. Any third-party profile is logged and passed on first,
 * then uiAction picks the path: zero means success, anything else means failure.
 */
package com.dallevex.nftv.login.impl;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.nftv.login.api.EventLogin;
import com.sydarel.core.AuthEvent;

public class LoginEventHelper {

    private static final String TAG = "Login_LoginEventHelper";

    public static void parseEvent(AuthEvent.LoginEvent event, UdbEventParser.Callback callback) {
        KLog.info(TAG, "[parseEvent], loginResult: %d, uid: %s, des: %s", event.uiAction, event.uid, event.description);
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

    private static void onLoginSuccess(AuthEvent.LoginEvent loginEvent, UdbEventParser.Callback callback) {
        // The uid arrives as text and is parsed to a long with 0 as the fallback. It is then
        // passed on with the passport, the new-user flag and the description.
        long uid = DecimalUtils.safelyParseLong(loginEvent.getUid(), 0);
        callback.onLoginSuccess(uid, loginEvent.passport, loginEvent.isNewUser, loginEvent.description);
    }

    private static void onLoginFail(AuthEvent.LoginEvent event, UdbEventParser.Callback callback) {
        KLog.info(TAG, "[onLoginFail], %s, (%d)", event.description, event.errCode);
        // Every failure here is reported with reason UdbAuthFail, carrying the event's description
        // and error code.
        callback.onLoginFail(EventLogin.LoginFail.Reason.UdbAuthFail, event.description, event.errCode);
    }

}
