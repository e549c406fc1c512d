/*
 * Holds the team-voice info for the current channel and keeps it up to date from two sources: a
 * pushed notice and a request made whenever a living-info event arrives. Both paths go through
 * updateTeamVoiceInfo, which drops the info unless its lPid matches the current presenter uid.
 * That method also stores an empty viewport list as null, and switches TeamVoiceManager to
 * commentary when the team ids or the schedule change. onStart registers for events and pushes
 * only when the dynamic config flag allows it, and onStop undoes both. Leaving a channel clears
 * the stored info.
 */
package com.dallevex.nftv.live.teamvoice.viewmodel

import com.duowan.HUYA.GetTeamViewPortForAudienceRsp
import com.duowan.HUYA.ViewPortAudioStream
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.transmit.api.IPushWatcher
import com.dallevex.nftv.transmit.api.ITransmitService
import com.dallevex.nftv.wup.wupfunction.WupFunction
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode
import app.core.LivingInfoEvent
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel
import com.dallevex.oak.componentkit.service.ServiceCenter

class TeamVoiceViewModel : IPushWatcher {
    /**
     * Null means no usable info, either before any update or when the last response had an empty
     * viewport list.
     */
    private val teamVoiceInfo: DependencyProperty<GetTeamViewPortForAudienceRsp> = DependencyProperty(null)

    private fun needAutoSwitch2Commentary(oldInfo: GetTeamViewPortForAudienceRsp?,
                                          newInfo: GetTeamViewPortForAudienceRsp?): Boolean {
        // A null old value covers the first update and also any update after onLeaveChannel or an
        // empty response, so none of these forces a switch.
        if (oldInfo == null) {
            KLog.info(TAG, "needAutoSwitch2Commentary, not switch because first init.")
            return false
        }
        // Elvis binds tighter than !=, so a null new list compares as an empty list: old teams
        // [10, 20] against a null new info gives [10, 20] != [] and triggers a switch.
        if (oldInfo.vViewPortInfo?.map { it.lTeamId } != newInfo?.vViewPortInfo?.map { it.lTeamId } ?: listOf<Long>()) {
            KLog.info(TAG, "needAutoSwitch2Commentary, because team id list is changed.")
            return true
        }
        if ((newInfo?.lSheduleId ?: 0L) != oldInfo.lSheduleId) {
            KLog.info(TAG, "needAutoSwitch2Commentary, because schedule id is changed.")
            return true
        }

        return false
    }

    private fun updateTeamVoiceInfo(rsp: GetTeamViewPortForAudienceRsp?, pid: Long) {
        if (rsp == null) {
            KLog.info(TAG, "updateTeamVoiceInfo rsp is null, return.")
            return
        }
        // The pid is read from the live-info module when the response arrives, so a reply for a
        // presenter the user has already left is dropped here.
        if (rsp.lPid != pid) {
            KLog.info(TAG, "updateTeamVoiceInfo pid not match, return.")
            return
        }
        KLog.info(TAG, "updateTeamVoiceInfo success, rsp = $rsp.")
        val originInfo = teamVoiceInfo.get()
        // An empty list is stored as null so that readers of the property see one empty state.
        val newInfo = if (rsp.vViewPortInfo.isNullOrEmpty()) null else rsp
        if (needAutoSwitch2Commentary(originInfo, newInfo)) {
            TeamVoiceManager.switchMode(TeamVoiceManager.COMMENTARY_STREAM)
        }
        // The comparison must read the old value before this set replaces it.
        teamVoiceInfo.set(newInfo)
    }

    fun getCurrentStreamInfo(): ViewPortAudioStream? {
        return getStreamInfo(TeamVoiceManager.currentMode)
    }

    fun getDependencyProperty(): DependencyProperty<GetTeamViewPortForAudienceRsp> {
        return teamVoiceInfo
    }

    /**
     * Mode 1 maps to the first viewport stream and mode 2 to the second; any other mode, or a
     * missing entry, gives null.
     */
    fun getStreamInfo(mode: Int): ViewPortAudioStream? {
        return when(mode) {
            1 -> {
                teamVoiceInfo.get()?.vViewPortInfo?.getOrNull(0)
            }
            2 -> {
                teamVoiceInfo.get()?.vViewPortInfo?.getOrNull(1)
            }
            else -> null
        }
    }

    override fun onCastPush(msgType: Int, protocol: Any?) {
        when (msgType) {
            101854 -> {
                KLog.info(TAG, "receiveNotify: kSecPackTypeMatchAudioViewPortNotice.")
                // A protocol of any other type casts to null, and updateTeamVoiceInfo then ignores
                // it.
                updateTeamVoiceInfo(protocol as? GetTeamViewPortForAudienceRsp,
                    ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    fun onGetLivingInfoEvent(event: LivingInfoEvent) {
        // The request uses the event's presenter uid, but the response is checked against the uid
        // current when it returns.
        val vid = event.liveInfo.presenterUid
        object : WupFunction.WupUIFunction.GetTeamViewPortForAudience(vid) {
            override fun onError(error: DataException, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "GetTeamViewPortForAudience, response is error", error)
            }

            override fun needPrintEntity(): Boolean {
                return true
            }

            override fun onResponse(response: GetTeamViewPortForAudienceRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                updateTeamVoiceInfo(response,
                    ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid)
            }

        }.execute()
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onLeaveChannel(q: OnLeaveChannel?) {
        if (q == null) {
            return
        }

        teamVoiceInfo.set(null)
    }

    fun onStart() {
        // The flag defaults to true, so the feature stays on unless the config turns it off.
        if (ServiceCenter.getService(IDynamicConfigModule::class.java)
                .getBoolean("key_enable_team_audio_stream", true)) {
            ArkUtils.register(this)

            val transmit = ServiceCenter.getService(ITransmitService::class.java)
            transmit.pushService().regCastProto(
                this, 101854, GetTeamViewPortForAudienceRsp::class.java
            )
        } else {
            KLog.info(TAG, "TeamVoiceViewModel: team voice feature is disabled.")
        }


    }

    fun onStop() {
        // Unregistering runs even if onStart skipped registration because the flag was off.
        ArkUtils.unregister(this)
        val transmit = ServiceCenter.getService(ITransmitService::class.java)
        transmit.pushService().unRegCastProto(this)
    }

    companion object {
        const val TAG = "TeamVoiceViewModel"
    }
}
