/*
 * Small numeric helpers: substitute a default for zero, and thin wrappers over Math.max.
 */
package app.core;

public class MathUtils3 {
    // 第一个数为0时返回默认值，否则返回第一个数
    public static float floatOrDefault(float number, float defaultValue) {
        // Since -0.0f == 0 is true, negative zero also yields the default; NaN never equals 0 and
        // is returned as is.
        return number == 0 ? defaultValue : number;
    }

    // int类型，第一个数为0时返回默认值
    public static int intOrDefault(int number, int defaultValue) {
        return number == 0 ? defaultValue : number;
    }

    // long类型，第一个数为0时返回默认值
    public static long longOrDefault(long number, long defaultValue) {
        return number == 0 ? defaultValue : number;
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    public static float max(float a, float b) {
        // Math.max returns NaN if either float is NaN.
        return Math.max(a, b);
    }

    public static int maxInt(int a, int b) {
        return Math.max(a, b);
    }

    public static long maxLong(long a, long b) {
        return Math.max(a, b);
    }
}
