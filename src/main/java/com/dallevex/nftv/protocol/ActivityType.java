/*
 * Emulates an enum with three fixed instances. Each constructor registers its instance into a
 * static array at its index, and callers look one up by numeric value or by name.
 */
package com.dallevex.nftv.protocol;

public final class ActivityType {
    //活动
    public final static int _AT_ACTIVITY = 0;
    //频道
    public final static int _AT_CHANNEL = 1;
    //主播
    public final static int _AT_PRESENTER = 2;
    private ActivityType(int index, int value, String name)
    {
        __T = name;
        __value = value;
        // This works only because __values is declared before the three constants, so the array
        // exists when their static initializers run.
        __values[index] = this;
    }

    public static ActivityType convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }

        // No match returns null, and convert(String) does the same for an unknown or null name.
        return null;
    }

    public static  ActivityType convert(String val){
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(val)) {
                return __values[i];
            }
        }

        return null;
    }

    public int value() {
        return __value;
    }

    @Override
    public String toString() {
        return __T;
    }

    private int __value;
    private String __T = new String();
    private static ActivityType[] __values = new ActivityType[3];
    public final static ActivityType AT_ACTIVITY = new ActivityType(0, _AT_ACTIVITY, "AT_ACTIVITY");
    public final static ActivityType AT_CHANNEL = new ActivityType(1, _AT_CHANNEL, "AT_CHANNEL");
    public final static ActivityType AT_PRESENTER = new ActivityType(2, _AT_PRESENTER, "AT_PRESENTER");
    ;
}
