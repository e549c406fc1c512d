/*
 * Emulates an enum for presenter entry types. Each constant object pairs a name with an int code
 * and registers itself in a fixed five-slot table, and the two convert methods search that table
 * by code or by name.
 */
package com.duowan.HUYA;

/**
 * 主播入口类型
 */
public final class MPresenterType {

    private String __T = new String();
    private int __value;

    /**
     * Must be declared before the constant objects below, because static fields initialize in
     * source order and each constructor stores itself into this array. The constructor calls fix
     * the slots at indices 0 to 4.
     */
    private static MPresenterType[] __values = new MPresenterType[5];

    private MPresenterType(int index, int value, String name) {
        __T = name;
        __value = value;
        __values[index] = this;
    }

    /**
     * 虎牙主播
     */
    public static final int _MPT_HUYA = 0;

    /**
     * 粉丝圈
     */
    public static final int _MPT_FANSCIRCLE = 1;

    /**
     * 短视频
     */
    public static final int _MPT_VIDEO = 2;

    /**
     * 上镜号
     */
    public static final int _MPT_SHANGJING = 3;

    public static final int _MPT_NONE = -1;


    public static final MPresenterType MPT_HUYA = new MPresenterType(0, _MPT_HUYA, "MPT_HUYA");
    public static final MPresenterType MPT_FANSCIRCLE = new MPresenterType(1, _MPT_FANSCIRCLE, "MPT_FANSCIRCLE");
    public static final MPresenterType MPT_VIDEO = new MPresenterType(2, _MPT_VIDEO, "MPT_VIDEO");
    public static final MPresenterType MPT_SHANGJING = new MPresenterType(3, _MPT_SHANGJING, "MPT_SHANGJING");
    public static final MPresenterType MPT_NONE = new MPresenterType(4, _MPT_NONE, "MPT_NONE");

    public int value() {
        return __value;
    }

    public String toString() {
        return __T;
    }

    /**
     * Searches the table in order and returns null when no code matches. For example, convert(-1)
     * yields MPT_NONE from slot 4, while convert(4) yields null.
     */
    public static MPresenterType convert(int value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    public static MPresenterType convert(String value) {
        for (int i = 0; i < __values.length; ++i) {
            if (__values[i].toString().equals(value)) {
                return __values[i];
            }
        }
        return null;
    }

}
