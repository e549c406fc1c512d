package app.core;

import com.duowan.ark.util.thread.KThread;

/**
 * The HTTPS counterpart of HttpRequestThread: posts the body on its own thread.
 */
public final class HttpsRequestThread extends KThread {
    public final String url;
    public final byte[] body;
    public final ResponseCallback callback;

    public HttpsRequestThread(String url, byte[] body, ResponseCallback callback) {
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    @Override
    public final void run() {
        HttpClient2.httpsPost(url, body, callback);
    }
}
