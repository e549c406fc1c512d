/*
 * Holds one recommend row of four schedule cells for view type 108, the type that
 * MatchConditionItem uses.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.dallevex.nftv.home.main.RecommendViewHolderFactory
import com.dallevex.nftv.R

/**
 * 赛程数据
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, type = [108], resourceId = R.layout.match_condition_view_item)
class MatchConditionViewHolder(itemView: View) : RecommendViewHolder(itemView) {

    /**
     * Slot i wraps match_item(i+1). The !! makes construction fail if a cell is missing.
     */
    val mArr = Array(4) {
        MatchConditionItemHolder(
            when (it) {
                0 -> itemView.findViewById<View>(R.id.match_item1)
                1 -> itemView.findViewById<View>(R.id.match_item2)
                2 -> itemView.findViewById<View>(R.id.match_item3)
                3 -> itemView.findViewById<View>(R.id.match_item4)
                else -> itemView.findViewById<View>(R.id.match_item1)
            }!!
        )
    }


}
