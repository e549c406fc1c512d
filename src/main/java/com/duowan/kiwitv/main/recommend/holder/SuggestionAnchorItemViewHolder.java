/*
 * Holds a grid of suggested anchors, registered with RecommendViewHolderFactory as type 141. The
 * constructor wraps each of the six cell views of the inflated layout in a SearchResultHolder and
 * stores them in order, so binding code fills cell i through mItemHolders[i].
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.search.holder.SearchResultHolder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

/**
 * 搜索空页面-猜你喜欢
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 141, resourceId = R.layout.layout_suggestion_acthor)
public class SuggestionAnchorItemViewHolder extends RecommendViewHolder {
    /**
     * This sets both the array length and the number of cells; the constructor fills indexes 0 to
     * 5, so a larger value leaves the extra slots null unless matching lookups are added.
     */
    public static final int MAX_ROW_ITEM_COUNT = 6;//每行有6个item
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public SuggestionAnchorItemViewHolder(View itemView) {
        super(itemView);
        // Slot order follows the item ids: hot_word_item1 goes to index 0 and so on up to
        // hot_word_item6 at index 5.
        ArrayEx.set(mItemHolders, 0, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item1)));
        ArrayEx.set(mItemHolders, 1, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item2)));
        ArrayEx.set(mItemHolders, 2, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item3)));
        ArrayEx.set(mItemHolders, 3, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item4)));
        ArrayEx.set(mItemHolders, 4, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item5)));
        ArrayEx.set(mItemHolders, 5, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item6)));
    }
}
