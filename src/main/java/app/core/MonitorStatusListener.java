/*
 * Monitor status listener whose start, stop and config callbacks do nothing; reportEvent passes an
 * event name and data to StatsReporter.reportMonitor.
 */
package app.core;

import com.duowan.monitor.core.OnStatusChangeListener;

import org.json.JSONObject;

public class MonitorStatusListener implements OnStatusChangeListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void reportEvent(String eventName, String data) {
        StatsReporter.reportMonitor(eventName, data);
    }

    @Override
    public void onConfig(JSONObject jsonObject) {

    }
}
