/*
 * Two fixed constants, each placing itself by index in a shared array while the class initializes.
 * The two convert methods look an instance up in that array, by its number or by its name, and
 * return null when nothing matches. Since the lookups scan the whole array, every slot must be
 * filled by a constant.
 */
package com.duowan.HUYA;

public final class eUserOperation {

    /**
     * Declared before the constants on purpose: each constructor writes into this array, so it
     * must already exist when they are built.
     */
    private static eUserOperation[] __values = new eUserOperation[2];
    public static final int _USER_IN = 1;
    public static final eUserOperation USER_IN = new eUserOperation(0, _USER_IN, "USER_IN");
    public static final int _USER_OUT = 2;
    public static final eUserOperation USER_OUT = new eUserOperation(1, _USER_OUT, "USER_OUT");
    private String __T = new String();
    private int __value;

    private eUserOperation(int index, int val, String desc) {
        __T = desc;
        __value = val;
        __values[index] = this;
    }

    public static eUserOperation convert(int val) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        return null;
    }

    public static eUserOperation convert(String val) {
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
