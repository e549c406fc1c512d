/*
 * Measures battery level at the start and stop of a monitored period and reports both readings
 * with their uptime timestamps. The monitor calls onStart and onStop, and onConfig sets the
 * enabled flag. The flag is checked only at stop, so a config that arrives mid-period still
 * decides whether that period is reported. Each reading is -1 when the battery state cannot be
 * read.
 */
package com.dallevex.nftv.report.impl.monitor.collector;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.monitor.core.OnStatusChangeListener;
import com.dallevex.nftv.report.impl.monitor.util.HiicatHelper;

import org.json.JSONObject;

public class PowerCollector implements OnStatusChangeListener {

    private static final String TAG = "PowerCollector";
    private long mStartTime;
    private double mStartBattery;
    private long mEndTime;
    private double mEndBattery;
    private boolean mEnabled;

    private double getBattery() {
        try {
            final IntentFilter iFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky battery-changed broadcast returns the
            // last broadcast Intent without subscribing to later ones.
            final Intent intent = BaseApp.gContext.registerReceiver(null, iFilter);
            if (null != intent) {
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    // Gives a fraction in 0..1; for example, level 45 of scale 100 gives 0.45.
                    // Missing or invalid extras fall through to -1.
                    return ((float) level) / scale;
                }
            }
        } catch (Exception e) {
            KLog.error(TAG, "battery, " + e);
        }
        return -1;
    }

    @Override
    public void onStart() {
        // Uptime millis stops during deep sleep, so endTime minus startTime can be shorter than
        // the wall-clock time that passed.
        mStartTime = SystemClock.uptimeMillis();
        mStartBattery = getBattery();
    }

    @Override
    public void onStop() {
        mEndTime = SystemClock.uptimeMillis();
        mEndBattery = getBattery();
        if (mEnabled) {
            reportData();
        }
    }

    private void reportData() {
        StringBuffer sb = new StringBuffer();
        sb.append("startTime").append("=").append(String.valueOf(mStartTime)).append("&");
        sb.append("startBattery").append("=").append(String.valueOf(mStartBattery)).append("&");
        sb.append("endTime").append("=").append(String.valueOf(mEndTime)).append("&");
        sb.append("endBattery").append("=").append(String.valueOf(mEndBattery));
        HiicatHelper.hiddoReport("battery", sb.toString());
    }

    @Override
    public void onConfig(JSONObject config) {
        mEnabled = null == config ? false : config.optBoolean("enabled");
    }

}
