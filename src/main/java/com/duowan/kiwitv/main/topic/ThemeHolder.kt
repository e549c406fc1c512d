/*
 * Per-theme paging state: next page number and whether more pages remain.
 */
package com.duowan.kiwitv.main.topic

import com.duowan.HUYA.TVRecTheme

class ThemeHolder(tvRecTheme: TVRecTheme) {
    var pageNum = 0
    val theme = tvRecTheme
    var hasMore = true

}
