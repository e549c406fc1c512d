/*
 * Shows a JavaScript-enabled WebView as a support Fragment's view and connects it to page script
 * through a WebViewJsBridge. onCreateView builds and configures the WebView, then initBridge
 * registers named handlers on it. loadUrl and back therefore only work after the view exists. Page
 * script can ask for a version string or ask to close, and a close request is passed to the
 * listener set through setCallBack.
 */
package com.sydarel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import cn.xianging.jsbridge.WVJBHandler;
import cn.xianging.jsbridge.WVJBResponseCallback;
import cn.xianging.jsbridge.WebViewJsBridge;

import java.util.List;

public class HuyaH5Fragment extends Fragment {

    public interface HuyaH5FragmentCallBack {
        void close();
    }

    List<String> bizAppids = null;
    WebView web_reward;
    private WebViewJsBridge bridge;
    private HuyaH5FragmentCallBack mCallBack = null;

    public void setCallBack(HuyaH5FragmentCallBack callBack){
        this.mCallBack = callBack;
    }

    public void setBizAppids(List<String> appids){
        this.bizAppids = appids;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        Context context = getContext();
        AbsoluteLayout relativeLayout = new AbsoluteLayout(context);

        //初始化奖励Html WebView
        web_reward = new WebView(context);

        RelativeLayout.LayoutParams rlparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        web_reward.setLayoutParams(rlparams);
        web_reward.getSettings().setDefaultTextEncodingName("utf-8"); // 设置网页内容使用的编码方式
        web_reward.getSettings().setAllowFileAccess(true); //启用WebView访问文件数据
        // JavaScript must be on for the bridge handlers registered in initBridge to be reachable
        // from the page.
        web_reward.getSettings().setJavaScriptEnabled(true);
        web_reward.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        web_reward.getSettings().setAllowFileAccess(true);
        web_reward.getSettings().setAppCacheEnabled(true);
        web_reward.getSettings().setDomStorageEnabled(true);
        web_reward.getSettings().setDatabaseEnabled(true);
        web_reward.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        web_reward.getSettings().setSupportMultipleWindows(true); // 打开新窗口
        web_reward.setWebChromeClient(new WebChromeClient());
        // Clearing the cache, disk files included, together with LOAD_NO_CACHE means each load
        // fetches fresh content.
        web_reward.clearCache(true);


        // The bridge is attached after all settings are applied and before the view is returned,
        // so it exists before any loadUrl call.
        initBridge();

        return web_reward;

    }

    /**
     * Does nothing if called before onCreateView, because web_reward is still null then.
     */
    public void loadUrl(String url){
        if (web_reward!=null){
            web_reward.loadUrl(url);
        }
    }

    /**
     * Returns true when the WebView had history to go back to, so the host can skip its own back
     * handling; it needs onCreateView to have run first.
     */
    public boolean back (){
        if (web_reward.canGoBack()){
            web_reward.goBack();
            return true;
        }

        return false;
    }

    // 初始化js交互
    void initBridge() {
        // The bridge is bound to this WebView instance, so each newly created view gets its own
        // bridge.
        bridge = WebViewJsBridge.bridgeForWebView(web_reward);
        // 注册供 JS 调用的接口
        bridge.registerHandler("HYUDBMSDKVersion", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // Replies at once to the page with a fixed version string.
                jsCallback.callback("HYUDBMSDK-1.0");
            }
        });

        bridge.registerHandler("HYUDBMSDKCommon", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
            }
        });

        bridge.registerHandler("HYUDBMSDKCallback", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
            }
        });

        bridge.registerHandler("HYUDBMSDKClose", new WVJBHandler() {
            @Override
            public void handle(String data, WVJBResponseCallback jsCallback) {
                // A close request from the page does nothing unless setCallBack supplied a
                // listener.
                if (mCallBack != null){
                    mCallBack.close();
                }
            }
        });
    }
}
