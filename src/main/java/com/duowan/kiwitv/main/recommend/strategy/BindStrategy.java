/*
 * Base for row binders: each subclass fills one holder type from one content type.
 */
package com.duowan.kiwitv.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import com.duowan.kiwitv.main.recommend.holder.RecommendViewHolder;

public abstract class BindStrategy<T extends RecommendViewHolder, C> {

    public abstract void bindViewHolder(RecyclerView recyclerView, T viewHolder, int postion, C content);
}
