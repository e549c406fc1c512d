/*
 * Switches a view between full color and grayscale by drawing it through a hardware layer whose
 * paint applies a saturation color matrix.
 */
package com.dallevex.nftv.util

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

class ColorModeHelper {
    //true为正常模式 false为黑白镂空模式
    private var currentColorNormalMode = true

    private fun setColorMode(view: View, mode: Int) {
        val alphaMatrix = ColorMatrix()

        //饱和度调整
        alphaMatrix.setSaturation(mode.toFloat())
        // Saturation 0 gives grayscale; 1 leaves colors unchanged.
        val cf = ColorMatrixColorFilter(alphaMatrix)
        val mPaint = Paint()
        mPaint.colorFilter = cf
        view.setLayerType(View.LAYER_TYPE_HARDWARE, mPaint)
    }

    /**
     * Reapplies the layer only when the mode changes; the state starts as normal and is tracked
     * per helper, not per view.
     */
    fun checkColorMode(view: View, useGrayWhiteMode: Boolean) {
        if (useGrayWhiteMode) {
            if (currentColorNormalMode) {
                currentColorNormalMode = false
                setColorMode(view,0)
            }
        } else {
            if (!currentColorNormalMode) {
                currentColorNormalMode = true
                setColorMode(view,1)
            }
        }
    }
}
