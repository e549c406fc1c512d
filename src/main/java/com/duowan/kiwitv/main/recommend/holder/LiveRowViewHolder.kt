/*
 * Keeps four LiveCardHolder wrappers and a trailing "more" view for one row of live cards.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.dallevex.nftv.R

class LiveRowViewHolder(itemView: View) : RecommendViewHolder(itemView) {

    /**
     * item1 to item4 map in order to indices 0 to 3.
     */
    val itemHolders = listOf(
        LiveCardHolder(itemView.findViewById<View>(R.id.item1)),
        LiveCardHolder(itemView.findViewById<View>(R.id.item2)),
        LiveCardHolder(itemView.findViewById<View>(R.id.item3)),
        LiveCardHolder(itemView.findViewById<View>(R.id.item4)),
    )

    val itemMore: View = itemView.findViewById(R.id.item_more)

}
