package com.dallevex.mtp.hyns.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.dallevex.mtp.hyns.NSTransporter;

import java.util.Collections;
import java.util.Map;

import app.core.HttpResult2;

/**
 * Sends plain HTTP requests of the network service through a Volley queue (no cache); the
 * listener is called on Volley's delivery thread.
 */
public class MtpVolleyTransporter extends NSTransporter {
    private RequestQueue mQueue;

    private synchronized RequestQueue queue() {
        if (mQueue == null) {
            mQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            mQueue.start();
        }
        return mQueue;
    }

    @Override
    public void read(final HttpParams params, final TransportRequestListener<HttpResult> listener) {
        final int[] status = new int[1];
        final Map<String, String>[] headers = new Map[1];
        com.android.volley.Request<byte[]> request = new com.android.volley.Request<byte[]>(
                params.getMethod(), params.getUrl(),
                error -> listener.onError(new DataNetworkException(error), MtpVolleyTransporter.this)) {

            @Override
            public byte[] getBody() throws AuthFailureError {
                return params.getBody();
            }

            @Override
            public String getBodyContentType() {
                return params.getBodyContentType() != null ? params.getBodyContentType() : super.getBodyContentType();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return params.getHeaders() != null ? params.getHeaders() : Collections.<String, String>emptyMap();
            }

            @Override
            protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
                status[0] = response.statusCode;
                headers[0] = response.headers;
                return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(byte[] data) {
                listener.onResponse(new HttpResult(new HttpResult2(status[0], data, headers[0], false)), MtpVolleyTransporter.this);
            }
        };
        request.setTag(params);
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(params.getTimeout(), params.getMaxRetryTimes(), 1f));
        queue().add(request);
    }

    @Override
    public boolean cancel(HttpParams params) {
        queue().cancelAll(params);
        return true;
    }
}
