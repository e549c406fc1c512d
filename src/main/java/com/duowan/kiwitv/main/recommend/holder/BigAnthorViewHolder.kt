/*
 * Looks up each view of the big anchor card once per holder, so binding code reads the fields
 * instead of searching the tree. Each cast throws if its id is missing or has a different view
 * type.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.duowan.base.widget.TvAvatarImageView
import com.dallevex.nftv.R

class BigAnthorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)  {
    
    val anthorCover = itemView.findViewById<View>(R.id.big_anthor_cover) as TvAvatarImageView
    val livingCover = itemView.findViewById<View>(R.id.big_anthor_living_iv) as LottieAnimationView
    val anthorName = itemView.findViewById<View>(R.id.big_anthor_name) as TextView
    val anthorContent = itemView.findViewById<View>(R.id.big_anthor_content) as TextView
    val anthorFans = itemView.findViewById<View>(R.id.big_anthor_fans) as TextView
    val anthorState = itemView.findViewById<View>(R.id.big_anthor_state) as TextView
    val anthorEnter = itemView.findViewById<View>(R.id.big_anthor_enter) as TextView

}
