/*
 * Persists the config values map to SharedPreferences as one JSON string under a fixed key. With
 * async true the write uses apply and returns at once; otherwise commit writes on the calling
 * thread. Without preferences it only logs an error.
 */
package app.core;

import android.content.SharedPreferences;

import com.dallevex.mtp.dynamicconfig.api.IParamsConfig;

import java.util.Map;

public class DynamicParamsConfig extends BaseDataConfig implements IParamsConfig {

    public DynamicParamsConfig(Map<String, String> values, SharedPreferences prefs) {
        super(values, prefs);
    }

    @Override
    public void saveToPrefs(boolean async) {
        if (preferences == null) {
            AppHolder.logger.error("ParamsConfig", "ParamsConfig saveToPrefs fail mPrefs is null");
            return;
        }
        String jsonValue = AppUtils.toJson(values);
        if (async) {
            preferences.edit().putString("d4ff1ee32df4cbcc3e57b31e0ea2f2c5", jsonValue).apply();
        } else {
            preferences.edit().putString("d4ff1ee32df4cbcc3e57b31e0ea2f2c5", jsonValue).commit();
        }
    }
}
