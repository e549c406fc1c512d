/*
 * Gives a container the focus behaviour of a TV marquee item. It reads a child-index path and a
 * scale flag from XML, and after inflation it resolves that path to one descendant. On each focus
 * change it marks that descendant selected, bolds it if it is a TextView, and optionally scales
 * the container. init must run before onFinishInflate, and the target exists only after
 * onFinishInflate.
 */
package com.dallevex.nftv.ui.view.marquee

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dallevex.mtp.utils.FP
import com.dallevex.nftv.common.util.PUtil
import com.dallevex.nftv.ui.R
import app.core.NumberParser
import com.dallevex.nftv.ui.tv.utils.AnimUtils

class MarqueeLayoutHelper(val container: ViewGroup) {

    private var childIndex: String? = ""
    private var childView: View? = null
    private var focusedScale = false

    fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.obtainStyledAttributes(
            attrs, R.styleable.LayoutMarqueeIndex, defStyleAttr, 0)
        childIndex = a.getString(R.styleable.LayoutMarqueeIndex_marquee_child_index)
        // Scaling defaults to on but stays off on low-performance devices.
        focusedScale = !PUtil.isLowPerformance() && a.getBoolean(R.styleable.LayoutMarqueeIndex_focus_scale, true)
        a.recycle()
    }

    fun onFinishInflate() {
        if (FP.empty(childIndex)) {
            return
        }
        var parent = container
        // For example, "1|0" takes the container's child 1 and then, if that is a ViewGroup, its
        // child 0. A key that fails to parse is read as 0.
        val indexs = childIndex?.split("|")
        if (FP.empty(indexs)) {
            return
        }
        for (key in indexs!!) {
            childView = parent.getChildAt(NumberParser.parseIntOr(key, 0))
            // The walk stops at the first child that is not a ViewGroup, and that child becomes
            // the target even if more keys remain.
            if (childView !is ViewGroup) {
                break
            }
            parent = childView as ViewGroup
        }
    }

    fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        childView?.let {
            if (it is TextView) {
                if (gainFocus) {
                    it.typeface = Typeface.DEFAULT_BOLD
                } else {
                    it.typeface = Typeface.DEFAULT
                }
            }
            it.isSelected = gainFocus
        }

        if (focusedScale) {
            AnimUtils.scaleView(container, gainFocus)
        }
    }

    fun setFocusedScale(focusedScale: Boolean) {
        // Applies the same low-performance gate as init, so a caller cannot turn scaling on for
        // such devices.
        this.focusedScale = !PUtil.isLowPerformance() && focusedScale
    }

}
