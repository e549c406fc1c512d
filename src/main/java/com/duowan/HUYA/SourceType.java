/*
 * A closed set of five singleton codes, with values 1 to 5, each paired with a name; they are
 * stored in __values when the class loads and looked up by code or by exact name.
 */
package com.duowan.HUYA;

public final class SourceType {
    public static final int _FPMTVQ_A = 2;
    public static final int _FPMTVQ_U = 1;
    public static final int _HEART_BEAT_A = 4;
    public static final int _HEART_BEAT_O = 5;
    public static final int _HEART_BEAT_U = 3;
    /**
     * Its length must match the five instances, and it must stay declared above them, since static
     * fields initialize in textual order.
     */
    private static SourceType[] __values = new SourceType[5];
    public static final SourceType FPMTVQ_U = new SourceType(0, 1, "FPMTVQ_U");
    public static final SourceType FPMTVQ_A = new SourceType(1, 2, "FPMTVQ_A");
    public static final SourceType HEART_BEAT_U = new SourceType(2, 3, "HEART_BEAT_U");
    public static final SourceType HEART_BEAT_A = new SourceType(3, 4, "HEART_BEAT_A");
    public static final SourceType HEART_BEAT_O = new SourceType(4, 5, "HEART_BEAT_O");
    private String __T = new String();
    private int __value;

    private SourceType(int index, int value, String objectName) {
        this.__T = objectName;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Scans the table in order; convert(3) returns HEART_BEAT_U, while 0 or 6 returns null.
     */
    public static SourceType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches names exactly and case-sensitively, and returns null for an unknown or null name.
     */
    public static SourceType convert(String value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(value)) {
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
