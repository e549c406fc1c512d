/*
 * Registers a holder for type 110 with RecommendViewHolderFactory that inflates blank_view_item
 * and binds no views.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View

import com.duowan.annotation.HolderDictionary
import com.duowan.kiwitv.main.RecommendViewHolderFactory
import com.dallevex.nftv.R

@HolderDictionary(dictHostClass = RecommendViewHolderFactory::class, resourceId = R.layout.blank_view_item, type = [110])
class BlankHolder(itemView: View) : RecommendViewHolder(itemView) {
}
