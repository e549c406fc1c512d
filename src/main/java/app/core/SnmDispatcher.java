/*
 * One shared dispatcher turns request outcomes into callback calls. request always goes through
 * dispatch with code -1, so callers only ever get onFailure, with the url in the message.
 */
package app.core;

/**
 * Stand-in for the operator sign-in SDK's request dispatcher. No operator server is reachable
 * here: every request is answered with a failure, and results are handed to the callback
 * (code 0 is success, any other code a failure carrying {"code":..,"msg":..}).
 */
public final class SnmDispatcher {
    private static final SnmDispatcher INSTANCE = new SnmDispatcher();

    public static SnmDispatcher getInstance() { return INSTANCE; }

    public void request(String url, String params, ValueCallback callback) {
        dispatch(-1, "operator service not available: " + url, "", callback);
    }

    public void dispatch(int code, String msg, String data, ValueCallback callback) {
        // A null callback drops the result silently.
        if (callback == null) return;
        if (code == 0) {
            callback.onSuccess(data);
        } else {
            // The failure text is joined from its parts; for example, code -1 yields
            // {"code":-1,"msg":"..."} with msg inserted as given.
            callback.onFailure("{\"code\":" + code + ",\"msg\":\"" + msg + "\"}");
        }
    }
}
