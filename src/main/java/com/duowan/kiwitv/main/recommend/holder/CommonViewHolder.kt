/*
 * Registers a holder with RecommendViewHolderFactory for types 107 and 161 on
 * common_list_view_item, exposing four cell holders and a separate more view.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.main.RecommendViewHolderFactory
import com.dallevex.nftv.R

//4个通用列表item
@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.common_list_view_item, type = [107, 161])
class CommonViewHolder(itemView: View) : RecommendViewHolder(itemView) {

    /**
     * Index i wraps the layout's item(i+1) view, so position 0 to 3 maps straight to the child
     * slots.
     */
    val itemHolders: List<LiveViewHolder> = listOf(
            LiveViewHolder(itemView.findViewById(R.id.item1)),
            LiveViewHolder(itemView.findViewById(R.id.item2)),
            LiveViewHolder(itemView.findViewById(R.id.item3)),
            LiveViewHolder(itemView.findViewById(R.id.item4))
    )

    val itemMore: View = itemView.findViewById(R.id.item_more)
}
