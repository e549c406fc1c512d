package com.dallevex.mtp.hyns;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.data.exception.DataNetworkException;
import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;
import com.dallevex.mtp.hyns.api.Call;
import com.dallevex.mtp.hyns.api.Callback;
import com.dallevex.mtp.hyns.api.NSLaunchApi;
import com.dallevex.mtp.hyns.api.NSLongLinkApi;
import com.dallevex.mtp.hyns.api.NSPushControlApi;
import com.dallevex.mtp.hyns.api.NSRegisterApi;
import com.dallevex.mtp.hyns.api.NSUserInfoApi;
import com.dallevex.mtp.hyns.api.Request;
import com.dallevex.mtp.hyns.hysignal.HalConfigWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.HttpResult2;

/**
 * The transporter of the network service on the signal client, and the protocol of the long-link
 * APIs (long link, group registration, user info, push control, launch), which it hands to
 * HySignalClient. The long link it sits on (Mars) is not available here, so every request goes as
 * an HTTP POST of its body to the request's url; the listener is called on the thread that reads.
 */
public class MtpMarsTransporter extends NSTransporter implements NSLongLinkApi, NSRegisterApi, NSUserInfoApi,
        NSPushControlApi, NSLaunchApi {

    public MtpMarsTransporter() {
    }

    /** Starts the signal client with the app's config and registers it as the long-link protocol. */
    public MtpMarsTransporter(HalConfigWrapper config) {
        HySignalClient.getInstance().init(config);
        NS.initProtocol(MtpMarsTransporter.class, this);
    }

    @Override
    public void addPushListener(PushListener listener) {
        HySignalClient.getInstance().addPushListener(listener);
    }

    @Override
    public Call newCall(Request request) {
        final com.dallevex.hysignal.core.Call call = HySignalClient.getInstance().newCall(request);
        return new Call() {
            @Override
            public void enqueue(Callback callback) {
                call.enqueue((data, error) -> callback.onResponse(data,
                        error == null ? 0 : error.getErrType(), error == null ? 0 : error.getErrCode()));
            }

            @Override
            public void cancel() {
                call.cancel();
            }
        };
    }

    @Override
    public void updateExperimentConfig(Map<String, String> experimentConfig) {
        HySignalClient.getInstance().updateExperimentConfig(experimentConfig);
    }

    @Override
    public void registerGroup(ArrayList<String> groupIds, RegisterPushMsgListener listener) {
        HySignalClient.getInstance().registerGroup(groupIds, listener);
    }

    @Override
    public void unRegisterGroup(ArrayList<String> groupIds, UnRegisterPushMsgListener listener) {
        HySignalClient.getInstance().unRegisterGroup(groupIds, listener);
    }

    @Override
    public void unRegisterLiveGroup(long subSid, UnRegisterPushMsgListener listener) {
        HySignalClient.getInstance().unRegisterLiveGroup(subSid, listener);
    }

    @Override
    public void updateAppSrc(String appSrc) {
        HySignalClient.getInstance().updateAppSrc(appSrc);
    }

    @Override
    public void updateIsLogin(boolean isLogin) {
        HySignalClient.getInstance().updateIsLogin(isLogin);
    }

    @Override
    public void updateUid(long uid) {
        HySignalClient.getInstance().updateUid(uid);
    }

    @Override
    public void updateToken(String token) {
        HySignalClient.getInstance().updateToken(token);
    }

    @Override
    public void updateTokenType(int tokenType) {
        HySignalClient.getInstance().updateTokenType(tokenType);
    }

    @Override
    public void updateFrequencyConfig(Map<String, String> frequencyConfig) {
        HySignalClient.getInstance().updateFrequencyConfig(frequencyConfig);
    }

    @Override
    public void addGuidListener(NSGuidListener listener) {
        HySignalClient.getInstance().addGuidListener(listener);
    }

    @Override
    public String getClientIp() {
        return HySignalClient.getInstance().getClientIp();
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
