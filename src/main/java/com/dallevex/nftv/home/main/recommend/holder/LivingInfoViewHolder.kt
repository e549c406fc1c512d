/*
 * Looks up the presenter avatar, name, time and game texts, schedule tip and subscribe button
 * parts once per row view, so LivingInfoBindStrategy can fill them without searching the view
 * again. Each lookup is asserted with `!!`, so a layout missing any of these ids throws when the
 * holder is constructed.
 */
package com.dallevex.nftv.home.main.recommend.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dallevex.nftv.R
import com.dallevex.nftv.ui.widget.TvAvatarImageView

class LivingInfoViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    val presenterIcon: TvAvatarImageView = itemView.findViewById(R.id.presenter_icon)!!
    val nickName: TextView = itemView.findViewById(R.id.presenter_nickname_tv)!!
    val timeInfo: TextView = itemView.findViewById(R.id.presenter_live_info_date_tv)!!
    val gameInfo: TextView = itemView.findViewById(R.id.presenter_live_info_game_tv)!!
    val livingTip: TextView = itemView.findViewById(R.id.no_living_tip)!!
    val gameName: TextView = itemView.findViewById(R.id.game_name)!!
    val subscribeBtn: View = itemView.findViewById(R.id.subscribe_btn)!!
    val subscribeIcon: ImageView = itemView.findViewById(R.id.subscribe_icon)!!
    val subscribeText: TextView = itemView.findViewById(R.id.subscribe_text)!!
}
