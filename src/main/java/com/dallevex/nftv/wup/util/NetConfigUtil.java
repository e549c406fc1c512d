package com.dallevex.nftv.wup.util;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.FP;
import com.dallevex.nftv.ops.api.IDynamicConfigModule;
import com.dallevex.oak.componentkit.service.ServiceCenter;

public class NetConfigUtil {

    //排除一些指定的接口,在sUseHttpsConfig中和(|)掉
    private static int sUseHttpsConfig;
    private static int sHttpRetryConfig;//同一接口遭遇请求失败时,是否尝试scheme为http的备用地址
    private static final String KEY_USE_HTTPS_CONFIG = "key_use_https_config";
    private static final String CONFIG_HTTPS_KEY = "key_force_https";
    private static final String KEY_USE_HTTP_RETRY = "key_wup_use_http_retry";
    /**
     * Each traffic kind owns one bit, and a kind is on when (mask & flag) == flag. The bits are
     * WUP 1, IMAGE 2, LIVE 4, VIDEO 8, WEB 0x10 and MONITOR 0x20.
     */
    private static final int WUP = 1;
    private static final int IMAGE = 2;
    private static final int LIVE = 4;
    private static final int VIDEO = 8;
    private static final int WEB = 0x10;
    private static final int MONITOR = 0x20;

    public static void init() {
        //为调试方便，添加配置生效
        if (ArkValue.debuggable()) {
            // Debug builds can force every feature on from a local boolean and skip dynamic
            // config. When that boolean is false they read dynamic config exactly as release
            // builds do.
            boolean isHttps = Config.getInstance(BaseApp.gContext)
                                    .getBoolean(CONFIG_HTTPS_KEY, false);

            if (isHttps) {
                // Forced mode uses the built-in defaults: 0x3F for https (1+2+4+8+0x10+0x20, all
                // six bits) and 3 for http retry (WUP|IMAGE).
                sUseHttpsConfig = defaultHttpsConfig();
                sHttpRetryConfig = defaultHttpRetryConfig();
            } else {
                initInternal();
            }
        } else {
            initInternal();
        }
        KLog.info("NetConfigUtil", "=init, sUseHttps:%s", sUseHttpsConfig);
    }

    public static void updateDynamic() {
        KLog.info("NetConfigUtil", "=updateDynamic, sUseHttps:%s", sUseHttpsConfig);
        // This logs the mask as it was before reloading, and init then logs the new value.
        init();
    }

    private static void initInternal() {
        // The built-in defaults are passed as the fallback values to getInt, so the same 0x3F and
        // 3 apply whenever the module supplies its fallback.
        sUseHttpsConfig = ServiceCenter.getService(IDynamicConfigModule.class).getInt(KEY_USE_HTTPS_CONFIG, defaultHttpsConfig());
        sHttpRetryConfig = ServiceCenter.getService(IDynamicConfigModule.class).getInt(KEY_USE_HTTP_RETRY, defaultHttpRetryConfig());
    }

    /**
     * wup请求走https,目前不排除任何接口
     */
    public static String wupReplaceToHttpsIfNeed(String url) {
        // Example: with mask 0x3F, 0x3F & 1 == 1, so the URL is rewritten. With mask 2 only IMAGE
        // is set, 2 & 1 == 0, and the URL comes back untouched.
        if ((sUseHttpsConfig & WUP) == WUP) {
            return replaceHttpToHttps(url);
        } else {
            return url;
        }
    }

    public static String imageReplaceToHttpsIfNeed(String url) {
        if ((sUseHttpsConfig & IMAGE) == IMAGE) {
            return replaceHttpToHttps(url);
        } else {
            return url;
        }
    }

    public static String liveReplaceToHttpsIfNeed(String url) {
        if ((sUseHttpsConfig & LIVE) == LIVE) {
            return replaceHttpToHttps(url);
        } else {
            return url;
        }
    }

    public static String videoReplaceToHttpsIfNeed(String url) {
        if ((sUseHttpsConfig & VIDEO) == VIDEO) {
            return replaceHttpToHttps(url);
        } else {
            return url;
        }
    }

    public static String webReplaceToHttpsIfNeed(String url) {
        if ((sUseHttpsConfig & WEB) == WEB) {
            return replaceHttpToHttps(url);
        } else {
            return url;
        }
    }

    /**
     * 检测域名的可用性
     */
    public static boolean monitorReplaceToHttpsIfNeed() {
        // This only reports the MONITOR bit and touches no URL.
        return ((sUseHttpsConfig & MONITOR) == MONITOR);
    }

    private static String replaceHttpToHttps(String url) {
        if (FP.empty(url)) {
            return url;
        }
        return url.replace("http://", "https://");
    }

    public static String recoveryToHttp(String url) {
        if (FP.empty(url)) {
            return url;
        }
        return url.replace("https://", "http://");
    }

    /**
     * 请求失败的时候准备备用http重试
     * @param url wup接口
     * @return 此接口是否为https地址，且请求失败能否尝试使用备用http地址
     */
    public static boolean wupStartsWithHttpsAndNeedUseHttpRetry(String url) {
        return (startsWithHttps(url) && ((sHttpRetryConfig&WUP) == WUP));
    }

    public static boolean imageStartsWithHttpsAndNeedUseHttpRetry(String url) {
        return (startsWithHttps(url) && ((sHttpRetryConfig&IMAGE) == IMAGE));
    }

    private static boolean startsWithHttps(String url) {
        if (url == null) {
            return false;
        }

        return url.startsWith("https://");
    }

    public static boolean startsWithHttp(String url) {
        if (url == null) {
            return false;
        }

        return url.startsWith("http://");
    }

    private static int defaultHttpRetryConfig() {
        return WUP | IMAGE;
    }

    private static int defaultHttpsConfig() {
        return WUP | IMAGE | LIVE | VIDEO | MONITOR | WEB;
    }
}
