/*
 * Reads a value by position from an ArrayMap, returning def when valueAt throws, for example on a
 * null map.
 */
package com.raldavex.collections;

import android.support.v4.util.ArrayMap;

import com.duowan.ark.ArkUtils;

/**
 * Safe ArrayMap.
 */
public class ArrayMapEx {

    private static final String TAG = "ArrayMapEx";

    public static <K, V, M extends ArrayMap<K, V>> V valueAt(M map, int index, V def) {
        try {
            return map.valueAt(index);
        } catch (Exception e) {
            ArkUtils.crashIfDebug(TAG, e);
        }
        return def;
    }
}
