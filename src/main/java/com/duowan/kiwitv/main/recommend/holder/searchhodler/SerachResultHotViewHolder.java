/*
 * Holds a row of hot search words. It is registered with RecommendViewHolderFactory under four
 * types, 114, 115, 116 and 121, which all share one layout. The constructor wraps the five cell
 * views in SearchResultHolders, in order.
 */
package com.duowan.kiwitv.main.recommend.holder.searchhodler;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.duowan.kiwitv.main.recommend.holder.SearchResultHolder;
import com.dallevex.nftv.R;

/**
 * 搜索结果-热门
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = {114,
        115, 116,
        121}, resourceId = R.layout.search_hot_word_layout)
public class SerachResultHotViewHolder extends RecommendViewHolder {
    // This sets both the array length and the number of cells; the constructor fills indexes 0 to
    // 4, so changing it needs matching lookups below.
    public static final int MAX_ROW_ITEM_COUNT = 5;//每行有5个item
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public SerachResultHotViewHolder(View itemView) {
        super(itemView);
        // This uses plain index writes, with hot_word_item1 to hot_word_item5 mapping to indexes 0
        // to 4.
        mItemHolders[0] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item1));
        mItemHolders[1] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item2));
        mItemHolders[2] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item3));
        mItemHolders[3] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item4));
        mItemHolders[4] = new SearchResultHolder(itemView.findViewById(R.id.hot_word_item5));
    }
}
