/*
 * Hosts a home-page preview player inside a FrameLayout, shows or hides three mask views and a
 * watermark over it, and reports when rendering starts and ends. setPlayData stores the item,
 * match id and tab name, then binds the item to PreviewPlayerHelper. The helper's start and stop
 * callbacks toggle this view's visibility and the GlobalState mode, and forward stops to
 * HomePreviewPlayerHelper. Event-bus handlers are live only between attach and detach, and
 * detaching also stops playback. The mask methods only have an effect once onFinishInflate has
 * looked up the views.
 */
package com.dallevex.nftv.previewplayer.immersion

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.NFTVMatchPageModule
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle
import com.dallevex.nftv.previewplayer.IPlayActionListener
import com.dallevex.nftv.previewplayer.IPlayerRenderStatus
import com.dallevex.nftv.previewplayer.PreviewPlayTimeReporter
import com.dallevex.nftv.previewplayer.PreviewPlayerHelper
import com.dallevex.nftv.room.RoomJumper
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import com.dallevex.nftv.event.Events.AppExitEvent
import app.core.GlobalState
import app.core.LiveMaskDecorate
import app.core.NftvListItemWrapper

class HomeImmersionPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), IFragmentSimpleLifeCycle, IPlayerRenderStatus {
    private var waterMark: LiveMaskDecorate? = null
    /**
     * Remembers that the left mask must stay hidden; showMask checks it, so the left mask stays
     * gone until showLeftMask clears the flag.
     */
    private var hideLeftMask = false
    private var item: NFTVListItem? = null
    private var maskViewTop: View? = null
    private var maskViewLeft: View? = null
    private var maskViewBottom: View? = null
    /**
     * On stop, HomePreviewPlayerHelper cancels its pending full-screen switch and leaves full
     * screen, and the watermark is hidden along with this view.
     */
    private val playerHelper = PreviewPlayerHelper(this, true, object : IPlayActionListener {
        override fun onStartPlay() {
            GlobalState.setModeActive()
            visibility = View.VISIBLE
        }

        override fun onStopPlay(onInVisibleToUser: Boolean) {
            GlobalState.resetMode()
            visibility = View.GONE
            HomePreviewPlayerHelper.onStopPlay(onInVisibleToUser)
            waterMark?.hide()
        }
    })
    /**
     * Stays empty until setPlayData runs; it is passed as-is to the play-time reports.
     */
    private var matchId: String = ""
    private var tabName: String?=null
    companion object {
        private const val TAG = "HomeImmersionPlayerView"
    }

    init {
        KLog.info(TAG,"HomeImmersionPlayerView init, playerHelper=$playerHelper")
        // Passes this view to the helper as its IPlayerRenderStatus, whose onRenderStart and
        // onRenderEnd below do the reporting.
        playerHelper.setPlayerRenderStatus(this)
    }
    private fun getCurLocation(): String {
        // If setPlayData has not run yet, tabName is null and the string starts with "null".
        return "$tabName/赛程大屏播放"
    }

    fun hideLeftMask() {
        hideLeftMask = true
        maskViewLeft?.visibility = View.GONE
    }

    fun hideMask() {
        maskViewTop?.visibility = View.GONE
        maskViewLeft?.visibility = View.GONE
        maskViewBottom?.visibility = View.GONE
        // The watermark is shown only when an item is bound, and it is keyed by that item's lUid.
        item?.also {
            waterMark?.showMask(it.lUid)
        }
    }

