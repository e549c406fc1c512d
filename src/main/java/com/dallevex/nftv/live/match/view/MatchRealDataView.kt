/*
 * Shows live blue-versus-red comparison data: a win-rate bar, a gold-lead line and a
 * gold-difference trend chart. onFinishInflate binds the child views, sets the bar colours and
 * sets up the chart; until it runs, the nullable view fields stay null and every view update is
 * skipped. Both public fillPercentAndWinView overloads, one for team objects and one for player
 * objects, check that both sides exist and then pass their gold, name and win-rate strings to one
 * shared private routine. setLineChart works on its own: it turns gold-trend items into chart
 * points with minutes on the x axis.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import app.core.CubicLineRenderer
import app.core.NumberParser
import app.core.PercentCornerHelper
import com.duowan.WebMatchData.MatchDataScheduleGoldTrendItem
import com.duowan.WebMatchData.MatchDataScheduleRealtimePlayer
import com.duowan.WebMatchData.MatchDataScheduleRealtimeTeam
import com.duowan.ark.app.BaseApp
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.nftv.live.R

/**
 * Desc : 队伍界面实时数据显示
 */

abstract class MatchRealDataView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AbsMatchDataView(context, attrs, defStyleAttr), IMatchPanelDataView {

    /**
     * Corner radius in pixels, computed once from 4dp and given to both corner views.
     */
    private val radius = DensityUtil.dip2px(BaseApp.gContext, 4f)
    private var percentContainer: View? = null
    private var cornerLeftView: MatchPercentCornerView? = null
    private var cornerRightView: MatchPercentCornerView? = null
    private var tvWin: TextView? = null
    private var tvUpdateTime: TextView? = null
    private var tvLeftPercent: TextView? = null
    private var tvRightPercent: TextView? = null
    private var lineChart: LineChart? = null

    val headHelper: MatchDataPanelHeadHelper = MatchDataPanelHeadHelper()
    private val percentHelper: PercentCornerHelper = PercentCornerHelper()

    /**
     * When either side is null, the win-rate bar and lead text are hidden and false is returned,
     * so the caller changes nothing else.
     */
    private fun checkBaseCondition(blueObject: Any?, redObject: Any?): Boolean {
        if (null == blueObject || null == redObject) {
            percentContainer?.visibility = View.GONE
            tvWin?.visibility = View.GONE
            return false
        }
        return true
    }

    private fun configLineChart() {
        // Returns quietly if the chart view was not found during inflation.
        with(lineChart ?: return) {
            xAxis.apply {
                g(true)
                h(CubicLineRenderer.dashColor)
                D(false)
                // Places the x axis labels along the top of the chart.
                setPosition(XAxis.XAxisPosition.TOP)
            }
            axisLeft.g(false)
            axisRight.g(false)
        }
    }

