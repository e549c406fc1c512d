/*
 * Callback for the theme that has just received focus.
 */
package com.duowan.kiwitv.main.topic

import com.duowan.HUYA.TVRecTheme

interface OnThemeChangeListener {
    /**
     * 主题切换后
     */
    fun focusedTheme(theme: TVRecTheme)
}
