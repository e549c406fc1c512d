/*
 * Callback that receives a focus direction as an Int.
 */
package com.dallevex.nftv.ui.tv.focus.direction

interface IFocusDirectionDetectListener {
    fun onFocusDetected(direction: Int)
}
