/*
 * Callback that is handed an integer state through onStateChanged.
 */
package com.tencent.bugly.proguard

interface StatusListener {
    fun onStateChanged(state: Int)

    companion object
}
