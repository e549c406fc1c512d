/*
 * Turns signal reports into monitor metrics and sends them only once a remote config has enabled
 * reporting. report() builds a MetricDetail through reportProfileData and either requests it at
 * once or, before any onConfig call, keeps the five most recent in mCache. onConfig reads the
 * "enabled" flag, flushes the cache when reporting switches on, then empties it and marks
 * configuration as done. Cache access is guarded by the instance lock, while mConfiged and
 * mEnabled are plain fields read without it.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.os.Build;

import com.duowan.ark.app.BaseApp;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.Field;
import com.duowan.monitor.jce.MetricDetail;
import com.duowan.monitor.utility.StringUtil;
import com.dallevex.hysignal.listener.HySignalReportListener;
import com.dallevex.mtp.utils.NetworkUtils;
import com.dallevex.nftv.common.device.DeviceIdUtils;
import com.raldavex.collections.ListEx;
import com.raldavex.collections.MapEx;
import com.tencent.mars.comm.NetStatusUtil;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings("unused")
public final class HysignalCollector implements OnStatusChangeListener, HySignalReportListener {
    private static final String VERSION = "2";

    private static final HysignalCollector sInstance = new HysignalCollector();

    /**
     * Holds reports made before configuration, oldest at index 0, capped at five entries by
     * saveCache.
     */
    private ArrayList<MetricDetail> mCache = new ArrayList<>();

    /**
     * Starts false and is set to true by the first onConfig call; until then report caches instead
     * of sending.
     */
    private boolean mConfiged;
    private boolean mEnabled;

    private HysignalCollector() { }

    public static HysignalCollector getInstance() {
        return sInstance;
    }

    @Override
    public void onConfig(JSONObject configData) {
        boolean enabled = false;
        if (configData != null) {
            enabled = configData.optBoolean("enabled");
        }

        // The cache is flushed only when mEnabled goes from false to true, and it is cleared
        // afterwards in every case. For example, a first config with enabled=false leaves mEnabled
        // unchanged, so the cached reports are dropped unsent.
        if (enabled != mEnabled) {
            mEnabled = enabled;
            if (enabled) {
                sendCache();
            }
        }
        clearCache();

        mConfiged = true;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    private void clearCache() {
        synchronized (this) {
            ListEx.clear(mCache);
        }
    }

    private void sendCache() {
        ArrayList<MetricDetail> cache = new ArrayList<>();
        // The snapshot is copied under the lock so that MonitorSDK.request runs outside it and
        // does not block saveCache.
        synchronized (this) {
            ListEx.addAll(cache, mCache);
        }

        for (MetricDetail md : cache) {
            MonitorSDK.request(md);
        }
    }

    private void saveCache(MetricDetail detail) {
        if (detail == null) {
            return;
        }

        synchronized (this) {
            // With five entries cached, a sixth report first removes the oldest one, so the size
            // stays at five.
            if (mCache.size() >= 5) {
                ListEx.remove(mCache, 0);
            }
            ListEx.add(mCache, detail);
        }
    }

    @SuppressWarnings("Duplicates")
    private MetricDetail createReportLongLinkData(String eventId, long consume, int isSuccess, int retCode, String host, int port) {

        MetricDetail md = MonitorSDK.createMetricDetail("hysignal", eventId);
        if (md ==null) {
            return null;
        }

        ArrayList<Dimension>vDimension = new ArrayList<>();
        String domainWithPort = String.format(Locale.US, "%s_%d",host, port);
        ListEx.add(vDimension, new Dimension("host",domainWithPort));
        ListEx.add(vDimension, new Dimension("success",String.valueOf(isSuccess)));
        ListEx.add(vDimension, new Dimension("retcode",String.valueOf(retCode)));
        md.vDimension = vDimension;

        ArrayList<Field>vFiled = new ArrayList<>();
        ListEx.add(vFiled, new Field("value",(double) consume));

        md.vFiled = vFiled;
        return md;
    }

    private MetricDetail reportProfileData(Map<String, String> dimension, Map<String, Double> fields) {
        MetricDetail md = MonitorSDK.createMetricDetail("huya.hysignal", "tx_response_time");
        if (md == null) {
            return null;
        }

        String ispName = NetStatusUtil.getISPName(BaseApp.gContext);
        // An empty ISP name is reported as "none". Calling equals on the literal means a null name
        // passes through without an exception.
        if ("".equals(ispName)) {
            ispName = "none";
        }

        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListEx.add(vDimension, new Dimension("logVer", VERSION));
        ListEx.add(vDimension, new Dimension("deviceId", DeviceIdUtils.getDeviceId()));
        ListEx.add(vDimension, new Dimension("device", StringUtil.formatString(Build.BRAND + "_" + Build.MODEL)));
        ListEx.add(vDimension, new Dimension("osVer", String.valueOf(Build.VERSION.SDK_INT)));
        ListEx.add(vDimension, new Dimension("ispName", ispName));
        String ispCode = String.valueOf(NetStatusUtil.getISPCode(BaseApp.gContext));
        ListEx.add(vDimension, new Dimension("ispCode", ispCode));
        ListEx.add(vDimension, new Dimension("netType", NetStatusUtil.getNetTypeString(BaseApp.gContext)));
        ListEx.add(vDimension, new Dimension("signal", String.valueOf(NetStatusUtil.getStrength(BaseApp.gContext))));

        {
            // Caller dimensions are appended after the fixed device and network ones. A caller key
            // that repeats a fixed name such as "netType" adds a second Dimension rather than
            // replacing the first.
            Set<String> names = MapEx.keySet(dimension);
            if (names != null) {
                for (String name : names) {
                    Dimension d = new Dimension(name, MapEx.get(dimension, name, null));
                    ListEx.add(vDimension, d);
                }
            }
        }

        ArrayList<Field> vFiled = new ArrayList<>();
        {
            Set<String> names = MapEx.keySet(fields);
            if (names != null) {
                for (String name : names) {
                    // A key with no value yields a field of 0.0.
                    Field f = new Field(name, MapEx.get(fields, name, 0D));
                    ListEx.add(vFiled, f);
                }
            }
        }

        md.vDimension = vDimension;
        md.vFiled = vFiled;

        return md;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public void report(String moduleName, String event, Map<String, String> dimension, Map<String, Double> fields, Map<String, String> paras) {
        // Reports with a null map, or made while the network is unavailable, are dropped even
        // before configuration, so they never reach the cache.
        if (dimension == null || fields == null) {
            return;
        }

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable();
        if (!isNetworkAvailable) {
            return;
        }

        // Once configured but disabled, reports are discarded rather than cached.
        if (mConfiged) {
            if (mEnabled) {

                MetricDetail detail = reportProfileData(dimension,fields);

                if (detail != null) {
                    MonitorSDK.request(detail);
                }
            }

        } else {

            // not configured yet: keep the latest reports until onConfig decides
            MetricDetail detail = reportProfileData(dimension,fields);

            if (detail != null) {
                saveCache(detail);
            }
        }


    }

}
