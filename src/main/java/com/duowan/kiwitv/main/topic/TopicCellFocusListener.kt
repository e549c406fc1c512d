/*
 * Scales a cell to 1.03 when it gains focus and back to 1.0 when it loses it.
 */
package com.duowan.kiwitv.main.topic

import android.view.View
import com.duowan.base.utils.AnimUtils

internal object TopicCellFocusListener : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.03f else 1.0f
        AnimUtils.customScaleView(v, scale, null)
    }
}
