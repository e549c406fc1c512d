package com.dallevex.nftv.room.menu

import android.view.View

import com.duowan.HUYA.NFTVListItem
import com.google.gson.JsonObject
import com.dallevex.mtp.logwrapper.KLog
import com.dallevex.nftv.room.anchor.BaseAnchorInfoProvider
import com.dallevex.nftv.room.common.R

import app.core.ReportUtil2

/**
 * Holds menu items keyed by tag, so adding a second item with the same tag replaces the first. It
 * tracks the current item and keeps the anchor-info presenter in step with the selected page.
 */
abstract class BaseRoomMenu(private var roomMenuView: View) : IBaseRoomMenu {

    val mMenuItems: HashMap<String, BaseMenuItem> = hashMapOf()

    private var mCurrentMenuItem: BaseMenuItem? = null

    private var mFocusBottomDispatcher :View
    var mProvider : BaseAnchorInfoProvider ?= null
    private var mFirstTime = true

    init {
        // This view lives below the items. When focus falls onto it, focus is sent back to the
        // current item and every indicator is made focusable again.
        mFocusBottomDispatcher = roomMenuView.findViewById<View>(R.id.fl_bottom_focus_dispatcher)
        mFocusBottomDispatcher.setOnFocusChangeListener { v, hasFocus ->
            KLog.j("BaseRoomMenu", "====%b===", hasFocus)
            if (hasFocus) {
                requestCurrentFocus()
            }
        }
    }

    private fun checkFocusUp(tag: String) {
        mMenuItems[tag]?.also {
            // Pressing down from the anchor info area should land on the page of the given tag.
            mProvider?.setAnchorFocusDownId(it.pageView.id)
        }
    }

    /**
     * 请求当前的item获取焦点
     */
    private fun requestCurrentFocus() {
        mCurrentMenuItem?.also {
            // If there is no current item, no indicator asks for focus, but the items still become
            // focusable.
            setFocusable(it.tag)
        }
        setItemsFocusable(true)
    }

    /**
     * 设置某个item可获取焦点
     */
    private fun setFocusable(tag: String) {
        // The indicator is made focusable before requestFocus, because an indicator that isn't
        // focusable would refuse it. An unknown tag does nothing.
        setItemFocusable(mMenuItems[tag],true)
        mMenuItems[tag]?.indicator?.requestFocus()
    }

    /**
     * 设置所有Item是否可获取焦点
     */
    private fun setItemsFocusable(isFocusable: Boolean) {
        mMenuItems.values.forEach {
            setItemFocusable(it,isFocusable)
        }
    }

    /**
     * 根据选中的item决定是否显示presenter
     */
    private fun showPresenterLayout(select: BaseMenuItem) {
        if (showPresenterLayout(select.tag)) {
            mProvider?.setVisibility(View.VISIBLE)
            checkFocusUp(select.tag)
        } else {
            mProvider?.setVisibility(View.GONE)
        }
    }

    override fun addMenuItem(item: BaseMenuItem) {
        mMenuItems[item.tag] = item
        // New items start out not focusable. They only become focusable through show,
        // requestCurrentFocus or revertHideMenuItem.
        setItemFocusable(item,false)
    }

    override fun getCurrentFocusItem(): BaseMenuItem? {
        return mCurrentMenuItem
    }

    fun getMenuItem(tag: String): BaseMenuItem? {
        return mMenuItems[tag]
    }

    open fun hasFocus(): Boolean{

        return roomMenuView.hasFocus()
    }

    fun hasMenuItem(tag: String): Boolean {
        return getMenuItem(tag) != null
    }

    override fun hide() {
        roomMenuView.visibility = View.GONE
        mProvider?.setVisibility(View.GONE)
        // Indicators lose focusability while the menu is hidden, so D-pad focus can't go to them.
        setItemsFocusable(false)
    }

    fun hideMenuItem(tag: String) {
        KLog.H("BaseRoomMenu", "hideMenuItem:$tag")
        setItemFocusable(mMenuItems[tag],false)
        mMenuItems[tag]?.indicator?.visibility = View.GONE
        // Hides both the tab and its page. revertHideMenuItem only brings back the indicator, and
        // the page comes back on the next select.
        mMenuItems[tag]?.pageView?.visibility = View.GONE
    }

    override fun isShowing(): Boolean {
        return roomMenuView.isShown
    }

    abstract override fun isLive(): Boolean

    fun menuItemVisible(tag: String): Boolean {
        return mMenuItems[tag]?.indicator?.visibility == View.VISIBLE
    }

    open fun onResume() {
        mMenuItems.values.forEach {
            it.onResume()
        }
    }

    open fun release() {
        mProvider?.release()
        mMenuItems.values.forEach {
            it.release()
        }
    }

    /*
    * 直播间，录播间点击item上报
    * */
    fun reportRecommendLiveItemClick(isLive: Boolean, position: Int, item: NFTVListItem) {
        ReportUtil2.reportEventWithPage(if (isLive) "usr/click/live/livelist" else "usr/click/videoroom/livelist"
                , JsonObject().apply {
            addProperty("indexpos", position)
            addProperty("uid", item.lUid)
            addProperty("curpage", if (isLive) "常规直播间" else "常规点播间")
            addProperty("traceid", item.sReportTraceId)
        })
    }

