/*
 * Declares subscribe, unsubscribe, list-refresh and open-video-room actions for a view to trigger.
 */
package com.dallevex.nftv.room.view

import com.duowan.HUYA.VideoInfo

interface Callback {
    fun subscribe()
    fun unSubscribe()
    fun onRefreshDataList()
    fun toVideoRoom(videoInfo: VideoInfo)
}
