/*
 * Process-wide string settings held in one in-memory map and reached through getInstance; a lookup
 * never fails and falls back to the caller's default.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the operator sign-in SDK's settings store: values kept in memory, the default when
 * none was set.
 */
public final class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private final ConcurrentHashMap<String, String> values = new ConcurrentHashMap<>();

    public static SettingsManager getInstance() { return INSTANCE; }

    public String getString(String key, String def) {
        // A ConcurrentHashMap holds no null values, so null here always means the key is unset.
        String v = values.get(key);
        return v == null ? def : v;
    }
}
