/*
 * Pairs a focusable tab indicator with the page it reveals; focusing the indicator has
 * LiveRoomMenu show only this item's page.
 */
package com.duowan.kiwitv.liveroom.widgets

import android.view.View
import android.view.ViewStub

abstract class BaseMenuItem(val menu: LiveRoomMenu, val indicator: View, pageView: View) {

    private val page: View

    init {
        indicator.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                menu.selectMenuItem(this)
            }
        }

        var page = pageView
        // A ViewStub is inflated once here, and page keeps the inflated view so later visibility
        // changes reach it.
        if (page is ViewStub) {
            page = page.inflate()
        }
        this.page = page

    }

    fun show() {
        indicator.visibility = View.VISIBLE
    }

    fun hide() {
        indicator.visibility = View.GONE
    }

    fun unSelect() {
        page.visibility = View.GONE
    }

    open fun select() {
        page.visibility = View.VISIBLE
    }
}
