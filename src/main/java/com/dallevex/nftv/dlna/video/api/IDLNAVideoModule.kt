/*
 * Declares the contract for on-demand video playback reached through DLNA casting, extending
 * IVideoDataModule and redeclaring several of its members. Results come back either through a
 * DataCallback or through ViewBinder bindings that are registered and later removed per target
 * object, in bind and unbind pairs.
 */
package com.dallevex.nftv.dlna.video.api

import android.app.Activity
import android.content.Intent
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.bind.ViewBinder
import com.dallevex.nftv.util.module.DataCallback
import com.dallevex.nftv.video.api.IVideoDataModule

interface IDLNAVideoModule : IVideoDataModule {

    // 请求点播视频数据
    override fun requestVideoInfo(info: VideoInfo)

    /**
     * Looks up by numeric vid and delivers the VideoInfo through the callback instead of returning
     * it.
     */
    fun requestVideoInfo(vid: Long, callback: DataCallback<VideoInfo>)

    // 获取当前播放的视频信息
    fun getCurrentVideoInfo(): VideoInfo?

    // 获取当前播放的视频ID
    override fun getCurrentVid(): Long

    fun seekPosition(activity: Activity, position: Long)

    override fun setCurrentVideoInfo(info: VideoInfo)

    fun handleInteractiveAction(actionType: Int, actionData: String)

    fun errorHappenedAtEntry(): Boolean

    fun resetVideoId()

    /**
     * Overload that takes a ready VideoInfo and an optional launch Intent, unlike the URL-and-ids
     * overload below, which returns a Boolean.
     */
    fun startVideo(videoInfo: VideoInfo, intent: Intent?)

    // 解析当前播放的链接是否属于点播链接
    fun checkIsVideo(playUrl: String, metadata: String?): Boolean

    // 启动点播
    fun startVideo(
            activity: Activity,
            playUrl: String,
            vid: Long,
            position: Long,
            uid: Long,
            bitrate: Long,
            fromDLNA: Boolean
    ): Boolean

    // 结束当前点播页面的回调
    fun <V> bindErrorVideoInfo(v: V, viewbinder: ViewBinder<V, Int>)

    /**
     * Counterpart to bindErrorVideoInfo, keyed by the same v instance.
     */
    fun <V> unbindErrorVideoInfo(v: V)

    // 当前点播视频的信息变更
    fun <V> bindingCurrentVideoInfo(v: V, viewbinder: ViewBinder<V, VideoInfo?>)

    fun <V> unbindingCurrentVideoInfo(v: V)

    fun currentIsDLNAVideoActivity(): Boolean

    fun reStartCurrentVideoInfo()

    override fun setVideoInfo(info: VideoInfo?)

    override fun clearVideoData()
}
