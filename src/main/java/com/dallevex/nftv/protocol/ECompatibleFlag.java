/*
 * Gives two compatibility flags a fixed instance each, mapping an int value and a name to a single
 * shared object. The static table is filled as each constant is constructed and is searched by the
 * two convert methods.
 */
package com.dallevex.nftv.protocol;

public final class ECompatibleFlag {
    public static final int _ECompatibleFlag_PerformanceRequired = 1;

    public static final int _ECompatibleFlag_Disable = 2;

    /**
     * Matches on value, not slot: slot 0 holds value 1, so convert(1) returns
     * ECompatibleFlag_PerformanceRequired, convert(2) returns ECompatibleFlag_Disable, and
     * convert(0) finds nothing and returns null.
     */
    public static ECompatibleFlag convert(int value) {
        int i = 0;
        while (true) {
            ECompatibleFlag[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    /**
     * The name must be the full constant name, such as "ECompatibleFlag_Disable". A null argument
     * matches nothing and returns null.
     */
    public static ECompatibleFlag convert(String value) {
        int i = 0;
        while (true) {
            ECompatibleFlag[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    private ECompatibleFlag(int index, int value, String name) {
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
    private static ECompatibleFlag[] __values;

    static {
        __values = new ECompatibleFlag
                [2];
    }

    public static final ECompatibleFlag ECompatibleFlag_PerformanceRequired = new ECompatibleFlag(
            0, 1, "ECompatibleFlag_PerformanceRequired");
    public static final ECompatibleFlag ECompatibleFlag_Disable = new ECompatibleFlag(
            1, 2, "ECompatibleFlag_Disable");
}
