package com.dallevex.mtp.utils;

/**
 * Number conversions.
 */
public class MathUtils {

    /**
     * The int's 32 bits read as an unsigned number.
     */
    public static long getUnsignedInt(int value) {
        // Masking with a long keeps the low 32 bits without sign extension, e.g. -1 gives
        // 4294967295.
        return value & 0xFFFFFFFFL;
    }
}
