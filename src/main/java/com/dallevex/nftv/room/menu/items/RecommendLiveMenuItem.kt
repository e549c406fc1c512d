/*
 * A menu page that shows a horizontal row of recommended live rooms from a list the live module
 * pushes to it, highlights the room now playing, and reports item shows and clicks to optional
 * listeners. The constructor sets up the grid, builds an adapter subclass whose per-item binding
 * sets focus targets, the click handler and the highlight, then subscribes to the list.
 * mCurrentIndex is shared by item binding, clicks and list updates, and doFocus reads it to select
 * and highlight that row. release ends the subscription.
 */
package com.dallevex.nftv.room.menu.items

import app.core.HorizontalGridHelper
import android.view.View

import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.adapter.RecommendLiveAdapter
import com.dallevex.nftv.room.api.INFTVLiveModule
import com.dallevex.nftv.room.api.live.ILivePlayOnCurrentActivity
import com.dallevex.nftv.room.api.live.ILiveRoomActivity
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.oak.componentkit.service.ServiceCenter

class RecommendLiveMenuItem(menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem("RecommendLiveMenuItem", menu, indicator, page) {

    companion object {
        const val TAG = "RecommendLiveMenuItem"
    }

    private val menu: IBaseRoomMenu = menu
    private val page: View = page

    /**
     * The page passed in must be a HorizontalGridView, or this cast throws during construction.
     */
    private val mTvRecyclerLayout: HorizontalGridView = page as HorizontalGridView
    private val mAdapter: RecommendLiveAdapter
    /**
     * It changes only when an item's lUid matches the presenter or an item is clicked, so a list
     * without the presenter keeps the old index.
     */
    private var mCurrentIndex = 0//当前高亮的视频index

    private var mListener: OnLiveItemClickListener<NFTVListItem>? = null
    private var mShowListener: OnLiveItemShowListener<NFTVListItem>? = null

    init {

        // With no view cache, an item that scrolls back into view is bound again through
        // handleItem, which refreshes its highlight and its show report.
        mTvRecyclerLayout.setItemViewCacheSize(0)
        mTvRecyclerLayout.setHorizontalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50))

        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(true, false, true, false)

        this.mAdapter = object : RecommendLiveAdapter(this.page.context) {
            // Adapter positions start at 0, but both listeners receive position + 1.
            override fun handleItem(viewType: Int, position: Int, item: NFTVListItem, holder: ViewHolder) {
                super.handleItem(viewType, position, item, holder)
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.nextFocusUpId = R.id.video_room_author_info

                holder.itemView.setOnClickListener {
                    if (!ClickUtil.canClick()) {
                        return@setOnClickListener
                    }

                    // Clicking the room that is already playing does nothing, so it is not
                    // reloaded.
                    if (item.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                        return@setOnClickListener
                    }

                    // Storing the index before notifying lets a later doFocus return to the
                    // clicked room.
                    this@RecommendLiveMenuItem.mCurrentIndex = position
                    this@RecommendLiveMenuItem.mListener?.onItemClick(position + 1, item)
                    showLoading(holder)
                }

                // During binding, the item whose uid matches the playing presenter gets the
                // loading marker and becomes the current index.
                if (item.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                    this@RecommendLiveMenuItem.mCurrentIndex = position
                    showLoading(holder)
                }

                // This runs on every bind, so the same item can be reported more than once.
                mShowListener?.onItemShow(position + 1, item)
            }
        }

        HorizontalGridHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter

        ServiceCenter.getService(INFTVLiveModule::class.java).bindPresenterRecommendLiveList(this, object : ViewBinder<RecommendLiveMenuItem, List<NFTVListItem>>() {
            override fun bindView(view: RecommendLiveMenuItem, newValue: List<NFTVListItem>?): Boolean {
                // While this page is selected and showing with items, updates are ignored so the
                // row does not change under the user.
                if (isSelectedAndShow()) {
                    if (mAdapter.items != null && mAdapter.items.isNotEmpty()) {
                        KLog.info(TAG, "===start to replace data, but is showing====")
                        return false
                    }
                }
                if (newValue.isNullOrEmpty()) {
                    hide()
                } else {
                    // The index is found before the items are replaced. The adapter receives its
                    // own ArrayList copy of the incoming list.
                    checkCurrentIndex(ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid, newValue)
                    mAdapter.items = ArrayList(newValue)
                    show()
                }
                return false
            }
        })
    }

    /**
     * A linear scan where the first match wins. For example, uids [7, 9, 4] with pid 9 set the
     * index to 1, and with no match the index is left unchanged.
     */
    private fun checkCurrentIndex(pid: Long, list: List<NFTVListItem>) {
        var index = 0
        for (item in list) {
            if (pid == item.lUid) {
                mCurrentIndex = index
                break
            }
            index++
        }
    }

    override fun select() {
        super.select()
        doFocus()
    }

    override fun doFocus() {
        super.doFocus()
        val topActivity = BaseApp.gStack.topActivity
        // Selection and highlight happen only when the top activity is a live room or a
        // live-on-current activity.
        if (topActivity is ILiveRoomActivity || topActivity is ILivePlayOnCurrentActivity) {
            mTvRecyclerLayout.setSelectedPosition(mCurrentIndex)
            // Posting defers the lookup until the selection has been applied. If no holder is
            // bound at that position, no highlight is drawn.
            mTvRecyclerLayout.post {
                val holder = mTvRecyclerLayout.findViewHolderForAdapterPosition(mCurrentIndex)
                if (holder is TvRecyclerAdapter.ViewHolder) {
                    mAdapter.showLoading(holder)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnLiveItemClickListener<NFTVListItem>?) {
        mListener = listener
    }

    fun setOnItemShowListener(listener: OnLiveItemShowListener<NFTVListItem>?) {
        mShowListener = listener
    }

    override fun release() {
        // Unsubscribes the recommend-list binding made in init.
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindPresenterRecommendLiveList(this)
    }
}
