/*
 * Maps a send-SMS event to the callback: a nonzero uiAction reports failure with the event
 * description, and zero reports success.
 */
package com.dallevex.nftv.login.impl;

import com.duowan.ark.util.KLog;
import com.sydarel.core.AuthEvent;

public class SmsEventHelper {

    public static void parseEvent(AuthEvent.SendSmsEvent event, UdbEventParser.Callback callback) {
        KLog.info("SmsEventHelper", "[parseEvent]: %d, des: %s", event.uiAction, event.description);
        if (event.uiAction != 0) {
            callback.onSendSmsFail(event.description);
            return;
        }
        callback.onSendSmsSuccess();
    }

}
