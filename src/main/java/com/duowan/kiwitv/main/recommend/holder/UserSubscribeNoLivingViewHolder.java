/*
 * Row holder for subscribed streamers who are not live. It builds one SubscribeNoLivingHolder for
 * each of five fixed child views in the user_subscribe_no_living layout. The array's order follows
 * the layout ids item1 to item5, and the array length sets how many entries one row can hold.
 */
package com.duowan.kiwitv.main.recommend.holder;

import com.dallevex.nftv.home.main.recommend.holder.RecommendViewHolder;

import android.view.View;

import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.home.main.RecommendViewHolderFactory;
import com.dallevex.nftv.R;
import com.raldavex.collections.ArrayEx;

@HolderDictionary(dictHostClass = RecommendViewHolderFactory.class, resourceId = R.layout.user_subscribe_no_living_layout,
        type = 106)
public class UserSubscribeNoLivingViewHolder extends RecommendViewHolder {
    public static final int MAX_ROW_ITEM_COUNT = 5;

    public SubscribeNoLivingHolder[] mItemHolders;

    public UserSubscribeNoLivingViewHolder(View itemView) {
        super(itemView);
        // The array is sized by MAX_ROW_ITEM_COUNT, so raising that constant without adding layout
        // ids and set calls leaves the extra slots null.
        mItemHolders = new SubscribeNoLivingHolder[MAX_ROW_ITEM_COUNT];
        ArrayEx.set(mItemHolders, 0, new SubscribeNoLivingHolder(itemView.findViewById(R.id.item1)));
        ArrayEx.set(mItemHolders, 1, new SubscribeNoLivingHolder(itemView.findViewById(R.id.item2)));
        ArrayEx.set(mItemHolders, 2, new SubscribeNoLivingHolder(itemView.findViewById(R.id.item3)));
        ArrayEx.set(mItemHolders, 3, new SubscribeNoLivingHolder(itemView.findViewById(R.id.item4)));
        ArrayEx.set(mItemHolders, 4, new SubscribeNoLivingHolder(itemView.findViewById(R.id.item5)));
    }
}
