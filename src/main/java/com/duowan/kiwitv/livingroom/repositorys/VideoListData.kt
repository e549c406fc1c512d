/*
 * Holds the result of one video list load: flags for success and for more pages, the videos, and a
 * liveType code. isLiveStop and isOffline compare liveType with LIVE_STOP and OFFLINE; OTHER
 * matches neither check.
 */
package com.duowan.kiwitv.livingroom.repositorys

import com.duowan.HUYA.VideoInfo

class VideoListData(
    val hasMore: Boolean,
    val isSuccess: Boolean,
    val videoList: List<VideoInfo>,
    /**
     * 0-直播结束
     * 1-离线
     */
    var liveType: Int)  {

    companion object {

        const val LIVE_STOP = 0

        const val OFFLINE = 1

        const val OTHER = 2
    }

    fun isLiveStop(): Boolean {
        return liveType == LIVE_STOP
    }

    fun isOffline(): Boolean {
        return liveType == OFFLINE
    }

    override fun toString(): String {
        return "VideoListData(isSuccess=$isSuccess, hasMore=$hasMore, type=$liveType, lives=$videoList)"
    }
}
