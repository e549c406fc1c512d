/*
 * Holds the id of the XML resource preferences: 0x7F140002, entry 2.
 */
package com.dallevex.nftv.live;

public final class R$xml {
   public static final int preferences = 2132017154;
}
