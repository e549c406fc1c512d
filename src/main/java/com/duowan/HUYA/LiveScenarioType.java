/*
 * A hand-built enumeration of five live scenario kinds, each pairing an int code with its name.
 * Every constant registers itself into a static array as it is constructed, and both convert
 * overloads scan that array to map an int code or a name back to the shared instance, giving null
 * when nothing matches. The public int constants mirror the codes so plain int fields can carry a
 * scenario.
 */
package com.duowan.HUYA;

public final class LiveScenarioType {
    public static final int _ECommon_Live = 0;
    public static final int _EAudio_Only = 1;
    public static final int _EVideo_Only = 2;
    public static final int _ELink_Live = 3;
    public static final int _EYuyin_Live = 4;
    // Must be initialized before the constants below, whose constructors register themselves here.
    private static LiveScenarioType[] __values = new LiveScenarioType[5];
    public static final LiveScenarioType ECommon_Live = new LiveScenarioType(0, 0, "ECommon_Live");
    public static final LiveScenarioType EAudio_Only = new LiveScenarioType(1, 1, "EAudio_Only");
    public static final LiveScenarioType EVideo_Only = new LiveScenarioType(2, 2, "EVideo_Only");
    public static final LiveScenarioType ELink_Live = new LiveScenarioType(3, 3, "ELink_Live");
    public static final LiveScenarioType EYuyin_Live = new LiveScenarioType(4, 4, "EYuyin_Live");
    private String __T = new String();
    private int __value;

    private LiveScenarioType(int index, int value, String T) {
        this.__T = T;
        this.__value = value;
        __values[index] = this;
    }

    /**
     * Linear scan by code; convert(3) returns ELink_Live, while an unknown code such as 7 falls
     * through and returns null.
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
     * Case-sensitive match against the names passed to the constructor; a null name matches
     * nothing, because String.equals(null) is false, so it returns null rather than throwing.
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
}
