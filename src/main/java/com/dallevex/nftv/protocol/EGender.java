/*
 * Holds the two gender values as fixed instances linked to the ints 0 and 1 and to their names.
 * The static array is created first and filled by the constructors, then read by both convert
 * methods to return the shared instance or null.
 */
package com.dallevex.nftv.protocol;

public final class EGender {
    public static final int _MALE = 0;

    public static final int _FEMALE = 1;

    public static EGender convert(int value) {
        int i = 0;
        while (true) {
            EGender[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    public static EGender convert(String value) {
        int i = 0;
        while (true) {
            EGender[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    /**
     * Private, so these two constants are the only instances and callers may compare them with ==.
     * The index argument picks the table slot and is separate from the value.
     */
    private EGender(int index, int value, String name) {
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
    private static EGender[] __values;

    static {
        __values = new EGender
                [2];
    }

    public static final EGender MALE = new EGender(
            0, 0, "MALE");
    public static final EGender FEMALE = new EGender(
            1, 1, "FEMALE");
}
