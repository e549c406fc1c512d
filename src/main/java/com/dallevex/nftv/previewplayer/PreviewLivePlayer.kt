/*
 * Plays a live stream preview inside a list card, using image_container for the cover or loading
 * layer and video_container for the video. onStartPlay shows the cover and resolves an Intent for
 * the item's action through LiveActivateHelper. Only if that yields an Intent does it register as
 * a state listener, start the channel and enter the stream; onStopPlay undoes these steps. Render
 * start and end reach the optional IPlayerRenderStatus from the player callbacks and from stop.
 * The Intent is kept in mIntent, which startLive and stopLive both read, so it must be set or
 * cleared before they run.
 */
package com.dallevex.nftv.previewplayer

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.ActivityStateChecker
import app.core.ActivityUtils
import com.dallevex.nftv.player.live.api.StreamConfigHelper
import app.core.ChannelManager
import app.core.DeviceCapability
import app.core.LiveIntents
import app.core.LivePlayLauncher
import app.core.NftvListItemWrapper
import com.dallevex.oak.componentkit.service.ServiceCenter
import app.core.PlayerStateListenerAdapter
import com.dallevex.nftv.player.live.impl.player.PlayerHolderView
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.live.LiveActivateHelper
import com.dallevex.nftv.live.room.repositorys.ChannelRepository
import com.dallevex.nftv.live.status.HolderViewAlertHelper
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent
import com.dallevex.nftv.player.live.impl.liveinfo.data.LiveTicket
import com.dallevex.nftv.room.PlayerEnterRoomConfig

