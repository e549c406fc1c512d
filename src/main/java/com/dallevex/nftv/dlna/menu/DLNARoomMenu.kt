/*
 * Provides the base menu shared by live and video casting rooms. It keeps menu items in a map
 * keyed by tag, tracks the selected item, and moves focus between their tab indicators. onCreate
 * starts MenuRepository and may add a subscribe item, and onResume schedules a delayed
 * checkRequest on the startup handler. release cancels that callback and shuts down the
 * repository. Indicators are made non-focusable when added and on hide, and focusable again on
 * show, so focus lands on them only while the menu is visible. isLiveRoom selects the report keys
 * and page names, and subclasses provide the first fixed tab tag.
 */
package com.dallevex.nftv.dlna.menu

import android.content.Context
import android.view.View
import com.duowan.HUYA.UserRecItem
import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.KLog
import com.google.gson.JsonObject
import com.dallevex.mtp.utils.Config
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.common.GlobalVariable
import com.dallevex.nftv.dlna.DLNAFeatureConfigHelper
import com.dallevex.nftv.dlna.R
import com.dallevex.nftv.dlna.menu.data.MenuRepository
import com.dallevex.nftv.dlna.menu.item.SubscribeMenuItem
import com.dallevex.nftv.report.api.Report
import com.dallevex.nftv.room.menu.BaseMenuItem
import com.dallevex.nftv.room.menu.IBaseRoomMenu
import com.duowan.base.widget.TvToast
import com.dallevex.nftv.util.TimeUtil

/**
 * 直播和点播间菜单父类
 */
