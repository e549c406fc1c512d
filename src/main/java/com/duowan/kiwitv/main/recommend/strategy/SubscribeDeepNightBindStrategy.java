/*
 * Binds the deep-night row by putting the item's content into the holder's title view; nothing
 * else on the holder is changed.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.SubscribeDeepNightHolder;
import com.duowan.kiwitv.main.recommend.model.SubscribeDeepNightItem;

public class SubscribeDeepNightBindStrategy extends BindStrategy<SubscribeDeepNightHolder, SubscribeDeepNightItem> {

    @Override
    public void bindViewHolder(RecyclerView recyclerView, SubscribeDeepNightHolder viewHolder, int postion, SubscribeDeepNightItem content) {
        viewHolder.mTitleTv.setText(content.getContent());
    }
}
