/*
 * Null-tolerant string checks and cleanup.
 */
package com.duowan.monitor.utility;

public final class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** Makes a value safe as a dimension: null becomes "", spaces become '_'. */
    public static String formatString(String s) {
        // Trims first, then swaps inner spaces: " a b " becomes "a_b", and tabs are left alone.
        return s == null ? "" : s.trim().replace(' ', '_');
    }
}
