/*
 * Registers an empty recommend-list view holder for item type 110, inflating item_blank_holder,
 * with RecommendViewHolderFactory as its dictionary host.
 */
package com.dallevex.nftv.home.main.recommend.holder

import android.view.View
import com.dallevex.nftv.R
import com.duowan.annotation.HolderDictionary
import com.dallevex.nftv.home.main.RecommendViewHolderFactory
import app.core.ActivityViewHolder

@HolderDictionary(type = [110], resourceId = R.layout.item_blank_holder,
        dictHostClass = RecommendViewHolderFactory::class)
class BlankHolder(itemView: View) : ActivityViewHolder(itemView)
