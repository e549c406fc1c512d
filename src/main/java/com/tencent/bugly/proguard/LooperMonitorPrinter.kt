/*
 * Wraps an android.util.Printer, passes every line on to it, and reports lines that LooperDispatch
 * accepts as starts (">>") or ends ("<<").
 */
package com.tencent.bugly.proguard

import android.util.Printer

internal class LooperMonitorPrinter(private val delegate: Printer?, private val dispatch: LooperDispatch) : Printer {

    private var checked = false
    private var validFormat = false

    override fun println(x: String) {
        // Skipping any LooperMonitorPrinter delegate stops stacked wrappers from forwarding a line
        // twice.
        delegate?.takeIf { it !== this && it !is LooperMonitorPrinter }?.println(x)
        if (!dispatch.shouldDispatch(this)) {
            return
        }
        // Only the first dispatched line is checked; if it lacks both prefixes, all later lines
        // are dropped.
        if (!checked) {
            validFormat = x.startsWith(">>") || x.startsWith("<<")
            checked = true
            if (!validFormat && MonitorLog.debugEnabled) {
                MonitorLog.logger.d("RMonitor_looper_Printer [println] Printer is inValid! x: $x")
            }
        }
        if (validFormat) {
            dispatch.dispatchLine(x.startsWith(">>"), x)
        }
    }

    interface LooperDispatch {

        fun shouldDispatch(printer: Printer): Boolean

        fun dispatchLine(isStart: Boolean, line: String)
    }

    companion object
}
