/*
 * Decides when to run network diagnostics on the device and records why they were skipped or
 * failed. Triggers come from connectivity broadcasts, changes in the request long link, a periodic
 * timer, and counted signal failures reported through onSignalRequestFailed. startDetect is the
 * single path they all take: it refreshes config, checks reachability and free file descriptors,
 * then applies a one-minute rate limit. After that, a normal run logs the chosen host, while a
 * signal run groups failure reports by IP in pendingReports. The shared DetectState holds the last
 * failure reason and stage statuses; every read and write here locks on it.
 */
package com.dallevex.mtp.hyns.stat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.duowan.ark.util.thread.KHThread;
import com.dallevex.data.MonitorReqData;
import com.dallevex.hal.Hal;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.mtp.hyns.LinkType;
import com.dallevex.mtp.hyns.NS;
import com.dallevex.mtp.hyns.api.NSNetUtilApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppHolder;
import app.core.EasyTimer2;
import com.dallevex.hysignal.log.HySignalLog;
import app.core.NetDetectConfig;

public class NSDetectNetMgr extends BroadcastReceiver {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    public static volatile NSDetectNetMgr instance;
    /**
     * Incremented in startDetect for each grouped signal failure, compared with
     * normalErrorThreshold in onSignalRequestFailed, and reset to 0 after the queued normal
     * detection runs.
     */
    public static final AtomicInteger signalFailCount = new AtomicInteger(0);

    /**
     * Caps the signal path as well as the normal path; updateDetectConfig replaces it only with a
     * positive value.
     */
    public static int normalDetectFrequency = 20;// 每分钟最多检测次数
    public static int normalErrorThreshold = 3;// 一般是这个触发，默认3次
    /**
     * The constructor refreshes this from config before handing it to the timer.
     */
    public static int normalDetectInterval = 10 * 60 * 1000;//10min
    /**
     * Normal detections queued from broadcasts, link changes, the timer and the failure threshold
     * run one at a time on this dispatcher's thread.
     */
    public final DetectDispatcher reportDispatcher = new DetectDispatcher("reportResDetectDispatch");
    /**
     * Window start in elapsedRealtime milliseconds and count of signal-path detections inside that
     * one-minute window.
     */
    public static long detectWindowStart = 0L;
    public static long detectCount = 0L;
    /**
     * The same fixed one-minute window, kept separately for normal detections.
     */
    public static long normalWindowStart = 0L;
    public static long normalCount = 0L;
    /**
     * Keyed by IP, or by the chosen host name when no IP is given; only the first entry for a key
     * leads to logDetectHost.
     */
    public final Map<String, List<MonitorReqData>> pendingReports = new ConcurrentHashMap<>();
    /**
     * Only the caller that flips this from false to true enters the normal rate-limit and
     * host-selection block.
     */
    public final AtomicBoolean normalDetectRunning = new AtomicBoolean(false);
    /**
     * Shared result state; every access in this class synchronizes on this object.
     */
    public final DetectState detectState = new DetectState();

    /**
     * Each reason pairs a negative code, which is logged, with a description that becomes
     * DetectState.failReason.
     */
    public enum NoNetReason {
        NO_NET_CONNECT_MANAGER_NULL(-1, "NetConnectManage获取为空"),
        NO_NET_ACTIVE_NETWORK_NULL(-2, "活跃网络获取失败(>6)"),
        NO_NET_NETWORK_CAPS_NULL(-3, "Capabilities获取为空"),
        NO_NET_NETWORK_UNVALIDATED_WITH_PORTAL(-4, "二次验证后才能访问互联网"),
        NO_NET_NETWORK_UNVALIDATED_WITH_INTERNET(-5, "INTERNET不通"),
        NO_NET_NETWORK_UNVALIDATED(-6, "无法连接外部公用网络"),
        NO_NET_ACTIVE_NETWORK_INFO_NULL(-7, "活跃网络获取失败(<6)"),
        NO_NET_ACTIVE_NETWORK_INFO_NOT_CONNECT(-8, "当前活跃网络不通(<6)"),
        NO_NET_EXCEPTION(-9, "获取活跃网络异常"),
        NO_NET_SYSTEM(-10, "系统通知当前无网络");

        public final int index;
        public final String reasonDesc;

        NoNetReason(int index, String reasonDesc) {
            this.index = index;
            this.reasonDesc = reasonDesc;
        }

        public int getIndex() {
            return index;
        }

        public String getReasonDesc() {
            return reasonDesc;
        }
    }



    public static AtomicInteger getSignalFailCount() {
        return signalFailCount;
    }

