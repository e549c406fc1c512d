package com.tencent.bugly.proguard

import android.os.Looper

/**
 * Starts lag monitoring on the main thread. It reads the threshold, sample interval and dump flag
 * from the "looper_stack" plugin, or uses defaults, then builds a LooperLagObserver. That observer
 * is tied to the main looper, registered in LooperRegistry and used to start the stack provider.
 * stop undoes this in reverse and resets started and state, so start can run again afterwards.
 * isCollecting is true only after start has moved state to 2 and the looper feature switch is
 * still on.
 */
class LooperMonitor() : Monitor(), LagChecker, LooperListener {
    var lagParam: LagParam = LagParam()
    var observer: LooperLagObserver? = null
    var started: Boolean = false
    var state: Int = 0

    override val pluginName: String?
        get() = "looper_stack"

    override val isCollecting: Boolean
        get() = state == 2 && MonitorUtils.isLooperFeatureOn()

	/**
	 * A report without a stack trace skips the single-monitor dispatch but still goes to switch
	 * analysis.
	 */
	override fun reportMonitorInfo(monitorInfo: MonitorInfo?) {
        if (monitorInfo != null) {
            if (monitorInfo.stackTrace != null) {
			    MonitorDispatcher.dispatchSingleMonitor(monitorInfo)
            }
			MonitorDispatcher.dispatchToSwitchAnalyse(monitorInfo)
        }
    }

    override fun start() {
        if (!MonitorUtils.isFeatureEnabled(102)) {
            Logger4.i("RMonitor_looper_Monitor", "start, can not collect")
            // If the feature is turned off while the monitor is running, the observer is torn down
            // first, so a disabled monitor does not keep sampling.
            if (this.started) stop()
            this.started = false
            notifyStartResult(1)
            return
        }
        // A repeated start returns here without reporting a start result again.
        if (this.started) {
            Logger4.i("RMonitor_looper_Monitor", "has started yet.")
            return
        }
        val plugin = MonitorUtils.getPlugin("looper_stack")
        if (plugin is LooperStackPlugin) {
            this.lagParam.threshold = plugin.threshold
            this.lagParam.sampleInterval = plugin.sampleInterval()
            this.lagParam.useDump = plugin.useDump()
        } else {
            this.lagParam.threshold = 200L
            this.lagParam.sampleInterval = 52L
            this.lagParam.useDump = false
        }
        Logger4.d("RMonitor_looper_Monitor", "start lagParam: $lagParam")
        observer = LooperLagObserver(lagParam)
        observer?.let {
			val mainLooper = Looper.getMainLooper()
            it.looper = mainLooper
            it.looperName = mainLooper.thread.name
            it.listener = this
            it.stackProvider.start(mainLooper.thread, it.lagParam, it)
            it.lagChecker = this
            it.looper?.let { looper ->
                LooperRegistry.register(looper, it)
            }
			Logger4.i("RMonitor_looper_Observer", "prepare, looperName[${it.looperName}]")
        }
        this.started = (observer != null)
        if (started) {
            notifyStartResult(0)
        } else {
            notifyStartResult(2)
        }
        // Locks on the boxed state value, not on this monitor; state moves from 0 to 2 here
        // and stop resets it to 0.
        synchronized(state) {
            if (this.state == 0) {
                this.state = 2
            }
        }
    }

    override fun stop() {
        Logger4.i("RMonitor_looper_Monitor", "stop")
        observer?.also { loopObserver ->
            loopObserver.looper?.also {
                // The observer is unregistered before looper is cleared below, because the
                // registry call needs that looper reference. Doing it the other way round would
                // leave the observer registered.
                LooperRegistry.unregister(it, loopObserver)
            }
            loopObserver.looper = null
            loopObserver.stackProvider.stop()
            Logger4.i("RMonitor_looper_Observer", "stop, looperName[${loopObserver.looperName}]")
        }
        this.observer = null
        this.started = false
        // Resetting state to 0 lets the next start move it back to 2.
        this.state = 0
        this.notifyStopped()
    }
}
