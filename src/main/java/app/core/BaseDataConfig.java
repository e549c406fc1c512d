/*
 * Holds string key/value settings in memory and parses them on read into strings, booleans, longs,
 * ints or floats. Any missing or empty value falls back to the caller's default. setValue and
 * replaceConfigMap change the map only after setWritable(true). The map is seeded from the
 * constructor's configs. The SharedPreferences is stored but not read by any method here.
 */
package app.core;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallevex.mtp.dynamicconfig.api.IDataConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseDataConfig implements IDataConfig {

    /**
     * Starts as a copy of the constructor's configs. replaceConfigMap can later swap in the
     * caller's own map instance.
     */
    public Map<String, String> values = new HashMap<>();
    public SharedPreferences preferences;
    public boolean writable = false;

    public BaseDataConfig(Map<String, String> configs, SharedPreferences sharedPreferences) {
        values.putAll(configs);
        this.preferences = sharedPreferences;
    }

    @Override
    public boolean isWritable() {
        return writable;
    }

    @Override
    public void setWritable(boolean writable) {
        this.writable = writable;
    }

    @Override
    public String get(String key) {
        return values.get(key);
    }

    @Override
    public String get(String key, String defValue) {
        String result = get(key);
        // An empty string counts as missing, so get("k", "d") returns "d" when "k" maps to "".
        return TextUtils.isEmpty(result) ? defValue : result;
    }

    @Override
    public boolean getBooleanValue(String key, boolean defaultVal) {
        String sVal = values.get(key);
        if (TextUtils.isEmpty(sVal))
            return defaultVal;
        // Only the exact string "1" is true. "true", "0" or "yes" all give false.
        return "1".equals(sVal) ? true : false;
    }

    @Override
    public long getLongValue(String key, long defValue) {
        String sVal = values.get(key);
        if (TextUtils.isEmpty(sVal))
            return defValue;
        try {
            return Long.valueOf(sVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    @Override
    public int getIntValue(String key, int defValue) {
        String sVal = values.get(key);
        if (TextUtils.isEmpty(sVal))
            return defValue;
        try {
            return Integer.valueOf(sVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    @Override
    public float getFloatValue(String key, float defValue) {
        String sVal = values.get(key);
        if (TextUtils.isEmpty(sVal))
            return defValue;
        try {
            return Float.valueOf(sVal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    @Override
    public void setValue(String key, String value) {
        if (writable) {
            values.put(key, value);
        }
    }

    @Override
    public Map<String, String> getMap() {
        // A read-only view, so callers cannot write past the writable check but still see later
        // changes.
        return Collections.unmodifiableMap(values);
    }

    @Override
    public Iterator<Map.Entry<String, String>> iterator() {
        return Collections.unmodifiableMap(values).entrySet().iterator();
    }

    @Override
    public void replaceConfigMap(Map<String, String> data) {
        if (writable) {
            if (data != null) {
                // A null map is ignored, and the current values stay in place.
                values = data;
            }
        }
    }
}
