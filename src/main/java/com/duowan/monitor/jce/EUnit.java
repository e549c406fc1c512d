/*
 * Enum-style unit constants: each instance has an int value and a name, and stores itself by index
 * in a fixed array when created. convert maps an int or a name back to the shared instance and
 * returns null when nothing matches.
 */
package com.duowan.monitor.jce;

public final class EUnit {

    /**
     * Declared before the constants so it exists when their constructors store into it; its size
     * of five must grow with any new constant.
     */
    private static EUnit[] __values = new EUnit[5];
    public static final int _EUnit_None = 0;
    public static final EUnit EUnit_None = new EUnit(0, _EUnit_None, "EUnit_None");
    public static final int _EUnit_Milliseconds = 1;
    public static final EUnit EUnit_Milliseconds = new EUnit(1, _EUnit_Milliseconds, "EUnit_Milliseconds");
    public static final int _EUnit_Bytes = 2;
    public static final EUnit EUnit_Bytes = new EUnit(2, _EUnit_Bytes, "EUnit_Bytes");
    public static final int _EUnit_BytesPerSecond = 3;
    public static final EUnit EUnit_BytesPerSecond = new EUnit(3, _EUnit_BytesPerSecond, "EUnit_BytesPerSecond");
    public static final int _EUnit_Percent = 4;
    public static final EUnit EUnit_Percent = new EUnit(4, _EUnit_Percent, "EUnit_Percent");
    private String __T = new String();
    private int __value;

    private EUnit(int index, int val, String desc) {
        __T = desc;
        __value = val;
        __values[index] = this;
    }

    /**
     * Linear search by value; for example, convert(4) returns EUnit_Percent and convert(9) returns
     * null.
     */
    public static EUnit convert(int val) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches the full constant name, such as "EUnit_Bytes"; a name that matches nothing returns
     * null.
     */
    public static EUnit convert(String val) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(val)) {
                return __values[i];
            }
        }
        return null;
    }

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }
}
