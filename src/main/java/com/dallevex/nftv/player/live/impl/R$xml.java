/*
 * Holds the single ID, type byte 0x14, of the preferences XML resource.
 */
package com.dallevex.nftv.player.live.impl;

@SuppressWarnings("all")
public final class R$xml {
  public static final int preferences = 0x7f140002;
}