abstract class DLNARoomMenu(private val isLiveRoom: Boolean, val context: Context,
                            roomMenuView: View
) : IBaseRoomMenu {
    private var mRoomMenuView: View
    /**
     * This is a HashMap, so iteration order is not defined, and adding a second item with the same
     * tag replaces the first.
     */
    protected val mMenuItems : HashMap<String, BaseMenuItem> = HashMap()
    /**
     * This stays null until selectMenuItem runs and returns to null on resetCurrent.
     * requestCurrentFocus does nothing while it is null.
     */
    private var mCurrentMenuItem: BaseMenuItem? = null
    /**
     * A single Runnable instance is kept so removeCallbacks in onResume and release cancels
     * exactly the request that was posted.
     */
    private val mRunnable = Runnable { checkRequest() }
    private var mFocusBottomDispatcher: View
    /**
     * This lets showNextFocus move focus only once, and only after a successful attempt.
     */
    private var mFirstTime : Boolean = true

    init {
        mRoomMenuView = roomMenuView
        mFocusBottomDispatcher = roomMenuView.findViewById<View>(R.id.fl_bottom_focus_dispatcher)!!
    }


    open fun onCreate() {
        MenuRepository.getInstance().onCreate()
        // When focus reaches the bottom dispatcher view, it is sent back to the current item's
        // indicator and all indicators become focusable again.
        mFocusBottomDispatcher.setOnFocusChangeListener { view, hasFocus -> KLog.debug("BaseRoomMenu", "====%b===", hasFocus);if (hasFocus) { requestCurrentFocus() } }
        // A click on a subscribed item turns DLNA mode off and goes through onItemLiveClick with
        // isLiveList false, so it is reported as a subscription click.
        if (DLNAFeatureConfigHelper.subscribeListFeatureEnable()) { // 订阅
            addMenuItem(SubscribeMenuItem(this, mRoomMenuView.findViewById<View>(R.id.rl_subscribe_tab)!!, mRoomMenuView.findViewById<View>(R.id.fl_subscribe_container)!!).apply {
                setOnItemClickListener(object : BaseMenuItem.OnLiveItemClickListener<UserRecItem> {
                    override fun onItemClick(position: Int, item: UserRecItem) {
                        GlobalVariable.setDLNAMode(false)
                        onItemLiveClick(item, position, false)
                    }
                })
            })
        } else {
            mRoomMenuView.findViewById<View>(R.id.rl_subscribe_tab)!!.visibility = View.GONE
        }
        checkToastHint()
    }

    /**
     * Shows the hint at most once per calendar day. The date string stored under the key is
     * compared with today's, and the toast is shown and today stored only when they differ.
     */
    private fun checkToastHint() {
        val lastToastTime = Config.getInstance(BaseApp.gContext).getString("key_dlna_menu_hint", "")
        val todayTime = TimeUtil.todayDateString()
        if (!todayTime.equals(lastToastTime)) {// hint toast
            TvToast.text(R.string.dlna_menu_hint, 1)
            Config.getInstance(BaseApp.gContext).setString("key_dlna_menu_hint", todayTime)
        }
    }


    /**
     * Subclasses call this through super. It always records the presenter; the live list sends the
     * recommend-list click, and any other source sends the subscription click with the page name
     * for this room type.
     */
    open fun onItemLiveClick(item: UserRecItem, position: Int, isLiveList : Boolean) {
        MenuRepository.getInstance().setCurrentPresenterId(item.lUid)
        if (isLiveList) {
            reportRecommendLiveItem(position, item)
        } else {
            Report.event("usr/click/mysubscription", "uid", item.lUid.toString(), "curpage", if (isLiveRoom) "投屏直播间" else "投屏点播间")
        }
    }

    /**
     * Every other item is unselected on each call. select() and the page-show report run only when
     * the selection actually changes, so picking the same item twice reports once.
     */
    override fun selectMenuItem(select: BaseMenuItem) {
        for (key in mMenuItems.keys) {
            val item = mMenuItems[key]
            if (select != item) {
                item!!.unSelect()
            }
        }
        if (mCurrentMenuItem != select) {
            mCurrentMenuItem = select
            select.select()
            reportPageShow(select.tag)
        }

    }


    /**
     * Indicators start non-focusable and become focusable only when the menu is shown.
     */
    override fun addMenuItem(item: BaseMenuItem) {
        mMenuItems[item.tag] = item
        item.indicator?.isFocusable = false
        item.indicator?.isFocusableInTouchMode = false
    }

    override fun isShowing(): Boolean {
        return mRoomMenuView.isShown
    }

    override fun onLoginBtnClick(listener: View.OnClickListener?) {
        listener?.onClick(null)
    }

    open fun hasFocus(): Boolean {
        return mRoomMenuView.hasFocus()
    }

    /**
     * When started externally, focus is set in a post so it runs after the now-visible view is
     * laid out. A key-opened menu goes to the next default tag, and an internal open also falls
     * back to it when the default list has no data.
     */
    open fun show(startByExternal: Boolean, isKeyMenu: Boolean) {
        mRoomMenuView.visibility = View.VISIBLE
        if (startByExternal) {
            mRoomMenuView.post {
                setFocusable(if (isKeyMenu) nextDefaultMenuTag() else defaultMenuTag())
                setItemsFocusable(true)
            }
        } else {
            setFocusable(if (isKeyMenu || !defaultMenuHasData()) nextDefaultMenuTag() else defaultMenuTag())
            setItemsFocusable(true)
        }
    }

    /**
     * Focus moves only if the next default item exists and its indicator is VISIBLE. If not,
     * mFirstTime stays true so a later call can try again.
     */
    override fun showNextFocus() {
        if (mFirstTime && isShowing()) {
            val menuItem = mMenuItems[nextDefaultMenuTag()]
            var tag = menuItem != null && menuItem.indicator != null && menuItem.indicator!!.visibility == View.VISIBLE
            if (tag) {
                setFocusable(nextDefaultMenuTag())
                mFirstTime = false
            }
        }
    }

    open fun resetCurrent() {
        mCurrentMenuItem = null
    }

    override fun getCurrentFocusItem() : BaseMenuItem? {
       return mCurrentMenuItem
    }

    private fun requestCurrentFocus() {
        val currentMenuItem = mCurrentMenuItem
        if (currentMenuItem != null) {
            setFocusable(currentMenuItem.tag)
        }
        setItemsFocusable(true)
    }

    /**
     * An unknown tag or missing indicator makes each step a no-op.
     */
    private fun setFocusable(tag: String) {
        mMenuItems[tag]?.indicator?.isFocusable = true
        mMenuItems[tag]?.indicator?.isFocusableInTouchMode = true
        mMenuItems[tag]?.indicator?.requestFocus()
    }

    private fun setItemsFocusable(isFocusable: Boolean) {
        for (key in mMenuItems.keys) {
            val menuItem = mMenuItems[key]!!
            menuItem.indicator?.isFocusable = isFocusable
            menuItem.indicator?.isFocusableInTouchMode = isFocusable
        }
    }

    override fun hide() {
        mRoomMenuView.visibility = View.GONE
        setItemsFocusable(false)
    }


    /**
     * Removing the pending runnable stops checkRequest from running after the repository has been
     * destroyed.
     */
    open fun release() {
        for (key in mMenuItems.keys) {
            val menuItem = mMenuItems[key]
            menuItem!!.release()
        }
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        MenuRepository.getInstance().onDestroy()
    }

    override fun defaultMenuTag(): String {
        return DLNAFeatureConfigHelper.defaultFocusTag(firstFixedMenuItemTag())
    }

    open fun nextDefaultMenuTag(): String {
        return if (DLNAFeatureConfigHelper.subscribeListFeatureEnable()) {
            "SubscribeMenuItem"
        } else {
            firstFixedMenuItemTag()
        }
    }

    open fun defaultMenuHasData(): Boolean {
        return MenuRepository.getInstance().liveListHasData()
    }
    override fun menuItemCanShow(item : BaseMenuItem): Boolean {
        return true
    }
    open fun checkRequest() {
        MenuRepository.getInstance().initRequest()
    }
    open fun showPresenterLayout(tag: String): Boolean {
        return "DLNALiveMenuItem" == tag || "DLNAVideoMenuItem" == tag  || ("SubscribeMenuItem" == tag)
    }

    abstract fun firstFixedMenuItemTag(): String

    /**
     * Only the three shared tab tags get a label. Any other tag leaves actionLabel empty, and
     * subclasses add their own tags as the live room does.
     */
    open fun reportPageShow(tag: String?) {
        var actionLabel = ""
        when (tag) {
            "DLNALiveMenuItem" -> {// 投屏直播
                actionLabel = "投屏-直播"
            }
            "DLNAVideoMenuItem" -> {// 投屏点播
                actionLabel = "投屏-主播视频"
            }
            "SubscribeMenuItem" -> {// 我的订阅
                actionLabel = "投屏-我的订阅"
            }
        }
        if (!FP.empty(actionLabel)) {
            reportPageShowAction(actionLabel)
        }
    }

    // pageshow 直播||点播 功能
    fun reportPageShowAction(label: String) {
        // The report key and curpage both follow isLiveRoom, so the same label is filed under live
        // or video-room function page views.
        val reportKey = if (isLiveRoom) "sys/pageshow/live/function" else "sys/pageshow/videoroom/function"
        val curPage = if (isLiveRoom) "投屏直播间" else "投屏点播间"
        val obj = JsonObject()
        obj.addProperty("label", label)
        obj.addProperty("curpage", curPage)
        Report.event(reportKey, obj)
    }

    override fun isLive(): Boolean {
        return isLiveRoom
    }

    /**
     * The old callback is removed before posting, so repeated resumes leave one request pending,
     * which runs 1500 ms after the latest resume.
     */
    open fun onResume() {
        BaseApp.gStartupHandler.removeCallbacks(mRunnable)
        BaseApp.gStartupHandler.postDelayed(mRunnable, 1500) // 延迟请求
        for (key in mMenuItems.keys) {
            val menuItem = mMenuItems[key]
            menuItem!!.onResume()
        }
    }

    /**
     * The report key and curpage follow isLiveRoom, so the same click is filed under the live or
     * video-room list.
     */
    private fun reportRecommendLiveItem(position: Int, item: UserRecItem) {
        val obj = JsonObject()
        obj.addProperty("indexpos", position)
        obj.addProperty("uid", item.lUid)
        obj.addProperty("curpage", if (isLiveRoom) "投屏直播间播放页" else "投屏视频播放页")
        obj.addProperty("traceid", item.sTraceId)
        Report.event(if (isLiveRoom) "usr/click/live/livelist" else "usr/click/videoroom/livelist", obj)
    }
}
