/*
 * Experiment configuration that keeps its data in BaseDataConfig and adds persistence to
 * SharedPreferences. saveToPrefs writes the whole values map as one JSON string under a single
 * fixed key.
 */
package app.core;

import android.content.SharedPreferences;

import com.dallevex.mtp.dynamicconfig.api.IExperimentConfig;

import java.util.Map;

public class ExperimentConfigImpl extends BaseDataConfig implements IExperimentConfig {

    public ExperimentConfigImpl(Map<String, String> map, SharedPreferences prefs) {
        super(map, prefs);
    }

    @Override
    public void setValue(String key, String strValue) {
        super.setValue(key, strValue);
        boolean writable = this.writable;
    }

    @Override
    public void replaceConfigMap(Map<String, String> map) {
        super.replaceConfigMap(map);
        boolean writable = this.writable;
    }

    @Override
    public void saveToPrefs(boolean async) {
        // Without preferences nothing is saved, and the failure is only logged.
        if (preferences == null) {
            AppHolder.logger.error("ExperimentConfig",
                    "ExperimentConfig saveToPrefs fail mPrefs is null");
            return;
        }
        String valuesStr = AppUtils.toJson(values);
        // async uses apply, which queues the disk write in the background. Otherwise commit writes
        // synchronously on the calling thread.
        if (async) {
            preferences.edit().putString("6f8aafb4c3c622cfaf8eb1fc4b416af4", valuesStr).apply();
        } else {
            preferences.edit().putString("6f8aafb4c3c622cfaf8eb1fc4b416af4", valuesStr).commit();
        }
    }
}
