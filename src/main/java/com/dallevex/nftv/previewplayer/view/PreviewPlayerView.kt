/*
 * Hosts a list card's inline preview player. setPlayData binds an item, and its iPreviewPlayType
 * decides whether the card never plays (0), plays without focus (1) or plays after focus (2);
 * focus changes then post or cancel a delayed start on the main handler. The focus, click and
 * detach paths share the posted runnable, the hasCallbacks flag and the focused field, so any path
 * that cancels the start also clears the flag. While attached, the view listens on the event bus
 * to stop on app exit or page change, and to stop other auto plays after a click. Render callbacks
 * from PreviewPlayerHelper report play start and end, tagged with a location chosen from the
 * holder type.
 */
package com.dallevex.nftv.previewplayer.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.common.PlayAtCurrentActivityHelper
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.list.item.preview.ListItemPreviewLargeTwoHolder
import com.dallevex.nftv.list.item.preview.LiveCardLargeNoPlayItemHolderNew
import com.dallevex.nftv.list.item.preview.RecommendPlayerDynamicItemHolder
import com.dallevex.nftv.match.main.holder.MatchSingleItemHolder
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.previewplayer.IFragmentSimpleLifeCycle
import com.dallevex.nftv.previewplayer.IPlayHolder
import com.dallevex.nftv.previewplayer.IPlayerRenderStatus
import com.dallevex.nftv.previewplayer.PreviewPlayTimeReporter
import com.dallevex.nftv.previewplayer.PreviewPlayerHelper
import com.dallevex.nftv.room.PlayerEnterRoomConfig
import com.dallevex.nftv.ui.view.marquee.TvMarqueeFrameLayout
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.core.ActivityStateChecker
import app.core.ActivityUtils
import com.dallevex.nftv.event.Events.AppExitEvent
import com.dallevex.nftv.event.Events.BeforePagerSelected
import app.core.LiveMaskDecorate2
import app.core.NftvListItemWrapper
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.VideoFragmentHelper

class PreviewPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TvMarqueeFrameLayout(context, attrs, defStyleAttr), IPlayerRenderStatus {
    /**
     * Created together with this view; init also sets the view as its render status listener, so
     * onRenderStart and onRenderEnd receive callbacks.
     */
    private val playerHelper: PreviewPlayerHelper = PreviewPlayerHelper(this, false)
    private val activityHelper: PlayAtCurrentActivityHelper = PlayAtCurrentActivityHelper()
    private var item: NFTVListItem? = null

    /**
     * Delay in milliseconds before a focused card starts playing; setPlayData sets it to the
     * configured value for playable items and to 0 for type 0 items.
     */
    private var focusCallbackTime: Long = 0

    /**
     * Read once from dynamic config key key_focus_auto_play_time, or 400 when unset.
     */
    private var focusCallbackConfigTime: Long = 0

    /**
     * True while the start runnable is posted and has neither run nor been removed; onClick uses
     * it to tell a pending start from a running one.
     */
    private var hasCallbacks = false

    private var mPosition = 0

    private var playHolder: IPlayHolder? = null

    /**
     * 强制禁止自动播放
     */
    private var forceDisableAutoPlay = false

    /**
     * Latest focus state from onFocusChanged, read again by startPlay when the delayed runnable
     * fires.
     */
    @Volatile private var focused = false

    /**
     * Elvis binds tighter than ==, so a null item counts as focus-play (type 2) here.
     */
    private val isFocusPlay: Boolean
        get() = item?.iPreviewPlayType ?: 2 == 2

    /**
     * A null item also counts as no-play, so onFocusChanged ignores focus until setPlayData binds
     * an item.
     */
    private val isNoPlay: Boolean
        get() = item?.iPreviewPlayType ?: 0 == 0

    init {
        KLog.H(TAG, "PreviewPlayerView init, playerHelper=$playerHelper")
        playerHelper.setPlayerRenderStatus(this)
        focusCallbackConfigTime = ServiceCenter.getService(IDynamicConfigModule::class.java).getLong("key_focus_auto_play_time", 400)
    }

