/*
 * Wraps a long with all 64 bits kept, so toLong may be negative. toString prints the value as
 * unsigned, turning -1 into 18446744073709551615. Unlike the narrower types, its constructor is
 * public.
 */
package com.duowan.ark.util.pack;

/**
 * An unsigned 64-bit value of the packed wire format.
 */
public final class Uint64 {
    private final long mValue;

    public Uint64(long value) {
        mValue = value & -1L;
    }

    public static Uint64 toUInt(long value) {
        return new Uint64(value);
    }

    public int toInt() {
        return (int) mValue;
    }

    public long toLong() {
        return mValue;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Uint64 && (((Uint64) o).mValue == mValue);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mValue);
    }

    @Override
    public String toString() {
        return Long.toUnsignedString(mValue);
    }
}
