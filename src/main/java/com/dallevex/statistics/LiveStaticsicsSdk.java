/*
 * The app's statistics reporting SDK (written for this project from its callers): with privacy
 * consent given and the config enabled, each report is posted as a form to the config's reportUrl
 * (with the config's product, channel, version, platform and the uid), one at a time off the
 * caller's thread, and written to the log (through the IL logger when one is set).
 */
package com.dallevex.statistics;

import android.content.Context;
import android.util.Log;

import com.dallevex.statistics.core.StatisticsContent;
import com.dallevex.statistics.log.IL;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.StatisticsConfig;

/**
 * All state is static and volatile, so setters may run on any thread. Each report reads every
 * setting once on the caller's thread, and so uses the values current at its call.
 */
public class LiveStaticsicsSdk {
    private static final String TAG = "LiveStaticsicsSdk";

    /**
     * With no logger set, reports are logged only when details logging is enabled.
     */
    private static volatile IL sLogger;
    private static volatile String sSguid = "";
    private static volatile String sChannel = "";
    private static volatile String sExperiment = "";
    /**
     * The default is false, so nothing is logged or sent until consent is set to true.
     */
    private static volatile boolean sPrivacyAuthority;
    private static volatile boolean sDetailsLogEnable;
    private static volatile LiveCommonFieldProvider sLiveCommonFieldProvider;
    /**
     * 0 means no channel is being watched.
     */
    private static volatile long sChannelStartTime;
    private static volatile StatisticsConfig sConfig;
    private static volatile UidProvider sUidProvider;
    /**
     * A single daemon thread sends reports one at a time in submission order, and it does not keep
     * the process alive. Reports still queued when the process ends are lost.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LiveStatisticsSender");
        t.setDaemon(true);
        return t;
    });

    /** Gives the uid reports are made for (0 when nobody is signed in). */
    public interface UidProvider {
        long getUid();
    }

    /** Keeps the settings; the channel of the config becomes the reported channel. */
    public static void init(Context context, StatisticsConfig config, UidProvider uidProvider) {
        // The context is not kept. config must be non-null, or the next line throws
        // NullPointerException.
        sConfig = config;
        sUidProvider = uidProvider;
        sChannel = config.channel == null ? "" : config.channel;
    }

    public static void setLogger(IL logger) {
        sLogger = logger;
    }

    public static void setPrivacyAuthority(boolean authority) {
        sPrivacyAuthority = authority;
    }

    public static void setDetailsLogEnable(boolean enable) {
        sDetailsLogEnable = enable;
    }

    /**
     * Does nothing.
     */
    public static void registerActivityLifecycleMonitor() {
    }

    public static void setSguid(String sguid) {
        sSguid = sguid == null ? "" : sguid;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setExperiment(String experiment) {
        sExperiment = experiment == null ? "" : experiment;
    }

    public static void setLiveCommonFieldProvider(LiveCommonFieldProvider provider) {
        sLiveCommonFieldProvider = provider;
    }

    /** Marks the start of watching a live channel. */
    public static void chnStartUp() {
        sChannelStartTime = System.currentTimeMillis();
    }

    /** Reports how long the channel of presenterUid was watched since chnStartUp. */
    public static void chnEndUp(long presenterUid, long gameId) {
        // Without a chnStartUp since the last report, the call is ignored, so a second chnEndUp
        // sends nothing.
        if (sChannelStartTime == 0) {
            return;
        }
        StatisticsContent content = new StatisticsContent();
        content.put("ayyuid", presenterUid);
        content.put("gameid", gameId);
        // A start at 10000 ms and an end at 70000 ms give dur 60000.
        content.put("dur", System.currentTimeMillis() - sChannelStartTime);
        // Clearing the start ties each chnStartUp to at most one report.
        sChannelStartTime = 0;
        reportEvent("chn/endup", "", 0L, content);
    }

    public static void reportEvent(String eventId, String label, long value, StatisticsContent content) {
        if (!sPrivacyAuthority) {
            return;
        }
        // The caller's content object is changed in place and gets these fields added.
        StatisticsContent report = content == null ? new StatisticsContent() : content;
        report.put("eid", eventId);
        report.put("eid_desc", label);
        report.put("value", value);
        report.put("sguid", sSguid);
        // An empty experiment leaves oexp out.
        if (sExperiment.length() > 0) {
            report.put("oexp", sExperiment);
        }
        LiveCommonFieldProvider provider = sLiveCommonFieldProvider;
        if (provider != null) {
            Map<String, String> common = provider.getLiveCommonField();
            if (common != null) {
                for (Map.Entry<String, String> e : common.entrySet()) {
                    // Common fields are applied last, so they override eid, sguid and the other
                    // fields above when keys clash.
                    report.put(e.getKey(), e.getValue());
                }
            }
        }
        // Logging happens even when the config disables sending.
        log(report);
        send(report);
    }

    public static void reportStatisticContentAll(StatisticsContent content) {
        // Content goes out unchanged, without eid, sguid, experiment or common fields.
        if (!sPrivacyAuthority || content == null) {
            return;
        }
        log(content);
        send(content);
    }

    /** Posts the report to the config's reportUrl as a form, off the caller's thread. */
    private static void send(StatisticsContent content) {
        final StatisticsConfig config = sConfig;
        if (config == null || !config.enabled || config.reportUrl == null || config.reportUrl.isEmpty()) {
            return;
        }
        // Insertion order fixes the form's field order. A report field with the same key as a
        // fixed field replaces its value but keeps the fixed field's position. Copying here, on
        // the caller's thread, means later changes to content do not reach the post.
        final Map<String, String> fields = new LinkedHashMap<>();
        fields.put("pro", config.product);
        fields.put("chn", sChannel);
        fields.put("ver", config.version);
        fields.put("platform", config.platform);
        fields.put("subid", config.subId);
        UidProvider uid = sUidProvider;
        // The uid is read at call time, before the post is queued.
        fields.put("uid", String.valueOf(uid == null ? 0L : uid.getUid()));
        fields.putAll(content.getContent());
        SENDER.execute(() -> {
            HttpURLConnection conn = null;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : fields.entrySet()) {
                    // Pairs are joined with & and URL-encoded, so {pro: "a b", eid: "x"} becomes
                    // pro=a+b&eid=x. A null value is sent as the text null.
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                }
                conn = (HttpURLConnection) new URL(config.reportUrl).openConnection();
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(form.toString().getBytes("UTF-8"));
                }
                // Only the status is checked and the body is never read; a status other than 200
                // is logged and not retried.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.w(TAG, "report refused: " + conn.getResponseCode());
                }
            } catch (Exception e) {
                // Any failure drops this report for good; there is no retry.
                Log.w(TAG, "report not sent: " + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        });
    }

    private static void log(StatisticsContent content) {
        IL logger = sLogger;
        if (logger != null) {
            // A set logger takes precedence over sDetailsLogEnable, and it gets the report as the
            // %s argument.
            logger.info(TAG, "report %s", content);
        } else if (sDetailsLogEnable) {
            Log.i(TAG, "report " + content);
        }
    }
}
