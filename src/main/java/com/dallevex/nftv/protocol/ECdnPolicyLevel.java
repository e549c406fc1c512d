/*
 * Models a closed set of two policy levels as fixed singleton instances, each pairing an int wire
 * value with its constant name. The static block fills __values with a fresh array, and then each
 * constant's constructor stores itself at its index. Both convert methods scan that table to map
 * an int or a name back to the shared instance, or to null.
 */
package com.dallevex.nftv.protocol;

public final class ECdnPolicyLevel {
    /**
     * The int copies are compile-time constants, so switch labels can use them where the object
     * form cannot.
     */
    public static final int _ECdnPolicyLevel_Schedule = 0;

    public static final int _ECdnPolicyLevel_Force = 1;

    public static ECdnPolicyLevel convert(int value) {
        int i = 0;
        while (true) {
            ECdnPolicyLevel[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].value() == value) {
                return __values[i];
            }
            i++;
        }
    }

    public static ECdnPolicyLevel convert(String value) {
        int i = 0;
        while (true) {
            ECdnPolicyLevel[] entries = __values;
            if (i >= entries.length) {
                return null;
            }
            if (entries[i].toString().equals(value)) {
                return __values[i];
            }
            i++;
        }
    }

    private ECdnPolicyLevel(int index, int value, String name) {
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
    private static ECdnPolicyLevel[] __values;

    static {
        __values = new ECdnPolicyLevel
                [2];
    }

    public static final ECdnPolicyLevel ECdnPolicyLevel_Schedule = new ECdnPolicyLevel(
            0, 0, "ECdnPolicyLevel_Schedule");
    public static final ECdnPolicyLevel ECdnPolicyLevel_Force = new ECdnPolicyLevel(
            1, 1, "ECdnPolicyLevel_Force");
}
