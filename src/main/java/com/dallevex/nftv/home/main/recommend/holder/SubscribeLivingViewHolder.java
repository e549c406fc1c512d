/*
 * Row holder for up to four live channel cells, each wrapped in its own SubscribeLivingHolder
 * built from a fixed child view id.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.view.View;

import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

public class SubscribeLivingViewHolder extends RecommendViewHolder {

    /**
     * Must match the number of cells wired in the constructor, since each slot needs its own view
     * id and set call.
     */
    public static final int MAX_ROW_ITEM_COUNT = 4;
    public SubscribeLivingHolder[] mItemHolders = new SubscribeLivingHolder[MAX_ROW_ITEM_COUNT];

    public SubscribeLivingViewHolder( View itemView) {
        super(itemView);
        ArrayEx.set(mItemHolders, 0, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item1)));
        ArrayEx.set(mItemHolders, 1, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item2)));
        ArrayEx.set(mItemHolders, 2, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item3)));
        ArrayEx.set(mItemHolders, 3, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item4)));
    }
}
