/*
 * Posts a WUP byte payload on a new background thread to the test or real endpoint, chosen per
 * call by HuyaAuth's developer flag, and passes the response bytes to an optional callback.
 */
package com.sydarel.request;

import com.sydarel.HuyaAuth;
import com.sydarel.inter.IIHttpCallBack;

/**
 * WUP接口网络通信
 */
public class HuyaWupNetRequestUtil {

    /*Real env*/
    static String url = "https://wup.service.example";
    /*Test env*/
    static String urlDev = "http://203.0.113.10:8084";

    public static void sendWup(final byte[] data, final IIHttpCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] bs = HuyaWupUrlRequestUtil.post(HuyaAuth.getInstance().isDeveloper() ? urlDev : url, data);
                if (callBack != null) {
                    // Runs on the worker thread, not the caller's; the last three arguments are
                    // always zero.
                    callBack.onResponse(bs, 0, 0, 0);
                }
            }
        }).start();
    }
}
