/*
 * Enum-like set of presenter type codes: each int constant has a matching instance that registers
 * itself in a five-slot table, and the two convert methods look instances up by code or by name.
 */
package com.dallevex.nftv.protocol;

public final class MPresenterType {
    public static final int _MPT_FANSCIRCLE = 1;
    public static final int _MPT_HUYA = 0;
    public static final int _MPT_NONE = -1;
    public static final int _MPT_SHANGJING = 3;
    public static final int _MPT_VIDEO = 2;
    /**
     * Must be declared before the instances below, since each constructor writes into it during
     * static initialization; slots 0 to 4 are each filled once, and convert relies on no slot
     * being null.
     */
    private static MPresenterType[] __values = new MPresenterType[5];
    public static final MPresenterType MPT_FANSCIRCLE = new MPresenterType(1, 1, "MPT_FANSCIRCLE");
    public static final MPresenterType MPT_HUYA = new MPresenterType(0, 0, "MPT_HUYA");
    /**
     * Slot 4 with code -1, the one instance whose table position differs from its code.
     */
    public static final MPresenterType MPT_NONE = new MPresenterType(4, -1, "MPT_NONE");
    public static final MPresenterType MPT_SHANGJING = new MPresenterType(3, 3, "MPT_SHANGJING");
    public static final MPresenterType MPT_VIDEO = new MPresenterType(2, 2, "MPT_VIDEO");
    private String __T = new String();
    private int __value;

    private MPresenterType(int index, int value, String name) {
        this.__T = name;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans the table in slot order; convert(-1) checks slots 0 to 3 and returns MPT_NONE from
     * slot 4, while an unknown code such as 7 gives null.
     */
    public static MPresenterType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    public static MPresenterType convert(String name) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(name)) {
                return __values[i];
            }
        }
        return null;
    }

    public int value() {
        return this.__value;
    }

    @Override
    public String toString() {
        return this.__T;
    }
}
