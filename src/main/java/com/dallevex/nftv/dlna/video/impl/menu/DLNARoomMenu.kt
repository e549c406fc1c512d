/*
 * Abstract base for the menu shown over a DLNA cast room, live or on-demand, that keeps menu items
 * by tag and moves D-pad focus between their indicator views. onCreate must run first: it
 * registers the subscribe item when the feature flag allows and makes focus that lands on the
 * bottom dispatcher view jump back to the current item. show, hide and selectMenuItem drive focus
 * and selection, and selecting a new item sends a page-show report. onResume schedules a delayed
 * repository request, and release tears down the items, that pending request and the repository.
 */
package com.dallevex.nftv.dlna.video.impl.menu

import android.content.Context
import android.view.View
import app.core.DateFormats
import app.core.GlobalState
import app.core.ReportUtil2
import com.dallevex.oak.componentkit.service.ServiceCenter
import com.duowan.base.widget.TvToast
import com.duowan.HUYA.UserRecItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper
import com.dallevex.nftv.dlna.video.api.IDLNAVideoModule
import com.dallevex.nftv.dlna.video.impl.R
import com.dallevex.nftv.live.room.api.INFTVLiveModule
import com.dallevex.nftv.room.dlna.menu.data.MenuRepository
import com.dallevex.nftv.room.dlna.menu.item.SubscribeMenuItem
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.dallevex.nftv.room.menu.MenuHelper

/**
 * isLiveRoom only switches report event names and page labels; roomMenuView is the root whose
 * visibility is the menu's shown state.
 */
