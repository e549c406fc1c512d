/*
 * String keys for VOD player configuration; StringDef limits annotated values to LIVE_VOD_DOMAIN.
 */
package com.dallevex.nftv.videoplayer;

import androidx.annotation.StringDef;

@StringDef({VodPlayerConfigKey.LIVE_VOD_DOMAIN})
public @interface VodPlayerConfigKey {

    String LIVE_VOD_DOMAIN = "liveVodDomain";

}
