/*
 * Shows a presenter's videos as a paged horizontal grid in the room menu. The constructor sets up
 * the grid and an adapter whose rows report clicks and showings to optional listeners. It also
 * adds a layout listener that asks for the next page once the last items are laid out, and binds
 * to the video module's presenter list. request uses isRequesting and mRequestEnd to allow only
 * one page in flight and to stop after the last page. The bound list either replaces or extends
 * the adapter items, and reset clears the paging state and list before requesting again.
 */
package com.dallevex.nftv.room.menu.items

import android.view.View
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.nftv.room.adapter.PresenterAndRecommendVideoAdapter
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.BaseMenuItem.OnVideoItemClickListener
import com.dallevex.nftv.room.menu.BaseMenuItem.OnVideoItemShowListener
import com.dallevex.nftv.room.menu.BaseRoomMenu
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.base.widget.v17.OnChildLaidOutListener
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.video.api.IVideoModule.PresenterVideoList
import com.dallevex.oak.componentkit.service.ServiceCenter

class PresenterVideoMenuItem(
    private val menu: BaseRoomMenu,
    indicator: View,
    private val page: View
) : BaseMenuItem(
    TAG, menu, indicator, page
) {

    private val mAdapter: PresenterAndRecommendVideoAdapter
    private val mTvRecyclerLayout: HorizontalGridView
    /**
     * Set while a page request is pending and cleared in its callback whether or not it succeeded,
     * so a failed page can be asked for again on a later layout.
     */
    private var isRequesting = false
    /**
     * Becomes true once a response reports no more pages or no videos; request then does nothing
     * until reset.
     */
    private var mRequestEnd = false

    /**
     * Page number sent with the next request, advanced only on success. It starts at 1, but after
     * reset the first request sends 0.
     */
    private var mCurrentPage = 1

    private var mListener: OnVideoItemClickListener? = null
    fun setOnItemClickListener(listener: OnVideoItemClickListener?) {
        mListener = listener
    }

    private var mShowListener: OnVideoItemShowListener? = null

    fun setOnItemShowListener(listener: OnVideoItemShowListener?) {
        mShowListener = listener
    }

    override fun show() {
        super.show()
        // Acts only when the menu is open, this page was not yet visible and there are items.
        // Focus moves to this item's indicator only if nothing in the menu has focus or the
        // focused item shares this tag, so another item keeps its focus.
        if (menu.isShowing && page.visibility != View.VISIBLE && mAdapter.itemCount > 0) {
            val currentFocusItem = menu.currentFocusItem
            if (currentFocusItem == null || currentFocusItem.tag == this.tag) {
                indicator.requestFocus()
                RecyclerViewHelper.setSelectPosition(this, mTvRecyclerLayout, mAdapter)
            }
        }
    }

    override fun select() {
        super.select()
        // Selection goes through doFocus, so selecting also repositions the grid.
        doFocus()
    }

    override fun doFocus() {
        super.doFocus()
        RecyclerViewHelper.setSelectPosition(this, mTvRecyclerLayout, mAdapter)
    }

    override fun release() {
        super.release()
        ServiceCenter.getService(IVideoModule::class.java).unbindingPresenterVideoList(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
    }

    init {
        mTvRecyclerLayout = page as HorizontalGridView
        FocusUtils.setNextFocus(indicator, 0, View.FOCUS_LEFT)
        mTvRecyclerLayout.setHorizontalSpacing(
            BaseApp.gContext.resources.getDimensionPixelSize(
                R.dimen.dpw50
            )
        )
        val layoutManager = mTvRecyclerLayout.layoutManager as GridLayoutManager
        layoutManager.setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager)
            .setFocusOutAllowed(true, false, true, false)

        mAdapter = object : PresenterAndRecommendVideoAdapter(
            page.context
        ) {
            override fun handleItem(
                viewType: Int,
                position: Int,
                info: VideoInfo,
                holder: TvRecyclerAdapter.ViewHolder
            ) {
                super.handleItem(viewType, position, info, holder)
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.nextFocusUpId = R.id.video_room_author_info
                // Clicks are handled only when ClickUtil.canClick returns true. Listener positions
                // are 1-based, so the first row reports 1.
                holder.itemView.setOnClickListener {
                    if (ClickUtil.canClick()) {
                        mListener?.onItemClick(position + 1, true, info)
                        showLoading(holder)
                    }
                }
                // When the presenter list is what is playing and this row's lVid matches the
                // current video, the row gets showLoading again on every rebind. This keeps the
                // mark after scrolling.
                if (ServiceCenter.getService(IVideoModule::class.java).currentPlayIsPresenterList()) {
                    val currentVideoInfo = ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo
                    if (null != currentVideoInfo && currentVideoInfo.lVid == info.lVid) {
                        showLoading(holder)
                    }
                }
                // This fires each time the adapter binds the row, so the same video can be
                // reported more than once.
                mShowListener?.onItemShow(position + 1, true, info)
            }
        }
        // Load the next page once one of the last two items is laid out
        mTvRecyclerLayout.setOnChildLaidOutListener(OnChildLaidOutListener { parent, view, position, id ->
            if (position < mAdapter.itemCount - 2) {
                return@OnChildLaidOutListener
            }
            // Example: with 10 items, laying out positions 8 or 9 triggers a request, using the
            // lUid of the first item whose lUid is nonzero.
            for (info in mAdapter.getItems()) {
                if (info.lUid != 0L) {
                    request(info.lUid)
                    break
                }
            }
        })
        RecyclerViewHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter
        ServiceCenter.getService(IVideoModule::class.java).bindingPresenterVideoList(
            this,
            object : ViewBinder<PresenterVideoMenuItem, PresenterVideoList>() {
                override fun bindView(
                    view: PresenterVideoMenuItem,
                    enity: PresenterVideoList?
                ): Boolean {
                    if (enity != null) {
                        if (enity.mAllList != null && enity.mAllList.isNotEmpty()) {
                            // A null mCurrentList means the whole mAllList replaces the items;
                            // otherwise only mCurrentList is appended to what is already shown.
                            if (enity.mCurrentList == null) {
                                mAdapter.setItems(enity.mAllList)
                            } else {
                                mAdapter.addItems(enity.mCurrentList)
                            }
                            show()
                            return false
                        }
                    }
                    hide()
                    // A null entity only hides the item; a non-null entity with an empty list also
                    // asks the menu to show the next focus.
                    if (null != enity) menu.showNextFocus()
                    return false
                }
            })
        RecyclerViewHelper.showLoading(
            mTvRecyclerLayout, mAdapter, this,
            mAdapter.getItems()
        )
    }

    private fun request(pid: Long) {
        if (isRequesting || mRequestEnd) {
            return
        }
        isRequesting = true
        ServiceCenter.getService(IVideoModule::class.java).requestPresenterVideoList(pid, mCurrentPage) { event ->
            if (event.success) {
                // Example: page 1 succeeds, so the next request uses 2. Paging ends when isMore is
                // 0 or vVideos is empty; the != false test also ends it when rsp or vVideos is
                // null.
                mCurrentPage++
                mRequestEnd = (event.rsp?.isMore == 0 || event.rsp?.vVideos?.isEmpty() != false)
            }
            isRequesting = false
        }
    }

    fun reset(pid: Long) {
        // Both flags are cleared before request below, so it proceeds even if an earlier request
        // has not answered yet.
        mCurrentPage = 0
        isRequesting = false
        mRequestEnd = false
        mAdapter.setItems(null)
        ServiceCenter.getService(IVideoModule::class.java).resetPresenterVideoList()
        request(pid)
    }

    companion object {
        const val TAG = "PresenterVideoMenuItem"
    }
}
