/*
 * Builds a multipart/form-data request body in memory from text fields and input streams, for
 * requests sent through the HttpFunction framework. Callers fill a RequestParams with headers,
 * text values and stream parts, then pass it to a subclass. encodeBody turns these into bytes
 * through toBody, which writes every text part, then every stream part, then the closing
 * delimiter. The per-instance BOUNDARY is used both by getBodyContentType and inside the body, so
 * the server can split the parts. Stream parts are consumed and closed during encoding, so a
 * second encodeBody call cannot resend their content.
 */
package com.dallevex.sdk.upload;

import com.duowan.ark.data.transporter.http.HttpTransporter;
import com.duowan.ark.http.v2.HttpFunction;
import com.dallevex.sdk.live.utils.YCLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import com.duowan.ark.data.transporter.http.VolleyTransporter;

public abstract class BoundaryFunction extends HttpFunction {

    /**
     * Fixed when the object is built, so the Content-Type header and every delimiter in the body
     * share one value; a clock reading of 123 gives "===123===".
     */
    public final String BOUNDARY = "===" + System.currentTimeMillis() + "===";

    public static final String TAG = "BoundaryFunction";

    public static final String CHARSET = "UTF-8";

    public static final String LINE_FEED = "\r\n";

    public static final String DOUBLE_LINE = "--";

    public RequestParams mParams;

    public static class StreamWrapper {
        public InputStream inputStream;
        public String name;
        public String contentType;

        public StreamWrapper(InputStream is, String name, String contentType) {
            inputStream = is;
            this.name = name;
            this.contentType = contentType;
        }
    }

    /**
     * Holds one request's parts and headers. The constructor creates HashMaps, so a repeated key
     * replaces the earlier entry and parts are written in no fixed order.
     */
    public static class RequestParams {
        public String mCacheKey;
        public String mHostUrl = "";
        public String mHostIp = "";
        /**
         * toBody sends these as text parts inside the multipart body, not in the URL.
         */
        public Map<String, String> mUrlParams;
        public Map<String, StreamWrapper> mStreamParams;
        //请求头
        public Map<String, String> mHeaders;

        public RequestParams() {
            this.mUrlParams = new HashMap<String, String>();
            this.mStreamParams = new HashMap<String, StreamWrapper>();
            mHeaders = new HashMap<>();
        }

        public void setCacheKey(String cacheKey) {
            mCacheKey = cacheKey;
        }

        public String getCacheKey() {
            return mCacheKey;
        }

        /**
         * Replaces the whole header map, including the one the constructor made; passing null
         * makes getHeaders return null.
         */
        public void setHeaders(Map<String, String> headers) {
            mHeaders = headers;
        }

        public Map<String, String> getHeaders() {
            return mHeaders;
        }

        @Deprecated
        public void setHost(String url, String ip) {
            mHostUrl = url;
            mHostIp = ip;
        }

        public String getHostIp() {
            return mHostIp;
        }

        public String getHostUrl() {
            return mHostUrl;
        }

        public void put(String key, String value) {
            mUrlParams.put(key, value);
        }

        /**
         * Opens the file at once, so a missing file throws here rather than during encoding; a
         * null file adds nothing. The part's content type is guessed from the extension of the
         * file name.
         */
        public void put(String key, File file) throws FileNotFoundException {
            if (file == null) {
                return;
            }
            String name = file.getName();
            put(key, new FileInputStream(file), name, URLConnection.guessContentTypeFromName(name));
        }

        /**
         * The stream is not read until toBody runs, and toBody closes it after copying, so the
         * caller hands it over here.
         */
        public void put(String key, InputStream stream, String name, String contentType) {
            mStreamParams.put(key, new StreamWrapper(stream, name, contentType));
        }

        public Map<String, String> getUrlParams() {
            return mUrlParams;
        }

        public Map<String, StreamWrapper> getStreamParams() {
            return mStreamParams;
        }
    }

    public BoundaryFunction(RequestParams params) {
        this.mParams = params;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mParams.getHeaders();
    }

    @Override
    public HttpTransporter initDefaultTransporter() {
        return new VolleyTransporter();
    }

    @Override
    public String getCgi() {
        return "";
    }

    /**
     * Any failure while building the body, such as an I/O error from a stream part, is logged and
     * turned into a null result instead of being thrown.
     */
    @Override
    public byte[] encodeBody() {
        try {
            return toBody(mParams, BOUNDARY);
        } catch (Exception e) {
            YCLog.error(TAG, "get body fail: %s", e);
        }
        return null;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data" + "; boundary=" + BOUNDARY;
    }

    /**
     * Writes one text part: the delimiter line, a Content-Disposition with the field name, a
     * text/plain UTF-8 Content-Type, a blank line, the value and a CRLF. Name and value are
     * inserted without escaping.
     */
    private void addUrlParams(PrintWriter writer, String name, String value, String boundary) {
        writer.append(DOUBLE_LINE).append(boundary).append(LINE_FEED)
                .append("Content-Disposition: form-data; name=\"" + name + "\"").append(LINE_FEED)
                .append("Content-Type: text/plain; charset=").append(CHARSET)
                .append(LINE_FEED).append(LINE_FEED).append(value)
                .append(LINE_FEED).flush();
    }

    private void addSteamParams(PrintWriter writer, OutputStream output, String name,
                                StreamWrapper wrapper, String boundary) throws Exception {
        // The header goes through the writer and is flushed before any raw bytes go to output,
        // because both end up in the same byte buffer; without the flush the encoded header could
        // land after the file data.
        writer.append(DOUBLE_LINE).append(boundary).append(LINE_FEED)
                .append(
                        "Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                                + wrapper.name + "\"").append(LINE_FEED)
                .append("Content-Type: ").append(wrapper.contentType).append(LINE_FEED)
                .append(LINE_FEED).flush();

        InputStream input = wrapper.inputStream;
        int size = 4096;
        byte[] bys = new byte[size];
        int len;
        // Copies the stream in 4096-byte blocks until read returns -1.
        while ((len = input.read(bys)) != -1) {
            output.write(bys, 0, len);
        }
        output.flush();
        input.close();

        writer.append(LINE_FEED).flush();
    }

    private byte[] toBody(RequestParams params, String boundary) throws Exception {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The writer encodes text as UTF-8 into the same buffer that stream parts write to
        // directly.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, CHARSET), true);
        Map<String, String> urlParams = params.getUrlParams();
        for (String key : urlParams.keySet()) {
            addUrlParams(writer, key, urlParams.get(key), boundary);
        }

        Map<String, StreamWrapper> streamParams = params.getStreamParams();
        for (String key : streamParams.keySet()) {
            addSteamParams(writer, output, key, streamParams.get(key), boundary);
        }

        // The final delimiter is the boundary with "--" on both sides. Closing the writer flushes
        // its last bytes, and a closed ByteArrayOutputStream still returns its contents.
        writer.append(DOUBLE_LINE).append(boundary).append(DOUBLE_LINE)
                .append(LINE_FEED).close();

        return output.toByteArray();
    }
}
