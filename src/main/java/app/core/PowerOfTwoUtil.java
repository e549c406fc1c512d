/*
 * Rounds ints up to powers of two; constructing an instance throws.
 */
package app.core;

/**
 * @Description: 提供2的次方数计算的工具类，不允许构建
 */

public final class PowerOfTwoUtil {
    public PowerOfTwoUtil() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * 向上取最近的2的次方数，即不小于i的最小2的幂
     */
    public static int roundUpToPowerOfTwo(int i) {
        // For 5, 4 has 29 leading zeros, so 1 << 3 gives 8.
        return 1 << (32 - Integer.numberOfLeadingZeros(i - 1));
    }
}
