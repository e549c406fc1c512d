/*
 * Shows a presenter's videos as a horizontal grid in a room menu, paging more in from the video
 * module as the user scrolls. Data comes in through a binding on the module's presenter video
 * list. The first delivery replaces the adapter's items and later ones append. Laying out one of
 * the last two children asks for the next page, keyed by the first nonzero lUid among the items.
 * The flags isRequesting and mRequestEnd stop overlapping or further requests, reset starts paging
 * over, and release unbinds from the module.
 */
package com.duowan.kiwitv.menu

import android.view.View
import android.view.ViewGroup
import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.base.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.duowan.base.widget.v17.OnChildLaidOutListener
import com.duowan.biz.video.api.IVideoModule
import com.duowan.kiwitv.adapter.PresenterAndRecommendVideoAdapter
import com.duowan.kiwitv.utils.FocusUtils
import com.duowan.util.ClickUtil
import com.dallevex.nftv.R
import com.dallevex.oak.componentkit.service.ServiceCenter

/**
 * Presenter video list
 *
 */
class PresenterVideoMenuItem(tag: String, private val menu: BaseRoomMenu, indicator: View, private val page: View) : BaseMenuItem(tag, menu, indicator, page){
    private val mTvRecyclerLayout: HorizontalGridView
    private val mAdapter: PresenterAndRecommendVideoAdapter
    internal var mListener: OnVideoItemClickListener? = null
    /**
     * Page number passed to requestPresenterVideoList. It starts at 1 here, reset sets it to 0,
     * and it goes up by one only after a successful response.
     */
    private var mCurrentPage = 1
    /**
     * Set after a successful response that is null, has isMore 0 or holds no videos. It blocks all
     * further requests until reset.
     */
    private var mRequestEnd: Boolean = false
    /**
     * True while a request is outstanding. The callback clears it on both success and failure, so
     * a failed page is retried on the next qualifying layout.
     */
    private var isRequesting = false

    init {
        this.mTvRecyclerLayout = page as HorizontalGridView
        mCurrentPage = 1
        FocusUtils.setNextFocus(indicator, 0, View.FOCUS_LEFT)
        mTvRecyclerLayout.horizontalSpacing = BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).loadAllData = true
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(true, false, true, false)
        mAdapter = object : PresenterAndRecommendVideoAdapter(page.getContext()) {
            override fun handleItem(viewType: Int, position: Int, item: VideoInfo, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, item, holder)
                // Down and up focus leave the grid for fixed views, whatever the item's position.
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.nextFocusUpId = R.id.video_room_author_info
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (ClickUtil.canClick()) {
                            // Reports a one-based position, so the first item is sent as 1.
                            mListener?.onItemClick(position + 1, true, item)
                            // The clicked item shows a loading state at once.
                            showLoading(holder)
                        }
                    }
                })
                // When the module is playing from the presenter list, the item whose lVid matches
                // the current video also shows loading each time it is bound.
                if (ServiceCenter.getService(IVideoModule::class.java).currentPlayIsPresenterList()) {
                    val curplay = ServiceCenter.getService(IVideoModule::class.java).getCurrentVideoInfo()
                    if (curplay != null && curplay.lVid == item.lVid) {
                        showLoading(holder)
                    }
                }
            }
        }

        mTvRecyclerLayout.setOnChildLaidOutListener(object : OnChildLaidOutListener {
            override fun onChildLaidOut(parent: ViewGroup, view: View, position: Int, id: Long) {
                // Only the last two positions go on. With itemCount 10, positions 8 and 9 trigger
                // a request and 0 to 7 return.
                if (position < mAdapter.itemCount - 2) return
                // The presenter id is the first nonzero lUid in the list. If every lUid is 0, no
                // request is made.
                for (item in mAdapter.items) {
                    if (item.lUid != 0L) {
                        request(item.lUid)
                        break
                    }
                }
            }
        })
        RecyclerViewHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter
        ServiceCenter.getService(IVideoModule::class.java).bindingPresenterVideoList(this, object : ViewBinder<PresenterVideoMenuItem, IVideoModule.PresenterVideoList>() {
            override fun bindView(menuItem: PresenterVideoMenuItem?, data: IVideoModule.PresenterVideoList?): Boolean {
                // A null list or an empty mAllList hides this menu item.
                if (data != null && data.mAllList?.size ?: 0 > 0) {
                    // A null mCurrentList means the whole list is delivered, so it replaces the
                    // items. Otherwise only the new page is appended.
                    if (data.mCurrentList == null) {
                        mAdapter.setItems(data.mAllList)
                    } else {
                        mAdapter.addItems(data.mCurrentList)
                    }
                    show()
                    return false
                } else {
                    hide()
                }
                // This runs only when data is present but empty, and moves the menu on to its next
                // focus target.
                if (data != null) {
                    menu.showNextFocus()
                }

                return false
            }
        })
        RecyclerViewHelper.showLoading(mTvRecyclerLayout, mAdapter, this, mAdapter.items)
    }

    private fun request(pid: Long) {
        if (isRequesting) return
        if (mRequestEnd) return
        isRequesting = true
        ServiceCenter.getService(IVideoModule::class.java).requestPresenterVideoList(pid, mCurrentPage, object : IVideoModule.PresenterVideoListCallback {
            override fun onResult(event: IVideoModule.PresenterVideoListEvent) {
                // The page advances only on success. A failed response leaves mCurrentPage and
                // mRequestEnd unchanged.
                if (event.success) {
                    mCurrentPage++
                    mRequestEnd = event.rsp == null || event.rsp!!.isMore == 0 || event.rsp?.vVideos?.isEmpty() ?: true
                }
                isRequesting = false
            }
        })
    }

    fun reset(pid: Long) {
        // Clears paging state and the adapter before telling the module to reset, then requests
        // again for pid. A request already in flight is ignored because isRequesting is forced
        // false.
        mCurrentPage = 0
        isRequesting = false
        mRequestEnd = false
        mAdapter.setItems(null)
        ServiceCenter.getService(IVideoModule::class.java).resetPresenterVideoList()
        request(pid)
    }

    fun setOnItemClickListener(listener: OnVideoItemClickListener) {
        this.mListener = listener
    }

    override fun show() {
        super.show()
        // Runs only if the menu is showing, the page is not already visible after super.show(),
        // and there are items to select.
        if (menu.isShowing() && page.visibility != View.VISIBLE && mAdapter.itemCount > 0) {
            val item = menu.getCurrentFocusItem()
            // Takes focus only when no menu item has focus or the focused one is this item.
            if (null == item || item.tag == tag) {
                indicator.requestFocus()
                RecyclerViewHelper.setSelectPosition(this, mTvRecyclerLayout, mAdapter)
            }
        }
    }

    override fun select() {
        super.select()
        doFocus()
    }

    override fun doFocus() {
        super.doFocus()
        RecyclerViewHelper.setSelectPosition(this, mTvRecyclerLayout, mAdapter)
    }

    override fun release() {
        super.release()
        // Both bindings are dropped, the presenter list and the current video info.
        ServiceCenter.getService(IVideoModule::class.java).unbindingPresenterVideoList(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
    }

    companion object {
        const val TAG = "PresenterVideoMenuItem"
    }
}
