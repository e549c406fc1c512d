/*
 * Shows one of four match-data panels in a content frame, chosen by which of four tab views
 * currently has focus. A tab gaining focus runs doFocusAction, which marks the tab selected and
 * calls switchPanel. switchPanel inflates each panel on first use, places it as the frame's only
 * child and asks it to refresh with the stored round. Panels report back through emptyDataCallback
 * and dataCallback, which swap in the empty-data view or swap the panel back. While the switcher
 * is selected, a self-rescheduling runnable refreshes the current panel every INTERVAL_TIME (10
 * 000 ms), using the round last given to updateData.
 */
package com.dallevex.nftv.live.match.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.core.FocusKeyHelper
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.dallevex.nftv.live.R
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.util.lang.utils.TaskExecutor

/**
 * 赛事数据面板切换器
 */
class MatchDataPanelSwitcher(val container: View) {

    companion object {
        const val TAG = "MatchDataPanelSwitcher"

        //请求数据间隔时间。
        const val INTERVAL_TIME = 10 * 1000L


        /**
         * 可以选择的tab:
         * 战队实时数据
         */
        const val TAB_TEAM_REAL_DATA = 1
        // 选手实时数据
        const val TAB_PLAYER_REAL_DATA = 2

        //战队赛季数据
        const val TAB_TEAM_SEASON_DATA = 3
        //选手赛季数据
        const val TAB_PLAYER_SEASON_DATA = 4
    }

    /**
     * Holds at most one child at a time: the active panel or emptyDataView. switchPanel and
     * dataCallback both inspect child 0 to tell which one is showing.
     */
    private val innerTabContainer: ViewGroup

    //战队实时数据页面
    private var teamRealDataPanel: MatchTeamRealDataView? = null

    //选手实时数据页面
    private var playerRealDataPanel: MatchPlayerRealDataView? = null

    //战队赛季数据页面
    private var teamSeasonDataPanel: MatchTeamSeasonDataView? = null

    //选手赛季数据页面
    private var playerSeasonDataPanel: MatchPlayerSeasonDataView ? = null

    //当前选中tab
    private var currentSelectedTab: View? = null

    //当前选中的面板内容
    private var currentSelectPanelContent: IMatchPanelDataView? = null

    //当前轮次
    private var currentRound: MatchDataScheduleCurInfo? = null

    //当前选中tab类型
    private var currentSelectedType = TAB_TEAM_REAL_DATA

    //数据为空页面
    private var emptyDataView: View

    /**
     * Kept so select() and openPanelFromAiDialog() can reach the first tab without looking it up
     * again.
     */
    private var vTabTeamRealData: View? = null

    /**
     * Called with a tab type, and acts only when that type is the selected one, so a result for a
     * tab the user has already left cannot replace the visible content. The panel stays cached in
     * its field and is only detached from the frame.
     */
    private  val emptyDataCallback: (Int) -> Unit = {
        if (it == currentSelectedType) {
            innerTabContainer.removeAllViews()
            innerTabContainer.addView(emptyDataView)
        }
    }
    /**
     * Restores the panel only when the empty view is showing. Because child 0 is then
     * emptyDataView and not the panel, the "already shown" early return in switchPanel is skipped,
     * and the cached panel is re-added and refreshed.
     */
    private  val dataCallback: (Int) -> Unit = {
        if (it == currentSelectedType) {
            if (innerTabContainer.childCount > 0 && innerTabContainer.getChildAt(0) == emptyDataView) {
                switchPanel(currentSelectedType)
            }
        }
    }

    /**
     * Refreshes the current panel, then queues itself again. Removing before posting keeps at most
     * one pending copy. The chain stops only when select, unselect, switchPanel or release remove
     * it.
     */
    private val intervalRequestRunnable = object : Runnable {
        override fun run() {
            currentSelectPanelContent?.refresh(currentRound)
            TaskExecutor.removeTask(this)
            TaskExecutor.postDelayed(this, INTERVAL_TIME)
        }
    }

