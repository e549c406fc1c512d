/*
 * Shows recommended videos as a horizontal row in the room menu and reports clicks to an
 * OnVideoItemClickListener. The first init block, the mAdapter initializer and the second init
 * block run in source order. So the grid is configured first, then the adapter is built, then it
 * is attached and bound to IVideoModule's recommend video list. Each list push either hides this
 * item and calls menu.showNextFocus on empty data, or sets the items and shows it. release unbinds
 * both the recommend list and the current video info from IVideoModule.
 */
package com.duowan.kiwitv.menu

import android.view.View

import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwitv.adapter.PresenterAndRecommendVideoAdapter
import com.duowan.kiwitv.utils.FocusUtils
import com.duowan.util.ClickUtil
import com.dallevex.nftv.R
import com.dallevex.oak.componentkit.service.ServiceCenter

class RecommendVideoMenuItem(tag: String, private val menu: BaseRoomMenu, indicator: View, private val page: View) : BaseMenuItem(tag, menu, indicator, page) {

    companion object {
        const val TAG = "RecommendVideoMenuItem"
    }

    private var mListener: OnVideoItemClickListener? = null

    private val mTvRecyclerLayout = page as HorizontalGridView

    init {
        FocusUtils.setNextFocus(indicator, 0, View.FOCUS_LEFT)
        mTvRecyclerLayout.setHorizontalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50))
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(true, false, true, false)
    }

    /**
     * Built after the first init block because Kotlin runs property initializers and init blocks
     * in declaration order. The second init block relies on it being set.
     */
    private val mAdapter: PresenterAndRecommendVideoAdapter = object : PresenterAndRecommendVideoAdapter(page.context) {

        override fun handleItem(viewType: Int, position: Int, item: VideoInfo, holder: TvRecyclerAdapter.ViewHolder) {
            super.handleItem(viewType, position, item, holder)
            holder.itemView.apply {
                nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                nextFocusUpId = R.id.video_room_author_info
            }.setOnClickListener {
                if (ClickUtil.canClick()) {
                    // The listener gets a 1-based position (the first item reports 1) and false as
                    // its second argument, and the clicked holder is then shown as loading.
                    mListener?.onItemClick(position + 1, false, item)
                    mAdapter.showLoading(holder)
                }
            }
            // Only when playback is not from the presenter list, the row whose lVid equals the
            // current video's lVid shows loading. A null current video marks no row.
            if (!ServiceCenter.getService(IVideoModule::class.java).currentPlayIsPresenterList()) {
                val currentVideoInfo = ServiceCenter.getService(IVideoModule::class.java).getCurrentVideoInfo()
                if (currentVideoInfo != null && currentVideoInfo.lVid == item.lVid) {
                    showLoading(holder)
                }
            }
        }
    }

    init {
        RecyclerViewHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter
        ServiceCenter.getService(IVideoModule::class.java).bindingRecommendVideoList(this, object : ViewBinder<RecommendVideoMenuItem, ArrayList<VideoInfo>> {
            override fun bindView(view: RecommendVideoMenuItem?, list: ArrayList<VideoInfo>?): Boolean {
                if (list.isNullOrEmpty()) {
                    hide()
                    // Besides hiding on null or empty data, the menu is asked to show its next
                    // focus, so focus can leave this item.
                    menu.showNextFocus()
                } else {
                    // The received list is handed to the adapter without copying.
                    mAdapter.setItems(list)
                    show()
                }
                return false
            }
        })
        // Runs once the adapter and binder are set, passing the adapter's items as they are at
        // that moment.
        RecyclerViewHelper.showLoading(mTvRecyclerLayout, mAdapter, this, mAdapter.items)
    }

    fun setOnItemClickListener(listener: OnVideoItemClickListener) {
        mListener = listener
    }

    override fun show() {
        super.show()
        // Checked after super.show. Focus moves to this indicator only if the menu is showing, the
        // page is not visible and there are items. It does not move if the menu's current focus
        // item already has a focused indicator.
        if (menu.isShowing() && page.visibility != View.VISIBLE && mAdapter.itemCount > 0) {
            val currentFocusItem = menu.getCurrentFocusItem()
            if (currentFocusItem?.getIndicator()?.isFocused == true) {
                return
            }
            getIndicator().requestFocus()
        }
    }

    override fun select() {
        super.select()
        doFocus()
    }

    override fun doFocus() {
        super.doFocus()
        // Restoring the selected position is left to RecyclerViewHelper, given this item, the grid
        // and the adapter.
        RecyclerViewHelper.setSelectPosition(this, mTvRecyclerLayout, mAdapter)
    }

    override fun release() {
        // Both IVideoModule bindings are removed after the base release, so neither the recommend
        // list nor the current video info is delivered to this item afterward.
        super.release()
        ServiceCenter.getService(IVideoModule::class.java).unbindingRecommendVideoList(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
    }
}
