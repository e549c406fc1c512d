/*
 * Declares hooks for subscribing, unsubscribing, refreshing a data list and opening a video room.
 */
package com.duowan.kiwitv.livingroom.widgets

import com.duowan.HUYA.VideoInfo

interface Callback {

    fun subscribe()

    fun unSubscribe()

    fun onRefreshDataList()

    fun toVideoRoom(videoInfo: VideoInfo)
}
