/*
 * Splits a row of four live cards into separate LiveViewHolder instances. It is registered for
 * both type 143 and type 163, so Live4RowItem rows and NFTVLive4RowItem rows share this layout.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.dallevex.nftv.home.main.RecommendViewHolderFactory
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder
import com.dallevex.nftv.R

/**
 * 一行4个直播
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, type = [143, 163], resourceId = R.layout.living_4item_row)
class Live4RowItemViewHolder(itemView: View) : RecommendViewHolder(itemView) {

    /**
     * The order matters: slot k wraps live_item(k). A binder can pair mLiveHolders[k] with
     * content[k] and must hide any slot the row's list is too short to fill.
     */
    val mLiveHolders = arrayOf(
        LiveViewHolder(itemView.findViewById<View>(R.id.live_item0)),
        LiveViewHolder(itemView.findViewById<View>(R.id.live_item1)),
        LiveViewHolder(itemView.findViewById<View>(R.id.live_item2)),
        LiveViewHolder(itemView.findViewById<View>(R.id.live_item3))
    )

}
