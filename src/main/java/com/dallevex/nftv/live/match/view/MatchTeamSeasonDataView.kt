/*
 * Season view for teams: fills the head from currentRound and the prospect's team list, then looks
 * up both head team ids in the stats and shows up to five comparison rows.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.util.AttributeSet
import com.duowan.WebMatchData.MatchDataScheduleProspect

open class MatchTeamSeasonDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchSeasonDataView(context, attrs, defStyleAttr) {

    override fun fillView(
        matchDataScheduleProspect: MatchDataScheduleProspect
    ) {
        if (!headHelper.setTeamSeasonView(currentRound, matchDataScheduleProspect.vTeamInfo)) {
            doEmptyCallback()
             return
        }
        // A missing head side gives id 0, and parseData then returns null unless 0 is a key.
        val result = parseData(
            matchDataScheduleProspect,
            headHelper.seasonLeft?.iBaseTeamId ?: 0,
            headHelper.seasonRight?.iBaseTeamId ?: 0
        )
        if (result == null) {
            doEmptyCallback()
             return
        }
        val blueTeam = result.first
        val redTeam = result.second
        // Passing 5 matches the five rows collected on inflate.
        setMatchDataComparisonDetail(
            blueTeam.vComparisonDetail, redTeam.vComparisonDetail, 5
        )
        setVisibility(VISIBLE)
        doRequestFinishedCallback()
    }

    override fun getViewType(): Int {
        return 3
    }
}
