/*
 * Turns a batch of metric details into one encoded request and sends it over HTTP on the calling
 * thread. pack builds the request from a copy of the list, the current user id and the app id.
 * write encodes the request, posts it and tells the callback. Network errors are logged and count
 * as a failure.
 */
package com.duowan.monitor.core;

import com.duowan.jce.wup.UniPacket;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.MetricDetailSet;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.core.MetricLogger;
import app.core.MonitorUtils;

/**
 * Packs metric details into one "metric.reportDetailV2" UniPacket and posts it to the report URL
 * of the SDK config (its appSecret slot).
 */
public class WupWriter {
    private static final String TAG = "WupWriter";
    private final MonitorSDK.InitConfig mConfig;

    public WupWriter(MonitorSDK.InitConfig config) {
        mConfig = config;
    }

    public UniPacket pack(List<MetricDetail> details) {
        MetricDetailSet req = new MetricDetailSet();
        // Copied, so later changes to the caller's list don't alter the request.
        req.vMetricDetail = new ArrayList<>(details);
        if (mConfig.userInfoProvider != null) {
            // tId is left unset when no provider is configured.
            req.tId = mConfig.userInfoProvider.getUserId();
        }
        req.sAppId = mConfig.appId;
        return MonitorUtils.buildPacket("metric", "reportDetailV2", "tReq", req);
    }

    /** Returns true when the server answered 200; the config's callback hears the outcome. */
    public boolean write(List<MetricDetail> details) {
        // An empty or null batch sends nothing and doesn't reach the callback.
        if (details == null || details.isEmpty()) {
            return false;
        }
        boolean ok = post(pack(details).encode());
        if (mConfig.reportCallback != null) {
            mConfig.reportCallback.onReportResult(details.size(), ok);
        }
        return ok;
    }

    private boolean post(byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mConfig.appSecret).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Ten seconds to connect and ten for each read, so a silent server holds the caller
            // for that long before the call fails.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            // The code is read before the body. getInputStream throws for error statuses, which
            // lands in the catch block and returns false.
            int code = conn.getResponseCode();
            try (InputStream in = conn.getInputStream()) {
                // The body is drained and discarded; only the status code decides the result.
                while (in.read() != -1) {
                }
            }
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            MetricLogger.error(TAG, "report failed", e);
            return false;
        } finally {
            if (conn != null) {
                // Runs on success and on failure alike.
                conn.disconnect();
            }
        }
    }
}
