package com.dallevex.nftv.ui.tv.focus

import android.content.Context
import android.graphics.Rect
import android.support.v4.widget.NestedScrollView
import android.util.AttributeSet

class TVScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NestedScrollView(context, attrs){

    /**
     * Scroll delta is taken relative to the focused view's rect, not the current viewport alone,
     * and the target is centred.
     */
    override fun computeScrollDeltaToGetChildRectOnScreen(rect: Rect?): Int {
        var shortStep = 0
        if (childCount == 0) return 0
        if (rect == null) return shortStep
        val height = height
        var screenTop = scrollY
        var screenBottom = screenTop + height
        val fadingEdge = verticalFadingEdgeLength

        // leave room for top fading edge as long as rect isn't at very top
        if (rect.top > 0) {
            screenTop += fadingEdge
        }

        // leave room for bottom fading edge as long as rect isn't at very bottom
        if (rect.bottom < getChildAt(0).height) {
            screenBottom -= fadingEdge
        }
        // tmp stays all zero when nothing has focus, so the direction tests below compare against
        // a rect at the origin.
        var tmp = Rect()
        if (findFocus() != null) {
            // An empty rect offset into this view's coordinates gives the focused view's top-left
            // position.
            offsetDescendantRectToMyCoords(findFocus(), tmp)
        }
        if (rect.top > tmp.top && rect.bottom > tmp.bottom) {
            // need to move down to get it in view: move down just enough so
            // that the entire rectangle is in view (or at least the first
            // screen size chunk).
            if (rect.height() > height) {
                // just enough to get screen size chunk on
                shortStep += rect.top - screenTop
            } else {
                // get entire rect at bottom of screen
                shortStep += rect.bottom - screenBottom
            }

            // make sure we aren't scrolling beyond the end of our content
            var scrollDown = getChildAt(0).bottom - screenBottom
            // Adds half the spare height to centre the rect, e.g. height 1000 and rect 200 adds
            // 400 to the capped step.
            shortStep = (getHeight() - rect.height()) / 2 + shortStep.coerceAtMost(scrollDown)
        } else if (rect.top < tmp.top && rect.bottom < tmp.bottom) {
            // need to move up to get it in view: move up just enough so that
            // entire rectangle is in view (or at least the first screen
            // size chunk of it).
            if (rect.height() > height) {
                // Rect taller than the screen: move up only until its bottom meets the screen
                // bottom.
                shortStep -= screenBottom - rect.bottom
            } else {
                shortStep -= screenTop - rect.top
            }
            val scrollUp: Int = 0 - scrollY
            // Capped at the current scrollY so the step never scrolls above the top, then half the
            // spare height is subtracted to centre.
            shortStep = Math.max(shortStep, scrollUp) - (getHeight() - rect.height()) / 2
        }
        // Any rect in the upper half of the view snaps back to the top and no further delta is
        // returned.
        if(rect.top < bottom / 2) {
            smoothScrollTo(0, 0)
            shortStep = 0
        }
        return shortStep
    }
}
