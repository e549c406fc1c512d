/*
 * A thread that sends one request with a fixed URL, body and callback when run.
 */
package app.core;

import com.duowan.ark.util.thread.KThread;

public final class HttpRequestThread extends KThread {

    public final String url;

    public final byte[] body;

    public final ResponseCallback callback;

    public HttpRequestThread(String url, byte[] body, ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The HTTPS call is used only for a lowercase "https:" prefix; any other URL, including
        // "HTTPS:", takes the plain call.
        if (url.startsWith("https:")){
            HttpClient2.httpsGet(url, body, callback);
        }else{
            HttpClient2.httpGet(url, body, callback);
        }
    }
}