    /**
     * Maps the holder's class to the location label used in play-time reports; any other holder
     * gives an empty label.
     */
    private fun getCurLocation(): String {
        val curHolder = playHolder
        return when {
            curHolder is ListItemPreviewLargeTwoHolder -> "推荐/为你推荐卡片"
            curHolder is RecommendPlayerDynamicItemHolder || curHolder is LiveCardLargeNoPlayItemHolderNew -> "推荐/推荐大卡"
            curHolder is MatchSingleItemHolder -> "赛事专题页/中间大卡播放"
            else -> ""
        }
    }


    /**
     * Clears the pending flag first, so a later onClick treats playback as already started.
     */
    private val runnable = Runnable {
        hasCallbacks = false
        startPlay()
    }

    /**
     * Starts only when the player is not already playing and the view is still focused, and skips
     * when the activity already shows a playing fragment or ignores live play. It registers
     * mLifeCycle with the holder's host before starting, so visibility changes can pause and
     * resume the player, then notifies the holder.
     */
    private fun startPlay() {
        KLog.J(TAG, "startPlay:playing=%s, focused=%s", playerHelper.isPlaying(), focused)
        if (playerHelper.isPlaying()) {
            // 已经开始播放
            return
        }
        if (this.focused) {
            val activity = ActivityUtils.getActivity(context)
            if (ActivityStateChecker.hasPlayingFragmentAtThisActivity(activity) || VideoFragmentHelper.isLivePlayIgnored(activity)) {
                //判断是否已经进入了房间
                KLog.H(TAG, "maybe has enter play room, ignore it")
                return
            }
            KLog.H(TAG, "callback startPlay")
            val curHost = playHolder?.getHost()
            curHost?.fragmentSimpleLifeCycle(mLifeCycle, true)
            playerHelper.startPlay()
            // 回调
            item?.let {
                playHolder?.onStartPlay(it)
            }
        }
    }

    /**
     * Takes effect on the next setPlayData, which rewrites a playable item's type to 2 so it waits
     * for focus.
     */
    fun forceDisableAutoPlay() {
        forceDisableAutoPlay = true
    }

    /**
     * Notifies the holder only when something was actually playing.
     */
    private fun stopPlay() {
        KLog.J(TAG, "stopPlay:playing=%s, focused=%s", playerHelper.isPlaying(), focused)
        if (playerHelper.isPlaying()) {
            KLog.H(TAG, "callback stopPlay")
            playerHelper.stopPlay(false, "stopPlay")
            // 回调
            item?.let {
                playHolder?.onStopPlay(it)
            }
        }
    }

