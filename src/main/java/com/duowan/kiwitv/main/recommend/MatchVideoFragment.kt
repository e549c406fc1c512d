/*
 * Hosts a vertical grid list that MatchVideoPresenter fills with data, and ties the HomePage
 * header to the list's position. Scrolling, the back key and the tab-select event all move the
 * header and the scroll position together. Data is requested once when the view is created and
 * again after a delay each time the page becomes visible.
 */
package com.duowan.kiwitv.main.recommend

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View

import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.main.HomePage
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

@Deprecated("no used")
class MatchVideoFragment : BaseMainListFragment() {

    override fun createPresenter(): BaseListPresenter<*> {
        return MatchVideoPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVerticalGridView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The header shows only while the grid has focus and its first row is selected.
                // Any other selected row hides it.
                if (mVerticalGridView.hasFocus() && activity is HomePage) {
                    val homePage = activity as HomePage;
                    if(mVerticalGridView.getSelectedPosition() == 0) {
                        homePage.showHead();
                    } else{
                        homePage.hideHead();
                    }
                }
            }
        })

        // Requests data right after the view and its scroll listener exist.
        mPresenter.requestData()
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        // This page-view event is reported every time the fragment becomes visible.
        Report.event("PageView/EventVideoPage")
        mPresenter.requestDataDelayed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // 返回键时显示头部，并回到顶部
        if (keyCode == KeyEvent.KEYCODE_BACK && isVisibleToUser) {
            // Jumps back to the top only when showHead() returns true.
            if ((activity as HomePage).showHead()) {
                mVerticalGridView.scrollToPosition(0)
            }
        }
        // Always passes the key on to super, so back handling continues after the header is
        // restored.
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun scrollRecyclerView(event: HomePage.SelectTabEvent) {
        // Only the visible fragment reacts, because every subscribed instance receives the tab
        // event.
        if (isVisibleToUser) {
            mVerticalGridView.scrollToPosition(0)
            (activity as HomePage).showHead()
        }
    }
}
