/*
 * Frame container whose background skin is handled by a MatchRoundSkinHelper applied to its child
 * ll_view. Event registration follows the window attach state. bindView uses the helper's non-tab
 * mode, which gives a plain coloured rounded background.
 */
package com.dallevex.nftv.match.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import app.core.StateStyle

class HomeMatchRoundFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val skinHelper = MatchRoundSkinHelper()

    fun bindView(tabId: String, stateStyle: StateStyle?) {
        skinHelper.bindView(tabId, stateStyle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        skinHelper.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        skinHelper.onDetachedFromWindow()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Needs a child with id ll_view; until it is attached, skin changes reach no view.
        skinHelper.attachView(findViewById(R.id.ll_view))
    }

}
