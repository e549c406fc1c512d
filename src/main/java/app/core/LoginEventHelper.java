/*
 * Turns an AuthEvent.LoginEvent into calls on a UdbEventParser.Callback. parseEvent logs the
 * event, hands any third-party profile to the callback, then picks exactly one outcome from
 * uiAction. That outcome is either a success with the parsed uid, passport, new-user flag and
 * description, or a failure carrying a reason, the description and the error code.
 */
package app.core;

import android.support.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.DecimalUtils;
import com.dallevex.nftv.login.api.EventLogin;
import com.dallevex.nftv.login.impl.UdbEventParser;
import com.sydarel.core.AuthEvent;

public class LoginEventHelper {

    public static void reportLoginFail(AuthEvent.LoginEvent event, UdbEventParser.Callback callback, EventLogin.LoginFail.Reason reason) {
        // Every failure path logs the description and errCode first, then forwards them with the
        // chosen reason.
        KLog.info("Login_LoginEventHelper", "[onLoginFail], %s, (%d)", event.description, event.errCode);
        callback.onLoginFail(reason, event.description, event.errCode);
    }

    public static void reportLoginSuccess(AuthEvent.LoginEvent event, UdbEventParser.Callback callback) {
        // safelyParseLong is given 0 as the fallback value for the uid string.
        callback.onLoginSuccess(DecimalUtils.safelyParseLong(event.getUid(), 0),
                event.passport,
                event.isNewUser,
                event.description);
    }

    public static void parseEvent(@NonNull AuthEvent.LoginEvent event, @NonNull UdbEventParser.Callback callback) {
        KLog.info("Login_LoginEventHelper", "[parseEvent], loginResult: %d, uid: %s, des: %s", event.uiAction, event.uid, event.description);
        // The profile callback runs before the outcome callback, and only when third-party info is
        // present.
        if (event.thirdPartyInfo != null) {
            KLog.debug("Login_LoginEventHelper", "[parseEvent], thirdPartyInfo:ThirdPartyInfo{uid='" + event.uid
                    + "', nickname='" + event.thirdPartyInfo.nickname + "', imageUrl='" + event.thirdPartyInfo.imageUrl
                    + "', gender='" + event.thirdPartyInfo.gender + "'}");
            callback.onThirdPartyInfo(event.thirdPartyInfo);
        }
        // uiAction: 0 success, 1 ui failure, 3 credit invalid, anything else auth failure
        switch (event.uiAction) {
            case 1:
                reportLoginFail(event, callback, EventLogin.LoginFail.Reason.Ui_Failed);
                return;
            case 0:
                reportLoginSuccess(event, callback);
                return;
            case 3:
                reportLoginFail(event, callback, EventLogin.LoginFail.Reason.Credit_Invalid);
                return;
            // Any code not matched above, such as 2 or a negative value, ends here.
            default:
                reportLoginFail(event, callback, EventLogin.LoginFail.Reason.UdbAuthFail);
                return;
        }
    }

}
