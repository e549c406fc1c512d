// Stand-in for the WebViewJsBridge library (not served): answers the page's call.
package cn.xianging.jsbridge;

public interface WVJBResponseCallback {
    void callback(Object data);
}
