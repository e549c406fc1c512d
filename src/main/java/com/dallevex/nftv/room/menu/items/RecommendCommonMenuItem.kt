/*
 * A room menu tab that shows a horizontal row of recommended list items, filled through the live
 * module's recommended-list binding and hidden whenever that list arrives null or empty. A binding
 * on the room's replay-tab flag relabels the tab indicator, and the anonymous adapter sets each
 * cell's focus neighbours, its click handling and its "current play" marker. A click on any item
 * other than the one already playing hides the menu, clears the stored selection and forwards the
 * item to the click listener. select, unSelect and doFocus move the adapter selection and focus
 * between the indicator and the row. The current video id comes from the DLNA or the regular video
 * module, depending on isVideoDlna.
 */
package com.dallevex.nftv.room.menu.items

import android.view.View
import android.widget.TextView
import com.duowan.HUYA.NFTVListItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.ArkValue
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.RoomModule
import com.dallevex.nftv.room.RoomReport
import com.dallevex.nftv.room.adapter.RecommendCommonAdapter
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.BaseRoomMenu
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.setting.api.IAppConfig
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.GridLayoutManager
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.video.api.IVideoModule
import com.dallevex.nftv.room.Event.HideMenuEvent
import app.core.FocusKeyHelper
import app.core.HorizontalGridHelper
import com.dallevex.oak.componentkit.service.ServiceCenter

internal class RecommendCommonMenuItem constructor(private val menu: IBaseRoomMenu, indicator: View, private val page: View, private val isVideoDlna: Boolean = false) : BaseMenuItem(TAG, menu, indicator, page) {
    private val mAdapter : RecommendCommonAdapter
    private var mListener: BaseMenuItem.OnItemClickListener? = null
    private var mShowListener: BaseMenuItem.OnItemShowListener? = null
    /**
     * Makes unSelect default the row's selection to 0 only once after construction or after
     * resetPosition, which a click runs.
     */
    private var mFirstUnSelect = false
    private val mTvRecyclerLayout: HorizontalGridView

