/*
 * Routes each TV-station list item to either the video preview player or the live preview player
 * and stops the other, so only one of them plays at a time. mIsVideoType records the active kind
 * and stays null until the first startPlay. Before delegating, startPlay checks two things:
 * whether the kind matches the previous item and whether the item itself is the same. The chosen
 * player uses these to decide whether to rebuild its views or ignore a repeated click. Start and
 * end reports use the stored item and position. Visibility changes go to both players and register
 * or unregister this object on the event bus.
 */
package com.dallevex.nftv.tvstation.player

import android.view.View
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.RoomJumper
import com.dallevex.nftv.tvstation.ITvStationContract
import com.dallevex.nftv.tvstation.TvStationPlayTimeReporter
import com.dallevex.nftv.video.api.IVideoModule

class TvStationPlayerWrapper(private val playerView: ITvStationContract.ITvStationPlayerView) :
    ITvStationContract.IPlayerWrapper {

    private val mVideoPlayer = TvStationVideoPlayer(playerView, this)
    private val mLivePlayer = TvStationLivePlayer(playerView, this)
    private var mVisibleToUser = false
    private val mReporter = TvStationPlayTimeReporter()
    private var mPosition = 0
    private var mPlayItem: NFTVListItem? = null

    /**
     * 是否时视频类型
     */
    private var mIsVideoType: Boolean? = null
    /**
     * Both isVideoType and isLiveType are false while mIsVideoType is null, so before any play
     * neither player is told it is the active one.
     */
    private val isVideoType: Boolean
        get() = mIsVideoType == true
    private val isLiveType: Boolean
        get() = mIsVideoType == false


    init {
        mVisibleToUser = true
    }

    override fun startPlay(playItem: NFTVListItem, position: Int, needReportPreEnd: Boolean): Boolean {
        val isVideoType = PUtil.isVideoType(playItem)
        // Compared before mIsVideoType is overwritten; on the first call it is false because null
        // never equals a Boolean, which makes the chosen player build its views.
        val sameWithPreviousType = mIsVideoType == isVideoType
        // The end report runs while mPlayItem and mPosition still hold the previous item, so it
        // describes what was playing, not the new item.
        if (needReportPreEnd) {
            onEndPlay()
        }
        mIsVideoType = isVideoType
        KLog.info(TAG, "startPlay:isLiveType=$isLiveType")
        // Uses NFTVListItem equality; the child player gets this flag and, for a repeated click,
        // may keep playing instead of restarting.
        val sameWithPrevious = playItem == mPlayItem
        mPlayItem = playItem
        mPosition = position
        if (isLiveType) {
            mVideoPlayer.stopPlay()
            mLivePlayer.startPlay(playItem, sameWithPreviousType, sameWithPrevious)
        } else {
            mLivePlayer.stopPlay()
            mVideoPlayer.startPlay(playItem, sameWithPreviousType, sameWithPrevious)
        }

        // True means the live player was chosen; on the first call with a video item this is
        // false.
        return isLiveType
    }

    override fun onVisibleToUser() {
        KLog.info(TAG, "onVisibleToUser,isLiveType=$isLiveType")
        mVisibleToUser = true
        // Each player receives whether it is the active kind, so only the one matching the last
        // started item resumes; both get the item, which may be null if nothing was played yet.
        mLivePlayer.onVisibleToUser(isLiveType, mPlayItem)
        mVideoPlayer.onVisibleToUser(isVideoType, mPlayItem)
        ArkUtils.register(this)
    }

    override fun onInVisibleToUser() {
        KLog.info(TAG, "onInVisibleToUser")
        mVisibleToUser = false
        mLivePlayer.onInVisibleToUser()
        mVideoPlayer.onInVisibleToUser()
        ArkUtils.unregister(this)
    }

    override fun jumpRoom(clickView: View) {
        // 跳转直播间或者视频间
        mPlayItem?.let { playItem ->
            if (isLiveType) {
                mLivePlayer.preEnterPlayRoom(playerView.getPlayerContainer())
                RoomJumper.enterRoom(clickView, playItem, TAG)
                val presenterUid =
                    ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid
                // The click event is only reported when the live info module holds a positive
                // presenter uid; otherwise the jump still happens without a report.
                if (presenterUid > 0) {
                    ReportUtil2.reportEventWithProperty(
                        "usr/click/tvstation/fullscreen",
                        "uid",
                        "$presenterUid"
                    )
                }
            } else {
                mVideoPlayer.stopByEnterRoom()
                RoomJumper.enterRoom(clickView, playItem, TAG)
                val videoInfo =
                    ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo
                videoInfo?.let {
                    val vid = videoInfo.lVid
                    // As on the live path, only a positive video id is reported; a null current
                    // video info skips the report entirely.
                    if (vid > 0) {
                        ReportUtil2.reportEventWithProperty(
                            "usr/click/tvstation/fullscreen",
                            "vid",
                            "$vid"
                        )
                    }
                }
            }

        }
    }

    /**
     * Does nothing when no item has been started; the kind passed is whatever mIsVideoType is at
     * call time.
     */
    override fun onEndPlay() {
        mPlayItem?.apply {
            mReporter.reportPlayEnd(isLiveType, this, mPosition)
        }
    }

    override fun onStartPlaying() {
        mPlayItem?.apply {
            mReporter.reportPlayStart(isLiveType, this, mPosition)
        }
    }

    companion object {
        const val TAG = "TvStationPlayerWrapper"

        const val PLAYING = 0
        const val LOADING = 1
        const val ERROR = 2
        const val STOP = 3
        const val END = 4
    }

}
