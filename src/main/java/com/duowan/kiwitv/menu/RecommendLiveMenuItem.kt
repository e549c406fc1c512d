/*
 * Shows the recommended live rooms as a horizontal row in the room menu, and switches rooms when a
 * row item is clicked. In init, a ViewBinder is registered with INFTVLiveModule. On each list push
 * it either hides this item (empty list) or finds the playing presenter's index and replaces the
 * adapter items. mCurrentIndex is shared by the adapter's bind code, the click handler and
 * doFocus. doFocus selects that position and, once the grid has processed the change, shows
 * loading on its holder. release unbinds the binder registered in init.
 */
package com.duowan.kiwitv.menu

import android.view.View

import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule
import com.duowan.kiwitv.adapter.RecommendLiveAdapter
import com.duowan.kiwitv.livingroom.ILivePlayerActivity
import com.duowan.kiwitv.livingroom.LivingRoomActivity
import com.duowan.kiwitv.livingroom.module.INFTVLiveModule
import com.duowan.kiwitv.utils.ActivityNavigation
import com.duowan.util.ClickUtil
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.R
import com.dallevex.oak.componentkit.service.ServiceCenter

class RecommendLiveMenuItem(tag: String, private val menu: BaseRoomMenu, indicator: View, private val page: View) : BaseMenuItem(tag, menu, indicator, page) {
    companion object {
        const val TAG = "RecommendLiveMenuItem"
    }
    /**
     * The page passed in must be a HorizontalGridView, or this cast throws ClassCastException
     * during construction.
     */
    private val mTvRecyclerLayout: HorizontalGridView = page as HorizontalGridView
    /**
     * Adapter position of the presenter that is playing. It is written on bind, on click and on
     * list updates, and read by doFocus to restore the selection.
     */
    private var mCurrentIndex: Int = 0
    private var mListener: OnLiveItemClickListener? = null
    private val mAdapter: RecommendLiveAdapter = object : RecommendLiveAdapter(page.context) {
        // Runs for every bound item: it points focus at neighbouring views, installs the click
        // handler and marks the row of the presenter that is playing.
        override fun handleItem(viewType: Int, position: Int, item: NFTVListItem, holder: TvRecyclerAdapter.ViewHolder) {
            super.handleItem(viewType, position, item, holder)
            holder.itemView.apply {
                nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                nextFocusUpId = R.id.video_room_author_info
            }.setOnClickListener {
                if (ClickUtil.canClick()) {
                    val lUid = item.lUid
                    val pid = ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().presenterUid
                    // the clicked presenter is already playing
                    if (lUid == pid) {
                        return@setOnClickListener
                    }
                    // The index is recorded before the listener and the room switch run, so a
                    // later doFocus selects the clicked item. The listener gets a 1-based
                    // position: clicking the first item reports 1.
                    mCurrentIndex = position
                    mListener?.onItemClick(position + 1, item)
                    mAdapter.showLoading(holder)
                    menu.onLiveChanged(item.lUid)
                }
            }

            // Repeated on every bind, so the playing presenter's row is marked and its index
            // stored whenever that row is bound.
            val lUid = item.lUid
            val pid = ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().presenterUid
            if (lUid == pid) {
                mCurrentIndex = position
                showLoading(holder)
            }
        }
    }

    init {
        // With a cache size of 0, off-screen rows are rebound when they scroll back, which re-runs
        // handleItem and its playing-presenter check.
        mTvRecyclerLayout.setItemViewCacheSize(0)
        mTvRecyclerLayout.setHorizontalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50))
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(true, false, true, false)
        RecyclerViewHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter

        ServiceCenter.getService(INFTVLiveModule::class.java).bindPresenterRecommendLiveList(this, object : ViewBinder<RecommendLiveMenuItem, List<NFTVListItem>> {
            override fun bindView(view: RecommendLiveMenuItem?, t: List<NFTVListItem>?): Boolean {
                // While this item is selected and shown with data, incoming lists are ignored so
                // the row does not change under the user's focus.
                if (isSelectedAndShow() && !mAdapter.items.isNullOrEmpty()) {
                    KLog.info(TAG, "===start to replace data, but is showing====")
                    return false
                }
                if (t.isNullOrEmpty()) {
                    hide()
                } else {
                    // The index is computed against the new list before setItems, so doFocus uses
                    // positions from the list being shown.
                    checkCurrentIndex(ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().presenterUid, t)
                    // The list is copied into a new ArrayList before the adapter receives it.
                    mAdapter.setItems(ArrayList(t))
                    show()
                }
                return false
            }
        })
    }

    /**
     * Linear search for the first item whose lUid equals pid. For example, pid 42 in uids [7, 42,
     * 9] sets the index to 1. With no match, mCurrentIndex keeps its previous value.
     */
    private fun checkCurrentIndex(pid: Long, list: List<NFTVListItem>) {
        for ((idx, infoItem) in list.withIndex()) {
            if (pid == infoItem.lUid) {
                mCurrentIndex = idx
                break
            }
        }
    }

    /**
     * 直播列表点击在底层没有调用startUrl,不会自动播放
     */
    fun playNextLive(nextPlayItem: NFTVListItem) {
        // The uid is read before navigation and onLiveChanged, so the presenter removed from the
        // recommend list is the one being left, not nextPlayItem's.
        val currentPid = ServiceCenter.getService(ILiveInfoModule::class.java).getLiveInfo().presenterUid
        ActivityNavigation.handlerUrl(nextPlayItem)
        menu.onLiveChanged(nextPlayItem.lUid)
        ServiceCenter.getService(INFTVLiveModule::class.java).deletePresenterFromRecommendLiveList(currentPid)
    }

    override fun select() {
        super.select()
        doFocus()
    }

    override fun doFocus() {
        super.doFocus()
        val topActivity = BaseApp.gStack.topActivity
        // Selection is restored only when the top activity is a living-room player.
        if (topActivity is LivingRoomActivity || topActivity is ILivePlayerActivity) {
            mTvRecyclerLayout.selectedPosition = mCurrentIndex
            // The lookup is posted so it runs after the grid handles the new selection, when the
            // holder for mCurrentIndex may exist. A null holder or a holder of another type is
            // skipped.
            mTvRecyclerLayout.post {
                val holder = mTvRecyclerLayout.findViewHolderForAdapterPosition(mCurrentIndex)
                if (holder is TvRecyclerAdapter.ViewHolder) {
                    mAdapter.showLoading(holder)
                }
            }
        }
    }

    fun setOnItemClickListener(listener: OnLiveItemClickListener) {
        mListener = listener
    }

    /**
     * Removes the recommend-list binding registered in init, so later list pushes stop reaching
     * this item.
     */
    override fun release() {
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindPresenterRecommendLiveList(this)
    }
}
