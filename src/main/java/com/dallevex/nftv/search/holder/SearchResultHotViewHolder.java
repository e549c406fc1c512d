/*
 * Holds a row of up to five SearchResultHolder cells for hot words and comprehensive search,
 * registered under type 121. Each cell is built from its own root view in the row layout.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;
import app.core.SafeArrays;

/**
 * 搜索热词，综合搜索
 */

@HolderDictionary(type = 121,
        dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.holder_search_result_hot)
public class SearchResultHotViewHolder extends ActivityViewHolder {
    /**
     * Fixes the array length. The constructor fills indices 0 through 4 from views root1 to root5,
     * so changing this count needs a matching set call and layout view added or removed.
     */
    public static final int MAX_ROW_ITEM_COUNT = 5;
    public SearchResultHolder[] mItemHolders;

    public SearchResultHotViewHolder(View view) {
        super(view);
        mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];
        SafeArrays.set(mItemHolders, 0, new SearchResultHolder(view.findViewById(R.id.root1)));
        SafeArrays.set(mItemHolders, 1, new SearchResultHolder(view.findViewById(R.id.root2)));
        SafeArrays.set(mItemHolders, 2, new SearchResultHolder(view.findViewById(R.id.root3)));
        SafeArrays.set(mItemHolders, 3, new SearchResultHolder(view.findViewById(R.id.root4)));
        SafeArrays.set(mItemHolders, 4, new SearchResultHolder(view.findViewById(R.id.root5)));
    }

}
