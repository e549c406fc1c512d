/*
 * Recommend row holder registered with RecommendViewHolderFactory under type 111 with the topic
 * list layout, wrapping four topic slots.
 */
package com.duowan.kiwitv.main.recommend.holder

import android.view.View
import com.duowan.annotation.HolderDictionary
import com.dallevex.nftv.home.main.RecommendViewHolderFactory
import com.duowan.kiwitv.main.recommend.strategy.TopicBindStrategy
import com.dallevex.nftv.R

@HolderDictionary(resourceId = R.layout.topic_list_view_item, type = 111, dictHostClass = RecommendViewHolderFactory::class)
class TopicViewHolder(itemView: View) : RecommendViewHolder(itemView) {
    /**
     * Built once per holder, so each bind reuses the four looked-up slot views instead of
     * searching the layout again.
     */
    val itemHolders = listOf(
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item1)),
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item2)),
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item3)),
            TopicBindStrategy.TopicHolder(itemView.findViewById(R.id.topic_item4)))
}
