/*
 * Holds a single int constant, preferences, in a final class.
 */
package com.dallevex.nftv.pay.impl;

public final class R$xml {
    public static final int preferences = 2132017154;

    public R$xml() {
    }
}
