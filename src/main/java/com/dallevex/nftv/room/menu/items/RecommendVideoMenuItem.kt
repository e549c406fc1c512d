/*
 * A menu page that lists recommended videos from a list the video module pushes to it, marks the
 * video now playing unless playback comes from the presenter list, and forwards item shows and
 * clicks to optional listeners. The constructor sets focus and grid options, builds an adapter
 * subclass whose per-item binding sets focus targets, the click handler and the playing marker,
 * then subscribes to the list. An empty list hides the page and moves menu focus on. show() pulls
 * focus to this page's indicator while the menu is open, and release unsubscribes.
 */
package com.dallevex.nftv.room.menu.items

import android.view.View

import com.duowan.HUYA.VideoInfo
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.duowan.ark.util.KLog
import com.dallevex.nftv.room.adapter.PresenterAndRecommendVideoAdapter
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.oak.componentkit.service.ServiceCenter

class RecommendVideoMenuItem(menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem("RecommendVideoMenuItem", menu, indicator, page) {

    companion object {
        const val TAG = "RecommendVideoMenuItem"
    }

    private val menu: IBaseRoomMenu = menu
    private val page: View = page

    /**
     * The page must be a HorizontalGridView, or construction fails on this cast.
     */
    private val mTvRecyclerLayout: HorizontalGridView = page as HorizontalGridView
    private val mAdapter: PresenterAndRecommendVideoAdapter

    private var mListener: OnVideoItemClickListener? = null
    private var mShowListener: OnVideoItemShowListener? = null

    init {
        FocusUtils.setNextFocus(indicator, 0, View.FOCUS_LEFT)
        mTvRecyclerLayout.setHorizontalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50))
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setLoadAllData(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(true, false, true, false)
        mAdapter = object : PresenterAndRecommendVideoAdapter(page.context) {
            override fun handleItem(viewType: Int, position: Int, item: VideoInfo, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, item, holder)
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.nextFocusUpId = R.id.video_room_author_info

                holder.itemView.setOnClickListener { view ->
                    if (!ClickUtil.canClick()) {
                        return@setOnClickListener
                    }
                    // Unlike the live row, clicking the video that is already playing still
                    // notifies the listener. The position is 1-based and the flag is always false
                    // here.
                    mListener?.onItemClick(position + 1, false, item)
                    showLoading(holder)
                }

                // Matches by lVid, and only when the current playback does not come from the
                // presenter list, so that list's video is not marked in this row.
                if (!ServiceCenter.getService(IVideoModule::class.java).currentPlayIsPresenterList()) {
                    val playingVideo = ServiceCenter.getService(IVideoModule::class.java).currentVideoInfo
                    if (playingVideo != null && playingVideo.lVid == item.lVid) {
                        showLoading(holder)
                    }
                }

                // Fires on every bind, so an item can be reported more than once as it scrolls
                // back into view.
                mShowListener?.onItemShow(position + 1, false, item)
            }
        }

        RecyclerViewHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter

        ServiceCenter.getService(IVideoModule::class.java).bindingRecommendVideoList(this, object : ViewBinder<RecommendVideoMenuItem, ArrayList<VideoInfo>>() {
            override fun bindView(view: RecommendVideoMenuItem, newValue: ArrayList<VideoInfo>?): Boolean {
                // A null or empty list hides the page and asks the menu to move focus on, so focus
                // does not stay on a hidden page.
                if (newValue.isNullOrEmpty()) {
                    this@RecommendVideoMenuItem.hide()
                    this@RecommendVideoMenuItem.menu.showNextFocus()
                } else {
                    // The incoming list is given to the adapter as is, not copied.
                    mAdapter.items = newValue
                    this@RecommendVideoMenuItem.show()
                }
                return false
            }
        })

        RecyclerViewHelper.showLoading(mTvRecyclerLayout, mAdapter, this, mAdapter.items)
    }

    fun setOnItemClickListener(listener: OnVideoItemClickListener?) {
        mListener = listener
    }

    fun setOnItemShowListener(listener: OnVideoItemShowListener?) {
        mShowListener = listener
    }

    override fun show() {
        super.show()
        // Acts only when the menu is open, this page was not yet visible and it has items. If the
        // focused item has no indicator, or its indicator lacks focus, this indicator takes focus.
        // If that indicator is already focused, focus stays where it is.
        if (menu.isShowing && page.visibility != View.VISIBLE && mAdapter.itemCount > 0) {
            menu.currentFocusItem?.indicator?.let {
                if (!it.isFocused) {
                    indicator.requestFocus()
                }
            } ?: run {
                indicator.requestFocus()
            }
        }
        KLog.info("dev_trace", "video item show")
    }

    override fun select() {
        super.select()
        doFocus()
    }

    override fun doFocus() {
        // Adds nothing beyond the base behaviour.
        super.doFocus()

    }

    override fun release() {
        super.release()
        // Both bindings are keyed by this item and removed after the base release.
        ServiceCenter.getService(IVideoModule::class.java).unbindingRecommendVideoList(this)
        ServiceCenter.getService(IVideoModule::class.java).unbindingCurrentVideoInfo(this)
    }
}
