/*
 * Collects signal-channel report bodies and long-link connection errors and passes them on.
 * onReport stores each body under a millisecond timestamp in mBufferList under mLock and, if no
 * send is pending, schedules mSender 20 s later. mSender swaps the buffer out, formats one
 * pipe-separated line per entry on the monitor thread and posts the text over HTTP, rescheduling
 * itself until an interval brings no reports. onConfig sets mEnabled from JSON. Connection errors
 * seen before the first config go into a five-entry cache, which is replayed if that config
 * enables reporting and cleared on every config; later errors go straight to MonitorSDK.request as
 * metrics.
 */
package com.duowan.biz.report.monitor.collector;

import android.os.Build;
import android.support.annotation.NonNull;

import com.duowan.HUYA.UserId;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.biz.report.monitor.ExperimentManager;
import com.dallevex.nftv.wup.WupHelper;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.utility.MonitorThread;
import com.duowan.monitor.utility.StringUtil;
import com.dallevex.hysignal.core.HySignalLongLinkConnectErrorListener;
import com.dallevex.hysignal.core.HySignalReportListener;
import com.tencent.mars.comm.NetStatusUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public final class HysignalCollector implements OnStatusChangeListener, HySignalReportListener,
        HySignalLongLinkConnectErrorListener {

    /**
     * Returns the single instance, which is created when the class loads.
     */
    public static HysignalCollector getInstance() {
        return sInstance;
    }

    /**
     * Delay between a send being scheduled and mSender running, in milliseconds.
     */
    private static final long CALLBACK_DURATION = 20 * 1000; // 20S
    /**
     * Connect and read timeout in milliseconds, passed to write by post.
     */
    private static final int TIMEOUT = 10 * 1000;
    /**
     * First field of every formatted line.
     */
    private static final String VERSION = "2";
    /**
     * Produces the key in mBufferList and the time field of each line; two reports in the same
     * millisecond share a key, so the later body replaces the earlier one.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    private static final HysignalCollector sInstance = new HysignalCollector();
    /**
     * Guards only the swap of mBufferList between onReport and mSender.
     */
    private final Object mLock = new Object();
    /**
     * Set only by onConfig; while false, reports and post-config connection errors are dropped.
     */
    private boolean mEnabled;
    /**
     * Becomes true on the first onConfig; until then connection errors are cached.
     */
    private boolean mConfiged;
    /**
     * True while an mSender run is scheduled, so onReport does not schedule a second one.
     */
    private boolean mHasPendingWork;
    private Runnable mSender = new Runnable() {
        @Override
        public void run() {
            final Map<String, String> pending;
            // Swapping under the lock sends reports that arrive during formatting into the new
            // map, for the next run.
            synchronized (mLock) {
                pending = mBufferList;
                mBufferList = new HashMap<>();
            }
            // No report arrived during the interval: clearing the flag stops the cycle, and the
            // next onReport starts it again.
            if (pending.isEmpty()) {
                mHasPendingWork = false;
                return;
            }
            // Formatting and the network call run on the monitor thread, not on the thread that
            // runs mSender.
            MonitorThread.execute(new Runnable() {
                @Override
                public void run() {

                    StringBuffer sBuffer = new StringBuffer();
                    UserId userId = WupHelper.getUserId();
                    // The first two '&'-separated parts become the app and version fields, so the
                    // UA string must contain at least one '&'.
                    String[] uaInfo = userId.getSHuYaUA().split("&");
                    final int RSSI = NetStatusUtil.getStrength(BaseApp.gContext);
                    final String net = NetStatusUtil.getNetTypeString(BaseApp.gContext);
                    String ispInfo = NetStatusUtil.getISPName(BaseApp.gContext) + " "
                            + NetStatusUtil.getISPCode(BaseApp.gContext);
                    String uid = DeviceUtils.getDeviceId(BaseApp.gContext);

                    // Each entry yields 14 '|'-separated fields ending with the body, one line per
                    // entry; HashMap order, not time order, decides the line order.
                    for (String time : pending.keySet()) {
                        sBuffer.append(VERSION).append("|")
                                .append(time).append("|") // 时间
                                .append(uid).append("|") // uid
                                .append(StringUtil.formatString(Build.BRAND + "_" + Build.MODEL)).append("|") // model
                                .append(String.valueOf(Build.VERSION.SDK_INT)).append("|") // sdk
                                .append(ispInfo).append("|") // curISP
                                .append(net).append("|") // net
                                .append(RSSI).append("|") // RSSI
                                .append(uaInfo[0]).append("|") // app
                                .append(uaInfo[1]).append("|") // version
                                .append(userId.getLUid()).append("|") // userId
                                .append(userId.getSGuid()).append("|") // guid
                                .append(ExperimentManager.getInstance().getExperiment()).append("|") // webEx
                                .append(pending.get(time)) // body
                                .append("\n");
                    }
                    pending.clear();
                    // post swallows every failure and its result is ignored, so a failed batch is
                    // not resent.
                    post("https://collector.example/signal/report", sBuffer.toString().getBytes());
                }
            });
            // schedule next task
            MonitorThread.postDelayed(mSender, CALLBACK_DURATION);
        }
    };
    /**
     * Maps formatted time to report body; mSender replaces it with a new map each run.
     */
    private Map<String, String> mBufferList = new HashMap<>();
    /**
     * Errors seen before the first onConfig, capped at five by saveCache.
     */
    private ArrayList<CacheData> mCache = new ArrayList<>();

    private HysignalCollector() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * A null json reads as disabled. The cache is replayed only when reporting turns on and is
     * then cleared on every call, so only errors from before the first config can be replayed.
     */
    @Override
    public void onConfig(JSONObject json) {
        boolean enable = json != null ? json.optBoolean("enabled") : false;
        if (enable != mEnabled) {
            mEnabled = enable;
            if (mEnabled) {
                sendCache();
            }
        }
        clearCache();
        mConfiged = true;
    }

    @Override
    public void onReport(String body) {
        if (!mEnabled) {
            return;
        }

        String time = TIME_FORMAT.format(new Date());
        synchronized (mLock) {
            mBufferList.put(time, body);
        }
        // Schedules a run only when none is pending, so a burst of reports is sent as one batch.
        if (!mHasPendingWork) {
            MonitorThread.postDelayed(mSender, CALLBACK_DURATION);
        }
        mHasPendingWork = true;
    }

    @Override
    public void onLongLinkConnectError(int eventType, long connTime, int errType, int errCode, String ip, int port)
    {
        KLog.debug("hysignal connect eventType : " + eventType
                + " errType : " + errType + " errCode : " + errCode);
        // Errors seen while the device has no network are neither cached nor reported.
        if (!NetworkUtil.isNetworkAvailable(BaseApp.gContext)) {
            return;
        }

        if (!mConfiged) {
            saveCache(new CacheData(eventType, connTime, errType, errCode, ip, port));
            return;
        }

        if (!mEnabled) {
            return;
        }

        Metric metric = null;

        // eventType 0 maps to the tx_connect_time metric and 1 to connect_time; other values leave
        // metric null.
        if (eventType == 0) {
            metric = createReportLongLinkData("tx_connect_time", connTime, errType, errCode, ip, port);
        } else if (eventType == 1) {
            metric = createReportLongLinkData("connect_time", connTime, errType, errCode, ip, port);
        }

        MonitorSDK.request(metric);
    }

    private void clearCache() {
        mCache.clear();
    }

    /**
     * Copies the cache under the object's monitor, then sends each entry with the same eventType
     * mapping as onLongLinkConnectError; onConfig clears the cache right after.
     */
    private void sendCache() {
        ArrayList<CacheData> sCaches = new ArrayList<>();
        synchronized (this) {
            sCaches.addAll(mCache);
        }

        Metric metric = null;
        for (CacheData data : sCaches) {
            if (data.eventType == 0) {
                metric = createReportLongLinkData("tx_connect_time",
                        data.time, data.errType, data.errCode, data.ip, data.port);
            } else if (data.eventType == 1) {
                metric = createReportLongLinkData("connect_time",
                        data.time, data.errType, data.errCode, data.ip, data.port);
            }

            MonitorSDK.request(metric);
        }
    }

    /**
     * Keeps the five most recent errors: with five entries held, a sixth removes index 0 (the
     * oldest) and is appended, so the size stays five.
     */
    private void saveCache(CacheData data) {
        if (data == null) {
            return;
        }

        synchronized (this) {
            if (mCache.size() >= 5) {
                mCache.remove(0);
            }
            mCache.add(data);
        }
    }

    /**
     * Builds a "hysignal" metric whose value is time in milliseconds, with one host dimension
     * "ip_port" (ip a and port 443 give "a_443"); callers pass errType as iSuccess and errCode as
     * iRetCode.
     */
    @NonNull
    private Metric createReportLongLinkData(String name, long time, int iSuccess, int iRetCode, String ip, int port) {
        Metric metric = MonitorSDK.createMetric("hysignal", name, time, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> dimension = new ArrayList<>();
        dimension.add(new Dimension("host", String.format(Locale.US, "%s_%d", ip, port)));
        metric.vDimension = dimension;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;
        return metric;
    }

    /**
     * Returns the response bytes only on HTTP 200; null data, any other status or any exception
     * returns null, and the connection is disconnected in every case.
     */
    private static byte[] post(String url, byte[] data) {
        if (data == null) {
            return null;
        }

        HttpURLConnection conn = null;
        try {
            conn = write(url, data, TIMEOUT);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(conn.getInputStream());
        } catch (Exception ignore) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPOutputStream gos = new GZIPOutputStream(baos);
        gos.write(data);
        // Closing writes the gzip trailer, which must happen before the bytes are read.
        gos.close();
        return baos.toByteArray();
    }

    /**
     * Bodies over 1024 bytes are gzipped and marked with Content-Encoding: a 3000-byte batch goes
     * out compressed, an 800-byte one as it is. Content-Length is the size actually sent.
     */
    private static HttpURLConnection write(String url, byte[] data, int timeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(timeout);
        connection.setReadTimeout(timeout);
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/plain");
        if (data.length > 1024) {
            data = gzip(data);
            connection.setRequestProperty("Content-Encoding", "gzip");
        }
        connection.setRequestProperty("Content-Length", String.valueOf(data.length));
        connection.getOutputStream().write(data);
        return connection;
    }

    /**
     * Reads 4 KB chunks until -1; an IOException ends the loop and returns the bytes read so far.
     */
    private static byte[] read(InputStream is) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int len; (len = is.read(buffer)) != -1; ) {
                baos.write(buffer, 0, len);
            }
        } catch (IOException ignore) {

        }
        return baos.toByteArray();
    }

    /**
     * Holds the arguments of one connection error so it can be replayed later; time holds
     * connTime.
     */
    private static class CacheData {
        int eventType;
        long time;
        int errType;
        int errCode;
        String ip;
        int port;

        public CacheData(int eventType, long time, int errType, int errCode, String ip, int port) {
            this.eventType = eventType;
            this.time = time;
            this.errType = errType;
            this.errCode = errCode;
            this.ip = ip;
            this.port = port;
        }
    }
}
