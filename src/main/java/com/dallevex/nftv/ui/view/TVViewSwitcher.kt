/*
 * Cycles a ViewSwitcher through its views on a timer. initView installs the factory and
 * animations, and when viewCount is above one it posts a message whose handler shows the next view
 * and reposts itself. The period is the requested interval plus the animation duration, and stop,
 * restart and detachment act on that self-repeating message.
 */
package com.dallevex.nftv.ui.view

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ViewSwitcher
import com.duowan.ark.util.KLog
import com.dallevex.nftv.ui.R

class TVViewSwitcher @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewSwitcher(context, attrs) {

    private var viewCount = 0

    //毫秒
    private var intervalTime = 0L

    /**
     * Each message advances one view and schedules the next one, so the loop keeps going until
     * pending messages are removed.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showNext()
            sendEmptyMessageDelayed(0, intervalTime)
        }
    }

    fun initView(
        factory: ViewFactory,
        viewCount: Int = 2,
        intervalTime: Long = 3000,
        inAnimation: Animation? = null,
        outAnimation: Animation? = null
    ) {
        this.viewCount = viewCount
        if (inAnimation == null) {
            setInAnimation(context, R.anim.anim_text_switch_in)
        } else {
            setInAnimation(inAnimation)
        }
        if (outAnimation == null) {
            setOutAnimation(context, R.anim.anim_text_switch_out)
        } else {
            setOutAnimation(outAnimation)
        }
        //动画时间
        val animDur = getInAnimation()?.duration
            ?: getOutAnimation()?.duration
            ?: 0
        this.intervalTime = intervalTime + animDur
        // Any failure from setFactory is logged and swallowed, so initView still goes on to start
        // the timer.
        try {
            this.setFactory(factory)
        } catch (e: Throwable) {
            KLog.error("TVViewSwitcher", "error!!!", e)
        }
        if(viewCount > 1) {
            handler.sendEmptyMessageDelayed(0, this.intervalTime)
        }
        clipChildren = true
        clipToPadding = true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeCallbacksAndMessages(null)
    }

    fun restart() {
        handler.sendEmptyMessageDelayed(0, intervalTime)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
