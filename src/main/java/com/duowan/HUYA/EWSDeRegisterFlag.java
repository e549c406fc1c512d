/*
 * Enum-like class of bit flags: UID 0x1, CHANNEL 0x2 and GROUP 0x4, with ALL 0x7 being all three
 * ORed together (1|2|4 = 7). Slots do not follow values: ALL sits at slot 0 and the single bits at
 * slots 1 to 3.
 */
package com.duowan.HUYA;

public final class EWSDeRegisterFlag {
    private static EWSDeRegisterFlag[] __values = new EWSDeRegisterFlag[4];

    public static final int _EWSDeRegisterFlag_UID = 0x1;

    public static final EWSDeRegisterFlag EWSDeRegisterFlag_UID = new EWSDeRegisterFlag(1, _EWSDeRegisterFlag_UID, "EWSDeRegisterFlag_UID");

    public static final int _EWSDeRegisterFlag_CHANNEL = 0x2;

    public static final EWSDeRegisterFlag EWSDeRegisterFlag_CHANNEL = new EWSDeRegisterFlag(2, _EWSDeRegisterFlag_CHANNEL, "EWSDeRegisterFlag_CHANNEL");

    public static final int _EWSDeRegisterFlag_GROUP = 0x4;

    public static final EWSDeRegisterFlag EWSDeRegisterFlag_GROUP = new EWSDeRegisterFlag(3, _EWSDeRegisterFlag_GROUP, "EWSDeRegisterFlag_GROUP");

    public static final int _EWSDeRegisterFlag_ALL = 0x7;

    public static final EWSDeRegisterFlag EWSDeRegisterFlag_ALL = new EWSDeRegisterFlag(0, _EWSDeRegisterFlag_ALL, "EWSDeRegisterFlag_ALL");

    private String __T = new String();

    private int __value;

    public int value()
    {
        return __value;
    }

    /**
     * Only exact values match, so a combined mask such as 0x3 (UID|CHANNEL) returns null, while
     * 0x7 returns ALL.
     */
    public static EWSDeRegisterFlag convert(int val)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].value() == val)
            {
                return __values[i];
            }
        }
        return null;
    }

    public static EWSDeRegisterFlag convert(String val)
    {
        for(int i = 0; i < __values.length; ++i)
        {
            if(__values[i].toString().equals(val))
            {
                return __values[i];
            }
        }
        return null;
    }

    @Override
    public String toString()
    {
        return this.__T;
    }

    /**
     * Slot 0 is filled last, by ALL, after the other three; all four slots are set by the end of
     * static initialisation, so later convert calls find no null slot.
     */
    private EWSDeRegisterFlag(int index, int value, String T)
    {
        __T = T;
        __value = value;
        __values[index] = this;
    }

}
