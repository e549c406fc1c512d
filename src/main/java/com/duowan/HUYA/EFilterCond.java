/*
 * Enum-like class of six filter conditions whose int values run 1 to 6, while their array slots
 * run 0 to 5. convert scans the slots in order to turn a value or a name back into an instance.
 */
package com.duowan.HUYA;

public final class EFilterCond {
    /**
     * Sized to exactly six so every slot is filled by the constants below; it is declared first
     * because their constructors write into it.
     */
    private static EFilterCond[] __values = new EFilterCond[6];

    public static final int _E_ALL = 1;

    public static final EFilterCond E_ALL = new EFilterCond(0, _E_ALL, "E_ALL");

    public static final int _E_SOMECHANNEL = 2;

    public static final EFilterCond E_SOMECHANNEL = new EFilterCond(1, _E_SOMECHANNEL, "E_SOMECHANNEL");

    public static final int _E_HOT = 3;

    public static final EFilterCond E_HOT = new EFilterCond(2, _E_HOT, "E_HOT");

    public static final int _E_GAMEID = 4;

    public static final EFilterCond E_GAMEID = new EFilterCond(3, _E_GAMEID, "E_GAMEID");

    public static final int _E_GAMETYPE = 5;

    public static final EFilterCond E_GAMETYPE = new EFilterCond(4, _E_GAMETYPE, "E_GAMETYPE");

    public static final int _E_RECTYPE = 6;

    public static final EFilterCond E_RECTYPE = new EFilterCond(5, _E_RECTYPE, "E_RECTYPE");

    private String __T = new String();

    private int __value;

    public int value()
    {
        return __value;
    }

    /**
     * Matches on value, not slot: convert(3) returns E_HOT from slot 2, and convert(0) returns
     * null because no value is 0.
     */
    public static EFilterCond convert(int val)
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

    public static EFilterCond convert(String val)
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
     * index picks the array slot and value is the wire number; here they differ by one.
     */
    private EFilterCond(int index, int value, String T)
    {
        __T = T;
        __value = value;
        __values[index] = this;
    }

}
