/*
 * Enum-like class with two instances whose values equal their array indices. convert maps an int
 * value or a name back to the instance and returns null when nothing matches.
 */
package com.duowan.HUYA;

public final class EAccessType {
    /**
     * Must be declared before the constants, since each constructor call stores itself here during
     * static initialisation and would otherwise hit a null array.
     */
    private static EAccessType[] __values = new EAccessType[2];

    public static final int _Live_ACCESS_SERVICE = 0;

    public static final EAccessType Live_ACCESS_SERVICE = new EAccessType(0, _Live_ACCESS_SERVICE, "Live_ACCESS_SERVICE");

    public static final int _Live_ACCESS_HTTP = 1;

    public static final EAccessType Live_ACCESS_HTTP = new EAccessType(1, _Live_ACCESS_HTTP, "Live_ACCESS_HTTP");

    private String __T = new String();

    private int __value;

    public int value()
    {
        return __value;
    }

    public static EAccessType convert(int val)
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
     * Comparison is exact and case-sensitive, so "live_access_http" or null gives null.
     */
    public static EAccessType convert(String val)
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

    private EAccessType(int index, int value, String T)
    {
        __T = T;
        __value = value;
        __values[index] = this;
    }

}
