/*
 * Recolours one view from StateStyle values, both when bound and when a NameStyleHolder event
 * arrives. bindView stores the tab id and mode and applies the given style, and attachView sets
 * the target view. The attach and detach calls register and unregister with ArkUtils, so
 * onSkinEvent runs on the main thread only while the host is on screen.
 */
package com.dallevex.nftv.match.view

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View

import com.duowan.ark.ArkUtils
import com.duowan.ark.app.BaseApp

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import app.core.NameStyleHolder
import app.core.StateStyle

class MatchRoundSkinHelper {

    private var skinView: View? = null
    private var tabId: String? = null
    private var isTab = false

    fun bindView(tabId: String, stateStyle: StateStyle?, isTab: Boolean = false) {
        this.tabId = tabId
        this.isTab = isTab
        changeSkin(stateStyle)
    }

    fun attachView(skinView: View?) {
        this.skinView = skinView
    }

    fun onAttachedToWindow() {
        ArkUtils.register(this)
    }

    fun onDetachedFromWindow() {
        ArkUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onSkinEvent(event: NameStyleHolder) {
        // Before any bindView there is no id, so events are ignored.
        if (tabId.isNullOrEmpty()) {
            return
        }
        if (tabId == event.name) {
            changeSkin(event.style)
        }
    }

    private fun changeSkin(stateStyle: StateStyle?) {
        stateStyle?.selection?.let { selection ->
            if (selection.isSelected) {
                val bg = GradientDrawable()
                bg.shape = GradientDrawable.RECTANGLE
                // selection.index is used directly as the colour value.
                bg.setColor(selection.index)
                bg.cornerRadius = BaseApp.gContext.resources.getDimension(R.dimen.view_length_37)
                if (isTab) {
                    val stateSelected = BaseApp.gContext.resources.getDrawable(R.drawable.match_tab_selected_corners_focused)

                    val listDrawable = StateListDrawable().apply {
                        // StateListDrawable takes the first matching entry, so the focused state
                        // is listed before its negation.
                        addState(intArrayOf(android.R.attr.state_focused), stateSelected)
                        addState(intArrayOf(-android.R.attr.state_focused), bg)
                    }
                    skinView?.background = listDrawable

                } else {
                    // A null skinView, for example before attachView, makes the change a no-op.
                    skinView?.background = bg
                }
            }
        }
    }

}