    fun isPlaying(): Boolean {
        return playerHelper.isPlaying()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onAppExitEvent(event: AppExitEvent) {
        // Stops without checking isPlaying, unlike stopPlay().
        playerHelper.stopPlay(source = "onAppExit")
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onAppForeGround(event: BaseApp.ForegroundEvent) {
        playerHelper.onAppForeGround(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.info(TAG,"onAttachedToWindow")
        // Paired with unregister in onDetachedFromWindow, so the @Subscribe handlers receive
        // events only while this view is attached.
        ArkUtils.register(this)
    }

    fun onClick(clickView: View?, auto: Boolean = false) {
        // The helper is notified even when no item is bound; entering the room needs an item.
        playerHelper.onClick()
        item?.also {
            RoomJumper.enterRoom(clickView, it, "MatchItemHolderClick")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.info(TAG,"onDetachedFromWindow")
        ArkUtils.unregister(this)
        // Goes through stopPlay, so it has an effect only when the player is playing.
        stopPlay()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        maskViewTop = findViewById(R.id.view_video_mask_top)
        maskViewLeft = findViewById(R.id.view_video_mask_left)
        maskViewBottom = findViewById(R.id.view_video_mask_bottom)
        // The !! makes inflation fail if the layout lacks watermark_layout.
        waterMark = LiveMaskDecorate(findViewById<FrameLayout>(R.id.watermark_layout)!!, false)
    }

    override fun onInVisibleToUser() {
        playerHelper.onInVisibleToUser()
        playerHelper.clearLoadingImage()
    }

    override fun onRenderEnd() {
        // Without a bound item, nothing is reported.
        val item = this.item ?: return
        PreviewPlayTimeReporter.reportPlayEnd(
            PUtil.isLiveType(item),
            this.item,
            this.matchId,
            getCurLocation()
        )
    }

    override fun onRenderStart() {
        // Called before the item check, so the full-screen timer is scheduled even when no item is
        // bound.
        HomePreviewPlayerHelper.onStartPlay()
        val item = this.item ?: return
        PreviewPlayTimeReporter.reportPlayStart(
            PUtil.isLiveType(item),
            this.item,
            this.matchId,
            getCurLocation()
        )
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onStopOtherAutoPlayEvent(event: NftvListItemWrapper) {
        // Another list item's auto-play announcement asks the helper to stop auto-play with that
        // item.
        playerHelper.stopAutoPlay(event.item)
    }

    override fun onVisibleToUser() {
        // The pager-selected flag is consumed once: the loading image is cleared, the flag is
        // reset, and playback is not resumed for this visibility change.
        if (HomePreviewPlayerHelper.visibleToUserByPagerSelected()) {
            playerHelper.clearLoadingImage()
            KLog.info(TAG, "onVisibleToUser, visibleToUserByPagerSelected")
            HomePreviewPlayerHelper.visibleToUserByPagerSelected(false)
            return
        }
        playerHelper.onVisibleToUser()
    }

    fun setPlayData(
        isVisibleToUser: Boolean,
        tabName: String,
        parentEntity: NFTVMatchPageModule,
        item: NFTVListItem
    ) {
        this.item = item
        matchId = parentEntity.lMatchId.toString()
        this.tabName = tabName
        // The mode is marked active before binding; the caller's visibility is passed through so
        // the helper can decide whether to play.
        GlobalState.setModeActive()
        playerHelper.bindData(item, true, visibleToUser = isVisibleToUser)
    }

    fun showLeftMask() {
        hideLeftMask = false
        maskViewLeft?.visibility = View.VISIBLE
    }

    fun showMask() {
        maskViewTop?.visibility = View.VISIBLE
        // The left mask reappears only if hideLeftMask has not been called since the last
        // showLeftMask.
        if (!hideLeftMask) {
            maskViewLeft?.visibility = View.VISIBLE
        }
        maskViewBottom?.visibility = View.VISIBLE
        waterMark?.hide()
    }

    fun stopPlay() {
        KLog.info(TAG, "stopPlay:playing=${playerHelper.isPlaying()}")
        // Guarded so that repeated calls, such as the one from detach, do nothing once playback
        // has stopped.
        if (playerHelper.isPlaying()) {
            KLog.info(TAG, "callback stopPlay")
            playerHelper.stopPlay(source = "stopPlay")
        }
    }

    fun switchLiveBefore() {
        playerHelper.switchLiveBefore()
    }
}
