// Stand-in for the WebViewJsBridge library (not served by any registry): a Java handler the page
// can call by name.
package cn.xianging.jsbridge;

public interface WVJBHandler {
    void handle(String data, WVJBResponseCallback jsCallback);
}
