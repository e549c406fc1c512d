/*
 * Marker annotation for the play-state extra ints, declaring no members.
 */
package com.dallevex.nftv.videoplayer;

public @interface ExtraType {
}
