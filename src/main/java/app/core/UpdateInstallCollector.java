/*
 * Reports app update install results as a MonitorSDK metric with six string dimensions. Remote
 * config read in onConfig sets the enabled flag, and reportInstall checks it before each report.
 * The lifecycle callbacks onStart and onStop do nothing.
 */
package app.core;

import android.os.Build;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.MetricDetail;

import java.util.ArrayList;

import org.json.JSONObject;

public class UpdateInstallCollector implements OnStatusChangeListener {

    /**
     * Reporting is on by default, so reports go out even before any config arrives.
     */
    public boolean enabled = true;

    /**
     * When reporting is disabled, the call logs an error and sends nothing.
     */
    public void reportInstall(String versionFrom, String versionTo, String loginOption, int type, int result) {
        if(!enabled){
            KLog.error("UpdateInstallCollector", "reportApkInstallUpdate, disable report!");
            return;
        }
        MetricDetail metric = MonitorSDK.createMetricDetail("huya", "smtv_app_update_install");
        ArrayList<Dimension> vDimension = new ArrayList<>();
        ListSafeOps.add(vDimension, new Dimension("version_from", versionFrom));
        ListSafeOps.add(vDimension, new Dimension("version_to", versionTo));
        ListSafeOps.add(vDimension, new Dimension("channel", loginOption));
        ListSafeOps.add(vDimension, new Dimension("android_model", android.os.Build.MODEL));
        // The ints are turned into strings by concatenation, so type 2 becomes "2".
        ListSafeOps.add(vDimension, new Dimension("install_type", type + ""));
        ListSafeOps.add(vDimension, new Dimension("install_result", result + ""));
        metric.vDimension = vDimension;
        MonitorSDK.request(metric);
        KLog.debug("UpdateInstallCollector", "reportApkInstallUpdate" + metric);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onConfig(JSONObject os) {
        // A null config leaves the current flag unchanged. A config without "enabled" turns
        // reporting back on.
        if (os != null) {
            enabled = os.optBoolean("enabled", true);
        }
        KLog.info("UpdateInstallCollector", "===onConfig:%s=====", enabled);
    }
}
