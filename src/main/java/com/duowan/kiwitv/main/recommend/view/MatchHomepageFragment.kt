/*
 * Shows the match homepage list through MatchHomepagePresenter and keeps the HomePage header in
 * step with the grid. While the grid has focus, scrolling shows the header when the selected row
 * is 0 and hides it otherwise. The back key and a tab-select event bring the grid back to the top
 * with the header shown. Data is requested once the view is created, and a delayed request is made
 * each time the fragment becomes visible.
 */
package com.duowan.kiwitv.main.recommend.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View

import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.main.HomePage
import com.duowan.kiwitv.main.recommend.BaseMainListFragment
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

@Deprecated("no used")
class MatchHomepageFragment : BaseMainListFragment() {
    override fun createPresenter(): BaseListPresenter<*> {
        return MatchHomepagePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVerticalGridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The header is only changed when the grid has focus and the host is a HomePage.
                if (mVerticalGridView.hasFocus() && activity != null && activity is HomePage) {
                    val activity = activity as HomePage
                    if (mVerticalGridView.selectedPosition == 0) {
                        activity.showHead()
                    } else {
                        activity.hideHead()
                    }
                }
            }
        })
        mPresenter.requestData()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isVisibleToUser) {
            // The cast is not checked, so this requires the host activity to be a HomePage.
            val homePage : HomePage = activity as HomePage

            // The grid scrolls to the top only when showHead returns true. The key is still passed
            // to super either way.
            if (homePage.showHead()) {
                mVerticalGridView.scrollToPosition(0)
            }
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun onVisibleToUser() {
        super.onVisibleToUser()
        Report.event("PageView/EventLivePage")
        mPresenter.requestDataDelayed()
    }
    /**
     * Runs on the main thread, so the grid can be scrolled here. Only the visible fragment
     * responds to the tab event.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    fun scrollRecyclerView(event : HomePage.SelectTabEvent) {
        if (isVisibleToUser()) {
            mVerticalGridView.scrollToPosition(0)
            val homePage : HomePage = activity as HomePage

            homePage.showHead()
        }
    }
}
