package com.dallevex.nftv.livingroom.widgets

import com.duowan.HUYA.VideoInfo

/**
 * Actions a living-room widget asks its host to perform.
 */
interface Callback {
    fun onRefreshDataList()

    fun toVideoRoom(videoInfo: VideoInfo)

    fun subscribe()

    fun unSubscribe()
}
