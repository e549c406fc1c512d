package com.dallevex.nftv.livingroom.widgets

import com.dallevex.nftv.protocol.VideoInfo

/**
 * Actions a living room widget hands back to its host.
 */
interface Callback {
    fun onRefreshDataList()

    fun toVideoRoom(videoInfo: VideoInfo)

    fun subscribe()

    fun unSubscribe()
}
