/*
 * Minimal holder registered under type -1 with resource id 31. It wraps a view passed in, which
 * fits the factory's reflective (View) constructor call, and always reports height 0.
 */
package com.dallevex.nftv.ui.tv.list;

import android.view.View;

import com.duowan.annotation.HolderDictionary;

import app.core.RowItemViewHolder;

@HolderDictionary(
        dictHostClass = RecyclerViewHolderItemFactory.class,
        type = -1,
        resourceId = 31
)
public class TestHolder extends RowItemViewHolder{

    public TestHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemHeight() {
        return 0;
    }
}
