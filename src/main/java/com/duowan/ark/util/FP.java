/*
 * Static checks that treat null as empty and let two nulls compare equal.
 */
package com.duowan.ark.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness and equality checks.
 */
public class FP {
    /**
     * Any CharSequence counts, so an empty StringBuilder is empty too.
     */
    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean empty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean empty(T[] a) {
        return a == null || a.length == 0;
    }

    public static boolean empty(byte[] a) {
        return a == null || a.length == 0;
    }

    public static boolean eq(Object a, Object b) {
        // Uses a's equals, so eq(null, null) is true and eq("x", null) is false.
        return a == null ? b == null : a.equals(b);
    }
}
