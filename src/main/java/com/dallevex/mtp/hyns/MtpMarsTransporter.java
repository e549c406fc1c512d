package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataNetworkException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.data.transporter.param.HttpResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.HttpResult2;

/**
 * The short-link transporter of the network service. The long link it sits on (Mars) is not
 * available here, so every request goes as an HTTP POST of its body to the request's url; the
 * listener is called on the thread that reads.
 */
public class MtpMarsTransporter extends NSTransporter {

    public MtpMarsTransporter() {
    }

    @Override
    public void read(HttpParams params, TransportRequestListener<HttpResult> listener) {
        HttpURLConnection connection = null;
        try {
            listener.onProducerEvent(101);
            connection = (HttpURLConnection) new URL(params.getUrl()).openConnection();
            connection.setConnectTimeout(params.getTimeout());
            connection.setReadTimeout(params.getTimeout());
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (params.getBodyContentType() != null) {
                connection.setRequestProperty("Content-Type", params.getBodyContentType());
            }
            if (params.getHeaders() != null) {
                for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            byte[] body = params.getBody();
            try (OutputStream out = connection.getOutputStream()) {
                if (body != null) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            listener.onProducerEvent(102);
            if (status < 200 || status >= 300) {
                listener.onError(new DataNetworkException("http status " + status + " from " + params.getUrl()), this);
                return;
            }
            byte[] data;
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                data = buffer.toByteArray();
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            listener.onResponse(new HttpResult(new HttpResult2(status, data, headers, false)), this);
        } catch (IOException e) {
            listener.onError(new DataNetworkException(e), this);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public boolean cancel(HttpParams params) {
        return false;
    }
}
