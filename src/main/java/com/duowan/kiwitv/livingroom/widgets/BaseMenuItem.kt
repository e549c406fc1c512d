/*
 * Ties a menu tab indicator to the page it controls. Focusing the indicator asks LiveRoomMenu to
 * select this item, select and unSelect toggle the page's visibility, and show and hide toggle the
 * indicator's.
 */
package com.duowan.kiwitv.livingroom.widgets

import android.view.View
import android.view.ViewStub

abstract class BaseMenuItem(val menu: LiveRoomMenu,
                            val indicator: View,
                            pageView: View) {
    private val page: View

    init {
        indicator.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                menu.selectMenuItem(this)
            }
        }

        // A ViewStub is inflated during construction, so page always holds the real view and
        // select or unSelect never touch the stub.
        page = when (pageView) {
            is ViewStub -> pageView.inflate()
            else -> pageView
        }
    }

    fun show() {
        indicator.visibility = View.VISIBLE
    }

    fun hide() {
        indicator.visibility = View.GONE
    }

    /**
     * Open so subclasses can add work on selection, as PresenterMenuItem does to report a page
     * view; overrides should call super to keep the page visible.
     */
    open fun select() {
        page.visibility = View.VISIBLE
    }

    fun unSelect() {
        page.visibility = View.GONE
    }

}
