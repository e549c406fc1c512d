/*
 * Supplies audio and video player ids for a stream name, given a default id, plus audio and video
 * stream names.
 */
package com.dallevex.nftv.player.live.api.liveinfo

interface ILiveViolationListener {
    fun getAudioPlayerIdByStreamName(streamName: String, defaultPlayerId: Long): Long
    fun getVideoPlayerIdByStreamName(streamName: String, defaultPlayerId: Long): Long
    fun getAudioStreamName(streamName: String?): String?
    fun getVideoStreamName(streamName: String?): String?
}
