/*
 * Routes touch clicks and OK-key presses (DPAD_CENTER, ENTER) on a view to one OnClickListener,
 * and classifies OK and back keys.
 */
package com.dallevex.nftv.util

import android.view.KeyEvent
import android.view.View

/**
 * 统一处理点击
 * 1.只要给View设置了点击监听，都强制删除对该View按键为OK的监听事件。
 * 2.OKKeys中的所有按键，就统一使用View的click事件实现，单按键事件设置无效。
 */
object UniversalClickUtil {
    @JvmStatic
    fun setOnClickListener(clickView: View?, listener: View.OnClickListener?) {
        // A null listener also clears the key listener, dropping earlier OK-key routing along with
        // the click listener.
        if (listener == null) {
            clickView?.setOnKeyListener(null)
        } else if (clickView != null) { //非空才能设置click
            clickView.setOnKeyListener { _, keyCode, event ->
                if (isOKKeyPress(keyCode) && event.action == KeyEvent.ACTION_DOWN) {
                    // OK presses go through ClickUtil's shared 2000 ms gate; touch clicks
                    // delivered via setOnClickListener skip it.
                    if (ClickUtil.canClick()) {
                        listener.onClick(clickView)
                    }
                    // Consumed even when the gate rejects the press; other keys and actions fall
                    // through to default handling.
                    true
                } else {
                    false
                }
            }
        }
        clickView?.setOnClickListener(listener)
    }

    /**
     * 判断按键是否为OK
     */
    @JvmStatic
    fun isOKKeyPress(keyCode: Int): Boolean {
        //OKKeys:KEYCODE_ENTER，KEYCODE_DPAD_CENTER
        val isBlockKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
        return isBlockKey
    }

    /**
     * 判断按键是否为Back
     */
    fun isBackKeyPress(keyCode: Int): Boolean {
        //BackKeys :KEYCODE_BACK，KEYCODE_ESCAPE
        val isBlockKey = keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE
        return isBlockKey
    }
}