    /**
     * Double-checked locking keeps construction to a single instance, which matters because the
     * constructor registers a receiver, a link listener and a timer.
     */
    public static NSDetectNetMgr getInstance() {
        if (instance == null) {
            synchronized (NSDetectNetMgr.class) {
                if (instance == null) {
                    instance = new NSDetectNetMgr();
                }
            }
        }

        return instance;
    }

    /**
     * Returns false if the given shell cannot be started or /proc cannot be listed, so the caller
     * can try a second shell path. Otherwise it counts this process's open descriptors and passes
     * only when more than 10 of 1024 remain.
     */
    public final boolean isFdAvailable(String cmd) {
        BufferedReader stdInput = null;
        InputStreamReader isr = null;
        try {
            // Any failure to start the shell ends the check with false before the descriptor count
            // is attempted.
            Process process = Runtime.getRuntime().exec(new String[]{cmd, "-c", "ulimit -n"}, null, null);
            isr = new InputStreamReader(process.getInputStream());
            stdInput = new BufferedReader(isr, 1024);
            stdInput.close();
            isr.close();
            process.destroy();
        } catch (Throwable t) {
            HySignalLog.warn(TAG, "get FdSize fail: " + t.getMessage());
            try {
                if (stdInput != null) {
                    stdInput.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        long currOpenSize = 0;
        try {
            // ls -a prints one line per descriptor plus one each for "." and "..".
            String fd = "ls -a /proc/" + android.os.Process.myPid() + "/fd";
            Process process = Runtime.getRuntime().exec(fd, null, null);
            isr = new InputStreamReader(process.getInputStream());
            stdInput = new BufferedReader(isr, 1024);
            String readerLine;

            long openFdSizeStd = 0;
            while ((readerLine = stdInput.readLine()) != null) {
                openFdSizeStd++;
            }
            stdInput.close();
            isr.close();

            // No output means the count is unknown, and that is treated as too many open
            // descriptors.
            if (openFdSizeStd <= 0) {
                HySignalLog.warn(TAG, "get openFdSize fail, for safe, skip detect");
                return false;
            }

            // 去掉 "." 和 ".." 两项
            currOpenSize = openFdSizeStd -2 ;

        } catch (Throwable t) {
            HySignalLog.warn(TAG, "get FdSize fail: " + t.getMessage());
            try {
                if (stdInput != null) {
                    stdInput.close();
                }
                if (isr != null) {
                    isr.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        // Example: 1020 lines give 1018 open, leaving 6 ≤ 10, so false; 1000 lines give 998,
        // leaving 26, so true.
        if (1024 - currOpenSize <= 10) {
            HySignalLog.warn(TAG, "1024 - currOpenSize:%d <= 10 , skip detect", currOpenSize);
            return false;
        } else {
            HySignalLog.info(TAG, "currOpenSize:%d check fd pass", currOpenSize);
            return true;
        }
    }

    /**
     * Normal calls pass null reqData; every use of reqData is on the signal path, after its branch
     * has been chosen.
     */
    public void startDetect(MonitorReqData reqData, boolean isNormal) {
        updateDetectConfig();
        if (isNormal) {
            synchronized (detectState) {
                // Clearing the state first means a normal run that stops early still leaves only
                // this run's outcome, such as a new failReason.
                detectState.reset();
            }

            if (NetDetectConfig.getInstance().isNormalDetectDisabled()) {
                HySignalLog.info(TAG, "normal detect disable, return");
                return;
            }
        }

        // As a side effect, a false result stores the matching NoNetReason in detectState for both
        // kinds of call.
        boolean netAvailable = isNetworkAvailable(AppHolder.contextHolder.getContext());
        if (!netAvailable) {
            HySignalLog.warn(TAG, "net not available");
            if (isNormal) {
                return;
            }

            // 到这里了,就只能是信令上了
            MonitorReqData monitorReqData = new MonitorReqData();
            monitorReqData.sMetricName = "hymtp.hyns.monitor.client.nsdt";
            monitorReqData.iTS = reqData.iTS;
            monitorReqData.vField.addAll(reqData.vField); // from old
            monitorReqData.vDimension.addAll(reqData.vDimension);
            monitorReqData.vDimension.add(new MonitorReqData.DimensionWrapper("net_fine", "$$$$")); // net_fine
            AppHolder.reporter.report(monitorReqData);
            return;
        }

        // A detection is skipped only when both shell paths fail the check; the second path is
        // tried only if the first fails.
        if (!isFdAvailable("/system/bin/sh") && !isFdAvailable("/bin/sh")) {
            HySignalLog.warn(TAG, "open too much fd, skip detect");
            return;
        }

        if (isNormal) {
            if (normalDetectRunning.compareAndSet(false, true)) {
                long now = SystemClock.elapsedRealtime();
                // Example with a frequency of 20: the first call after more than 60 s opens a
                // window at count 1, calls 2 to 20 raise it to 20, and the 21st inside that minute
                // returns.
                if (now - normalWindowStart > 60 * 1000L) {
                    normalWindowStart = now;
                    normalCount = 1;
                } else {
                    if (normalCount >= normalDetectFrequency) {
                        HySignalLog.info(TAG, "add normal detect %d/min, skip", normalCount);
                        return;
                    }
                    normalCount++;
                }

                // Prefers the long link's non-empty IP over the default host name.
                NSNetUtilApi.LinkInfo reqLink = HySignalClient.getInstance().getLinkInfo(LinkType.DEF_REQUEST_LONG_LINK);
                String host = "signal-main.example";
                if (null != reqLink) {
                    if (reqLink.ip != null && !"".equals(reqLink.ip)) {
                        host = reqLink.ip;
                    }
                }

                logDetectHost("signal-main.example", host, true);
            }
            // Reached when the flag was already set, or after the block finishes without hitting
            // the rate limit.
            AppHolder.logger.info(TAG, "merge normal detect");
        }else {
            long now = SystemClock.elapsedRealtime();
            if (now - detectWindowStart > 60*1000L) {
                detectWindowStart = now;
                detectCount = 1;
            }else {
                // Over the limit, the failure is still reported, with a different net_fine value
                // from the one used for no network.
                if (detectCount >= normalDetectFrequency) {
                    HySignalLog.info(TAG, "add detect %d/min, skip", detectCount);
                    MonitorReqData monitorReqData = new MonitorReqData();
                    monitorReqData.sMetricName = "hymtp.hyns.monitor.client.nsdt";
                    monitorReqData.iTS = reqData.iTS;
                    monitorReqData.vField.addAll(reqData.vField); // from old
                    monitorReqData.vDimension.addAll(reqData.vDimension);
                    monitorReqData.vDimension.add(new MonitorReqData.DimensionWrapper("net_fine", "####"));
                    AppHolder.reporter.report(monitorReqData);
                    return;
                }
                detectCount++;
            }

            List<MonitorReqData.DimensionWrapper> dimensions = reqData.vDimension;
            // Picks out the success, ip and channel dimensions; a later duplicate name overwrites
            // an earlier one.
            if (null != dimensions && !dimensions.isEmpty()) {
                String ip = null;
                String success = null;
                String channel = null;
                for (MonitorReqData.DimensionWrapper wrapper : dimensions) {
                    if ("success".equals(wrapper.sName)) {
                        success = wrapper.sValue;
                    }else if ("ip".equals(wrapper.sName)) {
                        ip = wrapper.sValue;
                    }else if ("channel".equals(wrapper.sName)) {
                        channel = wrapper.sValue;
                    }
                }

                String hostName = "signal-main.example";
                // Only requests whose success dimension is "1" are counted and grouped; the others
                // use up a rate-limit slot and nothing more.
                if ("1".equals(success)) {
                    signalFailCount.incrementAndGet();
                    // Host precedence: the overseas environment first, then any channel other than
                    // "http" (null included) selects the main host, and "http" selects the http
                    // host.
                    if (Hal.isOverSeaEnv()) {
                        hostName = "signal-overseas.example";
                    }else if (!"http".equals(channel)) {
                        hostName = "signal-main.example";
                    }else {
                        hostName = "signal-http.example";
                    }
                    if (ip == null || ip.isEmpty()) {
                        ip = hostName;
                    }

                    // The lock makes the get-then-put and the ArrayList append atomic across
                    // callers, which the concurrent map alone would not do.
                    synchronized (pendingReports) {
                        List<MonitorReqData> list = pendingReports.get(ip);
                        if (list == null) {
                            list = new ArrayList<>();

                            // The copy holds only fields and dimensions, not the metric name or
                            // timestamp.
                            MonitorReqData monitorReqData = new MonitorReqData();
                            monitorReqData.vField.addAll(reqData.vField);
                            monitorReqData.vDimension.addAll(reqData.vDimension);

                            list.add(monitorReqData);
                            pendingReports.put(ip, list);

                            logDetectHost(hostName, ip, false);
                        }else {
                            MonitorReqData monitorReqData = new MonitorReqData();
                            monitorReqData.vField.addAll(reqData.vField);
                            monitorReqData.vDimension.addAll(reqData.vDimension);

                            list.add(monitorReqData);
                        }
                    }
                }
            }
        }
    }

    public String getDetectSummary() {
        synchronized (detectState) {
            return detectState.toSummary();
        }
    }

    /**
     * Returns null when nothing was recorded and FALSE when a fail reason is set.
     */
    public Boolean getNormalStatus() {
        synchronized (detectState) {
            return detectState.getNormalResult(); // $$$$ means not detect
        }
    }

    public Boolean getSignalStatus() {
        synchronized (detectState) {
            return detectState.getSignalResult(); // $$$$ means not detect
        }
    }

    /**
     * Four stage statuses stored as strings, where "$" means the stage was not run; a non-null
     * failReason takes precedence over all of them.
     */
    public static class DetectState {
        public String hostStatus = "$";

        public String ipStatus = "$";

        public String linkStatus = "$";

        public String signalStatus = "$";

        public String failReason = null;

        private MonitorReqData monitorReqData = new MonitorReqData();

        /**
         * Example: with no reason and nothing run, the summary is "$|$|$|$".
         */
        public String toSummary() {
            if (failReason != null) {
                return failReason;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(hostStatus);
            sb.append("|");
            sb.append(ipStatus);
            sb.append("|");
            sb.append(linkStatus);
            sb.append("|");
            sb.append(signalStatus);

            return sb.toString();
        }

        /**
         * Example: ip "0" and signal "$" give false; both "$" give null; both "0" give true.
         */
        public Boolean getNormalResult() {
            if (failReason != null) {
                return Boolean.FALSE;
            }

            if (this.signalStatus.equals("$") && ipStatus.equals("$")) {
                return null;
            }else {
                return ipStatus.equals("0") && signalStatus.equals("0");
            }
        }

        /**
         * True only when all four stages are "0"; any other mix of results is false.
         */
        public Boolean getSignalResult() {
            if (failReason != null) {
                return Boolean.FALSE;
            }

            String summary = toSummary();
            if (summary.equals("$|$|$|$")) {
                return null;
            }else {
                return summary.equals("0|0|0|0");
            }
        }

        public void reset() {
            hostStatus = "$"; // $means not detect
            ipStatus = "$"; // $means not detect
            linkStatus = "$"; // $means not detect
            signalStatus = "$"; // $means not detect
            failReason = null; // null means no error
            monitorReqData = new MonitorReqData();
        }

        public void setFailReason(String failReason) {
            this.failReason = failReason;
        }
    }

    /**
     * 检查当前网络是否可用
     */
    public final boolean isNetworkAvailable(Context context) {
        // On API 23 and later the active network must carry the VALIDATED capability. Unvalidated
        // networks are classed by captive portal first, then INTERNET. Older APIs require the
        // active NetworkInfo to be connected and available. Every false return first records its
        // reason in detectState.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                reportNoNetReason(NoNetReason.NO_NET_CONNECT_MANAGER_NULL);
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network network = cm.getActiveNetwork();
                if (network == null) {
                    reportNoNetReason(NoNetReason.NO_NET_ACTIVE_NETWORK_NULL);// 网络不可用
                    return false;
                }

                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities == null) {
                    reportNoNetReason(NoNetReason.NO_NET_NETWORK_CAPS_NULL);// 网络不可用
                    return false;
                }

                if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL)) {
                        reportNoNetReason(NoNetReason.NO_NET_NETWORK_UNVALIDATED_WITH_PORTAL);// 二次验证后才能访问互联网
                        return false;
                    }else if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        reportNoNetReason(NoNetReason.NO_NET_NETWORK_UNVALIDATED_WITH_INTERNET);// INTERNET不通
                        return false;
                    }else {
                        reportNoNetReason(NoNetReason.NO_NET_NETWORK_UNVALIDATED);// 无法连接外部公用网络
                        return false;
                    }
                }
            } else {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork == null) {
                    reportNoNetReason(NoNetReason.NO_NET_ACTIVE_NETWORK_INFO_NULL);// 网络不可用
                    return false;
                }

                if (activeNetwork.isConnected() && activeNetwork.isAvailable()) {
                    return true;

                } else {
                    reportNoNetReason(NoNetReason.NO_NET_ACTIVE_NETWORK_INFO_NOT_CONNECT);// 网络不可用
                    return false;
                }
            }

            // Reached only on API 23+ once the network is validated.
            return true;
        } catch (Exception e) {
            AppHolder.logger.error(TAG, "isInternetAvailable failed", e);
            reportNoNetReason(NoNetReason.NO_NET_EXCEPTION);
            return false;
        }
    }

    /**
     * Overwrites any earlier reason; it stays until the next normal detection calls reset.
     */
    public final void reportNoNetReason(NoNetReason reason) {
        AppHolder.logger.info(TAG, "normal detect finish with ERROR!, err: %s, code:%d", reason.getReasonDesc(), reason.getIndex());
        synchronized (detectState) {
            detectState.setFailReason(String.valueOf(reason.getReasonDesc()));
        }
    }

    /**
     * Example with a threshold of 3: the third counted failure queues a normal detection, and the
     * count returns to 0 only after it runs. Failures arriving before then can queue more
     * detections.
     */
    public void onSignalRequestFailed(MonitorReqData reqData) {
        // 1. 先聚合上报单点数据
        if (NetDetectConfig.getInstance().isSignalDetectEnabled()) {
            startDetect(reqData, false);
        }

        // 2. 策略触发全量排查
        if (signalFailCount.get() >= normalErrorThreshold && !NetDetectConfig.getInstance().isNormalDetectDisabled()) {
            HySignalLog.info(TAG, "NSDT signal request failed %d times", signalFailCount.get());
            reportDispatcher.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    startDetect(null, true);
                    signalFailCount.set(0);
                }
            });
        }
    }

    /**
     * Only logs the host and IP; nothing else is started here.
     */
    public final void logDetectHost(String hostName, String ip, boolean isNormal) {
        AppHolder.logger.info(TAG, "no need to start netDetect for tv_edition, isNormal:%s, host:%s, IP:%s", isNormal, hostName, ip);
    }

    private static final String TAG = "NSDtMgr";

    /**
     * Owns a dedicated HandlerThread at maximum priority, so posted tasks run one at a time on its
     * looper.
     */
    public static class DetectDispatcher {
        public final Handler handler;

        public DetectDispatcher(String name) {
            this(name, null);
        }

        public DetectDispatcher(String name, Handler.Callback callback) {
            HandlerThread thread = new KHThread("NSDetectNetMgr--" + name);
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
            // The thread must be started first; getLooper waits until that thread's looper is
            // ready.
            handler = new Handler(thread.getLooper(), callback);
        }

        public Handler getHandler() {
            return handler;
        }
    }

    public NSDetectNetMgr() {
        // Loading config first lets the timer below use the configured interval.
        updateDetectConfig();
        // 注册网络监听
        Context context = AppHolder.contextHolder.getContext();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(this, filter);

        NSNetUtilApi netUtilApi = NS.get(NSNetUtilApi.class);
        // Any status change on the request long link, whether connected or not, queues a normal
        // detection.
        netUtilApi.addConnStateChangeListener(LinkType.DEF_REQUEST_LONG_LINK, new NSNetUtilApi.LinkStatusInfoListener() {
            @Override
            public void onLinkStatusChanged(LinkType linkType, boolean connected, NSNetUtilApi.LinkInfo linkInfo) {
                HySignalLog.info(TAG, "req link status change, detect");
                reportDispatcher.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        startDetect(null, true);
                    }
                });
            }
        });


        EasyTimer2 timer = new EasyTimer2();
        timer.schedule(normalDetectInterval, new Runnable() {
            @Override
            public void run() {
                HySignalLog.info(TAG, "NSDT interval 10 min , start detect");
                reportDispatcher.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        startDetect(null, true);
                    }
                });
            }
        });
    }

    /**
     * Zero or negative config values are ignored, so the previous or default value stays in
     * effect.
     */
    public void updateDetectConfig() {
        int newValue = NetDetectConfig.getInstance().getNormalErrorThreshold();
        if (newValue > 0) {
            normalErrorThreshold = newValue;
            HySignalLog.info(TAG, "update normal error threshold:%d", normalErrorThreshold);
        }

        newValue = NetDetectConfig.getInstance().getNormalDetectInterval();
        if (newValue > 0) {
            normalDetectInterval = newValue;
            HySignalLog.info(TAG, "updateNormalDetectInterval:%d", normalDetectInterval);
        }

        newValue = NetDetectConfig.getInstance().getNormalDetectFrequency();
        if (newValue > 0) {
            normalDetectFrequency = newValue;
            HySignalLog.info(TAG, "updateNormalDetectFrequency:%d", normalDetectFrequency);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // A usable network queues a normal detection 3000 ms later on the dispatcher; otherwise
        // the no-network reason is recorded at once.
        if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
            HySignalLog.info(TAG, "NSDT net change available");
            reportDispatcher.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    startDetect(null, true);
                }
            }, 3000);

        } else {
            HySignalLog.info(TAG, "NSDT net change unAvailable");
            // Java monitors are reentrant, so the nested lock inside reportNoNetReason does not
            // block here.
            synchronized (detectState) {
                reportNoNetReason(NoNetReason.NO_NET_SYSTEM);
            }
        }
    }
}
