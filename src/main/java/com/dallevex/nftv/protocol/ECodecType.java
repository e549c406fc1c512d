/*
 * Represents seven codec choices as fixed instances, each holding an int value and its name, with
 * the int constants above mirroring those values. Construction order ties it together: the static
 * block allocates a seven-slot table, and each constant's constructor then writes itself into its
 * slot. Both convert lookups scan that table from slot 0.
 */
package com.dallevex.nftv.protocol;

public final class ECodecType {
    public static final int _H264 = 0;

    public static final int _NV_H265 = 1;

    public static final int _NV_H264 = 2;

    public static final int _MY_H264 = 3;

    public static final int _INTEL_H265 = 4;

    public static final int _INTEL_H264 = 5;

    public static final int _X265 = 6;

    /**
     * Linear scan by value. Here index and value are equal, so convert(4) stops at slot 4 and
     * returns INTEL_H265, while 7 or -1 runs off the end and yields null.
     */
    public static ECodecType convert(int value) {
        int i = 0;
        while (true) {
            ECodecType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    public static ECodecType convert(String value) {
        int i = 0;
        while (true) {
            ECodecType[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    private ECodecType(int index, int value, String name) {
        this.__name = new String();
        this.__name = name;
        this.__value = value;
        __values[index] = this;
    }

    public int value() {
        return this.__value;
    }

    public String toString() {
        return this.__name;
    }

    private int __value;
    private String __name;
    private static ECodecType[] __values;

    static {
        // Must come before the constants below, since static initializers run in text order and
        // each constructor writes into this array.
        __values = new ECodecType
                [7];
    }

    public static final ECodecType H264 = new ECodecType(
            0, 0, "H264");
    public static final ECodecType NV_H265 = new ECodecType(
            1, 1, "NV_H265");
    public static final ECodecType NV_H264 = new ECodecType(
            2, 2, "NV_H264");
    public static final ECodecType MY_H264 = new ECodecType(
            3, 3, "MY_H264");
    public static final ECodecType INTEL_H265 = new ECodecType(
            4, 4, "INTEL_H265");
    public static final ECodecType INTEL_H264 = new ECodecType(
            5, 5, "INTEL_H264");
    public static final ECodecType X265 = new ECodecType(
            6, 6, "X265");
}
