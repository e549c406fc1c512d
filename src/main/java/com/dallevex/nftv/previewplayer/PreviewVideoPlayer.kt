/*
 * Plays one small-screen preview video inside a list item's holder view, showing a cover and
 * loading overlay until the first frame arrives. onStartPlay shows the cover and starts playback,
 * and onStopPlay tears it down. onClick can hand the live player to AdvanceVideoPlayerManager
 * instead of releasing it. A player is either taken from AdvanceVideoPlayerManager or built as a
 * new SimplePlayer, then given a data source at once or after an asynchronous video info request.
 * One state listener keeps mPlayerState, the overlay and the IPlayerRenderStatus callbacks in
 * step, while hasStop and data decide whether a late reply is still used.
 */
package com.dallevex.nftv.previewplayer

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.room.PlayerEnterRoomConfig
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer
import com.dallevex.nftv.video.controller.VideoPlayHelper

import app.core.AdvanceVideoPlayerManager
import app.core.NftvListItemWrapper
import app.core.PreviewLoadingHolder
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.SimplePlayer
import app.core.VideoPositionManager

/**
 * playerRenderStatus may be null, and every call on it is made with a safe call.
 */
class PreviewVideoPlayer(private val holderContainer: ViewGroup, private val playerRenderStatus: IPlayerRenderStatus?) {

    companion object {
        private const val TAG = "PreviewVideoPlayer"

        /**
         * 播放
         */
        const val PLAYER_STATE_PLAYING = 0

        /**
         * buffering状态
         */
        const val PLAYER_STATE_BUFFERING = 1

        /**
         * error状态
         */
        const val PLAYER_STATE_ERROR = 2

        /**
         * 初始化状态
         */
        const val PLAYER_STATE_INIT = 3

        /**
         * 播放结束
         */
        const val PLAYER_STATE_COMPLETE = 4
    }

    /**
     * The cast throws while the object is built if holderContainer has no such view or it is not a
     * FrameLayout.
     */
    private val loadingContainer = holderContainer.findViewById<View>(R.id.player_loading_container) as FrameLayout

    private val playerContainer = holderContainer.findViewById<View>(R.id.player_container_small_screen) as FrameLayout
    /**
     * This is the item last passed to onStartPlay. The video info callback compares against it by
     * identity, so a reply for an earlier item is dropped.
     */
    private var data: NFTVListItem? = null
    /**
     * 当前播放player状态.
     */
    private var mPlayerState = PLAYER_STATE_INIT
    /**
     * player.
     */
    private var mVideoPlayer: ISimpleVideoPlayer? = null
    private val previewPlayerLoadingHelper = PreviewLoadingHolder()
    private var mPlayHelper: VideoPlayHelper? = null

    init {
        // The overlay is bound here, before any listener callback can show or hide it.
        previewPlayerLoadingHelper.bind(loadingContainer)
    }

    /**
     * 播放器状态监听
     */
    private val mListener = object : ISimpleVideoPlayer.PlayerStateListener(Object()) {

        // startVideo also calls this directly, so the overlay shows before the player reports
        // anything.
        override fun onSlowAction() {
            mPlayerState = PLAYER_STATE_BUFFERING
            previewPlayerLoadingHelper.show()
        }

        override fun onStartAction(extra: Int) {
            mPlayerState = PLAYER_STATE_PLAYING
            previewPlayerLoadingHelper.hide()
            playerRenderStatus?.onRenderStart()
        }

        override fun onErrorAction(error_code: Int) {
            mPlayerState = PLAYER_STATE_ERROR

            // Error code -20000 shows video_error_msg3, and every other code shows
            // video_error_msg1, each with the same lock drawable.
            previewPlayerLoadingHelper.showTips(R.drawable.tips_vod_lock, if (error_code == -20000) BaseApp.gContext.resources.getString(R.string.video_error_msg3) else BaseApp.gContext.resources.getString(R.string.video_error_msg1))
            playerRenderStatus?.onRenderEnd()
        }

        override fun onEndAction() {
            super.onEndAction()
            // After this, onClick no longer hands the player over, because it only acts in the
            // playing or buffering state.
            mPlayerState = PLAYER_STATE_COMPLETE
            playerRenderStatus?.onRenderEnd()
        }
    }


    /**
     * 创建播放器.
     * 如果已统计的播放器则取已初始化的
     */
    private fun createVideoPlayer() {
        // The previous player is paused and released before a new one replaces it.
        mVideoPlayer?.let {
            it.pause()
            it.release()
        }
        playerContainer.removeAllViews()
        // A player prepared in advance is reused and moved into playerContainer. Only when none is
        // available is a new SimplePlayer created in that container.
        var tempPlayer = AdvanceVideoPlayerManager.getPlayerAndReset()
        if (tempPlayer == null) {
            KLog.H(TAG, "createVideoPlayer, no advance video player to use")
            tempPlayer = SimplePlayer().apply {
                init(holderContainer.context, playerContainer, PlayerEnterRoomConfig.previewPlayerUseTextureView())
            }
        } else {
            KLog.H(TAG, "createVideoPlayer, use advance video player")
            tempPlayer.attachToContainer(playerContainer)
        }
        mVideoPlayer = tempPlayer
    }

