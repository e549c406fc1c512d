/*
 * Plays a video item as a preview inside the station's player container and keeps loading and
 * error overlays in the loading container in step with the player. The state listener moves
 * mPlayerState among LOADING, PLAYING, ERROR and END, and stopping sets it back to STOP. startPlay
 * turns the item into a VideoInfo and makes it the current video info in IVideoModule, either at
 * once if it has streams or after a request. The binder registered in onVisibleToUser receives
 * that current info and hands it to playVideoInternal, which attaches it and sets the data source
 * from the saved position. onVisibleToUser must run before playback can start, and
 * onInVisibleToUser stops and unbinds. Positions are saved on stop, error and repeated clicks, and
 * removed when a video ends.
 */
package com.dallevex.nftv.tvstation.player

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.AdvanceVideoPlayerManager
import app.core.PlayNextHelper
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.SimplePlayer
import app.core.VideoPositionManager
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.Variable
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.room.PlayerEnterRoomConfig
import com.dallevex.nftv.tvstation.ITvStationContract
import com.dallevex.nftv.tvstation.R
import com.dallevex.nftv.tvstation.player.TvStationPlayerWrapper.Companion.END
import com.dallevex.nftv.tvstation.player.TvStationPlayerWrapper.Companion.ERROR
import com.dallevex.nftv.tvstation.player.TvStationPlayerWrapper.Companion.LOADING
import com.dallevex.nftv.tvstation.player.TvStationPlayerWrapper.Companion.PLAYING
import com.dallevex.nftv.tvstation.player.TvStationPlayerWrapper.Companion.STOP
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.api.player.ISimpleVideoPlayer
import com.dallevex.nftv.video.controller.VideoPlayHelper

