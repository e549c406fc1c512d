/*
 * Holds one row of five search result holders built from hot_word_item1 to hot_word_item5. One
 * class and one layout, search_hot_word_layout, serve three view types: 115, 116 and 121.
 */
package com.duowan.kiwitv.search.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.search_hot_word_layout, type = {115,
        116, 121})
public class SerachResultHotViewHolder extends RecommendViewHolder {
    // Sizes mItemHolders. The constructor sets indices 0 to 4 one by one, so the constant and the
    // set calls have to change together; a value of 6 would leave index 5 null.
    public static final int MAX_ROW_ITEM_COUNT = 5;
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public SerachResultHotViewHolder(View itemView) {
        super(itemView);
        ArrayEx.set(mItemHolders, 0, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item1)));
        ArrayEx.set(mItemHolders, 1, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item2)));
        ArrayEx.set(mItemHolders, 2, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item3)));
        ArrayEx.set(mItemHolders, 3, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item4)));
        ArrayEx.set(mItemHolders, 4, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item5)));
    }
}
