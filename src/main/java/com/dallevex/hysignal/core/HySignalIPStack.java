/*
 * Enumerates IP stack modes, each carrying an integer code, with valueOf(int) mapping a code back
 * to its constant.
 */
package com.dallevex.hysignal.core;

public enum HySignalIPStack{
    None(0),
    IPv4(1),
    IPv6(2),
    Dual(3);

    private int index;

    private HySignalIPStack(int index){
        this.index = index;
    }

    public static HySignalIPStack valueOf(int index)
    {
        switch (index)
        {
            case 1:
                return IPv4;
            case 2:
                return IPv6;
            case 3:
                return Dual;
            // Any code other than 1, 2 or 3, such as -1 or 7, yields None.
            default:
                return None;
        }
    }

    public int value(){
        return index;
    }
}
