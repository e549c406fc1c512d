/*
 * Shows realtime player data for one role at a time in the current round, with the role chosen
 * through the embedded top tab. setRoleListView supplies the roles and preselects the first one. A
 * tab change to a different role stores that role and repeats the request for the stored round.
 * refresh sends the request for the current round and role, and a response is drawn only if its
 * role is still the selected one. A missing round, an empty role list or unusable player data ends
 * in the empty callback.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerReq
import com.duowan.WebMatchData.GetMatchDataScheduleRealtimePlayerRsp
import com.duowan.WebMatchData.MatchDataPlayerRoleOption
import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.nftv.live.R
import com.dallevex.nftv.wup.weblivematchui.WebLiveMatchUIFunction

import app.core.AppInfoHelper
import app.core.ListSafeOps

open class MatchPlayerRealDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchRealDataView(context, attrs, defStyleAttr) {

    /**
     * The role sent with each request; 1 is used until roles arrive.
     */
    private var currentRoleType = 1
    private var topTab:MatchDataPanelTopPlayerTab? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        topTab = findViewById(R.id.match_data_panel_top_player_tab)
        // Fires on tab focus and from inside setViews. The comparison skips a new request when the
        // role is unchanged, for example when setViews preselects the role that setRoleListView
        // has already stored.
        topTab?.setTabFocusChangedCallback {
            if (currentRoleType != it) {
                currentRoleType = it
                refresh(currentRound)
            }
        }
    }

    fun getMatchDataPanelTopPlayerTab(): MatchDataPanelTopPlayerTab? {
        return topTab
    }

    override fun getViewType(): Int {
        return 2
    }

    override fun refresh(current: MatchDataScheduleCurInfo?) {
        if (current == null) {
            doEmptyCallback()
            return
        }

        // Stored so that a later role change can repeat the request for the same round.
        this.currentRound = current
        val req = GetMatchDataScheduleRealtimePlayerReq().apply {
            tId = AppInfoHelper.getUserId()
            iBo = current.iCurBoNum
            iBaseScheduleId = current.iBaseScheduleId
            // The role is copied into the request now, so the response check later compares
            // against the role that was current when the request was sent.
            iRoleType = currentRoleType
        }
        object: WebLiveMatchUIFunction.GetMatchDataScheduleRealtimePlayer(req){
            override fun onError(
                error: DataException?,
                fromCache: Boolean
            ) {
                super.onError(error, fromCache)
                KLog.info("MatchPlayerRealDataView", "onError, currentRoleType=$currentRoleType", error)
            }
            override fun onResponse(
                response: GetMatchDataScheduleRealtimePlayerRsp,
                fromCache: Boolean
            ) {
                super.onResponse(response, fromCache)
                KLog.info("MatchPlayerRealDataView", "onResponse, currentRoleType=$currentRoleType")
                // ignore responses for a role that is no longer selected
                if (currentRoleType == request.iRoleType) {
                    fillView(response)
                }
            }
        }.execute()
    }

    private fun fillView(response: GetMatchDataScheduleRealtimePlayerRsp){
        // A false result from setPlayerRealView ends in the empty callback and leaves the
        // visibility unchanged.
        if (!headHelper.setPlayerRealView(response.tPlayerPanel?.vPlayer)) {
            doEmptyCallback()
            return
        }

        fillPercentAndWinView(headHelper.playerBlue, headHelper.playerRed)
        setLineChart(response.tPlayerPanel?.tPlayerChart?.sDesc, response.tPlayerPanel?.tPlayerChart?.vGoldTrend)

        visibility = View.VISIBLE

        doRequestFinishedCallback()
    }

    fun setRoleListView(list: List<MatchDataPlayerRoleOption>) {
        if (list.isEmpty()) {
            doEmptyCallback()
            return
        }
        // Stored before setViews, so the callback it fires for the first tab sees no role change
        // and sends no request.
        currentRoleType = ListSafeOps.get(list, 0, null)?.iRoleType ?: 1
        // Int.MAX_VALUE makes the tab bar select its first option.
        topTab?.setViews(list, Int.MAX_VALUE)
    }
}
