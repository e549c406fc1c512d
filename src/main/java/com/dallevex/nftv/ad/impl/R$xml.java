/*
 * Holds the single XML resource ID, preferences, as a compile-time constant.
 */
package com.dallevex.nftv.ad.impl;

public final class R$xml {
        public static final int preferences = 2132017154;

        public R$xml() {
        }
}
