/*
 * Detects slow looper messages. onStart decides for each message whether to sample the running
 * thread's stack, and onEnd stops sampling with that message's start and end times. The stack
 * provider later calls onAfterStack with a MonitorInfo, and infos longer than the lag threshold
 * are passed to listener on the main thread. The provider is chosen once at construction.
 * collecting carries each message's decision from onStart to onEnd, so the two calls must come in
 * pairs.
 */
package com.tencent.bugly.proguard

import android.os.Debug
import android.os.Looper

/**
 * Watches looper messages, samples stacks while a message is running and
 * reports monitor infos that exceed the lag threshold.
 */
internal class LooperLagObserver constructor(lagParam: LagParam) : AfterStackListener,
    LooperListener {
    var lagParam: LagParam = lagParam
    var lagChecker: LagChecker? = null
    private var collecting: Boolean
    var listener: LooperListener? = null
    private var stackProvider: StackProvider
    var name: String? = null
    var looper: Looper? = null

    override fun onAfterStack(monitorInfo: MonitorInfo?) {
        if (Debug.isDebuggerConnected()) {
            Logger.d(
                TAG,
                "onAfterStack, in debugger mode."
            )
            return
        }
        // The comparison is strict: with a threshold of 200, a duration of exactly 200 is dropped,
        // and a null info is dropped as well.
        if (monitorInfo != null && monitorInfo.duration > lagParam.threshold) {
            MainThreadPoster.post({
                listener?.onAfterStack(monitorInfo)
            })
        }
    }

    override fun onStart(msg: String, startTime: Long) {
        // When no lagChecker is set this is false, so nothing is sampled for the message.
        this.collecting = this.lagChecker?.shouldCollect() ?: false
        if (this.collecting) {
            stackProvider.startSampling()
        }
    }

    override fun onEnd(msg: String, startTime: Long, endTime: Long) {
        if (this.collecting) {
            stackProvider.stopSampling(startTime, endTime)
        }
        this.collecting = true
    }

    init {
        var provider: StackProvider? = null
        val plugin = ConfigManager.getBuglyConfig().getConfigEntry(102).plugin
        // The quick provider is only tried for a sampled share of instances
        if (plugin is LooperStackPlugin && Math.random() < plugin.sampleRate()) {
            val quickStackProvider = QuickStackProvider()
            if (QuickStackProvider.isSupported()) {
                Logger.d(
                    TAG,
                    "getStackProvider, QuickStackProvider"
                )
                provider = quickStackProvider
            }
        }
        this.stackProvider = provider ?: ThreadStackProvider()
        this.collecting = true
    }

    companion object {
        private const val TAG = "RMonitor_looper_Observer"
    }
}
