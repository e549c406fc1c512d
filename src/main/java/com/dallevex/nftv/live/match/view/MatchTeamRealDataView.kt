/*
 * Shows live team data pushed by INFTVLiveModule instead of requesting it for each round.
 * bindTeamRealData registers a ViewBinder once, unbindTeamRealData removes it, and refresh only
 * asks the module to update, so the new data reaches fillView through the binder. fillView fills
 * the head, then the percent and win rows and the gold trend chart, and makes the view visible.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.util.AttributeSet
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.duowan.WebMatchData.MatchDataScheduleRealtimePanel
import com.duowan.ark.bind.ViewBinder
import com.dallevex.nftv.live.room.api.INFTVLiveModule

open class MatchTeamRealDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchRealDataView(context, attrs, defStyleAttr) {

    /**
     * Stops repeated binding and is reset by unbindTeamRealData, so binding can happen again
     * afterwards.
     */
    private var hasBind: Boolean = false

    fun bindTeamRealData() {
        if (hasBind) {
            return
        }
        hasBind = true
        ServiceCenter.getService(INFTVLiveModule::class.java).bindMatchTeamRealtimeData(
            this, object : ViewBinder<MatchTeamRealDataView, Pair<Boolean, MatchDataScheduleRealtimePanel?>?>() {
                override fun bindView(
                    view: MatchTeamRealDataView, data: Pair<Boolean, MatchDataScheduleRealtimePanel?>?
                ): Boolean {
                    fillView(data)
                    return false
                }
            }
        )
    }

    fun unbindTeamRealData() {
        if (hasBind) {
            ServiceCenter.getService(INFTVLiveModule::class.java)
                .unbindMatchTeamRealtimeData(this)
        }
        hasBind = false
    }

    private fun fillView(
        data: Pair<Boolean, MatchDataScheduleRealtimePanel?>?
    ) {
        if (data == null) {
            return
        }
        // When the pair's first value is true, the data is ignored and no callback is made.
        if (data.first) {
            return
        }
        val teamPanel = data.second?.tTeamPanel
        if (teamPanel == null) {
            doEmptyCallback()
            return
        }
        // fillPercentAndWinView on the next line reads the blue and red teams that the head helper
        // holds after this call.
        if (!headHelper.setTeamRealView(teamPanel.tRealtimeTeam)) {
            doEmptyCallback()
             return
        }
        fillPercentAndWinView(headHelper.realDataBlueTeam, headHelper.realDataRedTeam)
        // A missing chart passes null for both the description and the trend.
        setLineChart(
            teamPanel.tTeamChart?.sDesc,
            teamPanel.tTeamChart?.vGoldTrend
        )
        setVisibility(VISIBLE)
        doRequestFinishedCallback()
    }

    override fun refresh(matchDataScheduleCurInfo: MatchDataScheduleCurInfo?) {
        if (null == matchDataScheduleCurInfo) {
            doEmptyCallback()
            return
        }
        // Updated data reaches this view only while it is bound through bindTeamRealData.
        ServiceCenter.getService(INFTVLiveModule::class.java)
            .updateTeamRealtimeData()
    }

    override fun getViewType(): Int {
        return 1
    }
}
