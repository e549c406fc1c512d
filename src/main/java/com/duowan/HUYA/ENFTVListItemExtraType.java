/*
 * Defines two extra-type constants, each with an int wire value and a name. Each constructor
 * stores its instance in the static values array at its slot. The convert overloads find an
 * instance by value or by name.
 */
package com.duowan.HUYA;

public final class ENFTVListItemExtraType
{

    /**
     * Searches by wire value, not slot: convert(1) returns NFTVListItemExtraType_Ad, and
     * convert(0) returns null because no instance has value 0.
     */
    public static ENFTVListItemExtraType convert(int value)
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
     * A name that does not exactly equal a stored name, null included, yields null.
     */
    public static ENFTVListItemExtraType convert(String name)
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
     * index is the array slot and value the wire value; for this type value is always index + 1.
     */
    private ENFTVListItemExtraType(int index, int value, String name)
    {
        _name = new String();
        _name = name;
        _value = value;
        values[index] = this;
    }

    /**
     * These int constants hold the wire values 1 and 2, not the slot numbers 0 and 1.
     */
    public static final int _NFTVListItemExtraType_Ad = 1;
    public static final int _NFTVListItemExtraType_TVLimit = 2;
    // must be initialized before the instances below register themselves
    private static ENFTVListItemExtraType values[] = new ENFTVListItemExtraType[2];
    public static final ENFTVListItemExtraType NFTVListItemExtraType_Ad = new ENFTVListItemExtraType(0, 1, "NFTVListItemExtraType_Ad");
    public static final ENFTVListItemExtraType NFTVListItemExtraType_TVLimit = new ENFTVListItemExtraType(1, 2, "NFTVListItemExtraType_TVLimit");
    private String _name;
    private int _value;

}
