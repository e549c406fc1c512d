/*
 * Drives preview playback for one list card, choosing PreviewLivePlayer or PreviewVideoPlayer by
 * the bound item's type and creating each lazily on first start. bindData sets the item and may
 * start playback; stopPlay, stopAutoPlay and the visibility callbacks stop it. When the card
 * leaves view, the stop sets stopByOnInVisibleToUser. onVisibleToUser restarts play only if
 * needResumePlay also holds, and onAppForeGround can veto that for one visibility cycle. isPlaying
 * records whether this helper started play and guards the listener and player stop calls.
 */
package com.dallevex.nftv.previewplayer

import android.view.ViewGroup
import app.core.ActivityStateChecker
import app.core.ActivityUtils
import app.core.VideoFragmentHelper
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.Variable
import com.dallevex.nftv.common.util.PUtil

class PreviewPlayerHelper(val holderContainer: ViewGroup,
                          val isImmersionPlay: Boolean,
                          val actionListener: IPlayActionListener? = null) {
    companion object {
        private const val TAG = "PreviewPlayerHelper"
    }

    /**
     * Set by PUtil.isLiveType at bind time; it sends every later call to exactly one of the two
     * players.
     */
    private var isLive = false
    private var isPlaying = false
    private var videoPlayer: PreviewVideoPlayer? = null
    private var livePlayer: PreviewLivePlayer? = null
    private var autoPlay = false
    /**
     * Set when play stops because the card left view, or by onClick; onVisibleToUser consumes it
     * to restart.
     */
    private var stopByOnInVisibleToUser = false
    /**
     * Cleared only by onAppForeGround; onVisibleToUser sets it back to true after each use.
     */
    private var needResumePlay = true
    private var visibleToUser = true
    private var data: NFTVListItem? = null
    private var mIPlayerRenderStatus: IPlayerRenderStatus? = null

    fun isAutoPlay() = autoPlay

    fun isPlaying() = isPlaying

    fun bindData(data: NFTVListItem, autoPlay: Boolean, visibleToUser: Boolean) {
        this.data = data
        isLive = PUtil.isLiveType(data)
        this.autoPlay = autoPlay
        this.visibleToUser = visibleToUser
        KLog.info(TAG, "bindData, isLive=${isLive}, autoPlay=${autoPlay}, visibleToUser=${visibleToUser}")
        // Autoplay begins only if the card is also visible; otherwise nothing plays until
        // startPlay is called.
        if (autoPlay && visibleToUser) {
            startPlay()
        }
    }

    fun clearLoadingImage() {
        if (this.isLive) {
            livePlayer?.clearLoadingImage()
        } else {
            videoPlayer?.clearLoadingImage()
        }
    }

    fun setPlayerRenderStatus(playerRenderStatus: IPlayerRenderStatus?) {
        this.mIPlayerRenderStatus = playerRenderStatus
    }

    fun startPlay() {
        KLog.info(TAG, "onStartPlay:isPlaying=$isPlaying, isLive=${isLive}, this=${this}")
        // Set even when data is null or has no action; nothing starts then, but a later stopPlay
        // still calls the listener and players.
        isPlaying = true
        data?.let {
            if (it.sAction != null) {
                Variable.homeListPreviewPlaying(true)
                actionListener?.onStartPlay()
                if (isLive) {
                    // Players are reused across binds, so each keeps the render status it was
                    // given when created.
                    if (livePlayer == null) {
                        livePlayer = PreviewLivePlayer(holderContainer, isImmersionPlay, mIPlayerRenderStatus)
                    }
                    livePlayer?.onStartPlay(it)
                } else {
                    if (videoPlayer == null) {
                        videoPlayer = PreviewVideoPlayer(holderContainer, mIPlayerRenderStatus)
                    }
                    videoPlayer?.onStartPlay(it)
                }
            }
        }
    }

    fun stopAutoPlay(item: NFTVListItem) {
        // Identity comparison: an equal but distinct item instance counts as a different item.
        val isItemEq = (this.data === item)
        KLog.info(TAG, "stopAutoPlay:autoPlay=${autoPlay}, isPlaying=${isPlaying}, isLive=${isLive}, sameItem=${isItemEq}")
        // Only an auto-playing helper yields; e.g. with autoPlay true, another item stops this
        // one, while the same instance leaves it playing.
        if (autoPlay && !isItemEq) {
            stopPlay(source = "stopAutoPlay")
        }
    }

    fun stopPlay(onInVisibleToUser: Boolean = false, source: String = "onInVisibleToUser") {
        KLog.info(TAG, "onStopPlay:isPlaying=$isPlaying, isLive=${isLive}, source=${source}, this=${this}")
        // Cleared on every call, even when this helper was not playing.
        Variable.homeListPreviewPlaying(false)
        if (isPlaying) {
            actionListener?.onStopPlay(onInVisibleToUser)

            if (isLive) {
                livePlayer?.onStopPlay()
            } else {
                videoPlayer?.onStopPlay()
            }
        }
        isPlaying = false
    }

    fun onClick(replayWhenVisibleToUser: Boolean = false) {
        KLog.info(TAG, "onClick:isLive=${isLive}, isPlaying=${isPlaying}, " +
                "replayWhenVisibleToUser=${replayWhenVisibleToUser}, this=${this}")
        // Marks the card so the next onVisibleToUser restarts play, provided needResumePlay is
        // still true.
        if (replayWhenVisibleToUser) {
            stopByOnInVisibleToUser = true
        }
        if (isLive) {
            livePlayer?.onClick()
        } else {
            videoPlayer?.onClick()
        }
    }

    fun onInVisibleToUser() {
        visibleToUser = false
        KLog.info(TAG, "onInVisibleToUser:isLive=${isLive}, isPlaying=${isPlaying}, stopByOnInVisibleToUser=${stopByOnInVisibleToUser}, this=${this}")
        // Only a helper that was playing is flagged for resume; the stop itself always runs.
        if (isPlaying) {
            stopByOnInVisibleToUser = true
        }
        stopPlay(true)
    }

    fun onVisibleToUser() {
        visibleToUser = true
        KLog.info(TAG, "onVisibleToUser:stopByOnInVisibleToUser=${stopByOnInVisibleToUser}, needResumePlay=${needResumePlay}, this=${this}")
        if (stopByOnInVisibleToUser && needResumePlay) {
            stopByOnInVisibleToUser = false
            startPlay()
        }
        // Restored after every call, so a veto from onAppForeGround covers only one return to
        // view.
        needResumePlay = true
    }

    fun onAppForeGround(event: BaseApp.ForegroundEvent) {
        // Always resume in foreground; otherwise only if neither check on the current activity holds
        needResumePlay = (event.foreground
                || (!ActivityStateChecker.hasPlayingFragmentAtThisActivity(ActivityUtils.getActivity(holderContainer.context))
                && !VideoFragmentHelper.isLivePlayIgnored(ActivityUtils.getActivity(holderContainer.context))))
        KLog.info(TAG, "onAppForeGround,mIsForeGround=${event.foreground},needResumePlay=${needResumePlay}")
    }

    /**
     * Only the live player has state to clear before a switch; nothing happens if it was never
     * created.
     */
    fun switchLiveBefore() {
        livePlayer?.switchLiveBefore()
    }
}