    init {
        // The !! operators make construction fail fast if the layout lacks these ids.
        // emptyDataView is inflated against the frame only for layout params and is attached only
        // by emptyDataCallback.
        innerTabContainer = container.findViewById<ViewGroup>(R.id.fl_match_data_panel_content)!!
        emptyDataView = LayoutInflater.from(container.context).inflate(R.layout.view_match_data_panel_empty, innerTabContainer, false)

        val tvTabTeamRealData = container.findViewById<TextView>(R.id.tv_team_real_data)!!
            .also {
                vTabTeamRealData = it
                // The first and last tabs get edge focus bindings (left and right respectively),
                // with 0 passed as the id.
                FocusKeyHelper.bindFocusIds(it, 0, View.FOCUS_LEFT)

            }

        val tvTabPlayerSeasonData = container.findViewById<TextView>(R.id.tv_player_season_data)!!.apply {
            FocusKeyHelper.bindFocusIds(this, 0, View.FOCUS_RIGHT)
        }


        // Each tab selects its own type when it gains focus, so moving focus across the tab row
        // switches panels.
        setFocusListener(tvTabTeamRealData, TAB_TEAM_REAL_DATA)
        setFocusListener(container.findViewById<View>(R.id.tv_player_real_data)!!, TAB_PLAYER_REAL_DATA)
        setFocusListener(container.findViewById<View>(R.id.tv_team_season_data)!!, TAB_TEAM_SEASON_DATA)
        setFocusListener(tvTabPlayerSeasonData, TAB_PLAYER_SEASON_DATA)



    }

    /**
     * Only stores the round. Nothing is redrawn until the timer or the next panel switch calls
     * refresh with it.
     */
    fun updateData(cur: MatchDataScheduleCurInfo?) {
        currentRound = cur
    }

    /**
     * 选中指定面板
     */
    fun select() {
        vTabTeamRealData?.let {
            doFocusAction(it, TAB_TEAM_REAL_DATA)
        }
        TaskExecutor.removeTask(intervalRequestRunnable)
        TaskExecutor.postDelayed(intervalRequestRunnable, INTERVAL_TIME)
    }

    /**
     * Stops periodic refreshes. The panel and its state stay in place.
     */
    fun unselect() {
        TaskExecutor.removeTask(intervalRequestRunnable)
    }