internal class TvStationVideoPlayer(
    private val playerView: ITvStationContract.ITvStationPlayerView,
    private val playerWrapper: ITvStationContract.IPlayerWrapper
) : ITvStationPlayer {

    private var mVideoPlayer: ISimpleVideoPlayer? = null
    private var mPlayHelper: VideoPlayHelper? = null
    private var mLoadingView: View? = null
    private var mErrorHintText: TextView? = null
    private var mErrorView: View? = null
    private var mResume = false
    private var mCurrentVideoInfo: VideoInfo? = null
    /**
     * Starts at STOP, so resetStatus reports nothing and leaves the player untouched until a play
     * has begun.
     */
    private var mPlayerState: Int = STOP
    /**
     * The Int is passed by value, so the helper gets STOP at construction and does not see later
     * changes through this argument.
     */
    private var mPlayNextItemHelper = PlayNextHelper(this, playerView, mPlayerState)

    private val mListener: ISimpleVideoPlayer.PlayerStateListener =
        object : ISimpleVideoPlayer.PlayerStateListener(Any()) {

            override fun onSlowAction() {
                // LOADING lets a repeated click on the same item return early in startPlay instead
                // of restarting.
                mPlayerState = LOADING
                playerView.getLoadingContainer().visibility = View.VISIBLE
                playerView.getIndicatorView().visibility = View.GONE
                mErrorView?.visibility = View.GONE
                mLoadingView?.visibility = View.VISIBLE
            }

            override fun onErrorAction(errorCode: Int) {
                mPlayerState = ERROR
                playerView.getLoadingContainer().visibility = View.VISIBLE
                playerView.getIndicatorView().visibility = View.GONE
                mLoadingView?.visibility = View.GONE
                mErrorView?.visibility = View.VISIBLE
                mErrorHintText?.apply {
                    // Error code -20000 selects the user-facing hint; any other code, including
                    // the 0 sent when a video info request returns nothing, shows the default
                    // hint.
                    if (errorCode == -20000) {
                        setText(R.string.app_error_hint_user)
                    } else {
                        setText(R.string.app_error_hint_default)
                    }
                }
                // The position is saved before the end report, so a later retry of this video
                // resumes from where it failed.
                savePosition()
                playerWrapper.onEndPlay()
            }

            override fun onStartAction(extra: Int) {
                mPlayerState = PLAYING
                playerView.getLoadingContainer().visibility = View.GONE
                playerView.getIndicatorView().visibility = View.GONE
                // Scale mode is applied only once playback really starts, using the module's
                // current video info.
                mPlayHelper?.applyScaleMode(
                    ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo
                )
                playerWrapper.onStartPlaying()
            }

            override fun onEndAction() {
                super.onEndAction()
                mPlayerState = END
                ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo?.let {
                    // The saved position is dropped so the next play of this video starts from the
                    // beginning; after the end report the helper moves on to the next item.
                    VideoPositionManager.getInstance().removePosition(it.lVid)
                }
                playerWrapper.onEndPlay()
                mPlayNextItemHelper.playNext2(false)
            }
        }

    /**
     * Any previous player is paused and released before the container is cleared. A player handed
     * over by AdvanceVideoPlayerManager is reused and attached; otherwise a new SimplePlayer is
     * initialised into the same container. The listener is added to whichever player is used.
     */
    private fun createVideoPlayer() {
        mVideoPlayer?.let {
            it.pause()
            it.release()
        }
        playerView.getPlayerContainer().removeAllViews()
        var mediaPlayer = AdvanceVideoPlayerManager.getPlayerAndReset()
        if (mediaPlayer == null) {
            KLog.info(TAG, "createVideoPlayer, no advance video player to use")
            mediaPlayer = SimplePlayer()
            mediaPlayer.init(playerView.getContext(), playerView.getPlayerContainer())
        } else {
            KLog.info(TAG, "createVideoPlayer, use advance video player")
            mediaPlayer.attachToContainer(playerView.getPlayerContainer())
        }
        mediaPlayer.addPlayerStateListener(mListener)
        mVideoPlayer = mediaPlayer
    }

    /**
     * The loading view is inflated only once and then reused. It is added again on each call
     * because initIfNeed clears the loading container first.
     */
    private fun addLoadingView() {
        if (null == mLoadingView) {
            mLoadingView = LayoutInflater.from(playerView.getContext()).inflate(
                R.layout.app_mine_view_loading, playerView.getLoadingContainer(), false
            )
            val layoutParams = mLoadingView?.layoutParams
            layoutParams?.let {
                // The height is fixed from the w_280 dimension regardless of the container's size.
                it.height = BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.w_280)
            }
        }
        playerView.getLoadingContainer().addView(mLoadingView)
    }

    /**
     * The error view is built once in code and stays hidden until onErrorAction shows it;
     * mErrorHintText is kept so the hint can change per error code.
     */
    private fun addErrorView() {
        if (null == mErrorView) {
            mErrorView = LinearLayout(playerView.getContext()).apply {
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                gravity = Gravity.CENTER
                orientation = LinearLayout.VERTICAL

                val alertIcon = ImageView(playerView.getContext())
                alertIcon.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                alertIcon.setImageResource(R.drawable.img_error)
                addView(alertIcon)

                val errorHintText = TextView(playerView.getContext())
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topMargin =
                    BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.w_24)
                errorHintText.layoutParams = layoutParams
                errorHintText.setTextColor(BaseApp.gContext.resources.getColor(R.color.white_color))
                errorHintText.setText(R.string.app_error_hint_default)
                errorHintText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.w_32).toFloat()
                )
                mErrorHintText = errorHintText
                addView(errorHintText)
                visibility = View.GONE
            }
        }
        playerView.getLoadingContainer().addView(mErrorView)
    }

    override fun startPlay(playItem: NFTVListItem, sameWithPreviousType: Boolean, sameWithPreviousAction: Boolean) {
        KLog.infoFormat(
            TAG, "startPlay, sameWithPreviousType:%s, sameWithPrevious:%s, " +
                    "mPlayerState:%s", sameWithPreviousType, sameWithPreviousAction, mPlayerState
        )
        // Cancelling first stops a queued play-next from replacing the item that was just chosen.
        mPlayNextItemHelper.cancelPendingPlayNext()
        // 重复点击当前正在播放的视频，需要判断播放状态，是哪一种状态
        if (sameWithPreviousAction) {
            savePosition()
            if (mPlayerState == LOADING || mPlayerState == PLAYING) {
                return
            }
        }
        val vid = PUtil.parseVideoId(playItem)
        // A video id of zero or less does nothing, so the overlays and player stay as they were.
        if (vid > 0) {
            Variable.homeListPreviewPlaying(true)
            val videoInfo = VideoInfo()
            videoInfo.lVid = vid
            videoInfo.vDefinitions = playItem.vDefinitions
            // initIfNeed runs before onSlowAction because, after a type change, it is what
            // recreates the loading view that onSlowAction shows.
            initIfNeed(sameWithPreviousType)
            mListener.onSlowAction()
            // A VideoInfo that already has streams becomes current at once; otherwise a request is
            // made and the reply is handled in the callback.
            if (ServiceCenter.getService(IVideoModule::class.java).videoInfoHasStream(videoInfo)) {
                ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo = videoInfo
                mCurrentVideoInfo = videoInfo
            } else {
                ServiceCenter.getService(IVideoModule::class.java).requestVideoInfo(vid) { _, respVideoInfo ->
                    if (null == respVideoInfo) {
                        if (vid == videoInfo.lVid) {
                            mListener.onErrorAction(0)
                        }
                    } else {
                        // A reply is only used if its id matches the requested id. The locally
                        // built videoInfo, not the response object, is then set as current.
                        if (videoInfo.lVid == respVideoInfo.lVid) {
                            ServiceCenter.getService(IVideoModule::class.java).setCurrentVideoInfo(videoInfo)
                            mCurrentVideoInfo = videoInfo
                        }
                    }
                }
            }
        }
    }

    /**
     * 进入房间时停止预览，可复用时暂停并缓存播放器，否则直接停止
     */
    fun stopByEnterRoom() {
        // If the room can reuse the preview player, the status is reset, the listener is removed
        // so this object stops reacting, and the paused player is given to
        // AdvanceVideoPlayerManager. Otherwise playback is stopped and all bindings are dropped.
        PlayerEnterRoomConfig.setVideoPreviewPlay(true)
        val useCahce: Boolean =
            PlayerEnterRoomConfig.videoUsePreviewPlayer(AdvanceVideoPlayerManager.isHardDecode())
        if (useCahce) {
            resetStatus()
            mVideoPlayer?.removePlayerStateListener(mListener)
            mVideoPlayer?.pause()
            AdvanceVideoPlayerManager.setPlayer(mVideoPlayer)
        } else {
            onInVisibleToUser()
        }
    }

    /**
     * 停止播放
     */
    override fun stopPlay() {
        // Pause and release happen only when resetStatus reports a state other than STOP, so
        // calling stop twice releases once.
        if (resetStatus()) {
            mVideoPlayer?.pause()
            mVideoPlayer?.release()
        }
    }

    private fun resetStatus(): Boolean {
        // The preview-playing flag is cleared even when already stopped. The end report, pending
        // play-next cancellation and position save happen only on a real transition to STOP.
        Variable.homeListPreviewPlaying(false)
        if (mPlayerState == STOP) {
            return false
        }
        playerWrapper.onEndPlay()
        mPlayerState = STOP
        mPlayNextItemHelper.cancelPendingPlayNext()
        savePosition()
        return true
    }

    private fun unbind() {
        ArkUtils.unregister(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindErrorVideoInfo(this)
    }

    override fun onVisibleToUser(itSelfPlayType: Boolean, playItem: NFTVListItem?) {

        ArkUtils.register(this)
        // Resume is requested only when the wrapper says video is the active kind and an item
        // exists.
        mResume = itSelfPlayType && playItem != null
        KLog.info(TAG, "onVisibleToUser,mResume=$mResume")
        ServiceCenter.getService(IVideoModule::class.java).bindingCurrentVideoInfo(
            this, object : ViewBinder<TvStationVideoPlayer, VideoInfo>() {
                override fun bindView(
                    tvPlayerView: TvStationVideoPlayer?,
                    videoInfo: VideoInfo?
                ): Boolean {
                    var videoInfo = videoInfo
                    if (null == videoInfo) {
                        // A null argument falls back to the info kept by startPlay, so playback
                        // can still start.
                        videoInfo = mCurrentVideoInfo
                    }
                    if (null != videoInfo) {
                        // When resuming and the incoming info is a different video, this player's
                        // own info is pushed back to the module and this callback plays nothing.
                        if (mResume && null != mCurrentVideoInfo && mCurrentVideoInfo!!.lVid != videoInfo.lVid) {
                            ServiceCenter.getService(IVideoModule::class.java)
                                .setVideoInfo(mCurrentVideoInfo)
                            return false
                        }
                        val finalVideoInfo = videoInfo
                        playVideoInternal(finalVideoInfo, mResume)
                        // Cleared after the first play, so later deliveries of current info play
                        // without recreating the player.
                        mResume = false
                    }
                    return false
                }
            })

        ServiceCenter.getService(IVideoModule::class.java).bindErrorVideoInfo(
            this,
            object : ViewBinder<TvStationVideoPlayer, Int>() {
                override fun bindView(tvVideoPlayer: TvStationVideoPlayer?, error: Int?): Boolean {
                    KLog.debugFormat(TAG, "error:%s", error)
                    // Only positive error codes reach onErrorAction; zero and negative values are
                    // logged and ignored.
                    if (error!! > 0) {
                        mListener.onErrorAction(error)
                    }
                    return false
                }
            })

    }

    override fun onInVisibleToUser() {
        stopPlay()
        unbind()
    }

    private fun initIfNeed(sameWithPreviousType: Boolean) {
        // A change of kind rebuilds both overlays, clears the watermark container and creates a
        // fresh player; the same kind keeps them.
        if (!sameWithPreviousType) {
            KLog.info(TAG, "===initIfNeed===")
            playerView.getLoadingContainer().removeAllViews()
            playerView.getWaterMarkContainer().removeAllViews()
            playerView.getLoadingContainer().visibility = View.VISIBLE
            addLoadingView()
            addErrorView()
            createVideoPlayer()
        }
        if (null == mPlayHelper) {
            // The helper is created once; its callback starts whichever player mVideoPlayer holds
            // when it fires.
            mPlayHelper = VideoPlayHelper(playerView.getWaterMarkContainer()
            ) { playContent ->
                if (null != mVideoPlayer) {
                    mVideoPlayer!!.start()
                }
            }
        } else if (!sameWithPreviousType) {
            // On a later type change the existing helper's mask is paused instead of building a
            // new helper.
            mPlayHelper!!.pauseMask()
        }
    }

    /**
     * 保存视频位置信息
     */
    fun savePosition() {
        mVideoPlayer?.apply {
            // A position of zero or less, or no current video info, saves nothing, so a stored
            // position is not overwritten by 0.
            if (position > 0) {
                mCurrentVideoInfo?.let {
                    VideoPositionManager.getInstance().savePosition(it.lVid, position)
                }
            }
        }
    }

    private fun playVideoInternal(videoInfo: VideoInfo, resume: Boolean) {
        KLog.info(
            TAG,
            "playVideoInternal, resume=$resume, mVideoPlayer not null:" + (mVideoPlayer != null)
        )
        val videoPlayer = mVideoPlayer ?: return
        // Clears the line id before attaching, so the saved rate is used for this video.
        AdvanceVideoPlayerManager.setLineId(-1)
        AdvanceVideoPlayerManager.attach(videoPlayer, videoInfo)
        // On resume a new player is created after attach, so the setDataSource call below goes to
        // that new player through mVideoPlayer, not to the local videoPlayer. Without resume, the
        // scale state is reset.
        if (resume) {
            mListener.onSlowAction()
            createVideoPlayer()
        } else {
            mPlayHelper?.resetScaleState()
        }
        KLog.info(TAG, "playVideoInternal, play")
        // Playback starts at the position saved for this video id.
        mVideoPlayer?.setDataSource(
            AdvanceVideoPlayerManager.getRateKey(), AdvanceVideoPlayerManager.getVideoDefinition(),
            VideoPositionManager.getInstance().getPosition(videoInfo.lVid), videoInfo
        )
        // checkHyAuth runs only on the non-resume path.
        if (!resume) {
            mPlayHelper?.apply {
                checkHyAuth(videoInfo)
            }
        }
    }

    companion object {
        private const val TAG = "TvStationVideoPlayer"
    }
}
