/*
 * Binds a recommend-list row registered as holder type 136 in the factory's dictionary. It splits
 * its inflated layout into four live-item slots, each a LiveViewHolder around the child view found
 * by id.
 */
package com.duowan.kiwitv.main.recommend.holder.mainhistory;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.home.main.recommend.holder.LiveViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.R;

/**
 * @ClassName: MainHistoryLiveViewHolder
 * @Description: 历史浏览
 *
 */
@HolderDictionary(type = 136, dictHostClass = RecommendViewHolderFactory.class,
                  resourceId = R.layout.main_histrory_empty_live_layout)
public class MainHistoryLiveViewHolder extends RecommendViewHolder {
    public static final int MAX_ROW_ITEM_COUNT = 4;

    /**
     * The constructor fills the slots in id order, so index 0 is hot_live_item1 and index 3 is
     * hot_live_item4; callers must stay below MAX_ROW_ITEM_COUNT.
     */
    public LiveViewHolder[] mItemHolders = new LiveViewHolder[MAX_ROW_ITEM_COUNT];

    public MainHistoryLiveViewHolder(View itemView) {
        super(itemView);
        mItemHolders[0] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item1));
        mItemHolders[1] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item2));
        mItemHolders[2] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item3));
        mItemHolders[3] = new LiveViewHolder(itemView.findViewById(R.id.hot_live_item4));
    }
}
