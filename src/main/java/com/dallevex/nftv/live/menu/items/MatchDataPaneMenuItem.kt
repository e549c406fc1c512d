/*
 * Drives the match-data page of the live-room menu. A MatchDataPanelSwitcher built on the page
 * view does the panel work, and this item passes select, unselect, release and data updates on to
 * it. Selection and unselection are also reported to the owning LiveMenuFragment. A stored
 * boolean, read by shouldFirstFocusPanel and cleared in select, tracks whether the panel should
 * still get first focus. It is only written as false if shouldFirstFocusPanel returned true before
 * select ran.
 */
package com.dallevex.nftv.live.menu.items

import android.view.View

import com.duowan.WebMatchData.MatchDataScheduleCurInfo
import com.duowan.ark.app.BaseApp
import com.dallevex.mtp.utils.Config
import com.dallevex.nftv.live.match.view.MatchDataPanelSwitcher
import com.dallevex.nftv.live.room.LiveMenuFragment
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu

import com.dallevex.oak.componentkit.service.ServiceCenter

class MatchDataPaneMenuItem(
    private val fragment: LiveMenuFragment,
    tag: String,
    private val menu: IBaseRoomMenu,
    indicator: View,
    page: View
) :
    BaseMenuItem(tag, menu, indicator, page) {

    private val panelSwitcher = MatchDataPanelSwitcher(page)
    /**
     * Cached copy of the stored first-focus flag; select resets it to false after persisting it.
     */
    private var firstFocusPanel = false
    private var hasCheckedFirstFocusFile = false

    companion object {
        const val TAG = "MatchDataPaneMenuItem"
        const val HAS_FIRST_FOCUS_MATCH_DATA_PANEL = "first_focus_match_data_panel"
    }

    init {
        indicator.visibility = View.VISIBLE
    }

    fun openPanelFromAiDialog() {
        indicator.requestFocus()
        panelSwitcher.openPanelFromAiDialog()
    }

    override fun release() {
        super.release()
        panelSwitcher.release()
    }

    override fun select() {
        super.select()
        ServiceCenter.getService(INFTVLiveModule::class.java).setHasOpenedMatchDataPanel()

        // This compares against the companion TAG, not the constructor tag. When the menu already
        // reports that tag as focused, the switcher and fragment are not notified again and the
        // first-focus flag is left unchanged.
        if (TAG == menu.currentFocusItem?.tag) {
            return
        }
        panelSwitcher.select()
        fragment.onMatchDataPanelSelectChanged(true)

        if (firstFocusPanel) {
            Config.getInstance(BaseApp.gContext).setBoolean(HAS_FIRST_FOCUS_MATCH_DATA_PANEL, false)
        }
        firstFocusPanel = false
    }

    fun shouldFirstFocusPanel(): Boolean {
        // The stored flag is read with a default of true, so a device that never cleared it gets
        // true.
        if (!hasCheckedFirstFocusFile) {
            firstFocusPanel = Config.getInstance(BaseApp.gContext).getBoolean(
                HAS_FIRST_FOCUS_MATCH_DATA_PANEL, true
            )
        }
        return firstFocusPanel
    }

    override fun unSelect() {
        super.unSelect()
        panelSwitcher.unselect()
        fragment.onMatchDataPanelSelectChanged(false)
    }


    fun updateData(scheduleInfo: MatchDataScheduleCurInfo?){
        panelSwitcher.updateData(scheduleInfo)
    }

}
