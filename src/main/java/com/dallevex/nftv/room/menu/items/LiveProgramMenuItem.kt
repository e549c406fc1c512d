/*
 * Shows a live program list as a horizontal grid page inside the room menu. The constructor sets
 * up the grid's layout manager and focus rules. It installs an adapter whose rows send up and down
 * focus to fixed views, then subscribes to the live module's program list. Each list that arrives
 * either shows this item and fills the adapter, or empties the adapter and hides the item. reset
 * asks the module for a new list by pid, and that list comes back through the same binding;
 * release drops the binding.
 */
package com.dallevex.nftv.room.menu.items

import app.core.HorizontalGridHelper
import android.view.View
import com.duowan.HUYA.NFTVProgramListItem
import com.duowan.ark.bind.ViewBinder
import com.dallevex.nftv.room.adapter.LiveProgramAdapter
import com.dallevex.nftv.room.api.INFTVLiveModule
import com.dallevex.nftv.room.api.entity.LiveProgramEntity
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.BaseRoomMenu
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.oak.componentkit.service.ServiceCenter

/**
 * @description: 节目单
 */
class LiveProgramMenuItem(menu: BaseRoomMenu, indicator: View, page: View) :
    BaseMenuItem(
        TAG, menu, indicator,
        page
    ) {

    private val mTvRecyclerLayout: HorizontalGridView
    private val mAdapter: LiveProgramAdapter

    init {
        // The page must be a HorizontalGridView with a GridLayoutManager, otherwise these casts
        // throw ClassCastException during construction.
        mTvRecyclerLayout = page as HorizontalGridView
        FocusUtils.setNextFocus(indicator, 0, View.FOCUS_RIGHT)
        val layoutManager = page.layoutManager as GridLayoutManager
        layoutManager.setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager)
            .setFocusOutAllowed(true, false, true, false)

        mAdapter = object : LiveProgramAdapter(page.context) {
            override fun handleItem(viewType: Int, position: Int, item: NFTVProgramListItem, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, item, holder)
                // Every program row sends D-pad down focus to the bottom focus dispatcher and up
                // focus to the author info view.
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.nextFocusUpId = R.id.video_room_author_info
            }
        }
        HorizontalGridHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, true)
        mTvRecyclerLayout.adapter = mAdapter

        ServiceCenter.getService(INFTVLiveModule::class.java).bindLiveProgramList(
            this,
            object : ViewBinder<LiveProgramMenuItem, LiveProgramEntity>() {
                override fun bindView(
                    view: LiveProgramMenuItem,
                    entity: LiveProgramEntity?
                ): Boolean {
                    // A null entity, a null list or an empty list all fall through to clearing and
                    // hiding. If this item was selected, the menu is told to reset its current
                    // item so it does not stay on a hidden page.
                    if (entity != null) {
                        if (entity.programList != null && entity.programList.isNotEmpty()) {
                            show()
                            mAdapter.setListData(mTvRecyclerLayout, entity.programList)
                            return false
                        }
                    }
                    mAdapter.items = ArrayList()
                    hide()
                    if (isSelected()) {
                        menu.resetCurrent()
                    }
                    return false
                }
            })
    }

    override fun select() {
        super.select()
        // Both select and doFocus call this, so the adapter's current-playing handling runs
        // whichever way the item becomes active.
        mAdapter.showCurrentPlaying(mTvRecyclerLayout)
    }

    override fun doFocus() {
        super.doFocus()
        mAdapter.showCurrentPlaying(mTvRecyclerLayout)
    }

    override fun release() {
        // Unbinding stops the module from delivering program lists to this released item.
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindLiveProgramList(this)
    }

    fun reset(pid: Long) {
        // This only starts the request; the resulting list reaches the adapter through the binder
        // registered in init.
        ServiceCenter.getService(INFTVLiveModule::class.java).requestLiveProgramList(pid)
    }

    companion object {
        const val TAG = "LiveProgramMenuItem"
    }
}
