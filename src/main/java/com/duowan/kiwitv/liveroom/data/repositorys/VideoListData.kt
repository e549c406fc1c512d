/*
 * Carries one page of video results, with a success flag and whether more pages remain.
 */
package com.duowan.kiwitv.liveroom.data.repositorys

import com.duowan.HUYA.VideoInfo

class VideoListData(val hasMore: Boolean,
                    val isSuccess: Boolean,
                    val videoList: List<VideoInfo>) {

    override fun toString(): String {
        return "VideoListData(isSuccess=$isSuccess, lives=$videoList)"
    }
}
