/*
 * Base holder for the recommend rows that exposes the hosting Activity.
 */
package com.dallevex.nftv.home.main.recommend.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.core.ActivityViewHolder;

public abstract class RecommendViewHolder extends ActivityViewHolder {

    public RecommendViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Casts the item view's context, so it throws if that context is not an Activity.
     */
    public Activity getActivity() {
        return (Activity) itemView.getContext();
    }
}
