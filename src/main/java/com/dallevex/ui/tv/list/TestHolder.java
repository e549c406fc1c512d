/*
 * Minimal holder registered under view type -1 that wraps the View it is given and always reports
 * a height of zero.
 */
package com.dallevex.ui.tv.list;

import android.view.View;

import com.duowan.annotation.HolderDictionary;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class, type = -1, resourceId = R.style.Base_TextAppearance_AppCompat_Large_Inverse)
public class TestHolder extends BaseRecyclerViewDynamicViewHolder {

    public TestHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getItemHeight() {
        return 0;
    }
}
