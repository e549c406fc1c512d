/*
 * Models one menu entry, made of an indicator view and a page. When the indicator gains focus, it
 * asks its menu to select this entry. select and unSelect toggle the page's visibility together
 * with the indicator's selected state, while hide and show change only the indicator. Selection is
 * read back from the page's visibility rather than from a separate flag.
 */
package com.duowan.kiwitv.menu

import android.view.View
import android.view.ViewStub

import com.duowan.HUYA.NFTVListItem
import com.duowan.HUYA.VideoInfo
import com.dallevex.mtp.logwrapper.KLog

abstract class BaseMenuItem {

    val tag: String

    private val menu: BaseRoomMenu

    val indicator: View

    val pageView: View

    private val page: View

    constructor(tag: String, menu: BaseRoomMenu, indicator: View, pageView: View) {
        this.tag = tag
        this.menu = menu
        this.indicator = indicator
        this.pageView = pageView
        // Focus alone triggers selection, so moving onto the indicator with the D-pad switches
        // pages without a click.
        indicator.setOnFocusChangeListener { _, hasFocus ->
            KLog.debug("BaseMenuItem", """tag:$tag, focus:$hasFocus""")
            if (hasFocus) {
                menu.selectMenuItem(this@BaseMenuItem)
            }
        }
        // A ViewStub is inflated as soon as the item is constructed. After that, page holds the
        // inflated view, while pageView still holds the stub.
        page = if (pageView is ViewStub) {
            pageView.inflate()
        } else {
            pageView
        }
    }

    /**
     * Hiding changes only the indicator and leaves the page's visibility as it was.
     */
    fun hide() {
        indicator.visibility = View.GONE
    }

    open fun show() {
        indicator.visibility = View.VISIBLE
    }

    open fun select() {
        page.visibility = View.VISIBLE
        indicator.isSelected = true
    }

    fun unSelect() {
        page.visibility = View.GONE
        indicator.isSelected = false
    }

    open fun doFocus() {}

    open fun release() {}

    /**
     * This is true only while the menu is showing and this item's page is visible.
     */
    fun isSelectedAndShow(): Boolean {
        return menu.isShowing() && page.visibility == View.VISIBLE
    }

    fun isSelected(): Boolean {
        return page.visibility == View.VISIBLE
    }

    interface OnVideoItemClickListener {
        fun onItemClick(position: Int, presenter: Boolean, item: VideoInfo)
    }

    interface OnLiveItemClickListener {
        fun onItemClick(position: Int, item: NFTVListItem)
    }
}
