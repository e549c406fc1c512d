/*
 * Integer IDs for two raw resources, written as decimal compile-time constants.
 */
package com.dallevex.nftv.device;

public final class R$raw {
	public static final int admin_tpl=2131689472;
	public static final int index_tpl=2131689477;
}
