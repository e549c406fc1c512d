/*
 * Process-wide click gate: a call passes only if over 2000 ms have elapsed since the last passing
 * call.
 */
package com.dallevex.nftv.util

object ClickUtil {
    var sPreviousTime = 0L
    @JvmStatic
    fun canClick(): Boolean {
        val time = System.currentTimeMillis()
        if (time - sPreviousTime > 2000) {
            sPreviousTime = time
            return true
        }
        return false
    }
}
