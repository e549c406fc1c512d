/*
 * Holds one constant, preferences, giving a fixed number for one XML entry.
 */
package com.dallevex.nftv.upgrade;

public final class R$xml {
    public static final int preferences = 2132017154;
}