    init {
        // The non-null assertion throws during construction if the page layout has no
        // recommend_container.
        mTvRecyclerLayout = page.findViewById<HorizontalGridView>(R.id.recommend_container)!!
        indicator.visibility = View.VISIBLE
        // The binder ignores its data argument and rereads RoomModule.isShowReplayTab, so the
        // label follows the flag's value at the moment the binding fires.
        RoomModule.bindShowReplayTab(this, object : ViewBinder<RecommendCommonMenuItem, Boolean>() {
            override fun bindView(view: RecommendCommonMenuItem, data: Boolean): Boolean {
                val indicatorTyp = indicator as? TextView
                indicatorTyp?.apply {
                    if (RoomModule.isShowReplayTab) {
                        text = "回放"
                    } else {
                        // With the replay tab off, the label depends on the recommend switch: a
                        // closed switch gives fixed text, an open one gives the label_recommend
                        // resource.
                        val isRecommendOpen = ServiceCenter.getService(IAppConfig::class.java).isRecommendSwitchOpen
                        text = if (!isRecommendOpen) {
                            "热门"
                        } else {
                            BaseApp.gContext.getString(R.string.label_recommend)
                        }
                    }
                }
                return false
            }

        })
        FocusKeyHelper.bindFocusIds(indicator, 0, View.FOCUS_LEFT)
        mTvRecyclerLayout.setHorizontalSpacing(BaseApp.gContext.resources.getDimensionPixelSize(R.dimen.dpw50))
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutAllowed(true)
        (mTvRecyclerLayout.layoutManager as GridLayoutManager).setFocusOutSideAllowed(true, false, true, false)
        // Every bind points the cell's down focus at the bottom dispatcher and its up focus at the
        // media controller in video rooms or at the attendee view in live rooms.
        mAdapter = object : RecommendCommonAdapter(page.context, false) {
            override fun handleItem(viewType: Int, position: Int, item: NFTVListItem, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, item, holder)
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                if (!menu.isLive) {
                    holder.itemView.nextFocusUpId = R.id.video_room_media_controller
                } else {
                    holder.itemView.nextFocusUpId = R.id.living_attendee_tv
                }
                holder.itemView.setOnClickListener {
                    // Re-clicking the video already playing, or a live item whose uid equals the
                    // current presenter uid, only logs. In every other case the listener gets
                    // position + 1 (cell 0 arrives as 1), while the report gets the raw position.
                    if (PUtil.isVideoType(item) && item.lVid == getCurrentVid()) {
                        KLog.H(TAG, "current play vid is equal click vid, ignore it")
                    } else if (PUtil.isLiveType(item) && item.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                        KLog.H(TAG, "current play uid is equal click uid, ignore it")
                    } else {
                        // The hide event and resetPosition run before the listener, so the row's
                        // selection is already -1 when the click is handled.
                        ArkUtils.send(HideMenuEvent())
                        resetPosition()
                        mListener?.onItemClick(null, position + 1, item)
                        RoomReport.clickRecommendItem(position, item, 1, false)
                    }
                }

                // Both branches set the marker on every bind because holders are recycled, and a
                // reused view would otherwise keep a stale "current play" mark.
                if (PUtil.isVideoType(item) && item.lVid == getCurrentVid()) {
                    holder.get<View>(R.id.tv_current_play, View::class.java).visibility = View.VISIBLE
                } else {
                    holder.get<View>(R.id.tv_current_play, View::class.java).visibility = View.GONE
                }
                if (ArkValue.debuggable()) {
                    KLog.H("XXXXXXX", "currentVid=${getCurrentVid()}, itemVid=${item.lVid}")
                }
            }
        }
        HorizontalGridHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter
        // If the menu no longer allows this item, it is hidden through BaseRoomMenu, which assumes
        // menu is that type. A null or empty list hides the tab and hands focus on through
        // showNextFocus. Otherwise the items are copied into a new ArrayList and the row is
        // scrolled to its start before show().
        ServiceCenter.getService(INFTVLiveModule::class.java).bindPresenterRecommendLiveList(this, object : ViewBinder<RecommendCommonMenuItem, List<NFTVListItem>>() {
            override fun bindView(view: RecommendCommonMenuItem?, items: List<NFTVListItem>?): Boolean {
                if (!menu.menuItemCanShow(this@RecommendCommonMenuItem)) {
                    (menu as BaseRoomMenu).hideMenuItem(TAG)
                    return false
                }
                KLog.H(TAG, "bindPresenterRecommendLiveList:" + items?.size)
                if (items == null || items.isEmpty()) {
                    hide()
                    menu.showNextFocus()
                } else {
                    mAdapter.items = ArrayList(items)
                    mTvRecyclerLayout.scrollToPosition(0)
                    show()
                }
                return false
            }

        })
    }

    /**
     * Undoes both bindings made in init, so neither service calls back into this item after
     * release.
     */
    override fun release() {
        super.release()
        ServiceCenter.getService(INFTVLiveModule::class.java).unbindPresenterRecommendLiveList(this)
        RoomModule.unBindShowReplayTab(this)
    }

    override fun select() {
        super.select()
        doFocus()
        mTvRecyclerLayout.visibility = View.VISIBLE
    }

    override fun unSelect() {
        super.unSelect()
        // Once selection is set to 0 here, selectedPosition in a live room, which acts only on -1,
        // no longer pulls focus into the row until resetPosition runs.
        if (!mFirstUnSelect) {
            if (mAdapter.selection == -1) {
                mAdapter.selection = 0
            }
            mFirstUnSelect = true
        }
        mTvRecyclerLayout.visibility = View.GONE
    }

    override fun doFocus() {
        super.doFocus()
        selectedPosition()
    }

    /**
     * In a live room, the first item is focused and selected only when nothing is selected and the
     * list is non-empty. In a video room, the first video-type item whose lVid matches the current
     * vid is selected, and no match leaves the selection untouched.
     */
    private fun selectedPosition() {
        if (menu.isLive) {
            if (mAdapter.selection == -1) {
                mAdapter.apply {
                    if (items.isNotEmpty()) {
                        mTvRecyclerLayout.requestFocus()
                        selection = 0
                        mTvRecyclerLayout.setSelectedPosition(selection)
                    }
                }

            }
        } else {
            mAdapter.apply {
                if (items.isNotEmpty()) {
                    val vid = getCurrentVid()
                    for ((index, item) in items.withIndex()) {
                        if (item.lVid == vid && PUtil.isVideoType(item)) {
                            KLog.H(TAG, "======vid=$vid, index=$index")
                            // 选中当前播放项，其前面最多留出两项可见
                            if (index <= 1) {
                                selection = index
                                mTvRecyclerLayout.scrollToPosition(0)
                                mTvRecyclerLayout.setSelectedPosition(index)
                            } else {
                                selection = index
                                mTvRecyclerLayout.scrollToPosition(index - 2)
                                mTvRecyclerLayout.setSelectedPosition(index)
                            }
                           // Returning on the first match means that, with duplicate vids, only
                           // the earliest one is selected.
                           return
                        }
                    }
                }
            }
        }
    }

    private fun resetPosition() {
        mFirstUnSelect = false
        mAdapter.selection = -1
    }

    fun setOnItemClickListener(listener: BaseMenuItem.OnItemClickListener?) {
        mListener = listener
    }

    fun setOnItemShowListener(listener: BaseMenuItem.OnItemShowListener?) {
        mShowListener = listener
    }

    override fun show() {
        super.show()
        // Focus moves to the indicator only while the menu is showing, the page is hidden, the
        // adapter has items and canShowAtWhenTime allows it.
        if (menu.isShowing && page.visibility != View.VISIBLE && mAdapter.itemCount > 0 && canShowAtWhenTime()) {
            indicator.requestFocus()
        }
    }


    /**
     * Used by the click filter, the "current play" marker and selectedPosition, so all three
     * compare against the same module's vid.
     */
    private fun getCurrentVid(): Long {
        return if (isVideoDlna) {
            ServiceCenter.getService(IDLNAVideoModule::class.java).currentVid
        }else {
            ServiceCenter.getService(IVideoModule::class.java).currentVid
        }
    }

    companion object {
        /**
         * Serves both as the log tag and as the id passed to the base class and to hideMenuItem.
         */
        const val TAG = "RecommendCommonMenuItem"
        const val RECENT_TYPE = 9999
    }
}
