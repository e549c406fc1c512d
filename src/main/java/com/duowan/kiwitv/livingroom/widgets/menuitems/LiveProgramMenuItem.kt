/*
 * Shows the live program list in a horizontal grid. Construction configures the grid's layout
 * manager, installs an adapter that points each item's down and up focus at fixed view ids, and
 * binds this item to the live module's program list. reset(pid) only sends a request, and the
 * result comes back through that binder. A non-empty list shows the item and fills the adapter,
 * while a null or empty one clears the adapter, hides the item and, if it was selected, resets the
 * menu's current item. release unbinds it.
 */
package com.duowan.kiwitv.livingroom.widgets.menuitems

import android.view.View

import com.duowan.HUYA.NFTVProgramListItem
import com.duowan.ark.bind.ViewBinder
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.kiwitv.adapter.LiveProgramAdapter
import com.duowan.kiwitv.data.LiveProgramEntity
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule
import com.duowan.kiwitv.menu.BaseMenuItem
import com.duowan.kiwitv.menu.BaseRoomMenu
import com.duowan.kiwitv.menu.RecyclerViewHelper
import com.duowan.kiwitv.utils.FocusUtils
import com.duowan.base.widget.TvRecyclerAdapter
import com.dallevex.nftv.R
import com.dallevex.oak.componentkit.service.ServiceCenter

import java.util.ArrayList

class LiveProgramMenuItem(tag: String, menu: BaseRoomMenu, indicator: View, page: View) :
    BaseMenuItem(tag, menu, indicator, page) {
    private val mTvRecyclerLayout: HorizontalGridView
    private val mAdapter: LiveProgramAdapter

    fun reset(pid: Long) {
        // The adapter is not touched here; it is updated when the requested list reaches the
        // binder registered in init.
        ServiceCenter.getService(INFTVLiveModule::class.java).requestLiveProgramList(pid)
    }

    override fun release() {
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindLiveProgramList(this)
    }

    override fun select() {
        super.select()
        // Selecting or focusing the item has the adapter show the program currently playing.
        mAdapter.showCurrentPlaying(mTvRecyclerLayout)
    }

    override fun doFocus() {
        super.doFocus()
        mAdapter.showCurrentPlaying(mTvRecyclerLayout)
    }

    companion object {
        const val TAG = "LiveProgramMenuItem"

    }

    init {
        FocusUtils.setNextFocus(indicator, 0, View.FOCUS_RIGHT)
        // The page must be a HorizontalGridView whose layout manager is a GridLayoutManager, or
        // these casts throw.
        mTvRecyclerLayout = page as HorizontalGridView
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(
            true,
            false,
            true,
            false
        )

        mAdapter = object : LiveProgramAdapter(page.context) {
            override fun handleItem(
                viewType: Int,
                position: Int,
                item: NFTVProgramListItem,
                holder: TvRecyclerAdapter.ViewHolder
            ) {
                super.handleItem(viewType, position, item, holder)
                // Every bound item sends down-focus to the bottom focus dispatcher and up-focus to
                // the author info view.
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.nextFocusUpId = R.id.video_room_author_info
            }
        }

        // The item decoration is added before the adapter is attached to the grid.
        RecyclerViewHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, true)
        mTvRecyclerLayout.adapter = mAdapter

        ServiceCenter.getService(INFTVLiveModule::class.java).bindLiveProgramList(this,
            object : ViewBinder<LiveProgramMenuItem, LiveProgramEntity?>() {
                override fun bindView(
                    view: LiveProgramMenuItem?,
                    entity: LiveProgramEntity?
                ): Boolean {
                    // If entity is null, programList is null, or the list is empty, control falls
                    // through to the clearing path below.
                    entity?.programList?.let { programList ->
                        if (programList.isNotEmpty()) {
                            show()
                            mAdapter.setListData(mTvRecyclerLayout, entity.programList);
                            return false
                        }
                    }
                    // A new empty list replaces the adapter's items, so stale programs are not
                    // left behind while the item is hidden.
                    mAdapter.items = ArrayList()
                    hide()
                    // The menu resets its current item only when this item was the selected one.
                    if(isSelected)menu.resetCurrent()
                    return false
                }
            })
    }
}
