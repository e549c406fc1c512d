/*
 * Shows season statistics for one blue and one red player of a single role, taken from a schedule
 * prospect, with the role chosen through the embedded top tab. fillView checks the prospect, picks
 * the role, updates the tabs, parses a blue/red pair of team player comparisons and caches it.
 * Switching to another role only redraws from that cached pair through setView, without fetching
 * new data. Any missing piece ends in the empty callback.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.duowan.WebMatchData.MatchDataScheduleProspect
import com.duowan.WebMatchData.MatchDataTeamPlayerStatsComparison
import com.dallevex.nftv.live.R

import app.core.ListSafeOps
import app.core.SafeMaps

open class MatchPlayerSeasonDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MatchSeasonDataView(context, attrs, defStyleAttr) {

    private var topTab: MatchDataPanelTopPlayerTab? = null
    /**
     * Int.MAX_VALUE marks that no role has been chosen yet. Once a role is set, later fillView
     * calls keep it.
     */
    private var currentRoleType = Int.MAX_VALUE
    private var playerData : Pair<MatchDataTeamPlayerStatsComparison, MatchDataTeamPlayerStatsComparison>? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        topTab = findViewById(R.id.match_data_panel_top_player_tab)
        topTab?.setTabFocusChangedCallback {
            if (currentRoleType != it) {
                currentRoleType = it
                // Until a fillView succeeds nothing is cached, so a role change is only stored.
                playerData?.run {
                    setView(this)
                }
            }
        }
    }

    fun getMatchDataPanelTopPlayerTab(): MatchDataPanelTopPlayerTab? {
        return topTab
    }

    private fun setView(playerData: Pair<MatchDataTeamPlayerStatsComparison, MatchDataTeamPlayerStatsComparison>) {
        val left = playerData.first.mRolePlayerStats
        val right = playerData.second.mRolePlayerStats
        if (left.isNullOrEmpty() || right.isNullOrEmpty()) {
            doEmptyCallback()
            return
        }

        // Both maps are keyed by role type. The first entry in each list is the player shown for
        // that side.
        val blueArray = SafeMaps.get(left, currentRoleType, null)
        val redArray = SafeMaps.get(right, currentRoleType, null)
        if (blueArray.isNullOrEmpty() || redArray.isNullOrEmpty()) {
            doEmptyCallback()
            return
        }

        val blue = ListSafeOps.get(blueArray, 0, null)
        val red = ListSafeOps.get(redArray, 0, null)
        if (blue == null || red == null
            || blue.tPlayerInfo == null || red.tPlayerInfo == null) {
            doEmptyCallback()
            return
        }



        // The non-null assertions are covered by the null checks just above.
        headHelper.setView(
            blue.tPlayerInfo!!.sName,
            blue.tPlayerInfo!!.sLogo,
            red.tPlayerInfo!!.sName,
            red.tPlayerInfo!!.sLogo
        )


        setMatchDataComparisonDetail(blue.vComparisonDetail, red.vComparisonDetail, 4)

        visibility = View.VISIBLE
        doRequestFinishedCallback()
    }

    override fun getViewType(): Int {
        return 4
    }

    override fun fillView(prospect: MatchDataScheduleProspect) {
        if (prospect.vRoleOption.isNullOrEmpty()) {
            doEmptyCallback()
            return
        }

        if (!headHelper.setTeamSeasonView(currentRound, prospect.vTeamInfo, false)) {
            doEmptyCallback()
            return
        }

        // On the first fill the first option's role is used, or 1 when that entry is missing.
        if (currentRoleType == Int.MAX_VALUE) {
            currentRoleType = ListSafeOps.get(prospect.vRoleOption!!, 0, null)?.iRoleType ?: 1
        }
        // Passing the chosen role reselects its tab and hands focus back if the tab had it. The
        // callback this fires sees the same role and does nothing.
        topTab?.setViews(prospect.vRoleOption!!, currentRoleType)

        // A side without season team info passes team id 0 to parseData.
        val pair = parseData(prospect, headHelper.seasonLeft?.iBaseTeamId ?: 0, headHelper.seasonRight?.iBaseTeamId?: 0)

        if (pair == null) {
            doEmptyCallback()
            return
        }

        playerData = pair
        setView(pair)
    }
}
