/*
 * Tracks the current match round for the presenter in this room and uses a timer to request
 * realtime team data, which feeds an AI lineup popup. A living-info event, or a no-need event,
 * checks the entrance flag for the current presenter. If the flag is 1, the helper fetches the
 * current round into matchPanelCurrentRound and roleList, and push type 2600669 later overwrites
 * that same state. A main-handler timer then requests realtime data and publishes it through
 * teamRealtimeData. onStart must run before events or pushes arrive, and leaving the channel
 * clears all state.
 */
package com.dallevex.nftv.live.match.module

import app.core.AppInfoHelper
import com.dallevex.nftv.player.live.api.StreamConfigHelper
import app.core.ListSafeOps
import app.core.LivingInfoEvent
import com.dallevex.nftv.player.live.api.liveinfo.LiveChannelEvent.OnLeaveChannel
import app.core.NoNeedRequestLivingInfoEvent
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.WebMatchData.CheckNFTVMatchDataPannelEntranceRsp
import com.duowan.WebMatchData.GetMatchDataScheduleCurInfoReq
import com.duowan.WebMatchData.GetMatchDataScheduleCurInfoRsp
import com.duowan.WebMatchData.GetMatchDataScheduleRealtimeReq
import com.duowan.WebMatchData.GetMatchDataScheduleRealtimeRsp
import com.duowan.WebMatchData.MatchDataPlayerRoleOption
import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.duowan.WebMatchData.MatchDataScheduleRealtimePanel
import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.DependencyProperty
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.ops.api.IDynamicConfigModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.transmit.api.IPushWatcher
import com.dallevex.nftv.transmit.api.ITransmitService
import com.dallevex.nftv.wup.nftvui.NFTVUiWupFunction
import com.dallevex.nftv.wup.weblivematchui.WebLiveMatchUIFunction
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MatchDataPanelDataHelper : IPushWatcher {
    companion object {
        const val TAG = "MatchPanelViewModel"

        /**
         * 弹窗展示时间间隔：单位：分钟 拉流成功 30分钟； 没有拉流成功 5分钟；
         */
        const val FIXED_DELAY_TIME = 5f
    }

    /**
     * 当前房间在线的比赛轮次数据:当前数据面板
     */
    private val matchPanelCurrentRound = DependencyProperty<MatchDataScheduleCurInfo?>(null)

    /**
     * 当前所有人角色
     */
    private val roleList: MutableList<MatchDataPlayerRoleOption> = mutableListOf()

    /**
     * ai弹窗触发获取选手实时数据
     */
    private val teamRealtimeData =
        object : DependencyProperty<Pair<Boolean, MatchDataScheduleRealtimePanel?>?>(null) {
            // Returning true for every value means each set is delivered, so an equal pair
            // published twice still reaches observers of the popup property.
            override fun needNotify(value: Pair<Boolean, MatchDataScheduleRealtimePanel?>?): Boolean {
                return true;
            }
        }


    /**
     * 记录当前对局是否展示了AI 阵容弹窗
     */
    private val hasShowMatchPanel = DependencyProperty<Boolean>(false)
    /**
     * Both intervals hold milliseconds once init has run; runTask passes them straight to
     * postDelayed.
     */
    private var dynamicIntervalTime = 0f
    private var liveInfoCheckedTime = 0f

    init {
        val delay = ServiceCenter.getService(IDynamicConfigModule::class.java)
            .getFloat("match_data_panel_delay_time", 30f)
        // The config value is in minutes, so the default 30 becomes 30 * 1000 * 60 = 1,800,000 ms.
        dynamicIntervalTime = delay * 1000 * 60
        // With the default of 5, this becomes 5 * 1000 * 60 = 300,000 ms, the delay used after
        // living info arrives.
        liveInfoCheckedTime =
            ServiceCenter.getService(IDynamicConfigModule::class.java)
                .getFloat("match_data_panel_live_info_delay_time", 5f) * 1000 * 60

        KLog.info(
            TAG,
            "init dynamicIntervalTime=${dynamicIntervalTime}, liveInfoCheckedTime=${liveInfoCheckedTime}"
        )
    }


    /**
     * Null here means there is no usable round, either because the entrance flag was off, the
     * round ids were not positive, or the channel was left.
     */
    fun getDependencyProperty(): DependencyProperty<MatchDataScheduleCurInfo?> {
        return matchPanelCurrentRound
    }

    fun isHasOpenedMatchDataPanel(): DependencyProperty<Boolean> {
        return hasShowMatchPanel
    }

    /**
     * Publishes Pair(false, panel) so observers can tell a manual refresh from the timer's
     * Pair(true, panel); it does nothing while no round is held.
     */
    fun updateTeamRealtimeData() {
        requestMatchDataScheduleRealtimeData(matchPanelCurrentRound.get())
    }

    /**
     * 检查所有阵容弹窗入口
     */
    private fun checkDataPanelEntrance() {
        // The presenter uid is captured at request time and passed on, so
        // checkMatchDataPanelSwitch can discard the answer if the presenter has changed meanwhile.
        val liveInfoModule =
            ServiceCenter.getService(ILiveInfoModule::class.java)
        val presenterUid = liveInfoModule.liveInfo.presenterUid
        object : NFTVUiWupFunction.CheckNFTVMatchDataPanelEntrance(
            presenterUid
        ) {
            override fun onError(error: DataException, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "CheckNFTVMatchDataPanelEntrance, response is error", error)
            }

            override fun onResponse(response: CheckNFTVMatchDataPannelEntranceRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                KLog.info(TAG, "CheckNFTVMatchDataPanelEntrance, req=${presenterUid}, rsp=${response}")
                checkMatchDataPanelSwitch(presenterUid, response.iFlag)
            }
        }.execute()
    }

    /**
     * A result for a presenter other than the current one is ignored. Flag 1 starts the round
     * request, and any other flag clears the round but leaves roleList as it is.
     */
    private fun checkMatchDataPanelSwitch(pid: Long, flag: Int) {
        val liveInfoModule =
            ServiceCenter.getService(ILiveInfoModule::class.java)
        val presenterUid = liveInfoModule.liveInfo.presenterUid
        if (presenterUid == pid) {
            if (flag == 1) {
                requestCurrentMatchRound {
                    handCurrentMatchInfo(it)
                }
            } else {
                matchPanelCurrentRound.set(null)
            }
        }
    }

    /**
     * 处理返回的当前比赛信息
     *
     * @param currentInfo 当前比赛信息
     */
    private fun handCurrentMatchInfo(currentInfo: MatchDataScheduleCurInfo?) {
        // Both ids must be positive, and a null info counts as 0 for each. For example,
        // iBaseScheduleId=12 with iCurBoNum=0 clears the round and the roles.
        if ((currentInfo?.iBaseScheduleId ?: 0) > 0 && (currentInfo?.iCurBoNum ?: 0 ) > 0) {
            matchPanelCurrentRound.set(currentInfo)
            // An empty or null role option list keeps the previous roles rather than clearing
            // them.
            if (!currentInfo?.vRoleOption.isNullOrEmpty()) {
                ListSafeOps.clear(roleList)
                ListSafeOps.addAll(
                    roleList,
                    currentInfo?.vRoleOption
                )
            }
        } else {
            matchPanelCurrentRound.set(null)
            ListSafeOps.clear(roleList)
        }

    }

    /**
     * 获取当前比赛轮次的Round信息
     *
     * @param callback 获取当前比赛轮次的回调函数
     */
    private fun requestCurrentMatchRound(callback: (MatchDataScheduleCurInfo?) -> Unit) {

        val req = GetMatchDataScheduleCurInfoReq()
        val liveInfoModule =
            ServiceCenter.getService(ILiveInfoModule::class.java)
        // This uid is compared again on response so that a round fetched for an earlier presenter
        // is not stored.
        req.lPid = liveInfoModule.liveInfo.presenterUid
        object : WebLiveMatchUIFunction.GetMatchDataScheduleCurInfo(req) {
            override fun onError(error: DataException?, fromCache: Boolean) {
                super.onError(error, fromCache)
                KLog.error(TAG, "requestCurrentMatchRound, response is error", error)
            }

            override fun onResponse(response: GetMatchDataScheduleCurInfoRsp, fromCache: Boolean) {
                super.onResponse(response, fromCache)
                KLog.info(TAG, "requestCurrentMatchRound response, req=${req.lPid}")
                if (ArkValue.debuggable()) {
                    KLog.debug(TAG, "requestCurrentMatchRound, req=${req.lPid}, curInfo=${response.tCurInfo}")
                }
                // 主播已切换时丢弃旧的返回
                if (req.lPid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                    callback(response.tCurInfo)
                }
            }
        }.execute()

    }

    /**
     *获取当前对局的实时数据
     */
    private fun requestMatchDataScheduleRealtimeData(
        current: MatchDataScheduleCurInfo?,
        fromInterval: Boolean = false
    ) {
        // A null round sends no request and leaves teamRealtimeData unchanged.
        current?.also { it ->
            val req = GetMatchDataScheduleRealtimeReq()
            // The request combines the user id with the round's bo number and base schedule id
            // taken from the held round.
            req.tId = AppInfoHelper.getUserId()
            req.iBo = it.iCurBoNum
            req.iBaseScheduleId = it.iBaseScheduleId
            object : WebLiveMatchUIFunction.GetMatchDataScheduleRealtime(req) {
                override fun onError(error: DataException?, fromCache: Boolean) {
                    super.onError(error, fromCache)
                    KLog.debug(TAG, "getMatchDataScheduleRealtime error", error)
                }

                override fun onResponse(response: GetMatchDataScheduleRealtimeRsp, fromCache: Boolean) {
                    super.onResponse(response, fromCache)
                    KLog.info(
                        TAG,
                        "getMatchDataScheduleRealtime, hasShowMatchPanel=${hasShowMatchPanel.get()}, fromInterval=${fromInterval}"
                    )
                    // The first element records whether the timer caused this result (true) or
                    // updateTeamRealtimeData did (false).
                    teamRealtimeData.set(Pair(fromInterval, response.tRealtimePanel))
                }
            }.execute()
        }

    }


    /**
     *定时器，非拉流成功页面5分钟后 或者 拉流页面30分钟后弹出阵容页面（用户可配置）
     */
    private val delayShowAiTask = Runnable {
        // This runs on the main handler. If the round has not arrived yet when the delay ends, the
        // task returns without retrying.
        KLog.info(TAG, "delayShowAiTask, hasShowMatchPanel=${hasShowMatchPanel.get()}")
        // Once the panel has been shown for this channel, the timer no longer fetches data.
        if (hasShowMatchPanel.get()) {
            return@Runnable
        }
        matchPanelCurrentRound.let {
            val current = matchPanelCurrentRound.get() ?: return@Runnable
            requestMatchDataScheduleRealtimeData(current, true)
        }
    }

    private fun cancelTask() {
        BaseApp.gMainHandler.removeCallbacks(delayShowAiTask)
    }

    /**
     * Cancelling first keeps at most one pending delayShowAiTask, so a later call replaces the
     * earlier delay instead of adding another. The fractional milliseconds are truncated by
     * toLong.
     */
    private fun runTask(delayTime: Float) {
        cancelTask()
        BaseApp.gMainHandler.postDelayed(
            delayShowAiTask,
            delayTime.toLong()
        )
    }

    /**
     * 开始定时任务，到时后弹出ai阵容弹窗
     */
    fun delayShowAiMatchDataPanel() {
        KLog.info(TAG, "delayShowAiMatchDataPanel")
        // Restarts the timer with the longer configured interval, replacing any pending
        // liveInfoCheckedTime delay.
        runTask(dynamicIntervalTime)
    }


    /**
     * Only push type 2600669 is handled, and a matching payload goes through the same validation
     * as a fetched round.
     */
    override fun onCastPush(msgType: Int, protocol: Any?) {

        when (msgType) {
            2600669 -> {
                //推送下来后 会覆盖信息
                if (protocol is MatchDataScheduleCurInfo) {
                    KLog.error(
                        TAG,
                        "receiveNotify, iBaseScheduleId=${protocol?.iBaseScheduleId}, iCurBoNum=${protocol?.iCurBoNum}"
                    )
                    handCurrentMatchInfo(protocol)
                } else {
                    KLog.error(TAG, "receiveNotify, protocol is not MatchDataScheduleCurInfo")
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    fun onGetLivingInfoEvent(event: LivingInfoEvent) {
        KLog.info(
            TAG,
            "onGetLivingInfoEvent, dynamicIntervalTime=${dynamicIntervalTime}, liveInfoCheckedTime=${liveInfoCheckedTime}"
        )
        // In preview-pull mode any pending timer is cancelled and the entrance is not checked.
        if (StreamConfigHelper.isPreviewPullStream()) {
            KLog.info(TAG, "onGetLivingInfoEvent, isPreviewPullStream return")
            cancelTask()
            return
        }
        checkDataPanelEntrance();
        // The timer starts right after the entrance request is sent, not after it answers. It
        // therefore relies on the round arriving within liveInfoCheckedTime.
        runTask(liveInfoCheckedTime)
    }

    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    fun onLeaveChannelEvent(event: OnLeaveChannel) {
        KLog.info(TAG, "onLeaveChannelEvent")
        // Resets every piece of per-channel state, including the shown flag, so the next channel
        // can show the popup again.
        cancelTask()
        hasShowMatchPanel.set(false)
        matchPanelCurrentRound.set(null)
        ListSafeOps.clear(roleList)
        teamRealtimeData.set(null)
    }


    /**
     * 无需请求直播信息时，检查数据面板入口并启动定时任务
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    fun onNoNeedRequestLivingInfo(event: NoNeedRequestLivingInfoEvent) {
        KLog.info(
            TAG,
            "onNoNeedRequestLivingInfo, dynamicIntervalTime=${dynamicIntervalTime}, liveInfoCheckedTime=${liveInfoCheckedTime}"
        )
        // Same path as onGetLivingInfoEvent, but without the preview-pull check.
        checkDataPanelEntrance()
        runTask(liveInfoCheckedTime)
    }

    fun getAiDialogProperty(): DependencyProperty<Pair<Boolean, MatchDataScheduleRealtimePanel?>?> {
        return teamRealtimeData
    }

    fun onStart() {
        ArkUtils.register(this)
        ServiceCenter.getService(ITransmitService::class.java).pushService()
            .regCastProto(
                this,
                2600669, MatchDataScheduleCurInfo::class.java
            )
    }

    fun onStop() {
        ArkUtils.unregister(this)
        ServiceCenter.getService(ITransmitService::class.java).pushService().unRegCastProto(this)
    }

    /**
     * Returns the live internal list, which handCurrentMatchInfo and onLeaveChannelEvent clear and
     * refill in place.
     */
    fun matchDataPlayerRoleList(): MutableList<MatchDataPlayerRoleOption> {
        return roleList
    }

    fun resetMatchDataPanelData() {
        matchPanelCurrentRound.reset()
    }

    /**
     * Marks the popup as shown and stops the pending timer. The flag stays true until
     * onLeaveChannelEvent resets it.
     */
    fun setHasOpenedMatchDataPanel() {
        hasShowMatchPanel.set(true)
        cancelTask()
        KLog.info(TAG, "setHasOpenedMatchDataPanel")
    }
}
