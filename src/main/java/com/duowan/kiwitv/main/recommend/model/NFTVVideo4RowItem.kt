/*
 * Line item holding a list of VideoInfo and a row index, passing 170 to the base constructor.
 */
package com.duowan.kiwitv.main.recommend.model

import com.duowan.HUYA.VideoInfo

class NFTVVideo4RowItem : AbstractLineItem<List<VideoInfo>> {
    var index: Int = 0
    var mIsLastRow = false
    override var content: List<VideoInfo>

    val mIndex: Int

    constructor(content: List<VideoInfo>, index: Int) : super(170, content) {
        this.content = content
        this.index = index
        // mIndex keeps the constructor's index even if index is reassigned later.
        this.mIndex = this.index
    }
}
