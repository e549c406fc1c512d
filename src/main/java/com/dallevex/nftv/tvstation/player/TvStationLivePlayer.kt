/*
 * Plays a live room inside the TV station page's player area and tells the wrapper when playback
 * starts and ends. startPlay resolves the item's sAction URI into an intent through
 * LiveActivateHelper, then joins the channel and starts the holder view on the main thread.
 * stopPlay and the event-bus handler onLivingStatusChanged end playback. mPlayerState ties these
 * together: startPlay skips repeats while it is 0 or 1, stopPlay does nothing beyond cancelling
 * play-next once it is 3, and isShow reports false only at 3. onVisibleToUser and
 * onInVisibleToUser register and unregister the event bus and ChannelRepository.
 */
package com.dallevex.nftv.tvstation.player

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import app.core.ActivityStateChecker
import app.core.ChannelManager
import app.core.LiveIntents
import app.core.LiveMaskDecorate
import app.core.LivePlayLauncher
import app.core.LivingRoomState
import app.core.PlayNextHelper
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.live.LiveActivateHelper
import com.dallevex.nftv.live.room.repositorys.ChannelRepository
import com.dallevex.nftv.live.status.HolderViewAlertHelper
import com.dallevex.nftv.live.status.LivingStatus
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveTicket
import com.dallevex.nftv.player.live.impl.player.PlayerHolderView
import com.dallevex.nftv.tvstation.ITvStationContract
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class TvStationLivePlayer(
    private val playerView: ITvStationContract.ITvStationPlayerView,
    private val playerWrapper:ITvStationContract.IPlayerWrapper) :ITvStationPlayer,
    LiveActivateHelper.ILiveActivateChecker {
    companion object{
        const val TAG = "TvStationLivePlayer"
    }

    // 0: playing (also the initial value), 1: entering the room, 3: stopped
    private var mPlayerState: Int = 0
    private var mIntent: Intent? = null
    private var mAlertHelper: HolderViewAlertHelper? = null
    private var mPlayerHolderView: PlayerHolderView? = null
    private var mMaskDecorate: LiveMaskDecorate? = null

    private var mPlayNextItemHelper: PlayNextHelper = PlayNextHelper(this, playerView, 1)

    /**
     * Playback starts here only when itSelfPlayType is true and an item is given. Because true is
     * passed for sameWithPreviousAction, startPlay returns at once unless mPlayerState is 3, as it
     * is right after a stop.
     */
    override fun onVisibleToUser(itSelfPlayType: Boolean, playItem: NFTVListItem?) {
        ArkUtils.register(this)
        ChannelRepository.getInstance().register()
        if (itSelfPlayType){
            playItem?.apply {
                mAlertHelper?.connect()
                startPlay(this,true,true)
            }
        }
    }

    override fun onInVisibleToUser() {
        ArkUtils.unregister(this)
        ChannelRepository.getInstance().unregister()
        stopPlay()
    }

    override fun isShow(): Boolean = mPlayerState != 3

    override fun startPlay(playItem: NFTVListItem, sameWithPreviousType:Boolean,sameWithPreviousAction: Boolean) {
        KLog.J(TAG, "startPlay, sameWithPreviousType:%s, sameWithPrevious:%s, mPlayerState:%s",sameWithPreviousType,sameWithPreviousAction, mPlayerState)
        // A repeat request for the same item is ignored while the room is being entered (1) or
        // playing (0); after a stop (3) the same item plays again.
        if (sameWithPreviousAction && (mPlayerState == 1 || mPlayerState == 0)) {
            return
        }
        mPlayNextItemHelper.cancelPendingPlayNext()
        playerView.indicatorView.visibility = View.GONE
        checkPlayer(sameWithPreviousType)
        // mIntent is cleared first, so the check below sees only an intent set through setIntent
        // during checkIntent. If none is set, the method returns with mPlayerState unchanged.
        switchLiveBefore()
        val url = Uri.parse(playItem.sAction)
        LiveActivateHelper.checkIntent(this, url)
        if (mIntent == null) {
            return
        }
        mPlayerState = 1
        ActivityStateChecker.toPid(0L)
        ChannelManager.getInstance().prepareChannel(false)
        // Entering the room is posted to the main thread. The intent is exchanged for a ticket,
        // and its presenter uid goes to ChannelRepository before the stream is launched. The
        // holder view is then started and the mask is shown for the live info's presenter uid.
        KHandlerThread.runOnMainThread({
            val ticket: ILiveTicket = LiveIntents.exchangeTicket(mIntent)
            ChannelRepository.getInstance().updateChannelPid(ticket.presenterUid)
            LivePlayLauncher.enterInSecond(
                mIntent,
                ticket,
                playItem.vStreamInfo,
                false,
                true,
                playItem.sReportTraceId
            )
            LiveActivateHelper.activateChannelPage(this@TvStationLivePlayer, false)
            mPlayerHolderView?.play()
            mMaskDecorate?.showMask(ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid)
        })
    }

    override fun stopPlay() {
        // Pending play-next is cancelled even when already stopped; in state 3 this is the only
        // work done.
        mPlayNextItemHelper.cancelPendingPlayNext()
        if (mPlayerState == 3) {
            return
        }
        playerWrapper.onEndPlay()
        mAlertHelper?.disconnect()
        mPlayerState = 3
        // The channel is left only when ActivityStateChecker does not ask to keep the player for
        // this intent.
        if (ActivityStateChecker.doNotResetPlayerInHolder(mIntent)) {
            KLog.H(TAG, "tvStation to pid is same with current pid")
        } else {
            ChannelManager.getInstance().leaveChannel(true)
        }
        mPlayerHolderView?.stop()
        mMaskDecorate?.cancelRequest()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLivingStatusChanged(statusChanged: LivingRoomState) {
        val livingStatus = statusChanged.livingStatus
        KLog.J(TAG, "onLivingStatusChanged, %s, this = %s", statusChanged.livingStatus, statusChanged.tag)
        // Each listed end or failure status moves to state 3 and tells the wrapper playback ended,
        // so a later stopPlay returns right after cancelling play-next. Live_Stopped also asks the
        // helper to play the next item. Video_Start moves to state 0 and tells the wrapper playing
        // began. All other statuses are ignored.
        when (livingStatus) {
            LivingStatus.No_Living, LivingStatus.Channel_Failed, LivingStatus.Live_Anchor_Diving, LivingStatus.Video_Stop_Mobile, LivingStatus.Video_Stop_Not_Mobile, LivingStatus.NetWorkUnavailable, LivingStatus.NoSupport, LivingStatus.Video_Loading_from_user, LivingStatus.Live_Stopped -> {
                mPlayerState = 3
                playerWrapper.onEndPlay()
                if (statusChanged.livingStatus == LivingStatus.Live_Stopped) {
                    mPlayNextItemHelper.playNext2(true)
                }
            }
            LivingStatus.Video_Start -> {
                mPlayerState = 0
                playerWrapper.onStartPlaying()
            }
            else -> {
            }
        }
    }

    /**
     * When the type differs from the previous one, the three containers are emptied and the alert
     * helper reconnects if it exists. The alert helper and holder view are created together only
     * while the alert helper is null, and the mask decorate likewise, so later calls reuse them.
     */
    private fun checkPlayer(sameWithPreviousType:Boolean) {
        if (!sameWithPreviousType) {
            playerView.loadingContainer.removeAllViews()
            playerView.playerContainer.removeAllViews()
            playerView.waterMarkContainer.removeAllViews()
            mAlertHelper?.connect()
        }
        if (mAlertHelper == null) {
            mAlertHelper = HolderViewAlertHelper(playerView.loadingContainer, false)
            mPlayerHolderView = PlayerHolderView(playerView.context, playerView.playerContainer)
        }
        if (mMaskDecorate == null) {
            mMaskDecorate = LiveMaskDecorate(playerView.waterMarkContainer, false)
        }
    }

    /**
     * The parameter shadows the playerView property; only the passed view is cleared, on the main
     * thread, after this player stops receiving bus events.
     */
    fun preEnterPlayRoom(playerView: ViewGroup) {
        ArkUtils.unregister(this)
        KHandlerThread.runOnMainThread { playerView.removeAllViews() }
    }

    override fun getIntent(): Intent? = mIntent

    /**
     * startPlay gets its intent through this setter during the checkIntent call; switchLiveBefore
     * is the only other writer of mIntent.
     */
    override fun setIntent(intent: Intent?) {
        mIntent = intent
    }

    override fun getTag(): String = TAG

    override fun needHeartbeat(): Boolean = false

    override fun sourceNftv(): Boolean = true

    /**
     * startPlay calls this before each check, so an intent from an earlier item is not reused.
     */
    fun switchLiveBefore() {
        mIntent = null
    }
}