    /**
     * A null, empty or unparseable gold string counts as 0. Equal totals hide the text. Example:
     * blue "12500" and red "11000" give difference 1500, shown as "<blue name> 经济领先 1500".
     */
    private fun setWinText(
        blueTeamGold: String?,
        blueTeamName: String?,
        redTeamGold: String?,
        redTeamName: String?,
    ) {
        // 将String类型转换成数值类型
        val blueTotal =
            if (blueTeamGold.isNullOrEmpty() || "0" == blueTeamGold) 0L else NumberParser.parseLongOr(
                blueTeamGold, 0L
            )
        val redTotal =
            if (redTeamGold.isNullOrEmpty() || "0" == redTeamGold) 0L else NumberParser.parseLongOr(
                redTeamGold, 0L
            )

        if (blueTotal == redTotal) {
            tvWin?.visibility = View.GONE
        } else {
            tvWin?.visibility = View.VISIBLE
            var difference: Long
            val winTeamName: String
            if (blueTotal > redTotal) {
                difference = blueTotal - redTotal
                winTeamName = blueTeamName ?: ""
            } else {
                difference = redTotal - blueTotal
                winTeamName = redTeamName ?: ""
            }
            val tempText = "$winTeamName 经济领先 $difference"
            // The colour span starts where the difference digits are first found and runs to the
            // end of the text.
            val winStart = tempText.indexOf(difference.toString())
            val spannable =
                SpannableString(tempText)
            val winColorSpan = ForegroundColorSpan(Color.parseColor("#FFE046"))
            spannable.setSpan(winColorSpan, winStart, tempText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            tvWin?.text = spannable
        }
    }

    /**
     * Overload for team data, which reads the name from the team info.
     */
    fun fillPercentAndWinView(blueTeam: MatchDataScheduleRealtimeTeam?, redTeam: MatchDataScheduleRealtimeTeam?) {
        if (checkBaseCondition(blueTeam, redTeam)) {
            fillPercentAndWinView(
                blueTeam?.sTotalGold,
                blueTeam?.tTeamInfo?.sName,
                blueTeam?.sPredictWinRate,
                redTeam?.sTotalGold,
                redTeam?.tTeamInfo?.sName,
                redTeam?.sPredictWinRate
            )
        }
    }

    /**
     * Overload for player data, which reads the name from the player info.
     */
    fun fillPercentAndWinView(blueTeam: MatchDataScheduleRealtimePlayer?, redTeam: MatchDataScheduleRealtimePlayer?) {
        if (checkBaseCondition(blueTeam, redTeam)) {
            fillPercentAndWinView(
                blueTeam?.sTotalGold,
                blueTeam?.tPlayerInfo?.sName,
                blueTeam?.sPredictWinRate,
                redTeam?.sTotalGold,
                redTeam?.tPlayerInfo?.sName,
                redTeam?.sPredictWinRate
            )
        }
    }

    private fun fillPercentAndWinView(
        blueTeamGold: String?,
        blueTeamName: String?,
        blueRateText: String?,
        redTeamGold: String?,
        redTeamName: String?,
        redRateText: String?,
    ) {
        // The bar is shown first because the rate check below may hide it again.
        percentContainer?.visibility = View.VISIBLE
        setWinText(blueTeamGold, blueTeamName, redTeamGold, redTeamName)
        tvLeftPercent?.text = blueRateText
        tvRightPercent?.text = redRateText
        // Percent signs are removed before parsing. For example, "55.5%" becomes 55.5f, and null
        // or unparseable text becomes 0.
        val blueRate = blueRateText?.replace("%", "")?.toFloatOrNull() ?: 0f
        val redRate = redRateText?.replace("%", "")?.toFloatOrNull() ?: 0f
        // If neither side has a positive rate, the bar is hidden even though the raw rate text was
        // already set.
        if (blueRate <= 0 && redRate <= 0) {
            percentContainer?.visibility = View.GONE
        } else {
            // A 793dp width, converted to pixels, is passed together with both rates.
            percentHelper.setViewPercent(DensityUtil.dip2px(BaseApp.gContext, 793f), blueRate, redRate)
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        // The header helper is bound before the view lookups below.
        headHelper.onFinishInflate(this)
        percentContainer = findViewById(R.id.fl_team_real_data_percent)
        cornerLeftView = findViewById(R.id.mpcv_left) as MatchPercentCornerView?
        cornerRightView = findViewById(R.id.mpcv_right) as MatchPercentCornerView?
        tvLeftPercent = findViewById(R.id.tv_team_real_data_percent_left) as TextView?
        tvRightPercent = findViewById(R.id.tv_team_real_data_percent_right) as TextView?
        tvWin = findViewById(R.id.tv_team_win_data) as TextView?
        tvUpdateTime = findViewById(R.id.tv_team_data_update_time) as TextView?
        lineChart = findViewById(R.id.chart_team_real_data) as LineChart?
        percentHelper.setLeftDirection(cornerLeftView, radius, 0xFF2157A4.toInt(), 0xFF0B2552.toInt())
        percentHelper.setRightDirection(cornerRightView, radius, 0xFF2B0D1C.toInt(), 0xFF620D20.toInt())
        configLineChart()
    }

    /**
     * 转换X轴的时间标识
     */
    private fun getXTime(time: Long, timeDiff: Float): Float {
        // Converts milliseconds to minutes and adds an offset. For example, 90000 ms with offset 0
        // gives 1.5.
        return time / 60000F + timeDiff
    }

    fun setLineChart(updateDate: String?, goldTrendList: List<MatchDataScheduleGoldTrendItem>?) {
        // The update time is written even when there is no trend data. The chart is then hidden
        // and shown again only for a non-empty list.
        tvUpdateTime?.text = updateDate

        lineChart?.visibility = View.GONE
        if (goldTrendList.isNullOrEmpty()) {
            return
        }
        lineChart?.visibility = View.VISIBLE
        var previousItem: MatchDataScheduleGoldTrendItem? = null
        val entryList: MutableList<Entry> = ArrayList()
        var discriminant = 0F
        var oldDiff = 0F
        goldTrendList.forEachIndexed { index, item ->
            // 第一条数据存在于第一分钟之后的时间段,补全0时临
            if (index == 0 && item.lTimeMillis != 0L) {
                // If the first item is not at time 0, a (0,0) point is added so the line starts at
                // the origin.
                entryList.add(Entry(0F, 0F))
            }
            // 计算偏移量
            previousItem?.let {
                // oldDiff is the gap from the previous item, in minutes.
                oldDiff = getXTime(item.lTimeMillis - it.lTimeMillis, 0F)
            }
            // 上一条和本条金币差正负相反时,添加一条y为0的点
            if ((item.lGoldDiff > 0 && (previousItem?.lGoldDiff ?: 0L) < 0) || (item.lGoldDiff < 0 && (previousItem?.lGoldDiff ?: 0L) > 0)) {
                discriminant += oldDiff
                entryList.add(Entry(getXTime(item.lTimeMillis, discriminant), 0F))
                discriminant += oldDiff
            }
            // Every item is shifted by the offset accumulated from all sign flips so far.
            entryList.add(Entry(getXTime(item.lTimeMillis, discriminant), item.lGoldDiff.toFloat()))
            previousItem = item
        }

        // The label count comes from the raw time span, not from the shifted x values. For
        // example, a span of 1,800,000 ms is 30 minutes, which gives 6 and so 7 labels.
        val endDiff = getXTime(goldTrendList.last().lTimeMillis - goldTrendList.first().lTimeMillis, 0F) / 5
        lineChart?.xAxis?.setLabelCount(endDiff.toInt() + 1)

        val lineDataSet = LineDataSet(entryList, "")
        // The line width is 2dp converted to pixels.
        lineDataSet.setLineWidth(DensityUtil.dip2px(BaseApp.gContext, 2f).toFloat())
        lineChart?.setData(ChartData(lineDataSet))
        // Forces a redraw with the new data.
        lineChart?.invalidate()
    }



}
