/*
 * Subscriptions page of a room menu. The init block finds the page views, configures the
 * horizontal grid, wires the login button and per-row clicks, then binds to MenuRepository's
 * subscribe list. Each list update switches between three views (the grid, the login hint and the
 * empty view) and then re-targets the indicator's up focus. onResume() and select() re-check login
 * and request a fresh list when logged in. release() unbinds. resetFocusId() reads visibilities,
 * so it must run after they are set.
 */
package com.dallevex.nftv.room.dlna.menu.item

import android.view.View
import com.duowan.HUYA.UserRecItem
import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp
import com.duowan.ark.bind.ViewBinder
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.login.api.ILoginModule
import com.dallevex.nftv.player.live.api.liveinfo.ILiveInfoModule
import com.dallevex.nftv.room.common.R
import com.dallevex.nftv.room.dlna.menu.adapter.DLNASubscribeAdapter
import com.dallevex.nftv.room.dlna.menu.data.MenuRepository
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.ui.widget.TvRecyclerAdapter
import com.duowan.base.widget.v17.HorizontalGridView
import com.dallevex.nftv.util.ClickUtil
import app.core.FocusKeyHelper
import app.core.HorizontalGridHelper
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.dallevex.nftv.room.Event.ToUserCenterEvent
import java.util.ArrayList

class SubscribeMenuItem(
    val menu: IBaseRoomMenu,
    indicator: View,
    page: View
) : BaseMenuItem(TAG, menu, indicator, page) {

    /**
     * Set through setOnItemClickListener. While it is null, row clicks do nothing.
     */
    private var mListener: BaseMenuItem.OnLiveItemClickListener<UserRecItem>? = null
    private val mLoginHintView: View
    private val mEmptyView: View
    private val mLoginBtnView: View
    private val mTvRecyclerLayout: HorizontalGridView

    private val mAdapter: DLNASubscribeAdapter

    init {
        // The !! requires the page layout to contain these ids; a missing id throws during
        // construction.
        mLoginHintView = page.findViewById<View>(R.id.fl_view_menu_subscribe)!!
        mEmptyView = page.findViewById<View>(R.id.fl_view_menu_subscribe_empty)!!
        mLoginBtnView = mLoginHintView.findViewById<View>(R.id.tv_menu_subscribe)!!
        mTvRecyclerLayout = page.findViewById<HorizontalGridView>(R.id.hg_subscribe_container)!!
        // Clicking the indicator only moves focus onto it.
        indicator.setOnClickListener { indicator.requestFocus() }
        HorizontalGridHelper.defaultConfig(
            mTvRecyclerLayout,
            BaseApp.gContext.resources.getDimensionPixelOffset(R.dimen.dpw24)
        )
        HorizontalGridHelper.setLoadAllData(mTvRecyclerLayout, true)
        mLoginBtnView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher

        mLoginBtnView.setOnClickListener {
            if (ClickUtil.canClick()) {
                // The repository flag is set before menu.onLoginBtnClick is called. The lambda
                // passed in sends a ToUserCenterEvent.
                MenuRepository.getInstance().goingToLoginPage = true
                menu.onLoginBtnClick { ArkUtils.send(ToUserCenterEvent()) }
            }
        }
        mAdapter = object : DLNASubscribeAdapter(page.context) {
            // After the adapter's own binding, each row gets the bottom dispatcher as its
            // down-focus target and a click handler. The listener receives sType + 1, so an sType
            // of 0 arrives as 1.
            override fun handleItem(auid: Int, sType: Int, item: UserRecItem, holder: TvRecyclerAdapter.ViewHolder) {
                super.handleItem(auid, sType, item, holder)
                holder.itemView.nextFocusDownId = R.id.fl_bottom_focus_dispatcher
                holder.itemView.setOnClickListener {
                    if (!ClickUtil.canClick()) {
                        return@setOnClickListener
                    }
                    // Clicking the anchor of the room currently playing does nothing
                    if (item.lUid == ServiceCenter.getService(ILiveInfoModule::class.java).liveInfo.presenterUid) {
                        return@setOnClickListener
                    } else {
                        if (mListener != null) {
                            mListener!!.onItemClick(sType + 1, item)
                        }
                    }
                }
            }
        }
        HorizontalGridHelper.addItemDecoration(mTvRecyclerLayout, mAdapter, false)
        mTvRecyclerLayout.adapter = mAdapter
        // Repository updates come in here. An empty list clears the adapter and hides the grid. It
        // then shows the login hint if logged out, or the empty view if logged in. A non-empty
        // list is copied into a new ArrayList, so the adapter does not hold the repository's list
        // instance.
        MenuRepository.getInstance().bindSubscribeList(this, object :
            ViewBinder<SubscribeMenuItem, MenuRepository.MenuDataList<UserRecItem>>() {
            override fun bindView(
                view: SubscribeMenuItem?,
                entity: MenuRepository.MenuDataList<UserRecItem>
            ): Boolean {
                if (FP.empty(entity.allList)) {
                    mAdapter.clear()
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
                mAdapter.setItems(ArrayList(entity.allList))
                resetFocusId()
                return false
            }
        })
    }

    /**
     * When logged in, this requests a new list, and the grid's visibility reflects the adapter's
     * current items until bindView delivers the new data. When logged out, the hint is shown and
     * the grid hidden. The empty view is not changed in either branch.
     */
    private fun checkLoginStatus() {
        if (ServiceCenter.getService(ILoginModule::class.java).isLogin()) {
            MenuRepository.getInstance().requestSubscribeList()
            mLoginHintView.visibility = View.GONE
            if (FP.empty(mAdapter.getItems())) {
                mTvRecyclerLayout.visibility = View.GONE
            } else {
                mTvRecyclerLayout.visibility = View.VISIBLE
            }
        } else {
            mLoginHintView.visibility = View.VISIBLE
            mTvRecyclerLayout.visibility = View.GONE
        }
    }

    fun setOnItemClickListener(listener: BaseMenuItem.OnLiveItemClickListener<UserRecItem>?) {
        mListener = listener
    }

    /**
     * Re-checks login each time the item resumes, so a change in login state leads to a new list
     * request or to the login hint.
     */
    override fun onResume() {
        super.onResume()
        checkLoginStatus()
    }

    /**
     * Unbinding stops bindView from touching this item's views after release.
     */
    override fun release() {
        MenuRepository.getInstance().unbindSubscribeList(this)
    }

    /**
     * checkLoginStatus can change visibilities, so focus is re-targeted after it.
     */
    override fun select() {
        super.select()
        checkLoginStatus()
        resetFocusId()
    }

    /**
     * Up from the indicator goes to the login button when the hint is visible, to 0 when the empty
     * view is visible, and otherwise to the grid.
     */
    private fun resetFocusId() {
        if (mLoginHintView.visibility == View.VISIBLE) {
            FocusKeyHelper.bindFocusIds(indicator, R.id.tv_menu_subscribe, View.FOCUS_UP)
        } else if (mEmptyView.visibility == View.VISIBLE) {
            FocusKeyHelper.bindFocusIds(indicator, 0, View.FOCUS_UP)
        } else {
            FocusKeyHelper.bindFocusIds(indicator, mTvRecyclerLayout.id, View.FOCUS_UP)
        }
    }

    companion object {
        /**
         * Passed to BaseMenuItem as this item's tag.
         */
        const val TAG = "SubscribeMenuItem"
    }

}
