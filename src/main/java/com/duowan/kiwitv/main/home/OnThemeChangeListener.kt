/*
 * Callback through which the theme adapter reports the focused theme and its index.
 */
package com.duowan.kiwitv.main.home

import com.duowan.HUYA.TVRecTheme

/**
 * 播放主题切换回调
 */
interface OnThemeChangeListener {

    fun focusedTheme(focusIndex: Int, theme: TVRecTheme)
}
