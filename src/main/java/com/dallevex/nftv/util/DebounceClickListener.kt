/*
 * View click listener that forwards a click to the callback only when more than throttle
 * milliseconds have passed since the last forwarded one.
 */
package com.dallevex.nftv.util

import android.os.SystemClock
import android.view.View

class DebounceClickListener(
    //节流间隔?ms
    private val throttle: Long = 300,
    //click 事件回调
    private val debounceClickCallback: (view: View) -> Unit
) : View.OnClickListener {
    //上次点击的时间
    private var lastClickTime = 0L

    /**
     * 过滤暴力点击,300ms以内的没有任何响应
     */
    override fun onClick(v: View) {
        // Monotonic clock, unaffected by wall-clock changes.
        val now = SystemClock.elapsedRealtime()

        if (now - lastClickTime > throttle) {
            //开启下次计时,只有条件触发的情况下才执行函数
            lastClickTime = now
            debounceClickCallback?.let { it1 -> it1(v) }
        }
    }

}
