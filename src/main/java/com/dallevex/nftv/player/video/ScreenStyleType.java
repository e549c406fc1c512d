/*
 * Empty annotation type with no members or retention settings.
 */
package com.dallevex.nftv.player.video;

public @interface ScreenStyleType {
}
