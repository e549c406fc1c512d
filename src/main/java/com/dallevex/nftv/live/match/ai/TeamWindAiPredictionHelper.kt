/*
 * Shows a pop-up with the predicted win rates of two teams during a live match, inflated lazily
 * from the ViewStub that init finds. onResume subscribes to realtime team data, which fills and
 * shows the pop-up through setView, and to a match-data-panel flag, which hides the pop-up.
 * onPause unbinds both subscriptions, so resume and pause calls must stay paired. While the pop-up
 * is visible and the menu is closed, it hides itself after ten seconds and asks the module to
 * delay its AI match data panel. handleKeyDown handles keys only while the pop-up is visible.
 */
package com.dallevex.nftv.live.match.ai

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import app.core.PercentCornerHelper
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.WebMatchData.MatchDataScheduleRealtimePanel
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.match.view.MatchDataPanelHeadHelper
import com.dallevex.nftv.live.match.view.MatchPercentRoundView
import com.dallevex.nftv.live.room.LiveRoomFragment
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.util.UniversalClickUtil

/**
 * 球队ai预测
 */
class TeamWindAiPredictionHelper(
    val fragment: LiveRoomFragment
) {
    /**
     * Draws the two-sided percentage bar. Its directions are set once after inflation, and
     * setViewPercent redraws the split on every update.
     */
    private val roundHelper = PercentCornerHelper()

    /**
     * Stays null until init runs. Without it, inflate() yields null and the pop-up never appears.
     */
    private var predictionViewVb: ViewStub? = null
    private var predictionView: View? = null

    // title
    private var titleView: TextView? = null
    private var clockView: TextView? = null

    private var leftView: MatchPercentRoundView? = null
    private var leftTeamName: TextView? = null
    private var leftTeamWindPercent: TextView? = null

    private var rightView: MatchPercentRoundView? = null
    private var rightTeamName: TextView? = null
    private var rightTeamWindPercent: TextView? = null

    /**
     * setView and onMenuHided both post this hide. It has the same effect as pressing back, but it
     * reports no click.
     */
    private val delayHideRunnable = Runnable {
        predictionView?.visibility = View.GONE
        ServiceCenter.getService(INFTVLiveModule::class.java).delayShowAiMatchDataPanel()
    }

    /**
     * A null pair hides the pop-up. The visibility stays unchanged if show is false, the team
     * panel is missing, the match data panel was already opened, or the team data cannot be
     * parsed.
     */
    private fun setView(data: Pair<Boolean, MatchDataScheduleRealtimePanel?>?) {
        if (data == null) {
            predictionView?.visibility = View.GONE
            return
        }

        val (show, panel) = data

        if (!show) return

        val tTeamPanel = panel?.tTeamPanel ?: return

        if (ServiceCenter.getService(INFTVLiveModule::class.java).isHasOpenedMatchDataPanel) {
            return
        }

        val realData = MatchDataPanelHeadHelper.parseTeamRealData(tTeamPanel.tRealtimeTeam)
            ?: return

        // The inflation and view lookups run only on the first successful update. Later updates
        // reuse the cached views.
        if (predictionView == null) {
            predictionView = predictionViewVb?.inflate()
            titleView = predictionView?.findViewById(R.id.tv_team_title)
            clockView = predictionView?.findViewById(R.id.tv_team_time_clock)
            leftView = predictionView?.findViewById(R.id.mprv_team_blue)
            leftTeamName = predictionView?.findViewById(R.id.tv_team_blue_name)
            leftTeamWindPercent = predictionView?.findViewById(R.id.tv_team_blue_percent)
            rightView = predictionView?.findViewById(R.id.mprv_team_red)
            rightTeamName = predictionView?.findViewById(R.id.tv_team_red_name)
            rightTeamWindPercent = predictionView?.findViewById(R.id.tv_team_red_percent)

            roundHelper.setLeftDirection(leftView, 0, -12884481, -12884481)
            roundHelper.setRightDirection(rightView, 0, -1366465)
        }

        clockView?.text = tTeamPanel.tTeamChart?.sDesc ?: ""

        leftTeamName?.text = realData.first.tTeamInfo?.sName ?: ""

        rightTeamName?.text = realData.second.tTeamInfo?.sName ?: ""

        // A rate such as "62.5%" loses its percent sign, so 62.5F goes to the bar while the label
        // keeps the raw text. A missing or unparseable rate counts as 0.
        val leftPercent = realData.first.sPredictWinRate?.replace("%", "")
            ?.toFloatOrNull() ?: 0F
        val rightPercent = realData.second.sPredictWinRate?.replace("%", "")
            ?.toFloatOrNull() ?: 0F

        roundHelper.setViewPercent(
            DensityUtil.dip2px(BaseApp.gContext, 649f),
            leftPercent,
            rightPercent
        )

        leftTeamWindPercent?.text = "${realData.first.sPredictWinRate}胜率"
        rightTeamWindPercent?.text = "${realData.second.sPredictWinRate}胜率"

        // The ten-second hide is restarted on each update, but only while the menu is closed.
        // onMenuHided arms it later in the other case.
        if (!fragment.isMenuShowing) {
            BaseApp.gMainHandler.removeCallbacks(delayHideRunnable)
            BaseApp.gMainHandler.postDelayed(delayHideRunnable, 10 * 1000)
        }
        predictionView?.visibility = View.VISIBLE

        reportShow()
    }

    private fun reportShow() {
        ReportUtil2.reportEventWithProperty(
            "show/ai_winning_prediction_popup",
            "ayyuid",
            ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid.toString()
        )
    }

    private fun reportClick(isBack: Boolean) {
        ReportUtil2.reportEventWithTwoProperties(
            "click/ai_winning_prediction_popup",
            "ayyuid",
            ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid.toString(),
            "area",
            if (isBack) "close" else "click"
        )
    }

    fun onPause() {
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindMatchTeamRealtimeData(this)
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindShowMatchDataPanel(this)
    }

    fun onResume() {
        ServiceCenter.getService(INFTVLiveModule::class.java)
            .bindMatchTeamRealtimeData(this, object : ViewBinder<TeamWindAiPredictionHelper, Pair<Boolean, MatchDataScheduleRealtimePanel?>?>() {
                override fun bindView(
                    view: TeamWindAiPredictionHelper,
                    data: Pair<Boolean, MatchDataScheduleRealtimePanel?>?
                ): Boolean {
                    setView(data)
                    return false
                }
            })

        ServiceCenter.getService(INFTVLiveModule::class.java)
            .bindShowMatchDataPanel(this, object : ViewBinder<TeamWindAiPredictionHelper, Boolean>() {
                override fun bindView(
                    view: TeamWindAiPredictionHelper,
                    data: Boolean
                ): Boolean {
                    // Only true acts: the pop-up hides and its pending auto-hide is cancelled, so
                    // delayShowAiMatchDataPanel is not triggered by it.
                    if (data) {
                        predictionView?.visibility = View.GONE
                        BaseApp.gMainHandler.removeCallbacks(delayHideRunnable)
                    }
                    return false
                }
            })
    }

    /**
     * Arms the auto-hide that setView skipped while the menu was open, but only if the pop-up is
     * still visible.
     */
    fun onMenuHided() {
        if (predictionView?.visibility == View.VISIBLE) {
            BaseApp.gMainHandler.postDelayed(delayHideRunnable, 10 * 1000)
        }
    }

    /**
     * Returns true for every key while the pop-up is visible, so other keys are consumed too. Back
     * and OK also send a click report with area "close" or "click".
     */
    fun handleKeyDown(keyCode: Int): Boolean {
        if (predictionView?.visibility != View.VISIBLE) return false
        if (UniversalClickUtil.isBackKeyPress(keyCode)) {
            predictionView?.visibility = View.GONE
            ServiceCenter.getService(INFTVLiveModule::class.java).delayShowAiMatchDataPanel()
            reportClick(true)
        } else if (UniversalClickUtil.isOKKeyPress(keyCode)) {
            // Flagging the panel as opened makes later setView calls return early, so the pop-up
            // stays hidden once the panel has been opened.
            ServiceCenter.getService(INFTVLiveModule::class.java).setHasOpenedMatchDataPanel()
            predictionView?.visibility = View.GONE
            fragment.openMatchDataPanel()
            reportClick(false)
        }
        return true
    }

    fun init(rootView: View) {
        predictionViewVb = rootView.findViewById(R.id.vb_match_team_ai)
    }
}
