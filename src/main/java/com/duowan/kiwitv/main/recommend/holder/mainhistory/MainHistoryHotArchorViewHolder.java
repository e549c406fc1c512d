/*
 * Holds the grid of hot anchors shown for an empty main history, registered with
 * RecommendViewHolderFactory as type 134. The constructor wraps each of the six cell views in a
 * SearchResultHolder and stores them in order, so binding code fills cell i through
 * mItemHolders[i].
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.search.holder.SearchResultHolder;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 134, resourceId = R.layout.main_histrory_empty_layout)
public class MainHistoryHotArchorViewHolder extends RecommendViewHolder {
    /**
     * This sets both the array length and the number of cells; the constructor fills indexes 0 to
     * 5, so a larger value leaves the extra slots null unless matching lookups are added.
     */
    public static final int MAX_ROW_ITEM_COUNT = 6;
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public MainHistoryHotArchorViewHolder(View itemView) {
        super(itemView);
        // Slot order follows the item ids: hot_archor_item1 goes to index 0 and so on up to
        // hot_archor_item6 at index 5.
        ArrayEx.set(mItemHolders, 0, new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item1)));
        ArrayEx.set(mItemHolders, 1, new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item2)));
        ArrayEx.set(mItemHolders, 2, new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item3)));
        ArrayEx.set(mItemHolders, 3, new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item4)));
        ArrayEx.set(mItemHolders, 4, new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item5)));
        ArrayEx.set(mItemHolders, 5, new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item6)));
    }
}
