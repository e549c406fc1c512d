/*
 * Holds one int identifier, 2132017154, for the xml resource named preferences.
 */
package com.dallevex.nftv.dlna;

public final class R$xml {
    public static final int preferences = 2132017154;
}
