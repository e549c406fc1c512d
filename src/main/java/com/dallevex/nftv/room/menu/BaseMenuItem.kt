/*
 * Base for one menu entry that pairs a focusable indicator with a page view. When the indicator
 * gains focus, the owning menu selects this item and unselects the others. Selection is held only
 * as the page's visibility plus the indicator's selected state. show() can auto-select the item
 * when it carries the menu's default tag and no item is current yet.
 */
package com.dallevex.nftv.room.menu

import android.view.View
import android.view.ViewStub

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.dallevex.mtp.logwrapper.KLog

abstract class BaseMenuItem(val tag: String, private val menu: IBaseRoomMenu, val indicator: View, val pageView: View) {

    companion object {
        private const val TAG: String = "BaseMenuItem"
    }

    init {
        indicator.setOnFocusChangeListener { v, hasFocus ->
            KLog.h(TAG, "tag:$tag, focus:$hasFocus")
            if (hasFocus) {
                menu.selectMenuItem(this)
            }
        }
    }

    /**
     * A ViewStub is inflated once, at construction, and the inflated view is used from then on.
     * pageView can therefore still refer to the stub while page holds the real view.
     */
    private val page: View = if (pageView is ViewStub) pageView.inflate() else pageView

    open fun doFocus() {

    }

    /**
     * 是否可以在此时显示：当前没有焦点item，或者焦点item的页面不可见
     */
    fun canShowAtWhenTime(): Boolean {
        // True when no item is current or when the current item's page is hidden.
        val currentFocusItem = menu.getCurrentFocusItem()
        return currentFocusItem == null || !currentFocusItem.isSelected()
    }

    fun hide() {
        indicator.visibility = View.GONE
        KLog.j(TAG, "hide:%s", tag)
    }

    fun isSelectedAndShow(): Boolean {
        // Needs both the menu and this page to be shown, while isSelected checks only the page.
        return menu.isShowing() && page.visibility == View.VISIBLE
    }

    fun isSelected(): Boolean {
        return page.visibility == View.VISIBLE
    }

    open fun onResume() {

    }

    open fun release() {

    }

    open fun select() {
        page.visibility = View.VISIBLE
        indicator.isSelected = true
        KLog.j(TAG, "select:%s", tag)
    }

    open fun show() {
        indicator.visibility = View.VISIBLE
        // Auto-selection happens only while the menu is visible, this item carries the default tag
        // and no item has been made current. Once an item is current, later show() calls leave
        // focus where it is.
        if (menu.isShowing() && tag == menu.defaultMenuTag() && menu.getCurrentFocusItem() == null) {
            select()
            indicator.requestFocus()
        }
        KLog.j(TAG, "show:%s", tag)
    }

    open fun unSelect() {
        // Hides the page but leaves the indicator visible, so the entry stays in the menu bar.
        page.visibility = View.GONE
        indicator.isSelected = false
        KLog.j(TAG, "unSelect:%s", tag)
    }

    interface OnItemClickListener {
        fun onItemClick(clickView: View?, position: Int, item: NFTVListItem)
    }

    interface OnItemShowListener {
        fun onItemShow(position: Int, item: NFTVListItem)
    }

    interface OnLiveItemClickListener<T> {
        fun onItemClick(position: Int, item: T)
    }

    interface OnLiveItemShowListener<T> {
        fun onItemShow(position: Int, item: T)
    }

    interface OnVideoItemClickListener {
        fun onItemClick(position: Int, presenter: Boolean, item: VideoInfo)
    }

    interface OnVideoItemShowListener {
        fun onItemShow(position: Int, presenter: Boolean, item: VideoInfo)
    }
}
