/*
 * Defines seven ad-type constants, each pairing an int wire value with a name. At class
 * initialisation each instance stores itself in the static values array. convert maps a wire value
 * or a name back to the shared instance, and returns null for anything unknown.
 */
package com.duowan.HUYA;

public final class ENFTVAdType
{

    /**
     * Linear scan over all seven slots; for example, convert(6) returns NFTVAdType_NormalCard and
     * convert(-1) returns null.
     */
    public static ENFTVAdType convert(int value)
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
     * Requires an exact, case-sensitive match with the stored name, for example "NFTVAdType_Head".
     */
    public static ENFTVAdType convert(String name)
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
     * The index must be below 7, the size of values; otherwise the store throws and class
     * initialisation fails. All instances here use the same number for slot and value.
     */
    private ENFTVAdType(int index, int value, String name)
    {
        _name = new String();
        _name = name;
        _value = value;
        values[index] = this;
    }

    /**
     * These int constants repeat the wire values of the instances below, for code that works with
     * plain ints.
     */
    public static final int _NFTVAdType_BigCard = 5;
    public static final int _NFTVAdType_ExitApp = 1;
    public static final int _NFTVAdType_Head = 3;
    public static final int _NFTVAdType_MidPadding = 4;
    public static final int _NFTVAdType_NormalCard = 6;
    public static final int _NFTVAdType_PauseApp = 2;
    public static final int _NFTVAdType_StartApp = 0;
    // must be initialized before the instances below register themselves
    private static ENFTVAdType values[] = new ENFTVAdType[7];
    /**
     * Declaration order does not matter, because each instance names its own slot.
     */
    public static final ENFTVAdType NFTVAdType_BigCard = new ENFTVAdType(5, 5, "NFTVAdType_BigCard");
    public static final ENFTVAdType NFTVAdType_ExitApp = new ENFTVAdType(1, 1, "NFTVAdType_ExitApp");
    public static final ENFTVAdType NFTVAdType_Head = new ENFTVAdType(3, 3, "NFTVAdType_Head");
    public static final ENFTVAdType NFTVAdType_MidPadding = new ENFTVAdType(4, 4, "NFTVAdType_MidPadding");
    public static final ENFTVAdType NFTVAdType_NormalCard = new ENFTVAdType(6, 6, "NFTVAdType_NormalCard");
    public static final ENFTVAdType NFTVAdType_PauseApp = new ENFTVAdType(2, 2, "NFTVAdType_PauseApp");
    public static final ENFTVAdType NFTVAdType_StartApp = new ENFTVAdType(0, 0, "NFTVAdType_StartApp");
    private String _name;
    private int _value;

}
