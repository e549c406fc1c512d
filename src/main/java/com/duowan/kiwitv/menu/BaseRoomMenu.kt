/*
 * Manages a room's side menu, whose items are kept in a map keyed by tag, with one item selected
 * at a time and focus moved between the items' indicator views. Selecting an item unselects the
 * others, reports a page-show event when the selection changes, and shows or hides the anchor info
 * provider depending on the tag. Focus is restored when the menu is shown or when the bottom
 * dispatcher view gains focus, and the menu's items are made unfocusable when it is hidden.
 * Subclasses supply the default tag, the next-default tag and whether the default item has data.
 * showNextFocus and nextDefaultFocusMenuHasData share mFirstTime, so the fallback focus move
 * happens at most once.
 */
package com.duowan.kiwitv.menu

import android.view.View
import com.duowan.kiwitv.anchor.BaseAnchorInfoProvider
import com.duowan.kiwitv.livingroom.widgets.LiveRoomMenu
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.R
import com.dallevex.nftv.report.api.Report

abstract class BaseRoomMenu(private val roomMenuView: View) {
    /**
     * Keyed by item.tag, so adding an item whose tag is already present replaces the earlier item.
     */
    protected val mMenuItems = HashMap<String, BaseMenuItem>()
    private var mCurrentMenuItem: BaseMenuItem? = null
    protected var mProvider: BaseAnchorInfoProvider? = null
    /**
     * When this view gains focus, requestCurrentFocus moves focus back to the current item's
     * indicator.
     */
    private val mFocusBottomDispatcher: View = roomMenuView.findViewById(R.id.fl_bottom_focus_dispatcher)
    /**
     * Stays true until showNextFocus succeeds or nextDefaultFocusMenuHasData runs.
     */
    private var mFirstTime: Boolean = true

    init {
        mFocusBottomDispatcher.setOnFocusChangeListener { _, hasFocus ->
            KLog.debug(TAG, "====%b===", hasFocus)
            if (hasFocus) {
                requestCurrentFocus()
            }
        }
    }

    fun addCommonMenuItem() {
        // 推荐直播
        addMenuItem(RecommendLiveMenuItem(MENU_RECOMMEND_LIVE, this,
                roomMenuView.findViewById(R.id.recommend_live_tab),
                roomMenuView.findViewById(R.id.living_recommend_live_container)))
        // 推荐点播
        addMenuItem(RecommendVideoMenuItem(MENU_RECOMMEND_VIDEO, this,
                roomMenuView.findViewById(R.id.rl_recommmend_video),
                roomMenuView.findViewById(R.id.living_recommend_video_container)))
    }

    /**
     * Reselecting the current item skips select() and the report, but still runs
     * showPresenterLayout.
     */
    fun selectMenuItem(select: BaseMenuItem) {
        for (item in mMenuItems.values) {
            if (select != item) {
                item.unSelect()
            }
        }
        if (mCurrentMenuItem != select) {
            mCurrentMenuItem = select
            select.select()

            // 埋点
            reportPageShow(select.tag)
        }
        showPresenterLayout(select)
    }


    /**
     * Indicators start unfocusable and become focusable only through setFocusable or
     * setItemsFocusable(true).
     */
    fun addMenuItem(item: BaseMenuItem) {
        mMenuItems[item.tag] = item
        item.indicator?.isFocusable = false
        item.indicator?.isFocusableInTouchMode = false
    }

    /**
     * For these four tags the provider is shown and its focus-down target is set to that item's
     * page view. Other tags, such as line, rate and decode, hide the provider.
     */
    private fun showPresenterLayout(select: BaseMenuItem) {
        if (MENU_RECOMMEND_LIVE == select.tag || MENU_PRESENTER_VIDEO == select.tag ||
                MENU_RECOMMEND_VIDEO == select.tag || MENU_LIVE_PROGRAM == select.tag) {
            mProvider?.setVisibility(View.VISIBLE)
            checkFocusUp(select.tag)
        } else {
            mProvider?.setVisibility(View.GONE)
        }
    }

    /**
     * Does nothing if no item is registered under the tag.
     */
    private fun checkFocusUp(tag: String) {
        mMenuItems[tag]?.let {
            mProvider?.setAnchorFocusDownId(it.pageView.id)
        }
    }


    fun isShowing(): Boolean {
        return roomMenuView.isShown
    }

    fun hasFocus(): Boolean {
        return roomMenuView.hasFocus()
    }

    /**
     * 外部启动时焦点移到默认菜单，否则恢复之前记录的焦点
     */
    open fun show(startByExternal: Boolean) {
        roomMenuView.visibility = View.VISIBLE
        if (startByExternal) {
            // The focus work is posted, so it runs later on the UI thread rather than inside this
            // call.
            roomMenuView.post(Runnable {
                setFocusable(defaultMenuTag())
                setItemsFocusable(true)
            })
        } else {
            // Restores focus to the last selected item and calls its doFocus. With no selection it
            // falls back to the default tag.
            if (null != mCurrentMenuItem) {
                setFocusable(mCurrentMenuItem!!.tag)
                mCurrentMenuItem!!.doFocus()
            } else {
                setFocusable(defaultMenuTag())
            }
            setItemsFocusable(true)
        }
    }

    fun showNextFocus() {
        // Focus moves only while mFirstTime is set, the menu is shown, and the next item's
        // indicator exists and is VISIBLE. Otherwise the flag stays set, so a later call can
        // retry.
        if (mFirstTime && isShowing()) {
            val menuItem = mMenuItems[nextDefaultMenuTag()]
            menuItem?.let {
                if (null != it.indicator && View.VISIBLE == it.indicator?.visibility) {
                    setFocusable(nextDefaultMenuTag())
                    mFirstTime = false
                }
            }
        }
    }