abstract class DLNARoomMenu(
        private val isLiveRoom: Boolean,
        val context: Context,
        private var roomMenuView: View,
) : IBaseRoomMenu {

    // tag -> item
    val mMenuItems: HashMap<String, BaseMenuItem> = HashMap()

    /**
     * Set only by selectMenuItem and cleared by resetCurrent; requestCurrentFocus uses it to
     * restore focus.
     */
    private var mCurrentMenuItem: BaseMenuItem? = null

    // 菜单的派发焦点控件
    private var mFocusBottomDispatcher: View = roomMenuView.findViewById<View>(R.id.fl_bottom_focus_dispatcher)!!

    // 首次显示订阅列表的tab
    private var mFirstTime: Boolean = true

    /**
     * Posted on gStartupHandler by onResume and removed by release, so checkRequest runs 1500 ms
     * after the menu resumes.
     */
    private val mRunnable = Runnable { checkRequest() }

    /**
     * When this is false, show focuses nextDefaultMenuTag instead of defaultMenuTag.
     */
    open fun defaultMenuHasData(): Boolean {
        return ServiceCenter.getService(INFTVLiveModule::class.java).hasRecommendListData()
    }

    override fun menuItemCanShow(item: BaseMenuItem?): Boolean {
        return true
    }

    open fun checkRequest() {
        MenuRepository.getInstance().initRequest()
    }

    open fun onCreate() {
        MenuRepository.getInstance().onCreate()

        // The dispatcher catches focus leaving the items and hands it back to the current item, or
        // just re-enables the items if none is selected.
        mFocusBottomDispatcher.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            KLog.debug("BaseRoomMenu", "====%b===", hasFocus)
            if (hasFocus) {
                requestCurrentFocus()
            }
        }

        if (DLNAFeatureConfigHelper.subscribeListFeatureEnable()) {
            val tabContainer = roomMenuView.findViewById<View>(R.id.rl_subscribe_tab)!!
            val listContainer = roomMenuView.findViewById<View>(R.id.fl_subscribe_container)!!

            val subscribeMenuItem = SubscribeMenuItem(this, tabContainer, listContainer)
            // 关注item点击
            subscribeMenuItem.setOnItemClickListener(object: BaseMenuItem.OnLiveItemClickListener<UserRecItem> {
                override fun onItemClick(pos: Int, data: UserRecItem) {
                    // Clicks from the subscribe list pass isLiveList = false, so onItemLiveClick
                    // sends the mysubscription report.
                    GlobalState.setDlnaEnabled(false)
                    onItemLiveClick(data, pos, false)
                }
            })
            addMenuItem(subscribeMenuItem)
        } else {
            // 订阅列表功能未开启
            roomMenuView.findViewById<View>(R.id.rl_subscribe_tab)!!.visibility = View.GONE
        }

        checkToastHint()
    }

    override fun addMenuItem(item: BaseMenuItem) {

        // A second item with the same tag replaces the first in the map.
        mMenuItems[item.tag] = item

        // Indicators start unfocusable; they only become focusable through setFocusable or
        // setItemsFocusable(true).
        item.indicator?.isFocusable = false

        item.indicator?.isFocusableInTouchMode = false
    }

    override fun getCurrentFocusItem(): BaseMenuItem? {
        return mCurrentMenuItem
    }

    override fun showNextFocus() {
        // Runs once per menu lifetime: if the next default item's indicator is not yet visible,
        // mFirstTime stays true and a later call retries.
        if (mFirstTime && isShowing()) {
            val item = mMenuItems[nextDefaultMenuTag()]
            item?.let {
                val indicator = it.indicator
                if (indicator != null) {
                    val visible = indicator.visibility == View.VISIBLE
                    if (visible) {
                        setFocusable(nextDefaultMenuTag())
                        mFirstTime = false
                    }
                }
            }
        }
    }

    abstract override fun onLoginBtnClick(listener: View.OnClickListener)

    abstract fun firstFixedMenuItemTag(): String

    override fun defaultMenuTag(): String {
        return DLNAFeatureConfigHelper.defaultFocusTag(firstFixedMenuItemTag())
    }

    open fun nextDefaultMenuTag(): String {
        // Example: with the subscribe feature on, show on an empty recommend list focuses
        // "SubscribeMenuItem"; with it off, the subclass's first fixed tag.
        if (DLNAFeatureConfigHelper.subscribeListFeatureEnable()) {
            return "SubscribeMenuItem"
        } else {
            return firstFixedMenuItemTag()
        }
    }

    open fun keyMenuDefaultTag(): String {
        return "RateMenuItem"
    }

    open fun reportPageShow(tag: String?) {
        // A null or unmatched tag leaves showTag empty, so the FP.empty check below skips the
        // report.
        var showTag = ""
        tag?.let {
            when (it) {
                "RecommendCommonMenuItem" -> {
                    // The recommend tab also sends a tip-off button report carrying the current
                    // vid from the video module.
                    MenuHelper.reportTipOffButton(
                        false, ServiceCenter.getService(IDLNAVideoModule::class.java).getCurrentVid(),
                        "投屏点播间"
                    )
                    showTag = if (isLiveRoom) {
                        "投屏-推荐列表"
                    } else {
                        "投屏-推荐列表"
                    }
                }
                "SubscribeMenuItem" -> {
                    showTag = if (isLiveRoom) {
                        "投屏-我的订阅"
                    } else {
                        "投屏-我的订阅"
                    }
                }
                "RateMenuItem" -> {
                    showTag = "投屏-清晰度"
                }
                else -> {}
            }
        }
        if (!FP.empty(showTag)) {
            reportPageShowAction(showTag)
        }
    }

    open fun release() {
        for (item in mMenuItems.values) {
            item.release()
        }
        // Drops a still-pending checkRequest so it cannot run after the repository's onDestroy
        // below.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        MenuRepository.getInstance().onDestroy()
    }

    // 显示
    open fun show(startByExternal: Boolean, isKeyMenu: Boolean) {
        roomMenuView.visibility = View.VISIBLE
        if (startByExternal) {
            // post defers focusing to a later pass on the UI thread, after the visibility change
            // above has been handled.
            roomMenuView.post {
                val tag = if (isKeyMenu) keyMenuDefaultTag() else defaultMenuTag()
                setFocusable(tag)
                setItemsFocusable(true)
            }
        } else {
            // Priority: key menu gives keyMenuDefaultTag ("RateMenuItem"); otherwise no default
            // data gives nextDefaultMenuTag; otherwise defaultMenuTag.
            if (isKeyMenu) {
                val tag = keyMenuDefaultTag()
                setFocusable(tag)
            } else if (!defaultMenuHasData()) {
                val tag = nextDefaultMenuTag()
                setFocusable(tag)
            } else {
                val tag = defaultMenuTag()
                setFocusable(tag)
            }
            setItemsFocusable(true)
        }
    }

    private fun reportPageShowAction(content: String) {
        val event: String
        val currPage: String

        // Both the event path and the curpage label depend only on whether this is the live room
        // or the on-demand room.
        if (isLiveRoom) {
            event = "sys/pageshow/live/function"
            currPage = "投屏直播间"
        } else {
            event = "sys/pageshow/videoroom/function"
            currPage = "投屏点播间"
        }

        val jo = JsonObject()
        jo.addProperty("label", content)
        jo.addProperty("curpage", currPage)
        ReportUtil2.reportEventWithPage(event, jo)
    }

    open fun onResume() {
        // Removing first keeps at most one pending run: two quick resumes yield a single
        // checkRequest 1500 ms after the later one.
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        BaseApp.gStartupHandler.postDelayed(mRunnable, 1500)
        for (item in mMenuItems.values) {
            item.onResume()
        }
    }

    open fun onItemLiveClick(item: UserRecItem, position: Int, isLiveList: Boolean) {
        if (isLiveList) {
            reportRecommendLiveItem(position, item)
        } else {
            val page = if (isLiveRoom) "投屏直播间" else "投屏点播间"
            ReportUtil2.reportEventWithTwoProperties(
                    "usr/click/mysubscription", "uid", item.lUid.toString(),"curpage", page)
        }
    }

    private fun reportRecommendLiveItem(pos: Int, item: UserRecItem) {
        //将item点击事件上报
        val jo = JsonObject()
        jo.addProperty("indexpos", pos)
        jo.addProperty("uid", item.lUid)
        val traceUrl = if (isLiveRoom) "投屏直播播放页" else "投屏视频播放页"
        jo.addProperty("curpage", traceUrl)
        jo.addProperty("traceid", item.sTraceId)
        // Event path depends on room type; indexpos, uid and traceid come from the clicked item.
        val event = if (isLiveRoom) "usr/click/live/livelist" else "usr/click/videoroom/livelist"
        ReportUtil2.reportEventWithPage(event, jo)
    }

    override fun hide() {
        roomMenuView.visibility = View.GONE
        // Making the indicators unfocusable keeps D-pad navigation from landing on the hidden
        // menu.
        setItemsFocusable(false)
    }

    override fun isShowing(): Boolean {
        // isShown is true only when this view and all its ancestors are visible and attached.
        return roomMenuView.isShown
    }

    open fun hasFocus(): Boolean {
        return roomMenuView.hasFocus()
    }

    override fun isLive(): Boolean {
        return isLiveRoom
    }

    override fun selectMenuItem(select: BaseMenuItem) {
        // Every other item is unselected on each call, but select() and the page report fire only
        // when the selection actually changes.
        for (item in mMenuItems.values) {
            if (select != item) {
                item.unSelect()
            }
        }
        if (mCurrentMenuItem != select) {
            mCurrentMenuItem = select
            select.select()
            val tag = select.tag
            reportPageShow(tag)
        }
    }

    open fun resetCurrent() {
        mCurrentMenuItem = null
    }

    open fun showPresenterLayout(tag: String): Boolean {
        return "SubscribeMenuItem" == tag
    }

    /**
     * Called from the dispatcher's focus listener.
     */
    private fun requestCurrentFocus() {
        val currentItem = mCurrentMenuItem
        if (currentItem != null) {
            setFocusable(currentItem.tag)
        }
        setItemsFocusable(true)
    }

    /**
     * 设置指定item可获取焦点, 获取焦点
     *
     * @param tag
     */
    private fun setFocusable(tag: String) {
        // Focusability is set before requestFocus because Android's requestFocus does nothing on
        // an unfocusable view; an unknown tag makes all three lines no-ops.
        mMenuItems[tag]?.indicator?.isFocusable = true
        mMenuItems[tag]?.indicator?.isFocusableInTouchMode = true
        mMenuItems[tag]?.indicator?.requestFocus()
    }

    /**
     * 设置所有item可获取焦点
     *
     * @param isFocusable 是否可获取焦点
     */
    private fun setItemsFocusable(isFocusable: Boolean) {
        // Applies to every registered item; items without an indicator are skipped.
        for (item in mMenuItems.values) {
            item.indicator?.isFocusable = isFocusable
            item.indicator?.isFocusableInTouchMode = isFocusable;
        }
    }

    private fun checkToastHint() {
        // Stores the current date string under this key, so the hint toast appears at most once
        // for each date value.
        val spKey = "key_dlna_menu_hint"
        val value = Config.getInstance(BaseApp.gContext).getString(spKey, "")
        val curData = DateFormats.currentDate()
        if (curData != value) {
            TvToast.text(R.string.dlna_menu_hint, 1)
            Config.getInstance(BaseApp.gContext).setString(spKey, curData)
        }
    }

}