    fun isAutoPlay(): Boolean {
        return playerHelper.isAutoPlay()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onAppExitEvent(event: AppExitEvent) {
        playerHelper.stopPlay(false, "onAppExit")
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onAppForeGround(event: BaseApp.ForegroundEvent) {
        playerHelper.onAppForeGround(event)
    }

    /**
     * Registers on the event bus; onDetachedFromWindow unregisters, so events arrive only while
     * attached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        KLog.H(TAG, "onAttachedToWindow")
        hasCallbacks = false
        ArkUtils.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onBeforePagerSelected(event: BeforePagerSelected) {
        KLog.H(TAG, "onBeforePagerSelected")
        playerHelper.stopPlay(false, "onBeforePagerSelected")
    }

    /**
     * With a start still pending, the click cancels it and broadcasts the item, which every
     * attached PreviewPlayerView receives in onStopOtherAutoPlayEvent. It then attaches the
     * lifecycle and passes true to playerHelper.onClick. An unbound view sends an empty
     * NFTVListItem.
     */
    fun onClick() {
        if (hasCallbacks) {
            hasCallbacks = false
            BaseApp.gMainHandler.removeCallbacks(runnable)
            ArkUtils.send(NftvListItemWrapper(item ?: NFTVListItem()))
            playHolder?.getHost()?.fragmentSimpleLifeCycle(mLifeCycle, true)
            playerHelper.onClick(true)
        } else {
            playerHelper.onClick()
        }
    }

    /**
     * Cancels any pending start before unregistering and detaching the lifecycle, so the runnable
     * cannot fire after detach; stopPlay then ends playback and notifies the holder.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        KLog.H(TAG, "onDetachedFromWindow")
        hasCallbacks = false
        BaseApp.gMainHandler.removeCallbacks(runnable)
        ArkUtils.unregister(this)
        playHolder?.getHost()?.fragmentSimpleLifeCycle(mLifeCycle, false)
        stopPlay()
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        if (isNoPlay) {
            return
        }

        // With a zero delay and the player running, the focus change is dropped without updating
        // focused.
        if (focusCallbackTime == 0L) {
            if (playerHelper.isPlaying()) {
                return
            }
        }

        this.focused = focused

        KLog.H(TAG, "onFocusChanged:$focused, isPlaying:${playerHelper.isPlaying()}, view:${if (focused) this.toString() else "no focus"}")
        if (focused) {
            if (playerHelper.isPlaying()) {
                return
            }
            // Example: with the default 400 ms config, holding focus for 400 ms runs startPlay;
            // losing focus earlier removes the runnable, and nothing plays.
            BaseApp.gMainHandler.postDelayed(runnable, focusCallbackTime)
            hasCallbacks = true
        } else {
            hasCallbacks = false
            // Only focus-play items (type 2) stop on blur; type 1 items keep playing without
            // focus.
            if (isFocusPlay) {
                playerHelper.stopPlay(false, "focus gain")
            }
            BaseApp.gMainHandler.removeCallbacks(runnable)
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLiveMarkPlayFinish(event: LiveMaskDecorate2.TimedValue) {
        val curItem = item
        // Matches when the bound live item's lUid equals the event's timestamp field, and passes
        // the event's count to the holder.
        if (curItem != null && PUtil.isLiveType(curItem) && curItem.lUid == event.timestamp) {
            playHolder?.onLiveMarkPlayFinish(curItem, event.count)
        }
    }

    override fun onRenderEnd() {
        val item1 = item
        if (item1 != null && playHolder != null) {
            // Reports only when both an item and a holder are bound by setPlayData.
            PreviewPlayTimeReporter.reportPlayEnd(PUtil.isLiveType(item1), item, "", getCurLocation())
        }
    }

    override fun onRenderStart() {
        val item1 = item
        if (item1 != null && playHolder != null) {
            PreviewPlayTimeReporter.reportPlayStart(PUtil.isLiveType(item1), item, "", getCurLocation())
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onStopOtherAutoPlayEvent(event: NftvListItemWrapper) {
        playerHelper.stopAutoPlay(event.item)
    }

    /**
     * Registered with the holder's host in startPlay, in onClick and for type 1 items in
     * setPlayData; playerHelper resumes on visibility only when activityHelper.onVisibleToUser
     * returns true.
     */
    private val mLifeCycle = object : IFragmentSimpleLifeCycle {
        override fun onInVisibleToUser() {
            activityHelper.onInVisibleToUser(context)
            playerHelper.onInVisibleToUser()
        }

        override fun onVisibleToUser() {
            if (activityHelper.onVisibleToUser()) {
                playerHelper.onVisibleToUser()
            }
        }
    }

    /**
     * Must run before focus can start a preview, since it sets item and focusCallbackTime. A
     * forced disable changes the passed item's own iPreviewPlayType to 2.
     */
    fun setPlayData(holder: IPlayHolder, item: NFTVListItem, position: Int) {
        this.playHolder = holder
        this.item = item
        mPosition = position
        if (item.iPreviewPlayType != 0) {
            if (forceDisableAutoPlay) {
                item.iPreviewPlayType = 2
            }
            val isNeedAutoPlayWithoutFocus = item.iPreviewPlayType == 1
            focusCallbackTime = focusCallbackConfigTime
            // Type 1 plays without focus, so it hooks into host visibility right away and turns
            // off focused scaling.
            if (isNeedAutoPlayWithoutFocus) {
                holder.getHost()?.fragmentSimpleLifeCycle(mLifeCycle, true)
                setFocusedScale(false)
            } else {
                setFocusedScale(PlayerEnterRoomConfig.focusedScale())
            }
            // Host visibility defaults to false when the holder has no host.
            playerHelper.bindData(item, isNeedAutoPlayWithoutFocus, holder.getHost()?.isVisibleToUser ?: false)
        } else {
            // Type 0 never plays: drop the delay, unhook from the host lifecycle and keep focus
            // scaling on.
            focusCallbackTime = 0L
            holder.getHost()?.fragmentSimpleLifeCycle(mLifeCycle, false)
            setFocusedScale(true)
        }
    }

    companion object {
        private const val TAG = "PreviewPlayerView"
    }
}
