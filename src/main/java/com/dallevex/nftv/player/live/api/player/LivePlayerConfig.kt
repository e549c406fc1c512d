/*
 * Bundles an SDK live player config with a soft-decode flag, default false, and a unique id.
 */
package com.dallevex.nftv.player.live.api.player

import com.dallevex.sdk.api.HYLivePlayerConfig

data class LivePlayerConfig(val playerConfig: HYLivePlayerConfig, val forceSoftDecode:Boolean = false, val uniqueId: Int)
