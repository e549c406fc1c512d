/*
 * Acts as a closed set of two constants, each pairing an int wire value with a name. Each
 * constructor call stores its instance in the static values array at a given slot. The two convert
 * methods scan that array to map a value or a name back to its instance.
 */
package com.duowan.HUYA;

public final class ECdnPolicyLevel
{

    /**
     * Linear scan by wire value; for example, convert(1) returns ECdnPolicyLevel_Force, and any
     * value other than 0 or 1 returns null.
     */
    public static ECdnPolicyLevel convert(int value)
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
     * Matches the exact, case-sensitive name; a null or unknown name matches nothing and yields
     * null.
     */
    public static ECdnPolicyLevel convert(String name)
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
     * index chooses the array slot; here it equals value for both constants.
     */
    private ECdnPolicyLevel(int index, int value, String name)
    {
        _name = new String();
        _name = name;
        _value = value;
        values[index] = this;
    }

    public static final int _ECdnPolicyLevel_Force = 1;
    public static final int _ECdnPolicyLevel_Schedule = 0;
    // must be initialized before the instances below register themselves
    private static ECdnPolicyLevel values[] = new ECdnPolicyLevel[2];
    /**
     * Declared first but stored at slot 1, so the order of values follows index, not the order of
     * declaration.
     */
    public static final ECdnPolicyLevel ECdnPolicyLevel_Force = new ECdnPolicyLevel(1, 1, "ECdnPolicyLevel_Force");
    public static final ECdnPolicyLevel ECdnPolicyLevel_Schedule = new ECdnPolicyLevel(0, 0, "ECdnPolicyLevel_Schedule");
    private String _name;
    private int _value;

}
