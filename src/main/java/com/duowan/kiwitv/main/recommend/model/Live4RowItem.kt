/*
 * Type-143 line item for one row of TV list items.
 */
package com.duowan.kiwitv.main.recommend.model

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.duowan.HUYA.TVListItem

class Live4RowItem(content: List<TVListItem>, var index: Int) : AbstractLineItem<List<TVListItem>>(
    143, content) {
    /**
     * This is a fixed copy of the constructor index.
     */
    val mIndex = index

    var mIsLastRow = false
    /**
     * On the JVM, the getter is named getContent_2.
     */
    @get:JvmName("getContent_2")
    var content: List<TVListItem> = content
}
