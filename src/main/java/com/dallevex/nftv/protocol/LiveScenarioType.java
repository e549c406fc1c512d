/*
 * Defines a fixed set of five live scenario constants, each pairing an int code with its name, and
 * looks them up by either one. Each private constructor call stores the new constant in the static
 * array at its index, so both convert methods can scan that array.
 */
package com.dallevex.nftv.protocol;

public final class LiveScenarioType {
    /**
     * Must stay declared before the constants, since static initializers run in textual order and
     * each constructor writes into this array. Its length of 5 must match the highest index plus
     * one.
     */
    private static LiveScenarioType[] __values = new LiveScenarioType[5];
    private String __T = new String();
    private int __value;
    public static final int _ECommon_Live = 0;
    public static final LiveScenarioType ECommon_Live = new LiveScenarioType(0, _ECommon_Live, "ECommon_Live");

    public static final int _EAudio_Only = 1;
    public static final LiveScenarioType EAudio_Only = new LiveScenarioType(1, _EAudio_Only, "EAudio_Only");

    public static final int _EVideo_Only = 2;
    public static final LiveScenarioType EVideo_Only = new LiveScenarioType(2, _EVideo_Only, "EVideo_Only");

    public static final int _ELink_Live = 3;
    public static final LiveScenarioType ELink_Live = new LiveScenarioType(3, _ELink_Live, "ELink_Live");

    public static final int _EYuyin_Live = 4;
    public static final LiveScenarioType EYuyin_Live = new LiveScenarioType(4, _EYuyin_Live, "EYuyin_Live");

    /**
     * Linear scan by code; an unknown code, such as 7, yields null rather than an exception.
     */
    public static LiveScenarioType convert(int value) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == value) {
                return __values[i];
            }
        }
        return null;
    }

    /**
     * Matches the exact, case-sensitive name that toString returns; an unknown name yields null.
     */
    public static LiveScenarioType convert(String name) {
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

    public String toString() {
        return this.__T;
    }

    private LiveScenarioType(int index, int value, String desc) {
        this.__T = desc;
        this.__value = value;
        __values[index] = this;
    }
}
