/*
 * Holds five SearchResultHolder instances for a row of hot-word cells, one for each hot_word_item
 * id.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;

import com.dallevex.nftv.R;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.raldavex.collections.ArrayEx;

public class SerachResultHotViewHolder extends RecommendViewHolder {

    /**
     * Sizes mItemHolders; the constructor fills slots 0 to 4 by hand, so a larger value leaves the
     * extra slots null.
     */
    public static final int MAX_ROW_ITEM_COUNT = 5;
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public SerachResultHotViewHolder(View itemView) {
        super(itemView);
        // Slot i wraps the hot_word_item numbered i+1, e.g. slot 0 holds hot_word_item1 and slot 4
        // holds hot_word_item5.
        ArrayEx.set(mItemHolders, 0, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item1)));
        ArrayEx.set(mItemHolders, 1, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item2)));
        ArrayEx.set(mItemHolders, 2, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item3)));
        ArrayEx.set(mItemHolders, 3, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item4)));
        ArrayEx.set(mItemHolders, 4, new SearchResultHolder(itemView.findViewById(R.id.hot_word_item5)));
    }
}
