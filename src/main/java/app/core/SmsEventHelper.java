/*
 * Turns an SMS-send auth event into a callback: uiAction 0 reports success, and any other value
 * reports failure with the event's description.
 */
package app.core;

import android.support.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.dallevex.nftv.login.impl.UdbEventParser;
import com.sydarel.core.AuthEvent;

public class SmsEventHelper {
    public static void parseEvent(@NonNull AuthEvent.SendSmsEvent event, @NonNull UdbEventParser.Callback callback) {
        KLog.info("SmsEventHelper", "[parseEvent]: %d, des: %s", event.uiAction, event.description);
        if (event.uiAction != 0) {
            callback.onSendSmsFail(event.description);
        } else {
            callback.onSendSmsSuccess();
        }
    }
}
