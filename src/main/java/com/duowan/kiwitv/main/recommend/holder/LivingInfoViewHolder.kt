/*
 * Looks up every view of the living-info item (type 140) once, when the holder is built, so
 * binding code can set presenter details, a not-living tip, a game name and the subscribe button
 * without searching again.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.duowan.annotation.HolderDictionary
import com.duowan.base.widget.TvAvatarImageView
import com.duowan.kiwitv.main.RecommendViewHolderFactory
import com.dallevex.nftv.R

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.living_room_living_info_item, type = [140])
class LivingInfoViewHolder(itemView: View) : RecommendViewHolder(itemView) {

    // 主播资料
    val presenterIcon = itemView.findViewById<TvAvatarImageView>(R.id.presenter_icon)
    /**
     * Each lookup uses the generic findViewById, so these properties take platform types and hold
     * null if the layout lacks that id.
     */
    val nickName = itemView.findViewById<TextView>(R.id.presenter_nickname_tv)
    val timeInfo = itemView.findViewById<TextView>(R.id.presenter_live_info_date_tv)
    val gameInfo = itemView.findViewById<TextView>(R.id.presenter_live_info_game_tv)
    //未开播的tip
    val livingTip = itemView.findViewById<TextView>(R.id.no_living_tip)

    val gameName = itemView.findViewById<TextView>(R.id.game_name)
    /**
     * The subscribe button is kept as a plain View, and its icon and label are separate children
     * that binding code changes on their own.
     */
    val subscribeBtn = itemView.findViewById<View>(R.id.subscribe_btn)
    val subscribeIcon = itemView.findViewById<ImageView>(R.id.subscribe_icon)
    val subscribeText = itemView.findViewById<TextView>(R.id.subscribe_text)

}
