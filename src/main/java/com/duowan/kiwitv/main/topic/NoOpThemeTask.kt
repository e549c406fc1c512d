/*
 * Empty Runnable used as the initial pending theme-switch task.
 */
package com.duowan.kiwitv.main.topic

internal object NoOpThemeTask : Runnable {
    override fun run() {

    }
}
