/*
 * Contract for live playback that DLNA casting starts: recognising a live URL, starting it with
 * presenter, user and bitrate values, and handling interactive actions.
 */
package com.dallevex.nftv.live.room.api

import android.app.Activity

interface IDLNALiveModule {

    fun currentIsDLNALiveActivity(): Boolean

    /**
     * dlna播放直播, 总的入口
     */
    fun startLive(activity: Activity, playUrl: String, pid: Long, uid: Long, bitrate: Long, fromDLNA: Boolean, traceId: String?): Boolean

    fun checkIsLive(playUrl: String, metadata: String?): Boolean

    /**
     * 处理互动动作
     */
    fun handleInteractiveAction(actionType: Int, actionData: String)

    /**
     * 重置pid
     */
    fun resetPresenterId()

}
