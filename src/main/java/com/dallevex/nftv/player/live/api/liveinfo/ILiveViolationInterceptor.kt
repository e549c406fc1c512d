/*
 * Maps stream names to audio or video player ids, each with a default id, derives audio stream
 * names, and registers or unregisters violation listeners.
 */
package com.dallevex.nftv.player.live.api.liveinfo

interface ILiveViolationInterceptor {
    fun getAudioPlayerIdByStreamName(streamName: String, defaultPlayerId: Long): Long
    fun getVideoPlayerIdByStreamName(streamName: String, defaultPlayerId: Long): Long
    fun getAudioStreamName(streamName: String?): String?
    fun registerListener(listener: ILiveViolationListener)
    fun unregisterListener(listener: ILiveViolationListener)
}
