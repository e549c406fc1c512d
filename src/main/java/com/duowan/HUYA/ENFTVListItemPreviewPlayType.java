/*
 * Defines three preview-play constants, each pairing an int wire value with a name. Each
 * constructor registers its instance in the static values array. The convert overloads map a wire
 * value or a name back to that shared instance.
 */
package com.duowan.HUYA;

public final class ENFTVListItemPreviewPlayType
{

    /**
     * For example, convert(2) returns NFTVListItemPreviewPlayType_FocusPlay, and convert(3)
     * returns null.
     */
    public static ENFTVListItemPreviewPlayType convert(int value)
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
     * Matching is exact and case-sensitive on the stored name; an unknown name returns null.
     */
    public static ENFTVListItemPreviewPlayType convert(String name)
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
     * Registers into values at slot index, which must be below 3.
     */
    private ENFTVListItemPreviewPlayType(int index, int value, String name)
    {
        _name = new String();
        _name = name;
        _value = value;
        values[index] = this;
    }

    /**
     * These ints repeat the wire values of the instances below.
     */
    public static final int _NFTVListItemPreviewPlayType_AutoPlay = 1;
    public static final int _NFTVListItemPreviewPlayType_FocusPlay = 2;
    public static final int _NFTVListItemPreviewPlayType_NoPlay = 0;
    // must be initialized before the instances below register themselves
    private static ENFTVListItemPreviewPlayType values[] = new ENFTVListItemPreviewPlayType[3];
    /**
     * Slot equals value for each instance here, so values[n] has value() n.
     */
    public static final ENFTVListItemPreviewPlayType NFTVListItemPreviewPlayType_AutoPlay = new ENFTVListItemPreviewPlayType(1, 1, "NFTVListItemPreviewPlayType_AutoPlay");
    public static final ENFTVListItemPreviewPlayType NFTVListItemPreviewPlayType_FocusPlay = new ENFTVListItemPreviewPlayType(2, 2, "NFTVListItemPreviewPlayType_FocusPlay");
    public static final ENFTVListItemPreviewPlayType NFTVListItemPreviewPlayType_NoPlay = new ENFTVListItemPreviewPlayType(0, 0, "NFTVListItemPreviewPlayType_NoPlay");
    private String _name;
    private int _value;

}
