/*
 * Holds the int ID of the xml resource named preferences, passed to Resources.getXml.
 */
package com.dallevex.nftv.video.room;

public final class R$xml {
  public static final int preferences = 2132017154;
}
