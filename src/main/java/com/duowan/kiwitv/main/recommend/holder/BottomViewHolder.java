/*
 * Holds the bottom row of the recommend list, registered with RecommendViewHolderFactory as type
 * 101 with its layout. It exposes the search, back-to-top and more-live views so other code can
 * attach actions to them.
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;

/**
 * 主页底部
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 101, resourceId = R.layout.huya_bottom_layout)
public class BottomViewHolder extends RecommendViewHolder {
    public View mSearchLayout;
    public View mBackTopLayout;
    public View mMoreLive;

    /**
     * Each findViewById returns null if the inflated layout lacks that id.
     */
    public BottomViewHolder(View itemView) {
        super(itemView);
        mSearchLayout = itemView.findViewById(R.id.bottom_search_layout);
        mBackTopLayout = itemView.findViewById(R.id.bottom_back_layout);
        mMoreLive = itemView.findViewById(R.id.bottom_more_live);
    }
}
