/*
 * Keeps only the low 8 bits of the given value in a long: toUInt(300) holds 44 and toUInt(-1)
 * holds 255. Equality and hashing compare that masked value.
 */
package com.duowan.ark.util.pack;

/**
 * An unsigned 8-bit value of the packed wire format.
 */
public final class Uint8 {
    private final long mValue;

    private Uint8(long value) {
        mValue = value & 0xFFL;
    }

    public static Uint8 toUInt(long value) {
        return new Uint8(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint8 && (((Uint8) o).mValue == mValue);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }

    @Override
    public String toString() {
        return String.valueOf(mValue);
    }
}
