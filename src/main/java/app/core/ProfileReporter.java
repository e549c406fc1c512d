/*
 * Turns signal response reports into monitor metric details and sends them, gated by a remote
 * config. Until the first onConfig call, reports are built and buffered, keeping at most the five
 * newest; onConfig sends the buffer only if it switches reporting on, and empties it every time.
 * After that, each report is sent at once while enabled and dropped otherwise. The buffer is
 * guarded by the instance's monitor, while enabled and configReady are plain fields.
 */
package app.core;

import com.duowan.monitor.utility.StringUtil;

import android.os.Build;

import com.duowan.ark.app.BaseApp;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.dallevex.hysignal.listener.HySignalReportListener;
import com.dallevex.mtp.utils.NetworkUtils;
import com.tencent.mars.comm.NetStatusUtil;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 监控 SDK 上报
 */
public final class ProfileReporter implements OnStatusChangeListener, HySignalReportListener {
    public static final ProfileReporter instance = new ProfileReporter();
    public ArrayList<MetricDetail> pendingDetails = new ArrayList<>();

    public static ProfileReporter getInstance() {
        return instance;
    }

    public boolean enabled;

    public boolean configReady;

    /**
     * Returns null when the SDK gives no detail; otherwise adds eight fixed device and network
     * dimensions, then one dimension per entry of data and one field per entry of values, with 0.0
     * passed as the fallback value.
     */
    private MetricDetail reportProfileData(Map<String, String> data, Map<String, Double> values) {
        MetricDetail md = MonitorSDK.createMetricDetail("huya.hysignal", "tx_response_time");
        if (md == null) {
            return null;
        }
        String ispName = NetStatusUtil.getISPName(BaseApp.gContext);
        // An empty ISP name is reported as none.
        ispName = "".equals(ispName) ? "none" : ispName;
        ArrayList<Dimension> dimensions = new ArrayList<>();
        ListSafeOps.add(dimensions, new Dimension("logVer", "2"));
        ListSafeOps.add(dimensions, new Dimension("deviceId", DeviceIdUtil.getDeviceId()));
        ListSafeOps.add(dimensions, new Dimension("device", StringUtil.formatString(Build.BRAND + "_" + Build.MODEL)));
        ListSafeOps.add(dimensions, new Dimension("osVer", String.valueOf(Build.VERSION.SDK_INT)));
        ListSafeOps.add(dimensions, new Dimension("ispName", ispName));
        ListSafeOps.add(dimensions, new Dimension("ispCode", String.valueOf(NetStatusUtil.getISPCode(BaseApp.gContext))));
        ListSafeOps.add(dimensions, new Dimension("netType", NetStatusUtil.getNetTypeString(BaseApp.gContext)));
        ListSafeOps.add(dimensions, new Dimension("signal", String.valueOf(NetStatusUtil.getStrength(BaseApp.gContext))));

        Set<String> keys = SafeMaps.keySet(data);
        if (keys != null) {
            for (String key : keys) {
                ListSafeOps.add(dimensions, new Dimension(key, SafeMaps.get(data, key, null)));
            }
        }
        ArrayList<Field> fields = new ArrayList<>();
        Set<String> fieldKeys = SafeMaps.keySet(values);
        if (fieldKeys != null) {
            for (String key : fieldKeys) {
                ListSafeOps.add(fields, new Field(key, SafeMaps.get(values, key, 0.d)));
            }
        }
        md.vDimension = dimensions;
        md.vFiled = fields;
        return md;
    }

    public final void clearPending() {
        synchronized (this) {
            ListSafeOps.clear(pendingDetails);
        }
    }

    @Override
    public void onConfig(JSONObject jsonObject) {
        // A null config counts as disabled.
        boolean enabled = jsonObject != null ? jsonObject.optBoolean("enabled") : false;
        // Pending details are sent only when reporting switches on; because enabled starts false,
        // a first config that leaves it off discards them.
        if (enabled != this.enabled) {
            this.enabled = enabled;
            if (enabled) {
                flushPending();
            }
        }
        // Runs on every config, so nothing that was pending is sent again by a later config.
        clearPending();
        configReady = true;
    }

    public final void addPending(MetricDetail metricDetail) {
        if (metricDetail == null) {
            return;
        }
        synchronized (this) {
            // Drops the oldest once five are held, e.g. a sixth report removes the first one.
            if (pendingDetails.size() >= 5) {
                ListSafeOps.remove(pendingDetails, 0);
            }
            ListSafeOps.add(pendingDetails, metricDetail);
        }
    }

    public final void flushPending() {
        ArrayList<MetricDetail> metricDetails = new ArrayList<>();
        // Copies under the lock and sends outside it, so MonitorSDK.request is never called while
        // the monitor is held.
        synchronized (this) {
            ListSafeOps.addAll(metricDetails, pendingDetails);
        }
        for (MetricDetail metricDetail : metricDetails) {
            MonitorSDK.request(metricDetail);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void report(String domain, String ip, Map<String, String> data, Map<String, Double> values, Map<String, String> datas) {
        // Reports with null data or values, or made while the network is down, are dropped, not
        // buffered.
        if (data == null || values == null) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        if (configReady) {
            if (enabled) {
                MetricDetail metricDetail = reportProfileData(data, values);
                if (metricDetail != null) {
                    MonitorSDK.request(metricDetail);
                }
            }
        } else {
            // Before any config arrives, details are built right away, so buffered ones carry the
            // device and network state from report time.
            MetricDetail metricDetail = reportProfileData(data, values);
            if (metricDetail != null) {
                addPending(metricDetail);
            }
        }
    }
}
