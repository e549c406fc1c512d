/*
 * Turns HttpParams into a Volley request and adds it to HttpClient's queue. The listener is kept
 * in mPending, and whichever of response, error or cancel removes it first is the only outcome
 * reported. Response bytes are measured, unpacked if gzip-encoded, and delivered as HttpResult
 * together with the raw size.
 */
package com.duowan.ark.data.transporter.http;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.duowan.ark.http.HttpClient;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import app.core.BytesResponse;

/**
 * Sends requests through the app's Volley queue (HttpClient); the listener is called on Volley's
 * delivery thread (the main thread). A gzip-encoded body is unpacked before delivery.
 */
public class VolleyTransporter extends HttpTransporter {

    /**
     * Pending listeners by params. Removing an entry is how each path claims the single report for
     * its request.
     */
    private final Map<HttpParams, TransportRequestListener<HttpResult>> mPending = new ConcurrentHashMap<>();

    @Override
    public void read(final HttpParams params, final TransportRequestListener<HttpResult> listener) {
        mPending.put(params, listener);
        // Event 101 is sent before the request is queued, and event 102 just before a response is
        // delivered.
        listener.onProducerEvent(101);
        // A one-element array, because the anonymous request must write the raw size from parsing
        // and read it back at delivery.
        final int[] rawSize = new int[1];
        Request<BytesResponse> request = new Request<BytesResponse>(params.getMethod(), params.getUrl(),
                error -> {
                    // After a cancel or a response has already removed the entry, this error is
                    // dropped.
                    if (mPending.remove(params) != null) {
                        listener.onError(new DataNetworkException(error), VolleyTransporter.this);
                    }
                }) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.getBody();
            }

            @Override
            public String getBodyContentType() {
                // When the params give no content type, the body type falls back to Volley's
                // default.
                return params.getBodyContentType() != null ? params.getBodyContentType() : super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params.getHeaders() != null ? params.getHeaders() : Collections.<String, String>emptyMap();
            }

            @Override
            public Priority getPriority() {
                return params.getPriority() != null ? params.getPriority() : Priority.NORMAL;
            }

            @Override
            protected Response<BytesResponse> parseNetworkResponse(NetworkResponse response) {
                // Recorded before unpacking, so HttpResult gets the size on the wire, not the
                // unpacked size.
                rawSize[0] = response.data == null ? 0 : response.data.length;
                byte[] data = response.data;
                // The header match ignores case; a missing header map or header means the body is
                // used as received.
                if (data != null && "gzip".equalsIgnoreCase(response.headers == null ? null : response.headers.get("Content-Encoding"))) {
                    try {
                        data = gunzip(data);
                    } catch (IOException e) {
                        // A corrupt gzip body becomes a Volley ParseError, which reaches the error
                        // listener above.
                        return Response.error(new com.android.volley.ParseError(e));
                    }
                }
                return Response.success(new BytesResponse(response.statusCode, data, response.headers,
                        response.notModified, response.networkTimeMs), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(BytesResponse response) {
                // A request cancelled or already answered has no entry and is not delivered.
                if (mPending.remove(params) == null) {
                    return;
                }
                listener.onProducerEvent(102);
                try {
                    listener.onResponse(new HttpResult(response, rawSize[0]), VolleyTransporter.this);
                } catch (DataException e) {
                    // A DataException thrown by the listener's own onResponse is reported back to
                    // it as an error.
                    listener.onError(e, VolleyTransporter.this);
                }
            }
        };
        // The params are the tag, so cancelAll(params) in cancel finds this request in the queue.
        request.setTag(params);
        request.setShouldCache(false);
        // With a backoff multiplier of 1, Volley doubles the timeout on each retry: 5000 ms with 2
        // retries allows 5000, 10000 and 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(params.getTimeout(), params.getMaxRetryTimes(), 1f));
        HttpClient.getQueue().add(request);
    }

    private static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4 KB chunks until read reports the end.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Override
    public boolean cancel(HttpParams params) {
        // Cancelled in the queue first, so Volley will not deliver it. Then onCancelled runs on
        // the caller's thread only if the request was still pending, which is also when true is
        // returned.
        HttpClient.getQueue().cancelAll(params);
        TransportRequestListener<HttpResult> listener = mPending.remove(params);
        if (listener != null) {
            listener.onCancelled();
            return true;
        }
        return false;
    }
}
