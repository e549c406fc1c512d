/*
 * Binds a SubscribeDeepNightItem to its holder by writing the item's content into the holder's
 * title text view; no other view on the row is set here, so other views keep whatever an earlier
 * bind left.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.dallevex.nftv.home.main.recommend.holder.SubscribeDeepNightHolder;
import com.dallevex.nftv.home.main.recommend.model.SubscribeDeepNightItem;

public class SubscribeDeepNightBindStrategy extends BindStrategy<SubscribeDeepNightHolder, SubscribeDeepNightItem> {


    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeDeepNightHolder holder, int position, SubscribeDeepNightItem dataObj) {
        holder.mTitleTv.setText(dataObj.getContent());
    }
}
