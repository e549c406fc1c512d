/*
 * Common base class for every holder in the recommend list.
 */
package com.duowan.kiwitv.main.recommend.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecommendViewHolder extends RecyclerView.ViewHolder {
    public RecommendViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Casts the item view's context, so a view inflated with a non-Activity context throws
     * ClassCastException here.
     */
    public Activity getActivity() {
        return (Activity) itemView.getContext();
    }
}