    /*
    * 直播间，录播间推荐直播显示上报
    * */
    fun reportRecommendLiveItemShow(isLiveRoom: Boolean, position: Int, item: NFTVListItem) {
        val reportProps = JsonObject().apply {
            addProperty("curpage", if (isLiveRoom) "常规直播间" else "常规点播间")
            addProperty("indexpos", position)
            addProperty("uid", item.lUid)
            addProperty("traceid", item.sReportTraceId)
        }
        ReportUtil2.reportEventWithPage("show/related_livelist", reportProps)
    }

    /*
    * 直播间，录播间推荐视频点击上报
    * */
    fun reportRecommendVideoItemClick(isLive: Boolean, position: Int, item: NFTVListItem) {

        ReportUtil2.reportEventWithPage(if (isLive) "usr/click/live/recommend_video" else "usr/click/videoroom/recommend_video"
                , JsonObject().apply {
            addProperty("indexpos", position)
            addProperty("vid", item.lVid)
            addProperty("curpage", if (isLive) "常规直播间" else "常规点播间")
            addProperty("traceid", item.sTraceId)
        })
    }

    /*
    * 直播间，录播间推荐视频显示上报
    * */
    fun reportRecommendVideoItemShow(isLiveRoom: Boolean, position: Int, item: NFTVListItem) {
        val reportProps = JsonObject().apply {
            addProperty("curpage", if (isLiveRoom) "常规直播间" else "常规点播间")
            addProperty("indexpos", position)
            addProperty("vid", item.lVid)
            addProperty("traceid", item.sTraceId)
        }
        ReportUtil2.reportEventWithPage("show/related_videolist", reportProps)
    }

    open fun resetCurrent() {
        mCurrentMenuItem = null
    }

    /**
     * 恢复某个tag的item显示
     */
    fun revertHideMenuItem(tag: String) {
        KLog.H("BaseRoomMenu", "revertHideMenuItem:$tag")
        setItemFocusable(mMenuItems[tag],true)
        mMenuItems[tag]?.indicator?.visibility = View.VISIBLE
    }

    override fun selectMenuItem(select: BaseMenuItem) {
        mMenuItems.values.forEach {
            if (select != it) {
                it.unSelect()
            }
        }
        // The page-show report fires only when the selection moves to a different item, so
        // focusing the same item again doesn't report twice.
        if (mCurrentMenuItem != select) {
            reportPageShow(select.tag)
        }
        select.select()
        mCurrentMenuItem = select
        // Must run after mCurrentMenuItem is set. The presenter's visibility and focus-down target
        // follow the newly selected item.
        showPresenterLayout(select)
    }

    /**
     * 设置某个item是否可获取焦点
     */
    fun setItemFocusable(item: BaseMenuItem?, isFocusable: Boolean){
        item?.indicator?.isFocusable = isFocusable
        item?.indicator?.isFocusableInTouchMode = isFocusable
    }

    open fun show(externalAction: Boolean, isKeyMenu: Boolean) {
        roomMenuView.visibility = View.VISIBLE
        if (externalAction) {
            // For an external open, focus is set after the view has laid out, because requestFocus
            // on a view that just turned visible may not take.
            roomMenuView.post {
                val defaultTag = if (isKeyMenu) {
                    keyMenuDefaultTag()
                } else {
                    defaultMenuTag()
                }
                setFocusable(defaultTag)
                setItemsFocusable(true)
            }
        } else {
            val tag = if (isKeyMenu) {
                keyMenuDefaultTag()
            } else {
                // On an internal open, if the default tab has no data, focus goes to the next
                // default tab instead.
                if (defaultMenuHasData()) {
                    defaultMenuTag()
                } else {
                    nextDefaultMenuTag()
                }
            }
            setFocusable(tag)
            setItemsFocusable(true)
        }
    }

    /**
     * 首次显示时，若下一个默认Menu可见则让它获取焦点
     */
    override fun showNextFocus() {
        // This happens at most once per menu. mFirstTime is cleared only when the next default
        // item's indicator is actually visible, so early calls can try again.
        if (mFirstTime && isShowing()) {
            if (mMenuItems[nextDefaultMenuTag()]?.indicator?.visibility == View.VISIBLE) {
                setFocusable(nextDefaultMenuTag())
                mFirstTime = false
            }
        }
    }

    abstract fun defaultMenuHasData(): Boolean

    abstract override fun defaultMenuTag(): String

    abstract fun keyMenuDefaultTag(): String

    abstract fun nextDefaultMenuTag(): String

    override fun onLoginBtnClick(onClickListener: View.OnClickListener?) {
        // The listener gets a null View, so it must not read its argument.
        onClickListener?.onClick(null)
    }

    override fun menuItemCanShow(item: BaseMenuItem?): Boolean {
        return true
    }

    abstract fun reportPageShow(pageName: String)

    abstract fun showPresenterLayout(pageName: String): Boolean
}
