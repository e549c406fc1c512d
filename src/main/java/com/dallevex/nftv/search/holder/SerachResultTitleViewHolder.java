/*
 * Holds the title text of a search result title row, registered with RecommendViewHolderFactory
 * under type 112 and its own layout.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;
import android.widget.TextView;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;

@HolderDictionary(type = 112, resourceId = R.layout.item_search_result_title, dictHostClass = RecommendViewHolderFactory.class)
public class SerachResultTitleViewHolder extends ActivityViewHolder {
    public TextView mTitleTv;

    public SerachResultTitleViewHolder(View itemView) {
        super(itemView);
        // Looks up the same view id that the history title holder uses for its title.
        mTitleTv = itemView.findViewById(R.id.history_content_rv);
    }
}
