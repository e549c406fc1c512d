/*
 * Wraps a recommendation row view. It looks up four live-item cells (item1 to item4) as
 * LiveViewHolder instances in list order, plus a separate "more" entry view.
 */
package com.dallevex.nftv.home.main.recommend.holder

import android.view.View
import com.dallevex.nftv.R

class CommonViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    val itemHolders:List<LiveViewHolder> = listOf(LiveViewHolder(itemView.findViewById(R.id.item1)),
            LiveViewHolder(itemView.findViewById(R.id.item2)),LiveViewHolder(itemView.findViewById(R.id.item3)),
            LiveViewHolder(itemView.findViewById(R.id.item4)))
    val itemMore:View = itemView.findViewById(R.id.item_more)!!
}
