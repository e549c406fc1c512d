/*
 * Builds a HurlStack with no URL rewriter and with the platform's default SSL socket factory for
 * https connections.
 */
package com.android.volley.toolbox;

import javax.net.ssl.HttpsURLConnection;

/**
 * The Volley HTTP stack for both http and https urls: https connections use the platform's
 * default SSL socket factory.
 */
public class HttpsSupportStack extends HurlStack {
    public HttpsSupportStack() {
        super(null, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
