/*
 * Registers the plain PreviewViewHolder behaviour under type 2, reusing the same
 * item_live_card_large_no_play layout as the type 10 holder.
 */
package com.dallevex.nftv.list.item.preview;

import android.view.View;

import com.dallevex.nftv.R;
import com.duowan.annotation.HolderDictionary;
import com.dallevex.nftv.ui.tv.list.RecyclerViewHolderItemFactory;

import app.core.PreviewViewHolder;

@HolderDictionary(dictHostClass = RecyclerViewHolderItemFactory.class,
    resourceId = R.layout.item_live_card_large_no_play,
    type = 2
)
public class RecommendPlayerDynamicItemHolder extends PreviewViewHolder {
    public RecommendPlayerDynamicItemHolder(View v) {
        super(v);
    }
}
