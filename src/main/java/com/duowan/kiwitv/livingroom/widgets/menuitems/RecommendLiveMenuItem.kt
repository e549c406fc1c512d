/*
 * Shows a menu page of recommended live rooms in a horizontal grid and hides or shows that page
 * based on what the channel repository reports. The init block sets up the grid's spacing, focus
 * behaviour and item insets. It then installs an adapter whose item binding adds click handling
 * and reporting. Last, it observes the repository's recommend list and refills the adapter each
 * time new data arrives. Clicking an item switches rooms through LivingRoomActivity, except when
 * that item is the room already playing.
 */
package com.duowan.kiwitv.livingroom.widgets.menuitems

import android.arch.lifecycle.Observer
import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.FP
import com.duowan.base.app.BaseActivity
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.biz.report.huya.Report
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule
import com.duowan.kiwitv.livingroom.LivingRoomActivity
import com.duowan.kiwitv.livingroom.repositorys.ChannelRepository
import com.duowan.kiwitv.livingroom.repositorys.RecommendLiveData
import com.duowan.kiwitv.livingroom.widgets.BaseMenuItem
import com.duowan.kiwitv.livingroom.widgets.LiveRecommendAdapter
import com.duowan.kiwitv.livingroom.widgets.LiveRoomMenu
import com.dallevex.nftv.R
import com.dallevex.oak.componentkit.service.ServiceCenter

class RecommendLiveMenuItem(menu: LiveRoomMenu, indicator: View, page: View) : BaseMenuItem(menu, indicator, page) {
    /**
     * The page passed in must be a HorizontalGridView, or construction fails with a
     * ClassCastException.
     */
    private val mTvRecyclerLayout: HorizontalGridView = page as HorizontalGridView

    private val mLivingAdapter: LiveRecommendAdapter

    init {
        mTvRecyclerLayout.horizontalSpacing = BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(true, false, true, false)
        mTvRecyclerLayout.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Only the child at layout position 0 gets a left inset, so the row starts
                // indented. Every child gets the same top and bottom inset.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = mTvRecyclerLayout.context.resources.getDimension(R.dimen.dpw60).toInt()
                }
                outRect.top = mTvRecyclerLayout.context.resources.getDimension(R.dimen.dpw20).toInt()
                outRect.bottom = mTvRecyclerLayout.context.resources.getDimension(R.dimen.dpw20).toInt()
            }
        })

        mLivingAdapter = object : LiveRecommendAdapter(page.context) {
            override fun handleItem(viewType: Int, position: Int, item: NFTVListItem, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, item, holder)
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {

                        // Clicking the room whose presenter is already playing returns before any
                        // navigation, loading state or click report.
                        if (item.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.getPresenterUid()) {
                            return
                        }
                        LivingRoomActivity.handlerUrl(item.sAction, item.lUid)
                        showLoading(holder)
                        // The position is reported 1-based, so the first item is sent as "1". The
                        // appended empty string changes nothing.
                        Report.event("click/live/recommend", (position + 1).toString() + "")
                    }
                })
                // On every bind, the item for the current presenter gets the same showLoading call
                // that a click would make.
                if (item.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.getPresenterUid()) {
                    showLoading(holder)
                }
                // This pageview event fires on every bind, so an item that is rebound after
                // scrolling is reported again.
                Report.event("pageview/live/recommend", (position + 1).toString() + "")
            }
        }
        mTvRecyclerLayout.adapter = mLivingAdapter

        // The observer is tied to the hosting activity's lifecycle, which means the page's context
        // must be a BaseActivity.
        ChannelRepository.getInstance().getRecommendLives().observe(page.context as BaseActivity, Observer<RecommendLiveData> {
            // A null result, a failed result or an empty list all hide the menu item instead of
            // showing stale rows.
            if (it == null || !it.isSuccess || FP.empty(it.lives)) {
                hide()
            } else if (it.lives[0].iViewType == 4) {
                // a first item of view type 4 hides the menu
                hide()
            } else {
                show()
                // The adapter's list is replaced in place and then fully refreshed, so no old
                // entries survive a new result.
                mLivingAdapter.getItems().clear()
                mLivingAdapter.getItems().addAll(it.lives)
                mLivingAdapter.notifyDataSetChanged()
            }
        })
        // Pressing down from the grid moves focus to this item's indicator view.
        mTvRecyclerLayout.nextFocusDownId = indicator.id
    }

    companion object {
        const val TAG = "RecommendLiveMenuItem"
    }
}
