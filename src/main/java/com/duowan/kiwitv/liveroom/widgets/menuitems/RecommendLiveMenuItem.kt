/*
 * Shows a horizontal row of recommended live rooms in the live-room menu and switches playback
 * when one is clicked. The page view must be a HorizontalGridView. The constructor sets its
 * spacing, layout manager and item offsets, then installs an adapter that wires click handling for
 * each bound item. It also observes the menu's recommend list. Each list update either hides this
 * menu item or replaces the adapter contents in full. The adapter compares items against the
 * menu's current channel pid both when binding and when clicked.
 */
package com.duowan.kiwitv.liveroom.widgets.menuitems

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
import com.duowan.biz.report.monitor.collector.NfVideoQualityCollector
import com.duowan.kiwitv.liveroom.LiveRoomActivity
import com.duowan.kiwitv.liveroom.widgets.BaseMenuItem
import com.duowan.kiwitv.liveroom.widgets.LiveRecommendAdapter
import com.duowan.kiwitv.liveroom.widgets.LiveRoomMenu
import com.dallevex.nftv.R

class RecommendLiveMenuItem(menu: LiveRoomMenu, indicator: View, page: View) :
    BaseMenuItem(menu, indicator, page) {

    companion object {
        const val TAG = "RecommendLiveMenuItem"
    }

    private val mLivingAdapter: LiveRecommendAdapter

    private val mTvRecyclerLayout: HorizontalGridView

    init {
        // This cast throws if the page is any other view type.
        mTvRecyclerLayout = page as HorizontalGridView
        mTvRecyclerLayout.horizontalSpacing =
            BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(
            true,
            false,
            true,
            false
        )
        mTvRecyclerLayout.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the first item gets extra left space (dpw60). Every item gets dpw20 above
                // and below.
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
                // The listener is set again on every bind, so it always captures the item and
                // position being bound.
                holder.itemView.setOnClickListener {
                    // only switch rooms when the clicked live is not the one currently playing
                    if (item.lUid != menu.viewModel.mChannelPid.value) {
                        // Switching rooms notifies the quality collector of the join and asks the
                        // activity to start that uid. It then shows loading on the card and
                        // reports the 1-based position, so position 0 is reported as "1".
                        NfVideoQualityCollector.getInstance().onJoinLiveRoom()
                        (page.context as LiveRoomActivity).startLive(item.lUid)
                        showLoading(holder)
                        Report.event(
                            "click/live/recommend",
                            (position + 1).toString()
                        )
                    }
                }
                // On bind, the card for the uid that is currently playing also shows loading.
                if (item.lUid == menu.viewModel.mChannelPid.value) {
                    showLoading(holder)
                }
                // A page view is reported on every bind, so a position that is bound again while
                // scrolling is reported again.
                Report.event(
                    "pageview/live/recommend",
                    (position + 1).toString()
                )
            }
        }
        mTvRecyclerLayout.adapter = mLivingAdapter
        menu.viewModel.mRecommendLives.observe(page.context as BaseActivity, Observer {
            // A null result, a failed result or an empty list hides the whole menu item.
            if (it == null || !it.isSuccess || FP.empty(it.lives)) {
                hide()
            } else {
                // If the first live's iViewType is 4, the item is hidden as well, whatever the
                // other entries hold.
                if (it.lives[0].iViewType == 4) {
                    hide()
                    return@Observer
                }
                show()
                // Items are replaced in full and the whole list is redrawn, not diffed.
                mLivingAdapter.items.clear()
                mLivingAdapter.items.addAll(it.lives)
                mLivingAdapter.notifyDataSetChanged()
            }

        })
        // Pressing down from the list returns focus to the tab indicator.
        mTvRecyclerLayout.setNextFocusDownId(indicator.id)
    }
}