    private fun setFocusListener(view: View, type: Int) {
        view.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                doFocusAction(v, type)
            }
        }
    }

    /**
     * Refocusing the current tab does not switch panels; it only refreshes the upward focus link
     * for the player tabs. A real change deselects the old tab, switches panels and reports the
     * tab text together with the presenter uid.
     */
    private fun doFocusAction(view: View, type: Int) {
        view.isSelected = true
        if (view == currentSelectedTab) {
            checkTopFocusIfNeed(type)
            return
        }
        currentSelectedTab?.isSelected = false
        currentSelectedTab = view
        currentSelectedType = type
        switchPanel(type)
        if (view is TextView) {
            ReportUtil2.reportEventWithTwoProperties(
                "show/match_data_panel_tabpage",
                "tab_name",
                view.text.toString(),
                "ayyuid",
                ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid.toString()
            )
        }
    }

    /**
     * Cancels the timer first. The early "already shown" returns skip the re-post at the end of
     * the method.
     */
    private fun switchPanel(type: Int) {
        TaskExecutor.removeTask(intervalRequestRunnable)

        // null when the frame is empty, as on the first switch.
        val currentChild = if (innerTabContainer.childCount > 0) innerTabContainer.getChildAt(0) else null
        when (type) {
            TAB_TEAM_REAL_DATA -> {
                if (currentChild != null && currentChild == teamRealDataPanel) {
                    return
                }
                innerTabContainer.removeAllViews()

                if (teamRealDataPanel == null) {
                    teamRealDataPanel = View.inflate(
                        container.context,
                        R.layout.view_team_real_data, null
                    ) as MatchTeamRealDataView
                    teamRealDataPanel?.setDataCallback(emptyDataCallback, dataCallback)
                }
                currentSelectPanelContent = teamRealDataPanel
                teamRealDataPanel?.apply {
                    // Panels are added invisible. Nothing in this class sets them visible again.
                    visibility = View.INVISIBLE
                }
                innerTabContainer.addView(teamRealDataPanel)
                // Of the four panels, only the team real-time panel is bound here. Each other
                // branch unbinds it before its early return, so leaving this tab unbinds it even
                // when the target panel is already shown.
                teamRealDataPanel?.bindTeamRealData()
                teamRealDataPanel?.refresh(currentRound)
            }
            //选手实时面板
            TAB_PLAYER_REAL_DATA -> {
                teamRealDataPanel?.unbindTeamRealData()

                if (currentChild != null && currentChild == playerRealDataPanel) {
                    return
                }
                innerTabContainer.removeAllViews()
                if (playerRealDataPanel == null) {
                    playerRealDataPanel = View.inflate(container.context, R.layout.view_player_real_data, null) as MatchPlayerRealDataView
                    playerRealDataPanel?.setDataCallback(emptyDataCallback, dataCallback)
                }
                currentSelectPanelContent = playerRealDataPanel
                playerRealDataPanel?.apply {
                    visibility = View.INVISIBLE
                }
                innerTabContainer.addView(playerRealDataPanel)
                // The role list is fetched again on every switch to this tab.
                val roles = ServiceCenter.getService(INFTVLiveModule::class.java).matchDataPlayerRoleList()
                playerRealDataPanel?.setRoleListView(roles)
                playerRealDataPanel?.refresh(currentRound)
                // Links the panel's top player tab and the selected tab row up and down, so D-pad
                // focus can cross between them.
                playerRealDataPanel?.getMatchDataPanelTopPlayerTab()?.let { playerTopTab ->
                    // 顶部选手tab与当前选中tab互相设置上下焦点
                    playerTopTab.setFocusDownId(currentSelectedTab?.id ?: View.NO_ID)
                    FocusKeyHelper.bindFocusIds(currentSelectedTab, playerTopTab.getCurrentFocusId(), View.FOCUS_UP)
                }

            }
            TAB_TEAM_SEASON_DATA -> {
                teamRealDataPanel?.unbindTeamRealData()

                if (currentChild != null && currentChild == teamSeasonDataPanel) {
                    return
                }
                innerTabContainer.removeAllViews()
                if (teamSeasonDataPanel == null) {
                    teamSeasonDataPanel = View.inflate(container.context, R.layout.view_team_season_data, null) as MatchTeamSeasonDataView
                    teamSeasonDataPanel?.setDataCallback(emptyDataCallback, dataCallback)
                }
                currentSelectPanelContent = teamSeasonDataPanel
                teamSeasonDataPanel?.apply {
                    visibility = View.INVISIBLE
                }
                innerTabContainer.addView(teamSeasonDataPanel)
                teamSeasonDataPanel?.refresh(currentRound)
            }
            //赛季选手数据
            else -> {
                teamRealDataPanel?.unbindTeamRealData()

                if (currentChild != null && currentChild == playerSeasonDataPanel) {
                    return
                }
                innerTabContainer.removeAllViews()
                if (playerSeasonDataPanel == null) {
                    playerSeasonDataPanel = View.inflate(container.context, R.layout.view_player_season_data, null) as MatchPlayerSeasonDataView
                    playerSeasonDataPanel?.setDataCallback(emptyDataCallback, dataCallback)
                }
                currentSelectPanelContent = playerSeasonDataPanel
                playerSeasonDataPanel?.apply {
                    visibility = View.INVISIBLE
                }
                innerTabContainer.addView(playerSeasonDataPanel)
                playerSeasonDataPanel?.refresh(currentRound)
                playerSeasonDataPanel?.getMatchDataPanelTopPlayerTab()?.let { playerTopTab ->
                    // 顶部选手tab与当前选中tab互相设置上下焦点
                    playerTopTab.resetCurrentFocus()
                    playerTopTab.setFocusDownId(currentSelectedTab?.id ?: View.NO_ID)
                    FocusKeyHelper.bindFocusIds(currentSelectedTab, playerTopTab.getCurrentFocusId(), View.FOCUS_UP)
                }
            }
        }
        // Reached only when a panel was attached during this call.
        TaskExecutor.postDelayed(intervalRequestRunnable, INTERVAL_TIME)
    }

    /**
     * Re-reads the top player tab's current focus id so that the upward binding from the selected
     * tab uses its present value. The other tab types have no top tab and are ignored.
     */
    private fun checkTopFocusIfNeed(type: Int) {
        when (type) {
            TAB_PLAYER_REAL_DATA -> {
                playerRealDataPanel?.getMatchDataPanelTopPlayerTab()?.let { playerTopTab ->
                    FocusKeyHelper.bindFocusIds(currentSelectedTab, playerTopTab.getCurrentFocusId(), View.FOCUS_UP)
                }
            }
            TAB_PLAYER_SEASON_DATA -> {
                playerSeasonDataPanel?.getMatchDataPanelTopPlayerTab()?.let { playerTopTab ->
                    FocusKeyHelper.bindFocusIds(currentSelectedTab, playerTopTab.getCurrentFocusId(), View.FOCUS_UP)
                }
            }
        }
    }

    /**
     * Stops the refresh chain and unbinds the team real-time panel. The cached panels remain
     * referenced.
     */
    fun release(){
        TaskExecutor.removeTask(intervalRequestRunnable)
        teamRealDataPanel?.unbindTeamRealData()
    }

    /**
     * Requesting focus goes through the focus listener, so the panel switches only if the tab
     * actually gains focus.
     */
    fun openPanelFromAiDialog() {
        vTabTeamRealData?.requestFocus()
    }


}
