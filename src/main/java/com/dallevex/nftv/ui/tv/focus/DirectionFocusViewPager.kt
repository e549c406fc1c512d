/*
 * Routes focus searches through a DirectionOutFocusDecorateHelper built with this view, which can
 * call superFocusSearch to get the stock ViewPager result; the pager also never intercepts
 * touches, so touch streams stay with its children.
 */
package com.dallevex.nftv.ui.tv.focus

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View

import com.dallevex.nftv.ui.tv.focus.decoration.DirectionOutFocusDecorateHelper

import com.dallevex.nftv.ui.tv.focus.decoration.IDirectionFocusDecorate

class DirectionFocusViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs),
    IDirectionFocusDecorate {

    @JvmField
    val mDirectionFocusDecorateHelper = DirectionOutFocusDecorateHelper(this, this)

    override fun focusSearch(focused: View?, direction: Int): View? {
        return mDirectionFocusDecorateHelper.focusSearch(focused, direction)
    }

    override fun superFocusSearch(focused: View?, direction: Int): View? {
        return super.focusSearch(focused, direction)
    }

    /**
     * Returning false stops ViewPager's own arrow-key paging, so arrow keys are left to focus
     * search.
     */
    override fun executeKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
