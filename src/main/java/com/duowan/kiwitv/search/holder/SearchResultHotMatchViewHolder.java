/*
 * Holds a row of two search result holders, built from hot_word_match_item1 and
 * hot_word_match_item2. It is registered for view type 1000 with layout
 * search_hot_word_match_layout.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_hot_word_match_layout, type = 1000)
public class SearchResultHotMatchViewHolder extends RecommendViewHolder {
    /**
     * Sizes mItemHolders. The constructor fills slots 0 and 1 by hand, so raising this to 3 would
     * leave slot 2 null unless another set call is added.
     */
    public static final int MAX_ROW_ITEM_COUNT = 2;
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public SearchResultHotMatchViewHolder(View itemView) {
        super(itemView);
        ArrayEx.set(mItemHolders, 0, new SearchResultHolder(itemView.findViewById(R.id.hot_word_match_item1)));
        ArrayEx.set(mItemHolders, 1, new SearchResultHolder(itemView.findViewById(R.id.hot_word_match_item2)));
    }
}