    private fun initPlayer() {
        KLog.h(TAG, "===initIfNeed===")
        createVideoPlayer()
        //防止重新进行了player的初始化

        if (mPlayHelper == null) {
            // The lambda reads mVideoPlayer when it runs, so it starts whichever player is current
            // at that moment.
            mPlayHelper = VideoPlayHelper(null) {
                mVideoPlayer?.start()
            }
        } else {
            mPlayHelper!!.pauseMask()
        }

    }

    private fun playVideo(videoInfo: VideoInfo) {
        // playVideo can be reached from the asynchronous callback, so this guards against the
        // player having been handed off in onClick.
        if (mVideoPlayer == null) {
            return
        }
        // Cleared before attach so a line id left by an earlier video is not applied; the resume
        // position comes from VideoPositionManager.
        AdvanceVideoPlayerManager.setLineId(-1)
        AdvanceVideoPlayerManager.attach(mVideoPlayer as ISimpleVideoPlayer, videoInfo)
        KLog.H(TAG, "playVideo, play")
        // Playback resumes from the position VideoPositionManager holds for this video id.
        mVideoPlayer?.setDataSource(AdvanceVideoPlayerManager.getRateKey(), AdvanceVideoPlayerManager.getVideoDefinition(), VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo)
        mPlayHelper?.checkHyAuth(videoInfo)

    }

    private fun startVideo(data: NFTVListItem) {
        ArkUtils.send(NftvListItemWrapper(data))
        val vid = PUtil.parseVideoId(data)
        val videoInfo = VideoInfo().apply {
            lVid = vid
            vDefinitions = data.vDefinitions
        }
        val hasStream = ServiceCenter.getService(IVideoModule::class.java).videoInfoHasStream(videoInfo)
        KLog.H(TAG, "startPlay, mPlayerState:$mPlayerState, hasStream:$hasStream")
        initPlayer()
        mVideoPlayer?.addPlayerStateListener(mListener)
        mListener.onSlowAction()
        if (hasStream) {
            playVideo(videoInfo)
        } else {
            // The state is set to PLAYING before any stream exists. This makes stopVideo run its
            // full teardown and lets onClick treat the pending video as active.
            mPlayerState = PLAYER_STATE_PLAYING
            // The reply plays only if it has data, onStopPlay has not run since, and the same item
            // is still current.
            ServiceCenter.getService(IVideoModule::class.java).requestVideoInfo(vid) { status, videoDatas ->
                if (videoDatas != null && !hasStop && this.data === data) {
                    playVideo(videoInfo)
                }
            }
        }
    }

    /**
     * Set to false by onStartPlay and to true by stopVideo. The video info callback reads it.
     */
    private var hasStop = false

    private fun stopVideo(release: Boolean = true) {
        hasStop = true
        // If nothing was started, or it was already stopped, only the views are cleared, and no
        // listener or render callback fires.
        if (mPlayerState == PLAYER_STATE_INIT) {
            playerContainer.removeAllViews()
            return
        }
        KLog.H(TAG, "stopVideo,release=$release")
        previewPlayerLoadingHelper.hide()

        playerRenderStatus?.onRenderEnd()
        mPlayerState = PLAYER_STATE_INIT

        mVideoPlayer?.pause()


        // onClick passes false so the paused player stays usable after it is handed over.
        if (release) {
            mVideoPlayer?.release()
        }
        playerContainer.removeAllViews()
        mVideoPlayer?.removePlayerStateListener(mListener)
    }

    fun clearLoadingImage() {
        previewPlayerLoadingHelper.reset()
    }

    fun onClick() {
        mVideoPlayer?.apply {
            // The handoff only happens while playing or buffering. It also requires
            // videoUsePreviewPlayer to accept the current decode mode.
            if (mPlayerState == PLAYER_STATE_PLAYING || mPlayerState == PLAYER_STATE_BUFFERING) {
                PlayerEnterRoomConfig.setVideoPreviewPlay(true)
                if (PlayerEnterRoomConfig.videoUsePreviewPlayer(AdvanceVideoPlayerManager.isHardDecode())) {
                    //移除播放器并回收
                    stopVideo(false)
                    AdvanceVideoPlayerManager.setPlayer(this)
                    // Setting this to null keeps later createVideoPlayer or stopVideo calls from
                    // releasing the player that was handed over.
                    mVideoPlayer = null
                }
            }
        }
    }

    fun onStartPlay(data: NFTVListItem) {
        KLog.H(TAG, "onStartPlay:" + data.lVid)
        hasStop = false
        this.data = data
        // An item with a null sAction is stored, but nothing is cleared, shown or played.
        if (data.sAction != null) {
            playerContainer.removeAllViews()
            previewPlayerLoadingHelper.loadImage(data.sBigCoverUrl)
            startVideo(data)
        }
    }

    fun onStopPlay() {
        KLog.H(TAG, "onStopPlay")
        stopVideo()
    }
}
