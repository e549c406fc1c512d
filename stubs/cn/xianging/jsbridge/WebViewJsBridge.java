// Stand-in for the WebViewJsBridge library (not served by any registry): passes messages between
// the page and the handlers registered by name. The page calls
// window.WebViewJsBridge.callHandler(name, data, callbackId); the handler runs on the main thread
// and its answer is delivered to window.WebViewJsBridge_onResponse(callbackId, data) if the page
// defines that function.
package cn.xianging.jsbridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class WebViewJsBridge {
    public static final String JS_NAME = "WebViewJsBridge";

    private final WebView webView;
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private WebViewJsBridge(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, JS_NAME);
    }

    public static WebViewJsBridge bridgeForWebView(WebView webView) {
        return new WebViewJsBridge(webView);
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        synchronized (handlers) {
            handlers.put(handlerName, handler);
        }
    }

    /** Called by the page. Returns false when no handler has that name. */
    @JavascriptInterface
    public boolean callHandler(final String handlerName, final String data, final String callbackId) {
        final WVJBHandler handler;
        synchronized (handlers) {
            handler = handlers.get(handlerName);
        }
        if (handler == null) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.handle(data, new WVJBResponseCallback() {
                    @Override
                    public void callback(Object response) {
                        respond(callbackId, response);
                    }
                });
            }
        });
        return true;
    }

    private void respond(String callbackId, Object response) {
        if (callbackId == null) {
            return;
        }
        String js = "window." + JS_NAME + "_onResponse && window." + JS_NAME + "_onResponse("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(response == null ? "" : String.valueOf(response)) + ");";
        webView.evaluateJavascript(js, null);
    }
}
