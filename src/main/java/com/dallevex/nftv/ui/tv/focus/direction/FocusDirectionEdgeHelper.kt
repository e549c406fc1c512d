/*
 * Acts when a directional focus search finds no new view, so focus stays on the same view at an
 * edge. Per-direction flags decide whether that view shakes through AnimUtils or is reported to
 * the edge listener, in some cases only on a second press within doubleDirectionDuration. Callers
 * set the flags and listener, then pass the current view and the search result to focusSearch
 * after each search.
 */
package com.dallevex.nftv.ui.tv.focus.direction

import android.view.View

import com.dallevex.nftv.ui.tv.utils.AnimUtils

class FocusDirectionEdgeHelper {

    /** Which edge of a list a focus check applies to. */
    annotation class EdgePosition

    @JvmField
    var mDirectionLeft = false
    @JvmField
    var mDirectionRight = false
    @JvmField
    var mDirectionUp = false
    @JvmField
    var mDirectionDown = false
    @JvmField
    var mShakeLeft = false
    @JvmField
    var mShakeRight = false
    @JvmField
    var mShakeUp = false
    @JvmField
    var mShakeDown = false
    /** 双击的时间间隔，该值为0不检测双击 */
    @JvmField
    var doubleDirectionDuration = 1000
    /**
     * Start of the double-press window in System.currentTimeMillis() time, shared by all four
     * directions; starting at 0, the first check opens a window.
     */
    @JvmField
    var firstDirectionTime = 0L
    @JvmField
    var mPreviousFocusView:View? = null
    @JvmField
    var mFocusDirectionEdgeDetectListener: IFocusDirectionEdgeDetectListener? = null

    fun setDoubleDirectionDuration(doubleDirectionDuration: Int) {
        this.doubleDirectionDuration = doubleDirectionDuration
    }

    private fun hasConfigDuration():Boolean {
        return doubleDirectionDuration != 0
    }

    /**
     * True when called within doubleDirectionDuration ms of the window start; otherwise restarts
     * the window at now and returns false. With 1000: a press at 5000 restarts it (false), 5600
     * gives true, and 5900 is still true because a hit does not restart the window.
     */
    private fun checkDuration():Boolean {
        val current = System.currentTimeMillis()
        if((current - firstDirectionTime) < doubleDirectionDuration) {
            return true
        }
        firstDirectionTime = current
        return false
    }

    private fun canCallback(currentFocused:View):Boolean {
        return mPreviousFocusView == currentFocused
    }

    fun setDirectionLeft(directionLeft:Boolean) {
        mDirectionLeft = directionLeft
    }

    fun setDirectionRight(directionRight: Boolean) {
        mDirectionRight = directionRight
    }

    fun setDirectionUp(directionUp:Boolean) {
        mDirectionUp = directionUp
    }

    fun setDirectionDown(directionDown: Boolean) {
        mDirectionDown = directionDown
    }

    fun setDirection(directionLeft:Boolean,directionRight:Boolean,directionUp:Boolean,directionDown:Boolean) {
        mDirectionLeft = directionLeft
        mDirectionRight = directionRight
        mDirectionUp = directionUp
        mDirectionDown = directionDown
    }

    fun setShakeLeft(shakeLeft: Boolean) {
        mShakeLeft = shakeLeft
    }

    fun setShakeRight(shakeRight: Boolean) {
        mShakeRight = shakeRight
    }

    fun setShakeUp(shakeUp: Boolean) {
        mShakeUp = shakeUp
    }

    fun setShakeDown(shakeDown: Boolean) {
        mShakeDown = shakeDown
    }

    fun setShake(shakeLeft:Boolean,shakeRight:Boolean,shakeUp:Boolean,shakeDown:Boolean) {
        mShakeLeft = shakeLeft
        mShakeRight = shakeRight
        mShakeUp = shakeUp
        mShakeDown = shakeDown
    }

    fun setFocusDirectionEdgeDetectListener(listener:IFocusDirectionEdgeDetectListener?) {
        mFocusDirectionEdgeDetectListener = listener
    }

    /**
     * With shake on, a report needs the direction flag, a set duration, a press inside the window
     * and the same stuck view as last time; every other case shakes. With shake off, the direction
     * flag reports on every press when the duration is 0, or only inside the window.
     */
    private fun handle(canShake:Boolean,canDirection:Boolean,dir:Int,currentFocused: View,nextFocused:View) {
        if (canShake) {
            if(canDirection && hasConfigDuration() && checkDuration() && canCallback(currentFocused)) {
                mFocusDirectionEdgeDetectListener?.onEdgeDetected(nextFocused, dir)
            }else {
                AnimUtils.shakeView(nextFocused, dir)
            }
        }else if(canDirection && (!hasConfigDuration() || checkDuration())) {
            mFocusDirectionEdgeDetectListener?.onEdgeDetected(nextFocused, dir)
        }
    }

    /**
     * Returns at once unless both views are non-null and equal, so a real move is ignored and
     * leaves mPreviousFocusView unchanged.
     */
    fun focusSearch(currentFocused: View?, nextFocused: View?, direction: Int) {
        if(currentFocused != nextFocused || null == currentFocused || null == nextFocused) {
            return
        }
        when (direction) {
            View.FOCUS_LEFT -> {
                handle(mShakeLeft,mDirectionLeft,direction,currentFocused,nextFocused)
            }
            View.FOCUS_RIGHT -> {
                handle(mShakeRight,mDirectionRight,direction,currentFocused,nextFocused)
            }
            View.FOCUS_UP -> {
                handle(mShakeUp,mDirectionUp,direction,currentFocused,nextFocused)
            }
            View.FOCUS_DOWN -> {
                handle(mShakeDown,mDirectionDown,direction,currentFocused,nextFocused)
            }
        }
        // Stored after handling, so canCallback on the next press compares against this stuck
        // view; this is also set for directions outside the four handled.
        mPreviousFocusView = nextFocused
    }
}
