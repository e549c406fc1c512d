/*
 * Interface for starting live playback from an Activity, testing a play URL and resetting an id.
 */
package com.dallevex.nftv.dlna.live.api

import android.app.Activity

interface IDlnaLiveModule {
    fun startLive(activity: Activity, playUrl: String, pid: Long, uid: Long, bitrate: Long): Boolean
    fun checkIsLive(playUrl: String): Boolean
    fun resetPresenterId()
}
