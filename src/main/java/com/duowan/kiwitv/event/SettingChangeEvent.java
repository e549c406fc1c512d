/*
 * Event carrying a setting key and an untyped Object value, both final.
 */
package com.duowan.kiwitv.event;

public class SettingChangeEvent {
    public final String key;
    public final Object value;

    public SettingChangeEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
