/*
 * Shows a horizontal, paged grid of video moments inside a room menu and, outside a live room,
 * marks the video whose lVid equals IDLNAVideoModule's currentVid. The constructor binds to
 * MenuRepository's video list: a null currentList replaces the adapter items with allList,
 * otherwise currentList is appended, and an empty or null allList hides the item. When one of the
 * last two children is laid out, the grid requests the next page. mCurrentIndex, set by clicks or
 * by binding the current video, becomes the selection in doFocus.
 */
package com.dallevex.nftv.dlna.menu.item

import android.view.View
import com.duowan.HUYA.MomentInfo
import com.duowan.ark.bind.ViewBinder
import com.dallevex.nftv.dlna.menu.adapter.DLNAVideoAdapter
import com.dallevex.nftv.dlna.menu.data.MenuRepository
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import app.core.HorizontalGridHelper
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.oak.componentkit.service.ServiceCenter

class DLNAVideoMenuItem(val isLiveRoom:Boolean, private val menu: IBaseRoomMenu, indicator: View, private val page: View) : BaseMenuItem(TAG, menu, indicator, page) {
    companion object {
        const val TAG = "DLNAVideoMenuItem"
    }

    private var mListener: OnVideoItemClickListener? = null
    private var mShowListener: OnVideoItemShowListener? = null
    private val mTvRecyclerLayout: HorizontalGridView = page as HorizontalGridView
    /**
     * The value -1 means no position is known, and doFocus then skips restoring a selection.
     */
    private var mCurrentIndex = -1
    private val mAdapter: DLNAVideoAdapter

    /**
     * Clears the adapter by passing null; pid is not read.
     */
    fun reset(pid: Long) {
        mAdapter.setItems(null)
    }

    fun setOnItemClickListener(listener: OnVideoItemClickListener?) {
        mListener = listener
    }

    fun setOnItemShowListener(listener: OnVideoItemShowListener?) {
        mShowListener = listener
    }

    override fun select() {
        super.select()
        doFocus()
    }

    override fun doFocus() {
        super.doFocus()
        // The index is restored only outside a live room, where it tracks the playing video.
        if (mCurrentIndex >= 0 && !isLiveRoom) {
            mTvRecyclerLayout.setSelectedPosition(mCurrentIndex)
            mTvRecyclerLayout.post {
                val holder = mTvRecyclerLayout.findViewHolderForAdapterPosition(mCurrentIndex)
                if (holder is TvRecyclerAdapter.ViewHolder) {
                    mAdapter.showLoading(holder)
                }
            }
        }
    }

    override fun release() {
        // Calls the base release first, then stops receiving video list batches.
        super.release()
        MenuRepository.getInstance().unbindVideoList(this)
    }

    init {
        HorizontalGridHelper.defaultConfig(mTvRecyclerLayout, 0)
        mAdapter = object : DLNAVideoAdapter(page.context) {
            override fun handleItem(viewType: Int, position: Int, info: MomentInfo, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, info, holder)
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                // Moments without tVideoInfo keep the base binding but get no click handler, no
                // marking and no show report.
                val tVideoInfo = info.tVideoInfo ?: return
                holder.itemView.setOnClickListener {
                    // The index is updated before the ClickUtil.canClick() check, so a rejected
                    // click still moves the selection that doFocus restores.
                    mCurrentIndex = position
                    if (ClickUtil.canClick()) {
                        // Positions are 1-based, and this item always passes true as the second
                        // argument.
                        mListener?.onItemClick(position + 1, true, tVideoInfo)
                        showLoading(holder)
                    }
                }
                if (!isLiveRoom) {
                    // Binding the row whose lVid matches the current vid makes it the remembered
                    // index and applies showLoading to it.
                    if (tVideoInfo.lVid == ServiceCenter.getService(IDLNAVideoModule::class.java).currentVid) {
                        mCurrentIndex = position
                        showLoading(holder)
                    }
                }
                mShowListener?.onItemShow(position + 1, true, tVideoInfo)
            }
        }
        // Request the next page once one of the last two items is laid out
        mTvRecyclerLayout.setOnChildLaidOutListener { parent, view, position, id ->
            if (position < mAdapter.itemCount - 2) {
                return@setOnChildLaidOutListener
            }
            // With 20 items, positions 18 and 19 get past the check above. Once videoRequestEnd()
            // is true the grid is flagged through setLoadAllData, yet requestVideoList(true) is
            // still called.
            if (MenuRepository.getInstance().videoRequestEnd()) {
                HorizontalGridHelper.setLoadAllData(mTvRecyclerLayout, true)
            }
            MenuRepository.getInstance().requestVideoList(true)
        }
        HorizontalGridHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.setAdapter(mAdapter)
        MenuRepository.getInstance().bindVideoList(this, object : ViewBinder<DLNAVideoMenuItem, MenuRepository.MenuDataList<MomentInfo>>() {
            override fun bindView(view: DLNAVideoMenuItem?, enity: MenuRepository.MenuDataList<MomentInfo>): Boolean {
                // An empty or null full list hides the item and skips updating the adapter.
                if (enity.allList == null || enity.allList!!.isEmpty()) {
                    hide()
                    return false
                }
                if (enity.currentList == null) {
                    // Passes allList as is, without the ArrayList copy that the live item makes.
                    mAdapter.setItems(enity.allList)
                } else {
                    mAdapter.addItems(enity.currentList)
                }
                show()
                return false
            }
        })
    }
}
