/*
 * Linear container that works like HomeMatchRoundFrameLayout but binds in tab mode. Its ll_view
 * child gets a state list: the focused drawable resource when focused and the coloured rounded
 * background otherwise.
 */
package com.dallevex.nftv.match.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import app.core.StateStyle

class HomeMatchRoundLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val skinHelper = MatchRoundSkinHelper()

    fun bindView(tabId: String, stateStyle: StateStyle?) {
        skinHelper.bindView(tabId, stateStyle, true)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is undone on detach, so skin events reach only containers that are on
        // screen.
        skinHelper.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        skinHelper.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        skinHelper.attachView(findViewById(R.id.ll_view))
    }
}
