/*
 * Registers a holder for type 500 on item_not_living_no_video_hint that keeps its two buttons for
 * binding.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.AppCompatButton
import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.main.RecommendViewHolderFactory
import com.dallevex.nftv.R

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.item_not_living_no_video_hint, type = [500])
class NotLivingNoVideoHolder(itemView: View) : RecommendViewHolder(itemView) {
    var mGameName: AppCompatButton
    var mGameAll: AppCompatButton

    /**
     * Both non-null vars are assigned here from platform-typed lookups, so a missing id fails when
     * the holder is built.
     */
    init {
        mGameName = itemView.findViewById(R.id.item_tv_game_name)
        mGameAll = itemView.findViewById(R.id.item_tv_game_all)
    }
}
