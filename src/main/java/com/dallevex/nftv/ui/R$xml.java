/*
 * Holds one XML resource ID, preferences, which is 2132017154, or 0x7F140002.
 */
package com.dallevex.nftv.ui;

public final class R$xml {
    public static final int preferences = 2132017154;
}
