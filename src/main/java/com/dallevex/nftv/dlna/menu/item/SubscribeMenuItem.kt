/*
 * Drives a room-menu page that shows the user's subscriptions as a horizontal grid, or else a
 * login hint or an empty view. The constructor sets up the grid and adapter and binds to
 * MenuRepository's subscribe list, so each delivered list picks which of the three views is
 * visible and re-aims the indicator's upward focus. select() and onResume() both run
 * checkLoginStatus, which asks the repository for a fresh list when the user is logged in.
 * release() unbinds from the repository. Item clicks go to whatever listener
 * setOnItemClickListener last stored.
 */
package com.dallevex.nftv.dlna.menu.item

import android.view.View
import com.duowan.HUYA.UserRecItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.dlna.R
import com.dallevex.nftv.dlna.menu.adapter.DLNASubscribeAdapter
import com.dallevex.nftv.dlna.menu.data.MenuRepository
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.Event
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import app.core.HorizontalGridHelper
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.ClickUtil
import com.dallevex.nftv.util.FocusUtils
import com.dallevex.oak.componentkit.service.ServiceCenter

class SubscribeMenuItem(menu: IBaseRoomMenu, indicator: View, page: View) : BaseMenuItem(TAG, menu, indicator, page) {

    private var mListener: OnLiveItemClickListener<UserRecItem>? = null

    val menu: IBaseRoomMenu = menu
    /**
     * The !! makes construction fail at once if the page layout lacks any of these ids.
     */
    private val mLoginHintView: View = page.findViewById<View>(R.id.fl_view_menu_subscribe)!!
    private val mEmptyView: View = page.findViewById<View>(R.id.fl_view_menu_subscribe_empty)!!
    private val mLoginBtnView: View = mLoginHintView.findViewById<View>(R.id.tv_menu_subscribe)!!
    // 收藏列表view
    private val mTvRecyclerLayout: HorizontalGridView = page.findViewById<View>(R.id.hg_subscribe_container)!! as HorizontalGridView

    private val mAdapter: DLNASubscribeAdapter

    init {
        indicator.setOnClickListener({
            indicator.requestFocus()
        })
        HorizontalGridHelper.defaultConfig(mTvRecyclerLayout, BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.dpw24))
        HorizontalGridHelper.setLoadAllData(mTvRecyclerLayout, true)
        // Pressing down from the login button, and from each grid item (see handleItem), moves
        // focus to the bottom focus dispatcher.
        mLoginBtnView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher

        mLoginBtnView.setOnClickListener(View.OnClickListener {
            // When ClickUtil.canClick() refuses, the click is dropped and no event is sent.
            if (!ClickUtil.canClick())
                return@OnClickListener
            ArkUtils.send(Event.ToUserCenterEvent())
        })

        mAdapter = object : DLNASubscribeAdapter(page.context) {

            override fun handleItem(viewType: Int, position: Int, item: UserRecItem, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(viewType, position, item, holder)

                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.setOnClickListener {
                    if (!ClickUtil.canClick()) {
                        return@setOnClickListener
                    }

                    // Clicking the anchor whose room is already playing does nothing; lUid is
                    // compared with the current presenterUid.
                    if (item.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                        return@setOnClickListener
                    }

                    // The listener gets a 1-based position, so the first card is reported as 1.
                    // With no listener set, the click is ignored.
                    mListener?.onItemClick(position + 1, item)
                }
            }
        }
        HorizontalGridHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter

        MenuRepository.getInstance().bindSubscribeList(this, object : ViewBinder<SubscribeMenuItem, MenuRepository.MenuDataList<UserRecItem>>() {
            override fun bindView(view: SubscribeMenuItem?, entity: MenuRepository.MenuDataList<UserRecItem>): Boolean {
                // An empty list hides the grid. A logged-in user then sees the empty view, and a
                // logged-out user sees the login hint.
                if (FP.empty(entity.allList)) {
                    mTvRecyclerLayout.visibility = View.GONE
                    if (ServiceCenter.getService(ILoginModule::class.java).isLogin()) {
                        mLoginHintView.visibility = View.GONE
                        mEmptyView.visibility = View.VISIBLE
                    } else {
                        mLoginHintView.visibility = View.VISIBLE
                        mEmptyView.visibility = View.GONE
                    }
                    resetFocusId()
                    return false
                }
                mTvRecyclerLayout.visibility = View.VISIBLE
                mLoginHintView.visibility = View.GONE
                mEmptyView.visibility = View.GONE
                // The adapter receives a new ArrayList built from entity.allList, not the
                // repository's list object itself.
                mAdapter.setItems(ArrayList(entity.allList))
                resetFocusId()
                return false
            }
        })
    }

    override fun select() {
        super.select()
        // checkLoginStatus runs before resetFocusId because resetFocusId reads the visibility that
        // checkLoginStatus sets.
        checkLoginStatus()
        resetFocusId()
    }

    /**
     * The indicator's FOCUS_UP target is the login hint when that is visible. When the empty view
     * is showing, 0 is passed. Otherwise the target is the grid.
     */
    private fun resetFocusId() {
        when {
            mLoginHintView.visibility == View.VISIBLE -> FocusUtils.setNextFocus(indicator, mLoginHintView.id, View.FOCUS_UP)
            mEmptyView.visibility == View.VISIBLE -> FocusUtils.setNextFocus(indicator, 0, View.FOCUS_UP)
            else -> FocusUtils.setNextFocus(indicator, mTvRecyclerLayout.id, View.FOCUS_UP)
        }
    }

    fun setOnItemClickListener(listener: OnLiveItemClickListener<UserRecItem>?) {
        mListener = listener
    }

    /**
     * 检查登录状态
     * 已登陆 请求数据，按adapter中的数据显示或隐藏列表
     * 未登录 显示登录控件
     */
    private fun checkLoginStatus() {
        // A logged-in user triggers a new list request. Until bindView delivers it, the grid's
        // visibility follows what the adapter already holds. Neither branch touches the empty
        // view; bindView manages it.
        if (ServiceCenter.getService(ILoginModule::class.java).isLogin()) {
            MenuRepository.getInstance().requestSubscribeList()
            mLoginHintView.visibility = View.GONE
            if (FP.empty(mAdapter.items)) {
                mTvRecyclerLayout.visibility = View.GONE
            } else {
                mTvRecyclerLayout.visibility = View.VISIBLE
            }
        } else {
            mLoginHintView.visibility = View.VISIBLE
            mTvRecyclerLayout.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        checkLoginStatus()
    }

    override fun release() {
        // After unbinding, repository updates no longer reach bindView for this item.
        MenuRepository.getInstance().unbindSubscribeList(this)
    }

    companion object {
        const val TAG = "SubscribeMenuItem"
    }
}
