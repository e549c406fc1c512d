/*
 * Keeps one recommend row's two buttons, looked up by id once, so the bind strategy can fill and
 * wire them.
 */
package com.dallevex.nftv.home.main.recommend.holder

import android.support.v7.widget.AppCompatButton
import android.view.View
import com.dallevex.nftv.R

class NotLivingNoVideoHolder(itemView: View) : RecommendViewHolder(itemView) {
    var mGameName: AppCompatButton = itemView.findViewById(R.id.item_tv_game_name)!!
    var mGameAll: AppCompatButton = itemView.findViewById(R.id.item_tv_game_all)!!
}
