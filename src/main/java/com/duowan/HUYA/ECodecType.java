/*
 * Defines seven fixed codec constants, each pairing an int wire value with a name. Each instance
 * registers itself in the static values array during class initialisation. convert maps an int or
 * a name back to the shared instance, and returns null when nothing matches.
 */
package com.duowan.HUYA;

public final class ECodecType
{

    /**
     * Scans all seven slots; for example, convert(4) returns INTEL_H265 and convert(7) returns
     * null.
     */
    public static ECodecType convert(int value)
    {
        for(int j = 0; j < values.length; j++)
        {
            if(values[j].value() == value)
            {
                return values[j];
            }
        }

        return null;
    }

    /**
     * Compares with toString(), which is the stored name, so convert("X265") returns X265 while
     * convert("x265") returns null.
     */
    public static ECodecType convert(String name)
    {
        for(int i = 0; i < values.length; i++)
        {
            if(values[i].toString().equals(name))
            {
                return values[i];
            }
        }

        return null;
    }

    public String toString()
    {
        return _name;
    }

    public int value()
    {
        return _value;
    }

    /**
     * The index must be below 7, the size of values, or construction throws during class
     * initialisation.
     */
    private ECodecType(int index, int value, String name)
    {
        _name = new String();
        _name = name;
        _value = value;
        values[index] = this;
    }

    /**
     * These int constants repeat the value given to the matching instance below, for use where a
     * plain int is needed, such as in a switch.
     */
    public static final int _H264 = 0;
    public static final int _INTEL_H264 = 5;
    public static final int _INTEL_H265 = 4;
    public static final int _MY_H264 = 3;
    public static final int _NV_H264 = 2;
    public static final int _NV_H265 = 1;
    public static final int _X265 = 6;
    // must be initialized before the instances below register themselves
    private static ECodecType values[] = new ECodecType[7];
    /**
     * Each instance here uses the same number for both its slot and its wire value, so
     * values[n].value() equals n.
     */
    public static final ECodecType H264 = new ECodecType(0, 0, "H264");
    public static final ECodecType INTEL_H264 = new ECodecType(5, 5, "INTEL_H264");
    public static final ECodecType INTEL_H265 = new ECodecType(4, 4, "INTEL_H265");
    public static final ECodecType MY_H264 = new ECodecType(3, 3, "MY_H264");
    public static final ECodecType NV_H264 = new ECodecType(2, 2, "NV_H264");
    public static final ECodecType NV_H265 = new ECodecType(1, 1, "NV_H265");
    public static final ECodecType X265 = new ECodecType(6, 6, "X265");
    private String _name;
    private int _value;

}
