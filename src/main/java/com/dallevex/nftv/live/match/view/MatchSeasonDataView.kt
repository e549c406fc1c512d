/*
 * Loads season prospect data for the current schedule and fills up to five comparison rows, each
 * with a left value, a middle description, a right value and a percent bar between them.
 * onFinishInflate gathers each row's views into four parallel lists indexed by row. refresh saves
 * currentRound and sends a GetMatchDataScheduleProspect request. A response passes through the
 * private fillView(rsp) into the open fillView(prospect), which subclasses override and build on
 * parseData and setMatchDataComparisonDetail. Whenever a needed piece of data is absent,
 * doEmptyCallback is called and nothing is filled.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import app.core.AppInfoHelper
import app.core.ListSafeOps
import app.core.SafeMaps
import com.duowan.WebMatchData.GetMatchDataScheduleProspectReq
import com.duowan.WebMatchData.GetMatchDataScheduleProspectRsp
import com.duowan.WebMatchData.MatchDataComparisonDetail
import com.duowan.WebMatchData.MatchDataQuery
import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.duowan.WebMatchData.MatchDataScheduleProspect
import com.duowan.WebMatchData.MatchDataTeamPlayerStatsComparison
import com.duowan.ark.util.KLog
import com.dallevex.mtp.data.exception.DataException
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.live.R
import com.dallevex.nftv.wup.weblivematchui.WebLiveMatchUIFunction

abstract class MatchSeasonDataView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbsMatchDataView(context, attrs, defStyleAttr), IMatchPanelDataView {

    /**
     * Index i in each of these four lists belongs to row i+1, and setMatchDataComparisonDetail
     * reads all four with the same index.
     */
    private val tvPercentLeft = ArrayList<TextView?>(5)
    private val tvPercentMiddle = ArrayList<TextView?>(5)
    private val tvPercentRight = ArrayList<TextView?>(5)
    private val rectangleView = ArrayList<MatchPercentRectangleView?>(5)

    /**
     * Public so subclasses can fill the header and read the team ids it resolves.
     */
    val headHelper = MatchDataPanelHeadHelper()

    override fun onFinishInflate() {
        super.onFinishInflate()
        headHelper.onFinishInflate(this)
        // The order of these calls sets each view's row index, so reordering them would pair views
        // with the wrong data item.
        ListSafeOps.add(tvPercentLeft, findViewById(R.id.tv_season_data_left_1))
        ListSafeOps.add(tvPercentLeft, findViewById(R.id.tv_season_data_left_2))
        ListSafeOps.add(tvPercentLeft, findViewById(R.id.tv_season_data_left_3))
        ListSafeOps.add(tvPercentLeft, findViewById(R.id.tv_season_data_left_4))
        ListSafeOps.add(tvPercentLeft, findViewById(R.id.tv_season_data_left_5))
        ListSafeOps.add(tvPercentMiddle, findViewById(R.id.tv_season_data_middle_1))
        ListSafeOps.add(tvPercentMiddle, findViewById(R.id.tv_season_data_middle_2))
        ListSafeOps.add(tvPercentMiddle, findViewById(R.id.tv_season_data_middle_3))
        ListSafeOps.add(tvPercentMiddle, findViewById(R.id.tv_season_data_middle_4))
        ListSafeOps.add(tvPercentMiddle, findViewById(R.id.tv_season_data_middle_5))
        ListSafeOps.add(tvPercentRight, findViewById(R.id.tv_season_data_right_1))
        ListSafeOps.add(tvPercentRight, findViewById(R.id.tv_season_data_right_2))
        ListSafeOps.add(tvPercentRight, findViewById(R.id.tv_season_data_right_3))
        ListSafeOps.add(tvPercentRight, findViewById(R.id.tv_season_data_right_4))
        ListSafeOps.add(tvPercentRight, findViewById(R.id.tv_season_data_right_5))
        ListSafeOps.add(rectangleView, findViewById(R.id.mprv_season_data_1))
        ListSafeOps.add(rectangleView, findViewById(R.id.mprv_season_data_2))
        ListSafeOps.add(rectangleView, findViewById(R.id.mprv_season_data_3))
        ListSafeOps.add(rectangleView, findViewById(R.id.mprv_season_data_4))
        ListSafeOps.add(rectangleView, findViewById(R.id.mprv_season_data_5))
    }

    /**
     * Does nothing here; it runs only after a response carries a non-null prospect, and subclasses
     * override it to render that prospect.
     */
    open fun fillView(
        matchDataScheduleProspect: MatchDataScheduleProspect
    ) {

    }

    /**
     * Looks up both team ids in mTeamPlayerStats and returns the pair only when both are present,
     * so callers always get data for both sides or null.
     */
    fun parseData(
        matchDataScheduleProspect: MatchDataScheduleProspect,
        blueTeamId: Int, redTeamId: Int
    ): Pair<MatchDataTeamPlayerStatsComparison, MatchDataTeamPlayerStatsComparison>? {
        val dataMap = matchDataScheduleProspect.mTeamPlayerStats
        if (dataMap == null || dataMap.isEmpty()) {
            return null
        }
        // For example, if redTeamId is not a key in the map, redTeam is null and the method
        // returns null even though blueTeam was found.
        val blueTeam = SafeMaps.get(dataMap, blueTeamId, null)
        val redTeam = SafeMaps.get(dataMap, redTeamId, null)
        if (blueTeam == null || redTeam == null) {
            return null
        }
        return Pair(blueTeam, redTeam)
    }

    override fun refresh(matchDataScheduleCurInfo: MatchDataScheduleCurInfo?) {
        // A null round sends no request and reports empty right away.
        if (null == matchDataScheduleCurInfo) {
             doEmptyCallback()
             return
        }
        // Stored before the request so that the overriding fillView can read it when the response
        // arrives.
        currentRound = matchDataScheduleCurInfo
        val req = GetMatchDataScheduleProspectReq()
        val query = MatchDataQuery()
        query.iBaseScheduleId = matchDataScheduleCurInfo.iBaseScheduleId
        req.tId = AppInfoHelper.getUserId()
        req.tQuery = query
        object : WebLiveMatchUIFunction.GetMatchDataScheduleProspect(req) {
            /**
             * An error is logged after the base handling; no callback is made and the shown rows
             * stay as they were.
             */
            override fun onError(error: DataException?, isFromCache: Boolean) {
                super.onError(error, isFromCache)
                KLog.error("MatchSeasonDataView", "GetMatchDataScheduleProspect error", error)
            }

            override fun onResponse(response: GetMatchDataScheduleProspectRsp, isFromCache: Boolean) {
                super.onResponse(response, isFromCache)
                KLog.info("MatchSeasonDataView", "GetMatchDataScheduleProspect result")
                // The response type selects the private overload below, not the open one.
                fillView(response)
            }
        }.execute()
    }

    /**
     * Told apart from the open fillView only by its parameter type.
     */
    private fun fillView(
        rsp: GetMatchDataScheduleProspectRsp
    ) {
        val matchDataScheduleProspect = rsp.tScheduleProspect
        if (null == matchDataScheduleProspect) {
            doEmptyCallback()
            return
        }
        fillView(matchDataScheduleProspect)
    }

    /**
     * Trims each side to at most maxSize items, then shows a row only where both sides have an
     * item at that index.
     */
    fun setMatchDataComparisonDetail(
        mBlueTeam: List<MatchDataComparisonDetail>?,
        mRedTeam: List<MatchDataComparisonDetail>?, maxSize: Int
    ) {
        var blueTeam = mBlueTeam
        var redTeam = mRedTeam
        if (blueTeam == null || blueTeam.isEmpty() || redTeam == null || redTeam.isEmpty()) {
             doEmptyCallback()
             return
        }
        // For example, with maxSize 5, a blue list of 7 keeps its first 5 items, and a red list of
        // 3 is left as it is.
        if (blueTeam.size > maxSize) {
            blueTeam = ListSafeOps.subListCopy(blueTeam, 0, maxSize, null)
        }
        if (redTeam.size > maxSize) {
            redTeam = ListSafeOps.subListCopy(redTeam, 0, maxSize, null)
        }
        // Checked again because a trimmed copy may come back null or empty.
        if (blueTeam == null || blueTeam.isEmpty() || redTeam == null || redTeam.isEmpty()) {
             doEmptyCallback()
             return
        }
        // hide every row first; rows with data on both sides are shown again below
        for (tv in tvPercentLeft) {
            if (tv != null) {
                val layout = tv.getParent() as? ViewGroup
                if (layout != null) {
                    layout.visibility = GONE
                }
            }
        }
        // Walks the rows by the left views' index; a null left view is skipped, so its row stays
        // hidden from the loop above.
        for ((index, view) in tvPercentLeft.withIndex()) {
            if (view == null) {
                continue
            }
            // Continuing the example, red has no item at indexes 3 and 4, so rows 4 and 5 end up
            // hidden while rows 1 to 3 are shown.
            val blue = ListSafeOps.get(blueTeam, index, null)
            val blueMiddle = ListSafeOps.get(tvPercentMiddle, index, null)
            val red = ListSafeOps.get(redTeam, index, null)
            val redView = ListSafeOps.get(tvPercentRight, index, null)

            if (blue != null && red != null) {
                // An empty value is shown as "-", while the bar below still gets the raw value.
                if (FP.empty(blue.sDimValue)) {
                    view.setText("-")
                } else {
                    view.setText(blue.sDimValue)
                }
                if (blueMiddle != null) {
                    blueMiddle.setText(blue.sDimDesc)
                }
                if (FP.empty(red.sDimValue)) {
                    if (redView != null) redView.setText("-")
                } else {
                    if (redView != null) redView.setText(red.sDimValue)
                }
                // The text colours are read from the bar after setValues, so both values must be
                // set before the colours are taken.
                val mprv = ListSafeOps.get(rectangleView, index, null)
                if (mprv != null) {
                    mprv.setValues(
                        blue.sDimValue, blue.dDimValuePercentage,
                        red.sDimValue, red.dDimValuePercentage
                    )
                    view.setTextColor(mprv.getLeftColor())
                    redView?.setTextColor(mprv.getRightColor())
                }
                (view.getParent() as ViewGroup).visibility = VISIBLE
            } else {
                (view.getParent() as ViewGroup).visibility = GONE
            }
        }
    }
}
