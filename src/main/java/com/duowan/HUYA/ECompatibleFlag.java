/*
 * Defines two fixed flag constants, each with an int wire value and a name. Each constructor
 * stores its instance in the static values array. Here the slot index and the wire value differ,
 * so lookups by value scan the array rather than indexing it.
 */
package com.duowan.HUYA;

public final class ECompatibleFlag
{

    /**
     * Matches on the wire value, not the slot: convert(2) returns ECompatibleFlag_Disable,
     * convert(1) returns ECompatibleFlag_PerformanceRequired, and convert(0) returns null.
     */
    public static ECompatibleFlag convert(int value)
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
     * An exact name match is required; anything else, null included, returns null.
     */
    public static ECompatibleFlag convert(String name)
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
     * Stores the instance at slot index, which is independent of the wire value.
     */
    private ECompatibleFlag(int index, int value, String name)
    {
        _name = new String();
        _name = name;
        _value = value;
        values[index] = this;
    }

    public static final int _ECompatibleFlag_Disable = 2;
    public static final int _ECompatibleFlag_PerformanceRequired = 1;
    // must be initialized before the instances below register themselves
    private static ECompatibleFlag values[] = new ECompatibleFlag[2];
    /**
     * Stored at slot 1 with wire value 2, so value() gives 2, not 1.
     */
    public static final ECompatibleFlag ECompatibleFlag_Disable = new ECompatibleFlag(1, 2, "ECompatibleFlag_Disable");
    public static final ECompatibleFlag ECompatibleFlag_PerformanceRequired = new ECompatibleFlag(0, 1, "ECompatibleFlag_PerformanceRequired");
    private String _name;
    private int _value;

}
