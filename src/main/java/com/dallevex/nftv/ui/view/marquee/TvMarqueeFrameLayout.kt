/*
 * A FrameLayout that hands XML parsing, post-inflation child lookup and focus handling to
 * MarqueeLayoutHelper, so the layout reacts to focus as a single item.
 */
package com.dallevex.nftv.ui.view.marquee

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout

@SuppressLint("CustomViewStyleable")
open class TvMarqueeFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * It is declared before the init block, so it already exists when init calls it.
     */
    protected val layoutHelper = MarqueeLayoutHelper(this)

    init {
        layoutHelper.init(context, attrs, defStyleAttr)
        // Children never take focus, so the layout itself receives focus and drives the helper.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutHelper.onFinishInflate()
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        layoutHelper.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    fun setFocusedScale(focusedScale: Boolean) {
        layoutHelper.setFocusedScale(focusedScale)
    }
}
