/*
 * Values are strings keyed by strings. getMap and iterator expose them whole, and replaceConfigMap
 * swaps them whole. Each typed getter takes the fallback the caller wants for a key without a
 * usable value. IParamsConfig extends this interface and adds nothing.
 */
package com.dallevex.mtp.dynamicconfig.api;

import java.util.Iterator;
import java.util.Map;

/**
 * A key/value config the dynamic config manager hands out: typed reads with defaults, writes
 * only while writable, and saving back to its preferences.
 */
public interface IDataConfig {

    boolean isWritable();

    void setWritable(boolean writable);

    String get(String key);

    String get(String key, String defValue);

    boolean getBooleanValue(String key, boolean defaultVal);

    long getLongValue(String key, long defValue);

    int getIntValue(String key, int defValue);

    float getFloatValue(String key, float defValue);

    void setValue(String key, String value);

    Map<String, String> getMap();

    Iterator<Map.Entry<String, String>> iterator();

    void replaceConfigMap(Map<String, String> data);

    void saveToPrefs(boolean async);
}
