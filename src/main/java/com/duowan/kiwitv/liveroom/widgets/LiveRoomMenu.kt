/*
 * Builds the live-room menu's four tabs from views inside liveRoomMenuView and keeps one tab page
 * visible at a time. Each BaseMenuItem reports focus on its indicator through selectMenuItem,
 * which hides every other page and shows the focused one. show makes the menu visible and requests
 * focus on the line tab, so its focus listener can select that page; hide only hides the root
 * view.
 */
package com.duowan.kiwitv.liveroom.widgets

import android.view.View
import android.view.ViewStub
import com.duowan.kiwitv.liveroom.viewmodels.LiveStateViewModel
import com.duowan.kiwitv.liveroom.widgets.menuitems.DecodeMenuItem
import com.duowan.kiwitv.liveroom.widgets.menuitems.LineMenuItem
import com.duowan.kiwitv.liveroom.widgets.menuitems.PresenterMenuItem
import com.duowan.kiwitv.liveroom.widgets.menuitems.RecommendLiveMenuItem
import com.dallevex.nftv.R

class LiveRoomMenu(private var liveRoomMenuView: View, viewModel: LiveStateViewModel) {


    /**
     * Items are keyed by tag, so a repeated tag replaces the earlier item; show relies on the
     * "LineMenuItem" key.
     */
    private val mMenuItems = hashMapOf<String, BaseMenuItem>()

    var viewModel: LiveStateViewModel

    init {
        this.viewModel = viewModel
        val presenterPageIndicator = liveRoomMenuView.findViewById<View>(R.id.living_presenter_tab)
        val presenterContainerStub = liveRoomMenuView.findViewById<View>(R.id.living_presenter_container_stub)

        // The presenter and line views must be ViewStubs; they are inflated here and hidden, so
        // BaseMenuItem gets plain views and skips its own inflate.
        val presenterView = (presenterContainerStub as ViewStub).inflate()
        // Hidden so the page appears only once its tab is selected.
        presenterView.visibility = View.GONE
        addMenuItem("PresenterMenuItem", PresenterMenuItem(this, presenterPageIndicator, presenterView))


        val lineIndicator = liveRoomMenuView.findViewById<View>(R.id.living_rate_line_tab)
        val lineStub = liveRoomMenuView.findViewById<View>(R.id.livingroom_rate_line_container)
        val lineView = (lineStub as ViewStub).inflate()
        lineView.visibility = View.GONE
        addMenuItem("LineMenuItem", LineMenuItem(this, lineIndicator, lineView))

        val decodeIndicator = liveRoomMenuView.findViewById<View>(R.id.living_decode_type_tab)
        // Passed as found; if it is a ViewStub, BaseMenuItem inflates it, and its visibility stays
        // as the layout set it until a tab is selected.
        val decodePage = liveRoomMenuView.findViewById<View>(R.id.living_decode_type_container)
        addMenuItem("DecodeMenuItem", DecodeMenuItem(this, decodeIndicator, decodePage))

        val recommendLiveIndicator = liveRoomMenuView.findViewById<View>(R.id.recommend_live_tab)
        val recommendLivePage = liveRoomMenuView.findViewById<View>(R.id.living_live_video_container)
        addMenuItem("RecommendLiveMenuItem", RecommendLiveMenuItem(this, recommendLiveIndicator, recommendLivePage))
    }

    private fun addMenuItem(tag: String, item: BaseMenuItem) {
        mMenuItems[tag] = item
    }

    fun selectMenuItem(select: BaseMenuItem) {
        // Every other page is hidden first and the chosen one is shown last, so the chosen page
        // ends up visible.
        for (item in mMenuItems.values) {
            if (select != item) {
                item.unSelect()
            }
        }
        select.select()
    }

    fun isShowing(): Boolean {
        // isShown also requires every ancestor to be visible, so this can be false after show() if
        // a parent is hidden.
        return liveRoomMenuView.isShown
    }

    fun hasFocus(): Boolean {
        return liveRoomMenuView.hasFocus()
    }

    fun show() {
        liveRoomMenuView.visibility = View.VISIBLE
        // Focusing the line indicator fires its focus listener, which calls selectMenuItem and
        // shows the line page.
        mMenuItems["LineMenuItem"]!!.indicator.requestFocus()
    }

    fun hide() {
        liveRoomMenuView.visibility = View.GONE
    }
}
