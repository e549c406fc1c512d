/*
 * Annotation type used to hold a player configuration key string.
 */
package com.dallevex.nftv.player.video;

public @interface VodPlayerConfigKey {
    String LIVE_VOD_DOMAIN = "liveVodDomain";
}
