// Stand-in for the JCE protocol library, written for this project: equals/hashCode of bean fields.
package com.duowan.taf.jce;

import java.util.Arrays;
import java.util.Objects;

public final class JceUtil {

    public static boolean equals(boolean a, boolean b) { return a == b; }
    public static boolean equals(byte a, byte b) { return a == b; }
    public static boolean equals(short a, short b) { return a == b; }
    public static boolean equals(int a, int b) { return a == b; }
    public static boolean equals(long a, long b) { return a == b; }
    public static boolean equals(float a, float b) { return Float.compare(a, b) == 0; }
    public static boolean equals(double a, double b) { return Double.compare(a, b) == 0; }

    /**
     * Null on either side and arrays compared by content give a plain result here; the JCE library
     * calls a.equals(b), which throws on a null a.
     */
    public static boolean equals(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    public static int hashCode(boolean v) { return v ? 1231 : 1237; }
    public static int hashCode(byte v) { return v; }
    public static int hashCode(short v) { return v; }
    public static int hashCode(int v) { return v; }
    public static int hashCode(long v) { return Long.hashCode(v); }
    public static int hashCode(float v) { return Float.hashCode(v); }
    public static int hashCode(double v) { return Double.hashCode(v); }

    public static int hashCode(Object v) {
        return v instanceof byte[] ? Arrays.hashCode((byte[]) v) : Objects.hashCode(v);
    }
}
