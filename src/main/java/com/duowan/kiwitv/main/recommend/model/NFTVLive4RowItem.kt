/*
 * Type-163 line item for one row of NFTV list items.
 */
package com.duowan.kiwitv.main.recommend.model

import com.dallevex.nftv.home.main.recommend.model.AbstractLineItem
import com.duowan.HUYA.NFTVListItem

class NFTVLive4RowItem(content: List<NFTVListItem>, var index: Int) : AbstractLineItem<List<NFTVListItem>>(
    163, content) {
    val mIndex = index

    /**
     * This flag starts false and is set by the code that builds the rows.
     */
    var mIsLastRow = false
    @get:JvmName("getContent_2")
    var content: List<NFTVListItem> = content
}
