/*
 * Line item for one row of VideoInfo; the binder reads mIsLastRow to enable edge-shake key
 * handling.
 */
package com.dallevex.nftv.home.main.recommend.model

import com.duowan.HUYA.VideoInfo

class NFTVVideo4RowItem(var content: List<VideoInfo>, var index:Int) : AbstractLineItem<List<VideoInfo>>(170, content) {
    val mIndex = index
    var mIsLastRow = false
}
