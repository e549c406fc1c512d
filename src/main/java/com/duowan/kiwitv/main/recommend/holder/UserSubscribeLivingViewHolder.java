/*
 * Row holder for subscribed streamers who are live. It builds one SubscribeLivingHolder for each
 * of three fixed child views, so a row never shows more than three entries. The array's order
 * follows the layout ids item1 to item3.
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;
import com.dallevex.nftv.home.main.recommend.holder.SubscribeLivingHolder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.user_subscribe_living_layout,
        type = 105)
public class UserSubscribeLivingViewHolder extends RecommendViewHolder {
    public static final int MAX_ROW_ITEM_COUNT = 3;

    public SubscribeLivingHolder[] mItemHolders;

    public UserSubscribeLivingViewHolder(View itemView) {
        super(itemView);
        // Slot n of the array wraps the child view subscribe_living_item(n+1), so binding code
        // that indexes this array reaches the matching on-screen cell.
        mItemHolders = new SubscribeLivingHolder[MAX_ROW_ITEM_COUNT];
        ArrayEx.set(mItemHolders, 0, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item1)));
        ArrayEx.set(mItemHolders, 1, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item2)));
        ArrayEx.set(mItemHolders, 2, new SubscribeLivingHolder(itemView.findViewById(R.id.subscribe_living_item3)));
    }
}
