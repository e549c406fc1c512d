/*
 * Emulates an enum with three fixed instances, each storing its int code and its name and
 * registering itself in __values at its index. The two convert methods scan that table to map a
 * code or a name back to its instance, returning null when nothing matches.
 */
package com.duowan.HUYA;

public final class ActivityType {

    /**
     * This array must be declared before the instance constants, because static initializers run
     * in textual order and each constructor writes into it.
     */
    private static ActivityType[] __values = new ActivityType[3];
    public static final int _AT_ACTIVITY = 0;
    public static final ActivityType AT_ACTIVITY = new ActivityType(0, _AT_ACTIVITY, "AT_ACTIVITY");
    public static final int _AT_CHANNEL = 1;
    public static final ActivityType AT_CHANNEL = new ActivityType(1, _AT_CHANNEL, "AT_CHANNEL");
    public static final int _AT_PRESENTER = 2;
    public static final ActivityType AT_PRESENTER = new ActivityType(2, _AT_PRESENTER, "AT_PRESENTER");
    private String __T = new String();
    private int __value;

    private ActivityType(int index, int val, String desc) {
        __T = desc;
        __value = val;
        __values[index] = this;
    }

    public static ActivityType convert(int val) {
        for (int i = 0; i < __values.length; ++i) {
            // Linear scan: convert(2) returns AT_PRESENTER, while convert(5) finds no match and
            // returns null.
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        return null;
    }

    public static ActivityType convert(String val) {
        for (int i = 0; i < __values.length; ++i) {
            // Matches the exact, case-sensitive name; a null or unknown string returns null.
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
