/*
 * Turns an anonymous-auth event into a callback: a zero uiAction reports success with the event's
 * uid, and any other value reports failure with the event's error code.
 */
package com.duowan.biz.login;

import android.support.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.solletix.proxydata.AuthEvent;

public class AnonymousEventHelper {
    public static final String TAG = "Login_AnonymousEventHelper";

    public static void parseEvent(@NonNull AuthEvent.AnonymousEvent event, @NonNull UdbEventParser.Callback callback) {
        KLog.info(TAG, "[parseEvent]: %d, des: %s", event.uiAction, event.description);

        if (event.uiAction != 0) {
            callback.onAnonymousLoginFail(event.errCode);
        } else {
            callback.onAnonymousLoginSuccess(event.getUid());
        }
    }
}
