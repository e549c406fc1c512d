/*
 * Adds size and emptiness checks to the inherited ones, each treating a null container as empty:
 * size answers 0 and empty answers true, so callers need no null test before looping.
 */
package com.dallevex.mtp.utils;

import android.util.SparseArray;

import java.util.Collection;
import java.util.Map;

/**
 * The null-safe checks of com.duowan.ark.util.FP under the library's name, with null-safe sizes.
 */
public class FP extends com.duowan.ark.util.FP {

    public static int size(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int size(Map<?, ?> m) {
        return m == null ? 0 : m.size();
    }

    /**
     * Takes object arrays only; an int[] can be checked with empty(int[]) instead.
     */
    public static <T> int size(T[] a) {
        return a == null ? 0 : a.length;
    }

    public static int size(CharSequence s) {
        return s == null ? 0 : s.length();
    }

    public static boolean empty(int[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(SparseArray<?> a) {
        return a == null || a.size() == 0;
    }
}
