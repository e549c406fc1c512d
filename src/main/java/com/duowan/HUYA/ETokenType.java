/*
 * Enum-like class with two token types, values 0 and 1, stored at the matching array slots and
 * converted back from an int or a name by linear scan, with null for no match.
 */
package com.duowan.HUYA;

public final class ETokenType {
    /**
     * Declared before the constants so the array exists when each constructor registers itself in
     * it.
     */
    private static ETokenType[] __values = new ETokenType[2];

    public static final int _UDB_TOKEN = 0;

    public static final ETokenType UDB_TOKEN = new ETokenType(0, _UDB_TOKEN, "UDB_TOKEN");

    public static final int _UDB_OTP = 1;

    public static final ETokenType UDB_OTP = new ETokenType(1, _UDB_OTP, "UDB_OTP");

    private String __T = new String();

    private int __value;

    public int value()
    {
        return __value;
    }

    public static ETokenType convert(int val)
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

    /**
     * Uses equals on the stored name, so a null argument returns null rather than throwing.
     */
    public static ETokenType convert(String val)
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

    private ETokenType(int index, int value, String T)
    {
        __T = T;
        __value = value;
        __values[index] = this;
    }

}
