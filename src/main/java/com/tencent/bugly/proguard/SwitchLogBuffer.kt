/*
 * Keeps the last 30 activity-switch lines, each prefixed with a millisecond timestamp, in a
 * circular array; recordActivitySwitch builds the line and appendLine writes it at writeIndex
 * modulo 30, overwriting the oldest.
 */
package com.tencent.bugly.proguard

import android.text.TextUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SwitchLogBuffer {
    @JvmField var writeIndex = 0
    @JvmField val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
    @JvmField val lines = Array(30) { "" }

    // Ring buffer of the last 30 lines; the index is brought back into range after an overflow.
    private fun appendLine(message: String) {
        val index = writeIndex % 30
        lines[index] = message
        val next = writeIndex + 1
        // At Int.MAX_VALUE, next wraps to Int.MIN_VALUE; that % 30 is -8, so writeIndex becomes
        // 22.
        writeIndex = if (next < 0) next % 30 + 30 else next
    }

    fun recordActivitySwitch(
        activityClassName: String,
        action: String
    ) {
        val now = dateFormat.format(Date())
        appendLine(
            if (TextUtils.isEmpty(activityClassName)) {
                "$now app switch to $action"
            } else {
                "$now $activityClassName $action"
            }
        )
    }
}
