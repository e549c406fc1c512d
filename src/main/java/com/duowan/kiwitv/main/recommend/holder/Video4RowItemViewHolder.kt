/*
 * Registers a holder for type 170 with RecommendViewHolderFactory that wraps each of the four
 * video cells in its own VideoViewHolder.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.main.RecommendViewHolderFactory
import com.dallevex.nftv.R
import com.dallevex.nftv.home.main.recommend.holder.VideoViewHolder

//有视频的4个item
@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.video_4item_row, type = [170])
class Video4RowItemViewHolder(itemView: View) : RecommendViewHolder(itemView) {

    /**
     * Indices 0 to 3 wrap video_item0 to video_item3, so position i pairs with mVideoHolders[i].
     */
    val mVideoHolders : Array<VideoViewHolder> = arrayOf(
        VideoViewHolder(itemView.findViewById(R.id.video_item0)),
        VideoViewHolder(itemView.findViewById(R.id.video_item1)),
        VideoViewHolder(itemView.findViewById(R.id.video_item2)),
        VideoViewHolder(itemView.findViewById(R.id.video_item3))
    )

}
