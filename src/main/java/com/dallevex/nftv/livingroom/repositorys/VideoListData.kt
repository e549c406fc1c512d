/*
 * Holds one page of video list results, its paging and success flags, and a liveType code matched
 * against the companion constants.
 */
package com.dallevex.nftv.livingroom.repositorys

import com.duowan.HUYA.VideoInfo

class VideoListData constructor(val hasMore: Boolean, val isSuccess: Boolean, val videoList: List<VideoInfo>, var liveType: Int) {

    /**
     * liveType is mutable, so these checks use its value at call time.
     */
    fun isLiveStop() = liveType == LIVE_STOP

    fun isOffline() = liveType == OFFLINE

    override fun toString(): String {
        return "VideoListData(isSuccess=$isSuccess, hasMore=$hasMore, type=$liveType, lives=$videoList)"
    }

    companion object {
        const val LIVE_STOP = 0
        const val OFFLINE = 1
        const val OTHER = 2
    }

}
