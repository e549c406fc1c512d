/*
 * Holds the guess-you-like anchor row shown for an empty watch history in the user center tab,
 * registered as type 137. The constructor wraps five cell views in SearchResultHolders, in order,
 * so binding code fills cell i through mItemHolders[i].
 */
package com.duowan.kiwitv.main.recommend.holder.usercentertab;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.search.holder.SearchResultHolder;
import com.dallevex.nftv.R;

/**
 * 观看历史-猜你喜欢
 */
@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, type = 137, resourceId = R.layout.user_center_tab_histrory_empty_layout)
public class UserTabHistoryHotArchorViewHolder extends RecommendViewHolder {
    /**
     * This sets both the array length and the number of cells; the constructor fills indexes 0 to
     * 4, so a larger value leaves the extra slots null unless matching lookups are added.
     */
    public static final int MAX_ROW_ITEM_COUNT = 5;//每行有5个item
    public SearchResultHolder[] mItemHolders = new SearchResultHolder[MAX_ROW_ITEM_COUNT];

    public UserTabHistoryHotArchorViewHolder(View itemView) {
        super(itemView);
        // This uses plain index writes, with hot_archor_item1 to hot_archor_item5 mapping to
        // indexes 0 to 4.
        mItemHolders[0] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item1));
        mItemHolders[1] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item2));
        mItemHolders[2] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item3));
        mItemHolders[3] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item4));
        mItemHolders[4] = new SearchResultHolder(itemView.findViewById(R.id.hot_archor_item5));
    }
}
