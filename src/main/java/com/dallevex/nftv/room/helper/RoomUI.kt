/*
 * Shows a toast after a barrage mode switch. Mode 1 or 2 picks a label that is colored inside the
 * switch message, and any other value shows the barrage-off message.
 */
package com.dallevex.nftv.room.helper

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

import com.duowan.ark.app.BaseApp
import com.duowan.ark.util.thread.KHandlerThread
import com.dallevex.nftv.room.common.R

import com.duowan.base.widget.TvToast

object RoomUI {

    fun toast(barrageMode: Int) {
        var toastStr = ""
        when (barrageMode) {
            1 -> toastStr = "华丽弹幕"
            2 -> toastStr = "精简弹幕"
        }
        // Any mode other than 1 or 2, such as 0, leaves the label empty and takes this branch.
        if (toastStr.isEmpty()) {
            KHandlerThread.runOnMainThread {
                TvToast.text("已关闭弹幕")
            }
        } else {
            val tip = "已为你切换为 $toastStr 模式"
            val sb = SpannableString(tip)
            // Only the label's span is colored, from its index to index plus its length. Posting
            // to the main thread lets callers invoke this from any thread.
            val index = tip.indexOf(toastStr)
            if (index != -1) {
                sb.setSpan(ForegroundColorSpan(BaseApp.gContext.resources.getColor(R.color.color_ffb600)), index, index + toastStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            KHandlerThread.runOnMainThread {
                TvToast.text(sb)
            }
        }
    }
}
