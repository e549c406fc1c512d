/*
 * Reports metrics from the native media layer to the monitoring SDK and keeps the app identity and
 * user identity that the SDK attaches to each report. `init` builds the SDK config from the static
 * `APP_ID`, `CONFIG_URL` and `SERVICE_URL`, so `setMonitorConfig` must run before it for its
 * values to be used. The user provider reads the static user fields whenever the SDK asks for
 * them, so `updateUserInfo` takes effect at any time. `request` and `requestV2` turn flat string
 * arrays of key/value pairs into dimensions and fields before submitting. The remaining helpers
 * return device and network details, or forward a string to native code.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.UserInfoProvider;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.Metric;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.jce.StatsSet;
import com.duowan.HUYA.UserId;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;

public class MonitorReport {

    public static final String TAG = "MonitorReport";

    /**
     * Set only by `init`, and only after `MonitorSDK.init` has run, so it stays null if no app
     * context was available.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    /**
     * `request` compares `totalcount` against this; any other byte takes the branch that attaches
     * no stats set.
     */
    public static final byte TRUE = 1;

    /**
     * 默认值， 用户name space隔离，分配
     */
    public static String APP_ID = "your_app_id";

    /**
     * 默认config地址
     */
    public static String CONFIG_URL = "https://configapi.example";

    /**
     * 默认service地址
     */
    public static String SERVICE_URL = "https://statwup.example";

    public static String mGuid;

    /**
     * Holds the `Arrays.toString` form of the token bytes, for example "[1, 2, 3]", not the raw
     * bytes.
     */
    public static String mToken;

    public static String mHuYaUA;

    /**
     * Stays 0 until `updateUserInfo` runs; the user provider passes whatever value is current.
     */
    public static long mUid = 0;


    /**
     * Does nothing when the app context is null, so the SDK stays uninitialised and the method can
     * be called again later.
     */
    public static void init() {
        Context context = HYMedia.getInstance().getAppContext();
        if (context != null) {
            UserInfoProvider userInfoProvider = new UserInfoProvider() {

                // Builds a new `UserId` on each call from the current statics, so user changes
                // after `init` are picked up without re-initialising.
                @Override
                public UserId getUserId() {
                    UserId userId = new UserId(mUid, mGuid, mToken, mHuYaUA, "", 0, "");
                    return userId;
                }
            };

            MonitorSDK.InitConfig initconfig = new MonitorSDK.InitConfig(context, APP_ID, CONFIG_URL, SERVICE_URL, userInfoProvider);
            MonitorSDK.init(initconfig);

            mContext = context;

            YCLog.info(TAG, "MonitorSDK.init success.");
        }
    }

    /**
     * Overwrites all four user fields at once; a null `sGuid` is stored as null.
     */
    public static void updateUserInfo(long luid, String sGuid, byte[] sToken, String sHuYaUA) {
        mUid = luid;
        mGuid = sGuid;
        mToken = Arrays.toString(sToken);
        mHuYaUA = sHuYaUA;
        YCLog.info(TAG, "luid = " + luid + ", sGuid = " + sGuid + ", sToken = " + sToken + ", sHuYaUA = " + sHuYaUA);
    }

    /**
     * `namespace` and `sMetricKey` must be non-empty, and `vDimensions` must hold at least one
     * entry, or nothing is sent. A null namespace or key throws rather than logging.
     */
    public static void request(String namespace, String sMetricKey, int iSuccess, int iRetCode, String[] vDimensions, byte totalcount, double totalvalue, long totalnumber) {
        if (namespace.length() == 0 || sMetricKey.length() == 0) {
            YCLog.error(TAG, "Invalid params. nameSpace = " + namespace + ", sMetricKey = " + sMetricKey);
            return;
        }

        Metric metric;
        // Both branches create the metric the same way; only the `TRUE` branch also attaches a
        // stats set whose sum and sample count come from `totalvalue` and `totalnumber`.
        if (totalcount == TRUE) {
            metric = MonitorSDK.createMetric(namespace, sMetricKey, totalvalue, EUnit.EUnit_None);
            if (metric != null) {
                StatsSet statsSet = new StatsSet();
                metric.tStatsSet = statsSet;
                metric.tStatsSet.fSum  = totalvalue;
                metric.tStatsSet.lSampleCnt = totalnumber;
            }
        } else {
            metric = MonitorSDK.createMetric(namespace, sMetricKey, totalvalue, EUnit.EUnit_None);
        }

        if (metric == null) {
            YCLog.error(TAG, "MonitorSDK.request error, metric is null");
            return;
        }
        ArrayList<Dimension> dimensions = new ArrayList<Dimension>();

        int len = vDimensions.length;
        // The metric has already been created at this point but is not submitted when no
        // dimensions are given.
        if (len == 0) {
            YCLog.error(TAG, "MonitorSDK.request error, sMetricName = " + metric.sMetricName + ", vDimensions is null");
            return;
        }
        // Reads the array as alternating key, value; an odd trailing key is dropped, so a length
        // of 5 yields two dimensions.
        for (int i = 0; i < len - 1; i=i+2) {
            dimensions.add(new Dimension(vDimensions[i], vDimensions[i+1]));
        }

        metric.vDimension = dimensions;
        metric.iSuccess = iSuccess;
        metric.iRetCode = iRetCode;

        MonitorSDK.request(metric);
        YCLog.info(TAG, "MonitorSDK.request success, " + metric.sMetricName);
    }

    /**
     * Every entry of `vField` at an odd index must parse as a double, or `Double.parseDouble`
     * throws and nothing is sent.
     */
    public static void requestV2(String metricName, String[] vDimensions, String[] vField) {
        if (vDimensions.length == 0 || vField.length == 0) {
            YCLog.error(TAG, "MonitorSDK.requestV2 error, vDimensions or vFiled is null");
            return;
        }
        ArrayList<Dimension> dimensions = new ArrayList<Dimension>();
        ArrayList<Field> fields = new ArrayList<Field>();

        int length = vDimensions.length;
        for (int i = 0; i < length - 1; i = i + 2) {
            dimensions.add(new Dimension(vDimensions[i], vDimensions[i + 1]));
        }

        int size = vField.length;
        for (int i = 0; i < size - 1; i = i + 2) {
            fields.add(new Field(vField[i], Double.parseDouble(vField[i + 1])));
        }

        // For this one metric name, the names of all live JVM threads are added as extra
        // dimensions, and the thread count is added as a field.
        if (metricName.equals("sdk.thread.info")) {
            StringBuilder threadArg = new StringBuilder("");
            Set<Thread> threads = Thread.getAllStackTraces().keySet();

            int threadCount = threads.size();
            int counter = 1;

            // 每20个线程名合并为一个维度上报
            for (Thread thread : threads) {
                threadArg.append("k");
                threadArg.append(counter);
                threadArg.append(":");
                threadArg.append(thread.getName());
                // A chunk is closed every 20 names or at the last thread. With 45 threads, the
                // chunks hold k1–k20, k21–k40 and k41–k45.
                if (counter % 20 == 0 || counter == threadCount) {
                    // Rounds up to the 1-based chunk number: counter 20 gives 1, counter 40 gives
                    // 2 and counter 45 gives 3. The keys are therefore java_value1, java_value2
                    // and java_value3.
                    int index = (counter + 19) / 20;
                    String key = "java_value" + index;
                    dimensions.add(new Dimension(key, threadArg.toString()));
                    threadArg = new StringBuilder("");
                } else {
                    threadArg.append(",");
                }
                counter++;
            }
            fields.add(new Field("java_value", threadCount));
        }

        MetricDetail metricDetail = new MetricDetail();
        metricDetail.sMetricName = metricName;
        metricDetail.vDimension = dimensions;
        metricDetail.vFiled = fields;
        // Timestamped in wall-clock milliseconds at submission time, not when the values were
        // measured.
        metricDetail.iTS = System.currentTimeMillis();

        MonitorSDK.request(metricDetail);
        YCLog.info(TAG, "MonitorSDK.request success, " + metricName);
    }

    /**
     * Returns the API level as a decimal string, or "" if reading it throws.
     */
    public static String getSystemVersion() {
        String version = "";
        try {
            version = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Throwable e) {
            YCLog.error(TAG, "getSystemVersion fail: %s", e);
        }

        return version;
    }

    public static String getNetWorkType() {
        String networkName = NetworkUtils.getNetWorkType();
        YCLog.info(TAG, "netWorkType = " + networkName);
        return networkName;
    }

    /**
     * Returns "" instead of propagating any error while reading the model.
     */
    public static String getDeviceModel() {
        String deviceModel = "";
        try {
            deviceModel = Build.MODEL;
        } catch (Throwable e) {
            YCLog.error(TAG, "getDeviceModel fail: %s", e);
        }
        return deviceModel;
    }

    public static void setMonitorConfig(String appId, String configUrl, String serviceUrl) {
        APP_ID = appId;
        CONFIG_URL = configUrl;
        SERVICE_URL = serviceUrl;
        YCLog.info(TAG, "APP_ID = " + APP_ID + ",CONFIG_URL = " + CONFIG_URL + ",SERVICE_URL = " + SERVICE_URL);
    }

    public static native void nativeSetSimCardType(byte[] content);

    /**
     * Encodes the string with the platform default charset before handing it to native code, and
     * always returns true.
     */
    public static boolean setMonitorParams(String vDimString1) {
        nativeSetSimCardType(vDimString1.getBytes());
        return true;
    }
}
