/*
 * Shows up to five role tabs in a row, each a container view with a text label, and keeps one of
 * them marked as selected for a player data panel. The tabs are collected once after inflation.
 * setViews then labels and shows one tab per role option, selects the requested role, links left
 * and right focus between the shown tabs and notifies the registered role callback. When a
 * different shown tab gains focus, the selection moves to it and the same callback and a show
 * report fire, so the callback should be set before setViews.
 */
package com.dallevex.nftv.live.match.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.duowan.WebMatchData.MatchDataPlayerRoleOption
import com.dallevex.nftv.live.R
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule

import app.core.FocusKeyHelper
import app.core.ListSafeOps
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter

class MatchDataPanelTopPlayerTab @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both lists are filled in the same order in onFinishInflate, so index i in each refers to the
     * same tab and to the i-th role option in setViews.
     */
    private val vTabList = ArrayList<View?>(5)
    private val tvTabTextList = ArrayList<TextView?>(5)
    /**
     * The selected tab, tracked through isSelected rather than real focus, so it can change while
     * another view holds focus.
     */
    private var currentFocusView: View? = null


    private var tabFocusChangedCallback: ((roleType: Int) -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<View>(R.id.ll_player_real_data_btn_shanglu).apply {
            ListSafeOps.add(vTabList, this)
            ListSafeOps.add(tvTabTextList, this?.findViewById<TextView>(R.id.tv_player_real_data_btn_1))
        }.also {
            // The first tab starts out selected before any options are set.
            currentFocusView = it
            it?.isSelected = true
        }
        findViewById<View>(R.id.ll_player_real_data_btn_daye).apply {
            ListSafeOps.add(vTabList, this)
            ListSafeOps.add(tvTabTextList, this?.findViewById<TextView>(R.id.tv_player_real_data_btn_2))
        }

        findViewById<View>(R.id.ll_player_real_data_btn_zhonglu).apply {
            ListSafeOps.add(vTabList, this)
            ListSafeOps.add(tvTabTextList, this?.findViewById<TextView>(R.id.tv_player_real_data_btn_3))
        }

        findViewById<View>(R.id.ll_player_real_data_btn_xialu).apply {
            ListSafeOps.add(vTabList, this)
            ListSafeOps.add(tvTabTextList, this?.findViewById<TextView>(R.id.tv_player_real_data_btn_4))
        }

        findViewById<View>(R.id.ll_player_real_data_btn_fuzhu).apply {
            ListSafeOps.add(vTabList, this)
            ListSafeOps.add(tvTabTextList, this?.findViewById<TextView>(R.id.tv_player_real_data_btn_5))
        }

    }

    /**
     * Replaces any earlier focus listener on the view. Gaining focus always marks the tab
     * selected, but the callback runs only when focus comes from a different tab, so refocusing
     * the selected tab does not repeat it. Losing focus changes nothing, so the selection stays
     * put.
     */
    private fun checkFocusChanged(view: View?, callback: (hasFocus: Boolean) -> Unit) {
        view ?: return
        view.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                view.isSelected = true
                if (currentFocusView == view) {
                    return@setOnFocusChangeListener
                }
                currentFocusView?.isSelected = false

                currentFocusView = view
                callback(true)
            }
        }
    }

    private fun reportShow(tabName: String) {
        ReportUtil2.reportEventWithTwoProperties(
            "show/match_data_panel_subtabpage",
            "tab_name", tabName,
            "ayyuid", ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid.toString()
        )
    }

    fun setTabFocusChangedCallback(callback: (roleType: Int) -> Unit) {
        tabFocusChangedCallback = callback
    }


    /**
     * Moves the selection back to the first collected tab, whether or not that tab is visible.
     */
    fun resetCurrentFocus() {
        currentFocusView?.run {
            isSelected = false
        }
        currentFocusView = ListSafeOps.get(vTabList, 0, null)
        currentFocusView?.isSelected = true
    }

    fun setViews(list: List<MatchDataPlayerRoleOption>, roleType : Int){

        // Read before the tabs are hidden and deselected, because it decides whether focus is
        // handed back to the newly selected tab.
        val hasFocus = currentFocusView?.isFocused ?: false

        vTabList.forEach {
            it?.visibility = GONE
        }

        currentFocusView?.run {
            isSelected = false
        }

        var lastVisibleTab: View? = null
        list.forEachIndexed { index, option ->
            val tabView = ListSafeOps.get(vTabList, index, null) ?: return@forEachIndexed

            // An option whose index has no tab or label is skipped, so no more options are shown
            // than tabs were collected.
            val tvTabText = ListSafeOps.get(tvTabTextList, index, null) ?: return@forEachIndexed
            tvTabText.text = option.sRole


            tabView.visibility = VISIBLE
            checkFocusChanged(tabView){
                if (it) {
                    tabFocusChangedCallback?.invoke(option.iRoleType)

                    reportShow(option.sRole!!)
                }
            }

            // Int.MAX_VALUE means no role has been chosen, so the first option is selected;
            // otherwise the tab whose role matches is. Example: roleType 3 with options of role
            // types 1, 3 and 5 selects the second tab. If nothing matches, no tab is selected and
            // currentFocusView still points at the old, now deselected tab.
            if ((roleType == Int.MAX_VALUE && index == 0) || roleType == option.iRoleType) {
                tabView.isSelected = true
                currentFocusView = tabView
                tabFocusChangedCallback?.invoke(option.iRoleType)

                reportShow(option.sRole!!)
                // Focus is taken back only for an explicit role match, and only when the
                // previously selected tab had focus.
                if (roleType == option.iRoleType && hasFocus) {
                    tabView.requestFocus()
                }
            }

            // The outer side of each edge tab is bound to id 0. With a single option only its left
            // side is bound, because of the else-if.
            if (index == 0) {
                FocusKeyHelper.bindFocusIds(tabView, 0, View.FOCUS_LEFT)
            } else if (index == list.lastIndex) {
                FocusKeyHelper.bindFocusIds(tabView, 0, View.FOCUS_RIGHT)
            }

            // link the previous shown tab and this one horizontally
            lastVisibleTab?.apply {
                FocusKeyHelper.bindFocusIds(this, tabView.id, View.FOCUS_RIGHT)
                FocusKeyHelper.bindFocusIds(tabView, this.id, View.FOCUS_LEFT)
            }
            // Only shown tabs update this, so skipped options do not break the chain. Example:
            // three options link tab 0 with tab 1, then tab 1 with tab 2.
            lastVisibleTab = tabView
        }

    }

    /**
     * Applies to every collected tab, including hidden ones.
     */
    fun setFocusDownId(focusDownId : Int){
        vTabList.forEach {
            FocusKeyHelper.bindFocusIds(it, focusDownId, View.FOCUS_DOWN)
        }
    }

    fun getCurrentFocusId() : Int{
        return currentFocusView?.id ?: View.NO_ID
    }
}
