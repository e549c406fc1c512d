/*
 * Holds one int resource id, preferences, for an XML resource.
 */
package com.dallevex.nftv.login.impl;

public final class R$xml
{

    public R$xml()
    {
    }

    public static final int preferences = 0x7f140002;
}
