/*
 * Reads a HySignal proxy host and port from the app's Config store and passes them to
 * HySignalProxy. It does this only when HySignalProxy reports the proxy as enabled for the app
 * context.
 */
package com.duowan.kiwi.base.transmit.base;

import com.duowan.ark.app.BaseApp;
import com.dallevex.mtp.utils.Config;
import com.dallevex.hysignal.core.HySignalProxy;

/**
 * HySignal配置的代理ip以及端口号
 */
public class HySignalProxyConfig {

    /**
     * Keys under which the proxy IP and port are stored in Config.
     */
    private static final String HYSIGNAL_PROXY_IP = "hysignal_proxy_ip";
    private static final String HYSIGNAL_PROXY_PORT = "hysignal_proxy_port";

    // 初始化HySignal代理工具
    public static void initHySignalProxyTool() {
        // The stored address is applied only when the proxy is enabled. Missing keys fall back to
        // the defaults given to getString and getInt, which are then passed on unchanged.
        if (useHySignalProxyTool()) {
            String ip = Config.getInstance(BaseApp.gContext).getString(HYSIGNAL_PROXY_IP, "");
            int port = Config.getInstance(BaseApp.gContext).getInt(HYSIGNAL_PROXY_PORT, 0);
            HySignalProxy.setProxy(ip, port);
        }
    }

    // 是否需要使用HySignal代理工具
    public static boolean useHySignalProxyTool() {
        return HySignalProxy.isProxyEnable(BaseApp.gContext);
    }

}