    fun nextDefaultFocusMenuHasData() {
        if (mFirstTime && !defaultMenuHasData()) {
            setFocusable(nextDefaultMenuTag())
        }
        // The flag is cleared whether or not focus moved, so after this call neither method moves
        // focus again.
        mFirstTime = false
    }

    fun resetCurrent() {
        mCurrentMenuItem = null
    }

    fun getCurrentFocusItem(): BaseMenuItem? {
        return mCurrentMenuItem
    }

    /**
     * With no current item, indicators are only made focusable and no focus is requested.
     */
    private fun requestCurrentFocus() {
        if (null != mCurrentMenuItem) {
            //如果有当前的焦点区域就固定设置给他
            setFocusable(mCurrentMenuItem!!.tag)
        }
        setItemsFocusable(true)

    }

    private fun setFocusable(tag: String) {
        // Acts only if the tag is registered and its item has an indicator.
        mMenuItems[tag]?.indicator?.isFocusable = true
        mMenuItems[tag]?.indicator?.isFocusableInTouchMode = true
        mMenuItems[tag]?.indicator?.requestFocus()
    }

    private fun setItemsFocusable(isFocusable: Boolean) {
        mMenuItems.values.forEach {
            it.indicator?.isFocusable = isFocusable
            it.indicator?.isFocusableInTouchMode = isFocusable
        }
    }

    fun hide() {
        roomMenuView.visibility = View.GONE
        mProvider?.setVisibility(View.GONE)
        // Indicators in a hidden menu are made unable to take focus.
        setItemsFocusable(false)
    }

    fun onLiveChanged(pid: Long) {
        (mMenuItems[MENU_PRESENTER_VIDEO] as PresenterVideoMenuItem?)?.reset(pid)
    }

    fun setOnLiveItemClickListener(listener: BaseMenuItem.OnLiveItemClickListener) {
        (mMenuItems[MENU_RECOMMEND_LIVE] as RecommendLiveMenuItem?)?.setOnItemClickListener(listener)
    }

    fun setOnVideoItemClickListener(listener: BaseMenuItem.OnVideoItemClickListener) {
        (mMenuItems[MENU_PRESENTER_VIDEO] as PresenterVideoMenuItem?)?.setOnItemClickListener(listener)
        (mMenuItems[MENU_RECOMMEND_VIDEO] as RecommendVideoMenuItem?)?.setOnItemClickListener(listener)
    }

    open fun release() {
        mProvider?.release()
        mMenuItems.values.forEach { it.release() }
    }

    /*
     * 默认菜单是否有数据，没有数据时焦点移到下一个默认菜单
     */
    protected abstract fun defaultMenuHasData(): Boolean

    protected abstract fun defaultMenuTag(): String

    protected abstract fun nextDefaultMenuTag(): String

    open fun onResume() {}

    fun reportRecommendLiveItem(isLive: Boolean, position: Int, uid: Long) {
        val context = JsonObject()
        context.addProperty("indexpos", position)
        context.addProperty("uid", uid)
        // The event name depends on isLive. For example, isLive false with position 3 sends
        // "usr/click/videoroom/livelist" with indexpos 3 and the uid.
        Report.event(if (isLive) "usr/click/live/livelist" else "usr/click/videoroom/livelist", context)
    }


    fun reportRecommendVideoItem(isLive: Boolean, position: Int, vid: Long) {
        val context = JsonObject()
        context.addProperty("indexpos", position)
        context.addProperty("vid", vid)
        Report.event(if (isLive) "usr/click/live/recommend_video" else "usr/click/videoroom/recommend_video", context)
    }

    fun reportPresenterVideoItem(isLive: Boolean, position: Int, vid: Long) {
        val context = JsonObject()
        context.addProperty("indexpos", position)
        context.addProperty("vid", vid)
        Report.event(if (isLive) "usr/click/live/anchor_video" else "usr/click/videoroom/anchor_video", context)
    }

    private fun reportPageShow(tag: String) {
        // The page name depends on whether this instance is a LiveRoomMenu.
        val page = if (this is LiveRoomMenu) {
            "sys/pageshow/live/function"
        } else {
            "sys/pageshow/videoroom/function"
        }
        when (tag) {
            MENU_RECOMMEND_LIVE -> Report.event(page, "label", "live")
            MENU_RECOMMEND_VIDEO -> Report.event(page, "label", "recommend_video")
            // Line and rate are both reported as clarity. Tags without a branch, such as live
            // program, send no event.
            MENU_LINE, MENU_RATE -> Report.event(page, "label", "clarity")
            MENU_PRESENTER_VIDEO -> Report.event(page, "label", "anchor_video")
            MENU_DECODE -> Report.event(page, "label", "decode")
            else -> {
            }
        }
    }

    companion object {
        const val MENU_PRESENTER_VIDEO = "PresenterVideoMenuItem"
        private const val TAG = "BaseRoomMenu"
        const val MENU_DECODE = "DecodeMenuItem"
        /**
         * Private, unlike the other tags, so subclasses cannot reference it.
         */
        private const val MENU_RECOMMEND_VIDEO = "RecommendVideoMenuItem"
        const val MENU_LIVE_PROGRAM = "LiveProgramMenuItem"
        const val MENU_RECOMMEND_LIVE = "RecommendLiveMenuItem"
        const val MENU_LINE = "LineMenuItem"
        const val MENU_RATE = "RateMenuItem"
    }
}
