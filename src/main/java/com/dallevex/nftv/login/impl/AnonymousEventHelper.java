/*
 * Turns anonymous-login events into callback calls, failing with the error code when uiAction is
 * nonzero, and makes up a local anonymous uid.
 */
package com.dallevex.nftv.login.impl;

import com.duowan.ark.util.KLog;
import com.sydarel.core.AuthEvent;

public class AnonymousEventHelper {

    public static final String TAG = "Login_AnonymousEventHelper";

    private static long RANDOM = 29999999999L;

    public static void parseEvent(AuthEvent.AnonymousEvent event, UdbEventParser.Callback callback) {
        KLog.info(TAG, "[parseEvent]: %d, des: %s", event.uiAction, event.description);
        if (event.uiAction != 0) {
            callback.onAnonymousLoginFail(event.errCode);
            return;
        }
        callback.onAnonymousLoginSuccess(event.getUid());
    }

    public static long getLocalAnonymousUid() {
        // 2599511627776 + (0 ~ 29999999999) 生成本地区间
        double random = Math.random();
        // The result lies from 2599511627776 up to just under 2629511627775. For example, random
        // 0.5 gives a sum of 2614511627775.5, which truncates to 2614511627775.
        return (long) (random * RANDOM + 2.599511627776E12);
    }
}
