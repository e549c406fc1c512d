/*
 * Lifecycle callbacks for a named monitor collector, plus a JSON object that carries its
 * configuration section.
 */
package com.duowan.monitor.core;

import org.json.JSONObject;

/**
 * A collector registered with the monitor under a name: started and stopped with the app's
 * foreground, and handed the config section of its name.
 */
public interface OnStatusChangeListener {
    void onStart();

    void onStop();

    void onConfig(JSONObject config);
}
