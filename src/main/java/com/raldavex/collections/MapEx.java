/*
 * Wraps the common java.util.Map operations in static pass-through methods that keep no state. If
 * the map throws (an unmodifiable map refusing a change, a concurrent modification, a null key the
 * map rejects), the exception goes to ArkUtils.crashIfDebug with the tag "MapEx" and the method
 * returns a fallback instead. The fallbacks are false, null, 0 or a caller-chosen default, and the
 * void methods simply return.
 */
package com.raldavex.collections;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * Map一些方法的安全封装
 */
public class MapEx {

    /**
     * Each wrapper swallows map exceptions in release builds and returns a fallback; crashIfDebug
     * raises them in debug builds.
     */
    public static <K, V, M extends Map<K, V>> void clear(@NotNull M m) {
        try {
            m.clear();
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
    }

    /**
     * The caller chooses what to return when the check throws.
     */
    public static <K, V, M extends Map<K, V>> boolean containsKey(@NotNull M m , K key, boolean defaultReturn) {
        try {
            return m.containsKey(key);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
            return defaultReturn;
        }
    }

    public static <K, V, M extends Map<K, V>> boolean containsValue(@NotNull M m, V value) {
        try {
            return m.containsValue(value);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
        // A lookup that succeeds and finds nothing also gives false, so callers cannot tell a
        // failure from a missing value.
        return false;
    }

    public static <K, V, M extends Map<K, V>> Set<Map.Entry<K, V>> entrySet(@NotNull M m) {
        try {
            return m.entrySet();
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
        // Callers must handle null from this and the other view-returning methods.
        return null;
    }

    public static <K, V, M extends Map<K, V> > V get(@NotNull M m, K key, V defaultValue) {
        try {
            V ret = m.get(key);
            // Tells a key mapped to null apart from a missing key; only a missing key gets the
            // default.
            if (ret == null && !m.containsKey(key)) {
                return defaultValue;
            }
            // Example: for {a=null}, key a returns null and key b returns defaultValue; a map
            // whose get throws also yields defaultValue.
            return ret;
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
            return defaultValue;
        }
    }

    public static <K, V, M extends Map<K, V> > Set<K> keySet(@NotNull M m) {
        try {
            return m.keySet();
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
        return null;
    }

    public static<K, V, M extends Map<K, V> > V put(@NotNull M m, K key, V value) {
        try {
            return m.put(key, value);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
        // A null result can mean there was no earlier mapping, the earlier value was null, or the
        // put failed.
        return null;
    }

    public static <K, V, M extends Map<K, V> > void putAll(@NotNull M m, @NonNull Map<? extends K, ? extends V> map) {
        try {
            m.putAll(map);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
    }

    public static <K, V, M extends Map<K, V> > V remove(@NotNull M m, K key) {
        try {
            return m.remove(key);
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
        // As with put, null covers a missing key, a key mapped to null, and a failed removal
        // alike.
        return null;
    }

    /**
     * Returns 0 on failure, including a null map.
     */
    public static <K, V, M extends Map<K, V> > int size(M m) {
        try {
            return m.size();
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
            return 0;
        }
    }

    public static<K, V, M extends Map<K, V> > Collection<V> values(@NotNull M m) {
        try {
            return m.values();
        } catch (Exception e) {
            ArkUtils.crashIfDebug("MapEx", e);
        }
        return null;
    }
}
