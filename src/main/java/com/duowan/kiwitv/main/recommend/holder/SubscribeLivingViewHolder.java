/*
 * Holder for type 103 that shows up to four live subscriptions in one row. Each slot wraps a fixed
 * child view of the layout in its own SubscribeLivingHolder.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.duowan.kiwitv.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

@HolderDictionary(
        dictHostClass = RecommendViewHolderFactory.class,
        type = 103,
        resourceId = R.layout.subscribe_living_layout
)
public class SubscribeLivingViewHolder extends RecommendViewHolder  {

    /**
     * The array length and the four item ids must all agree with this count of 4.
     */
    public static final int MAX_ROW_ITEM_COUNT = 4;

    public SubscribeLivingHolder[] mItemHolders = new SubscribeLivingHolder[4];

    public SubscribeLivingViewHolder(View itemView) {
        super(itemView);

        // Slots follow layout order, so index 0 wraps item1 and index 3 wraps item4.
        ArrayEx.set(mItemHolders, 0, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item1)));
        ArrayEx.set(mItemHolders, 1, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item2)));
        ArrayEx.set(mItemHolders, 2, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item3)));
        ArrayEx.set(mItemHolders, 3, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item4)));
    }

}
