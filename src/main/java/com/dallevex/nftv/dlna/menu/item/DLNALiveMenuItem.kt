/*
 * Shows a horizontal, paged grid of live recommendations inside a room menu and marks the
 * presenter currently being watched. The constructor binds to MenuRepository's live list. Each
 * batch it receives either replaces the adapter items, when currentList is null, or appends
 * currentList. An empty or null allList hides the item instead. When one of the last two children
 * is laid out, the grid requests the next page. mCurrentIndex is set by clicks, by binding the
 * presenter's row, or by scanning the first batch, and doFocus restores it as the selection;
 * release() unbinds from the repository.
 */
package com.dallevex.nftv.dlna.menu.item

import android.view.View
import com.duowan.HUYA.UserRecItem
import com.duowan.ark.bind.ViewBinder
import com.dallevex.nftv.dlna.menu.adapter.DLNALiveAdapter
import com.dallevex.nftv.dlna.menu.data.MenuRepository
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import app.core.HorizontalGridHelper
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.oak.componentkit.service.ServiceCenter

class DLNALiveMenuItem(private val isLiveRoom:Boolean, private val menu: IBaseRoomMenu, indicator: View, private val page: View) : BaseMenuItem(TAG, menu, indicator, page) {
    companion object {
        const val TAG = "DLNALiveMenuItem"
    }

    private var mListener: OnLiveItemClickListener<UserRecItem>? = null
    private var mShowListener: OnLiveItemShowListener<UserRecItem>? = null
    private val mTvRecyclerLayout: HorizontalGridView = page as HorizontalGridView
    /**
     * The value -1 means no position is known yet: doFocus only restores a selection when the
     * index is >= 0, and the binder only scans a batch while the index is still -1.
     */
    private var mCurrentIndex = -1
    private val mAdapter: DLNALiveAdapter
    /**
     * Scans the list in order and stores the index of the first entry whose lUid equals pid. For
     * example, pid 42 in uids [7, 42, 42] gives 1. If nothing matches, mCurrentIndex is left
     * unchanged.
     */
    private fun checkCurrentIndex(pid: Long, list: List<UserRecItem>) {
        var i = 0
        val size = list.size
        while (i < size) {
            val info = list[i]
            if (pid == info.lUid) {
                mCurrentIndex = i
                break
            }
            i++
        }
    }

    init {
        HorizontalGridHelper.defaultConfig(mTvRecyclerLayout, 0)
        mAdapter = object : DLNALiveAdapter(page.context) {
            override fun handleItem(viewType: Int, position: Int, info: UserRecItem, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, info, holder)
                // Pressing down from any row moves focus to the bottom focus dispatcher view.
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.setOnClickListener {
                    if (!ClickUtil.canClick()) {
                        return@setOnClickListener
                    }
                    // Clicking the presenter whose room is already playing does nothing, so the
                    // same room is not requested again.
                    if (info.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                        return@setOnClickListener
                    }
                    mCurrentIndex = position
                    // Listeners receive 1-based positions, so adapter position 0 is reported as 1.
                    mListener?.onItemClick(position + 1, info)
                    showLoading(holder)
                }
                // In a live room, binding the current presenter's row makes it the remembered
                // index and applies showLoading to it, including when the row is rebound after
                // scrolling.
                if (isLiveRoom) {
                    if (info.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                        mCurrentIndex = position
                        showLoading(holder)
                    }
                }
                // This runs on every bind, so a row scrolled back into view is reported again.
                mShowListener?.onItemShow(position + 1, info)
            }
        }
        HorizontalGridHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.setAdapter(mAdapter)
        MenuRepository.getInstance().bindLiveList(this, object : ViewBinder<DLNALiveMenuItem, MenuRepository.MenuDataList<UserRecItem>>() {
            override fun bindView(view: DLNALiveMenuItem?, entity: MenuRepository.MenuDataList<UserRecItem>): Boolean {
                // With no items at all, the whole menu item is hidden rather than shown as an
                // empty grid.
                if (entity.allList == null || entity.allList.isEmpty()) {
                    hide()
                } else {
                    // The list is only scanned while no index is known, so a later page never
                    // overrides a click-chosen or already-found index.
                    if (mCurrentIndex == -1) {
                        checkCurrentIndex(ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid, entity.allList!!)
                    }
                    // A null currentList means this batch is the full list, so it replaces the
                    // items through a fresh ArrayList copy; otherwise only the new page is
                    // appended.
                    if (entity.currentList == null) {
                        mAdapter.setItems(ArrayList(entity.allList!!))
                    } else {
                        mAdapter.addItems(entity.currentList!!)
                    }
                    show()
                }
                return false
            }
        })
        // Request the next page once one of the last two items is laid out
        mTvRecyclerLayout.setOnChildLaidOutListener { parent, view, position, id ->
            if (position < mAdapter.itemCount - 2) {
                return@setOnChildLaidOutListener
            }
            // With 20 items, positions 18 and 19 get past the check above. Once liveRequestEnd()
            // is true the grid is flagged through setLoadAllData, yet the next-page request below
            // is still sent.
            if (MenuRepository.getInstance().liveRequestEnd()) {
                HorizontalGridHelper.setLoadAllData(mTvRecyclerLayout, true)
            }
            MenuRepository.getInstance().requestLiveList(true)
        }
    }

    override fun select() {
        super.select()
        doFocus()
    }

    override fun doFocus() {
        super.doFocus()
        // The index is restored only in a live room, where it tracks the current presenter.
        if (mCurrentIndex >= 0 && isLiveRoom) {
            mTvRecyclerLayout.setSelectedPosition(mCurrentIndex)
            // Posted so that the holder lookup runs after the selection change. If that row has no
            // attached holder, nothing is marked.
            mTvRecyclerLayout.post {
                val holder = mTvRecyclerLayout.findViewHolderForAdapterPosition(mCurrentIndex)
                if (holder is TvRecyclerAdapter.ViewHolder) {
                    mAdapter.showLoading(holder)
                }
            }
        }
    }


    fun setOnItemClickListener(listener: OnLiveItemClickListener<UserRecItem>?) {
        mListener = listener
    }

    fun setOnItemShowListener(listener: OnLiveItemShowListener<UserRecItem>?) {
        mShowListener = listener
    }

    override fun release() {
        MenuRepository.getInstance().unbindLiveList(this)
    }

}
