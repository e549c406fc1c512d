/*
 * Defines three entry-type constants, each with an int wire value and a name. Each constructor
 * registers its instance in the static values array at its slot. The convert overloads look up an
 * instance by value or by name, and return null when there is no match.
 */
package com.duowan.HUYA;

public final class EEntryType
{

    /**
     * For example, convert(2) finds EntryType_outside after checking slots 0 and 1, and convert(3)
     * returns null.
     */
    public static EEntryType convert(int value)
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
     * The comparison uses the stored name and is case-sensitive.
     */
    public static EEntryType convert(String name)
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
     * The index must be below 3, the size of values, for the registration to succeed.
     */
    private EEntryType(int index, int value, String name)
    {
        _name = new String();
        _name = name;
        _value = value;
        values[index] = this;
    }

    public static final int _EntryType_gametype = 1;
    public static final int _EntryType_normal = 0;
    public static final int _EntryType_outside = 2;
    // must be initialized before the instances below register themselves
    private static EEntryType values[] = new EEntryType[3];
    /**
     * Slot and wire value are equal for all three instances.
     */
    public static final EEntryType EntryType_gametype = new EEntryType(1, 1, "EntryType_gametype");
    public static final EEntryType EntryType_normal = new EEntryType(0, 0, "EntryType_normal");
    public static final EEntryType EntryType_outside = new EEntryType(2, 2, "EntryType_outside");
    private String _name;
    private int _value;

}
