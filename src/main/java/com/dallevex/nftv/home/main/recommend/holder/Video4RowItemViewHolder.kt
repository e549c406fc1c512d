/*
 * Holds one VideoViewHolder for each of the cells video_item0 to video_item3.
 * NFTVVideo4RowBindStrategy uses the array order to match videos to cells.
 */
package com.dallevex.nftv.home.main.recommend.holder

import android.view.View
import com.dallevex.nftv.R

class Video4RowItemViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    val mVideoHolders: Array<VideoViewHolder> = arrayOf(VideoViewHolder(itemView.findViewById(R.id.video_item0)),
            VideoViewHolder(itemView.findViewById(R.id.video_item1)), VideoViewHolder(itemView.findViewById(R.id.video_item2)),
            VideoViewHolder(itemView.findViewById(R.id.video_item3)))
}