class PreviewLivePlayer(
    private val holderContainer: ViewGroup,
    private val isImmersionPlay: Boolean,
    private val playerRenderStatus: IPlayerRenderStatus?
) : PlayerStateListenerAdapter(), LiveActivateHelper.ILiveActivateChecker {
    companion object {
        const val TAG = "PreviewLivePlayer"
    }

    val loadingContainer: FrameLayout
    val playerContainer: FrameLayout
    /**
     * Set only through setIntent, the ILiveActivateChecker callback; it is cleared on each start
     * and by switchLiveBefore.
     */
    private var mIntent: Intent? = null
    /**
     * True from onStartPlay until onStopPlay, even when the item has no action and nothing plays;
     * exposed through isShow.
     */
    private var mShow = false
    /**
     * Both lateinit views are created in initLivePlayer, which runs from init, so they exist
     * before any other method runs.
     */
    private lateinit var mAlertHelper: HolderViewAlertHelper
    private lateinit var mPlayerHolderView: PlayerHolderView

    var data: NFTVListItem? = null
    override fun isShow() = mShow
    override fun getIntent() = mIntent


    init {
        // The !! means holderContainer must contain both image_container and video_container, or
        // construction throws.
        loadingContainer = holderContainer.findViewById<FrameLayout>(R.id.image_container)!!
        playerContainer = holderContainer.findViewById<FrameLayout>(R.id.video_container)!!
        initLivePlayer()
    }

    private fun initLivePlayer() {
        var activity = ActivityUtils.getActivity(holderContainer.context)
        // When the container's context does not resolve to an Activity, the app's top activity is
        // used for the PlayerHolderView.
        if (null == activity) {
            activity = BaseApp.gStack.topActivity as Activity
        }
        mAlertHelper = HolderViewAlertHelper(loadingContainer, false)
        mPlayerHolderView = PlayerHolderView(activity, playerContainer)
    }

    fun clearLoadingImage() {
        mAlertHelper.clearAlertView()
    }

    override fun setIntent(intent: Intent?) {
        mIntent = intent
    }

    /**
     * Clearing the intent changes the branch stopLive takes, because its ActivityStateChecker
     * checks receive mIntent.
     */
    fun switchLiveBefore() {
        mIntent = null
    }

    fun onStartPlay(data: NFTVListItem) {
        KLog.info(TAG, "onStartPlay, uid=${data.lUid}, action=${data.sAction}")
        this.data = data
        mShow = true
        val action = data.sAction
        // An item without an action only records data and mShow; no view is cleared and nothing
        // plays.
        if (action != null) {
            playerContainer.removeAllViews()
            mAlertHelper.showText(data.sBigCoverUrl)
            // Reset on every start; onClick sets it to true only while player 0L is playing.
            PlayerEnterRoomConfig.setLivePreviewPlay(false)
            // Cleared so startLive can tell whether checkIntent produced a new intent, instead of
            // reusing the previous item's.
            mIntent = null
            startLive(action)
        }
    }

    fun onStopPlay() {
        KLog.info(TAG, "onStopPlay")
        // Render end is also sent from onPlayEnd, so the listener can receive it twice for one
        // play.
        playerRenderStatus?.onRenderEnd()
        mShow = false
        mAlertHelper.disconnect()
        mAlertHelper.hideAll()
        // Removed before stopLive, using the same 0L id that startLive registered with.
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.removeStateChangedListener(0L, this)
        stopLive()
        playerContainer.removeAllViews()
    }

    override fun onPlayBegin(playerId: Long) {
        super.onPlayBegin(playerId)
        playerRenderStatus?.onRenderStart()
    }

    override fun onPlayEnd(playId: Long, uniqueId: Int) {
        super.onPlayEnd(playId, uniqueId)
        playerRenderStatus?.onRenderEnd()
    }

    fun onClick() {
        if (ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.isPlaying(0L)) {
            PlayerEnterRoomConfig.setLivePreviewPlay(true)
        }
    }

    private fun startLive(action: String) {
        LiveActivateHelper.checkIntent(this, action)
        // No intent means the action was not activated: the alert is disconnected and no listener,
        // channel or stream is started.
        if (mIntent == null) {
            KLog.info(TAG, "startLive intent is null!!!")
            mAlertHelper.disconnect()
            return
        }
        ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.addStateChangedListener(0L, this)
        DeviceCapability.getInstance().resetDecoder()
        ActivityStateChecker.toPid(0L)
        // Posts the current item on the event bus, falling back to an empty item when data is
        // null.
        ArkUtils.send(NftvListItemWrapper(data ?: NFTVListItem()))
        val channelManager = ChannelManager.getInstance()
        channelManager.startPlay(true)
        // Non-null here because of the early return above.
        val intent: Intent = mIntent!!
        val secondEnterTicket: LiveTicket = LiveIntents.exchangeTicket(intent)
        StreamConfigHelper.setServerLiveDefaultBitrate(data?.vStreamInfo)
        LivePlayLauncher.enterInSecond(intent, secondEnterTicket,
            data?.vStreamInfo, false, true, data?.sReportTraceId)
        mAlertHelper.connect()
        LiveActivateHelper.activateChannelPage(this, false)
        mPlayerHolderView.play()
        val channelRepository = ChannelRepository.getInstance()
        channelRepository.register()
    }

    private fun stopLive() {
        // ChannelManager is stopped only when none of the three ActivityStateChecker conditions
        // holds; the holder view is stopped and the repository unregistered in every case.
        if (ActivityStateChecker.doNotResetPlayerInHolder(mIntent)) {
            KLog.info(TAG, "to pid is same with current pid, and also is playing")
        } else if (ActivityStateChecker.enterLiveRoomFromPlayingHolder(mIntent)) {
            KLog.info(TAG, "to pid is same with current pid, but is not also playing or hardware")
        } else if (ActivityStateChecker.isToLiveRoom()) {
            KLog.info(TAG, "is to live room from recommend page")
        } else {
            ChannelManager.getInstance().stopPlay(true)
        }
        mPlayerHolderView.stop()
        ChannelRepository.getInstance().unregister()
    }

    /**
     * These three overrides answer LiveActivateHelper through ILiveActivateChecker: no heartbeat,
     * this tag, and an nftv source.
     */
    override fun needHeartbeat() = false

    override fun getTag() = TAG

    override fun sourceNftv() = true
}
