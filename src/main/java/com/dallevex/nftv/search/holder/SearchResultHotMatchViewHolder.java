/*
 * Holds a row of two SearchResultHolder cells built from views root1 and root2, registered under
 * type 1000.
 */
package com.dallevex.nftv.search.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;

import app.core.ActivityViewHolder;
import app.core.SafeArrays;

/**
 * 搜索结果推荐
 */

@HolderDictionary(type = 1000,
        dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.holder_search_result_hot_macth)
public class SearchResultHotMatchViewHolder extends ActivityViewHolder {
    /**
     * Sizes mItemHolders. The constructor sets indices 0 and 1 with SafeArrays.set, one per root
     * view, so this count and those calls must stay in step.
     */
    public static final int MAX_ROW_ITEM_COUNT = 2;
    public SearchResultHolder[] mItemHolders;

    public SearchResultHotMatchViewHolder(View view) {
        super(view);
        mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];
        SafeArrays.set(mItemHolders, 0, new SearchResultHolder(view.findViewById(R.id.root1)));
        SafeArrays.set(mItemHolders, 1, new SearchResultHolder(view.findViewById(R.id.root2)));
    }

}
