/*
 * Abstract binder that fills holder T from item C, given the RecyclerView and in-row position.
 */
package com.dallevex.nftv.home.main.recommend.strategy;

import android.support.v7.widget.RecyclerView;

import app.core.ActivityViewHolder;

public abstract class BindStrategy<T extends ActivityViewHolder, C> {

    public abstract void bindViewHolder(RecyclerView recyclerView, T holder, int inRowPos, C item);

}
