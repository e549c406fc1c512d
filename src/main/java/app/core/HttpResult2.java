/*
 * Holds one HTTP response: status, body bytes, headers, a cacheable flag and a delay in
 * milliseconds. The shorter constructors default to status 200, not cacheable and zero delay. The
 * byte-only form uses an empty header map. Only body can be replaced after construction.
 */
package app.core;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

public class HttpResult2
{
    public final int status;
    public byte[] body;
    public final Map<String, String> headers;
    public final boolean cacheable;
    public final long delayMillis;

    public HttpResult2(int status, byte[] body,
                       Map<String, String> headers, boolean cacheable)
    {
        // Keeps the given status, headers and cacheable flag, and sets delayMillis to 0.
        this(status, body, headers, cacheable, 0L);
    }

    public HttpResult2(byte[] data)
    {
        this(HttpURLConnection.HTTP_OK, data, Collections.<String, String>emptyMap(), false, 0L);
    }

    public HttpResult2(byte[] data, Map<String, String> headersIn)
    {
        this(HttpURLConnection.HTTP_OK, data, headersIn, false, 0L);
    }

    public HttpResult2(int status, byte[] body,
                       Map<String, String> headers, boolean cacheable, long delayMillis)
    {
        this.status = status;
        this.body = body;
        this.headers = headers;
        this.cacheable = cacheable;
        this.delayMillis = delayMillis;
    }
}
