/*
 * Declares ExtraType, an annotation with no elements and no retention or target given.
 */
package com.dallevex.nftv.player.video;

public @interface ExtraType {
}
