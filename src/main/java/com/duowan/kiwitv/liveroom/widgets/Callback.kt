/*
 * Actions a live-room widget hands to its host, such as subscribing.
 */
package com.duowan.kiwitv.liveroom.widgets

import com.duowan.HUYA.VideoInfo

interface Callback {

    fun toVideoRoom(videoInfo: VideoInfo)

    fun subscribe()

    fun unSubscribe()

    fun onRefreshDataList()
}
