/*
 * Maps two raw resource names to int ids; note 0x7f0f0000 and 0x7f0f0005 are not adjacent.
 */
package com.dallevex.nftv.protocol;

public final class R$raw {
    public static final int admin_tpl = 0x7f0f0000;
    public static final int index_tpl = 0x7f0f0005;
}
