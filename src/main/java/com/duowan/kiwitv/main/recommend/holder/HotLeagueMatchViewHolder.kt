/*
 * Holds the five hot-league text slots of one recommend row. The annotation ties view type 109 and
 * the hot_league_match_view_item layout to RecommendViewHolderFactory, matching
 * DiscoverHotLeagueMatchItem's type.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View
import android.widget.TextView

import com.duowan.annotation.HolderDictionary
import com.dallevex.nftv.home.main.RecommendViewHolderFactory
import com.dallevex.nftv.R

/**
 * 指定赛事
 * @property mArr Array<TextView>
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, type = [109], resourceId = R.layout.hot_league_match_view_item)
class HotLeagueMatchViewHolder(view: View) : RecommendViewHolder(view) {
    /**
     * Each view is looked up once, at construction: index i gets hot_item(i+1). Array(5) only
     * passes 0 to 4, so the else branch is never taken.
     */
    val mArr = Array(5) {
        when (it) {
            0 -> itemView.findViewById<TextView>(R.id.hot_item1)
            1 -> itemView.findViewById<TextView>(R.id.hot_item2)
            2 -> itemView.findViewById<TextView>(R.id.hot_item3)
            3 -> itemView.findViewById<TextView>(R.id.hot_item4)
            4 -> itemView.findViewById<TextView>(R.id.hot_item5)
            else -> itemView.findViewById<TextView>(R.id.hot_item1)
        }
    }

}
