/*
 * Callback receiving the view stuck at an edge, plus direction.
 */
package com.dallevex.nftv.ui.tv.focus.direction

import android.view.View

interface IFocusDirectionEdgeDetectListener {
    fun onEdgeDetected(focusView: View, direction: Int)
}
