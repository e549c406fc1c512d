/*
 * Manages the barrage overlay of a live room fragment and relays DLNA-driven commands to that
 * room. init builds the BarrageComponent only when both the DLNA feature config and the room's
 * barrage mode allow it, and seeds its filter uid from the launching intent. pauseAction,
 * onResume, changeLive and destroyAction forward to that component and do nothing when it was
 * never built. switchBarrage, switchBitrate and updateDlnaInfo go to the menu fragment on the main
 * thread when one exists; otherwise they fall back to the stored barrage setting, drop the
 * request, or post a LiveInfoHolder event.
 */
package com.dallevex.nftv.live.room

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import app.core.BarrageComponent
import app.core.RoomController
import app.core.ChannelManager
import app.core.DlnaController
import app.core.GlobalState
import app.core.LiveInfoHolder
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.HUYA.GameLiveInfo
import com.duowan.ark.ArkUtils
import com.duowan.ark.util.KLog
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.nftv.barrage.BarrageSettingConfig
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper
import com.dallevex.nftv.live.LiveRoomImpl
import com.dallevex.nftv.live.R
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.player.live.api.player.ILivePlayerComponent

class LiveBarrageHelper(private val fragment: LiveRoomFragment) {

    private var barrageComponent: BarrageComponent? = null

    companion object {
        const val TAG = "LiveBarrageHelper"
    }

    fun init(activity: Activity, rootView: View, channelHelper: RoomController) {
        // Computed even when barrage mode is off, because the same flag is reported to DLNA below.
        val barrageOpenOk = DLNAFeatureConfigHelper.barrageDlnaEnable(true)
        if (barrageOpenOk && LiveRoomImpl.barrageMode()) {
            barrageComponent = BarrageComponent(activity, rootView.findViewById<ViewGroup>(R.id.barrage_area)!!, true)

            val intent = channelHelper.getIntent()
            if (intent != null) {
                // A default of 0 means the intent carried no uid, so updateDLNAUid falls back to
                // the logged-in user.
                updateDLNAUid(intent.getLongExtra("key_dlna_uid", 0))
            }
        }

        if (GlobalState.isDlnaEnabled()) {
            KLog.info(TAG, "callback live barrage switch")
            DlnaController.reportPlayState(true, barrageOpenOk,
                    BarrageSettingConfig.getLiveBarrageMode())
        }
    }

    private fun updateDLNAUid(dlnaUid: Long) {
        var dlnaUid = dlnaUid
        // Any uid that is zero or negative is replaced by the logged-in user's uid; when no one is
        // logged in, the original value is passed to setFilterUid unchanged.
        if (dlnaUid <= 0 && ServiceCenter.getService(ILoginModule::class.java).isLogin) {
            dlnaUid = ServiceCenter.getService(ILoginModule::class.java).uid
        }
        barrageComponent?.setFilterUid(dlnaUid)
    }

    fun getBarrageContainer(): View? {
        return barrageComponent?.view
    }

    fun changeLive() {
        barrageComponent?.reset()
    }

    fun switchBarrage(barrageMode: Int) {
        val menu = fragment.getMenuFragment()
        if (menu != null) {
            KHandlerThread.runOnMainThread {
                menu.switchBarrage(barrageMode)
            }
        } else {
            // With no menu fragment, only the stored mode changes.
            BarrageSettingConfig.setLiveBarrageMode(barrageMode)
        }
    }

    fun switchBitrate(bitrate: Int) {
        val menu = fragment.getMenuFragment()
        // With no menu fragment, the bitrate request is ignored.
        if (menu != null) {
            KHandlerThread.runOnMainThread {
                menu.changeBitrate(bitrate.toLong())
            }
        }
    }

    fun updateDlnaInfo(presenterId: Long, uid: Long, bitrate: Long, traceId: String?) {
        val currentPid = ChannelManager.getInstance().getLiveInfo().presenterUid

        KLog.info(TAG, "==currentPid:%s, toPid:%s, uid:%s, bitrate:%s",
                currentPid, presenterId, uid, bitrate)

        // Runs before the branch, so the filter uid is updated on both paths.
        updateDLNAUid(uid)

        // A bitrate change through the menu is enough only when the target presenter is already
        // shown and player 0 is playing. Any other case, including a missing menu, falls through
        // to post a LiveInfoHolder that carries only the presenter uid and traceId.
        if (currentPid == presenterId && ServiceCenter.getService(ILivePlayerComponent::class.java).livePlayerModule.isPlaying(0)) {
            val menu = fragment.getMenuFragment()
            if (menu != null) {
                KHandlerThread.runOnMainThread {
                    menu.changeBitrate(bitrate.toLong())
                }
                return
            }
        }

        ArkUtils.send(LiveInfoHolder(GameLiveInfo().apply { setLUid(presenterId) }, traceId))
    }

    fun pauseAction() {
        barrageComponent?.end()
    }

    fun onResume() {
        barrageComponent?.start()
    }

    fun destroyAction() {
        barrageComponent?.release()
    }
}
