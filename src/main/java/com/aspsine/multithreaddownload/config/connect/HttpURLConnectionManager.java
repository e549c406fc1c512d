/*
 * Talks to the server through HttpURLConnection. getDownloadFileSize sends a HEAD request and
 * turns 200, 206 and 302 responses into a ConnectResult, following a 302 by calling itself with
 * the Location header. getDownloadFileInputStream sends a GET and keeps the open connection in a
 * map keyed by the stream it returns. cleanDownloadFileInputStream closes that stream and
 * disconnects its connection, so a stream never passed back leaves its entry in the map.
 */
package com.aspsine.multithreaddownload.config.connect;

import com.aspsine.multithreaddownload.util.IOCloseUtils;
import com.aspsine.multithreaddownload.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpURLConnectionManager implements ConnectManager {

    /**
     * ConcurrentHashMap lets opens and cleans on different threads touch the map without outside
     * locking; an entry lives from a successful open until the matching clean.
     */
    private Map<InputStream, HttpURLConnection> streamConnectionMap = new ConcurrentHashMap<>();

    private static final String METHOD_HEAD = "HEAD";
    private static final String METHOD_GET = "GET";
    /**
     * A stalled connect or read throws; the size probe turns that into a failed result, while the
     * stream opener passes it to its caller.
     */
    private static final int CONNECT_TIME_OUT_MS = 30 * 1000;
    private static final int READ_TIME_OUT_MS = 30 * 1000;

    @Override
    public ConnectResult getDownloadFileSize(String url, Map<String, String> headers) {
        URL mURL;
        try {
            mURL = new URL(url);
        } catch (MalformedURLException e) {
            // A malformed URL becomes a failed result rather than an exception, as does any
            // exception from the request or header parsing below.
            return new ConnectResult(e);
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) mURL.openConnection();
            conn.setConnectTimeout(CONNECT_TIME_OUT_MS);
            conn.setReadTimeout(READ_TIME_OUT_MS);
            // HEAD asks only for headers, so the size comes from Content-Length without
            // downloading the body.
            conn.setRequestMethod(METHOD_HEAD);

            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            int responseCode = conn.getResponseCode();
            ConnectResult result;
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A 200 is recorded as not accepting ranges and a 206 as accepting them; no Range
                // header is added here, so a 206 depends on what the caller's headers ask for.
                result = parseResponse(conn, false);
            } else if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                result = parseResponse(conn, true);
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                // Only 302 is followed; 301, 303 and 307 fall to the unsupported branch.
                result = redirect(conn, headers);
            } else {
                result = new ConnectResult("UnSupported response code:" + responseCode);
            }
            return result;
        } catch (Exception e) {
            return new ConnectResult(e);
        } finally {
            if (conn != null) {
                // Runs on every path, including after a redirect, whose recursive call opened and
                // disconnected its own connection.
                conn.disconnect();
            }
        }
    }

    @Override
    public InputStream getDownloadFileInputStream(String url, Boolean downloadPartedFile, Map<String, String> headers) throws Exception {
        // Unlike the size probe, failures here are thrown to the caller; downloadPartedFile is
        // used only in the error message.
        final HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIME_OUT_MS);
        conn.setReadTimeout(READ_TIME_OUT_MS);
        conn.setRequestMethod(METHOD_GET);
        conn.setDoInput(true);

        setHttpHeader(headers, conn);

        int code = conn.getResponseCode();
        if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
            InputStream inputStream = conn.getInputStream();
            // Remembering the connection lets cleanDownloadFileInputStream disconnect it once the
            // stream is done.
            streamConnectionMap.put(inputStream, conn);
            return inputStream;
        } else {
            throw new RuntimeException("UnSupported response code, downloadPartedFile : " + downloadPartedFile + " code : " + code);
        }
    }

    @Override
    public void cleanDownloadFileInputStream(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            IOCloseUtils.close(inputStream);
            // A stream not obtained from this manager has no map entry, so only the close happens.
            HttpURLConnection conn = streamConnectionMap.remove(inputStream);
            if (conn != null) {
                conn.disconnect();
            }
        } catch (IOException e) {
            //ignore
        }
    }

    /**
     * Null headers mean no extra request properties are set.
     */
    private void setHttpHeader(Map<String, String> headers, URLConnection conn) {
        if (headers != null) {
            for (String key : headers.keySet()) {
                conn.setRequestProperty(key, headers.get(key));
            }
        }
    }

    private ConnectResult parseResponse(HttpURLConnection conn, boolean isAcceptRanges) {
        String contentLength = conn.getHeaderField("Content-Length");
        long length;
        // A missing, "0" or "-1" header falls back to getContentLength, an int that is -1 when the
        // length is unknown or exceeds Integer.MAX_VALUE. Example: a header of "2048" gives 2048
        // directly, while an absent header with unknown length gives -1 and thus a failed result.
        // A non-numeric header makes parseLong throw, which the caller's catch turns into a failed
        // result.
        if (StringUtils.isEmpty(contentLength) || contentLength.equals("0") || contentLength.equals("-1")) {
            length = conn.getContentLength();
        } else {
            length = Long.parseLong(contentLength);
        }
        if (length <= 0) {
            return new ConnectResult(new RuntimeException("contentLength <= 0"));
        }
        // An empty redirectUrl signals that this response came without a redirect; redirect()
        // relies on that to pick which URL to record.
        return new ConnectResult(length, isAcceptRanges, "");
    }

    private ConnectResult redirect(HttpURLConnection conn, Map<String, String> headers) {
        String redirectUrl = conn.getHeaderField("Location");
        if (redirectUrl != null && !redirectUrl.isEmpty()) {
            // Each hop sends a new HEAD request with the same headers. Example: A answers 302 to
            // B, B answers 302 to C, C answers 200; C's result has an empty redirectUrl, so B's
            // call records C, and A's call then sees C already set and returns it unchanged.
            ConnectResult result = getDownloadFileSize(redirectUrl, headers);
            // The last hop of a redirect chain names the real location; earlier hops pass it on.
            if (result.isSuccess() && StringUtils.isEmpty(result.getRedirectUrl())) {
                return new ConnectResult(result.getDownloadFileSizeByte(), result.isAcceptRanges(), redirectUrl);
            }
            return result;
        }
        // A 302 without a Location header is reported as a failure.
        return new ConnectResult("redirect url is empty");
    }

}
