/*
 * Stores a preference value as a JSON string and parses it back with the type argument captured
 * from an anonymous subclass. Empty stored text, or text that parses to null, gives the default.
 */
package com.duowan.ark.preference;

import android.text.TextUtils;

import com.dallevex.mtp.utils.Config;
import com.dallevex.mtp.utils.json.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A preference stored as JSON. Create it as an anonymous subclass ({@code new JsonPreference<X>(d, key) {}})
 * so the value type can be read from the class.
 */
public abstract class JsonPreference<T> extends Preference<T> {

    private final Type mType;

    public JsonPreference(T defaultValue, String key) {
        super(defaultValue, key);
        // For "new JsonPreference<List<Foo>>(d, k) {}" the generic superclass is
        // JsonPreference<List<Foo>>, and its argument List<Foo> becomes mType. A subclass that is
        // not itself directly parameterized falls back to Object.
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? ((ParameterizedType) superclass).getActualTypeArguments()[0] : Object.class;
    }

    @Override
    public T getConfigValue(Config config, String configKey, T defaultValue) {
        String json = config.getString(configKey, "");
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        T value = JsonUtils.parseJson(json, mType);
        return value == null ? defaultValue : value;
    }

    @Override
    public void updateConfig(Config config, String configKey, T value) {
        // A null value is written as an empty string, which getConfigValue reads back as the
        // default.
        config.setString(configKey, value == null ? "" : JsonUtils.toJson(value));
    }
}
